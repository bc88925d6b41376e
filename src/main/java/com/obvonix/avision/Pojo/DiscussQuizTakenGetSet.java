/*
 * One attempt record of a discussion quiz. Serializable because DiscussQuizListGetSet holds a list of them.
 */
package com.obvonix.avision.Pojo;

import java.io.Serializable;

/**
 * Every field is a String that stays null until it is set.
 */
public class DiscussQuizTakenGetSet implements Serializable {
    private String taken_tests_id;
    /**
     * This is the attempt's status as text; nothing here restricts its values.
     */
    private String status;
    /**
     * The end and pause times are raw Strings, so any timing logic must parse them first.
     */
    private String end_time;
    private String pause_time;

    public String getTaken_tests_id() {
        return taken_tests_id;
    }

    public void setTaken_tests_id(String taken_tests_id) {
        this.taken_tests_id = taken_tests_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPause_time() {
        return pause_time;
    }

    public void setPause_time(String pause_time) {
        this.pause_time = pause_time;
    }
}

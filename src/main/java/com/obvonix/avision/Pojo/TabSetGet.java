/*
 * Holds one full-length test type: its id, name, duration and total question count, all as
 * strings. The fields are public and also have getters and setters, so values can change through
 * either route, and no conversion or checking ever happens.
 */
package com.obvonix.avision.Pojo;

public class TabSetGet {

    public  String full_length_type_id;
    public  String full_length_type_name;
    /**
     * Duration and total question count stay text, so any arithmetic on them needs parsing by the
     * caller and fails on null or non-numeric values.
     */
    public  String full_length_duration;
    public  String full_length_total_question ;

    public String getFull_length_type_id() {
        return full_length_type_id;
    }

    public void setFull_length_type_id(String full_length_type_id) {
        this.full_length_type_id = full_length_type_id;
    }

    public String getFull_length_type_name() {
        return full_length_type_name;
    }

    public void setFull_length_type_name(String full_length_type_name) {
        this.full_length_type_name = full_length_type_name;
    }

    public String getFull_length_duration() {
        return full_length_duration;
    }

    public void setFull_length_duration(String full_length_duration) {
        this.full_length_duration = full_length_duration;
    }

    public String getFull_length_total_question() {
        return full_length_total_question;
    }

    public void setFull_length_total_question(String full_length_total_question) {
        this.full_length_total_question = full_length_total_question;
    }
}

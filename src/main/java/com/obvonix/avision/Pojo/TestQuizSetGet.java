/*
 * One test of a section topic list.
 */
package com.obvonix.avision.Pojo;

/**
 * Eight text fields with no constructor or checks, each null until its setter runs and returned
 * unchanged.
 */
public class TestQuizSetGet {
    private String test_quiz_id;
    private String test_quiz_name;
    /**
     * Question count, time and total marks are strings, so any score or timer arithmetic parses
     * them first; nothing here links the marks to the question count.
     */
    private String test_no_of_qs;
    private String test_time;
    private String test_total_marks;
    /**
     * test_changable and test_status are text flags with no fixed values enforced here, so a
     * caller comparing them must match the exact strings it receives.
     */
    private String test_changable;
    private String test_status;
    /**
     * student_test_taken_id is separate from test_quiz_id, and this class keeps no rule that it is
     * set only when a test has a status.
     */
    private String student_test_taken_id;

    public String getTest_quiz_id() {
        return test_quiz_id;
    }

    public void setTest_quiz_id(String test_quiz_id) {
        this.test_quiz_id = test_quiz_id;
    }

    public String getTest_quiz_name() {
        return test_quiz_name;
    }

    public void setTest_quiz_name(String test_quiz_name) {
        this.test_quiz_name = test_quiz_name;
    }

    public String getTest_no_of_qs() {
        return test_no_of_qs;
    }

    public void setTest_no_of_qs(String test_no_of_qs) {
        this.test_no_of_qs = test_no_of_qs;
    }

    public String getTest_time() {
        return test_time;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public String getTest_total_marks() {
        return test_total_marks;
    }

    public void setTest_total_marks(String test_total_marks) {
        this.test_total_marks = test_total_marks;
    }

    public String getTest_changable() {
        return test_changable;
    }

    public void setTest_changable(String test_changable) {
        this.test_changable = test_changable;
    }

    public String getTest_status() {
        return test_status;
    }

    public void setTest_status(String test_status) {
        this.test_status = test_status;
    }

    public String getStudent_test_taken_id() {
        return student_test_taken_id;
    }

    public void setStudent_test_taken_id(String student_test_taken_id) {
        this.student_test_taken_id = student_test_taken_id;
    }
}

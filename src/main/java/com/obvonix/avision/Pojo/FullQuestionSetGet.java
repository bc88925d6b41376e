/*
 * Mutable holder for one question: its text, its id and the directions text attached to it. The
 * fields are public and also have getter and setter pairs. Nothing is checked, so any field may
 * stay null until it is set.
 */
package com.obvonix.avision.Pojo;

public class FullQuestionSetGet {

    public String test_question;
    public String test_question_id;
    public String test_directions;

    public String getTest_question() {
        return test_question;
    }

    public void setTest_question(String test_question) {
        this.test_question = test_question;
    }

    public String getTest_question_id() {
        return test_question_id;
    }

    public void setTest_question_id(String test_question_id) {
        this.test_question_id = test_question_id;
    }

    public String getTest_directions() {
        return test_directions;
    }

    public void setTest_directions(String test_directions) {
        this.test_directions = test_directions;
    }
}

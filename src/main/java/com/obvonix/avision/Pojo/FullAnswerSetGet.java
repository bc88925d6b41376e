/*
 * Mutable holder for an answer's text and its id. The fields are public and also have getters and
 * setters, so both routes reach the same value.
 */
package com.obvonix.avision.Pojo;

public class FullAnswerSetGet {
    public String test_answer;
    public String test_answer_id;

    public String getTest_answer_id() {
        return test_answer_id;
    }

    public void setTest_answer_id(String test_answer_id) {
        this.test_answer_id = test_answer_id;
    }

    public String getTest_answer() {
        return test_answer;
    }

    public void setTest_answer(String test_answer) {
        this.test_answer = test_answer;
    }
}

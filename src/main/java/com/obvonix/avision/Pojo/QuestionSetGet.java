/*
 * Pairs a question id with its question text; both are private Strings that start null and change
 * only through their setters.
 */
package com.obvonix.avision.Pojo;

public class QuestionSetGet {
    private String qus_id;
    private String goal_question;

    public String getQus_id() {
        return qus_id;
    }

    public void setQus_id(String qus_id) {
        this.qus_id = qus_id;
    }

    public String getGoal_question() {
        return goal_question;
    }

    public void setGoal_question(String goal_question) {
        this.goal_question = goal_question;
    }
}

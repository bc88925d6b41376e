/*
 * Mutable holder for one goal answer and its id, both kept as plain strings with no checks; each
 * stays null until its setter runs.
 */
package com.obvonix.avision.Pojo;

public class AnswerSetGet {

    private String goal_answers_id;
    private String goal_answer;

    public String getGoal_answers_id() {
        return goal_answers_id;
    }

    public void setGoal_answers_id(String goal_answers_id) {
        this.goal_answers_id = goal_answers_id;
    }

    public String getGoal_answer() {
        return goal_answer;
    }

    public void setGoal_answer(String goal_answer) {
        this.goal_answer = goal_answer;
    }
}

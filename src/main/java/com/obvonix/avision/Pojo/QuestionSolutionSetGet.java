/*
 * Holds one question's solution data: question id, directions text, solution text, question text
 * and an attempted-status value, all Strings. The fields are public and also exposed through
 * accessors. Nothing checks or links them, so the status string is stored exactly as set.
 */
package com.obvonix.avision.Pojo;

public class QuestionSolutionSetGet {

    public String solution_question_id;
    public String solution_directions;
    public String solution;
    public String solution_question;
    public String question_attempted_status;

    /**
     * This is the only constructor and it assigns nothing, so every field stays null until it is
     * set.
     */
    public QuestionSolutionSetGet() {
    }

    public String getSolution_question_id() {
        return solution_question_id;
    }

    public void setSolution_question_id(String solution_question_id) {
        this.solution_question_id = solution_question_id;
    }

    public String getSolution_directions() {
        return solution_directions;
    }

    public void setSolution_directions(String solution_directions) {
        this.solution_directions = solution_directions;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getSolution_question() {
        return solution_question;
    }

    public void setSolution_question(String solution_question) {
        this.solution_question = solution_question;
    }

    public String getQuestion_attempted_status() {
        return question_attempted_status;
    }

    public void setQuestion_attempted_status(String question_attempted_status) {
        this.question_attempted_status = question_attempted_status;
    }
}

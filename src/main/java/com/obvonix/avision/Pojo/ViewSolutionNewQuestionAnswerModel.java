/*
 * Holds one question's solution data: question id, question text, solution text, directions, and a
 * list of answer options of type AnswerSolutionSetGet. The fields are public and also have
 * accessors, so either route changes them, and nothing is parsed or checked.
 */
package com.obvonix.avision.Pojo;

import java.util.List;

public class ViewSolutionNewQuestionAnswerModel {
    public String solution_question_id;
    public String solution_question;
    public String solution;
    public String solution_directions;
    /**
     * Declared as List, so any List implementation can be set. The setter stores the given list
     * itself rather than a copy, so later edits to it show here.
     */
    public List<AnswerSolutionSetGet> answer_option;

    public String getSolution_question_id() {
        return solution_question_id;
    }

    public void setSolution_question_id(String solution_question_id) {
        this.solution_question_id = solution_question_id;
    }

    public String getSolution_question() {
        return solution_question;
    }

    public void setSolution_question(String solution_question) {
        this.solution_question = solution_question;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getSolution_directions() {
        return solution_directions;
    }

    public void setSolution_directions(String solution_directions) {
        this.solution_directions = solution_directions;
    }
    public List<AnswerSolutionSetGet> getAnswer_option() {
        return answer_option;
    }

    public void setAnswer_option(List<AnswerSolutionSetGet> answer_option) {
        this.answer_option = answer_option;
    }
}

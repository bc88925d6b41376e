/*
 * Mutable holder for a solution answer, its status and the student's own answer, all as strings.
 */
package com.obvonix.avision.Pojo;

public class AnswerSolutionSetGet {

    /**
     * The fields are public and also have getters and setters, so callers can change them either
     * way; nothing keeps the three in step, and each starts null.
     */
    public String solution_answer;
    public String solution_answer_status;
    public String solution_student_answer;

    public String getSolution_answer() {
        return solution_answer;
    }

    public void setSolution_answer(String solution_answer) {
        this.solution_answer = solution_answer;
    }

    public String getSolution_answer_status() {
        return solution_answer_status;
    }

    public void setSolution_answer_status(String solution_answer_status) {
        this.solution_answer_status = solution_answer_status;
    }

    public String getSolution_student_answer() {
        return solution_student_answer;
    }

    public void setSolution_student_answer(String solution_student_answer) {
        this.solution_student_answer = solution_student_answer;
    }


}

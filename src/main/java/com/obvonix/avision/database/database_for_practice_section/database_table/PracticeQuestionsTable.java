/*
 * Holds one practice question with its answer options and per-user state. It has no Room
 * annotations and is stored as an element of a JSON list by ConvertersChapters, so Gson maps each
 * field to a JSON key of the same name.
 */
package com.obvonix.avision.database.database_for_practice_section.database_table;

import java.util.List;

public class PracticeQuestionsTable{

    /**
     * Also the key looked up in Const.answerCheckHashPractice to find the option the user picked.
     */
    private String question_id;
    /**
     * The question, solution and direction are HTML strings loaded directly into WebViews by
     * ShowQuestionAdapter.
     */
    private String question;
    private List<PracticeAnswersTable> answer_option;
    /**
     * ShowQuestionAdapter calls equals("1") on this value, so it must not be null when a page is
     * built.
     */
    private String ques_status_by_user;
    private String question_solution;
    /**
     * A null or empty value hides the whole direction block on the page.
     */
    private String question_direction;
    private String given_ans_id;
    private String given_answer_status;
    /**
     * JSON keys follow field names, so this is written as "isMarked" while its accessors are
     * isMarked and setMarked. Renaming any field changes its key, and previously stored JSON no
     * longer fills it.
     */
    private boolean isMarked;
    private boolean current_ques_status;


    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<PracticeAnswersTable> getAnswer_option() {
        return answer_option;
    }

    public void setAnswer_option(List<PracticeAnswersTable> answer_option) {
        this.answer_option = answer_option;
    }

    public String getQues_status_by_user() {
        return ques_status_by_user;
    }

    public void setQues_status_by_user(String ques_status_by_user) {
        this.ques_status_by_user = ques_status_by_user;
    }

    public String getQuestion_solution() {
        return question_solution;
    }

    public void setQuestion_solution(String question_solution) {
        this.question_solution = question_solution;
    }

    public String getQuestion_direction() {
        return question_direction;
    }

    public void setQuestion_direction(String question_direction) {

        this.question_direction = question_direction;
    }

    public String getGiven_ans_id() {
        return given_ans_id;
    }

    public void setGiven_ans_id(String given_ans_id) {
        this.given_ans_id = given_ans_id;
    }

    public String getGiven_answer_status() {
        return given_answer_status;
    }

    public void setGiven_answer_status(String given_answer_status) {
        this.given_answer_status = given_answer_status;
    }

    public boolean isMarked() {
        return isMarked;
    }

    public void setMarked(boolean marked) {
        isMarked = marked;
    }

    public boolean isCurrent_ques_status() {
        return current_ques_status;
    }

    public void setCurrent_ques_status(boolean current_ques_status) {
        this.current_ques_status = current_ques_status;
    }
}

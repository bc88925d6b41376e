/*
 * Holds one MCQ question: its id and text, its answer options, and two strings that record the
 * user's response. It is Serializable, and so is its option element type, so a question with its
 * options can be serialized whole.
 */
package com.obvonix.avision.Pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscussMcqQuestionList implements Serializable {

    private String question_id;
    private String question;
    /**
     * This is null until setAnswerOptionList runs; the getter returns this same list, so callers
     * that add options change this object.
     */
    private ArrayList<DiscussMcqAnswerOptionList> answerOptionList;
    /**
     * Both user fields are free-form strings stored as given; this class neither sets nor checks
     * them.
     */
    private String user_answered;
    private String user_answer_number;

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

    public ArrayList<DiscussMcqAnswerOptionList> getAnswerOptionList() {
        return answerOptionList;
    }

    public void setAnswerOptionList(ArrayList<DiscussMcqAnswerOptionList> answerOptionList) {
        this.answerOptionList = answerOptionList;
    }

    public String getUser_answered() {
        return user_answered;
    }

    public void setUser_answered(String user_answered) {
        this.user_answered = user_answered;
    }

    public String getUser_answer_number() {
        return user_answer_number;
    }

    public void setUser_answer_number(String user_answer_number) {
        this.user_answer_number = user_answer_number;
    }
}

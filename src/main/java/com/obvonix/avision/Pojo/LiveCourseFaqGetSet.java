/*
 * One FAQ entry of a course.
 */
package com.obvonix.avision.Pojo;

/**
 * Three independent text fields with no checks: each starts null and a setter stores its argument
 * as given, so question and answer can be set in any order.
 */
public class LiveCourseFaqGetSet {
    private String question_id;
    private String faq_question;
    private String faq_answer;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getFaq_question() {
        return faq_question;
    }

    public void setFaq_question(String faq_question) {
        this.faq_question = faq_question;
    }

    public String getFaq_answer() {
        return faq_answer;
    }

    public void setFaq_answer(String faq_answer) {
        this.faq_answer = faq_answer;
    }
}

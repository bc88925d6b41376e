/*
 * One quiz category: id, name and number of quizzes.
 */
package com.obvonix.avision.Pojo;

/**
 * Three text fields with no checks; total_quiz is a string, so a caller must parse it before
 * arithmetic, and a missing value reads as null rather than zero.
 */
public class QuizTopic {
    private String category_id;
    private String category_name;
    private String total_quiz;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTotal_quiz() {
        return total_quiz;
    }

    public void setTotal_quiz(String total_quiz) {
        this.total_quiz = total_quiz;
    }
}

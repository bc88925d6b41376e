/*
 * One mock test of a live course: quiz id, name and image.
 */
package com.obvonix.avision.Pojo;

public class MockTestGetSet {
    private String quiz_id;
    private String quiz_name;
    private String image;

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getQuiz_name() {
        return quiz_name;
    }

    public void setQuiz_name(String quiz_name) {
        this.quiz_name = quiz_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

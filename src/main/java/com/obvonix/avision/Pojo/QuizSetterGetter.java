/*
 * Pairs a quiz id and name with a course name and a course image reference. All four are private
 * Strings with plain accessors and no defaults, so a getter returns null until its setter has been
 * called, and no value is checked when it is set.
 */
package com.obvonix.avision.Pojo;

public class QuizSetterGetter {

    private String quiz_id;
    private String courses_img;
    private String quiz_name;
    private String courses_name;

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getCourses_img() {
        return courses_img;
    }

    public void setCourses_img(String courses_img) {
        this.courses_img = courses_img;
    }

    public String getQuiz_name() {
        return quiz_name;
    }

    public void setQuiz_name(String quiz_name) {
        this.quiz_name = quiz_name;
    }

    public String getCourses_name() {
        return courses_name;
    }

    public void setCourses_name(String courses_name) {
        this.courses_name = courses_name;
    }
}

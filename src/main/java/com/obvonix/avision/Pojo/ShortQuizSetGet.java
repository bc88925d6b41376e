/*
 * Holds one short quiz: its id, base, name, type and child type ids, course and chapter ids,
 * status, creation date, total marks, total question count and pause time. Every field is a
 * private String reached only through its accessor pair. None is validated, defaulted or derived
 * from another, so each getter returns exactly what its setter last stored, or null.
 */
package com.obvonix.avision.Pojo;

public class ShortQuizSetGet {

    private String quiz_id;
    private String quiz_base;
    private String quiz_name;
    /**
     * type_id and child_type_id are independent; setting one never changes or checks the other.
     */
    private String type_id;
    private String course_id;
    private String status;
    private String chapter_id;
    private String child_type_id;
    private String created_date;
    /**
     * Total marks and total question count are stored separately; total_marks is never computed
     * from total_question here, so the caller must set both.
     */
    private String total_marks;
    private String total_question;
    /**
     * Pause time is kept as raw text with no unit attached. Any caller that restores a timer from
     * it must parse it first and handle null when it was never set.
     */
    private String pause_time;

    public String getPause_time() {
        return pause_time;
    }

    public void setPause_time(String pause_time) {
        this.pause_time = pause_time;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    public String getTotal_question() {
        return total_question;
    }

    public void setTotal_question(String total_question) {
        this.total_question = total_question;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getQuiz_base() {
        return quiz_base;
    }

    public void setQuiz_base(String quiz_base) {
        this.quiz_base = quiz_base;
    }

    public String getQuiz_name() {
        return quiz_name;
    }

    public void setQuiz_name(String quiz_name) {
        this.quiz_name = quiz_name;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChild_type_id() {
        return child_type_id;
    }

    public void setChild_type_id(String child_type_id) {
        this.child_type_id = child_type_id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}

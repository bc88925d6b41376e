/*
 * A course, exam or test row shared by many lists: course fields, doubt fields, test fields and a selection flag.
 */
package com.obvonix.avision.Pojo;

/**
 * One type serves several lists, and each list fills only its own fields, leaving the rest null;
 * for example, TestWebFragment's free tests set the quiz fields plus max_marks, while its paused
 * tests set the quiz fields plus student_taken_tests_id.
 */
public class CoursesSetterGetter {
    private String course_id;
    private String course_name;
    private String course_desc;
    private String course_img;
    private String course_icon;
    private String exam_id;
    private String exam_list;
    private String study_pdf;
    private String user_name;
    /**
     * Holds a doubt's title under this field name.
     */
    private String doubt_titl;
    private String doubt_desc;
    private String quiz_id;
    private String quiz_name;
    /**
     * The question count, the maximum marks and the duration are all Strings, so they need parsing
     * for any arithmetic.
     */
    private String no_of_qs;
    private String max_marks;
    private String duration;
    /**
     * This is filled from the "changable" key of a test reply and is stored without any check.
     */
    private String changable;
    /**
     * This is set only for paused tests, where it identifies the attempt that can be resumed.
     */
    private String student_taken_tests_id;
    /**
     * This is the only non-String field; it starts as false and is changed only through
     * setSelected.
     */
    private boolean isSelected;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_desc() {
        return course_desc;
    }

    public void setCourse_desc(String course_desc) {
        this.course_desc = course_desc;
    }

    public String getCourse_img() {
        return course_img;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public String getCourse_icon() {
        return course_icon;
    }

    public void setCourse_icon(String course_icon) {
        this.course_icon = course_icon;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getExam_list() {
        return exam_list;
    }

    public void setExam_list(String exam_list) {
        this.exam_list = exam_list;
    }

    public String getStudy_pdf() {
        return study_pdf;
    }

    public void setStudy_pdf(String study_pdf) {
        this.study_pdf = study_pdf;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDoubt_titl() {
        return doubt_titl;
    }

    public void setDoubt_titl(String doubt_titl) {
        this.doubt_titl = doubt_titl;
    }

    public String getDoubt_desc() {
        return doubt_desc;
    }

    public void setDoubt_desc(String doubt_desc) {
        this.doubt_desc = doubt_desc;
    }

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

    public String getNo_of_qs() {
        return no_of_qs;
    }

    public void setNo_of_qs(String no_of_qs) {
        this.no_of_qs = no_of_qs;
    }

    public String getMax_marks() {
        return max_marks;
    }

    public void setMax_marks(String max_marks) {
        this.max_marks = max_marks;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getChangable() {
        return changable;
    }

    public void setChangable(String changable) {
        this.changable = changable;
    }

    public String getStudent_taken_tests_id() {
        return student_taken_tests_id;
    }

    public void setStudent_taken_tests_id(String student_taken_tests_id) {
        this.student_taken_tests_id = student_taken_tests_id;
    }

    /**
     * This is a plain flag for list selection; nothing in this class changes it on its own.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

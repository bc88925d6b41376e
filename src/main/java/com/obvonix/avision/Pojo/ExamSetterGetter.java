/*
 * One course the user can choose as an exam: id, name, icon, exam list and priority.
 */
package com.obvonix.avision.Pojo;

/**
 * Every field is a String that stays null until it is set.
 */
public class ExamSetterGetter {
    private String courses_id;
    private String courses_name;
    private String courses_icon;
    /**
     * This is one String rather than a list, so any splitting into exams happens outside this
     * class.
     */
    private String examList;
    /**
     * Priority is text, so it must be parsed before sorting; as plain strings, "10" would sort
     * before "2".
     */
    private String priority;

    public String getCourses_id() {
        return courses_id;
    }

    public void setCourses_id(String courses_id) {
        this.courses_id = courses_id;
    }

    public String getCourses_name() {
        return courses_name;
    }

    public void setCourses_name(String courses_name) {
        this.courses_name = courses_name;
    }

    public String getCourses_icon() {
        return courses_icon;
    }

    public void setCourses_icon(String courses_icon) {
        this.courses_icon = courses_icon;
    }

    public String getExamList() {
        return examList;
    }

    public void setExamList(String examList) {
        this.examList = examList;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}

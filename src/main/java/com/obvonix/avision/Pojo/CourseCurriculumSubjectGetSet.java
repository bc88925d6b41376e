/*
 * One subject of a course curriculum: id, name and its live-class count.
 */
package com.obvonix.avision.Pojo;

/**
 * Each field is a String that stays null until its setter is called.
 */
public class CourseCurriculumSubjectGetSet {
    private String subject_id;
    private String subject_name;
    /**
     * The live-class count is held as text, for example "12", and must be parsed before any
     * arithmetic.
     */
    private String live_class;

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getLive_class() {
        return live_class;
    }

    public void setLive_class(String live_class) {
        this.live_class = live_class;
    }
}

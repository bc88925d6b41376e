/*
 * Stores a teacher's profile as six private strings: id, name, qualification, specialization,
 * experience and image. Each is reached only through its getter and setter. Nothing is parsed or
 * checked, so experience stays free text and every field remains null until set.
 */
package com.obvonix.avision.Pojo;

public class TeachersDetailsGetSet {
    /**
     * id is a string, so ids compare with equals rather than numerically.
     */
    private String id;
    private String teacher_name;
    private String qualification;
    private String teacher_specialization;
    private String teacher_experience;
    /**
     * Holds whatever image value the setter receives; this class never loads or checks it.
     */
    private String teacher_image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getTeacher_specialization() {
        return teacher_specialization;
    }

    public void setTeacher_specialization(String teacher_specialization) {
        this.teacher_specialization = teacher_specialization;
    }

    public String getTeacher_experience() {
        return teacher_experience;
    }

    public void setTeacher_experience(String teacher_experience) {
        this.teacher_experience = teacher_experience;
    }

    public String getTeacher_image() {
        return teacher_image;
    }

    public void setTeacher_image(String teacher_image) {
        this.teacher_image = teacher_image;
    }
}

/*
 * Holds one sub-course's name, id and image value as plain private strings, each with a getter and
 * setter. Nothing is checked or derived, so every field stays null until its setter runs.
 */
package com.obvonix.avision.Pojo;

public class SubCoursesSetterGetter {
    public String getSub_course_name() {
        return sub_course_name;
    }

    public void setSub_course_name(String sub_course_name) {
        this.sub_course_name = sub_course_name;
    }

    private String sub_course_name;

    public String getSub_course_id() {
        return sub_course_id;
    }

    public void setSub_course_id(String sub_course_id) {
        this.sub_course_id = sub_course_id;
    }

    private String sub_course_id;

    public String getSub_course_img() {
        return sub_course_img;
    }

    public void setSub_course_img(String sub_course_img) {
        this.sub_course_img = sub_course_img;
    }

    private String sub_course_img;
}

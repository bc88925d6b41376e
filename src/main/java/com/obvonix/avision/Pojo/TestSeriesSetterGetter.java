/*
 * One test-series course: id, name and image.
 */
package com.obvonix.avision.Pojo;

/**
 * Course id, name and image are independent strings with no constructor or checks, and each reads
 * as null until its setter is called.
 */
public class TestSeriesSetterGetter {
    private String course_id;
    private String course_name;
    private String test_image;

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

    public String getTest_image() {
        return test_image;
    }

    public void setTest_image(String test_image) {
        this.test_image = test_image;
    }
}

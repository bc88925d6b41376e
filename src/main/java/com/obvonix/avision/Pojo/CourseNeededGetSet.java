/*
 * Mutable holder for a single course-needed string, which is null until it is set.
 */
package com.obvonix.avision.Pojo;

public class CourseNeededGetSet {

    private String course_needed;

    public String getCourse_needed() {
        return course_needed;
    }

    public void setCourse_needed(String course_needed) {
        this.course_needed = course_needed;
    }
}

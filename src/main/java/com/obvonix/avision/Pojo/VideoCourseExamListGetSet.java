/*
 * Holds a single exam name string for a video course's exam list, with a getter and setter.
 */
package com.obvonix.avision.Pojo;

public class VideoCourseExamListGetSet {
    private String exam_name;

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }
}

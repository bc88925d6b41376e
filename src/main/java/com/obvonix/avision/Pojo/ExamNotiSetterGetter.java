/*
 * One exam of the exam-notification list: id, name and photo.
 */
package com.obvonix.avision.Pojo;

/**
 * The id, name and photo are all Strings that stay null until set.
 */
public class ExamNotiSetterGetter {
    private String exam_id;
    private String exam_name;
    /**
     * This holds the photo reference as given, without any check.
     */
    private String exam_photo;

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public String getExam_photo() {
        return exam_photo;
    }

    public void setExam_photo(String exam_photo) {
        this.exam_photo = exam_photo;
    }
}

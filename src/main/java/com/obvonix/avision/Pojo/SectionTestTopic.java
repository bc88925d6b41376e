/*
 * Holds one sectional test: id, name, question count, duration, correct mark, negative mark and a
 * status. All are public Strings that can also be reached through accessors. No unit is attached
 * to section_duration and no sign is enforced on section_negative_mark, so their meaning depends
 * on whoever sets them.
 */
package com.obvonix.avision.Pojo;

public class SectionTestTopic {

    public String section_quiz_id;
    public String section_quiz_name;
    public String section_no_of_qs;
    public String section_duration;
    /**
     * The correct and negative marks are independent Strings; nothing here combines them into a
     * score, so scoring belongs to callers after they parse both values.
     */
    public String section_correct_mark;
    public String section_negative_mark;
    public String section_status;

    /**
     * This is the only constructor, and all seven fields start null.
     */
    public SectionTestTopic() {
    }

    public String getSection_quiz_id() {
        return section_quiz_id;
    }

    public void setSection_quiz_id(String section_quiz_id) {
        this.section_quiz_id = section_quiz_id;
    }

    public String getSection_quiz_name() {
        return section_quiz_name;
    }

    public void setSection_quiz_name(String section_quiz_name) {
        this.section_quiz_name = section_quiz_name;
    }

    public String getSection_no_of_qs() {
        return section_no_of_qs;
    }

    public void setSection_no_of_qs(String section_no_of_qs) {
        this.section_no_of_qs = section_no_of_qs;
    }

    public String getSection_duration() {
        return section_duration;
    }

    public void setSection_duration(String section_duration) {
        this.section_duration = section_duration;
    }

    public String getSection_correct_mark() {
        return section_correct_mark;
    }

    public void setSection_correct_mark(String section_correct_mark) {
        this.section_correct_mark = section_correct_mark;
    }

    public String getSection_negative_mark() {
        return section_negative_mark;
    }

    public void setSection_negative_mark(String section_negative_mark) {
        this.section_negative_mark = section_negative_mark;
    }

    public String getSection_status() {
        return section_status;
    }

    public void setSection_status(String section_status) {
        this.section_status = section_status;
    }
}

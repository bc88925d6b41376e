/*
 * One preview video of a live course, with its day, subject, chapter and watch progress.
 */
package com.obvonix.avision.Pojo;

/**
 * Every field is a String that starts null and is stored and returned unchanged, with no
 * constructor, validation or link between fields, so a preview row is only as complete as the
 * setters a caller has run.
 */
public class LiveCoursePreviewGetSet {
    private String vdo_id;
    private String vdo_title;
    /**
     * vdo_date and time are separate strings, so comparing them needs parsing by the caller;
     * CommonMethodClass.timeCalculation reads a "yyyy-MM-dd" date and an "HH:mm:ss" time and gives
     * 0 on a parse failure.
     */
    private String vdo_date;
    private String time;
    private String province;
    private String vdo_url;
    private String subject;
    private String vdo_banner;
    /**
     * chapter and day_id are plain text; nothing here ties them to a LiveCourseContentGetSet
     * object.
     */
    private String chapter;
    private String day_id;
    /**
     * Progress values are text, so sorting them as strings is lexical: "90" orders after "100"
     * because '9' is greater than '1'.
     */
    private String seen_status;
    private String ellapsed_time;
    private String total_duration;

    public String getVdo_id() {
        return vdo_id;
    }

    public void setVdo_id(String vdo_id) {
        this.vdo_id = vdo_id;
    }

    public String getVdo_title() {
        return vdo_title;
    }

    public void setVdo_title(String vdo_title) {
        this.vdo_title = vdo_title;
    }

    public String getVdo_date() {
        return vdo_date;
    }

    public void setVdo_date(String vdo_date) {
        this.vdo_date = vdo_date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getVdo_url() {
        return vdo_url;
    }

    public void setVdo_url(String vdo_url) {
        this.vdo_url = vdo_url;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getVdo_banner() {
        return vdo_banner;
    }

    public void setVdo_banner(String vdo_banner) {
        this.vdo_banner = vdo_banner;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getDay_id() {
        return day_id;
    }

    public void setDay_id(String day_id) {
        this.day_id = day_id;
    }

    public String getSeen_status() {
        return seen_status;
    }

    public void setSeen_status(String seen_status) {
        this.seen_status = seen_status;
    }

    public String getEllapsed_time() {
        return ellapsed_time;
    }

    public void setEllapsed_time(String ellapsed_time) {
        this.ellapsed_time = ellapsed_time;
    }

    public String getTotal_duration() {
        return total_duration;
    }

    public void setTotal_duration(String total_duration) {
        this.total_duration = total_duration;
    }
}

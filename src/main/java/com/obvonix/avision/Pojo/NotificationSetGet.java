/*
 * Holds one notification record as seventeen public strings. They cover the id, category, status,
 * title, created date, course name, URL and section id. They also cover counts of tests by kind, a
 * read state, and video viewing data (video id, seen status, elapsed time, total duration). Every
 * field has a getter and setter pair that simply reads or replaces it, and the public fields give
 * the same values. No parsing, defaults or checks happen here, so every value is null until
 * assigned.
 */
package com.obvonix.avision.Pojo;

public class NotificationSetGet {
    public String notification_id;
    public String notification_category_id;
    public String notification_status;
    /**
     * The title's getter and setter keep the same spelling as the field, so callers must use
     * getNotifiaction_title and setNotifiaction_title.
     */
    public String notifiaction_title;
    public String notification_created_date;
    public String notification_course_name;
    public String notification_url;
    public String notification_section_id;
    /**
     * The four test counts stay as text, so totals or comparisons need parsing first. Nothing here
     * ties the all-test count to the sum of the other three.
     */
    public String notification_all_test_count;
    public String notification_full_length_test;
    public String notification_sectional_test;
    public String notification_prev_year_test;
    /**
     * Read state and seen status are free-form strings; no set of allowed values is enforced here.
     */
    public String notification_read_stat;
    public String video_id;
    public String seen_status;
    /**
     * Elapsed time and total duration keep whatever units and format the setter receives. Any
     * progress figure built from them must parse both first.
     */
    public String ellapsed_time;
    public String total_duration;

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getNotification_category_id() {
        return notification_category_id;
    }

    public void setNotification_category_id(String notification_category_id) {
        this.notification_category_id = notification_category_id;
    }

    public String getNotification_status() {
        return notification_status;
    }

    public void setNotification_status(String notification_status) {
        this.notification_status = notification_status;
    }

    public String getNotifiaction_title() {
        return notifiaction_title;
    }

    public void setNotifiaction_title(String notifiaction_title) {
        this.notifiaction_title = notifiaction_title;
    }

    /**
     * The accessors are not in field order here: the URL pair comes before the created-date and
     * course-name pairs.
     */
    public String getNotification_url() {
        return notification_url;
    }

    public void setNotification_url(String notification_url) {
        this.notification_url = notification_url;
    }

    public String getNotification_created_date() {
        return notification_created_date;
    }

    public void setNotification_created_date(String notification_created_date) {
        this.notification_created_date = notification_created_date;
    }

    public String getNotification_course_name() {
        return notification_course_name;
    }

    public void setNotification_course_name(String notification_course_name) {
        this.notification_course_name = notification_course_name;
    }

    public String getNotification_section_id() {
        return notification_section_id;
    }

    public void setNotification_section_id(String notification_section_id) {
        this.notification_section_id = notification_section_id;
    }

    public String getNotification_all_test_count() {
        return notification_all_test_count;
    }

    public void setNotification_all_test_count(String notification_all_test_count) {
        this.notification_all_test_count = notification_all_test_count;
    }

    public String getNotification_full_length_test() {
        return notification_full_length_test;
    }

    public void setNotification_full_length_test(String notification_full_length_test) {
        this.notification_full_length_test = notification_full_length_test;
    }

    public String getNotification_sectional_test() {
        return notification_sectional_test;
    }

    public void setNotification_sectional_test(String notification_sectional_test) {
        this.notification_sectional_test = notification_sectional_test;
    }

    public String getNotification_prev_year_test() {
        return notification_prev_year_test;
    }

    public void setNotification_prev_year_test(String notification_prev_year_test) {
        this.notification_prev_year_test = notification_prev_year_test;
    }

    public String getNotification_read_stat() {
        return notification_read_stat;
    }

    public void setNotification_read_stat(String notification_read_stat) {
        this.notification_read_stat = notification_read_stat;
    }

    /**
     * The video fields are independent of the notification fields above; nothing links video_id to
     * notification_id.
     */
    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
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

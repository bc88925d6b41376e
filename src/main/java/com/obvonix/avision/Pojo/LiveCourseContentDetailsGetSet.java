/*
 * One topic video of a live course chapter, with its watch progress.
 */
package com.obvonix.avision.Pojo;

/**
 * Plain holder with no constructor logic or checks: every field starts null, and each setter
 * stores the given reference unchanged, so a caller reading an unset field gets null.
 */
public class LiveCourseContentDetailsGetSet {
    private String topic_id;
    private String topic_name;
    /**
     * date and time are kept as separate unparsed strings that nothing here joins or validates;
     * CommonMethodClass.timeCalculation takes such a pair in "yyyy-MM-dd" and "HH:mm:ss" form and
     * returns 0 if either part fails to parse.
     */
    private String date;
    private String time;
    private String vdo_url;
    private String video_id;
    /**
     * The progress fields are text, so a caller must parse them before any arithmetic and will
     * meet null or non-numeric values there, not here.
     */
    private String seen_status;
    private String ellapsed_time;
    private String total_duration;

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVdo_url() {
        return vdo_url;
    }

    public void setVdo_url(String vdo_url) {
        this.vdo_url = vdo_url;
    }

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

/*
 * Records one study-plan entry: subject, chapter and topic names, video id, URL, banner and PDF
 * references, class time, total duration, elapsed time, seen status and zoom status. All twelve
 * values are private Strings with plain accessors and no checks. StudyPlanGetSet keeps these in a
 * list, so this class must stay Serializable for that parent to serialize.
 */
package com.obvonix.avision.Pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or renaming a field makes previously serialized instances fail to deserialize.
 */
public class StudyPlanDetailsGetSet  implements Serializable {

    private String subject_name;
    private String chapter_name;
    private String topic_name;
    private String video_url;
    private String class_time;
    private String video_pdf;
    private String vdo_banner;
    private String video_id;
    /**
     * total_duration and ellapsed_time are separate Strings with no unit. Nothing here compares
     * them or works out progress, so callers parse both first, and either may be null.
     */
    private String total_duration;
    private String ellapsed_time;
    /**
     * seen_status and zoom_status hold whatever text is set; this class defines and checks no
     * values for them.
     */
    private String seen_status;
    private String zoom_status;

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getClass_time() {
        return class_time;
    }

    public void setClass_time(String class_time) {
        this.class_time = class_time;
    }

    public String getVideo_pdf() {
        return video_pdf;
    }

    public void setVideo_pdf(String video_pdf) {
        this.video_pdf = video_pdf;
    }

    public String getVdo_banner() {
        return vdo_banner;
    }

    public void setVdo_banner(String vdo_banner) {
        this.vdo_banner = vdo_banner;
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

    public String getZoom_status() {
        return zoom_status;
    }

    public void setZoom_status(String zoom_status) {
        this.zoom_status = zoom_status;
    }

}

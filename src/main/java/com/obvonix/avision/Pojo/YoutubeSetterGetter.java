/*
 * One video with its subject, type and watch progress. Serializable because SubjectWiseVideoListSetGet holds a list of them.
 */
package com.obvonix.avision.Pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field changes it, and a stream written before such a change will not read back into
 * this class. Every field is a String, which is itself Serializable, so the whole object can be
 * written.
 */
public class YoutubeSetterGetter implements Serializable {
    private String video_id;
    private String name;
    private String link;
    private String subject_id;
    private String type_name;
    /**
     * trending_stat and seen_status are text flags with no values enforced here, and ellapsed_time
     * and total_duration are text too, so a caller must parse them before working out progress.
     */
    private String trending_stat;
    private String seen_status;
    private String ellapsed_time;
    private String total_duration;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTrending_stat() {
        return trending_stat;
    }

    public void setTrending_stat(String trending_stat) {
        this.trending_stat = trending_stat;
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

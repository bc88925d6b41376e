/*
 * One topic video of a video-course study plan.
 */
package com.obvonix.avision.Pojo;

/**
 * Four text fields stored as given and null until set.
 */
public class VCStudyPlanDetailsGetSet {
    private String topic_id;
    private String topic_name;
    private String video_url;
    /**
     * from_screen is free text with no fixed values enforced here, so a reader that branches on it
     * must match the exact string a caller stored.
     */
    private String from_screen;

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

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getFrom_screen() {
        return from_screen;
    }

    public void setFrom_screen(String from_screen) {
        this.from_screen = from_screen;
    }
}

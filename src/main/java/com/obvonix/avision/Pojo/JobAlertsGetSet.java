/*
 * One job alert: id, title, image and link.
 */
package com.obvonix.avision.Pojo;

/**
 * All four fields are Strings that stay null until set.
 */
public class JobAlertsGetSet {
    private String job_id;
    private String job_title;
    private String job_img;
    /**
     * This is the link the alert opens, kept apart from the image.
     */
    private String link;

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJob_img() {
        return job_img;
    }

    public void setJob_img(String job_img) {
        this.job_img = job_img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

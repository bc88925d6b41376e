/*
 * One reply to a discussion comment. Serializable because DiscussCommentList holds a list of them.
 */
package com.obvonix.avision.Pojo;

import java.io.Serializable;

/**
 * Every field is a String that stays null until its setter is called, and this keeps the object
 * serializable inside DiscussCommentList.
 */
public class DiscussCommentReplyModel implements Serializable {
    private String reply_id;
    /**
     * This is the id of the parent comment, matching that comment's comment_id.
     */
    private String comment_id;
    private String reply_text;
    /**
     * This is the id of the replying user; the name and image below are kept next to it so a row
     * can be shown without another lookup.
     */
    private String user_id;
    private String reply_time;
    /**
     * This is the reply's status as text; no value is checked here.
     */
    private String reply_status;
    /**
     * The created and modified dates are kept as raw Strings and are not parsed or compared here.
     */
    private String created_date;
    private String modified_date;
    private String user_name;
    private String user_img;

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getReply_text() {
        return reply_text;
    }

    public void setReply_text(String reply_text) {
        this.reply_text = reply_text;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getReply_status() {
        return reply_status;
    }

    public void setReply_status(String reply_status) {
        this.reply_status = reply_status;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getModified_date() {
        return modified_date;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }
}

/*
 * One comment on a discussion post with its replies. Serializable so it can be passed in a Bundle.
 */
package com.obvonix.avision.Pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Can be Serializable because every field is either a String or an ArrayList of
 * DiscussCommentReplyModel, which is itself Serializable.
 */
public class DiscussCommentList implements Serializable {
    private String comment_id;
    private String comment;
    private String comment_date;
    /**
     * The date and the time are stored as two separate Strings and are not parsed.
     */
    private String comment_time;
    private String user_name;
    private String user_img;
    /**
     * This is null until setReplyList is called, and code reading it must allow for that.
     */
    private ArrayList<DiscussCommentReplyModel> replyList;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment_date() {
        return comment_date;
    }

    public void setComment_date(String comment_date) {
        this.comment_date = comment_date;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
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

    /**
     * Returns the stored list itself, so adding to it changes this comment's replies.
     */
    public ArrayList<DiscussCommentReplyModel> getReplyList() {
        return replyList;
    }

    public void setReplyList(ArrayList<DiscussCommentReplyModel> replyList) {
        this.replyList = replyList;
    }
}

/*
 * Holds one post awaiting or given approval: the question id, text, image and attachment strings
 * with their status flags, timing strings, the post type, the poster's name and a list of answer
 * options. Unlike the other Discuss holders here, it implements neither Serializable nor
 * Parcelable, so it cannot be passed in an Intent as it stands.
 */
package com.obvonix.avision.Pojo;

import java.util.ArrayList;

public class DiscussPostApprovalSetGet {

    private String qus_id;
    private String qus_text;
    private String qus_img;
    /**
     * A status string that sits beside qus_img; this class never links the two, so callers must
     * keep them consistent.
     */
    private String img_status;
    private String attachment;
    /**
     * The field name is spelled attchment_status, and its getter and setter follow that spelling.
     */
    private String attchment_status;
    private String post_time;
    private String created_date;
    private String post_type;
    /**
     * Each element is a DiscussApprovedAnswerArraySetGet holding one option's id, text and status;
     * the field stays null until setAnswerList runs.
     */
    private ArrayList<DiscussApprovedAnswerArraySetGet> answerList;
    private String user_name;

    public String getQus_id() {
        return qus_id;
    }

    public void setQus_id(String qus_id) {
        this.qus_id = qus_id;
    }

    public String getQus_text() {
        return qus_text;
    }

    public void setQus_text(String qus_text) {
        this.qus_text = qus_text;
    }

    public String getQus_img() {
        return qus_img;
    }

    public void setQus_img(String qus_img) {
        this.qus_img = qus_img;
    }

    public String getImg_status() {
        return img_status;
    }

    public void setImg_status(String img_status) {
        this.img_status = img_status;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAttchment_status() {
        return attchment_status;
    }

    public void setAttchment_status(String attchment_status) {
        this.attchment_status = attchment_status;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }


    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<DiscussApprovedAnswerArraySetGet> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(ArrayList<DiscussApprovedAnswerArraySetGet> answerList) {
        this.answerList = answerList;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}

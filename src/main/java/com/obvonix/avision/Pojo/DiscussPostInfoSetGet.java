/*
 * Models the detail view of one discussion post, mapped from JSON by Gson through the
 * SerializedName keys, and is Serializable so it can be passed as one object. Along with scalar
 * fields for the author, likes, section, attachment, text and comment count, it carries a list of
 * MCQ questions and a list of comments. For Java serialization to succeed, every element in both
 * lists must be Serializable too.
 */
package com.obvonix.avision.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscussPostInfoSetGet implements Serializable {

    @Expose
    @SerializedName("post_id")
    private String post_id;
    /**
     * The JSON key "user_id" maps to the field post_user_id, so the key and the field name differ
     * on purpose.
     */
    @Expose
    @SerializedName("user_id")
    private String post_user_id;
    @Expose
    @SerializedName("user_name")
    private String user_name;
    /**
     * The key here is "user_profile_img", not the "profile_img" that DiscussCategoryPostGetSet
     * uses, so the two classes cannot read the same JSON for this value.
     */
    @Expose
    @SerializedName("user_profile_img")
    private String user_profile_img;
    @Expose
    @SerializedName("posting_time")
    private String posting_time;
    @Expose
    @SerializedName("like_status")
    private String like_status;
    @Expose
    @SerializedName("like_count")
    private String like_count;
    @Expose
    @SerializedName("section_name")
    private String section_name;
    @Expose
    @SerializedName("user_role")
    private String user_role;
    /**
     * The JSON key is spelled "attachement", and it must stay that way to match the incoming data.
     */
    @Expose
    @SerializedName("attachement")
    private String attachement;
    @Expose
    @SerializedName("post_type_status")
    private String post_type_status;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("post_date")
    private String post_date;
    /**
     * Stored as a string, not a number; it stays null when the key is absent, and nothing keeps it
     * in step with the size of commentList.
     */
    @Expose
    @SerializedName("post_comment_count")
    private String post_comment_count;
    /**
     * The JSON key "question_dtls" fills this list, and Gson builds one DiscussMcqQuestionList per
     * array element.
     */
    @Expose
    @SerializedName("question_dtls")
    private ArrayList<DiscussMcqQuestionList> questionList;
    /**
     * The JSON key "post_comment" fills this list of DiscussCommentList; it is null when the key
     * is missing.
     */
    @Expose
    @SerializedName("post_comment")
    private ArrayList<DiscussCommentList> commentList;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_profile_img() {
        return user_profile_img;
    }

    public void setUser_profile_img(String user_profile_img) {
        this.user_profile_img = user_profile_img;
    }

    public String getPosting_time() {
        return posting_time;
    }

    public void setPosting_time(String posting_time) {
        this.posting_time = posting_time;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getAttachement() {
        return attachement;
    }

    public void setAttachement(String attachement) {
        this.attachement = attachement;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPost_comment_count() {
        return post_comment_count;
    }

    public void setPost_comment_count(String post_comment_count) {
        this.post_comment_count = post_comment_count;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this post.
     */
    public ArrayList<DiscussMcqQuestionList> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<DiscussMcqQuestionList> questionList) {
        this.questionList = questionList;
    }

    public ArrayList<DiscussCommentList> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<DiscussCommentList> commentList) {
        this.commentList = commentList;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }


    /**
     * Like the other counts, this is a string exactly as parsed; the setter accepts any value
     * without checking it.
     */
    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getLike_status() {
        return like_status;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    public String getPost_user_id() {
        return post_user_id;
    }

    public void setPost_user_id(String post_user_id) {
        this.post_user_id = post_user_id;
    }

    public String getPost_type_status() {
        return post_type_status;
    }

    public void setPost_type_status(String post_type_status) {
        this.post_type_status = post_type_status;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }
}

/*
 * Models one discussion post mapped from JSON by Gson: the SerializedName values give the JSON
 * keys. It also implements Serializable, so a whole post can be passed as one object. Its two
 * lists hold DiscussCategoryGetSet and DiscussQuizListGetSet, which are Serializable as well, as
 * Java serialization requires of every object it reaches.
 */
package com.obvonix.avision.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscussCategoryPostGetSet implements Serializable {

    /**
     * Expose only takes effect when Gson is built to exclude fields without it; SerializedName
     * fixes the JSON key whatever the field is named.
     */
    @Expose
    @SerializedName("post_id")
    private String post_id;
    /**
     * The JSON key is "user_id", but the field is post_user_id; renaming the field is safe, but
     * changing the annotation value breaks the mapping.
     */
    @Expose
    @SerializedName("user_id")
    private String post_user_id;
    /**
     * Counts are kept as strings, so callers must parse them before doing arithmetic; if the key
     * is missing from the JSON, the field stays null.
     */
    @Expose
    @SerializedName("like_count")
    private String like_count;
    @Expose
    @SerializedName("like_status")
    private String like_status;
    @Expose
    @SerializedName("user_name")
    private String user_name;
    @Expose
    @SerializedName("profile_img")
    private String profile_img;
    @Expose
    @SerializedName("posting_time")
    private String posting_time;
    @Expose
    @SerializedName("post_category")
    private String post_category;
    @Expose
    @SerializedName("post_image")
    private String post_image;
    @Expose
    @SerializedName("post_title")
    private String post_title;
    @Expose
    @SerializedName("post_date")
    private String post_date;
    @Expose
    @SerializedName("user_role")
    private String user_role;
    @Expose
    @SerializedName("comment_count")
    private String comment_count;
    @Expose
    @SerializedName("post_content_details")
    private String post_content_details;
    @Expose
    @SerializedName("post_type")
    private String post_type;
    /**
     * Gson fills this from a JSON array, building one DiscussCategoryGetSet per element; if the
     * key is absent, the list stays null rather than empty.
     */
    @Expose
    @SerializedName("category_details_array")
    private ArrayList<DiscussCategoryGetSet> category_details_array;
    /**
     * Holds the quizzes attached to the post, each a DiscussQuizListGetSet; it is null when the
     * JSON has no quiz_array key.
     */
    @Expose
    @SerializedName("quiz_array")
    private ArrayList<DiscussQuizListGetSet> quiz_array;


    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_user_id() {
        return post_user_id;
    }

    public void setPost_user_id(String post_user_id) {
        this.post_user_id = post_user_id;
    }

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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getProfile_img() {
        return profile_img;
    }

    public void setProfile_img(String profile_img) {
        this.profile_img = profile_img;
    }

    public String getPosting_time() {
        return posting_time;
    }

    public void setPosting_time(String posting_time) {
        this.posting_time = posting_time;
    }

    public String getPost_category() {
        return post_category;
    }

    public void setPost_category(String post_category) {
        this.post_category = post_category;
    }

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getPost_content_details() {
        return post_content_details;
    }

    public void setPost_content_details(String post_content_details) {
        this.post_content_details = post_content_details;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it also changes
     * this post.
     */
    public ArrayList<DiscussCategoryGetSet> getCategory_details_array() {
        return category_details_array;
    }

    public void setCategory_details_array(ArrayList<DiscussCategoryGetSet> category_details_array) {
        this.category_details_array = category_details_array;
    }

    public ArrayList<DiscussQuizListGetSet> getQuiz_array() {
        return quiz_array;
    }

    /**
     * Stores the reference it is given, so the caller and this post share one list afterwards.
     */
    public void setQuiz_array(ArrayList<DiscussQuizListGetSet> quiz_array) {
        this.quiz_array = quiz_array;
    }

    /**
     * The value is passed through exactly as the JSON gave it; this class never interprets it.
     */
    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }
}

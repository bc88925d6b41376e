/*
 * Describes one video course product: its id, title and description, two image values, original
 * and offer prices, payment status, a tab id, and a list of exams held as
 * VideoCourseExamListGetSet entries. Everything is stored exactly as the setters receive it.
 * Prices and status stay text, and nothing here compares or computes from them.
 */
package com.obvonix.avision.Pojo;

import java.util.ArrayList;

public class VideoCourseProductGetSet {
    private String course_id;
    private String course_title;
    private String product_desc;
    private String course_image;
    private String course_new_image;
    /**
     * Prices are strings, so a discount must be parsed by the caller: an original price of 500 and
     * an offer of 400 give 100 off only after conversion.
     */
    private String original_price;
    private String offer_price;
    /**
     * Stays null until setExam_list_arr runs. The setter keeps the caller's list reference, so
     * later edits to that list appear here.
     */
    private ArrayList<VideoCourseExamListGetSet> exam_list_arr;
    private String payment_status;

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getVideo_tab_id() {
        return video_tab_id;
    }

    public void setVideo_tab_id(String video_tab_id) {
        this.video_tab_id = video_tab_id;
    }

    /**
     * Declared below its accessors but behaves like the other private fields, holding null until
     * set.
     */
    private String video_tab_id;
    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getCourse_image() {
        return course_image;
    }

    public void setCourse_image(String course_image) {
        this.course_image = course_image;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public ArrayList<VideoCourseExamListGetSet> getExam_list_arr() {
        return exam_list_arr;
    }

    public void setExam_list_arr(ArrayList<VideoCourseExamListGetSet> exam_list_arr) {
        this.exam_list_arr = exam_list_arr;
    }

    public String getCourse_new_image() {
        return course_new_image;
    }

    public void setCourse_new_image(String course_new_image) {
        this.course_new_image = course_new_image;
    }
}

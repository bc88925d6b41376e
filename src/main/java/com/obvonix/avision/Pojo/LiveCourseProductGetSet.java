/*
 * Holds one course product as twelve private strings: id, title, image, start date, price, offer
 * price, validity, product type, and four feature values. They are reached only through getter and
 * setter pairs. Nothing is parsed or checked: prices, dates and feature values are kept as the raw
 * text given, so callers must convert them before arithmetic or comparison. Every field is null
 * until its setter runs.
 */
package com.obvonix.avision.Pojo;

public class LiveCourseProductGetSet {

    private String course_id;
    private String course_title;
    private String course_image;
    private String course_start_date;
    /**
     * Price and offer price are separate strings; nothing here enforces any relation between them.
     */
    private String course_price;
    private String course_offer_price;
    private String validity;
    private String product_type;
    /**
     * These four fields hold the values for live class, mock test, PDF notes and practice
     * questions. Each keeps whatever text its setter receives.
     */
    private String live_class;
    private String mock_test;
    private String pdf_notes;
    private String practice_question;


    /**
     * Each getter returns the stored reference unchanged, so it returns null for any field not yet
     * set.
     */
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

    public String getCourse_image() {
        return course_image;
    }

    public void setCourse_image(String course_image) {
        this.course_image = course_image;
    }

    public String getCourse_start_date() {
        return course_start_date;
    }

    public void setCourse_start_date(String course_start_date) {
        this.course_start_date = course_start_date;
    }

    public String getCourse_price() {
        return course_price;
    }

    public void setCourse_price(String course_price) {
        this.course_price = course_price;
    }

    public String getCourse_offer_price() {
        return course_offer_price;
    }

    public void setCourse_offer_price(String course_offer_price) {
        this.course_offer_price = course_offer_price;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getLive_class() {
        return live_class;
    }

    public void setLive_class(String live_class) {
        this.live_class = live_class;
    }

    public String getMock_test() {
        return mock_test;
    }

    public void setMock_test(String mock_test) {
        this.mock_test = mock_test;
    }

    public String getPdf_notes() {
        return pdf_notes;
    }

    public void setPdf_notes(String pdf_notes) {
        this.pdf_notes = pdf_notes;
    }

    public String getPractice_question() {
        return practice_question;
    }

    public void setPractice_question(String practice_question) {
        this.practice_question = practice_question;
    }
}

/*
 * One popular course product.
 */
package com.obvonix.avision.Pojo;

/**
 * All seven fields are text that start null and pass through setters and getters unchanged, with
 * no check that the offer price is below the regular price.
 */
public class PopularCoursesGetSet {
    private String product_id;
    private String product_image;
    private String product_name;
    /**
     * Prices are strings, so they must be parsed before any discount arithmetic, and comparing
     * them as text is lexical: "900" compares greater than "1000" because '9' is greater than '1'.
     */
    private String product_offer_price;
    private String product_price;
    private String product_type;
    /**
     * course_duration is stored as given, and this class attaches no unit to it.
     */
    private String course_duration;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_offer_price() {
        return product_offer_price;
    }

    public void setProduct_offer_price(String product_offer_price) {
        this.product_offer_price = product_offer_price;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getCourse_duration() {
        return course_duration;
    }

    public void setCourse_duration(String course_duration) {
        this.course_duration = course_duration;
    }
}

/*
 * One exam sub-category: name and image.
 */
package com.obvonix.avision.Pojo;

/**
 * Both fields stay null until their setters are called.
 */
public class ExamModel {
    private String sub_category_name;
    /**
     * This holds the image reference as given, without any check.
     */
    private String sub_category_image;

    public String getSub_category_name() {
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public String getSub_category_image() {
        return sub_category_image;
    }

    public void setSub_category_image(String sub_category_image) {
        this.sub_category_image = sub_category_image;
    }
}

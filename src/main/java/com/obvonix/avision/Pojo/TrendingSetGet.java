/*
 * Holds one trending sub-category entry: its id, name, image, product id and a section name, all
 * as public strings with getters and setters.
 */
package com.obvonix.avision.Pojo;

public class TrendingSetGet {
    /**
     * Four fields share one declaration. Each still starts null and can change through its own
     * setter or by direct access, since the fields are public.
     */
    public String trend_sub_category_id,trend_sub_category_name,trend_sub_category_image,product_id;
    /**
     * section_name is independent of the sub-category fields, and nothing here ties the two
     * together.
     */
    public String section_name;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getTrend_sub_category_id() {
        return trend_sub_category_id;
    }

    public void setTrend_sub_category_id(String trend_sub_category_id) {
        this.trend_sub_category_id = trend_sub_category_id;
    }

    public String getTrend_sub_category_name() {
        return trend_sub_category_name;
    }

    public void setTrend_sub_category_name(String trend_sub_category_name) {
        this.trend_sub_category_name = trend_sub_category_name;
    }

    public String getTrend_sub_category_image() {
        return trend_sub_category_image;
    }

    public void setTrend_sub_category_image(String trend_sub_category_image) {
        this.trend_sub_category_image = trend_sub_category_image;
    }
}

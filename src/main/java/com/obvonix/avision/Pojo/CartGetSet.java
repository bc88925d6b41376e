/*
 * One cart row as stored in carts_TB: item id, name, image and its actual and offer prices.
 */
package com.obvonix.avision.Pojo;

/**
 * The prices are kept as Strings, so totals or comparisons need parsing first; any field not set
 * stays null.
 */
public class CartGetSet {
    private String item_id;
    private String item_name;
    private String item_image;
    /**
     * This is the price before any offer.
     */
    private String item_actual_price;
    /**
     * This is the price after the offer; nothing here ties it to the actual price or checks it.
     */
    private String item_offer_price;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_image() {
        return item_image;
    }

    public void setItem_image(String item_image) {
        this.item_image = item_image;
    }

    public String getItem_actual_price() {
        return item_actual_price;
    }

    public void setItem_actual_price(String item_actual_price) {
        this.item_actual_price = item_actual_price;
    }

    public String getItem_offer_price() {
        return item_offer_price;
    }

    public void setItem_offer_price(String item_offer_price) {
        this.item_offer_price = item_offer_price;
    }
}

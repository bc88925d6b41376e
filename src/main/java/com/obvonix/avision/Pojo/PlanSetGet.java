/*
 * Holds one purchasable plan together with the test-series details shown for it, plus a coupon and
 * a link. Every value, including prices, dates, durations and counts, is kept as a String with no
 * parsing, validation or defaults, so callers convert and check values themselves. The only
 * non-String state is the selection flag, which starts false and changes only through setSelected.
 * The fields are package-private, so other classes in this package can read or write them directly
 * without going through the accessors.
 */
package com.obvonix.avision.Pojo;

public class PlanSetGet {

    /**
     * Every plan field starts null, and its getter returns null until the matching setter has run.
     */
    String plan_id;
    String plan_name;
    /**
     * Price and offer price are independent Strings; nothing here compares them or works out a
     * discount, so any arithmetic on them happens in callers after parsing.
     */
    String plan_price;
    String plan_offer_price;
    String plan_created_date;
    String plan_modified_date;
    String plan_image;
    /**
     * The coupon id and code sit side by side but are not kept consistent: setting one never
     * touches or checks the other.
     */
    String cupon_id;
    String cupon_code;
    String plan_duration;
    /**
     * The test-series group is separate from the plan group above; no setter requires another, so
     * an instance may carry either group, both, or neither.
     */
    String test_series_name;
    String test_series_section_name;
    String test_series_total_test;
    /**
     * The full, sectional and previous-year counts are not tied to test_series_total_test; nothing
     * here sums them or checks that they add up.
     */
    String full_test_count;
    String sectional_test_count;
    String previous_year_test_count;
    String test_series_validity;
    String test_series_org_price;
    String test_series_offer_price;
    String test_series_id;
    String test_series_image;
    String link;

    /**
     * Defaults to false, Java's default for boolean. Unlike the other fields, its accessors drop
     * the prefix: isSelected() reads it and setSelected(boolean) writes it.
     */
    boolean isSelected;

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getPlan_price() {
        return plan_price;
    }

    public void setPlan_price(String plan_price) {
        this.plan_price = plan_price;
    }

    public String getPlan_offer_price() {
        return plan_offer_price;
    }

    public void setPlan_offer_price(String plan_offer_price) {
        this.plan_offer_price = plan_offer_price;
    }

    public String getPlan_created_date() {
        return plan_created_date;
    }

    public void setPlan_created_date(String plan_created_date) {
        this.plan_created_date = plan_created_date;
    }

    public String getPlan_modified_date() {
        return plan_modified_date;
    }

    public void setPlan_modified_date(String plan_modified_date) {
        this.plan_modified_date = plan_modified_date;
    }

    public String getPlan_image() {
        return plan_image;
    }

    public void setPlan_image(String plan_image) {
        this.plan_image = plan_image;
    }

    /**
     * Returns the flag as last set, or false if setSelected was never called.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected, so the bare field name is unambiguous here and needs no
     * this. qualifier.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCupon_id() {
        return cupon_id;
    }

    public void setCupon_id(String cupon_id) {
        this.cupon_id = cupon_id;
    }

    public String getCupon_code() {
        return cupon_code;
    }

    public void setCupon_code(String cupon_code) {
        this.cupon_code = cupon_code;
    }

    public String getPlan_duration() {
        return plan_duration;
    }

    public void setPlan_duration(String plan_duration) {
        this.plan_duration = plan_duration;
    }

    public String getTest_series_name() {
        return test_series_name;
    }

    public void setTest_series_name(String test_series_name) {
        this.test_series_name = test_series_name;
    }

    public String getTest_series_section_name() {
        return test_series_section_name;
    }

    public void setTest_series_section_name(String test_series_section_name) {
        this.test_series_section_name = test_series_section_name;
    }

    public String getTest_series_total_test() {
        return test_series_total_test;
    }

    public void setTest_series_total_test(String test_series_total_test) {
        this.test_series_total_test = test_series_total_test;
    }

    public String getFull_test_count() {
        return full_test_count;
    }

    public void setFull_test_count(String full_test_count) {
        this.full_test_count = full_test_count;
    }

    public String getSectional_test_count() {
        return sectional_test_count;
    }

    public void setSectional_test_count(String sectional_test_count) {
        this.sectional_test_count = sectional_test_count;
    }

    public String getPrevious_year_test_count() {
        return previous_year_test_count;
    }

    public void setPrevious_year_test_count(String previous_year_test_count) {
        this.previous_year_test_count = previous_year_test_count;
    }

    public String getTest_series_validity() {
        return test_series_validity;
    }

    public void setTest_series_validity(String test_series_validity) {
        this.test_series_validity = test_series_validity;
    }

    public String getTest_series_org_price() {
        return test_series_org_price;
    }

    public void setTest_series_org_price(String test_series_org_price) {
        this.test_series_org_price = test_series_org_price;
    }

    public String getTest_series_offer_price() {
        return test_series_offer_price;
    }

    public void setTest_series_offer_price(String test_series_offer_price) {
        this.test_series_offer_price = test_series_offer_price;
    }

    public String getTest_series_id() {
        return test_series_id;
    }

    public void setTest_series_id(String test_series_id) {
        this.test_series_id = test_series_id;
    }

    public String getTest_series_image() {
        return test_series_image;
    }

    public void setTest_series_image(String test_series_image) {
        this.test_series_image = test_series_image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

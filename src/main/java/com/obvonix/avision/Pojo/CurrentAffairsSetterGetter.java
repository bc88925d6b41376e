/*
 * Mutable holder for one current-affairs item: its id, title, detail text, status and posted date.
 * All five are kept as strings, so this class never parses or checks the date or status values.
 */
package com.obvonix.avision.Pojo;

public class CurrentAffairsSetterGetter {

    private String caf_id;
    private String caf_title;
    private String caf_title_details;
    private String status;
    private String posted_date;

    /**
     * Every getter returns the stored value as it is, and every setter accepts any value,
     * including null.
     */
    public String getPosted_date() {
        return posted_date;
    }

    public void setPosted_date(String posted_date) {
        this.posted_date = posted_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCaf_title_details() {
        return caf_title_details;
    }

    public void setCaf_title_details(String caf_title_details) {
        this.caf_title_details = caf_title_details;
    }

    public String getCaf_title() {
        return caf_title;
    }

    public void setCaf_title(String caf_title) {
        this.caf_title = caf_title;
    }

    public String getCaf_id() {
        return caf_id;
    }

    public void setCaf_id(String caf_id) {
        this.caf_id = caf_id;
    }
}

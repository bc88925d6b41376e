/*
 * Holds one study-feed item: id, title, type, status and a PDF link, all public Strings that also
 * have accessors. The class implements neither Parcelable nor Serializable, so it cannot be put
 * into a Parcel or serialized as it stands.
 */
package com.obvonix.avision.Pojo;

public class StudyFeedDetails {

    public String study_feed_id;
    public String study_feed_title;
    public String study_feed_type;
    public String study_feed_status;
    public String study_feed_pdf_link;

    /**
     * This is the only constructor, and every field, including the PDF link, starts null;
     * getStudy_feed_pdf_link returns null until a link is set.
     */
    public StudyFeedDetails() {
    }

    public String getStudy_feed_pdf_link() {
        return study_feed_pdf_link;
    }

    public void setStudy_feed_pdf_link(String study_feed_pdf_link) {
        this.study_feed_pdf_link = study_feed_pdf_link;
    }

    public String getStudy_feed_title() {
        return study_feed_title;
    }

    public void setStudy_feed_title(String study_feed_title) {
        this.study_feed_title = study_feed_title;
    }

    public String getStudy_feed_id() {
        return study_feed_id;
    }

    public void setStudy_feed_id(String study_feed_id) {
        this.study_feed_id = study_feed_id;
    }

    public String getStudy_feed_type() {
        return study_feed_type;
    }

    public void setStudy_feed_type(String study_feed_type) {
        this.study_feed_type = study_feed_type;
    }

    public String getStudy_feed_status() {
        return study_feed_status;
    }

    public void setStudy_feed_status(String study_feed_status) {
        this.study_feed_status = study_feed_status;
    }
}

/*
 * A row shared by the practice, progress, daily-post and daily current-affairs lists; each list uses its own subset of fields.
 */
package com.obvonix.avision.Pojo;

/**
 * Holds twenty-nine text fields and no constructor sets any of them, so every field a list does
 * not fill stays null; code that reads a field the producing list never set must handle null.
 */
public class PracticeSubjectNameGetSet {
    private String subject_id;
    private String subject_name;
    /**
     * count and given_qn_count are separate strings that are never compared here, so nothing stops
     * given_qn_count from exceeding count.
     */
    private String count;
    private String given_qn_count;
    private String chapter_id;
    /**
     * parent_subject_id links a row to another subject only by id text, and nothing here resolves
     * it.
     */
    private String chapter_name;
    private String parent_subject_id;
    private String total_question;
    /**
     * Progress fields are kept as given, and accuracy is not derived from correct, wrong or the
     * totals: setting correct to "3" and total_question to "4" leaves accuracy at whatever was
     * last set rather than computing 75.
     */
    private String total_question_attempted;
    private String accuracy;
    private String correct;
    private String wrong;
    /**
     * title and post_title are two distinct fields, so a caller must read the one its list filled.
     */
    private String title;
    private String content;
    private String image_url;
    private String pdf_url;
    /**
     * posted_date is unparsed text; CommonMethodClass.compareDate reads only a "yyyy-MM-dd" form
     * and returns 0 on failure, the same result it gives for a same-day date.
     */
    private String posted_date;
    private String qus_id;
    private String qus_text;
    private String post_image;
    /**
     * like_count and comment_count are text, so bumping a count means parsing it, adding one and
     * storing the new string back through the setter; post_like_status is also text, with no fixed
     * values enforced here.
     */
    private String like_count;
    private String comment_count;
    private String post_like_status;
    private String post_id;
    private String post_category;
    private String post_title;
    private String test_taken_id;
    /**
     * start_time and end_time are independent strings, with no check that the start comes before
     * the end.
     */
    private String start_time;
    private String end_time;

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGiven_qn_count() {
        return given_qn_count;
    }

    public void setGiven_qn_count(String given_qn_count) {
        this.given_qn_count = given_qn_count;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getParent_subject_id() {
        return parent_subject_id;
    }

    public void setParent_subject_id(String parent_subject_id) {
        this.parent_subject_id = parent_subject_id;
    }

    public String getTotal_question() {
        return total_question;
    }

    public void setTotal_question(String total_question) {
        this.total_question = total_question;
    }

    public String getTotal_question_attempted() {
        return total_question_attempted;
    }

    public void setTotal_question_attempted(String total_question_attempted) {
        this.total_question_attempted = total_question_attempted;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getWrong() {
        return wrong;
    }

    public void setWrong(String wrong) {
        this.wrong = wrong;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public String getPosted_date() {
        return posted_date;
    }

    public void setPosted_date(String posted_date) {
        this.posted_date = posted_date;
    }

    public String getQus_id() {
        return qus_id;
    }

    public void setQus_id(String qus_id) {
        this.qus_id = qus_id;
    }

    public String getQus_text() {
        return qus_text;
    }

    public void setQus_text(String qus_text) {
        this.qus_text = qus_text;
    }

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getPost_like_status() {
        return post_like_status;
    }

    public void setPost_like_status(String post_like_status) {
        this.post_like_status = post_like_status;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_category() {
        return post_category;
    }

    public void setPost_category(String post_category) {
        this.post_category = post_category;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getTest_taken_id() {
        return test_taken_id;
    }

    public void setTest_taken_id(String test_taken_id) {
        this.test_taken_id = test_taken_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}

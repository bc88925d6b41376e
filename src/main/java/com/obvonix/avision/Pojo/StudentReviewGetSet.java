/*
 * One student review: name, rating, text and photo.
 */
package com.obvonix.avision.Pojo;

/**
 * Four text fields stored as given; rating has no range enforced, so a caller that draws it as a
 * number must parse it and handle null or non-numeric text itself.
 */
public class StudentReviewGetSet {
    private String student_name;
    private String rating;
    private String review_details;
    private String image;

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReview_details() {
        return review_details;
    }

    public void setReview_details(String review_details) {
        this.review_details = review_details;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

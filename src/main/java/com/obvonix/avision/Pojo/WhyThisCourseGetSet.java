/*
 * Holds one content block about a course: a heading text, its details and an image value. Each is
 * a private string reached through a getter and setter, and each is null until set.
 */
package com.obvonix.avision.Pojo;

public class WhyThisCourseGetSet {
    private String content;
    private String content_details;
    private String content_image;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_details() {
        return content_details;
    }

    public void setContent_details(String content_details) {
        this.content_details = content_details;
    }

    public String getContent_image() {
        return content_image;
    }

    public void setContent_image(String content_image) {
        this.content_image = content_image;
    }
}

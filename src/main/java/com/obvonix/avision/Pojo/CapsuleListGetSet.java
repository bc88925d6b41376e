/*
 * One capsule entry: title, content, image url and the link it opens.
 */
package com.obvonix.avision.Pojo;

/**
 * Every field is a plain String that stays null until its setter is called; nothing checks or
 * parses the values.
 */
public class CapsuleListGetSet {
    private String title;
    private String content;
    /**
     * Holds the image URL as given, so it is not checked or loaded here.
     */
    private String image;
    /**
     * This is the link the entry opens, kept apart from the image URL.
     */
    private String link;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

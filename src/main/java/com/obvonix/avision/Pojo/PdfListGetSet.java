/*
 * One PDF entry: title and image.
 */
package com.obvonix.avision.Pojo;

/**
 * Two text fields, each null until its setter runs and returned exactly as stored.
 */
public class PdfListGetSet {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

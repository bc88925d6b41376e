/*
 * One magazine or booklet: title, download link, date and cover image.
 */
package com.obvonix.avision.Pojo;

/**
 * Four unrelated text fields with no constructor or checks, each null until set.
 */
public class MagazineSetterGetter {
    private String title;
    private String downloadLink;
    /**
     * The date is kept unparsed; CommonMethodClass.parseDateToddMMyyyy would use only a leading
     * yyyy-MM-dd part of it and give null when that part fails to parse.
     */
    private String magagine_date;
    private String magagine_img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getMagagine_date() {
        return magagine_date;
    }

    public void setMagagine_date(String magagine_date) {
        this.magagine_date = magagine_date;
    }

    public String getMagagine_img() {
        return magagine_img;
    }

    public void setMagagine_img(String magagine_img) {
        this.magagine_img = magagine_img;
    }
}

/*
 * One news article or blog post, with the fields of both kinds of feed.
 */
package com.obvonix.avision.Pojo;

/**
 * The fields form two independent groups: title through image, and the post_ fields. An object
 * filled from one kind of feed leaves the other group null, so readers must use the getters that
 * match its source.
 */
public class LatestArticleGetSet {
    private String title;
    private String author;
    private String description;
    private String urlToImage;
    /**
     * The publish time is a raw String and is never parsed here.
     */
    private String publishedAt;
    private String url;
    private String content;
    private String source;
    private String image;
    /**
     * From here on are the post fields, which this class never fills from or copies into the
     * title, content or url fields above.
     */
    private String post_id;
    private String post_title;
    private String post_content;
    /**
     * The post date is text as received, with no parsing.
     */
    private String post_date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrlToImage() {
        return urlToImage;
    }

    public void setUrlToImage(String urlToImage) {
        this.urlToImage = urlToImage;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }
}

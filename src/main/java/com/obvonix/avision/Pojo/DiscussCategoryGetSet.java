/*
 * Serializable holder for one content-details string, so that lists of it can sit inside the
 * Serializable DiscussCategoryPostGetSet.
 */
package com.obvonix.avision.Pojo;

import java.io.Serializable;

public class DiscussCategoryGetSet implements Serializable {

    private String post_content_details;

    public String getPost_content_details() {
        return post_content_details;
    }

    public void setPost_content_details(String post_content_details) {
        this.post_content_details = post_content_details;
    }
}

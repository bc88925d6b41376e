/*
 * One comment of the comment dialog: the commenter's name, the comment text and the commenter's
 * image url, read directly from the public fields.
 */
package com.obvonix.avision.Pojo;

public class Comments {
    public String user_name, comment, url;

    public Comments(String user_name, String comment, String url) {
        this.user_name = user_name;
        this.comment = comment;
        this.url = url;
    }
}

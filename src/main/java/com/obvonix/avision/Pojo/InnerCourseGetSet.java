/*
 * Holds a page heading and page content as private strings, reached only through their getter and
 * setter. Both are null until set.
 */
package com.obvonix.avision.Pojo;

public class InnerCourseGetSet {

    private String page_heading;
    private String page_content;

    public String getPage_heading() {
        return page_heading;
    }

    public void setPage_heading(String page_heading) {
        this.page_heading = page_heading;
    }

    public String getPage_content() {
        return page_content;
    }

    public void setPage_content(String page_content) {
        this.page_content = page_content;
    }
}

/*
 * One live course chapter with its topic videos and an expanded flag for the list.
 */
package com.obvonix.avision.Pojo;

import java.util.ArrayList;

/**
 * Holds one chapter and its topic rows by reference, so adding to the list returned by getTopic
 * changes this chapter; topic stays null until setTopic runs.
 */
public class LiveCourseContentGetSet {
    private String chapter_id;
    private String chapter_name;
    private ArrayList<LiveCourseContentDetailsGetSet> topic;
    /**
     * Defaults to false, so a chapter starts collapsed; it does not depend on topic and changes
     * only through setExpanded.
     */
    private boolean expanded;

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

    public ArrayList<LiveCourseContentDetailsGetSet> getTopic() {
        return topic;
    }

    public void setTopic(ArrayList<LiveCourseContentDetailsGetSet> topic) {
        this.topic = topic;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}

/*
 * Carries one subject and its video entries as Gson reads them from JSON. Each field's
 * @SerializedName fixes its JSON key. Serializable lets the whole object, video list included, be
 * written with Java serialization.
 */
package com.obvonix.avision.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectWiseVideoListSetGet implements Serializable {
    @SerializedName("subject_id")
    @Expose
    private String subject_id;

    @SerializedName("subject_name")
    @Expose
    private String subject_name;

    /**
     * Bound to the JSON key videos_list. The accessors are named getVideo_list and setVideo_list,
     * but Gson maps fields directly, so accessor names never affect parsing.
     */
    @SerializedName("videos_list")
    @Expose
    private ArrayList<YoutubeSetterGetter> videos_list;

    /**
     * count stays text, so any numeric use needs parsing by the caller.
     */
    @SerializedName("count")
    @Expose
    private String count;

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public ArrayList<YoutubeSetterGetter> getVideo_list() {
        return videos_list;
    }

    public void setVideo_list(ArrayList<YoutubeSetterGetter> videos_list) {
        this.videos_list = videos_list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}

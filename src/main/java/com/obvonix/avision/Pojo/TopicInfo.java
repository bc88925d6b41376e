/*
 * Holds a topic label and its id as a Parcelable. writeToParcel and the Parcel constructor keep
 * the same order, topic then id, so both values come back unchanged after a parcel round trip.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicInfo implements Parcelable {
    public String topic;
    public String id;

    public TopicInfo(String topic, String id) {
        this.topic = topic;
        this.id = id;
    }

    protected TopicInfo(Parcel in) {
        topic = in.readString();
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild single objects and arrays, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
        @Override
        public TopicInfo createFromParcel(Parcel in) {
            return new TopicInfo(in);
        }

        @Override
        public TopicInfo[] newArray(int size) {
            return new TopicInfo[size];
        }
    };
}

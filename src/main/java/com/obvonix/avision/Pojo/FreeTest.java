/*
 * Holds four text values for one test entry (id, topic, question count, duration) that Android can
 * pass between components as a Parcelable. writeToParcel writes the strings in field order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Change the
 * two lists together.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeTest implements Parcelable {

    public String id;
    public String topic;
    public String totalQues;
    public String duration;

    public FreeTest(String id, String topic, String totalQues, String duration) {
        this.id = id;
        this.topic = topic;
        this.totalQues = totalQues;
        this.duration = duration;
    }

    protected FreeTest(Parcel in) {
        id = in.readString();
        topic = in.readString();
        totalQues = in.readString();
        duration = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable framework uses to rebuild instances. newArray
     * only allocates an array of the given size, and its elements start as null.
     */
    public static final Parcelable.Creator<FreeTest> CREATOR = new Parcelable.Creator<FreeTest>() {
        @Override
        public FreeTest createFromParcel(Parcel in) {
            return new FreeTest(in);
        }

        @Override
        public FreeTest[] newArray(int size) {
            return new FreeTest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(topic);
        dest.writeString(totalQues);
        dest.writeString(duration);
    }
}

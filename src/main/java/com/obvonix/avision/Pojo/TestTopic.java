/*
 * Passes a topic name and id between Android components as a Parcelable, writing and reading the
 * name before the id.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class TestTopic implements Parcelable {
    public String topicName;
    public String topicId;

    /**
     * Arguments come name first, id second, which matches the parcel order rather than the order
     * of the assignments inside.
     */
    public TestTopic(String topicName, String topicId) {
        this.topicId = topicId;
        this.topicName = topicName;
    }

    /**
     * Must read in writeToParcel's order, topicName then topicId.
     */
    protected TestTopic(Parcel in) {
        topicName = in.readString();
        topicId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicName);
        dest.writeString(topicId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TestTopic> CREATOR = new Creator<TestTopic>() {
        @Override
        public TestTopic createFromParcel(Parcel in) {
            return new TestTopic(in);
        }

        @Override
        public TestTopic[] newArray(int size) {
            return new TestTopic[size];
        }
    };
}

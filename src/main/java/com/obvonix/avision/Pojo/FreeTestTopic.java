/*
 * Holds a course id and a course name as strings that can be put into a Parcel, so the pair can
 * travel in a Bundle or Intent extras. Both methods handle courseId first and courseName second.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeTestTopic implements Parcelable {

    public String courseId;
    public String courseName;

    public FreeTestTopic(String courseId, String courseName) {
        this.courseId = courseId;
        this.courseName = courseName;
    }

    protected FreeTestTopic(Parcel in) {
        courseId = in.readString();
        courseName = in.readString();
    }

    /**
     * Rebuilds a topic by reading courseId then courseName, matching the order used by
     * writeToParcel.
     */
    public static final Creator<FreeTestTopic> CREATOR = new Creator<FreeTestTopic>() {
        @Override
        public FreeTestTopic createFromParcel(Parcel in) {
            return new FreeTestTopic(in);
        }

        @Override
        public FreeTestTopic[] newArray(int size) {
            return new FreeTestTopic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseId);
        dest.writeString(courseName);
    }
}

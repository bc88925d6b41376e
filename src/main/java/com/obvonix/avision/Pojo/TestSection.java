/*
 * Wraps a question type id and name in a Parcelable. Both strings are written and read back in the
 * same order, id first.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class TestSection implements Parcelable {
    public String questionTypeId;
    public String questionTypeName;


    public TestSection(String questionTypeId, String questionTypeName) {
        this.questionTypeId = questionTypeId;
        this.questionTypeName = questionTypeName;

    }

    /**
     * Depends on writeToParcel's order; reading the name before the id would silently swap them,
     * since both are strings.
     */
    protected TestSection(Parcel in) {
        questionTypeId = in.readString();
        questionTypeName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionTypeId);
        dest.writeString(questionTypeName);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TestSection> CREATOR = new Creator<TestSection>() {
        @Override
        public TestSection createFromParcel(Parcel in) {
            return new TestSection(in);
        }

        @Override
        public TestSection[] newArray(int size) {
            return new TestSection[size];
        }
    };
}

/*
 * Holds a sub-course id and name and a section id and name as strings that can be passed through a
 * Parcel. All four fields are written and read in declaration order: subCourseId, subCourseName,
 * sectionId, sectionName. Any change to one side must be made on the other too.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeTestInner implements Parcelable {
    public String subCourseId;
    public String subCourseName;
    public String sectionId;
    public String sectionName;

    /**
     * The argument order differs from the field order: subCourseName is the second argument and
     * subCourseId the third, so callers must pass them in that order.
     */
    public FreeTestInner(String id, String subCourseName, String subCourseId, String sectionName) {
        this.subCourseId = subCourseId;
        this.subCourseName = subCourseName;
        this.sectionId = id;
        this.sectionName = sectionName;
    }

    protected FreeTestInner(Parcel in) {
        subCourseId = in.readString();
        subCourseName = in.readString();
        sectionId = in.readString();
        sectionName = in.readString();
    }

    public static final Creator<FreeTestInner> CREATOR = new Creator<FreeTestInner>() {
        @Override
        public FreeTestInner createFromParcel(Parcel in) {
            return new FreeTestInner(in);
        }

        @Override
        public FreeTestInner[] newArray(int size) {
            return new FreeTestInner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subCourseId);
        dest.writeString(subCourseName);
        dest.writeString(sectionId);
        dest.writeString(sectionName);
    }
}

/*
 * Packs a subject id and name into a Parcelable so the pair can travel between Android components.
 * The Parcel constructor and writeToParcel must handle the two strings in the same order.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SubjectsGetSet implements Parcelable {
    public String subjectId;
    public String subjectName;


    public SubjectsGetSet(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    /**
     * Reads in the order writeToParcel writes, subjectId then subjectName; swapping either side
     * would silently swap the values.
     */
    protected SubjectsGetSet(Parcel in) {
        subjectId = in.readString();
        subjectName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectId);
        dest.writeString(subjectName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild single objects and arrays when unparceling.
     */
    public static final Creator<SubjectsGetSet> CREATOR = new Creator<SubjectsGetSet>() {
        @Override
        public SubjectsGetSet createFromParcel(Parcel in) {
            return new SubjectsGetSet(in);
        }

        @Override
        public SubjectsGetSet[] newArray(int size) {
            return new SubjectsGetSet[size];
        }
    };
}

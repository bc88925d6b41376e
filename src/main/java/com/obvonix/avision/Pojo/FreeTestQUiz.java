/*
 * Describes one quiz in a course listing (course name, quiz id and name, question count, total
 * time) as strings and moves it between Android components through a Parcel. Serialization is by
 * position: writeToParcel emits the five strings in field order, and the Parcel constructor reads
 * them back in the same order. A field added to one method must be added to the other at the same
 * place.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeTestQUiz implements Parcelable {

    public String courseName;
    public String quizId;
    public String quizName;
    public String totQus;
    public String totalTime;

    public FreeTestQUiz(String courseName, String quizId, String quizName, String totQus, String totalTime) {
        this.courseName = courseName;
        this.quizId = quizId;
        this.quizName = quizName;
        this.totQus = totQus;
        this.totalTime = totalTime;
    }

    protected FreeTestQUiz(Parcel in) {
        courseName = in.readString();
        quizId = in.readString();
        quizName = in.readString();
        totQus = in.readString();
        totalTime = in.readString();
    }

    /**
     * Framework entry point for rebuilding from a Parcel; arrays it creates start with null
     * elements.
     */
    public static final Creator<FreeTestQUiz> CREATOR = new Creator<FreeTestQUiz>() {
        @Override
        public FreeTestQUiz createFromParcel(Parcel in) {
            return new FreeTestQUiz(in);
        }

        @Override
        public FreeTestQUiz[] newArray(int size) {
            return new FreeTestQUiz[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseName);
        dest.writeString(quizId);
        dest.writeString(quizName);
        dest.writeString(totQus);
        dest.writeString(totalTime);
    }
}

/*
 * Describes one quiz as six strings (id, name, question count, duration, a changeable flag and a
 * status) and makes it parcelable. writeToParcel sends the six values out, and the Parcel
 * constructor reads them back, in the same fixed order. Parcel reads by position, so reordering
 * one method alone would put each string into the wrong field without raising an error.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FullTestQUiz implements Parcelable {

    public String full_quiz_id;
    public String full_quiz_name;
    public String full_no_of_qs;
    public String full_duration;
    public String full_changable;
    public String full_status;

    /**
     * Stores the arguments as given, with no parsing or null checks, so values that look numeric,
     * such as full_no_of_qs, stay text.
     */
    public FullTestQUiz(String full_quiz_id, String full_quiz_name, String full_no_of_qs, String full_duration, String full_changable, String full_status) {
        this.full_quiz_id = full_quiz_id;
        this.full_quiz_name = full_quiz_name;
        this.full_no_of_qs = full_no_of_qs;
        this.full_duration = full_duration;
        this.full_changable = full_changable;
        this.full_status = full_status;
    }

    protected FullTestQUiz(Parcel in) {
        full_quiz_id = in.readString();
        full_quiz_name = in.readString();
        full_no_of_qs = in.readString();
        full_duration = in.readString();
        full_changable = in.readString();
        full_status = in.readString();
    }

    public static final Creator<FullTestQUiz> CREATOR = new Creator<FullTestQUiz>() {
        @Override
        public FullTestQUiz createFromParcel(Parcel in) {
            return new FullTestQUiz(in);
        }

        @Override
        public FullTestQUiz[] newArray(int size) {
            return new FullTestQUiz[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(full_quiz_id);
        dest.writeString(full_quiz_name);
        dest.writeString(full_no_of_qs);
        dest.writeString(full_duration);
        dest.writeString(full_changable);
        dest.writeString(full_status);
    }
}

/*
 * Wraps one answer string and makes it Parcelable, so a single answer can move between Android
 * components.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DayAns implements Parcelable {

    public  String answer;

    public DayAns(String answer){
        this.answer = answer;
    }

    /**
     * Reads the single string that writeToParcel writes; a null answer comes back as null.
     */
    protected DayAns(Parcel in) {
        answer = in.readString();
    }

    /**
     * Lets the framework rebuild a DayAns, or an array of them, from a Parcel.
     */
    public static final Creator<DayAns> CREATOR = new Creator<DayAns>() {
        @Override
        public DayAns createFromParcel(Parcel in) {
            return new DayAns(in);
        }

        @Override
        public DayAns[] newArray(int size) {
            return new DayAns[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answer);
    }
}

/*
 * Holds a chapter's name, id and status id and lets it pass between Android components as a
 * Parcelable. writeToParcel writes the three strings in a fixed order, and the Parcel constructor
 * reads them back in that same order.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class AllChaptersSetGet implements Parcelable {

    public  String chapterName;
    public  String chapterId;
    public  String conceptName;
    public  String statusId;

    public AllChaptersSetGet(String chapterName,String chapterId,String statusId){
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.statusId = statusId;
    }

    /**
     * Reads name, id, then status id, which is exactly the order writeToParcel writes them; all
     * three are strings, so reordering only one side would silently swap values.
     */
    protected AllChaptersSetGet(Parcel in) {
        chapterName = in.readString();
        chapterId = in.readString();
        statusId = in.readString();
    }

    /**
     * The Android framework calls this to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<AllChaptersSetGet> CREATOR = new Creator<AllChaptersSetGet>() {
        @Override
        public AllChaptersSetGet createFromParcel(Parcel in) {
            return new AllChaptersSetGet(in);
        }

        @Override
        public AllChaptersSetGet[] newArray(int size) {
            return new AllChaptersSetGet[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chapterName);
        dest.writeString(chapterId);
        dest.writeString(statusId);
    }
}

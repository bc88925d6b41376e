/*
 * Pairs a section id with a section name, both set by the constructor, and lets the pair be
 * written to and rebuilt from an Android Parcel. The fields are public, so they can still be
 * changed after construction.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PreMain implements Parcelable {
    public String sectionId;
    public String sectionName;

    public PreMain(String sectionId, String sectionName ) {
        this.sectionId = sectionId;
        this.sectionName = sectionName;
    }

    /**
     * Reads the id first and then the name, the same order writeToParcel writes them; swapping
     * either side would silently exchange the two values.
     */
    protected PreMain(Parcel in) {
        sectionId = in.readString();
        sectionName = in.readString();

    }

    /**
     * The Parcel framework looks for a public static final field named CREATOR to rebuild
     * instances, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<PreMain> CREATOR = new Parcelable.Creator<PreMain>() {
        @Override
        public PreMain createFromParcel(Parcel in) {
            return new PreMain(in);
        }

        @Override
        public PreMain[] newArray(int size) {
            return new PreMain[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sectionId);
        dest.writeString(sectionName);
    }
}

/*
 * Pairs a title with a download-link string and makes the pair Parcelable, so it can be put into
 * an Intent or Bundle and rebuilt on the other side.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassScheduleSetterGetter implements Parcelable {

    public String title;
    public  String downloadLink;

    public ClassScheduleSetterGetter(String title,String downloadLink){
        this.title = title;
        this.downloadLink = downloadLink;
    }

    /**
     * Reads title, then downloadLink, the same order writeToParcel writes them; both sides must
     * change together or the two strings swap.
     */
    protected ClassScheduleSetterGetter(Parcel in) {
        title = in.readString();
        downloadLink = in.readString();
    }

    public static final Creator<ClassScheduleSetterGetter> CREATOR = new Creator<ClassScheduleSetterGetter>() {
        @Override
        public ClassScheduleSetterGetter createFromParcel(Parcel in) {
            return new ClassScheduleSetterGetter(in);
        }

        @Override
        public ClassScheduleSetterGetter[] newArray(int size) {
            return new ClassScheduleSetterGetter[size];
        }
    };

    /**
     * Returns 0 because only strings are written, with no file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(downloadLink);
    }
}

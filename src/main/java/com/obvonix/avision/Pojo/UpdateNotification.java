/*
 * Carries a notification's head, body, image URL and title as a Parcelable. writeToParcel and the
 * Parcel constructor handle the four strings in the same order, so the values round-trip across
 * components.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateNotification implements Parcelable {
    public String head;
    public String body;
    public String imgUrl;
    public String title;

    /**
     * Takes body before title, the reverse of their field order, so callers must pass the
     * arguments in this order.
     */
    public UpdateNotification(String body, String title) {
        this.head = head;
        this.body = body;
        this.imgUrl = imgUrl;
        this.title = title;
    }

    /**
     * Reads head, body, imgUrl, then title, the order writeToParcel writes them.
     */
    protected UpdateNotification(Parcel in) {
        head = in.readString();
        body = in.readString();
        imgUrl = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(head);
        dest.writeString(body);
        dest.writeString(imgUrl);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateNotification> CREATOR = new Creator<UpdateNotification>() {
        @Override
        public UpdateNotification createFromParcel(Parcel in) {
            return new UpdateNotification(in);
        }

        @Override
        public UpdateNotification[] newArray(int size) {
            return new UpdateNotification[size];
        }
    };
}

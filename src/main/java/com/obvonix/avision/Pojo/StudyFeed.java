/*
 * Carries a study-feed post id, title and status, which the constructor fixes and CREATOR rebuilds
 * from a Parcel. writeToParcel and the Parcel constructor handle the three Strings in the same
 * order, so a round trip restores each value to its own field.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyFeed implements Parcelable {

    public String postId;
    public String postTitle;
    public String postStatus;

    public StudyFeed(String postId, String postTitle, String postStatus ) {
        this.postId = postId;
        this.postTitle = postTitle;
        this.postStatus = postStatus;
    }

    /**
     * Reads id, title and status in the order writeToParcel writes them. All three slots are
     * Strings, so reordering would swap values silently rather than fail.
     */
    protected StudyFeed(Parcel in) {
        postId = in.readString();
        postTitle = in.readString();
        postStatus = in.readString();
    }

    public static final Creator<StudyFeed> CREATOR = new Creator<StudyFeed>() {
        @Override
        public StudyFeed createFromParcel(Parcel in) {
            return new StudyFeed(in);
        }

        @Override
        public StudyFeed[] newArray(int size) {
            return new StudyFeed[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postId);
        dest.writeString(postTitle);
        dest.writeString(postStatus);
    }
}

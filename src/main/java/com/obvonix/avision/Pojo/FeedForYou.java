/*
 * Holds one feed entry (id, title, content, type, date and link) and makes it Parcelable. The
 * constructor's parameters, writeToParcel and the Parcel constructor all share the order id,
 * title, content, type, date, link, even though the fields are declared in a different order.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedForYou implements Parcelable {

    public String postType;
    public String postTitle;
    public String postContent;
    public String postDate;
    public String postID;
    public String postLink;

    /**
     * The parameters start with postID, while the fields start with postType; all six are strings,
     * so passing arguments in the wrong order still compiles and stores mixed-up values.
     */
    public FeedForYou(String postID,String postTitle,String postContent,String postType,String postDate,String postLink){
        this.postID = postID;
        this.postType = postType;
        this.postTitle = postTitle;
        this.postDate = postDate;
        this.postContent = postContent;
        this.postLink = postLink;
    }

    /**
     * Must read the six strings in exactly the order writeToParcel writes them; changing one side
     * alone shifts every value after the change.
     */
    protected FeedForYou(Parcel in) {
        postID = in.readString();
        postTitle = in.readString();
        postContent = in.readString();
        postType = in.readString();
        postDate = in.readString();
        postLink = in.readString();
    }

    public static final Creator<FeedForYou> CREATOR = new Creator<FeedForYou>() {
        @Override
        public FeedForYou createFromParcel(Parcel in) {
            return new FeedForYou(in);
        }

        @Override
        public FeedForYou[] newArray(int size) {
            return new FeedForYou[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same id, title, content, type, date, link order that the Parcel constructor
     * reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postID);
        dest.writeString(postTitle);
        dest.writeString(postContent);
        dest.writeString(postType);
        dest.writeString(postDate);
        dest.writeString(postLink);
    }
}

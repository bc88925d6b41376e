/*
 * Carries one answer's text and its id as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same order, ans then ansId, or a received object gets the two values swapped.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeTestAnswer implements Parcelable {

    public String ans;
    public String ansId;

    public FreeTestAnswer(String ans, String ansId) {
        this.ans = ans;
        this.ansId = ansId;
    }

    protected FreeTestAnswer(Parcel in) {
        ans = in.readString();
        ansId = in.readString();
    }

    /**
     * Static creator required by the Parcelable contract; it passes the Parcel to the protected
     * constructor.
     */
    public static final Creator<FreeTestAnswer> CREATOR = new Creator<FreeTestAnswer>() {
        @Override
        public FreeTestAnswer createFromParcel(Parcel in) {
            return new FreeTestAnswer(in);
        }

        @Override
        public FreeTestAnswer[] newArray(int size) {
            return new FreeTestAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ans);
        dest.writeString(ansId);
    }
}

/*
 * Pairs a question's text with its id and makes the pair parcelable. The text is written before
 * the id and must be read back in that order, because a Parcel stores values by position with no
 * names.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeTestQuestions implements Parcelable {

    public String question;
    public String questionId;

    public FreeTestQuestions(String question, String questionId) {
        this.question = question;
        this.questionId = questionId;
    }

    protected FreeTestQuestions(Parcel in) {
        question = in.readString();
        questionId = in.readString();
    }

    /**
     * Used by the framework to rebuild a question from a Parcel or to size an array of them.
     */
    public static final Creator<FreeTestQuestions> CREATOR = new Creator<FreeTestQuestions>() {
        @Override
        public FreeTestQuestions createFromParcel(Parcel in) {
            return new FreeTestQuestions(in);
        }

        @Override
        public FreeTestQuestions[] newArray(int size) {
            return new FreeTestQuestions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(questionId);
    }
}

/*
 * Carries one discussion question with its comment and like figures, correct answer, like status,
 * content type, image reference and creation date, all as Strings. Instances come either from the
 * nine-argument constructor or from a Parcel through CREATOR. writeToParcel emits the same nine
 * fields in the order that the Parcel constructor reads them back.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionInfo implements Parcelable {

    public String discuss_question;
    public String discuss_questionId;
    public String comment;
    public String like;
    public String correctAns;
    public String likeStatus;
    public String content_type;
    public String image;
    public String created_date;

    /**
     * Argument order differs from field order: like and correctAns come before comment here, while
     * the fields and the Parcel layout put comment first. Positional callers must follow this
     * signature, so the third argument lands in like, not comment.
     */
    public QuestionInfo(String discuss_question, String discuss_questionId, String like, String correctAns,
                        String comment, String likeStatus, String content_type, String image, String created_date) {
        this.discuss_question = discuss_question;
        this.discuss_questionId = discuss_questionId;
        this.comment = comment;
        this.like = like;
        this.correctAns = correctAns;
        this.likeStatus = likeStatus;
        this.content_type = content_type;
        this.image = image;
        this.created_date = created_date;
    }

    /**
     * This read order must mirror writeToParcel exactly; because every slot is a String, a
     * mismatch would shift values into the wrong fields without raising any error.
     */
    protected QuestionInfo(Parcel in) {
        discuss_question = in.readString();
        discuss_questionId = in.readString();
        comment = in.readString();
        like = in.readString();
        correctAns = in.readString();
        likeStatus = in.readString();
        content_type = in.readString();
        image = in.readString();
        created_date = in.readString();
    }

    public static final Creator<QuestionInfo> CREATOR = new Creator<QuestionInfo>() {
        @Override
        public QuestionInfo createFromParcel(Parcel in) {
            return new QuestionInfo(in);
        }

        @Override
        public QuestionInfo[] newArray(int size) {
            return new QuestionInfo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes question, id, comment, like, correctAns, likeStatus, content_type, image,
     * created_date in that order. A new field must go in the same position here and in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(discuss_question);
        dest.writeString(discuss_questionId);
        dest.writeString(comment);
        dest.writeString(like);
        dest.writeString(correctAns);
        dest.writeString(likeStatus);
        dest.writeString(content_type);
        dest.writeString(image);
        dest.writeString(created_date);
    }
}

/*
 * Carries a quiz topic entry across Android components as a Parcelable: type id, name, quiz count,
 * child type id and status. writeToParcel and the Parcel constructor handle the five strings in
 * one fixed order. CREATOR ties them together when the system rebuilds objects.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class TestQuizTopic implements Parcelable {
    public String typeId;
    public String name;
    public String noQuiz;
    public String child_type_id;

    public String status;


    public TestQuizTopic(String typeId, String name, String noQuiz, String child_type_id, String status) {
        this.typeId = typeId;
        this.name = name;
        this.noQuiz = noQuiz;
        this.child_type_id = child_type_id;
        this.status = status;
    }
    /**
     * Order here must match writeToParcel exactly: typeId, name, noQuiz, child_type_id, status. A
     * new field must go at the same position in both methods, or later values shift into the wrong
     * fields.
     */
    protected TestQuizTopic(Parcel in) {
        typeId = in.readString();
        name = in.readString();
        noQuiz = in.readString();
        child_type_id = in.readString();
        status = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeId);
        dest.writeString(name);
        dest.writeString(noQuiz);
        dest.writeString(child_type_id);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TestQuizTopic> CREATOR = new Creator<TestQuizTopic>() {
        @Override
        public TestQuizTopic createFromParcel(Parcel in) {
            return new TestQuizTopic(in);
        }

        @Override
        public TestQuizTopic[] newArray(int size) {
            return new TestQuizTopic[size];
        }
    };
}

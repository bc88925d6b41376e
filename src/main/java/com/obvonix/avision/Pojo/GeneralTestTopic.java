/*
 * Holds a test category entry (type id, name, quiz count and child type id) and passes it between
 * components through a Parcel. writeToParcel and the Parcel constructor both handle typeId, name,
 * noQuiz and child_type_id in that order. Keep the two methods in step whenever a field is added.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GeneralTestTopic implements Parcelable {

    public String typeId;
    public String name;
    public String status;
    public String noQuiz;
    public String child_type_id;

    public GeneralTestTopic(String typeId, String name, String noQuiz, String child_type_id) {
        this.typeId = typeId;
        this.name = name;
        this.noQuiz = noQuiz;
        this.child_type_id = child_type_id;
    }

    /**
     * This constructor is public, unlike the Parcel constructors of the other parcelable models,
     * so code other than CREATOR can also rebuild an instance from a Parcel positioned at its
     * start.
     */
    public GeneralTestTopic(Parcel in) {
        typeId = in.readString();
        name = in.readString();
        noQuiz = in.readString();
        child_type_id = in.readString();
    }

    public static final Creator<GeneralTestTopic> CREATOR = new Creator<GeneralTestTopic>() {
        @Override
        public GeneralTestTopic createFromParcel(Parcel in) {
            return new GeneralTestTopic(in);
        }

        @Override
        public GeneralTestTopic[] newArray(int size) {
            return new GeneralTestTopic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeId);
        dest.writeString(name);
        dest.writeString(noQuiz);
        dest.writeString(child_type_id);
    }
}

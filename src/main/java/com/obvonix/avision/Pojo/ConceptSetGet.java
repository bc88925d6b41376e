/*
 * Holds one concept's name, category, description, image string and status, and makes it
 * Parcelable. The constructor, writeToParcel and the Parcel constructor all use the order name,
 * category, description, image, status, which keeps a parcel round trip lossless.
 */
package com.obvonix.avision.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ConceptSetGet implements Parcelable {

    public  String conceptCatg;
    public  String conceptName;
    public  String conceptDesc;
    public  String conceptImg;
    public  String conceptStatus;

    /**
     * The parameters start with the name and then the category, unlike the order of the field
     * declarations; all five are strings, so arguments passed in the wrong order still compile.
     */
    public ConceptSetGet(String conceptName,String conceptCatg,String conceptDesc,String conceptImg,String conceptStatus){
        this.conceptCatg = conceptCatg;
        this.conceptName = conceptName;
        this.conceptDesc = conceptDesc;
        this.conceptImg = conceptImg;
        this.conceptStatus = conceptStatus;
    }

    /**
     * Must read in exactly the order writeToParcel writes, name first, then category; a mismatch
     * would put the category text into the name.
     */
    protected ConceptSetGet(Parcel in) {
        conceptName = in.readString();
        conceptCatg = in.readString();
        conceptDesc = in.readString();
        conceptImg = in.readString();
        conceptStatus = in.readString();
    }

    public static final Creator<ConceptSetGet> CREATOR = new Creator<ConceptSetGet>() {
        @Override
        public ConceptSetGet createFromParcel(Parcel in) {
            return new ConceptSetGet(in);
        }

        @Override
        public ConceptSetGet[] newArray(int size) {
            return new ConceptSetGet[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads.
        dest.writeString(conceptName);
        dest.writeString(conceptCatg);
        dest.writeString(conceptDesc);
        dest.writeString(conceptImg);
        dest.writeString(conceptStatus);
    }
}

/*
 * Wraps a single image string so it can be parcelled; the one field is written and read back as a
 * single string.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Image  implements Parcelable {

    private  String images;

    /**
     * The parameter is named image but fills the images field, which is the name the getter and
     * setter use.
     */
    public Image(String image) {
        this.images = image;
    }

    protected Image(Parcel in) {
        images = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
   // Must match the single readString in the parcel constructor.
   parcel.writeString(images);
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}

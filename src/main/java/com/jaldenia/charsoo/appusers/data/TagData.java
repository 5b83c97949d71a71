/*
 * Single-name tag that can travel in a Parcel.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TagData implements Parcelable {

    private String name;

    /**
     * Reads the one string writeToParcel writes; a new field must be added to both in the same
     * position.
     */
    protected TagData(Parcel in) {
        name = in.readString();
    }

    /**
     * Static CREATOR that Parcelable uses to rebuild tags and tag arrays.
     */
    public static final Creator<TagData> CREATOR = new Creator<TagData>() {
        @Override
        public TagData createFromParcel(Parcel in) {
            return new TagData(in);
        }

        @Override
        public TagData[] newArray(int size) {
            return new TagData[size];
        }
    };

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}

/*
 * Size entry tied to a category: size id, category id and name as strings, able to travel in a
 * Parcel.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SizeData implements Parcelable {

    private String size_id;
    private String cat_id;
    private String name;

    /**
     * Reads size id, category id and name in the order writeToParcel writes them; the two methods
     * must stay in step.
     */
    protected SizeData(Parcel in) {
        size_id = in.readString();
        cat_id = in.readString();
        name = in.readString();
    }

    /**
     * Static CREATOR required by Parcelable.
     */
    public static final Creator<SizeData> CREATOR = new Creator<SizeData>() {
        @Override
        public SizeData createFromParcel(Parcel in) {
            return new SizeData(in);
        }

        @Override
        public SizeData[] newArray(int size) {
            return new SizeData[size];
        }
    };

    public String getSize_id() {
        return size_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(size_id);
        dest.writeString(cat_id);
        dest.writeString(name);
    }
}

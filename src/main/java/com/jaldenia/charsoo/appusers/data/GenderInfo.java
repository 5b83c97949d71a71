/*
 * Parcelable with no fields: writeToParcel writes nothing and createFromParcel reads nothing,
 * returning a new empty instance each time.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GenderInfo implements Parcelable {

    public static final Creator<GenderInfo> CREATOR = new Creator<GenderInfo>() {
        @Override
        public GenderInfo createFromParcel(Parcel in) {
            // Nothing is read, so every instance rebuilt from a Parcel is alike.
            return new GenderInfo();
        }

        @Override
        public GenderInfo[] newArray(int size) {
            return new GenderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

/*
 * Mall name and address pair that can be written to and rebuilt from a Parcel.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MallAddressInfo implements Parcelable {

    private String name;
    private String adrs;

    /**
     * Reads name then address, the same order writeToParcel writes; the two must change together.
     */
    protected MallAddressInfo(Parcel in) {
        name = in.readString();
        adrs = in.readString();
    }

    /**
     * Static CREATOR that Parcelable needs to rebuild single objects and arrays.
     */
    public static final Creator<MallAddressInfo> CREATOR = new Creator<MallAddressInfo>() {
        @Override
        public MallAddressInfo createFromParcel(Parcel in) {
            return new MallAddressInfo(in);
        }

        @Override
        public MallAddressInfo[] newArray(int size) {
            return new MallAddressInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getAdrs() {
        return adrs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(adrs);
    }
}

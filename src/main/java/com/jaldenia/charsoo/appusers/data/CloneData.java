/*
 * Pairs a product id with a list of colors and parcels both, so the pair can cross Android
 * component boundaries. The color list is written with writeTypedList and read back with
 * readTypedList, which uses ColorData.CREATOR to rebuild each element.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CloneData implements Parcelable
{

    private  String prod_id;

    private  List<ColorData> color_id;

    protected CloneData(Parcel in) {
        prod_id = in.readString();
        // readTypedList fills the list it is given instead of returning one, so an empty ArrayList
        // must exist before the call.
        color_id = new ArrayList<ColorData>();
        in.readTypedList(color_id, ColorData.CREATOR);
    }

    public static final Creator<CloneData> CREATOR = new Creator<CloneData>() {
        @Override
        public CloneData createFromParcel(Parcel in) {
            return new CloneData(in);
        }

        @Override
        public CloneData[] newArray(int size) {
            return new CloneData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(prod_id);
        // Must come after the id string, matching the read order in the parcel constructor.
        parcel.writeTypedList(color_id);
    }

    public CloneData() {

    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public List<ColorData> getColor_id() {
        return color_id;
    }

    public void setColor_id(List<ColorData> color_id) {
        this.color_id = color_id;
    }
}

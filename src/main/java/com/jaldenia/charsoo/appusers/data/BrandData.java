/*
 * Brand record of four strings that can travel in a Parcel: id, name, image and category ids held
 * as one string.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandData implements Parcelable {

    private String brand_id;
    private String name;
    private String image;
    private String cat_ids;

    /**
     * Reads in the order writeToParcel writes, id, name, image, cat_ids; changing either order
     * alone shifts values into the wrong fields.
     */
    protected BrandData(Parcel in) {
        brand_id = in.readString();
        name = in.readString();
        image = in.readString();
        cat_ids = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<BrandData> CREATOR = new Creator<BrandData>() {
        @Override
        public BrandData createFromParcel(Parcel in) {
            return new BrandData(in);
        }

        @Override
        public BrandData[] newArray(int size) {
            return new BrandData[size];
        }
    };

    public String getBrand_id() {
        return brand_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCat_ids() {
        return cat_ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand_id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(cat_ids);
    }
}

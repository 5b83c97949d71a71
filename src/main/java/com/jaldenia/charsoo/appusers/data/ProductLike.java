/*
 * Record of a liked product that can travel in a Parcel: product id and name, shop name, image and
 * a user id. All five fields are strings with getters only.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductLike implements Parcelable {

    private String prod_id;
    private String prod_name;
    private String shop_name;
    private String image;
    private String liky_user_id;

    /**
     * Reads the five strings in the exact order writeToParcel writes them; adding a field means
     * adding it at the same place in both.
     */
    protected ProductLike(Parcel in) {
        prod_id = in.readString();
        prod_name = in.readString();
        shop_name = in.readString();
        image = in.readString();
        liky_user_id = in.readString();
    }

    /**
     * Static CREATOR required by Parcelable to rebuild objects and arrays.
     */
    public static final Creator<ProductLike> CREATOR = new Creator<ProductLike>() {
        @Override
        public ProductLike createFromParcel(Parcel in) {
            return new ProductLike(in);
        }

        @Override
        public ProductLike[] newArray(int size) {
            return new ProductLike[size];
        }
    };

    public String getProd_id() {
        return prod_id;
    }

    public String getProd_name() {
        return prod_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getImage() {
        return image;
    }

    public String getLiky_user_id() {
        return liky_user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prod_id);
        dest.writeString(prod_name);
        dest.writeString(shop_name);
        dest.writeString(image);
        dest.writeString(liky_user_id);
    }
}

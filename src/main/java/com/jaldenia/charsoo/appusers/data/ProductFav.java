/*
 * Plain holder of ten string fields with getters and setters, carried between Android components
 * as a Parcelable. The sender's writeToParcel and the receiver's Parcel constructor, reached
 * through CREATOR, handle the ten fields in one fixed order that both must keep.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductFav implements Parcelable {

    private String prod_name;
    private String prod_id;
    private String shop_name;
    private String shop_id;
    private String fav_id;
    private String user_id;
    private String typ;
    private String typ_id;
    private String ctime;
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getFav_id() {
        return fav_id;
    }

    public void setFav_id(String fav_id) {
        this.fav_id = fav_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public String getTyp_id() {
        return typ_id;
    }

    public void setTyp_id(String typ_id) {
        this.typ_id = typ_id;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the ten strings in exactly the order writeToParcel wrote them. The values carry no
     * names, so a new field must be added to both methods at the same position, or every later
     * field shifts.
     */
    protected ProductFav(Parcel in) {
        prod_name = in.readString();
        prod_id = in.readString();
        shop_name = in.readString();
        shop_id = in.readString();
        fav_id = in.readString();
        user_id = in.readString();
        typ = in.readString();
        typ_id = in.readString();
        ctime = in.readString();
        image = in.readString();
    }

    /**
     * Null fields survive the round trip, because writeString records null and readString returns
     * it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prod_name);
        dest.writeString(prod_id);
        dest.writeString(shop_name);
        dest.writeString(shop_id);
        dest.writeString(fav_id);
        dest.writeString(user_id);
        dest.writeString(typ);
        dest.writeString(typ_id);
        dest.writeString(ctime);
        dest.writeString(image);
    }

    /**
     * createFromParcel delegates through readFromParcel to the Parcel constructor. newArray
     * delegates to newProductFavArray, which returns an array of the requested size with every
     * slot null.
     */
    public static final Creator<ProductFav> CREATOR = new Creator<ProductFav>() {
        @Override
        public ProductFav createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public ProductFav[] newArray(int size) {
            return newProductFavArray(size);
        }

        public ProductFav readFromParcel(Parcel src) {
            return new ProductFav(src);
        }

        public ProductFav[] newProductFavArray(int size) {
            return new ProductFav[size];
        }

    };


}

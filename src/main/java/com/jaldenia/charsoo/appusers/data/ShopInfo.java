/*
 * Carries one shop's names, contact strings, a follow value and a nested mall address, readable
 * from JSON and passable between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the same ten fields in the same order: the int first, eight strings, then
 * the nested address last.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopInfo implements Parcelable {

    private MallAddressInfo mall_adrs;
    private String logo ;
    private String name ;
    private String en_name ;
    private String shop_id ;
    private String phone ;
    private String shop_alias;
    private String instagram;
    /**
     * Exposed as getTelegram and setTelegram, so the accessor names drop _id while the JSON key
     * under default naming keeps it.
     */
    private String telegram_id;
    /**
     * A plain int, so a missing JSON key leaves 0; it is written first in the Parcel even though
     * it is declared last.
     */
    private int user_follow ;

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getTelegram() {
        return telegram_id;
    }

    public void setTelegram(String telegram_id) {
        this.telegram_id = telegram_id;
    }

    public String getShop_alias() {
        return shop_alias;
    }

    public void setShop_alias(String shop_alias) {
        this.shop_alias = shop_alias;
    }

    public int getUser_follow() {
        return user_follow;
    }

    public void setUser_follow(int user_follow) {
        this.user_follow = user_follow;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public MallAddressInfo getMall_adrs() {
        return mall_adrs;
    }

    public void setMall_adrs(MallAddressInfo mall_adrs) {
        this.mall_adrs = mall_adrs;
    }


    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel in) {
            return new ShopInfo(in);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };

    /**
     * Reads must mirror writeToParcel: an extra or missing read shifts all later values, and
     * readParcelable at the end would then misread string data.
     */
    protected ShopInfo(Parcel in) {
        user_follow=in.readInt();
        logo=in.readString();
        name=in.readString();
        en_name=in.readString();
        shop_id=in.readString();
        phone=in.readString();
        shop_alias=in.readString();
        instagram=in.readString();
        telegram_id=in.readString();

        // MallAddressInfo's class loader is passed because writeParcelable stored the class name;
        // a null address comes back as null.
        mall_adrs=in.readParcelable(MallAddressInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(user_follow);
        dest.writeString(logo);
        dest.writeString(name);
        dest.writeString(en_name);
        dest.writeString(shop_id);
        dest.writeString(phone);
        dest.writeString(shop_alias);
        dest.writeString(instagram);
        dest.writeString(telegram_id);

        dest.writeParcelable(mall_adrs, flags);
    }
}

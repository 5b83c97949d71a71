/*
 * Groups four product lists for a slider and passes them through a Parcel, written in the order
 * AUCTION, DISCOUNT, NEW, shopper_offer and read back the same way.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SliderDataList implements Parcelable {

    /**
     * Created at declaration, so the Parcel constructor can fill it with readTypedList directly;
     * the other three lists have no initializer and stay null until set or built in that
     * constructor.
     */
    private List<ProductInfo> AUCTION = new ArrayList<>();
    private List<ProductInfo> DISCOUNT;
    private List<ProductInfo> NEW;
    private List<ProductInfo> shopper_offer;

    public List<ProductInfo> getAUCTION() {
        return AUCTION;
    }

    public void setAUCTION(List<ProductInfo> AUCTION) {
        this.AUCTION = AUCTION;
    }

    public List<ProductInfo> getDISCOUNT() {
        return DISCOUNT;
    }

    public void setDISCOUNT(List<ProductInfo> DISCOUNT) {
        this.DISCOUNT = DISCOUNT;
    }

    public List<ProductInfo> getNEW() {
        return NEW;
    }

    public void setNEW(List<ProductInfo> NEW) {
        this.NEW = NEW;
    }

    public List<ProductInfo> getShopper_offer() {
        return shopper_offer;
    }

    public void setShopper_offer(List<ProductInfo> shopper_offer) {
        this.shopper_offer = shopper_offer;
    }

    public static final Creator<SliderDataList> CREATOR = new Creator<SliderDataList>() {
        @Override
        public SliderDataList createFromParcel(Parcel in) {
            return new SliderDataList(in);
        }

        @Override
        public SliderDataList[] newArray(int size) {
            return new SliderDataList[size];
        }
    };

    protected SliderDataList(Parcel in) {
        // readTypedList fills an existing list rather than creating one, which is why each of the
        // next three lists is allocated just before its read.
        in.readTypedList(AUCTION,ProductInfo.CREATOR);
        DISCOUNT=new ArrayList<>();
        in.readTypedList(DISCOUNT,ProductInfo.CREATOR);
        NEW=new ArrayList<>();
        in.readTypedList(NEW,ProductInfo.CREATOR);
        shopper_offer=new ArrayList<>();
        in.readTypedList(shopper_offer,ProductInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Element order within each list is kept; each element is written through
        // ProductInfo.writeToParcel.
        dest.writeTypedList(AUCTION);
        dest.writeTypedList(DISCOUNT);
        dest.writeTypedList(NEW);
        dest.writeTypedList(shopper_offer);
    }
}

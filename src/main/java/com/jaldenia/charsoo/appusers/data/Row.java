/*
 * Bundles one slider object and six typed lists, three of products and one each of brands,
 * categories and genders, into a single Parcelable so they can be passed as one value. The setters
 * or Gson fill it, and a Parcel round trip keeps each list's contents and order.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Row implements Parcelable {

    private SliderDataList slider;
    private List<ProductInfo> auction;
    private List<ProductInfo> discount;
    /**
     * Named NEW like its JSON key under default naming; it is a list and has nothing to do with
     * the int constant ProductInfo.NEW.
     */
    private List<ProductInfo> NEW;
    private List<BrandData> brand;
    private List<CatInfo> cat;


    private List<GenderInfo> gender ;

    public List<BrandData> getBrand() {
    return brand;
    }

    public void setBrand(List<BrandData> brand) {
    this.brand = brand;
    }

    public SliderDataList getSlider() {
        return slider;
    }

    public void setSlider(SliderDataList slider) {
        this.slider = slider;
    }

    public List<ProductInfo> getAuction() {
        return auction;
    }

    public void setAuction(List<ProductInfo> auction) {
        this.auction = auction;
    }

    public List<ProductInfo> getDiscount() {
        return discount;
    }

    public void setDiscount(List<ProductInfo> discount) {
        this.discount = discount;
    }

    public List<ProductInfo> getNEW() {
        return NEW;
    }

    public void setNEW(List<ProductInfo> NEW) {
        this.NEW = NEW;
    }

    /**
     * Android looks this up by name, so it must stay public static final CREATOR.
     */
    public static final Creator<Row> CREATOR = new Creator<Row>() {
        @Override
        public Row createFromParcel(Parcel in) {
            return new Row(in);
        }

        @Override
        public Row[] newArray(int size) {
            return new Row[size];
        }
    };

    public List<CatInfo> getCat() {
        return cat;
    }

    public void setCat(List<CatInfo> cat) {
        this.cat = cat;
    }

    public List<GenderInfo> getGender() {
        return gender;
    }

    public void setGender(List<GenderInfo> gender) {
        this.gender = gender;
    }

    /**
     * Reads happen in the same order writeToParcel writes: slider, auction, discount, NEW, brand,
     * cat, gender. Each list is created before readTypedList because that call fills an existing list. A
     * list written as null comes back here as an empty list, not null.
     */
    protected Row(Parcel in) {
        slider = in.readParcelable(SliderDataList.class.getClassLoader());

        auction=new ArrayList<>();
        in.readTypedList(auction,ProductInfo.CREATOR);

        discount=new ArrayList<>();
        in.readTypedList(discount,ProductInfo.CREATOR);

        NEW=new ArrayList<>();
        in.readTypedList(NEW,ProductInfo.CREATOR);


        brand=new ArrayList<>();
        in.readTypedList(brand,BrandData.CREATOR);

        cat=new ArrayList<>();
        in.readTypedList(cat,CatInfo.CREATOR);

        gender=new ArrayList<>();
        in.readTypedList(gender,GenderInfo.CREATOR);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the data, which is why the constructor
        // hands SliderDataList's class loader to readParcelable; a null slider is written as a
        // marker and read back as null.
        dest.writeParcelable(slider, flags);

        // Each writeTypedList writes a count, then every element through its own writeToParcel, so
        // element classes must be Parcelable and the constructor's reads must follow these six
        // calls in order.
        dest.writeTypedList(auction);
        dest.writeTypedList(discount);
        dest.writeTypedList(NEW);
        dest.writeTypedList(brand);
        dest.writeTypedList(cat);
        dest.writeTypedList(gender);
    }
}

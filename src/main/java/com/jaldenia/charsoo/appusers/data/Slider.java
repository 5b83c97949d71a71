/*
 * Holds four int values named after the product groups in SliderDataList, one per group; unlike
 * the neighbouring classes it is not Parcelable, and each value is 0 when its JSON key is absent.
 */
package com.jaldenia.charsoo.appusers.data;

public class Slider {

    private int AUCTION;
    private int DISCOUNT;
    private int NEW;
    private int shopper_offer;

    public int getAUCTION() {
        return AUCTION;
    }

    public void setAUCTION(int AUCTION) {
        this.AUCTION = AUCTION;
    }

    public int getDISCOUNT() {
        return DISCOUNT;
    }

    public void setDISCOUNT(int DISCOUNT) {
        this.DISCOUNT = DISCOUNT;
    }

    public int getNEW() {
        return NEW;
    }

    public void setNEW(int NEW) {
        this.NEW = NEW;
    }

    public int getShopper_offer() {
        return shopper_offer;
    }

    public void setShopper_offer(int shopper_offer) {
        this.shopper_offer = shopper_offer;
    }
}

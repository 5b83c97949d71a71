/*
 * Holds several integer counters (auction, discount, NEW, cat, gender) together with a Slider
 * object, each reached through a getter and setter with no validation.
 */
package com.jaldenia.charsoo.appusers.data;

public class Count {

    private int auction;

    private int discount;

    /**
     * The field cannot be called new because that is a Java keyword; the accessors keep the
     * upper-case form as getNEW and setNEW.
     */
    private int NEW;

    private int cat;

    private int gender;

    private Slider slider;

    public Slider getSlider() {
        return slider;
    }

    public void setSlider(Slider slider) {
        this.slider = slider;
    }

    public int getAuction() {
        return auction;
    }

    public void setAuction(int auction) {
        this.auction = auction;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getNEW() {
        return NEW;
    }

    public void setNEW(int NEW) {
        this.NEW = NEW;
    }

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}

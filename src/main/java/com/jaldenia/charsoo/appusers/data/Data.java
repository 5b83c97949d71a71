/*
 * Groups a Row and a ShopInfo into one holder, each set and read through a plain getter and
 * setter.
 */
package com.jaldenia.charsoo.appusers.data;

public class Data {

    private Row row;
    private ShopInfo shop;

    public Row getRow() {
        return row;
    }

    public void setRow(Row row) {
        this.row = row;
    }

    public ShopInfo getShop() {
        return shop;
    }

    public void setShop(ShopInfo shop) {
        this.shop = shop;
    }
}

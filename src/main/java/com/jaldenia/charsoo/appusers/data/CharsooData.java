/*
 * Holds one response's product lists, store list, filter list and a single product, each reached
 * through a plain getter and setter that store and return the given reference without checks or
 * copying.
 */
package com.jaldenia.charsoo.appusers.data;

import java.util.List;

public class CharsooData {
    /**
     * Fields have package access, so classes in this package can read and write them directly as
     * well as through the accessors.
     */
    List<ProductInfo> prods;

    List<StoresListData> shop;

    List<FilterCharsooData> filter;

    ProductInfo prod;

    public List<ProductInfo> getProds() {
        return prods;
    }

    public void setProds(List<ProductInfo> prods) {
        this.prods = prods;
    }


    public List<ProductInfo> getSpecial_prods() {
        return special_prods;
    }

    public void setSpecial_prods(List<ProductInfo> special_prods) {
        this.special_prods = special_prods;
    }

    /**
     * Declared below its accessors; the position has no effect on how they reach it.
     */
    List<ProductInfo> special_prods;


    public List<StoresListData> getShop() {
        return shop;
    }

    public void setShop(List<StoresListData> shop) {
        this.shop = shop;
    }

    public List<FilterCharsooData> getFilter() {
        return filter;
    }

    public void setFilter(List<FilterCharsooData> filter) {
        this.filter = filter;
    }

    public ProductInfo getProd() {
        return prod;
    }

    public void setProd(ProductInfo prod) {
        this.prod = prod;
    }


}

/*
 * Filter set for a product search: city, sort column and direction, page, offer type, availability
 * status, price bounds, shop, search text, main category, and lists of cat, age, size, mat, brand
 * and color values. The public constants list values for status, offer_typ, order and typ_order,
 * but every setter takes any string and checks nothing. toString folds most filter values into one
 * string.
 */
package com.jaldenia.charsoo.appusers.data.model;

import java.util.List;

public class SearchRequest {

    /**
     * Candidate values for the status field; setStatus accepts any string, so these only apply
     * when callers pass them.
     */
    public static final String UNAVAILABEL_STATUS = "NOT";
    public static final String COMMING_SOON_STATUS = "COM_SOON";
    public static final String AVAILABEL_STATUS = "AVAILABEL";

    /**
     * Candidate values for offer_typ, with ALL_TYPE as the no-restriction choice.
     */
    public static final String ALL_TYPE = "all";
    public static final String AUCTION_TYPE = "auction";
    public static final String DISCOUNT_TYPE = "discount";
    public static final String NEW_TYPE = "new";
    public static final String SHOPPER_OFFER = "shopper_offer";

    /**
     * Sort directions for the order field, to be combined with one of the typ_order columns below.
     */
    public static final String DESC = "DESC";
    public static final String ASC = "ASC";

    /**
     * Values for typ_order naming the column to sort on: likes, price, product id for the NEWEST
     * option, and view count.
     */
    public static final String TYPE_ORDER_LIKE = "prod.prod.liky";
    public static final String TYPE_ORDER_PRICE = "prod.price";
    public static final String TYPE_ORDER_NEWEST = "prod.prod_id";
    public static final String TYPE_ORDER_COUNT_VIEW = "prod.count_view";

    private String city_id;
    private String order;
    private String typ_order;
    /**
     * No constructor sets this, so it is 0 until setPage_number is called.
     */
    private int page_number;
    private String offer_typ;
    private String status;
    /**
     * Price bounds are strings, not numbers, so no numeric parsing or min-below-max check happens
     * here.
     */
    private String min_price;
    private String max_price;
    private String shop_id;
    private String search_key;
    private String mainCat;
    private List<String> cat;
    private List<String> age;
    private List<String> size;
    private List<String> mat;
    private List<String> brand;
    private List<String> color;

    /**
     * Joins every non-null filter value in fixed order with no separators, e.g. offer_typ "new",
     * min_price "10" and cat ["3", "5"] give "new10[3, 5]". city_id, order, typ_order and
     * page_number are never included, so two requests differing only in them yield the same
     * string; with nothing set it returns the empty string.
     */
    @Override
    public String toString() {
        String req = "";
        if (offer_typ != null)
            req += offer_typ;
        if (status != null)
            req += status;
        if (min_price != null)
            req += min_price;
        if (max_price != null)
            req += max_price;
        if (shop_id != null)
            req += shop_id;
        if (mainCat != null)
            req += mainCat;
        // Lists are appended through List.toString, which wraps the items in brackets separated by
        // commas; an empty list adds "[]" while a null list adds nothing.
        if (cat != null)
            req += cat;
        if (age != null)
            req += age;
        if (size != null)
            req += size;
        if (mat != null)
            req += mat;
        if (brand != null)
            req += brand;
        if (color != null)
            req += color;
        // search_key is appended last, after all the lists, although it is declared before them.
        if (search_key != null)
            req += search_key;

        return req;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getTyp_order() {
        return typ_order;
    }

    public void setTyp_order(String typ_order) {
        this.typ_order = typ_order;
    }

    public String getSearch_key() {
        return search_key;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }

    public List<String> getBrand() {
        return brand;
    }

    public void setBrand(List<String> brand) {
        this.brand = brand;
    }

    public List<String> getColor() {
        return color;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public int getPage_number() {
        return page_number;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public String getOffer_typ() {
        return offer_typ;
    }

    public void setOffer_typ(String offer_typ) {
        this.offer_typ = offer_typ;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getMainCat() {
        return mainCat;
    }

    public void setMainCat(String mainCat) {
        this.mainCat = mainCat;
    }

    public List<String> getCat() {
        return cat;
    }

    public void setCat(List<String> cat) {
        this.cat = cat;
    }

    public List<String> getAge() {
        return age;
    }

    public void setAge(List<String> age) {
        this.age = age;
    }

    public List<String> getSize() {
        return size;
    }

    public void setSize(List<String> size) {
        this.size = size;
    }

    public List<String> getMat() {
        return mat;
    }

    public void setMat(List<String> mat) {
        this.mat = mat;
    }

}

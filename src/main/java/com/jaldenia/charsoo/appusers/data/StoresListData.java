/*
 * Describes one store as a flat, mutable bean: its names and alias, motto, logo, location text
 * (mall, area, city), coordinates, a favourite id, and lists of AgeData and CatInfo entries.
 * Because it extends BaseResponse, each instance also carries whatever fields and methods that
 * class declares. Nothing is validated or defaulted; every field starts null and each setter
 * stores the given reference as is.
 */
package com.jaldenia.charsoo.appusers.data;

import com.jaldenia.charsoo.appusers.data.response.BaseResponse;

import java.util.List;

public class StoresListData extends BaseResponse {
    private String mall_name;
    private String area;
    private String city_name;
    /**
     * Both lists are kept by reference and stay null when never set, so callers must check for
     * null before iterating them.
     */
    private List<AgeData> age_ids;
    private List<CatInfo> cat;
    /**
     * Latitude and longitude are held as strings, not numbers; anyone placing the store on a map
     * has to parse them and handle null or non-numeric text.
     */
    private String shop_gps_lat;
    private String shop_gps_lng;
    /**
     * Kept as a plain string; the class gives no rule for what a null or empty value means.
     */
    private String fav_id;
    private String logo;
    private String shop_id;
    private String shop_name;
    private String shop_en_name;
    private String shop_alias;
    private String shop_motto;

    public String getMall_name() {
        return mall_name;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public List<AgeData> getAge_ids() {
        return age_ids;
    }

    public void setAge_ids(List<AgeData> age_ids) {
        this.age_ids = age_ids;
    }

    public List<CatInfo> getCat() {
        return cat;
    }

    public void setCat(List<CatInfo> cat) {
        this.cat = cat;
    }

    public String getShop_gps_lat() {
        return shop_gps_lat;
    }

    public void setShop_gps_lat(String shop_gps_lat) {
        this.shop_gps_lat = shop_gps_lat;
    }

    public String getShop_gps_lng() {
        return shop_gps_lng;
    }

    public void setShop_gps_lng(String shop_gps_lng) {
        this.shop_gps_lng = shop_gps_lng;
    }

    public String getFav_id() {
        return fav_id;
    }

    public void setFav_id(String fav_id) {
        this.fav_id = fav_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_en_name() {
        return shop_en_name;
    }

    public void setShop_en_name(String shop_en_name) {
        this.shop_en_name = shop_en_name;
    }

    public String getShop_alias() {
        return shop_alias;
    }

    public void setShop_alias(String shop_alias) {
        this.shop_alias = shop_alias;
    }

    public String getShop_motto() {
        return shop_motto;
    }

    public void setShop_motto(String shop_motto) {
        this.shop_motto = shop_motto;
    }
}

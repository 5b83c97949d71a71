/*
 * Collects the filters of a store list query: a category, a list of age values, a keyword, city
 * and mall ids, and a center point as LatLngData. Each field is filled through its own setter, and
 * a field whose setter is never called stays null.
 */
package com.jaldenia.charsoo.appusers.data.model;

import com.jaldenia.charsoo.appusers.data.GoogleDirectionData.LatLngData;

import java.util.List;

public class GetStoreListRequest {

    private String cat;
    private List<String> age;
    private String keyword;
    private String city_id;
    private String mall_id;
    private LatLngData center;

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setAge(List<String> age) {
        this.age = age;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setMall_id(String mall_id) {
        this.mall_id = mall_id;
    }

    public void setCenter(LatLngData center) {
        this.center = center;
    }
}

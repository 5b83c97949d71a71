/*
 * Mall query narrowed by a city id and a free-text keyword; both strings stay null unless set.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class GetMallRequest {

    private String city_id;
    private String keyword;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}

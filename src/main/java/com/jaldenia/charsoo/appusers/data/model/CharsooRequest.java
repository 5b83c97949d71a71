/*
 * Paged filter request holding a page number and optional city, category and age ids.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class CharsooRequest {
    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * accessors.
     */
    int page_number;
    String city_id;
    String cat_id;
    String age_id;

    /**
     * A new request asks for page 1 unless setPage_number changes it.
     */
    public CharsooRequest() {
        page_number = 1;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public int getPage_number() {
        return page_number;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getAge_id() {
        return age_id;
    }

    public void setAge_id(String age_id) {
        this.age_id = age_id;
    }
}

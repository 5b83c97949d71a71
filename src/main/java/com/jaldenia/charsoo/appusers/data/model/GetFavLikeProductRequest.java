/*
 * Product list filter: a lead category, lists of age and subcat values, a keyword and a page
 * number.
 */
package com.jaldenia.charsoo.appusers.data.model;

import java.util.List;

public class GetFavLikeProductRequest {
    private String lead_cat;
    /**
     * Both lists are stored by reference, so later changes to the caller's list show up here, and
     * either may be null.
     */
    private List<String> age;
    private List<String> subcat;
    private String keyword;
    //paging
    private int page_number;

    /**
     * No constructor sets page_number, so it is 0 until set, unlike PagingRequest and
     * CharsooRequest, which start at 1.
     */
    public int getPage_number() {
        return page_number;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public String getLead_cat() {
        return lead_cat;
    }

    public void setLead_cat(String lead_cat) {
        this.lead_cat = lead_cat;
    }

    public List<String> getAge() {
        return age;
    }

    public void setAge(List<String> age) {
        this.age = age;
    }

    public List<String> getSubcat() {
        return subcat;
    }

    public void setSubcat(List<String> subcat) {
        this.subcat = subcat;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

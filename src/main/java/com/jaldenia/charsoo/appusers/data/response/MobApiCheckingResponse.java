/*
 * Response holding an integer version and two link strings on top of BaseResponse. The field names
 * use underscores, as in link_apk, and the accessors keep them exactly as they stand.
 */
package com.jaldenia.charsoo.appusers.data.response;

public class MobApiCheckingResponse extends BaseResponse {

    private int version;
    private String link_apk;
    private String link_stores;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getLink_apk() {
        return link_apk;
    }

    public void setLink_apk(String link_apk) {
        this.link_apk = link_apk;
    }

    public String getLink_stores() {
        return link_stores;
    }

    public void setLink_stores(String link_stores) {
        this.link_stores = link_stores;
    }
}

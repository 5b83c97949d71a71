/*
 * Read-only mall record with id, name, address and image, all kept as strings and exposed through
 * getters only.
 */
package com.jaldenia.charsoo.appusers.data;

public class MallData {

    private String mall_id;
    private String name;
    private String address;
    private String mall_image;

    public String getMall_id() {
        return mall_id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMall_image() {
        return mall_image;
    }
}

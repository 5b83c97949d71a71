/*
 * Read-only city record: id, name, latitude and longitude, each kept as a string with only a
 * getter.
 */
package com.jaldenia.charsoo.appusers.data;

public class ActiveCityData {

    private String city_id;
    private String name;
    private String lat;
    private String lng;

    public String getCity_id() {
        return city_id;
    }

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}

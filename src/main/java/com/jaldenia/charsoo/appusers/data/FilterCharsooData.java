/*
 * Read-only record of a name, an image and a params string.
 */
package com.jaldenia.charsoo.appusers.data;

public class FilterCharsooData {

    private String name;
    private String image;
    private String params;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getParams() {
        return params;
    }
}

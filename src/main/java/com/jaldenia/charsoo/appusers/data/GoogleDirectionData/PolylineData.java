/*
 * Holds one private points string with no accessor or setter.
 */
package com.jaldenia.charsoo.appusers.data.GoogleDirectionData;

public class PolylineData {

    private String points;
}

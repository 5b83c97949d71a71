/*
 * Wraps one points string, exposed only through a getter.
 */
package com.jaldenia.charsoo.appusers.data.GoogleDirectionData;

public class OverviewPolylineData {

    private String points;

    public String getPoints() {
        return points;
    }
}

/*
 * One route holding its OverviewPolylineData, exposed through a getter only.
 */
package com.jaldenia.charsoo.appusers.data.GoogleDirectionData;

public class RoutesData {

    private OverviewPolylineData overview_polyline;

    public OverviewPolylineData getOverview_polyline() {
        return overview_polyline;
    }
}

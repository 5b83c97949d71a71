/*
 * Direction reply with a status string and a list of RoutesData; only getters exist.
 */
package com.jaldenia.charsoo.appusers.data.GoogleDirectionData;

import java.util.List;

public class GoogleDirectionResponse {

    private String status;
    private List<RoutesData> routes;

    public String getStatus() {
        return status;
    }

    public List<RoutesData> getRoutes() {
        return routes;
    }
}

/*
 * Mutable holder for one step of a route: distance and duration as TextValueData, start and end
 * points as LatLngData, an instruction string, a travel mode string and a PolylineData. It does no
 * parsing or checking; each getter returns exactly the reference its setter last stored, and every
 * field is null until set.
 */
package com.jaldenia.charsoo.appusers.data.GoogleDirectionData;

public class StepsData {
    private TextValueData distance;
    private TextValueData duration;
    private LatLngData end_location;
    private LatLngData start_location;
    /**
     * Stored as given, so the text may carry HTML markup that a caller must render or strip before
     * showing it as plain text.
     */
    private String html_instructions;
    private String travel_mode;
    private PolylineData polyline;

    public TextValueData getDistance() {
        return distance;
    }

    public void setDistance(TextValueData distance) {
        this.distance = distance;
    }

    public TextValueData getDuration() {
        return duration;
    }

    public void setDuration(TextValueData duration) {
        this.duration = duration;
    }

    public LatLngData getEnd_location() {
        return end_location;
    }

    public void setEnd_location(LatLngData end_location) {
        this.end_location = end_location;
    }

    public LatLngData getStart_location() {
        return start_location;
    }

    public void setStart_location(LatLngData start_location) {
        this.start_location = start_location;
    }

    public String getHtml_instructions() {
        return html_instructions;
    }

    public void setHtml_instructions(String html_instructions) {
        this.html_instructions = html_instructions;
    }

    public String getTravel_mode() {
        return travel_mode;
    }

    public void setTravel_mode(String travel_mode) {
        this.travel_mode = travel_mode;
    }

    public PolylineData getPolyline() {
        return polyline;
    }

    public void setPolyline(PolylineData polyline) {
        this.polyline = polyline;
    }
}

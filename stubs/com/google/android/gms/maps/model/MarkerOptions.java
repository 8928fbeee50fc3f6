// Stand-in for Google Play services maps' MarkerOptions (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng myPosition;
    private BitmapDescriptor myIcon;
    private String myTitle;
    private String mySnippet;

    public MarkerOptions position(LatLng latlng) {
        myPosition = latlng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        myIcon = iconDescriptor;
        return this;
    }

    public MarkerOptions title(String title) {
        myTitle = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mySnippet = snippet;
        return this;
    }

    public LatLng getPosition() {
        return myPosition;
    }

    public BitmapDescriptor getIcon() {
        return myIcon;
    }

    public String getTitle() {
        return myTitle;
    }

    public String getSnippet() {
        return mySnippet;
    }
}

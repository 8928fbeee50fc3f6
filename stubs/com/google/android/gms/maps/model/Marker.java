// Stand-in for Google Play services maps' Marker (com.google.android.gms:play-services-maps): a marker placed on a
// GoogleMap stand-in.
package com.google.android.gms.maps.model;

/**
 * Unlike Play services, a marker here is fixed once made and has no setters and no remove.
 */
public final class Marker {

    private final LatLng myPosition;
    private final BitmapDescriptor myIcon;
    private final String myTitle;
    private final String mySnippet;

    public Marker(MarkerOptions aOptions) {
        myPosition = aOptions.getPosition();
        myIcon = aOptions.getIcon();
        myTitle = aOptions.getTitle();
        mySnippet = aOptions.getSnippet();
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

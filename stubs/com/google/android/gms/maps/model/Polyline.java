// Stand-in for Google Play services maps' Polyline (com.google.android.gms:play-services-maps): a line drawn on a
// GoogleMap stand-in, holding a copy of its options' points.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> myPoints;
    private final int myColor;
    private final float myWidth;

    public Polyline(PolylineOptions aOptions) {
        myPoints = new ArrayList<LatLng>(aOptions.getPoints());
        myColor = aOptions.getColor();
        myWidth = aOptions.getWidth();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(myPoints);
    }

    public int getColor() {
        return myColor;
    }

    public float getWidth() {
        return myWidth;
    }
}

// Stand-in for Google Play services maps' PolylineOptions (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> myPoints = new ArrayList<LatLng>();
    private int myColor = 0xff000000;
    private float myWidth = 10f;

    public PolylineOptions add(LatLng point) {
        myPoints.add(point);
        return this;
    }

    public PolylineOptions color(int color) {
        myColor = color;
        return this;
    }

    public PolylineOptions width(float width) {
        myWidth = width;
        return this;
    }

    /**
     * @return the points added so far, in order (the live list)
     */
    public List<LatLng> getPoints() {
        return myPoints;
    }

    public int getColor() {
        return myColor;
    }

    public float getWidth() {
        return myWidth;
    }
}

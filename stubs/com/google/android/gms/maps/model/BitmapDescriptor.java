// Stand-in for Google Play services maps' BitmapDescriptor (com.google.android.gms:play-services-maps): a marker
// icon, here only the hue of a default marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final float myHue;

    BitmapDescriptor(float aHue) {
        myHue = aHue;
    }

    public float getHue() {
        return myHue;
    }
}

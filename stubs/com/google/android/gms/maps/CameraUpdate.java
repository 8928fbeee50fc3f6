// Stand-in for Google Play services maps' CameraUpdate (com.google.android.gms:play-services-maps): where the
// camera is asked to go (here only "fit these bounds with this padding").
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLngBounds myBounds;
    private final int myPadding;

    CameraUpdate(LatLngBounds aBounds, int aPadding) {
        myBounds = aBounds;
        myPadding = aPadding;
    }

    public LatLngBounds getBounds() {
        return myBounds;
    }

    public int getPadding() {
        return myPadding;
    }
}

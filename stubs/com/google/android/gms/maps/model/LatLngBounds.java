// Stand-in for Google Play services maps' LatLngBounds (com.google.android.gms:play-services-maps): the smallest
// box holding the points given to its Builder (plain min/max, no wrap at the date line).
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder {

        private double mySouth = Double.POSITIVE_INFINITY;
        private double myNorth = Double.NEGATIVE_INFINITY;
        private double myWest = Double.POSITIVE_INFINITY;
        private double myEast = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            mySouth = Math.min(mySouth, point.latitude);
            myNorth = Math.max(myNorth, point.latitude);
            myWest = Math.min(myWest, point.longitude);
            myEast = Math.max(myEast, point.longitude);
            return this;
        }

        /**
         * @throws IllegalStateException when no point was included
         */
        public LatLngBounds build() {
            if (mySouth > myNorth) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(mySouth, myWest), new LatLng(myNorth, myEast));
        }
    }
}

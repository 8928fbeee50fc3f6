// Stand-in for Google Play services location's LocationRequest (com.google.android.gms:play-services-location).
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int myPriority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long myInterval = 60 * 60 * 1000;
    private long myFastestInterval = myInterval / 6;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        myPriority = priority;
        return this;
    }

    /**
     * Unlike Play services, this accepts negative millis and leaves a fastest interval never set
     * unchanged rather than making it millis / 6.
     */
    public LocationRequest setInterval(long millis) {
        myInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        myFastestInterval = millis;
        return this;
    }

    public int getPriority() {
        return myPriority;
    }

    public long getInterval() {
        return myInterval;
    }

    public long getFastestInterval() {
        return myFastestInterval;
    }
}

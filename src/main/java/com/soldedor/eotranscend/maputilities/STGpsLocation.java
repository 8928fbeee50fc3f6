package com.soldedor.eotranscend.maputilities;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

/**
 * One-shot current location: startListen listens to the enabled providers and the first fix goes,
 * on the main thread, to the listener. A fix that comes before the listener is set is kept and
 * delivered when it is set. Listening stops with the delivery or with stopListen.
 */
public class STGpsLocation {

    /** Receives the current location */
    public interface onCurrentLocationReceive {
        void onCurrentLocationReceive(Location aLocation);
    }

    /** A last known location younger than this counts as current */
    private static final long FRESH_MILLIS = 2 * 60 * 1000;

    private LocationManager myLocationManager;
    private onCurrentLocationReceive myListener;
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private boolean isListening;
    /** Fix waiting for delivery */
    private Location myFix;

    private LocationListener myLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location aLocation) {
            onFix(aLocation);
        }

        @Override
        public void onStatusChanged(String aProvider, int aStatus, Bundle aExtras) {
        }

        @Override
        public void onProviderEnabled(String aProvider) {
        }

        @Override
        public void onProviderDisabled(String aProvider) {
        }
    };

    private Runnable myDeliver = new Runnable() {
        @Override
        public void run() {
            if (isListening && myFix != null && myListener != null) {
                Location aLocation = myFix;
                stopListen();
                myListener.onCurrentLocationReceive(aLocation);
            }
        }
    };

    public STGpsLocation(FragmentActivity aContext) {
        myLocationManager = (LocationManager) aContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Starts listening; a fresh last known location counts as the fix at once */
    public void startListen() {
        stopListen();
        isListening = true;
        for (String aProvider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (myLocationManager.isProviderEnabled(aProvider)) {
                    myLocationManager.requestLocationUpdates(aProvider, 0, 0, myLocationListener, Looper.getMainLooper());
                    Location aLast = myLocationManager.getLastKnownLocation(aProvider);
                    if (aLast != null && System.currentTimeMillis() - aLast.getTime() < FRESH_MILLIS) {
                        onFix(aLast);
                    }
                }
            } catch (Exception e) {
                // No location permission, or no such provider on this device.
                e.printStackTrace();
            }
        }
    }

    /** Stops listening and drops an undelivered fix. Safe to call at any time. */
    public void stopListen() {
        isListening = false;
        myFix = null;
        try {
            myLocationManager.removeUpdates(myLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCurrentLocationReceiveListener(onCurrentLocationReceive aListener) {
        myListener = aListener;
        if (myFix != null) {
            myHandler.post(myDeliver);
        }
    }

    private void onFix(Location aLocation) {
        if (isListening && myFix == null) {
            myFix = aLocation;
            myHandler.post(myDeliver);
        }
    }

}

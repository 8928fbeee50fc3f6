/*
 * Keeps the newest location fix from the GPS and network providers. The constructor and every
 * canGetLocation call register this object for updates on each enabled provider and feed it that
 * provider's last known fix. onLocationChanged keeps whichever fix has the latest time. A
 * lifecycle callback on the application stops the updates when the activity given to the
 * constructor is destroyed.
 */
package com.soldedor.eotranscend.maputilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * Keeps the device's latest known location from the GPS and network providers, and listens to
 * them so it stays fresh.
 */
public class STGpsTracker implements LocationListener {

    /**
     * Providers are checked in this order, so when both last known fixes carry the same time the
     * network one wins through the >= test.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private FragmentActivity myContext;
    private LocationManager myLocationManager;
    private Location myLocation;
    private boolean isProviderEnabled;

    public STGpsTracker(FragmentActivity aContext) {
        myContext = aContext;
        myLocationManager = (LocationManager) aContext.getSystemService(Context.LOCATION_SERVICE);
        // The callback is registered on the application, since this tracker gets no lifecycle
        // calls of its own.
        aContext.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity anActivity, Bundle aState) {
            }

            @Override
            public void onActivityStarted(Activity anActivity) {
            }

            @Override
            public void onActivityResumed(Activity anActivity) {
            }

            @Override
            public void onActivityPaused(Activity anActivity) {
            }

            @Override
            public void onActivityStopped(Activity anActivity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity anActivity, Bundle aState) {
            }

            @Override
            public void onActivityDestroyed(Activity anActivity) {
                // The callback hears about every activity of the app; only the one passed to the
                // constructor ends tracking.
                if (anActivity == myContext) {
                    myLocationManager.removeUpdates(STGpsTracker.this);
                    anActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        getLocation();
    }

    /**
     * Listens to the enabled providers (a repeated request replaces the earlier one) and takes the
     * newest of their last known locations.
     */
    private void getLocation() {
        // Reset on each call so that a provider switched off since the last check is reported as
        // off.
        isProviderEnabled = false;
        for (String aProvider : PROVIDERS) {
            try {
                if (myLocationManager.isProviderEnabled(aProvider)) {
                    isProviderEnabled = true;
                    // Asks for at most one update a minute (60000 ms), and only after the device
                    // has moved 10 m, delivered on the main thread.
                    myLocationManager.requestLocationUpdates(aProvider, 60000, 10, this, Looper.getMainLooper());
                    onLocationChanged(myLocationManager.getLastKnownLocation(aProvider));
                }
            } catch (Exception e) {
                // No location permission, or no such provider on this device.
                e.printStackTrace();
            }
        }
    }

    /** @return true when GPS or network location is on and a location is known */
    public boolean canGetLocation() {
        getLocation();
        // myLocation survives from earlier calls, so an old fix still counts as soon as any
        // provider is on again.
        return isProviderEnabled && myLocation != null;
    }

    public double getLatitude() {
        // Returns 0 when no fix is known, which is also a real coordinate, so check canGetLocation
        // first.
        return myLocation != null ? myLocation.getLatitude() : 0;
    }

    public double getLongitude() {
        return myLocation != null ? myLocation.getLongitude() : 0;
    }

    public LatLng getLatLng() {
        return new LatLng(getLatitude(), getLongitude());
    }

    /**
     * @return the distance between two points given in decimal degrees, e.g. "12.34 km"
     */
    public String getDistanceInKM(String aFromLat, String aFromLng, String aToLat, String aToLng) {
        float[] aResults = new float[1];
        // Double.parseDouble throws on null or non-numeric text, so the caller must pass
        // decimal-degree strings.
        Location.distanceBetween(Double.parseDouble(aFromLat), Double.parseDouble(aFromLng),
                Double.parseDouble(aToLat), Double.parseDouble(aToLng), aResults);
        // Example: 12345.6 m becomes 12.3456 km and prints as "12.35 km"; Locale.US keeps the dot
        // as the decimal sign.
        return String.format(Locale.US, "%.2f km", aResults[0] / 1000);
    }

    /** Asks the user to turn location on, with a button opening the location settings */
    public void showSettingsAlert() {
        new AlertDialog.Builder(myContext)
                .setTitle("Location settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface aDialog, int aWhich) {
                        myContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface aDialog, int aWhich) {
                        aDialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onLocationChanged(Location aLocation) {
        // Example: with a stored fix at time 1000, a fix stamped 900 is ignored and one stamped
        // 1000 replaces it. Null last known fixes are skipped.
        if (aLocation != null && (myLocation == null || aLocation.getTime() >= myLocation.getTime())) {
            myLocation = aLocation;
        }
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

}

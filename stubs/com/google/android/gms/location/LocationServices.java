// Stand-in for Google Play services location's LocationServices (com.google.android.gms:play-services-location),
// which needs Google's host app. Its SettingsApi reads the platform LocationManager instead: a high-accuracy request
// needs the GPS provider on, any other request GPS or network; when that is not met the status is
// RESOLUTION_REQUIRED, resolved by the system's location settings screen.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class LocationServices {

    public static final Api API = new Api();

    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                LocationSettingsRequest locationSettingsRequest) {
            LocationManager aManager = (LocationManager) client.getContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsOn = aManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkOn = aManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean isMet = true;
            for (LocationRequest aRequest : locationSettingsRequest.getLocationRequests()) {
                if (aRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                    isMet &= isGpsOn;
                } else {
                    isMet &= isGpsOn || isNetworkOn;
                }
            }
            Status aStatus = isMet ? new Status(LocationSettingsStatusCodes.SUCCESS)
                    : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return new PendingResult<LocationSettingsResult>(new LocationSettingsResult(aStatus));
        }
    };

    private LocationServices() {
    }
}

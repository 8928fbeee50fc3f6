// Stand-in for Google Play services location's LocationSettingsResult (com.google.android.gms:play-services-location).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Holds only the status, while the Play services result also carries LocationSettingsStates.
 */
public final class LocationSettingsResult implements Result {

    private final Status myStatus;

    public LocationSettingsResult(Status aStatus) {
        myStatus = aStatus;
    }

    @Override
    public Status getStatus() {
        return myStatus;
    }
}

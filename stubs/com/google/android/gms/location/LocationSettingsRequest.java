// Stand-in for Google Play services location's LocationSettingsRequest (com.google.android.gms:play-services-location):
// the location requests whose settings are to be checked.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {

    private final List<LocationRequest> myRequests;
    private final boolean isAlwaysShow;

    private LocationSettingsRequest(List<LocationRequest> aRequests, boolean aAlwaysShow) {
        myRequests = aRequests;
        isAlwaysShow = aAlwaysShow;
    }

    public List<LocationRequest> getLocationRequests() {
        return myRequests;
    }

    public boolean isAlwaysShow() {
        return isAlwaysShow;
    }

    public static final class Builder {

        private final List<LocationRequest> myRequests = new ArrayList<LocationRequest>();
        private boolean isAlwaysShow = false;

        public Builder addLocationRequest(LocationRequest request) {
            myRequests.add(request);
            return this;
        }

        /**
         * Only stored here: the LocationServices settings check ignores it, while Google Play
         * services uses it to change the wording of its location dialog.
         */
        public Builder setAlwaysShow(boolean show) {
            isAlwaysShow = show;
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<LocationRequest>(myRequests), isAlwaysShow);
        }
    }
}

// Stand-in for Google Play services maps' UiSettings (com.google.android.gms:play-services-maps): the map's
// control switches, kept so a run can read them.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean isZoomControlsEnabled = false;
    private boolean isCompassEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        isZoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        isCompassEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return isZoomControlsEnabled;
    }

    public boolean isCompassEnabled() {
        return isCompassEnabled;
    }
}

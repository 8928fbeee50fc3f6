// Stand-in for Google Play services maps' GoogleMap (com.google.android.gms:play-services-maps), which needs
// Google's services to draw. It keeps what the app gives it (markers, polylines, camera) for a run or test to read.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final List<Marker> myMarkers = new ArrayList<Marker>();
    private final List<Polyline> myPolylines = new ArrayList<Polyline>();
    private final UiSettings myUiSettings = new UiSettings();
    private CameraUpdate myCameraUpdate;
    private boolean isMyLocationEnabled = false;

    GoogleMap() {
    }

    /**
     * Removes every marker and polyline.
     */
    public void clear() {
        myMarkers.clear();
        myPolylines.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
        isMyLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return myUiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker aMarker = new Marker(options);
        myMarkers.add(aMarker);
        return aMarker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline aPolyline = new Polyline(options);
        myPolylines.add(aPolyline);
        return aPolyline;
    }

    /**
     * The camera moves at once: the update becomes the current camera.
     */
    public void animateCamera(CameraUpdate update) {
        myCameraUpdate = update;
    }

    //! Read by runs and tests: what the map shows now.

    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(myMarkers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<Polyline>(myPolylines);
    }

    /**
     * @return the last camera update asked for, or null
     */
    public CameraUpdate getCameraUpdate() {
        return myCameraUpdate;
    }

    public boolean isMyLocationEnabled() {
        return isMyLocationEnabled;
    }
}

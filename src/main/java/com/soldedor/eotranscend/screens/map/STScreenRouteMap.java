/*
 * Shows a route from the device's current position to an event location on a Google map, along
 * with the straight-line distance. onCreateView inflates the layout and creates the helpers. It
 * then reads arguments to pick the destination: arguments if present, otherwise the session. It
 * writes the distance text and, if GPS and internet are available, asks the nested map fragment
 * for its map. Once the map is ready, an AsyncTask clears the shared static route list, requests
 * directions, and reverse-geocodes the start. Its onPostExecute either draws markers, the polyline
 * and the camera bounds, or offers a retry dialog.
 */
package com.soldedor.eotranscend.screens.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.maputilities.STGetDirectionValues;
import com.soldedor.eotranscend.maputilities.STGpsTracker;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class STScreenRouteMap extends Fragment implements STCommonValues {

    public static final String TAG = STScreenRouteMap.class.getSimpleName();

    /**
     * Cleared in onDestroyView so the inflated layout does not outlive the fragment's view.
     */
    private View myView;

    private STNetworkManager myNetworkManager;
    private STGpsTracker myGpsTracker;
    private STProgressDialog myProgressDialog;
    private STSession mySession;
    private TextView myTXTDistanceKm;

    private STGetDirectionValues myDirectionValues;

    private AsynTaskToGetDirection myAsynTaskToGetDirection;

    /**
     * Static, so it is shared by every instance and by the background task; each direction request
     * clears it first, and drawing only happens when it is non-empty afterward.
     */
    public static ArrayList<LatLng> myPolylinePosition = new ArrayList<LatLng>();

    /**
     * Only read in this class; its first point gets the start marker and the point at the list's
     * last index gets the event marker.
     */
    public static PolylineOptions myPolyline = null;


    private GoogleMap myGoogleMap = null;
    /**
     * Passed to newLatLngBounds as padding in pixels around the route, not as a zoom level.
     */
    private int DEFAULT_ZOOM = 30;

    private ArrayList<LatLng> myLatLng;

    /**
     * Stays empty when no venue argument is given, and is then replaced by the session venue.
     */
    private String myEventLocationSTR = "";

    /**
     * True only when the fragment was created with arguments; selects argument coordinates over
     * session coordinates.
     */
    private boolean loadScheduleLocation = false;

    private String myLatitudeStr;
    private String myLongitudeStr;
    private String myEventTitleStr = "Event Location";

    private String myStartAddress = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "On Create Called");
        try {
            // A view kept from an earlier inflation must be detached from its old parent. If the
            // inflate below throws, that same view is returned again.
            if (myView != null) {
                ViewGroup parent = (ViewGroup) myView.getParent();
                if (parent != null)
                    parent.removeView(myView);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // If inflation throws, myView keeps its earlier value, which is null on first
            // creation; the null view then fails inside classAndWidgetInitialize's try block.
            myView = inflater.inflate(R.layout.screen_route_map, container,
                    false);
        } catch (InflateException e) {

        }

        classAndWidgetInitialize(myView);

        return myView;
    }

    private void classAndWidgetInitialize(View aView) {
        try {
            // Helpers are created before getIntentValue, which reads from the session and GPS
            // tracker.
            myNetworkManager = new STNetworkManager();
            myGpsTracker = new STGpsTracker(getActivity());
            myDirectionValues = new STGetDirectionValues(getActivity());
            mySession = new STSession(getActivity());

            myTXTDistanceKm = (TextView) aView.findViewById(R.id.screen_route_map_TXT_total_distance);

            getIntentValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getIntentValue() {

        Bundle aBundle = getArguments();

        if (aBundle != null) {
            loadScheduleLocation = true;
            // Keys are read exactly as spelled; "latitude" and "longtitude" end up joined by
            // getEventLatLng.
            myLatitudeStr = aBundle.getString("latitude");
            myLongitudeStr = aBundle.getString("longtitude");
            myEventTitleStr = aBundle.getString("value");
            // An empty default lets the session fallback below apply when no venue is passed.
            myEventLocationSTR = aBundle.getString("VENUE", "");

        } else {
            loadScheduleLocation = false;
        }

        // Example: with no arguments, "" becomes the session's event venue.
        myEventLocationSTR = myEventLocationSTR.equals("") ? mySession.getEventVenue() : myEventLocationSTR;

        // Map setup comes first; the distance text is set afterward whether or not GPS or internet
        // is available.
        checkGpsStatus();

        myTXTDistanceKm.setText(getDistanceKM());
    }

    private String getDistanceKM() {

        String result = "";
        try {
            // Both ends are passed as strings; an unparsable event coordinate arrives as "0.0".
            result = myGpsTracker.getDistanceInKM(
                    convertToString(getFromLatitude()), convertToString(getFromLongitude()),
                    convertToString(getToLatitude()), convertToString(getToLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private String convertToString(double aLatLngValue) {

        String result = " ";
        try {
            result = String.valueOf(aLatLngValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void checkGpsStatus() {
        try {
            if (myGpsTracker.canGetLocation()) {

                if (checkInternet()) {
                    googleMapInitialize();
                }
            } else {
                // Without a location, no map is requested; only the settings alert is shown.
                myGpsTracker.showSettingsAlert();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void googleMapInitialize() {
        try {


            // The map fragment must be declared in the inflated layout under screen_route_MAP; the
            // callback runs later, once the map is ready.
            SupportMapFragment aMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.screen_route_MAP);
            aMapFragment.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap googleMap) {
                    myGoogleMap = googleMap;
                    if (myGoogleMap != null) {
                        // Clearing removes markers and polylines left from an earlier load before
                        // drawing again.
                        myGoogleMap.clear();
                        setGoogleMap();
                        getTotalDistance();

                        if (myGoogleMap == null) {
                            Toast.makeText(getActivity(), "Sorry! unable to create map", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        } catch (Exception aError) {
            Log.e(TAG, aError.getMessage());
            aError.printStackTrace();

        }

    }

    private void setGoogleMap() {

        myGoogleMap.setMyLocationEnabled(false);
        myGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        myGoogleMap.getUiSettings().setCompassEnabled(true);

    }


    private void getTotalDistance() {

        try {
            // Index 0 is the device origin and index 1 is the event destination.
            myLatLng = new ArrayList<>();
            myLatLng.add(myGpsTracker.getLatLng());

            // Example: "12.5,77.1" splits into "12.5" and "77.1" for the destination LatLng.
            String[] aString = getEventLatLng().split(",");
            ArrayList<String> aLatLng = new ArrayList<>(Arrays.asList(aString));

            myLatLng.add(new LatLng(Double.parseDouble(aLatLng.get(0)), Double.parseDouble(aLatLng.get(1))));

            if (myLatLng.size() == 2) {
                LatLng origin = myLatLng.get(0);
                LatLng dest = myLatLng.get(1);

                myAsynTaskToGetDirection = new AsynTaskToGetDirection(origin, dest);
                // Runs without parameters; origin and destination travel through the constructor.
                myAsynTaskToGetDirection.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myAsynTaskToGetDirection != null) {
            // With AsyncTask, a cancelled task does not reach onPostExecute, so no drawing happens
            // on a torn-down view.
            myAsynTaskToGetDirection.cancel(true);
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // manually removing the map fragment
        try {
            SupportMapFragment aMapFragment =  (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.screen_route_MAP);
            if(aMapFragment!=null)
            {
                // Removed synchronously so the nested map is gone before the view is released.
                getChildFragmentManager().beginTransaction()
                        .remove(aMapFragment).commitNowAllowingStateLoss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        myView = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    private double getFromLatitude() {

        return myGpsTracker.getLatitude();
    }

    private double getFromLongitude() {
        return myGpsTracker.getLongitude();
    }

    private double getToLatitude() {
        double result = 0.0;
        try {
            // Example: "12.5,77.1" gives 12.5; unparsable text leaves the 0.0 default.
            result = Double.parseDouble(getEventLatLng().split(",")[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    private double getToLongitude() {

        double result = 0.0;
        try {
            result = Double.parseDouble(getEventLatLng().split(",")[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }


    private String getEventLatLng() {
        // Example: latitude "12.5" and longitude "77.1" from arguments give "12.5,77.1".
        return loadScheduleLocation ? myLatitudeStr + "," + myLongitudeStr
                : mySession.getEventLatLng();
    }

    private void drawRouteOnMap() {
        LatLngBounds.Builder aBuilder = new LatLngBounds.Builder();
        // The bounds cover every route point, so the camera move below fits the whole route.
        for (int i = 0; i < myPolylinePosition.size(); i++) {
            aBuilder.include(myPolylinePosition.get(i));
        }

        //Put marker on source and destination point
        LatLng aLatLng = myPolyline.getPoints().get(0);
        // The first polyline point gets a green marker, labelled with the reverse-geocoded start
        // address.
        placeMarker(aLatLng, BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN),
                "Current Location", myStartAddress);

        //Draw polyline on google map
        myGoogleMap.addPolyline(myPolyline);

        // The list size picks the last index, e.g. 40 positions give points index 39, which
        // receives the red event marker.
        aLatLng = myPolyline.getPoints().get(myPolylinePosition.size() - 1);
        placeMarker(aLatLng, BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED),
                myEventTitleStr, myEventLocationSTR);

        //move map to fit the whole route
        LatLngBounds bounds = aBuilder.build();
        // The camera is animated to the bounds, with DEFAULT_ZOOM pixels of padding.
        myGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                bounds, DEFAULT_ZOOM));
    }

    private String getAddress(LatLng latLng) {
        String aAddress = "";

        try {

            List<Address> addresses = null;
            String address = "";
            String city = "";

            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                // At most one result is requested; only its first address lines are used.
                addresses = geocoder
                        .getFromLocation(latLng.latitude, latLng.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            address = addresses.get(0).getAddressLine(0);
            city = addresses.get(0).getAddressLine(1);
            addresses.get(0).getAddressLine(2);

            // Example: lines "Main St" and "Springfield" give "Main St, Springfield"; any
            // exception leaves "".
            aAddress = address + ", " + city;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aAddress;
    }

    public void placeMarker(LatLng latLng, BitmapDescriptor defaultMarker,
                            String aTitle, String aAddress) {
        myGoogleMap.addMarker(new MarkerOptions().position(latLng)
                .icon(defaultMarker).title(aTitle).snippet(aAddress));
    }

    public void showAlert(FragmentActivity aCtx, String aTitle,
                          String aContentToShow, Boolean aStatus) {

        try {

            // The "Later" button only closes the dialog. "Try again" re-checks the connection and
            // reruns the whole direction request.
            new AlertDialog.Builder(STHelper.getThemedAlert(aCtx))
                    .setTitle(aTitle)
                    .setMessage(aContentToShow)
                    .setCancelable(true)
                    .setIcon(android.R.drawable.stat_notify_error)
                    .setNegativeButton("Later",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {

                                }
                            })
                    .setPositiveButton("Try again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {

                                    if (checkInternet()) {
                                        getTotalDistance();
                                    }

                                }
                            }).show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean checkInternet() {
        return myNetworkManager.isInternetOn(getActivity());
    }


    /**
     * Async task that fetches the directions between two points
     */
    private class AsynTaskToGetDirection extends
            AsyncTask<String, Void, String> {

        private LatLng myOrigin = null;
        private LatLng myDestination = null;


        public AsynTaskToGetDirection(LatLng origin, LatLng dest) {
            myOrigin = origin;
            myDestination = dest;
        }


        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            myProgressDialog = new STProgressDialog(getActivity());
            // Touching outside does not dismiss the dialog; the back button cancels it, which also
            // cancels the task.
            myProgressDialog.setCanceledOnTouchOutside(false);
            myProgressDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Goes through the outer field, which holds this task while it is the
                            // latest one started.
                            myAsynTaskToGetDirection.cancel(true);
                        }
                    });
            myProgressDialog.show();

        }

        protected String doInBackground(String... url) {

            try {

                // Cleared on the background thread before the request, so points from an earlier
                // run are never drawn with the new route.
                myPolylinePosition.clear();
                myStartAddress = "";
                myDirectionValues.getDirectionVlaues(myOrigin, myDestination);
                if (myPolyline != null && myPolylinePosition.size() > 0) {
                    // Reverse geocoding blocks, so it runs here rather than on the main thread;
                    // the start address stays "" when no route came back.
                    myStartAddress = getAddress(myPolyline.getPoints().get(0));
                }

            } catch (Exception e) {
                Log.e("Background Task", e.toString());
            }

            // The result is always null; onPostExecute decides what to do from the shared list's
            // size.
            return null;
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Dismiss the progress dialog
                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                // An empty list, from a failed request or an exception caught above, leads to the
                // retry dialog instead of drawing.
                if (myPolylinePosition.size() > 0) {
                    drawRouteOnMap();
                } else {
                    showAlert(getActivity(), "Error", "Could not get direction try again", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

}

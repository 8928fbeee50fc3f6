/*
 * Builds a directions URL from the base_url resource and two coordinates, reads the whole HTTP
 * answer, and, when its JSON response_code is "1", copies the "points" array into the two static
 * route holders on STScreenRouteMap. Both holders are reset first, so a caller sees either the
 * complete new route or an empty one. Failures are only printed.
 */
package com.soldedor.eotranscend.maputilities;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.screens.map.STScreenRouteMap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches a route from the server's directions call for STScreenRouteMap.
 */
public class STGetDirectionValues {

    private FragmentActivity myContext;

    public STGetDirectionValues(FragmentActivity aContext) {
        myContext = aContext;
    }

    /**
     * Asks {base_url}directions for the route between the two points, and puts its points, in
     * order, into STScreenRouteMap.myPolylinePosition and STScreenRouteMap.myPolyline. On any
     * failure both are left empty. Blocks: call it off the main thread.
     */
    public void getDirectionVlaues(LatLng aOrigin, LatLng aDestination) {
        STScreenRouteMap.myPolylinePosition.clear();
        // A new PolylineOptions object replaces the old one, so code still holding the earlier
        // object keeps its old points.
        STScreenRouteMap.myPolyline = new PolylineOptions().color(Color.BLUE).width(8);
        HttpURLConnection aConnection = null;
        try {
            // Example: origin (12.5, 80.25) and destination (13.0, 80.1) append
            // "directions?origin=12.5,80.25&destination=13.0,80.1". Double's text form always uses
            // a dot, so the device locale cannot change the query.
            String aUrl = myContext.getString(R.string.base_url) + "directions?origin="
                    + aOrigin.latitude + "," + aOrigin.longitude
                    + "&destination=" + aDestination.latitude + "," + aDestination.longitude;
            aConnection = (HttpURLConnection) new URL(aUrl).openConnection();
            aConnection.setConnectTimeout(15000);
            aConnection.setReadTimeout(15000);
            BufferedReader aReader = new BufferedReader(new InputStreamReader(aConnection.getInputStream(), "UTF-8"));
            StringBuilder aBody = new StringBuilder();
            String aLine;
            while ((aLine = aReader.readLine()) != null) {
                aBody.append(aLine);
            }
            aReader.close();

            JSONObject aJson = new JSONObject(aBody.toString());
            // optString gives "" for a missing key and "1" for a numeric 1, so a code sent as a
            // string and one sent as a number both work.
            if (!"1".equals(aJson.optString("response_code"))) {
                return;
            }
            JSONArray aPoints = aJson.getJSONArray("points");
            // Points are gathered here first so that a bad "lat" or "lng" midway throws before
            // anything is published, leaving the holders empty rather than half filled.
            ArrayList<LatLng> aRoute = new ArrayList<LatLng>();
            for (int i = 0; i < aPoints.length(); i++) {
                JSONObject aPoint = aPoints.getJSONObject(i);
                aRoute.add(new LatLng(aPoint.getDouble("lat"), aPoint.getDouble("lng")));
            }
            // Published only once the whole answer is read.
            for (LatLng aLatLng : aRoute) {
                STScreenRouteMap.myPolylinePosition.add(aLatLng);
                STScreenRouteMap.myPolyline.add(aLatLng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (aConnection != null) {
                aConnection.disconnect();
            }
        }
    }

}

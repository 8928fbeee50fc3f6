// Stand-in for Google Play services maps' SupportMapFragment (com.google.android.gms:play-services-maps): a
// support-v4 Fragment that shows a plain view and hands out one GoogleMap stand-in.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private final GoogleMap myGoogleMap = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView aView = new TextView(inflater.getContext());
        aView.setText("Map");
        aView.setGravity(Gravity.CENTER);
        aView.setBackgroundColor(Color.rgb(0xe5, 0xe3, 0xdf));
        return aView;
    }

    /**
     * Calls back on the main thread with this fragment's map.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(myGoogleMap);
            }
        });
    }
}

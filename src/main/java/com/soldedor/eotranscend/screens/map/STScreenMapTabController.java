/*
 * Hosts a two-tab map screen inside a FragmentTabHost. The tabs show the route map and the floor
 * map. The host is wired to this fragment's child fragment manager, so both tab fragments are
 * nested here rather than in the activity. When the view is destroyed, the no-internet fragment is
 * removed from the child manager at once. When the fragment itself is destroyed, the nested map
 * fragment is removed too. The tab host reference is then dropped.
 */
package com.soldedor.eotranscend.screens.map;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.values.STCommonValues;

public class STScreenMapTabController extends Fragment implements STCommonValues {

    public static final String TAG = STScreenMapTabController.class.getSimpleName();

    private FragmentTabHost myTabHost;

    private STFragmentMananager myFragmentManger;


    private static final String MAP_SCHEME = "menu";

    private static final String MAP_AUTHORITY = "Map";

    /**
     * Built once at class load from the scheme and authority constants above.
     */
    public static final Uri MAP_URI = new Uri.Builder().scheme(MAP_SCHEME).authority(MAP_AUTHORITY).build();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "on create view ");
        View aView = inflater.inflate(R.layout.screen_map_tab_controller, container, false);
        classAndWidgetInitialize(aView);
        return aView;
    }

    private void classAndWidgetInitialize(View aView) {

        myFragmentManger = new STFragmentMananager(getActivity());
        // The child manager, not the activity's, owns the tab fragments, so they are torn down
        // with this fragment.
        FragmentManager aFragmentManager = getChildFragmentManager();

        myTabHost = (FragmentTabHost) aView
                .findViewById(R.id.screen_maptab_tabhost);

        // Setup must run before any addTab call; tab fragments are placed into the
        // screen_maptab_tabcontent container.
        myTabHost.setup(getActivity(), aFragmentManager,
                R.id.screen_maptab_tabcontent);

        setTabSpecification();
    }

    private void setTabSpecification() {

        // Each tab is added with null arguments, so the route map tab always takes its destination
        // from the session rather than from arguments.
        myTabHost.addTab(
                myTabHost.newTabSpec("Route Map").setIndicator(
                        STHelper.createTabView(getActivity(), "Route Map")),
                STScreenRouteMap.class, null);

        myTabHost.addTab(
                myTabHost.newTabSpec("Floor Map").setIndicator(
                        STHelper.createTabView(getActivity(), "Floor Map")),
                STScreenFloorMap.class, null);

        // Runs after both tabs are added, so both indicators exist when the typeface is applied.
        STHelper.setTextTypeFace(myTabHost);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "On destroy");
     // manually removing the map fragment
        try {
            // The map fragment is looked up in this fragment's child manager; plain commit()
            // queues the removal rather than running it immediately.
            SupportMapFragment aMapFragment =  (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.screen_route_MAP);
            if(aMapFragment!=null)
            {
                getChildFragmentManager().beginTransaction()
                        .remove(aMapFragment).commit();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }



        myTabHost = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        try {
            STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
                    .findFragmentById(R.id.screen_map_tab_no_internet_connection_FRG);
            if(aFragment!=null)
            {
                // The removal runs synchronously and does not fail if state has already been
                // saved.
                getChildFragmentManager().beginTransaction()
                        .remove(aFragment).commitNowAllowingStateLoss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Puts an entry into the bundle before the superclass saves, so the saved state is never
        // empty.
        outState.putString( "BUGFIX" ,  "BUGFIX"  );
        super.onSaveInstanceState(outState);
    }
}

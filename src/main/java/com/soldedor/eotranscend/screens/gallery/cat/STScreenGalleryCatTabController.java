/*
 * Hosts a FragmentTabHost with two tabs, Photos and Videos, whose fragments are created by class
 * through this fragment's child fragment manager. It also exposes a URI built from the scheme
 * "menu" and the authority "Gallery", which this class does not use itself.
 */
package com.soldedor.eotranscend.screens.gallery.cat;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.values.STCommonValues;

public class STScreenGalleryCatTabController extends Fragment implements STCommonValues {
    public static final String TAG = STScreenGalleryCatTabController.class.getSimpleName();

    private static final String GALLERYTAB_SCHEME = "menu";
    private static final String GALLERYTAB_AUTHORITY = "Gallery";
    public static final Uri GALLERYTAB_URI = new Uri.Builder().scheme(GALLERYTAB_SCHEME).authority(GALLERYTAB_AUTHORITY).build();
    private FragmentTabHost myTabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
		                     Bundle savedInstanceState) {
	    Log.d(TAG, "on create view ");
	    View aView = inflater.inflate(R.layout.screen_gallery_cat_tab, container, false);
	    classAndWidgetInitialize(aView);
	    return aView;
    }

    private void classAndWidgetInitialize(View aView) {
	    FragmentManager aFragmentManager = getChildFragmentManager();

	    // Initialize FragmentTabHost
	    myTabHost = (FragmentTabHost) aView.findViewById(R.id.screen_gallerytab_tabhost);
	    // setup must run before any addTab call; passing the child fragment manager nests the tab
	    // fragments inside this fragment and places them in the tab content container.
	    myTabHost.setup(getActivity(), aFragmentManager, R.id.screen_gallerytab_tabcontent);
	    setTabSpecification();
    }

    /** manage tab specification **/
    private void setTabSpecification() {
        try {
            // The tags act as tab identifiers, and the fragments are created from their classes
            // with null arguments; Photos, added first, is the tab shown initially.
            myTabHost.addTab((myTabHost.newTabSpec("Photos").setIndicator(STHelper.createTabView(getActivity(), "Photos"))),
                    STScreenGalleryPhotosCategory.class, null);
            myTabHost.addTab((myTabHost.newTabSpec("Videos").setIndicator(STHelper.createTabView(getActivity(), "Videos"))),
                    STScreenGalleryVideosCategory.class, null);
            // Called after both tabs are added so the typeface call sees both indicators.
            STHelper.setTextTypeFace(myTabHost);

        } catch (Exception aError) {
            aError.printStackTrace();
        }
    }

    @Override
    public void onResume() {
	    super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

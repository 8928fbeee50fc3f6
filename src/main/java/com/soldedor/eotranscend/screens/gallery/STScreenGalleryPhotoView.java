/*
 * Shows gallery photos full screen in a swipeable pager, opened at the index passed in the
 * fragment's arguments. When the view is created, it finds the pager, the indicator and a database
 * helper. If arguments exist, it registers itself with a child no-internet fragment and then
 * either starts a background task or shows the no-internet layout. The task reads the flag "1"
 * gallery rows from the local database behind a progress dialog and, when rows exist, binds them
 * to the pager and indicator at the stored index. onDestroyView cancels the task, closes the
 * helper and removes the child fragment.
 */
package com.soldedor.eotranscend.screens.gallery;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.touchimageview.STExtendedViewPager;
import com.soldedor.eotranscend.touchimageview.STTouchImageView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;
import com.squareup.picasso.Callback;

import java.util.ArrayList;

/**
 * Implementing STRefreshListener lets the child no-internet fragment call onRefreshLayoutClick
 * when tapped.
 */
public class STScreenGalleryPhotoView extends Fragment implements STCommonValues, STWebserviceValues, STDataBaseValues, STRefreshListener
{
    public static final String TAG = STScreenGalleryPhotoView.class.getSimpleName();
    /**
     * Page index to open first. It stays 0 unless the "Position" argument sets it.
     */
    private int myPagerPosition = 0;
    private STNetworkManager        myNetworkManager;
    private View                    myView = null;
    private STExtendedViewPager     myViewPager;
    private STPageIndicator         myPageIndicator;
    private STDBHelper myDBHelper;
    /**
     * Holds the most recent load task so the dialog's cancel listener and onDestroyView can cancel
     * it.
     */
    private AsynTask                myAsynTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        myView = inflater.inflate(R.layout.screen_gallery_cat_photos_view, container, false);
        classAndWidgetInitialize(myView);
        return myView;
    }

    private void classAndWidgetInitialize(View aView)
    {
        myNetworkManager    = new STNetworkManager();
        // A new helper is created for each view and closed in onDestroyView.
        myDBHelper=new STDBHelper(getActivity());
        myViewPager         = (STExtendedViewPager) aView.findViewById(R.id.screen_gallery_view_VWPGR);
        myPageIndicator     = (STLinePageIndicator) aView.findViewById(R.id.screen_gallery_view_VWIND);
        // Runs last because the load path ends in loadValues, which needs the pager and indicator
        // found above.
        getGalleryData();
    }

    /**
     * To read the pager position from the arguments
     */
    private void getGalleryData()
    {
        Bundle aBundle = getArguments();
        // Without arguments nothing is loaded and the pager stays empty.
        if (aBundle != null)
        {
            // Bundle.getInt returns 0 when the key is absent, so a missing position opens the
            // first photo.
            myPagerPosition = aBundle.getInt("Position");
            loadInfo();
        }
    }

    private void loadInfo()
    {
        STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_gallery_image_view_no_internet_connection_FRG);
        // Routes a tap on the no-internet layout back to onRefreshLayoutClick on this fragment.
        aFragment.setonTapListener(this);
        if (checkInternet()) {startAsyn();} else {STHelper.showNoInternetConnection(myView, true);}
    }

    private void startAsyn()
    {
        // Checked again because this is also reached from the tap callback; when offline nothing
        // happens and the no-internet layout stays visible.
        if (checkInternet())
        {
            STHelper.showNoInternetConnection(myView, false);
            // An AsyncTask can be executed only once, so each load creates a fresh instance.
            myAsynTask = new AsynTask();
            myAsynTask.execute();
        }
    }

    /**
     * To get the gallery info list for the given photo flag
     */
    public ArrayList<STReturnValues.GalleryInfo> getImageListInfoAccCat(String photoflagid)
    {
        // Called from doInBackground, so the database read runs off the main thread.
        return myDBHelper.getGalleryInfoList(photoflagid);
    }

    /**
     * To initailize the view pager
     */
    private void loadValues(ArrayList<STReturnValues.GalleryInfo> aGalleryInfos)
    {
        // The current item is set after the adapter so the page exists; for example, Position 3
        // with 5 rows opens the fourth photo.
        myViewPager.setAdapter(new ImagePagerAdapter(aGalleryInfos, getActivity()));
        myViewPager.setCurrentItem(myPagerPosition);
        // The indicator is bound after the adapter so it can read the page count, then synced to
        // the same index.
        myPageIndicator.setViewPager(myViewPager);
        myPageIndicator.setCurrentItem(myPagerPosition);
    }

    /**
     * To check whether the internet is present or not
     */
    private boolean checkInternet()
    {
        return myNetworkManager.isInternetOn(getActivity());
    }

    /**
     * Pager adapter
     */
    private class ImagePagerAdapter extends PagerAdapter
    {
        private ArrayList<STReturnValues.GalleryInfo> myGalleryInfos;
        /**
         * The inflater comes from the activity when the adapter is constructed, so the fragment
         * must still be attached at that point.
         */
        private LayoutInflater  aInflater          = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        private boolean[]                               aBooleanArray;
        private STReturnValues myReturnValues;

        public ImagePagerAdapter(ArrayList<STReturnValues.GalleryInfo> aGalleryInfos, FragmentActivity aContext)
        {
            myGalleryInfos      = aGalleryInfos;
            aBooleanArray       = new boolean[myGalleryInfos.size()];
            myReturnValues      = new STReturnValues();
        }

        @Override
        public int getCount()
        {
            // The page count is fixed by the list given to the constructor.
            return myGalleryInfos.size();
        }

        private STReturnValues.GalleryInfo getGalleryInfo(int position)
        {
            return myGalleryInfos.get(position);
        }

        @Override
        public View instantiateItem(ViewGroup view, int position)
        {
            // Inflated without attaching, because the view is added to the pager explicitly below.
            View aImageLayout = aInflater.inflate(R.layout.layout_inflate_gallery_image_pager, view, false);
            STTouchImageView imageView = (STTouchImageView) aImageLayout.findViewById(R.id.imageViewTouch);
            final ProgressBar aProgressBar = (ProgressBar) aImageLayout.findViewById(R.id.layout_inflate_gallery_image_pager_PG);
            // The bar starts hidden; the image helper receives it along with the target view.
            aProgressBar.setVisibility(View.GONE);

            myReturnValues.getGalleryInfoInstance();
            final STReturnValues.GalleryInfo aGalleryInfo = getGalleryInfo(position);
            // The image at the row's URL is loaded asynchronously into the zoomable view through
            // the Picasso-based helper.
            STHelper.loadGalleryImagePicasso(getActivity(), aGalleryInfo.getGalleryUrlStr(), imageView, aProgressBar, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
            ((ViewPager) view).addView(aImageLayout, 0);
            // The page view itself serves as the page key, which is why isViewFromObject compares
            // identity.
            return aImageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Removes the same view that instantiateItem returned as the key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    }


    /**
     * life cycle method
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        try
        {
            if (myAsynTask != null) {
                // Cancelling makes AsyncTask skip onPostExecute, so a finished load cannot touch
                // this destroyed view.
                myAsynTask.cancel(true);
            }
            if (myDBHelper != null) {
                myDBHelper.close();
            }
            STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_gallery_image_view_no_internet_connection_FRG);
            if (aFragment != null) {
                // The synchronous commit that allows state loss removes the child immediately,
                // even after state has been saved.
                getChildFragmentManager().beginTransaction().remove(aFragment).commitNowAllowingStateLoss();
            }
        }
        catch (Exception e)
        {
            // Cleanup failures are printed and swallowed so destruction still completes.
            e.printStackTrace();
        }
    }

    /**
     * call back method
     */
    @Override
    public void onRefreshLayoutClick() {
        startAsyn();
    }

    private class AsynTask extends AsyncTask<Void, Void, Void>
    {
        private ArrayList<STReturnValues.GalleryInfo> aGalleryInfos;
        private STProgressDialog myProgressDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            myProgressDialog = new STProgressDialog(getActivity());
            // Outside taps do not close the dialog; a back-press cancel instead cancels the task
            // through the listener below.
            myProgressDialog.setCanceledOnTouchOutside(false);
            myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    myAsynTask.cancel(true);
                }
            });
            myProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // Uses flag "1", the same flag the grid screen reads, so the index passed from the
            // grid points to the same row here.
            aGalleryInfos = getImageListInfoAccCat("1");
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if (myProgressDialog.isShowing()) {myProgressDialog.dismiss();}
            // An empty result leaves the pager without an adapter.
            if (aGalleryInfos.size() > 0) {loadValues(aGalleryInfos);}
        }
    }
}

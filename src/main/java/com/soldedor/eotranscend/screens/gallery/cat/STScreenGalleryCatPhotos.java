/*
 * Shows a grid of gallery images for the one category named in the fragment arguments. When the
 * view is created it reads that category's stored images from the local database. If any exist it
 * shows them at once and starts a background service. Otherwise it checks the connection and runs
 * an AsyncTask that downloads the list, stores it and reloads the grid from the database. The
 * response code picks the outcome, and other outcomes retry up to a limit kept in a shared global
 * counter. Tapping an image opens a photo view fragment with the tapped position and category
 * name.
 */
package com.soldedor.eotranscend.screens.gallery.cat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

public class STScreenGalleryCatPhotos extends Fragment implements STCommonValues, STDataBaseValues, STWebserviceValues, STRefreshListener {

    /**
     * Besides logging, this value is sent as the "Webservice" extra when the background service is
     * started, so it identifies this screen to the service.
     */
    public static final String TAG = STScreenGalleryCatPhotos.class.getSimpleName();
    private FragmentActivity myContext;
    private STFragmentMananager myFragmentMananager;
    private STDBHelper myDBHelper;
    private STNetworkManager myNetworkManager;
    private STWebservices myWebservices;
    /**
     * Kept so loadInfo and the task callbacks can toggle the no-internet and no-data layouts
     * later; if inflation throws it stays null and onCreateView returns null.
     */
    private View myView = null;
    /**
     * Static, so every instance and the static getter share one value; the most recently opened
     * category overwrites it for all of them. Queries, requests and titles in this class use the
     * instance's own copy.
     */
    public static String myCategoryNameStr;
    /**
     * Per-instance category used for the database query, the download request, the service extra
     * and the title passed when opening the photo view; without fragment arguments it stays empty.
     */
    private String myScreenCategoryNameStr = "";
    protected GridView myGridView;
    /**
     * Holds the latest task so onDestroyView and the progress dialog's cancel can stop it; each
     * retry replaces it with a new instance.
     */
    private AsynTask myAsynTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            myView = inflater.inflate(R.layout.screen_gallery_cat_photos_grid, container, false);
            //This method to initialize class and widget
            classAndWidgetInitialize(myView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myView;
    }

    private void classAndWidgetInitialize(View aView) {
        try {
            myContext = getActivity();
            myNetworkManager = new STNetworkManager();
            myFragmentMananager = new STFragmentMananager(getActivity());
            myDBHelper = new STDBHelper(getActivity());
            myWebservices = new STWebservices(getActivity());
            myGridView = (GridView) aView.findViewById(R.id.screen_gallery_cat_photos_grid_gridView);
            // Must run last, because getGalleryData reads through myDBHelper and may set an
            // adapter on myGridView.
            getGalleryData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****************** This method will be called when the category positions are clicked ****************/
    private void clickListener(final ArrayList<STReturnValues.GalleryInfo> aGalleryInfo) {

        // The listener captures the same list given to the adapter, and each loadValues call
        // installs a new one, so tapped positions always index the list currently shown.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View aView,
                                    int position, long id) {
                Bundle aBundle = new Bundle();
                aBundle.putInt("Position", position);
                // The name comes from the tapped record, while the title passed to updateContent
                // is this screen's category name.
                aBundle.putString("Gallery Category Name", aGalleryInfo.get(position).getCategoryName());
                myFragmentMananager.updateContent(new STScreenGalleryCatPhotoView(), null,
                        STScreenGalleryCatPhotoView.TAG, myScreenCategoryNameStr, aBundle);
            }
        });
    }

    /********************* Load stored gallery data or fetch it **********************/
    private void getGalleryData() {
        try {
            Bundle mBundle = getArguments();
            // Without arguments nothing is read or downloaded and the grid stays empty.
            if (mBundle != null) {
                // Must be set before the database read and the service start below, since both
                // take the name from myScreenCategoryNameStr.
                setCategoryNameStr(mBundle.getString("Gallery Category Name"));
                myScreenCategoryNameStr = myCategoryNameStr;
                ArrayList<STReturnValues.GalleryInfo> mImageListInfoAccCat = getImageListInfoAccCat();
                // Stored rows are shown first and the service is started; the blocking download
                // with its progress dialog runs only when nothing is stored yet.
                if (mImageListInfoAccCat.size() > 0) {
                    /******** If data download successfully or data already present, values load in list **********/
                    loadValues(mImageListInfoAccCat);
                    getInfoFromBackGround();
                } else
                    loadInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***** This method will load gallery info when the app run for the first time and check the internet connection *****/
    private void loadInfo() {

        // The cast requires the child fragment in this layout to be STNoInternetConnection;
        // registering this screen means a tap on it calls onRefreshLayoutClick, which retries the
        // download.
        STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_gallery_cat_photos_grid_image_no_internet_connection_FRG);
        aFragment.setonTapListener(this);
        if (checkInternet()) {
            /********** start asynctask **********/
            startAsyn();
        } else
            STHelper.showNoInternetConnection(myView, true);
    }

    /********** start asynctask **********/
    private void startAsyn() {
        // Checked again because retries and refresh taps call this method directly; when offline
        // it does nothing and leaves the current layouts as they are.
        if (checkInternet()) {
            STHelper.showNoInternetConnection(myView, false);
            STHelper.showNoDataLayout(myView, false, "");
            // A new instance is needed each time, since an AsyncTask can be executed only once.
            myAsynTask = new AsynTask();
            myAsynTask.execute();
        }
    }

    /********** Call Service For Background Task **********/
    private void getInfoFromBackGround() {
        Intent mIntent = new Intent(getActivity(), STService.class);
        mIntent.putExtra("Webservice", TAG);
        mIntent.putExtra("Gallery Category Name", myScreenCategoryNameStr);
        getActivity().startService(mIntent);
    }

    /** This method will be called when values are fetched */
    public void loadValues(ArrayList<STReturnValues.GalleryInfo> aGalleryInfo) {
        try {
            // A fresh adapter replaces the whole grid contents, so the list passed in is the
            // complete set to show.
            myGridView.setAdapter(new ImageAdapter(getActivity(), aGalleryInfo));
            clickListener(aGalleryInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******* get image list information from database *******/
    public ArrayList<STReturnValues.GalleryInfo> getImageListInfoAccCat() {
        return myDBHelper.getGalleryImageListInfoAccCat(myScreenCategoryNameStr);
    }

    /******* This method will set the loop executed count value *******/
    public void setNoOfLoopExecutedCount(boolean aStatus) {
        // The counter is static and shared: true adds one failed attempt, false resets it to zero
        // after any definite outcome.
        if (aStatus)
            STGlobalConstant.myNoOfLoopExecutedCount++;
        else
            STGlobalConstant.myNoOfLoopExecutedCount = 0;
    }

    /******* This method will be called when get the no of loop executed count *******/
    public int getNoOfLoopExecutedCount() {
        return STGlobalConstant.myNoOfLoopExecutedCount;
    }

    /******* This method will be called when get the no of loop execution count *******/
    public int getNoOfLoopExecutionCount() {
        return STGlobalConstant.myNoOfLoopExecutionCount;
    }

    /******* This method will be called to check internet connection *******/
    private boolean checkInternet() {
        return myNetworkManager.isInternetOn(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Stopping the running load so no adapter is built after the view is gone
            if (myAsynTask != null) {
                // With cancel(true) the task's onPostExecute is not called; onCancelled runs
                // instead and only dismisses the dialog, so no adapter is built for a destroyed
                // view.
                myAsynTask.cancel(true);
            }

            if (myDBHelper != null)
                myDBHelper.close();
            Fragment aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_gallery_cat_photos_grid_image_no_internet_connection_FRG);
            if (aFragment != null) {
                FragmentManager fragManager = getChildFragmentManager();
                // Removes the no-internet child fragment immediately; the allowing-state-loss
                // variant does not throw if the state has already been saved.
                fragManager.beginTransaction().remove(aFragment).commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** This method will be called when get category name */
    public static String getCategoryNameStr() {
        return myCategoryNameStr;
    }

    /** This method will be called when set category name */
    public static void setCategoryNameStr(String myCategoryNameStr) {
        // The parameter shadows the static field, so the class-qualified name is needed to assign
        // the field.
        STScreenGalleryCatPhotos.myCategoryNameStr = myCategoryNameStr;
    }

    /**********************Aynctask Class**************************/
    private class AsynTask extends AsyncTask<Void, Void, Void> {
        private STProgressDialog myProgressDialog;
        private STReturnValues myReturnValues;
        /**
         * Stay null if the request throws, which onPostExecute treats as a failure to retry.
         */
        private String myResponseCode, myResponseMsg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            myProgressDialog = new STProgressDialog(getActivity());
            // Outside taps cannot dismiss the dialog, but cancelling it, for example with back,
            // cancels the running task.
            myProgressDialog.setCanceledOnTouchOutside(false);
            myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    myAsynTask.cancel(true);
                }
            });
            myProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Sends the category's stored last-updated time from gallery_cat_image along with
                // the event id and category.
                String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTimeAccCat("gallery_cat_image", myScreenCategoryNameStr);
                myReturnValues = myWebservices.getGalleryInfoAccCat(STHelper.getEventId(myContext), "1", myScreenCategoryNameStr, aLastUpdatedTimeStr);
                myResponseCode = myReturnValues.getResponseCode();
                myResponseMsg = myReturnValues.getResponseMsg();
                // Only on code "1" are the category's stored rows truncated and replaced by the
                // new list; other codes leave the database untouched.
                if (myResponseCode.equals("1")) {
                    myDBHelper.truncateDataBaseAccCat("gallery_cat_image", myScreenCategoryNameStr);
                    myDBHelper.storeGalleryImageList(myReturnValues.getGalleryInfoList());
                    Log.e(TAG, myResponseMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (myProgressDialog.isShowing())
                myProgressDialog.dismiss();
            // A null code means the request threw; mapping it to "" sends it down the retry branch
            // instead of causing a NullPointerException.
            if (myResponseCode == null) myResponseCode = "";
            // Code "1" reloads the grid from the freshly stored rows.
            if (myResponseCode.equals("1")) {
                /*********** If data download successfully, values load in list ***********/
                setNoOfLoopExecutedCount(false);
                loadValues(getImageListInfoAccCat());
            } else if (myResponseCode.equals("2")) {
                /*********** Load stored values and show the server message ***********/
                setNoOfLoopExecutedCount(false);
                loadValues(getImageListInfoAccCat());
                STHelper.showAlert(getActivity(), myResponseMsg, R.layout.layout_custom_alert_failure);
            } else if (myResponseCode.equals("0")) {
                // Code "0" shows the no-data layout with the server message and loads nothing into
                // the grid.
                setNoOfLoopExecutedCount(false);
                STHelper.showNoDataLayout(myView, true, myResponseMsg);
            } else {
                /******** If data does not download, call service again until data download successfully **********/
                if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
                    setNoOfLoopExecutedCount(true);
                    startAsyn();
                } else {
                    setNoOfLoopExecutedCount(false);
                    // Once retries run out the alert appears only when nothing is stored; with
                    // stored rows the grid already on screen stays as it is.
                    if (getImageListInfoAccCat().size() == 0)
                        STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
                }
            }
        }
    }

    /** ImageAdapter class for images from server */
    private class ImageAdapter extends BaseAdapter {
        private FragmentActivity myContext;
        private ArrayList<STReturnValues.GalleryInfo> myGalleryInfos;
        private STReturnValues myReturnValues;

        public ImageAdapter(FragmentActivity aContext, ArrayList<STReturnValues.GalleryInfo> aGalleryInfos) {
            myContext = aContext;
            myGalleryInfos = aGalleryInfos;
            myReturnValues = new STReturnValues();
        }

        public int getCount() {
            // The grid size is the length of the list passed in, so an empty list shows an empty
            // grid.
            return myGalleryInfos.size();
        }

        public Object getItem(int position) {
            // Returns the position, not the record; the click listener reads the record from the
            // list itself.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        private STReturnValues.GalleryInfo getGalleryInfo(int aPosition) {
            return myGalleryInfos.get(aPosition);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View MyView;
            // Inflates only when there is no recycled view; recycled views are rebound below with
            // this position's image.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                MyView = inflater.inflate(R.layout.layout_inflate_gallery_grid, parent, false);
            } else
                MyView = convertView;
            try {
                ImageView aImageView = (ImageView) MyView.findViewById(R.id.galler_image);
                ProgressBar aProgressBar = (ProgressBar) MyView.findViewById(R.id.layout_inflate_gallery_grid_PG);
                myReturnValues.getGalleryInfoInstance();
                STReturnValues.GalleryInfo aGalleryInfo = getGalleryInfo(position);
                // Called on every bind, so a recycled cell switches to this position's image and
                // progress bar.
                STHelper.loadGalleryImage(myContext, aGalleryInfo.getGalleryUrlStr(), aImageView, aProgressBar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return MyView;
        }
    }

    @Override
    public void onRefreshLayoutClick() {
        // Reached by tapping the no-internet layout; startAsyn does nothing while the device is
        // still offline.
        startAsyn();
    }

}

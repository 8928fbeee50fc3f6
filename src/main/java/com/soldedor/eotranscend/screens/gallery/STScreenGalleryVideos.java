/*
 * Lists gallery videos from a local database and keeps them in step with a web service. At
 * creation it reads the cached rows. If there are any, it shows them at once and starts a
 * background service. Otherwise it fetches through an AsyncTask that truncates and refills the
 * table, then reloads the list from the database. Failed fetches are retried up to a limit, using
 * a static counter in STGlobalConstant. Swipe-to-refresh and taps on the no-internet screen both
 * lead to the same task-starting method; tapping a row opens STScreenGalleryVideoView.
 */
package com.soldedor.eotranscend.screens.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.adapter.STGalleryVideoListAdapter;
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
import java.util.HashMap;

/**
 * Screen to list out all the gallery category videos
 */
public class STScreenGalleryVideos extends Fragment implements STCommonValues,
        STWebserviceValues, STDataBaseValues, STRefreshListener {

    public static final String TAG = STScreenGalleryVideos.class
            .getSimpleName();

    private FragmentActivity myContext;
    private STDBHelper myDBHelper;
    private ListView myListView;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private STNetworkManager myNetworkManager;
    private View myView;
    /**
     * Holds the rows read at creation; despite its name, it is a list of GalleryInfo objects.
     */
    private ArrayList<STReturnValues.GalleryInfo> myHashMapList;
    private STWebservices myWebservices;
    /**
     * When true, a modal progress dialog is shown during a fetch; when false, only the swipe
     * indicator gives feedback. Once set to false it stays false for this fragment instance.
     */
    private boolean showProgress = true;
    private AsynTask myAsynTask;
    /**
     * Holds the message from the last "0" response, or is empty; onRefreshLayoutClick starts a
     * fetch only while it is empty.
     */
    String NoDataCheck = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.i(TAG, "On Create Called");

        myView = inflater.inflate(R.layout.screen_gallery_videos, container,
                false);

        classAndWidgetInitialize(myView);

        return myView;

    }

    /**
     * Initialize the widgets and classes
     *
     * @param aView View initialized from layout xml files
     */
    private void classAndWidgetInitialize(View aView) {

        myContext = getActivity();

        myListView = (ListView) aView
                .findViewById(R.id.screen_galleryVideos_LSTVW_galleryVideo);

        myNetworkManager = new STNetworkManager();
        if (myDBHelper == null) {
            myDBHelper = new STDBHelper(getActivity());
        }

        myWebservices = new STWebservices(getActivity());

        mySwipeRefreshLayout = (SwipeRefreshLayout) aView
                .findViewById(R.id.fragement_notification_hub_SWRL);

        getGalleryVideoData();

    }

    /**
     * Method is used to get the gallery video data from data base and load into
     * list view This method also initiate the service call to get latest
     * gallery videos data
     */
    private void getGalleryVideoData() {

        try {

            myHashMapList = getVideoInfoList();

            // With cached rows, they are shown at once and STService refreshes in the background;
            // with an empty cache, the retry counter is reset and the fetch runs here.
            if (myHashMapList.size() > 0) {

                loadValues(myHashMapList);

                getInfoFromBackGround();

            } else {

                // Resets the shared retry counter to zero, so this fetch gets the full number of
                // retries.
                setNoOfLoopExecutedCount(false);

                loadInfo();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Swipe layout refersh
     *
     * @param aStatus if status is true call service else stop the refresh indicator
     */
    private void setRefreshing(boolean aStatus) {
        if (aStatus) {
            // A user-started refresh relies on the swipe indicator, so the progress dialog is
            // turned off for this fetch and all later ones.
            showProgress = false;
            mySwipeRefreshLayout.setRefreshing(true);
            // startAsyn checks the network again, so one swipe can run checkInternet three times:
            // in onRefresh, in startRefresh and in startAsyn.
            startAsyn();
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
        }

    }

    /*
     * Swipe layout refresh method
     */
    protected void startRefresh() {

        if (checkInternet()) {

            setRefreshing(true);

        } else {

            setRefreshing(false);

            STHelper.showAlert(getActivity(),
                    "Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
        }

    }

    // Call Service in background
    private void getInfoFromBackGround() {

        Intent service = new Intent(getActivity(), STService.class);
        // The extra value is this class's simple name, "STScreenGalleryVideos".
        service.putExtra("Webservice", TAG);
        getActivity().startService(service);

    }

    /**
     * Load the video thumbnails within the list view
     *
     * @param aHashMapList list containing category videos data
     */
    public void loadValues(final ArrayList<STReturnValues.GalleryInfo> aHashMapList) {

        try {

            // An empty list leaves the current adapter and listeners in place and shows the
            // no-data layout instead.
            if (aHashMapList.size() > 0) {

                STGalleryVideoListAdapter adapter = new STGalleryVideoListAdapter(
                        getActivity(), aHashMapList);

                myListView.setAdapter(adapter);

                // The click listener captures this same list, so a tapped position indexes the
                // rows the adapter is showing.
                listclicklistener(aHashMapList);

                STHelper.setColorScheme(mySwipeRefreshLayout);

                // The refresh listener is attached only once rows exist, so with an empty table a
                // swipe triggers no fetch.
                mySwipeRefreshLayout
                        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                            @Override
                            public void onRefresh() {

                                try {
                                    if (checkInternet()) {

                                        showProgress = false;

                                        startRefresh();

                                    } else {

                                        setRefreshing(false);
                                    }
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

            } else {

                STHelper.showNoDataLayout(myView, true, "No Videos found");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @return Returns gallery category videos data
     */
    public ArrayList<STReturnValues.GalleryInfo> getVideoInfoList() {
        // Reads rows through STDBHelper with the literal argument "2"; callers call size() on the
        // result with no null check.
        return myDBHelper.getGalleryInfoList("2");
    }

    private void listclicklistener(final ArrayList<STReturnValues.GalleryInfo> aGalleryInfo) {

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent videoclass = new Intent(getActivity(),
                        STScreenGalleryVideoView.class);
                STReturnValues.GalleryInfo gotObj = aGalleryInfo.get(position);
                // The key string must match the one STScreenGalleryVideoView reads from its
                // intent.
                videoclass.putExtra("Gallery Video Id",
                        gotObj.getGalleryUrlStr());
                startActivity(videoclass);

            }

        });

    }

    /**
     * Checks for internet. If internet is present then call service in AsyncTask
     * else shows no internet connectivity page
     */
    private void loadInfo() {

        try {

            // The no-internet fragment is embedded in this layout, and registering this fragment
            // as its tap listener sends retries to onRefreshLayoutClick. If the lookup fails, the
            // exception is caught so the network check below still runs.
            STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
                    .findFragmentById(
                            R.id.screen_gallery_video_category_no_internet_connection_FRG);

            aFragment.setonTapListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (checkInternet()) {
            startAsyn();
        } else {

            STHelper.showNoInternetConnection(myView, true);

        }

    }

    private void startAsyn() {

        if (checkInternet()) {

            // Hides both the no-internet and no-data layouts before fetching, so an old message
            // does not stay over new results.
            STHelper.showNoInternetConnection(myView, false);
            STHelper.showNoDataLayout(myView, false, "");
            myAsynTask = new AsynTask();
            myAsynTask.execute();

        }

    }

    @Override
    public void onRefreshLayoutClick() {

        // A retry from the no-internet screen is skipped after the server answered "0", because
        // NoDataCheck then holds that message.
        if (checkInternet() && getNoDataCheck().equals("")) {
            startAsyn();
        }

    }

    /**
     * Asynctask to call service to get the latest gallery videos and the data
     * get inserted into database
     */
    private class AsynTask extends AsyncTask<Void, Void, Void> {

        private String myResponseCode, myResponseMsg;
        private STReturnValues myReturnValues;

        private ArrayList<HashMap<String, String>> myHashMaps;

        private STProgressDialog myProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            myProgressDialog = new STProgressDialog(getActivity());
            myProgressDialog.setCanceledOnTouchOutside(false);
            myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(final DialogInterface dialog) {

                    // The dialog cannot be cancelled by touching outside it, but cancelling it by
                    // other means cancels the task. A cancelled AsyncTask runs onCancelled instead
                    // of onPostExecute, so the list is not reloaded.
                    myAsynTask.cancel(true);

                }
            });

            if (showProgress) {
                myProgressDialog.show();

            }

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // Reads the last-updated value stored for the gallery_info table and sends it with
                // the event id.
                String aLastUpdatedTimeStr = myDBHelper
                        .getLastUpdatedTime("gallery_info");

                myReturnValues = myWebservices.getGalleryInfo(
                        STHelper.getEventId(myContext), aLastUpdatedTimeStr);

                myResponseCode = myReturnValues.getResponseCode();
                myResponseMsg = myReturnValues.getResponseMsg();

                // Only response code "1" replaces local data; the truncate and store both run on
                // this background thread.
                if (myResponseCode.equals("1")) {

                    // Truncating first leaves the table holding only this response's rows. If
                    // storing then throws, the table is left empty and the catch clears the
                    // response code.
                    myDBHelper.truncateDataBase("gallery_info");

                    myDBHelper.storeGalleryInfo(myReturnValues
                            .getGalleryInfoList());

                    Log.e(TAG, myResponseMsg);

                }

            } catch (Exception e) {
                // If a step threw, the response code is cleared so onPostExecute takes the retry
                // path.
                myResponseCode = "";
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                // The dialog is dismissed only if it was in use; otherwise the swipe indicator is
                // stopped.
                if (showProgress) {

                    if (myProgressDialog.isShowing()) {

                        myProgressDialog.dismiss();

                    }

                } else if (mySwipeRefreshLayout != null) {

                    setRefreshing(false);
                }

                // Codes "1" and "2" both reload the list from the database; for "2" the table was
                // not changed, so the cached rows are shown again.
                if (myResponseCode.equals("1")) {

                    setNoDataCheck("");
                    loadValues(getVideoInfoList());

                } else if (myResponseCode.equals("2")) {

                    setNoDataCheck("");
                    loadValues(getVideoInfoList());

                } else if (myResponseCode.equals("0")) {

                    // Code "0" stores the server message, which blocks retries from the
                    // no-internet tap, and shows the no-data layout.
                    setNoDataCheck(myResponseMsg);
                    STHelper.showNoDataLayout(myView, true, "No Videos found");

                } else {

                    setNoDataCheck("");
                    // Any other code, including the empty one set after an exception, triggers a
                    // retry while the counter is below the limit. For example, with a limit of 3
                    // the counter goes 0, 1, 2, 3, allowing three extra fetches before it is reset
                    // to 0.
                    if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {

                        setNoOfLoopExecutedCount(true);

                        startAsyn();

                    } else {

                        setNoOfLoopExecutedCount(false);

                        // The server-failure alert appears only when no cached rows exist; with
                        // cached rows, the failure passes silently.
                        if (getVideoInfoList().size() == 0) {

                            STHelper.showAlert(getActivity(),
                                    "Server not reachable. Please try again later",R.layout.layout_custom_alert_failure);

                        }

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Passing true increments the static counter and false resets it to zero; because the value
     * lives in STGlobalConstant, it outlasts this fragment instance.
     */
    public void setNoOfLoopExecutedCount(boolean aStatus) {

        if (aStatus) {
            STGlobalConstant.myNoOfLoopExecutedCount++;
        } else {
            STGlobalConstant.myNoOfLoopExecutedCount = 0;
        }

    }

    public int getNoOfLoopExecutedCount() {
        return STGlobalConstant.myNoOfLoopExecutedCount;
    }

    public int getNoOfLoopExecutionCount() {
        return STGlobalConstant.myNoOfLoopExecutionCount;
    }

    /**
     * To check the internet availability
     *
     * @return true if internet is available otherwise false
     */
    private boolean checkInternet() {

        boolean aInternetAvailable = false;

        // Every offline result shows an alert, so a caller that checks several times can show
        // several alerts.
        if (myNetworkManager.isInternetOn(getActivity())) {

            aInternetAvailable = true;

        } else {

            STHelper.showAlert(getActivity(),
                    "Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
        }

        return aInternetAvailable;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Cancelling a running fetch stops onPostExecute from touching this fragment's views;
            // the database helper is closed afterwards.
            if (myAsynTask != null) {
                myAsynTask.cancel(true);
            }
            if (myDBHelper != null) {
                myDBHelper.close();
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    public String getNoDataCheck() {
        return NoDataCheck;
    }

    public void setNoDataCheck(String noDataCheck) {
        NoDataCheck = noDataCheck;
    }

}

package com.soldedor.eotranscend.screens.feeds;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.adapter.STKYCOffsiteAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.offsites.STScreenOffsiteDetail;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

/**
 * Shows the list of offsites, loaded from the webservice and cached in the database.
 */
public class STScreenComment extends Fragment implements STCommonValues, STWebserviceValues,
        STDataBaseValues, STRefreshListener {
    /**
     * URI scheme for offsites
     */
    private static final String KYC_SCHEME = "menu";
    /**
     * URI authority for offsites
     */
    private static final String KYC_AUTHORITY = "Offsites";
    /**
     * TAG
     */
    public static final String TAG = STScreenComment.class.getSimpleName();
    /**
     * URI of the offsites menu
     */
    public static final Uri OFFSITE_URI = new Uri.Builder().scheme(KYC_SCHEME).authority(KYC_AUTHORITY).build();
    /**
     * myWebservices object to call webservice methods
     */
    private STWebservices myWebservices;
    /**
     * myAsynTask object to load offsites from the webservice
     */
    private AsynTask myAsynTask;
    /**
     * myAdapter object to set custom adapter
     */
    private STKYCOffsiteAdapter myAdapter;
    /**
     * myDBHelper object to db helper to access database
     */
    private STDBHelper myDBHelper;
    /**
     * myOrganiserListview to get list view object
     */
    private STPullToRefreshListView myOrganiserListview;
    /**
     * myView object to get current view
     */
    private View myView = null;
    /**
     * myNetworkManager object to call check internet checking
     */
    private STNetworkManager myNetworkManager;
    /**
     * myFragmentMananager object to call for replace fragment
     */
    private STFragmentMananager myFragmentMananager;
    /**
     * showProgress tells whether the progress dialog is shown
     */
    private boolean showProgress = true;

    /**
     * On create view
     * to inflate layout's
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return layout view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d(TAG, "on create view ");
        // If inflation fails, the view inflated by an earlier onCreateView of this screen is
        // returned and reused instead; with no earlier view the exception is rethrown.
        try {
            myView = inflater.inflate(R.layout.screen_kyc_list, container, false);
        } catch (InflateException e) {
            // keep the previously inflated view
            if (myView == null) {
                throw e;
            }
        }
        classAndWidgetInitialize();
        return myView;
    }

    /**
     * Initialize all classes and widgets along loads list for the screen
     */
    private void classAndWidgetInitialize() {
        myNetworkManager = new STNetworkManager();
        myFragmentMananager = new STFragmentMananager(getActivity());
        myWebservices = new STWebservices(getActivity());
        if (myDBHelper == null) {
            myDBHelper = new STDBHelper(getActivity());
        }
        myOrganiserListview = (STPullToRefreshListView) myView.findViewById(R.id.screen_kyc_list_LV);
        // Each new view shows the cached rows first and only loads from the webservice when the
        // cache is empty.
        getNewsData();
    }

    /**
     * To show offsites from the database, or load them if the database is empty
     */
    private void getNewsData() {
        try {
            ArrayList<STReturnValues.OffsiteInfo> aOrganiserInfos = getKYCInfo();
            // Cached rows are shown right away without a network call.
            if (aOrganiserInfos.size() > 0) { // load values if database contains values
                loadValues(aOrganiserInfos);
                String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime("Offsites");
                // Only when isDayOver reports the stored time is the list put into its default
                // refresh state with that time.
                if (STHelper.isDayOver(aLastUpdatedTime)) {
                    STHelper.setDefaultRefresh(myOrganiserListview, aLastUpdatedTime);
                }
            } else { // activate async task if database get empty
                // An empty cache falls back to a full load from the webservice.
                loadInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To Get KYC/ Offsite info from background without user interaction
     */
    private void getInfoFromBackGround() {
        Intent service = new Intent(getActivity(), STService.class);
        // The TAG tells STService which webservice to call for this screen.
        service.putExtra("Webservice", TAG);
        getActivity().startService(service);
    }

    /**
     * To get offsites from the database
     *
     * @return offsite info
     */
    public ArrayList<STReturnValues.OffsiteInfo> getKYCInfo() {
        return myDBHelper.getOffsiteInfos();
    }


    /**
     * To load offsites into custom adapter
     *
     * @param KYCInfo contains list of offsites
     */
    public void loadValues(ArrayList<STReturnValues.OffsiteInfo> KYCInfo) {
        try {
            // A new adapter is built on every load, so the list always reflects the rows just read
            // from the database.
            myAdapter = new STKYCOffsiteAdapter(getActivity(), KYCInfo);
            myOrganiserListview.setAdapter(myAdapter);
            clickListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Item click and pull to refresh events for the offsite list
     */
    private void clickListener() {
        myOrganiserListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Bundle aBundle = new Bundle();
                    // position 0 is the refresh header
                    aBundle.putInt("Position", position - 1);
                    // The detail screen receives an index into the offsite list. For example,
                    // tapping list position 1 passes 0.
                    myFragmentMananager.updateContent(new STScreenOffsiteDetail(), null,
                            STScreenOffsiteDetail.TAG, myDBHelper.getSuggestionName("Offsites"),
                            aBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        myOrganiserListview.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    if (checkInternet()) { // Check for internet connection
                        // Shows the module's last update time in the refresh header while loading.
                        myOrganiserListview.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime("Offsites"));
                        // Pull-to-refresh shows its own header animation, so the blocking progress
                        // dialog is suppressed for this load.
                        showProgress = false;
                        startAsyn(); // Start async to get latest data from webservice
                    } else {
                        if (myOrganiserListview != null) {
                            // No task will run to end the refresh, so the header animation is
                            // stopped here.
                            myOrganiserListview.onRefreshComplete();
                        }
                        STHelper.showAlert(getActivity(), "Network is not available. Please try again later", R.layout.layout_custom_alert_failure); // Show alert message if internet not available
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void loadInfo() {
        try {
            // The tap listener is registered before the connectivity check, so tapping the
            // no-connection layout can retry through onRefreshLayoutClick.
            STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_kyc_list_no_internet_connection_FRG);
            aFragment.setonTapListener(this);
            if (checkInternet()) {
                showProgress = true;
                startAsyn();
            } else {
                STHelper.showNoInternetConnection(myView, true); // Show no internet connection if internet not available
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To start async task
     */
    private void startAsyn() {
        try {
            // Connectivity is checked again here because onRefreshLayoutClick calls this method
            // without checking first.
            if (checkInternet()) {
                // Hide the earlier "no data" and "no connection" layouts before fetching, so they
                // do not cover the new results.
                STHelper.showNoDataLayout(myView, false, "");
                STHelper.showNoInternetConnection(myView, false);
                myAsynTask = new AsynTask();
                myAsynTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * async process to get offsite details
     */
    private class AsynTask extends AsyncTask<Void, Void, Void> {
        /**
         * myReturnValues object of return value
         */
        private STReturnValues myReturnValues;
        /**
         * myProgressDialog object to show progress dialog
         */
        private STProgressDialog myProgressDialog;

        /**
         * Response code
         */
        private String myResponseCode;

        /**
         * Response Message
         */
        private String myResponseMsg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            /* initialize progressbar object */
            myProgressDialog = new STProgressDialog(getActivity());
            myProgressDialog.setCanceledOnTouchOutside(false);
            myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog, for example with the back key, cancels the task.
                    // onPostExecute then does not run, so none of its list or retry handling
                    // happens.
                    myAsynTask.cancel(true);
                }
            });
            // The dialog is always created, because onPostExecute reads it, but it is only shown
            // for non pull-to-refresh loads.
            if (showProgress) {
                myProgressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The time of the last stored offsite data is sent with the request.
                String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("offsite_info");
                myReturnValues = myWebservices.getOffsiteInfo(STHelper.getEventId(getActivity()), aLastUpdatedTimeStr);
                myResponseCode = myReturnValues.getResponseCode();
                myResponseMsg = myReturnValues.getResponseMsg();
                // Only on "1" is the cached table emptied and refilled, so the stored rows always
                // match the latest full response.
                if (myResponseCode.equals("1")) {
                    // Truncate before storing so rows from an older response are not mixed with
                    // the new list.
                    myDBHelper.truncateDataBase("offsite_info");
                    myDBHelper.storeOffsiteInfo(myReturnValues.getOffsiteInfoList());
                    Log.e(TAG,myResponseMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (myResponseCode == null) myResponseCode = "";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // The dialog was shown only when showProgress was set, so it is dismissed only in
                // that case.
                if (showProgress && myProgressDialog.isShowing()) { // Hide progress dialog
                    myProgressDialog.dismiss();
                }
                if (myOrganiserListview != null) {
                    // Ends the pull-to-refresh animation whatever the response code is.
                    myOrganiserListview.onRefreshComplete();
                }
                if (myResponseCode.equals("1")) { // Load info if webservice success
                    setNoOfLoopExecutedCount(false);
                    loadValues(getKYCInfo());

                } else if (myResponseCode.equals("2")) {
                    setNoOfLoopExecutedCount(false);
                    loadValues(getKYCInfo());
                } else if (myResponseCode.equals("0")) { // check for webservice or server issue
                    // "0" shows the server message both as an alert and in the no-data layout.
                    STHelper.showAlert(getActivity(), myResponseMsg, R.layout.layout_custom_alert_failure);
                    STHelper.showNoDataLayout(myView, true, myResponseMsg);
                } else {
                    // Any response code other than "0", "1" or "2" retries the request until the
                    // shared counter reaches the limit. For example, with a limit of 3 this makes
                    // up to 4 requests in total before giving up.
                    if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
                        setNoOfLoopExecutedCount(true);
                        startAsyn();
                    } else {
                        // Resetting the counter here gives the next failing fetch its full retry
                        // budget again. The counter lives in STGlobalConstant, so it is shared
                        // with every screen that uses it.
                        setNoOfLoopExecutedCount(false);
                        // The alert is shown only when nothing is cached; otherwise the rows
                        // already on screen stay as they are.
                        if (getKYCInfo().size() == 0) {
                            STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure); // Show alert message
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * To manage no of loop executed count for async task
     *
     * @param aStatus Hold true if async not success and want to execute again otherwise false
     */
    public void setNoOfLoopExecutedCount(boolean aStatus) {
        if (aStatus) {
            STGlobalConstant.myNoOfLoopExecutedCount++;
        } else {
            STGlobalConstant.myNoOfLoopExecutedCount = 0;
        }
    }

    /**
     * To get no of loop executed count for async task
     *
     * @return pass the no. of loop executed count
     */
    public int getNoOfLoopExecutedCount() {
        return STGlobalConstant.myNoOfLoopExecutedCount;
    }

    /**
     * To get no of loop execution count for async task
     *
     * @return pass the no. of loop execution count
     */
    public int getNoOfLoopExecutionCount() {
        return STGlobalConstant.myNoOfLoopExecutionCount;
    }


    /**
     * To check internet connectivity
     *
     * @return true if network available and otherwise false
     */
    private boolean checkInternet() {
        return myNetworkManager.isInternetOn(getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (myAsynTask != null) {
                myAsynTask.cancel(true);
            }
            // The database helper may be null if the view was never created.
            if (myDBHelper != null) {
                myDBHelper.close();
            }
            STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_kyc_list_no_internet_connection_FRG);
            // Removes the no-connection fragment when this screen is destroyed.
            if (aFragment != null)
                getChildFragmentManager().beginTransaction().remove(aFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefreshLayoutClick() {
        // A retry from the no-connection layout shows the blocking progress dialog, unlike
        // pull-to-refresh.
        showProgress = true;
        startAsyn();
    }
}

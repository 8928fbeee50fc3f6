package com.soldedor.eotranscend.screens.brands;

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
import com.soldedor.eotranscend.adapter.STBrandsListAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

/**
 * <h1>STScreenBrands</h1>
 * <p/>
 * This class is STScreenBrands which implements {@link STCommonValues},
 * {@link STDataBaseValues}, {@link STWebserviceValues} and its properties and
 * methods to facilitate the functionality of Screen Brands.
 * <p/>
 */
public class STScreenBrands extends Fragment implements STCommonValues, STDataBaseValues,
        STWebserviceValues, STRefreshListener {

    /**
     * A String object TAG specifies the class name
     */
    public static final String TAG = STScreenBrands.class.getSimpleName();

    /**
     * A String object BRANDS_AUTHORITY specifies the Brands authority
     */
    private static final String BRANDS_AUTHORITY = "BrandsofCbe";

    /**
     * A String object BRANDS_SCHEME specifies the Brands scheme
     */
    private static final String BRANDS_SCHEME = "menu";

    /**
     * A Uri object BRANDS_URI specifies the Brands uri
     */
    public static final Uri BRANDS_URI = new Uri.Builder().scheme(BRANDS_SCHEME).authority(
            BRANDS_AUTHORITY).build();

    /**
     * An object for View Class
     */
    private View myView = null;

    /**
     * An object for STDBHelper Class
     */
    private STDBHelper myDBHelper;

    /**
     * An object for STBrandsListAdapter Class
     */
    private STBrandsListAdapter myAdapter;

    /**
     * An object for STWebservices Class
     */
    private STWebservices myWebservices;

    /**
     * An object for AsyncTask Class
     */
    private AsynTask myAsynTask;

    /**
     * An object for STPullToRefreshListView Class
     */
    private STPullToRefreshListView myListView;

    /**
     * An object for STFragmentMananager Class
     */
    private STFragmentMananager myFragmentMananager;

    /**
     * An object for STNetworkManager Class
     */
    private STNetworkManager myNetworkManager;

    /** Whether the progress dialog is shown while loading */
    private boolean showProgress = true;

    /**
     * Each view creation re-runs initialization, so the cached list is reloaded and a fetch may be
     * started again every time the screen is shown.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        Log.d(TAG, "on create view ");
        try {
            myView = inflater.inflate(R.layout.screen_brands, container, false);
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
     * This method is used to initialize all the class and widgets
     */
    private void classAndWidgetInitialize() {
        myNetworkManager = new STNetworkManager();
        myFragmentMananager = new STFragmentMananager(getActivity());
        myWebservices = new STWebservices(getActivity());
        if (myDBHelper == null) {
            myDBHelper = new STDBHelper(getActivity());
        }
        // The list is looked up in myView, so myView must already hold an inflated layout here.
        myListView = (STPullToRefreshListView) myView.findViewById(R.id.screen_brands_LV);
        getBrandsData();
    }

    /**
     * This method is used to get the Brands info
     */
    private void getBrandsData() {

        try {
            // Cached rows from the local database are shown first when any exist; only an empty
            // cache leads to a foreground load through loadInfo.
            ArrayList<STReturnValues.SponsorInfo> aSponsorInfos = getBrandsInfo();
            if (aSponsorInfos.size() > 0) {
                loadValues(aSponsorInfos);
                // With cached data on screen, the refresh runs in STService, which receives this
                // screen's TAG under the "Webservice" extra.
                getInfoFromBackGround();
                final String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime("Brands of Cbe");
                // The pull-to-refresh default state is set only when isDayOver holds for the
                // stored update time of the "Brands of Cbe" module; the same module name is used
                // for refresh and navigation below.
                if (STHelper.isDayOver(aLastUpdatedTime)) {
                    STHelper.setDefaultRefresh(myListView, aLastUpdatedTime);
                }
            } else {
                loadInfo();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to get Brands info
     *
     * @return the list of Brands Info
     */
    private ArrayList<STReturnValues.SponsorInfo> getBrandsInfo() {
        return myDBHelper.getBrandsInfo();
    }

    /**
     * This method is used to get the Info From background
     */
    private void getInfoFromBackGround() {
        final Intent service = new Intent(getActivity(), STService.class);
        service.putExtra("Webservice", TAG);
        getActivity().startService(service);
    }

    /**
     * This method is used to load the Info.
     */
    private void loadInfo() {
        try {
            // This fragment is registered as the tap listener of the no-internet child fragment;
            // onRefreshLayoutClick is its STRefreshListener callback.
            STNoInternetConnection appFragment = (STNoInternetConnection) getChildFragmentManager()
                    .findFragmentById(R.id.screen_brands_no_internet_connection_FRG);
            appFragment.setonTapListener(this);
            if (checkInternet()) {
                // Nothing is on screen yet, so the blocking progress dialog is shown.
                showProgress = true;
                startAsyn();
            } else {
                STHelper.showNoInternetConnection(myView, true);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to load the Values for Brands Info
     *
     * @param aSponsorInfos the list of Brands info
     */
    public void loadValues(ArrayList<STReturnValues.SponsorInfo> aSponsorInfos) {
        try {
            // A new adapter is built on every call, and the click and refresh listeners are
            // registered again each time.
            myAdapter = new STBrandsListAdapter(getActivity(), aSponsorInfos);
            myListView.setAdapter(myAdapter);
            clickListener();
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method is used to handle the click event
     */
    private void clickListener() {
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Bundle aBundle = new Bundle();
                    // the list has a pull-to-refresh header at position 0
                    aBundle.putInt("Position", position - 1);
                    myFragmentMananager.updateContent(new STScreenBrandsDetail(), null, STScreenBrandsDetail.TAG, "Brands of Cbe", aBundle);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });

        myListView.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    if (checkInternet()) {
                        myListView.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime("Brands of Cbe"));
                        // The pull-to-refresh header already shows progress, so the dialog is not
                        // shown for this fetch.
                        showProgress = false;
                        startAsyn();
                    } else {
                        // No task runs on this path, so the header is completed here instead of in
                        // onPostExecute.
                        if (myListView != null)
                            myListView.onRefreshComplete();
                        STHelper.showAlert(getActivity(), "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * This method is used to start the Asynchronous Operations
     */
    private void startAsyn() {
        try {
            // Connectivity is checked again because retries and the tap callback also call this;
            // without a connection nothing happens and the current layouts stay as they are.
            if (checkInternet()) {
                // The no-data and no-internet layouts are hidden before the fetch so a previous
                // failure is not left over the list.
                STHelper.showNoDataLayout(myView, false, "");
                STHelper.showNoInternetConnection(myView, false);
                myAsynTask = new AsynTask();
                myAsynTask.execute();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true adds one attempt, false resets the count to zero; the count is a static field of
     * STGlobalConstant, so it is shared by every instance of this screen.
     */
    public void setNoOfLoopExecutedCount(boolean aStatus) {
        if (aStatus) {
            STGlobalConstant.myNoOfLoopExecutedCount += 1;
        } else {
            STGlobalConstant.myNoOfLoopExecutedCount = 0;
        }
    }

    public int getNoOfLoopExecutedCount() {
        return STGlobalConstant.myNoOfLoopExecutedCount;
    }

    /**
     * The retry limit used in onPostExecute.
     */
    public int getNoOfLoopExecutionCount() {
        return STGlobalConstant.myNoOfLoopExecutionCount;
    }

    /**
     * This method is used to check Internet availability.
     *
     * @return the status of internet connection. Returns true if internet is
     * connected, else returns false.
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
            if (myDBHelper != null) {
                myDBHelper.close();
            }
            STNoInternetConnection appFragment = (STNoInternetConnection) getChildFragmentManager()
                    .findFragmentById(R.id.screen_brands_no_internet_connection_FRG);
            if (appFragment != null) {
                getFragmentManager().beginTransaction().remove(appFragment)
                        .commit();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefreshLayoutClick() {
        // A tap on the no-internet layout retries with the blocking dialog, since the list may be
        // empty.
        showProgress = true;
        startAsyn();
    }


    /**
     * This class is used to perform the Asynchronous Operations
     */
    private class AsynTask extends AsyncTask<Void, Void, Void> {

        /**
         * An object for ProgressDialog
         */
        private STProgressDialog myProgressDialog;

        /**
         * An object for ReturnValues
         */
        private STReturnValues myReturnValues;

        /**
         * A String object myResponseCode specifies the response code
         */
        private String myResponseCode;

        /**
         * A String object myResponseMsg specifies the response message
         */
        private String myResponseMsg;

        /**
         * The dialog is always created but only shown when showProgress is set; onPostExecute
         * relies on the same flag before dismissing it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            myProgressDialog = new STProgressDialog(getActivity());
            myProgressDialog.setCanceledOnTouchOutside(false);
            myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancellation goes through myAsynTask, the most recently started task; after
                    // cancel, AsyncTask calls onCancelled instead of onPostExecute, so none of the
                    // result handling runs.
                    myAsynTask.cancel(true);
                }
            });
            if (showProgress)
                myProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The stored update time of the brands_info table is sent with the event id on
                // every request.
                final String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("brands_info");
                myReturnValues = myWebservices.getBrandsInfo(
                        STHelper.getEventId(getActivity()), aLastUpdatedTimeStr);
                myResponseCode = myReturnValues.getResponseCode();
                myResponseMsg = myReturnValues.getResponseMsg();

                // Only code "1" replaces the table: all rows are removed and the returned list
                // stored, on the background thread before onPostExecute reads them.
                if (myResponseCode.equals("1")) {
                    myDBHelper.truncateDataBase("brands_info");
                    myDBHelper.storeBrandsInfo(myReturnValues.getSponsorInfoList());
                    Log.e(TAG, myResponseMsg);
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (showProgress && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // The refresh header is completed whatever the response code is.
                if (myListView != null)
                    myListView.onRefreshComplete();
                // Codes "1" and "2" both reload the list from the database; for "2" the stored
                // rows were left unchanged.
                if ("1".equals(myResponseCode)) {
                    setNoOfLoopExecutedCount(false);
                    loadValues(getBrandsInfo());
                } else if ("2".equals(myResponseCode)) {
                    setNoOfLoopExecutedCount(false);
                    loadValues(getBrandsInfo());
                } else if ("0".equals(myResponseCode)) {
                    setNoOfLoopExecutedCount(false);
                    // Code "0" shows the no-data layout with the server's message.
                    STHelper.showNoDataLayout(myView, true, myResponseMsg);
                } else {
                    // retry until the allowed number of attempts is reached
                    if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
                        setNoOfLoopExecutedCount(true);
                        startAsyn();
                    } else {
                        setNoOfLoopExecutedCount(false);
                        // The failure alert is shown only when nothing is cached; otherwise the
                        // cached list stays on screen without a message.
                        int aCount = getBrandsInfo().size();
                        if (aCount == 0) {
                            STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
                        }
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

    }

}

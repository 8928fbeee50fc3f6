/*
 * Shows the overseas delegates list (delegate type "2") from the local database and refreshes it
 * from a web service. On view creation it reads the stored rows. If there are any, it shows them,
 * starts STService, and may set a default refresh on the list. If there are none, it fetches from
 * the server with a progress dialog, or shows the no-internet layout. Each fetch runs in AsynTask,
 * which replaces the delegate_info table on success and reloads the list. Failed fetches retry
 * against a retry counter held statically in STGlobalConstant.
 */
package com.soldedor.eotranscend.screens.delegates;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.adapter.STDelegatesListAdapter;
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
 * Implementing STRefreshListener lets the embedded no-internet fragment call onRefreshLayoutClick
 * when its layout is tapped.
 */
public class STScreenOverseasDelegates extends Fragment implements
        STCommonValues, STWebserviceValues, STDataBaseValues,
        STRefreshListener {
    public static final String TAG = STScreenOverseasDelegates.class
            .getSimpleName();
    /**
     * The view is held per instance, so a recreated view can find this instance's previous view
     * still attached to its old container.
     */
    private View myView = null;
    private FragmentActivity myContext;
    private STWebservices myWebservices;
    private STDBHelper myDBHelper; // db helper object
    /**
     * Holds the most recent fetch task, so both the progress dialog's cancel listener and
     * onDestroy cancel that one.
     */
    private AsynTask myAsynTask;
    private STNetworkManager myNetworkManager;
    private STFragmentMananager myFragmentMananager;
    private STPullToRefreshListView myListView;
    private STDelegatesListAdapter myAdapter;
    /**
     * True for a first load or a tap on the no-internet layout, false for pull-to-refresh. It
     * decides whether the progress dialog appears and whether loadValues builds a new adapter or
     * updates the existing one.
     */
    private boolean showProgress = true;
    /**
     * An empty string means no server no-data message is pending; after a response code of "0" it
     * holds that message.
     */
    String NoDataCheck = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "On Create Called");
        // Inflate the layout for this fragment
        try {
            // Detaches the view kept from an earlier onCreateView so it is not left attached to
            // its old container.
            if (myView != null) {
                ViewGroup parent = (ViewGroup) myView.getParent();
                if (parent != null)
                    parent.removeView(myView);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            myView = inflater.inflate(R.layout.screen_overseas_delegates,
                    container, false);
        } catch (InflateException e) {
            // If inflation fails but an earlier view exists, the exception is swallowed and the
            // earlier view is initialised and returned instead.
            if (myView == null) {
                throw e;
            }
        }
        classAndWidgetInitialize(); // initialize class and widgets.
        return myView;
    }

    private void classAndWidgetInitialize() {
        myContext = getActivity();
        myNetworkManager = new STNetworkManager();
        myWebservices = new STWebservices(getActivity());
        // The database helper is created only once per instance and is closed in onDestroy.
        if (myDBHelper == null) {
            myDBHelper = new STDBHelper(getActivity());
        }
        myFragmentMananager = new STFragmentMananager(getActivity());
        myListView = (STPullToRefreshListView) myView
                .findViewById(R.id.screen_overseas_delegates_LV);
        getDelegatesData();
    }

    private void getDelegatesData() {
        try {
            // Reads rows of delegate type "2" straight from the database, so cached data shows
            // before any network call.
            ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos = getOverseasDelegatesList();
            if (aDelegatesInfos.size() > 0) {
                loadValues(aDelegatesInfos);
                // Stored data exists, so the refresh is handed to STService, identified by this
                // fragment's TAG, instead of this fragment's own task.
                getInfoFromBackGround(); // get info from backgroud
                String aLastUpdatedTime = myDBHelper
                        .getModuleLastUpdatedTime("Delegates");
                if (STHelper.isDayOver(aLastUpdatedTime)) {
                    STHelper.setDefaultRefresh(myListView,
                            myDBHelper.getModuleLastUpdatedTime("Delegates"));
                }
            } else {
                // An empty table means nothing to show yet, so a foreground fetch or the
                // no-internet layout follows.
                loadInfo(); // load info is updated if data do not have
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called both for the cached rows and after each successful fetch; an empty list shows a "No
     * Records" alert.
     */
    public void loadValues(ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos) {
        try {
            if (aDelegatesInfos.size() > 0) {
                if (showProgress) {
                    myAdapter = new STDelegatesListAdapter(getActivity(),
                            aDelegatesInfos);
                    myListView.setAdapter(myAdapter);
                } else {
                    // The pull-to-refresh path reuses the adapter created by an earlier load
                    // rather than resetting the list.
                    myAdapter.update(aDelegatesInfos);
                }
                // The listeners are installed again on every load so the click handler reads from
                // the current adapter.
                clickListener(aDelegatesInfos);
            } else {
                STHelper.showAlert(getActivity(), "No Records",
                        R.layout.layout_custom_alert_failure);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clickListener(ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos) {
        myListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long whichButton) {
                        try {
                            Bundle aBundle = new Bundle();
                            // The list's position is shifted down by one before indexing the
                            // adapter, so a tap at position 3 opens adapter item 2.
                            aBundle.putInt("Position", position - 1);
                            aBundle.putString("ID", myAdapter
                                    .getItem(position - 1).getId());
                            // Type "2" tells the details screen these are overseas delegates,
                            // matching the query in getOverseasDelegatesList.
                            aBundle.putString("Delegates Type", "2");
                            STHelper.myTitleNameStr = "Perth";
                            myFragmentMananager.updateContent(
                                    new STScreenDelegatesDetails(), null,
                                    STScreenDelegatesDetails.TAG,
                                    STHelper.myTitleNameStr, aBundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        myListView
                .setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try {
                            if (checkInternet()) {
                                // Pull-to-refresh shows the stored update time, turns off the
                                // progress dialog, and clears the retry counter so the new fetch
                                // gets a full set of retries.
                                myListView.setLastUpdateTime(myDBHelper
                                        .getModuleLastUpdatedTime("Delegates"));
                                showProgress = false;
                                setNoOfLoopExecutedCount(false);
                                getInfoFromServer();
                            } else {
                                // Ending the refresh animation here keeps the list from spinning
                                // when no request is sent.
                                if (myListView != null)
                                    myListView.onRefreshComplete();
                                STHelper.showAlert(
                                        getActivity(),
                                        "Network is not available. Please try again later",
                                        R.layout.layout_custom_alert_failure);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadInfo() {
        // The no-internet fragment is declared in the layout; setting this fragment as its tap
        // listener wires the retry tap to onRefreshLayoutClick.
        STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
                .findFragmentById(
                        R.id.screen_overseas_delegates_no_internet_connection_FRG);
        aFragment.setonTapListener(this);
        if (checkInternet()) {
            this.showProgress = true;
            setNoOfLoopExecutedCount(false);
            getInfoFromServer();
        } else {
            // With no connection and no cached rows, only the no-internet layout is shown.
            STHelper.showNoInternetConnection(myView, true);
        }
    }

    private void getInfoFromBackGround() {
        Intent service = new Intent(getActivity(), STService.class);
        service.putExtra("Webservice", TAG);
        getActivity().startService(service);
    }

    /*
     * This method will get invoke when click on layout no internet connection
     */
    @Override
    public void onRefreshLayoutClick() {
        // Only the dialog flag is set unconditionally. The fetch runs only when online and no
        // no-data message is stored, so after a "0" response a tap does not refetch.
        showProgress = true;
        if (checkInternet()) {
            if (getNoDataCheck().equals("")) {
                setNoOfLoopExecutedCount(false);
                getInfoFromServer();
            }
        }
    }

    private void getInfoFromServer() {
        // Both overlay layouts are hidden before each request so a stale message does not sit over
        // the result.
        STHelper.showNoInternetConnection(myView, false);
        STHelper.showNoDataLayout(myView, false, "");
        // A new task is created for every fetch, because an AsyncTask instance can be executed
        // only once.
        myAsynTask = new AsynTask();
        myAsynTask.execute();
    }

    public ArrayList<STReturnValues.DelegatesInfo> getOverseasDelegatesList() {
        return myDBHelper.getDelegatesList("2");
    }

    /**
     * Builds a dialog with the success or failure icon. Its "TryAgain" button starts another fetch
     * and "Cancel" just closes it.
     */
    private void showAlert(Context aCtx, String aTitle, String aContentToShow,
                           Boolean aStatus) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(aCtx);
            builder.setTitle(aTitle);
            builder.setMessage(aContentToShow);
            builder.setIcon((aStatus ? R.drawable.icon_alert_dialogue_success
                    : R.drawable.icon_alert_dialogue_fail));
            builder.setPositiveButton("TryAgain",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getInfoFromServer();
                            dialog.cancel();
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True adds one retry to the shared counter; false resets it to zero before a new fetch
     * sequence.
     */
    public void setNoOfLoopExecutedCount(boolean aStatus) {
        if (aStatus)
            STGlobalConstant.myNoOfLoopExecutedCount += 1;
        else
            STGlobalConstant.myNoOfLoopExecutedCount = 0;
    }

    public int getNoOfLoopExecutedCount() {
        return STGlobalConstant.myNoOfLoopExecutedCount;
    }

    /**
     * Returns the retry limit. With a limit of 3, a failing fetch runs once, then retries at
     * counts 0, 1 and 2, then alerts at 3.
     */
    public int getNoOfLoopExecutionCount() {
        return STGlobalConstant.myNoOfLoopExecutionCount;
    }

    private boolean checkInternet() {
        return myNetworkManager.isInternetOn(myContext);
    }

    // AsyncTask to retrive the string response from service
    private class AsynTask extends AsyncTask<Void, Void, Void> {

        /**
         * The response code and message are set in doInBackground and read in onPostExecute on the
         * main thread.
         */
        private String myResponseCode;
        private String myResponseMsg;
        private STProgressDialog myProgressDialog;
        private STReturnValues myReturnValues;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            myProgressDialog = new STProgressDialog(getActivity());
            myProgressDialog.setCanceledOnTouchOutside(false);
            // Cancelling the dialog, for example with the back key, cancels the running task.
            // Touches outside the dialog are ignored.
            myProgressDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            myAsynTask.cancel(true);
                        }
                    });
            // The dialog object is always created, but it is only shown on non-refresh loads.
            if (showProgress)
                myProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The stored update time of delegate_info is sent with the request along with the
                // event id.
                String aLastUpdatedTimeStr = myDBHelper
                        .getLastUpdatedTime("delegate_info");
                myReturnValues = myWebservices.getDelegatesInfo(
                        STHelper.getEventId(myContext), aLastUpdatedTimeStr);
                myResponseCode = myReturnValues.getResponseCode();
                myResponseMsg = myReturnValues.getResponseMsg();
                // On code "1" the table is emptied and refilled with the returned list, so rows
                // missing from the response are dropped.
                if (myResponseCode.equals("1")) {
                    myDBHelper
                            .truncateDataBase("delegate_info");
                    myDBHelper.storeDelegatesList(myReturnValues
                            .getDelegatesInfoList());
                    Log.e(TAG, myResponseMsg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // An empty code avoids a null check in onPostExecute and sends that run down the
                // retry branch.
                if (myResponseCode == null)
                    myResponseCode = "";
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The dialog is only dismissed when showProgress is set, matching the condition
                // under which onPreExecute showed it.
                if (showProgress)
                    if (myProgressDialog.isShowing())
                        myProgressDialog.dismiss();
                if (myListView != null)
                    myListView.onRefreshComplete();
                // Codes "1" and "2" both reload the list from the database, "0" records and shows
                // the server's no-data message, and any other code retries. If the request threw
                // before a code was set, myResponseCode is empty, so a retry or an alert follows.
                if (myResponseCode.equals("1")) {
                    setNoDataCheck("");
                    loadValues(getOverseasDelegatesList());
                } else if (myResponseCode.equals("2")) {
                    loadValues(getOverseasDelegatesList());
                    setNoDataCheck("");
                } else if (myResponseCode.equals("0")) {
                    setNoDataCheck(myResponseMsg);
                    STHelper.showNoDataLayout(myView, true, myResponseMsg);
                } else {
                    setNoDataCheck("");
                    // The retry counter is static, so retries started from other screens that use
                    // the same field count toward this limit.
                    if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
                        setNoOfLoopExecutedCount(true);
                        getInfoFromServer();
                    } else {
                        // Once retries run out, the counter is reset so the next manual refresh
                        // starts from zero.
                        setNoOfLoopExecutedCount(false);
                        STHelper.showAlert(getActivity(),
                                "Server not reachable. Please try again later",
                                R.layout.layout_custom_alert_failure);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling stops a pending fetch from calling loadValues after the fragment is gone.
            if (myAsynTask != null)
                myAsynTask.cancel(true);
            if (myDBHelper != null)
                myDBHelper.close();
            // The no-internet fragment is looked up through the child manager and removed with a
            // transaction on getFragmentManager.
            STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
                    .findFragmentById(
                            R.id.screen_overseas_delegates_no_internet_connection_FRG);
            if (aFragment != null) {
                getFragmentManager().beginTransaction().remove(aFragment)
                        .commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onRefreshLayoutClick checks this value and fetches only while it is empty.
     */
    public String getNoDataCheck() {
        return NoDataCheck;
    }

    public void setNoDataCheck(String noDataCheck) {
        NoDataCheck = noDataCheck;
    }

}

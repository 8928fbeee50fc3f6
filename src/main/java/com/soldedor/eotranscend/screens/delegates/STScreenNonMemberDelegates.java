/*
 * Shows the delegates of type "3" stored in the local database as a pull-to-refresh list, and
 * fetches them from the web service when the database has none or the user asks for fresh data. On
 * creation the view is inflated, and getDelegatesData either shows the stored rows and starts
 * STService in the background, or goes to loadInfo, which checks the network and starts an
 * AsynTask. The task downloads the list and replaces the delegate_info table on response code "1".
 * Back on the UI thread it reloads the list from the database, shows the server's message on "0",
 * or retries up to a limit held in STGlobalConstant. The showProgress flag, the NoDataCheck string
 * and the global retry counter are shared by the refresh, tap and task callbacks, which set and
 * reset them before each fetch.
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

public class STScreenNonMemberDelegates extends Fragment implements STCommonValues, STWebserviceValues, STDataBaseValues,
        STRefreshListener {
    /**
     * Used as the log tag, passed as the fragment tag for navigation, and sent to STService as the
     * "Webservice" extra.
     */
    public static final String TAG = STScreenNonMemberDelegates.class.getSimpleName();
    /**
     * Captured from getActivity() during initialisation and read by the network check and by the
     * background thread when looking up the event id.
     */
    private FragmentActivity myContext;
    private STNetworkManager myNetworkManager;
    private STWebservices myWebservices;
    private STDBHelper myDBHelper;
    private STFragmentMananager myFragmentMananager;
    /**
     * Held per fragment instance.
     */
    private View myView = null;
    public static String myCurrentTagStr = "";

    private STPullToRefreshListView myListView;
    private STDelegatesListAdapter myAdapter;
    /**
     * When true, the next fetch shows a blocking progress dialog and the result builds a fresh
     * adapter. A pull-to-refresh sets it false, so the fetch runs silently and the existing
     * adapter is updated in place.
     */
    private boolean showProgress = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.i(TAG, "On Create Called");

        try {
            // A view kept from an earlier call may still be attached to its old parent, so it
            // is detached before being replaced.
            if (myView != null) {
                ViewGroup parent = (ViewGroup) myView.getParent();
                if (parent != null)
                    parent.removeView(myView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If inflation throws, myView keeps the previous view, and initialisation runs against
        // it; with no previous view the exception is rethrown.
        try {
            myView = inflater.inflate(R.layout.screen_non_member_delegates, container, false);
        } catch (InflateException e) {
            if (myView == null) {
                throw e;
            }
        }

        classAndWidgetInitialize();

        return myView;
    }

    /**
     * Helpers are recreated on every onCreateView, so they always belong to the current activity
     * before any data is loaded.
     */
    private void classAndWidgetInitialize() {
        myContext = getActivity();
        myNetworkManager = new STNetworkManager();
        myWebservices = new STWebservices(getActivity());
        myDBHelper = new STDBHelper(getActivity());
        myFragmentMananager = new STFragmentMananager(getActivity());

        myListView = (STPullToRefreshListView) myView.findViewById(R.id.screen_indian_delegates_LV); //link for xml
        getDelegatesData();
    }

    /**
     * Chooses between the cache and the network: stored rows are shown at once and refreshed
     * through the service, while an empty table goes straight to a server request. Any exception
     * here is only logged, leaving the list empty.
     */
    private void getDelegatesData() {
        try {
            ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos = getDelegatesList();
            if (aDelegatesInfos.size() > 0) {
                loadValues(aDelegatesInfos); //showing values
                getInfoFromBackGround();

                // When the "Delegates" module's last update time is more than a day old, the list
                // is put into its default refresh state with that time.
                String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime("Delegates");
                if (STHelper.isDayOver(aLastUpdatedTime))
                    STHelper.setDefaultRefresh(myListView, myDBHelper.getModuleLastUpdatedTime("Delegates"));
            } else
                loadInfo(); //sending request to server if the datbase is empty
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty list on the new-adapter path shows the no-data layout instead of an adapter. On the
     * update path, an empty list is passed to update as it is.
     */
    public void loadValues(ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos) {

        try {
            // showProgress also selects the path: true builds a new adapter, false updates the
            // existing one if an earlier load has set it.
            if (showProgress || myAdapter == null) {
                if (aDelegatesInfos.size() > 0) {
                    myAdapter = new STDelegatesListAdapter(getActivity(), aDelegatesInfos);
                    myListView.setAdapter(myAdapter);
                } else {
                    // Any non-empty value makes onRefreshLayoutClick skip its server request until
                    // a later successful response resets it to "".
                    setNoDataCheck("fdfsd");
                    STHelper.showNoDataLayout(myView, true, "No Delegates Found");

                }
            } else
                myAdapter.update(aDelegatesInfos);

            // The item and refresh listeners are set again on every load, replacing the earlier
            // ones.
            clickListener(aDelegatesInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void clickListener(ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos) {
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Bundle aBundle = new Bundle();
                    // List positions are one ahead of adapter indexes, so a tap at position 1
                    // opens adapter item 0.
                    aBundle.putInt("Position", position - 1);
                    aBundle.putString("ID", myAdapter.getItem(position - 1).getId());
                    // "3" is the same type that getDelegatesList filters on, so the details screen
                    // looks in the same category.
                    aBundle.putString("Delegates Type", "3");
                    STHelper.myTitleNameStr = "S Asia";
                    myFragmentMananager.updateContent(new STScreenDelegatesDetails(), null, STScreenDelegatesDetails.TAG, STHelper.myTitleNameStr, aBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //refresh data from server (on pulling the refresh option
        myListView.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    if (checkInternet()) { //checking Internet availability
                        myListView.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime("Delegates"));
                        // The retry counter is reset before each user-started fetch, so a pull
                        // always gets the full number of attempts.
                        showProgress = false;
                        setNoOfLoopExecutedCount(false);
                        getInfoFromServer();
                    } else {
                        // Ends the pull animation even when no request is sent, so the list does
                        // not stay in its refreshing state.
                        if (myListView != null)
                            myListView.onRefreshComplete();
                        STHelper.showAlert(getActivity(),"Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registers this fragment with the embedded no-internet fragment, so taps on that layout
     * arrive in onRefreshLayoutClick. It then fetches with the progress dialog, or shows the
     * no-internet layout when offline.
     */
    private void loadInfo() {
        STNoInternetConnection aFragment = (STNoInternetConnection)
                getChildFragmentManager().findFragmentById(R.id.screen_indian_delegates_no_internet_connection_FRG);
        aFragment.setonTapListener(this);
        if (checkInternet()) {
            showProgress = true;
            setNoOfLoopExecutedCount(false);
            getInfoFromServer();
        } else
            STHelper.showNoInternetConnection(myView, true); //no Internet Layout
    }

    /**
     * Hands the refresh to STService, identified by this screen's TAG, while the list shows cached
     * rows.
     */
    private void getInfoFromBackGround() {
        Intent service = new Intent(getActivity(),
                STService.class);
        service.putExtra("Webservice", TAG);
        getActivity().startService(service);
    }

    @Override
    public void onRefreshLayoutClick() {
        // Forcing showProgress to true means a request started from the overlay shows the dialog
        // and rebuilds the adapter.
        showProgress = true;
        // Does nothing when offline, or when NoDataCheck holds a message or marker from an earlier
        // empty result.
        if (checkInternet() && getNoDataCheck().equals("")) {
            setNoOfLoopExecutedCount(false);
            getInfoFromServer();
        }
    }

    /**
     * Both overlays are hidden before the request. A new task object is needed each time because
     * an AsyncTask can run only once, and the field keeps only the latest one for cancellation.
     */
    private void getInfoFromServer() {
        STHelper.showNoInternetConnection(myView, false);
        STHelper.showNoDataLayout(myView, false, "");
        myAsynTask = new AsynTask();
        myAsynTask.execute();
    }


    public ArrayList<STReturnValues.DelegatesInfo> getDelegatesList() {
        // Reads only delegates of type "3" from the local database.
        return myDBHelper.getDelegatesList("3");
    }


    private void showAlert(Context aCtx, String aTitle,
                           String aContentToShow, Boolean aStatus) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(aCtx);
            builder.setTitle(aTitle);
            builder.setMessage(aContentToShow);
            builder.setIcon(aStatus ? R.drawable.icon_alert_dialogue_success
                    : R.drawable.icon_alert_dialogue_fail);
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
     * true adds one to the shared attempt counter and false resets it to zero. The counter is a
     * global in STGlobalConstant, so every screen using it shares the same value.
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

    /**
     * The retry limit that onPostExecute compares the attempt counter against.
     */
    public int getNoOfLoopExecutionCount() {
        return STGlobalConstant.myNoOfLoopExecutionCount;
    }

    private boolean checkInternet() {
        return myNetworkManager.isInternetOn(myContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending task keeps a late result from updating views of a destroyed
        // fragment.
        if (myAsynTask != null)
            myAsynTask.cancel(true);
        try {
            // The no-internet fragment is looked up in the child manager and, if found, removed so
            // it does not outlive this screen.
            STNoInternetConnection aFragment = (STNoInternetConnection)
                    getChildFragmentManager()
                            .findFragmentById(R.id.screen_indian_delegates_no_internet_connection_FRG);
            if (aFragment != null)
                getFragmentManager().beginTransaction().remove(aFragment)
                        .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs one delegates request: it shows a progress dialog, calls the web service and writes the
     * database off the UI thread, then updates the screen in onPostExecute.
     */
    private class AsynTask extends AsyncTask<Void, Void, Void> {

        private String myResponseCode;
        private String myResponseMsg;
        private STProgressDialog myProgressDialog;
        private STReturnValues myReturnValues;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            myProgressDialog = new STProgressDialog(getActivity());
            myProgressDialog.setCanceledOnTouchOutside(false);
            // Cancelling the dialog cancels the task through the outer field, which points to the
            // task started last.
            myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    myAsynTask.cancel(true);

                }
            });
            if (showProgress)
                myProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The stored last-updated time of the delegate_info table is sent with the
                // request.
                String aLastUpdatedTimeStr = myDBHelper
                        .getLastUpdatedTime("delegate_info");
                myReturnValues = myWebservices.getDelegatesInfo(STHelper.getEventId(myContext),
                        aLastUpdatedTimeStr);
                myResponseCode = myReturnValues.getResponseCode();
                myResponseMsg = myReturnValues.getResponseMsg();
                // Only code "1" touches the database: the whole table is cleared and the returned
                // list stored, so old rows do not mix with the new set.
                if (myResponseCode.equals("1")) {
                    myDBHelper
                            .truncateDataBase("delegate_info");
                    myDBHelper.storeDelegatesList(myReturnValues
                            .getDelegatesInfoList());
                    Log.e(TAG, myResponseMsg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is dismissed only when showProgress is true, the same condition under
            // which onPreExecute showed it.
            if (showProgress && myProgressDialog.isShowing())
                myProgressDialog.dismiss();

            if (myListView != null)
                myListView.onRefreshComplete();

            // a failed request leaves no response code and falls through to the retry branch
            if ("1".equals(myResponseCode)) {
                loadValues(getDelegatesList());
                setNoDataCheck("");
            } else if ("2".equals(myResponseCode)) {
                loadValues(getDelegatesList());
                setNoDataCheck("");
            } else if ("0".equals(myResponseCode)) {
                // Code "0" keeps the server's message in NoDataCheck, which blocks tap-to-retry,
                // and shows that message in the no-data layout.
                setNoDataCheck(myResponseMsg);
                STHelper.showNoDataLayout(myView, true, myResponseMsg);

            } else {
                setNoDataCheck("");
                // Any other result retries while the counter is below the limit. With a limit of
                // 3, the counter goes 0→1→2→3 over three retries, so four requests are sent before
                // the alert appears and the counter is reset to 0.
                if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
                    setNoOfLoopExecutedCount(true);
                    getInfoFromServer();
                } else {
                    setNoOfLoopExecutedCount(false);
                    STHelper.showAlert(getActivity(),"Server not reachable. Please try again later",R.layout.layout_custom_alert_failure);
                }

            }

        }

    }

    /**
     * Returns "" unless an empty result has stored the server's message or the empty-list marker.
     */
    public String getNoDataCheck() {
        return NoDataCheck;
    }

    public void setNoDataCheck(String noDataCheck) {
        NoDataCheck = noDataCheck;
    }

    /**
     * Package-visible state shared by loadValues, onRefreshLayoutClick and onPostExecute; it
     * starts as "".
     */
    String NoDataCheck = "";
    private AsynTask myAsynTask;
}

/*
 * Shows the rotary contact text in a WebView. It uses the same cache-then-fetch flow as the About
 * screen, but reads CONTACT_ROTARY_TABLE_NAME. On creation the cached description is read from the
 * database. If it is present, it is displayed and STService is asked to refresh it. If it is
 * absent, an AsyncTask calls the rotary webservice, rewrites the about, contact and links tables,
 * and loads the stored contact text. Other response codes lead to an alert, a no-data message or a
 * retry limited by the static counter in STGlobalConstant, which the About screen also uses. A
 * no-internet child fragment lets the user restart the fetch once online.
 */
package com.soldedor.eotranscend.screens.aboutrotary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.STSession;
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

/**
 * Implements STRefreshListener so the embedded no-internet fragment can call back into
 * onRefreshLayoutClick. The screen has no clickable widgets of its own, so no click listener is
 * set.
 */
public class STScreenContactRotary extends Fragment implements STCommonValues, STWebserviceValues, STDataBaseValues, STRefreshListener {

    public static final String TAG = STScreenContactRotary.class.getSimpleName();                // Represent the class type
    private FragmentActivity myContext;                    // Represent the activity object
    private View myView = null;                // Represent the view object
    private STNetworkManager myNetworkManager;    // Represent the object for checking internet
    private STWebservices myWebservices;                // Represent the object for calling webservices
    private STDBHelper myDBHelper;                    // Represent the object for accessing database
    private AsynTask myAsynTask;                        // Represent the object for running the webservice call in the background

    private WebView myWebView;                            // Represent the object for web view
    
    private STFragmentMananager myFragmentMananager;    // Represent the object to handle the fragment navigation
    
    private STSession mySession;
    /*
     * Create the layout
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before initialization because every widget lookup goes through myView.
        myView = inflater.inflate(R.layout.screen_contact_rotary, container, false);
        classAndWidgetInitialize();
        return myView;

    }

    /**
     * Following method is used to initialize all the class and widget
     */
    private void classAndWidgetInitialize() {

        try {
            myContext = getActivity();
            myNetworkManager = new STNetworkManager();
            myWebservices = new STWebservices(getActivity());
            // The null check keeps a helper that already exists on this fragment instance when its
            // view is built again.
            if (myDBHelper == null) {
                myDBHelper = new STDBHelper(getActivity());
            }
            myWebView = (WebView) myView.findViewById(R.id.screen_contact_rotary_WV);
            myFragmentMananager = new STFragmentMananager(getActivity());

            // Loading starts from view creation, so each time the view is built the cache is read
            // and a refresh begins. Exceptions are printed and swallowed, so the view is still
            // returned.
            getAboutRotary();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This call is to get the content needs to be displayed
     */
    private void getAboutRotary() {
        // The read sits before the try, so an exception from it is handled by the catch in
        // classAndWidgetInitialize.
        STReturnValues.ContactInfo aContactInfo = myDBHelper.getAboutRotary(CONTACT_ROTARY_TABLE_NAME);
        try {
            // With cached text, the screen shows it now and refreshes quietly through the service.
            // With no cached text, it goes through loadInfo, which either blocks on a progress
            // dialog or shows the no-internet layout.
            if (aContactInfo.getDescriptionStr().length() > 0) {
                loadValues(aContactInfo);
                getInfoFromBackGround();
            } else {
                loadInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadInfo() {
        // Looked up by the id of the no-internet fragment in this screen's layout. The tap
        // listener is set before the connectivity check, so a later tap reaches
        // onRefreshLayoutClick even when the first attempt found no connection.
        STNoInternetConnection aFragment = (STNoInternetConnection) STScreenContactRotary.this.getChildFragmentManager().findFragmentById(
                R.id.screen_contact_us_no_internet_connection_FRG);
        aFragment.setonTapListener(this);
        if (checkInternet()) {
            startAsyn();
        } else {
            STHelper.showNoInternetConnection(myView, true);
        }
    }

    @Override
    public void onRefreshLayoutClick() {
        // Does nothing while still offline, so the no-internet layout stays up.
        if (checkInternet()) {
            startAsyn();
        }
    }

    /**
     * This Method is used to start the Asynctask
     */
    private void startAsyn() {
        // Both error layouts are cleared first, so an earlier no-internet or no-data message does
        // not show behind the new attempt.
        STHelper.showNoInternetConnection(myView, false);
        STHelper.showNoDataLayout(myView, false, "");
        // An AsyncTask instance runs only once, so a fresh one is made for each attempt and
        // stored, replacing any earlier reference.
        myAsynTask = new AsynTask();
        myAsynTask.execute();
    }

    /**
     * Following method is used to get the value from background service...
     */
    private void getInfoFromBackGround() {
        // Starts STService with this class's TAG under the Webservice key. The fragment does not
        // wait for it.
        Intent aIntent = new Intent(getActivity(), STService.class);
        aIntent.putExtra("Webservice", TAG);
        getActivity().startService(aIntent);
    }

    public void loadValues(STReturnValues.ContactInfo aContactInfo) {
        try {
            String aDesc = aContactInfo.getDescriptionStr();
            // Only non-empty HTML is loaded, with JavaScript on and an empty base URL. For empty
            // text the WebView keeps its current content.
            if (aDesc.length() > 0) {
                myWebView.getSettings().setJavaScriptEnabled(true);
                myWebView.loadDataWithBaseURL("", aDesc, "text/html", "utf-8", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Following method is used to display the alert dialog
     */
    @SuppressWarnings("deprecation")
    private void showAlert(Context aCtx, String aTitle, String aContentToShow, Boolean aStatus) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(aCtx);
            builder.setTitle(aTitle);
            builder.setMessage(aContentToShow);
            if (aStatus)
                builder.setIcon(R.drawable.icon_alert_dialogue_success);
            else
                builder.setIcon(R.drawable.icon_alert_dialogue_fail);
            builder.setPositiveButton("TryAgain", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startAsyn();
                    dialog.cancel();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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
     * Following method is used to increment or reset the number of times the loop has been executed.
     */
    public void setNoOfLoopExecutedCount(boolean aStatus) {
        // Because the counter is static, a retry sequence on this screen and one on the About
        // screen add to the same count.
        if (aStatus)
            STGlobalConstant.myNoOfLoopExecutedCount = STGlobalConstant.myNoOfLoopExecutedCount + 1;
        else
            STGlobalConstant.myNoOfLoopExecutedCount = 0;
    }

    /**
     * Following method is used to check how many times loop is executed
     */
    public int getNoOfLoopExecutedCount() {
        return STGlobalConstant.myNoOfLoopExecutedCount;
    }

    /**
     * Returns the retry limit from STGlobalConstant, which onPostExecute compares against the
     * counter.
     */
    public int getNoOfLoopExecutionCount() {
        return STGlobalConstant.myNoOfLoopExecutionCount;
    }

    private boolean checkInternet() {
        return myNetworkManager.isInternetOn(myContext);
    }

    private class AsynTask extends AsyncTask<Void, Void, Void> {
        private STProgressDialog myProgressDialog;
        private String myResponseMsg;
        /**
         * Stays null until doInBackground assigns it. If the webservice call throws first, the
         * code is still null, and the constant-first equals calls in onPostExecute treat it as an
         * unknown code and retry.
         */
        private String myResponseCode;
        private STReturnValues myReturnValues;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            myProgressDialog = new STProgressDialog(getActivity());
            myProgressDialog.setCanceledOnTouchOutside(false);
            // Cancelling the dialog cancels the task stored in the fragment field, which after a
            // retry is the newest task. AsyncTask then skips onPostExecute.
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
                myDBHelper.getLastUpdatedTime("rtc_about_rotary");

                // The same call as on the About screen: one response fills all three tables, using
                // the event id from STHelper.
                myReturnValues = myWebservices.getRotaryInfo(STHelper.getEventId(myContext), "0000-00-00 00:00:00");
                myResponseCode = myReturnValues.getResponseCode();
                myResponseMsg = myReturnValues.getResponseMsg();
                // The three tables are cleared and refilled only when the response code is "1".
                if (myResponseCode.equals("1")) {
                    // Truncate and store run table by table inside one try. If a store fails, the
                    // tables before it already hold new rows and the ones after it keep their old
                    // rows.
                    myDBHelper.truncateDataBase("rtc_about_rotary");
                    myDBHelper.storeRotaryInfo("rtc_about_rotary", myReturnValues.getContactInfoList());
                    myDBHelper.truncateDataBase("rtc_contact_us");
                    myDBHelper.storeRotaryInfo("rtc_contact_us", myReturnValues.getContactUsList());
                    myDBHelper.truncateDataBase("rtc_rotary_links");
                    myDBHelper.storeRotaryInfo("rtc_rotary_links", myReturnValues.getRotaryLinksList());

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
            // The dialog is closed before branching, so on a retry the new task's dialog from
            // onPreExecute is the only one visible.
            if (myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            // "1" shows the stored contact text. "2" shows the server message in a failure alert.
            // "0" puts it in the no-data layout. Any other code goes to the retry branch.
            if ("1".equals(myResponseCode)) {
                setNoOfLoopExecutedCount(false);
                // Loads from CONTACT_ROTARY_TABLE_NAME after the rewrite, so the WebView shows the
                // stored data instead of the raw response.
                loadValues(myDBHelper.getAboutRotary(CONTACT_ROTARY_TABLE_NAME));
            }
            if (!"1".equals(myResponseCode)) {
                if ("2".equals(myResponseCode)) {
                    setNoOfLoopExecutedCount(false);
                    STHelper.showAlert(getActivity(), myResponseMsg, R.layout.layout_custom_alert_failure);
                } else if ("0".equals(myResponseCode)) {
                    setNoOfLoopExecutedCount(false);
                    STHelper.showNoDataLayout(myView, true, myResponseMsg);
                } else {
                    // Example with a limit of 2 and the counter at 0: the first failure sets it to
                    // 1 and retries, and the second sets it to 2 and retries. The third finds 2 <
                    // 2 false, resets the counter to 0 and shows the alert, making three requests
                    // in total.
                    if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
                        // Hold your horses and wait until you loop is executed
                        setNoOfLoopExecutedCount(true);
                        startAsyn();
                        // Fire startAsyn() again to fire service request
                    } else {
                        // Don't try again just make the loop count as 0 and inform user
                        setNoOfLoopExecutedCount(false);
                        STHelper.showAlert(getActivity(), "Server not reachable. Please try again later",
                                R.layout.layout_custom_alert_failure);
                    }
                }
            }

        }

    }

    /*
	 * Destory The InstanceState
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops the latest fetch so that its onPostExecute, which touches the view and shows
            // alerts, does not run after destruction.
            if (myAsynTask != null) {
                myAsynTask.cancel(true);
            }
            if (myDBHelper != null) {
                // Closed only after the task has been cancelled.
                myDBHelper.close();
            }

            // If the no-internet child fragment is found, it is removed in a committed
            // transaction. If it is not found, nothing is done.
            STNoInternetConnection aFragment = (STNoInternetConnection) STScreenContactRotary.this.getChildFragmentManager().findFragmentById(
                    R.id.screen_contact_us_no_internet_connection_FRG);
            if (aFragment != null) {
                getFragmentManager().beginTransaction().remove(aFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}

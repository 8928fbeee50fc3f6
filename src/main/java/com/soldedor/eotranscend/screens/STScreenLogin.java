/*
 * Runs the login screen: it sends either the entered member credentials or a fixed non-member id
 * to the server on a background task, stores the returned menu items and first user record, and
 * then opens the main fragment screen. Control runs from a button handler, or from the done/enter
 * key on the password field, through the internet and field checks into asynToLogin. asynToLogin
 * saves the Firebase token to the session and starts AsynTaskLogin. The task's onPostExecute picks
 * by response code between success, a server message, or an automatic retry. Retries are bounded
 * by a static counter held in STGlobalConstant and end in a Try Again dialog. The local database
 * is dropped each time the screen is created, so stored data comes only from the newest login.
 */
package com.soldedor.eotranscend.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.alarmmanager.STAlarmManager;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.STHideSoftKeyboard;
import com.soldedor.eotranscend.utilities.alert.STAppMsg;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

public class STScreenLogin extends FragmentActivity implements STCommonValues, STWebserviceValues, STDataBaseValues, TextView.OnEditorActionListener {

    public static final String TAG = STScreenLogin.class.getSimpleName();
    /**
     * Holds the activity itself so the inner task, dialogs and helpers can all use one context.
     */
    private FragmentActivity myContext;
    private EditText myEmailIdEdt, myPasswordEdt;
    private STWebservices myWebservices;
    /**
     * An empty string means no push message; getIntentValue fills it on each resume and
     * callLoginScreen forwards it only when it is non-empty.
     */
    private String myPushNotificationMessage = "";
    private STNetworkManager myNetworkManager;
    private STSession mySession;
    private STAlarmManager myAlarmManager;
    private STDBHelper myDBHelper;
    /**
     * Holds the most recently started task; a retry replaces it, so the progress dialog's cancel
     * listener and onDestroy always reach the current attempt.
     */
    private AsynTaskLogin myAsynTaskLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_login);
        // Widgets are looked up only after setContentView, because findViewById needs the inflated
        // layout.
        classAndWidgetInitialize();
    }

    /**
     * Initialize the widgets and the classes
     */
    private void classAndWidgetInitialize() {
        myContext = this;
        myDBHelper = new STDBHelper(myContext);
        myNetworkManager = new STNetworkManager();
        myWebservices = new STWebservices(myContext);
        mySession = new STSession(myContext);
        myAlarmManager = new STAlarmManager(myContext);
        myEmailIdEdt = (EditText) findViewById(R.id.screen_login_EDT_username);
        myPasswordEdt = (EditText) findViewById(R.id.screen_login_EDT_password);
        hideKeyBoard();
        clickListener();
        // Dropping the database is wrapped so a failure there cannot stop the screen from opening;
        // the db helper is already built above, so a later login can still store data.
        try {
            deleteMemberInfos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Perform all user actions and listener here
     */
    private void clickListener() {
        // Only the password field gets a listener here; memberLogin, nonMemberLogin and
        // forgetPassword take a View and act as button handlers.
        myPasswordEdt.setOnEditorActionListener(this);
    }

    /**
     * Set up the keyboard input view.
     */
    private void hideKeyBoard() {
        STHideSoftKeyboard.setupUI(findViewById(R.id.screen_main_LAY), myContext);
    }

    /**
     * Validate the field.
     */
    private boolean validateFields() {
        // Checks run in order and stop at the first failure, so only one alert shows; for example,
        // login id "abc" fails the email pattern and the password is never checked.
        boolean isFieldsValid = false;
        if (getEmailIdStr().equals("")) {
            STHelper.showAlert(myContext, "Please enter your login id", R.layout.layout_custom_alert_failure);
        } else if (!isValidEmail(getEmailIdStr())) {
            STHelper.showAlert(myContext, "Please enter valid login id", R.layout.layout_custom_alert_failure);
        } else if (getPasswordStr().equals("")) {
            STHelper.showAlert(myContext, "Please enter your password", R.layout.layout_custom_alert_failure);
        } else {
            isFieldsValid = true;
        }
        return isFieldsValid;
    }

    /**
     * Validate the emailid
     */
    private boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Member login button action. Validates the entered credentials and logs in.
     */
    public void memberLogin(View aView) {
        // The member flag is written before the checks, so it stays true even when the internet or
        // field check then fails.
        mySession.putMemberLogin(true);
        // Short-circuit evaluation means that when offline, validateFields never runs and only the
        // network alert appears.
        if (checkInternet() && validateFields()) {
            asynToLogin(getEmailIdStr(), getPasswordStr());
        }
    }

    /**
     * Non-member login button action. Logs in with the non-member credentials.
     */
    public void nonMemberLogin(View aView) {
        mySession.putMemberLogin(false);
        // The non-member path skips the internet and field checks, so a failure here is handled
        // only by the task's retry and alert logic; the task also compares against this literal id
        // to skip the master-info call.
        asynToLogin("nonmember", "nonmember");
    }

    /**
     * Forget password button click event
     *
     * @param aView
     */
    public void forgetPassword(View aView) {
        STAppMsg.isAlertShowing = false;
        Intent aForgetScreen = new Intent(myContext, STScreenForgotPassword.class);
        startActivity(aForgetScreen);
    }

    /**
     * Delete the old login entry from db
     */
    private void deleteMemberInfos() {
        // Runs on every onCreate, wiping data from any earlier session before a new login stores
        // menu items and user info.
        myDBHelper.dropDatabase();
    }

    /**
     * Log in when enter or done is pressed on the password field
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware enter key arrives with a non-null event, while a soft keyboard's done action
        // may arrive with a null event and only the action id, so both cases are checked.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            Log.i(TAG, "Enter pressed");
            if (checkInternet() && validateFields()) {
                asynToLogin(getEmailIdStr(), getPasswordStr());
            }
        }
        return false; // pass on to other listeners.
    }

    /**
     * Register the push token and start the login task
     *
     * @param aEmailId
     * @param aPassword
     */
    private void asynToLogin(String aEmailId, String aPassword) {
        // The token is read and saved on every attempt, retries included, so the session holds the
        // latest value before each request goes out.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        mySession.putGCMRegisterId(refreshedToken);
        // A new task is created per attempt because an AsyncTask instance can only be executed
        // once.
        myAsynTaskLogin = new AsynTaskLogin(aEmailId, aPassword);
        myAsynTaskLogin.execute();
    }

    /**
     * Async task to log in to the server
     */
    private class AsynTaskLogin extends AsyncTask<Void, Void, Void> {
        /**
         * These fields are written in doInBackground and read in onPostExecute; AsyncTask hands
         * results between those two threads in a way that makes the writes visible.
         */
        private STProgressDialog myProgressDialog;
        private String myResponseCode, myResponseMsg;
        private STReturnValues myReturnValues;
        private String myEmailIdStr = "", myPasswordStr = "";

        /**
         * @param aEmailIdStr
         * @param aPasswordStr
         */
        public AsynTaskLogin(String aEmailIdStr, String aPasswordStr) {
            myEmailIdStr = aEmailIdStr;
            myPasswordStr = aPasswordStr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            myProgressDialog = new STProgressDialog(myContext);
            // Touching outside does not dismiss the spinner; only a cancel such as the back key
            // does.
            myProgressDialog.setCanceledOnTouchOutside(false);
            myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancel(true) interrupts the background work, and a cancelled AsyncTask does
                    // not call onPostExecute, so no retry or alert follows.
                    myAsynTaskLogin.cancel(true);
                }
            });
            myProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs off the UI thread. If any exception is caught, myResponseCode keeps its
                // last value, which is null on a first failure, and onPostExecute treats that as a
                // retry case.
                myReturnValues = myWebservices.memberLogin(STHelper.getEventId(myContext), myEmailIdStr, myPasswordStr);
                myResponseCode = myReturnValues.getResponseCode();
                myResponseMsg = myReturnValues.getResponseMsg();
                if (myResponseCode.equals("1")) {
                    Log.e("ENter", "lOGIN sCREEN");

                    myDBHelper.storeMenuItems(myReturnValues.getMenuItemsList());
                    ArrayList<STReturnValues.UserInfo> aUserInfos = new ArrayList<>();
                    aUserInfos = myReturnValues.getuserInfoList();
                    // With an empty user list, nothing is stored, but the login still counts as a
                    // success by its response code.
                    if (aUserInfos.size() > 0) {
                        myDBHelper.storeUserInfo(aUserInfos.get(0));
                        mySession.putProfileEmailAddress(aUserInfos.get(0).getEmail());
                    }

                    // Member logins make a second call that overwrites myResponseCode and
                    // myResponseMsg, so onPostExecute judges a member login by the master-info
                    // result.
                    if (!"nonmember".equals(myEmailIdStr)) {
                        getMasterInfo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        private void getMasterInfo() {
            // Passes a constant timestamp string; on code "1" the menu items from this response
            // are stored after those from the login response.
            myReturnValues = myWebservices.checkMasterInfo(STHelper.getEventId(myContext), "0000-00-00T00:00:00");
            myResponseCode = myReturnValues.getResponseCode();
            myResponseMsg = myReturnValues.getResponseMsg();
            if (myResponseCode.equals("1")) {
                myDBHelper.storeMenuItems(myReturnValues.getMenuItemsList());
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // The spinner is dismissed first so that the alert or the next screen does not
                // appear underneath it.
                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // Calling equals on the literal keeps a null code from throwing, so a null falls
                // through to the retry branch.
                if ("1".equals(myResponseCode)) {
                    setNoOfLoopExecutedCount(false);
                    mySession.putLogin(true);
                    callLoginScreen();
                } else if ("2".equals(myResponseCode) || "0".equals(myResponseCode)) {
                    setNoOfLoopExecutedCount(false);
                    STHelper.showAlert(myContext, myResponseMsg, R.layout.layout_custom_alert_failure);
                } else {
                    // Example: if the limit were 3, the first unknown result finds count 0 < 3,
                    // raises it to 1 and retries; when the count reaches 3, the next failure
                    // resets it to 0 and shows the dialog below.
                    if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
                        setNoOfLoopExecutedCount(true);
                        asynToLogin(myEmailIdStr, myPasswordStr);
                    } else {
                        setNoOfLoopExecutedCount(false);
                        String errorMsg = "Network is not available. Please try again later";
                        // Tapping TryAgain in this dialog calls asynToLogin with the counter
                        // already at 0, so a full new round of automatic retries can follow.
                        showAlert(myContext, errorMsg, "Server not reachable. Please try again later", false, myEmailIdStr, myPasswordStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Getting the entered login id
     */
    private String getEmailIdStr() {
        // The text is trimmed, so an entry of only spaces becomes "" and triggers "Please enter
        // your login id".
        return myEmailIdEdt.getText().toString().trim();
    }

    /**
     * Start the logout alarm manager
     */
    private void startAlarm() {
        myAlarmManager.startAlarmForLogout();
    }

    /**
     * Getting the entered password
     */
    private String getPasswordStr() {
        // The password is trimmed too, so leading and trailing spaces are never sent to the
        // server.
        return myPasswordEdt.getText().toString().trim();
    }

    /**
     * Open the main screen and close the login screen
     */
    private void callLoginScreen() {
        Intent aRegistrationScreen = new Intent(getApplicationContext(),
                STScreenFragmentMain.class);
        if (!myPushNotificationMessage.equals("")) {
            aRegistrationScreen.putExtra("message", myPushNotificationMessage);
        }
        // CLEAR_TOP with NEW_TASK, followed by finish(), removes this screen, so pressing back on
        // the main screen does not return here.
        aRegistrationScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        aRegistrationScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(aRegistrationScreen);
        finish();
    }

    /**
     * Check internet connectivity
     */
    private boolean checkInternet() {
        boolean isInternetConnected;
        // The alert is shown here, so callers only need to test the returned boolean.
        if (myNetworkManager.isInternetOn(myContext)) {
            isInternetConnected = true;
        } else {
            STHelper.showAlert(myContext, "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
            isInternetConnected = false;
        }
        return isInternetConnected;
    }

    /**
     * Common alert dialog method
     *
     * @param aCtx
     * @param aTitle
     * @param aContentToShow
     * @param aStatus
     */
    private void showAlert(final FragmentActivity aCtx, String aTitle, String aContentToShow, Boolean aStatus, final String aEmailIdStr, final String aPasswordStr) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(STHelper.getThemedAlert(aCtx));
            builder.setTitle(aTitle);
            builder.setMessage(aContentToShow);
            // aStatus only chooses the icon; the single caller passes false, so the failure icon
            // is used.
            builder.setIcon((aStatus) ? R.drawable.icon_alert_dialogue_success : R.drawable.icon_alert_dialogue_fail);
            builder.setPositiveButton("TryAgain", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    asynToLogin(aEmailIdStr, aPasswordStr);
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
     * setNoOfLoopExecutedCount
     *
     * @param aStatus
     */
    public void setNoOfLoopExecutedCount(boolean aStatus) {
        // The counter is static in STGlobalConstant, so it outlives each task and each instance of
        // this screen; true adds one and false resets it to 0.
        if (aStatus) {
            STGlobalConstant.myNoOfLoopExecutedCount = STGlobalConstant.myNoOfLoopExecutedCount + 1;
        } else {
            STGlobalConstant.myNoOfLoopExecutedCount = 0;
        }
    }

    /**
     * getNoOfLoopExecutedCount
     */
    public int getNoOfLoopExecutedCount() {
        return STGlobalConstant.myNoOfLoopExecutedCount;
    }

    /**
     * getNoOfLoopExecutionCount
     */
    public int getNoOfLoopExecutionCount() {
        // The retry limit is read from STGlobalConstant and is never set in this class.
        return STGlobalConstant.myNoOfLoopExecutionCount;
    }

    /**
     * Get the intent value from other activity
     */
    private void getIntentValue() {
        try {
            // Runs on every resume, reading the optional "message" extra; without extras, the
            // previous value is kept.
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("message")) {
                    myPushNotificationMessage = getIntent().getExtras().getString("message");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back button action
     */
    @Override
    public void onBackPressed() {
        exitConfirmation();
    }

    /**
     * Exit confirmation dialog
     */
    private void exitConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(STHelper.getThemedAlert(myContext));
        builder.setTitle("Quit");
        builder.setMessage("Are you sure want to quit?");
        builder.setIcon(R.drawable.ic_launcher);
        // The dialog cannot be cancelled, so back or an outside touch will not dismiss it; the
        // user must pick Yes or No.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // The home intent sends the user to the launcher, finish closes this screen,
                    // and killProcess ends the app process, which also discards static state such
                    // as the retry counter.
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Read the push notification message from the intent
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            getIntentValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Close the db
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The running task is cancelled before the db is closed, so its onPostExecute cannot
            // open dialogs or screens from a destroyed activity.
            STAppMsg.isAlertShowing = false;
            if (myAsynTaskLogin != null) {
                myAsynTaskLogin.cancel(true);
            }
            if (myDBHelper != null) {
                myDBHelper.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

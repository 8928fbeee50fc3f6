/*
 * Runs the launch flow. The splash layout is shown, and if the app database path cannot be opened,
 * the bundled SQLite database is copied there on a background task. After a six second delay the
 * flow continues once that copy is done: it opens STDBHelper and, if the network is up, sends the
 * installed version code to the server. The reply shows a Play update alert, opens the main or
 * login screen, or retries up to a limit held in STGlobalConstant. Without network the no-internet
 * fragment is shown, and a tap on it restarts the request.
 */
package com.soldedor.eotranscend.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

//! Activity used to display the splash screen
/*!
 */
public class STScreenSplash extends FragmentActivity implements STCommonValues, STDataBaseValues, STWebserviceValues, STRefreshListener {

    public static String TAG = STScreenSplash.class.getSimpleName();
    private STSession mySession;
    private FragmentActivity myContext;
    /**
     * Set only by checkAsynStatus, when the splash delay ends while the database copy is still
     * running. DBInsert.onPostExecute then takes over, so exactly one of the two paths calls
     * callRegistrationScreen. onDestroy clears it, so a destroyed splash opens no screen.
     */
    private boolean isSplashScreenLoadedTimeOut = false;
    /**
     * Cleared in onCreate only when the database file cannot be opened; the delayed runnable then
     * defers to checkAsynStatus instead of continuing directly.
     */
    private boolean isDBPresent = true;
    private String myDBFileName;
    private STNetworkManager myNetworkManager;
    private AsynTaskNonMemberLogin myAsynTaskNonMemberLogin;
    /**
     * Created only in callRegistrationScreen, so callMainScreen and getMenus depend on that call
     * having run first.
     */
    private STDBHelper myDBHelper;
    private DBInsert myDBLoadTask = null;
    private STWebservices myWebservices;
    /**
     * Kept so onDestroy can drop the pending delayed runnable.
     */
    private Handler myHoldScreen;

    //! Overriding onCreate method of Activity
    /*!
    Sets up the splash screen, copies the bundled database if it is missing and continues after a delay.
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_splash);
        myContext = this;
        myWebservices = new STWebservices(myContext);
        myNetworkManager = new STNetworkManager();
        mySession = new STSession(myContext);
        // The same path is probed by isDBExist and written by the copy task, so both must use this
        // value.
        myDBFileName = myContext.getDatabasePath("ang_showtime_conference.db").toString();

        getHashKey();

        // For a logged-in user STService is started with this activity's TAG as the "Webservice"
        // extra, alongside the splash flow.
        if (mySession.isLogin()) {
            getInfoFromBackGround();
        }

        // A file that is absent or cannot be opened as SQLite counts as missing, and the raw
        // resource is copied over it.
        if (!isDBExist(myDBFileName)) {
            Log.d("TRW DB STATUS", "NOT PRESENT & Started async task");
            isDBPresent = false;
            myDBLoadTask = new DBInsert();
            myDBLoadTask.execute();
        } else {
            Log.d("TRW DB STATUS", "DB PRESENT");
        }

        final Handler aHoldScreen = new Handler();
        myHoldScreen = aHoldScreen;
        // After 6000 ms the flow continues at once if the database was already present; otherwise
        // checkAsynStatus decides whether the copy task or this runnable continues.
        aHoldScreen.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDBPresent) {
                    callRegistrationScreen();
                } else {
                    checkAsynStatus();
                }
            }
        }, 6000L);
    }

    void checkAsynStatus() {
        // This check and DBInsert.onPostExecute both run on the main thread, so the status cannot
        // change between the check and the flag write. If the task already finished, its
        // onPostExecute saw the flag false and did nothing, so this branch continues instead.
        if (myDBLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.d("TRW DB STATUS", "DB LOADING IS IN PROGRESS...");
            isSplashScreenLoadedTimeOut = true;
        } else {
            Log.d("TRW DB STATUS", "DB LOADING FINISHED WHILE SPLASH SCREEN HANDLER CALL");
            callRegistrationScreen();
        }
    }

    void callRegistrationScreen() {
        try {
            // Opened only after any database copy has finished, since both callers wait for
            // DBInsert.
            myDBHelper = new STDBHelper(myContext);
            loadInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInfo() {
        try {
            // Registering this activity as the tap listener routes a tap on the no-internet
            // fragment to onRefreshLayoutClick.
            STNoInternetConnection aFragment = (STNoInternetConnection) getSupportFragmentManager().findFragmentById(R.id.screen_splash_no_internet_connection_FRG);
            aFragment.setonTapListener(this);
            if (checkInternet()) {
                startAsyn();
            } else {
                STHelper.showNoInternetConnection(myContext, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //! method used to get data in background
    private void getInfoFromBackGround() {
        Intent service = new Intent(myContext, STService.class);
        service.putExtra("Webservice", TAG);
        startService(service);
    }

    private ArrayList<STReturnValues.MenuItem> getMenus() {
        return myDBHelper.getMenuItems("1");
    }



    @Override
    public void onRefreshLayoutClick() {
        if (checkInternet()) {
            startAsyn();
        }
    }

    private void startAsyn() {
        // Hides the no-internet view before each request, including retries started from
        // onPostExecute.
        STHelper.showNoInternetConnection(myContext, false);
        // Stored in the field the progress dialog's cancel listener reads, so cancelling the
        // dialog cancels the most recent request.
        myAsynTaskNonMemberLogin = this.new AsynTaskNonMemberLogin();
        myAsynTaskNonMemberLogin.execute();
    }

    private boolean checkInternet() {
        return myNetworkManager.isInternetOn(myContext);
    }

    //! Perform an asynchronous operation
    /*!
     This class checks the app version with the server and decides which screen follows
    */

    private class AsynTaskNonMemberLogin extends AsyncTask<Void, Void, Void> {
        private STReturnValues myReturnValues;
        private STProgressDialog myProgressDialog;
        private String myResponseCode;
        private String myResponseMsg;
        private String myLastUpdatedTimeStr = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            myProgressDialog = new STProgressDialog(myContext);
            myProgressDialog.setCanceledOnTouchOutside(false);
            myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // For a cancelled AsyncTask, onCancelled runs in place of onPostExecute, so no
                    // navigation or retry follows from this request.
                    myAsynTaskNonMemberLogin.cancel(true);
                }
            });
            myProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                myLastUpdatedTimeStr = "0000-00-00T00:00:00";
                PackageInfo pInfo = myContext.getPackageManager().getPackageInfo(myContext.getPackageName(), 0);
                int verCode = pInfo.versionCode;

                // The server gets the event id and the installed versionCode as a string; for
                // example, versionCode 12 is sent as "12".
                myReturnValues = myWebservices.getVersionInfo(STHelper.getEventId(myContext), "" + verCode);
                myResponseCode = myReturnValues.getResponseCode();
                myResponseMsg = myReturnValues.getResponseMsg();
                myResponseCode.equals("1");

            } catch (Exception aException) {
                aException.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                // "1" shows the Play update alert, "2" continues, and any other code retries. If
                // the request threw, the code is null and the retry branch runs.
                if ("1".equals(myResponseCode)) {
                    setNoOfLoopExecutedCount(false);
                    STHelper.googlePlayUpdateAlert(myContext, myResponseMsg);
                } else if ("2".equals(myResponseCode)) {
                    setNoOfLoopExecutedCount(false);
                    callMainScreen();
                } else {
                    // The executed count lives in STGlobalConstant, so it persists across tasks.
                    // If the execution count were 3, failures move it from 0 to 1, 2 and 3 with a
                    // retry each time. The fourth failure resets it to 0 and shows the alert, so
                    // four requests are made in all.
                    if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
                        setNoOfLoopExecutedCount(true);
                        startAsyn();
                    } else {
                        setNoOfLoopExecutedCount(false);
                        STHelper.showAlert(myContext, "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void callMainScreen() {
        Intent aRegistrationScreen;
        // A "user_details" entry in the database leads to the main screen; without it the login
        // screen opens.
        if (myDBHelper.checkAvailability("user_details")) {
            aRegistrationScreen = new Intent(getApplicationContext(), STScreenFragmentMain.class);
        } else {
            aRegistrationScreen = new Intent(getApplicationContext(), STScreenLogin.class);
        }
        aRegistrationScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        aRegistrationScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(aRegistrationScreen);
        // Finishing removes the splash, so Back from the next screen does not return to it.
        finish();
    }

    private void sendRegistrationId() {
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            mySession.putGCMRegisterId(refreshedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isDBExist(String aDBFileName) {
        boolean aStatus = false;
        try {
            // Opening read-only without localized collators only probes the file; a missing or
            // unreadable file throws SQLiteException, which leaves aStatus false.
            SQLiteDatabase aCheck = SQLiteDatabase.openDatabase(aDBFileName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
            if (aCheck != null) {
                aStatus = true;
            } else {
                aStatus = false;
            }
            if (aStatus) {
                aCheck.close();
            }
        } catch (SQLiteException aSqliteException) {
        }
        return aStatus;

    }

    /**
     * Copies the raw resource byte for byte to DBFile, the path isDBExist and STDBHelper open.
     * mkdirs does nothing when the directory exists. Exceptions are only printed.
     */
    public void constructNewFileFromResources(String DBFile) {
        OutputStream dos = null;
        InputStream dis = null;
        try {
            File aFileDirectory = new File(DBFile).getParentFile();
            aFileDirectory.mkdirs();
            dos = new FileOutputStream(DBFile);
            dis = getResources().openRawResource(R.raw.ang_showtime_conference);
            // Each pass writes exactly the number of bytes just read, so a short last read is
            // copied without padding; for example, a 3000-byte resource read in 1028-byte passes
            // ends with a 944-byte write.
            byte[] buffer = new byte[1028];
            int aLength;
            while ((aLength = dis.read(buffer)) > 0) {
                dos.write(buffer, 0, aLength);
            }
            dos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (dis != null) {
                    dis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //! Copies the bundled database in background
    class DBInsert extends AsyncTask<Void, Void, Long> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(Void... params) {
            constructNewFileFromResources(myDBFileName);
            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            Log.d("SPLASH", "Completed" + result);
            // Runs on the main thread after the copy and continues the flow only when the splash
            // delay has already passed; otherwise the delayed runnable later finds the task
            // finished and continues itself.
            if (isSplashScreenLoadedTimeOut) {
                Log.d("TRW DB STATUS", "DB LOADED AFTER SPLASH SCREEN TIME OUT");
                callRegistrationScreen();
            } else {
                Log.d("TRW DB STATUS", "DB LOADED BEFORE SPLASH SCREEN TIME OUT");
            }
        }
    }

    private void getHashKey() {


        try {
            // Logs a Base64 SHA digest of each signing certificate; any failure is only logged and
            // does not affect the launch flow.
            PackageInfo info = getPackageManager().getPackageInfo(myContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String aKeyHash = new String(Base64.encode(md.digest(), 0));
                Log.e("hash key ********************", aKeyHash);

            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    /**
     * true adds one retry to the shared count; false resets it to 0 after an update alert, a
     * successful reply or the final failure alert.
     */
    public void setNoOfLoopExecutedCount(boolean aStatus) {
        if (aStatus) {
            STGlobalConstant.myNoOfLoopExecutedCount = STGlobalConstant.myNoOfLoopExecutedCount + 1;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        isSplashScreenLoadedTimeOut = false;
        try {
            if (myHoldScreen != null) {
                // Removing every pending message on this handler drops the delayed runnable, so a
                // splash closed before 6000 ms opens no screen.
                myHoldScreen.removeCallbacksAndMessages(null);
            }
            if (myDBHelper != null) {
                myDBHelper.close();
            }

            // The no-internet fragment is removed with the activity so it is not left in the
            // fragment manager.
            STNoInternetConnection aFragment = (STNoInternetConnection) getSupportFragmentManager().findFragmentById(R.id.screen_splash_no_internet_connection_FRG);
            if (aFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(aFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Hosts the app's screens as fragments inside one drawer layout, with a left drawer of action menu
 * items and a right drawer of settings items, both read from the local database. A tap on a drawer
 * row yields a URI. loadSelectedFragment turns that URI into a tagged fragment, reusing an
 * existing instance when it finds one, and STFragmentMananager performs the transaction and sets
 * the title. Back presses, logout and exit dialogs, notification extras read on each resume, and
 * Facebook sharing through the active session are handled here too. The static myContext is set
 * during onCreate and read everywhere through getSTApplicationContext, so nothing that uses it may
 * run before classAndWidgetInitialize.
 */
package com.soldedor.eotranscend.fragmentmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.android.gms.ads.AdView;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STController;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.adapter.STActionsMenuAdapter;
import com.soldedor.eotranscend.adapter.STSettingsMenuAdapter;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.Dines.STScreenDineHub;
import com.soldedor.eotranscend.screens.Exhibitors.STScreenExhibitors;
import com.soldedor.eotranscend.screens.Patners.STScreenPatners;
import com.soldedor.eotranscend.screens.Reg.STScreenRegWebView;
import com.soldedor.eotranscend.screens.Registration.STScreenRegBankDetailsWebView;
import com.soldedor.eotranscend.screens.STScreenAboutShowTime;
import com.soldedor.eotranscend.screens.STScreenAsk;
import com.soldedor.eotranscend.screens.STScreenEventInfo;
import com.soldedor.eotranscend.screens.STScreenFacilitator;
import com.soldedor.eotranscend.screens.STScreenFavorites;
import com.soldedor.eotranscend.screens.STScreenHelpDesk;
import com.soldedor.eotranscend.screens.STScreenLogin;
import com.soldedor.eotranscend.screens.STScreenMyProfile;
import com.soldedor.eotranscend.screens.STScreenNotificationCenter;
import com.soldedor.eotranscend.screens.STScreenNotificationHub;
import com.soldedor.eotranscend.screens.STScreenSettings;
import com.soldedor.eotranscend.screens.STScreenSocial;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.screens.aboutrotary.STScreenAboutRotary;
import com.soldedor.eotranscend.screens.accomodation.STScreenAccomodationDetailsWebView;
import com.soldedor.eotranscend.screens.brands.STScreenBrands;
import com.soldedor.eotranscend.screens.casestudy.STScreenCaseStudyWebView;
import com.soldedor.eotranscend.screens.delegates.STScreenDelegatesTabController;
import com.soldedor.eotranscend.screens.eotw.STScreenEOTW;
import com.soldedor.eotranscend.screens.feeds.STFeedScreen;
import com.soldedor.eotranscend.screens.feeds.STScreenPostFeed;
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryTabController;
import com.soldedor.eotranscend.screens.gallery.cat.STScreenGalleryCatTabController;
import com.soldedor.eotranscend.screens.knowyourcity.STScreenKnowYourCityList;
import com.soldedor.eotranscend.screens.map.STScreenMapTabController;
import com.soldedor.eotranscend.screens.news.STScreenNews;
import com.soldedor.eotranscend.screens.offsites.STScreenOffsiteList;
import com.soldedor.eotranscend.screens.organisers.STScreenOrganisers;
import com.soldedor.eotranscend.screens.polling.STScreenPollingTabController;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleDateList;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleDetails;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleList;
import com.soldedor.eotranscend.screens.speaker.STScreenSpeakers;
import com.soldedor.eotranscend.screens.sponsors.STScreenSponsors;
import com.soldedor.eotranscend.screens.sponsorsexhibitors.STScreenSponsorsExhibitors;
import com.soldedor.eotranscend.utilities.STFragment;
import com.soldedor.eotranscend.utilities.STHideSoftKeyboard;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

import org.java_websocket.client.WebSocketClient;

/**
 * Implements the shared value interfaces so their constants can be used here without
 * qualification. Every navigation path ends in STFragmentMananager.updateContent, and back
 * navigation relies on back-stack entry names matching fragment tags.
 */
public class STScreenFragmentMain extends ActionBarActivity implements STDataBaseValues, STCommonValues, STWebserviceValues, STController {
    public static final String TAG = STScreenFragmentMain.class.getSimpleName();
    /**
     * Static holder for a fragment tag. Back navigation itself reads and writes
     * STFragmentMananager.myLastTag, not this field.
     */
    public static String myLastTag  = "";
    /**
     * Set to this activity at the start of classAndWidgetInitialize and returned by
     * getSTApplicationContext. Because it is static it holds the most recently created instance
     * and is null before the first onCreate.
     */
    public static FragmentActivity myContext;
    WebSocketClient mWebSocketClient;
    private DrawerLayout myDrawerLayout;
    /**
     * Built with this activity. It performs the fragment transactions and header updates for every
     * screen loaded through loadSelectedFragment and callWebView.
     */
    private STFragmentMananager myFragmentMananager;
    private ListView myMenuLV;
    /**
     * Adapter for the left drawer. It stays null when the database returns no action menu items,
     * and loadDefaultScreen and the left click listener then fail inside their try blocks.
     */
    private STActionsMenuAdapter myActionsMenuAdapter;
    /**
     * Adapter for the right drawer. It is only assigned when the settings query returns at least
     * one item.
     */
    private STSettingsMenuAdapter mySettingsMenuAdapter;
    private STDBHelper myDBHelper;
    private STNetworkManager myNetworkManager;
    private TextView myTitleTextView;
    private LinearLayout mySliderRightSwipeLAY;
    private ListView mySettingsLV;
    /**
     * The left drawer's root view. openMenuDrawer, the back handler and the notification routing
     * test or close this view.
     */
    private RelativeLayout myDrawerReLay;
    private TextView myUserNameTxt;
    private STSession mySession;
    /**
     * Forwards lifecycle and activity results to the Facebook SDK. It is created after the widgets
     * in onCreate, so the lifecycle overrides below check it for null.
     */
    private UiLifecycleHelper uiHelper;
    private Session.StatusCallback statusCallback = new SessionStatusCallback();
    private GraphUser user;
    /**
     * Passed to performPublish on the login path of the share flow.
     */
    private PendingAction pendingAction = PendingAction.POST_STATUS_UPDATE;
    /**
     * Facebook permission name. hasPublishPermission checks the active session for it and
     * performPublish requests it.
     */
    private static final String PERMISSION = "publish_actions";

    /**
     * Given to uiHelper.onActivityResult so the outcome of a native share dialog started in
     * onLogin is logged as success or error.
     */
    private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
        @Override
        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
            Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
        }

        @Override
        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
            Log.d("HelloFacebook", "Success!");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_fragment_main);
        classAndWidgetInitialize(savedInstanceState);
        // Receives myContext, which classAndWidgetInitialize has just assigned. Calling this
        // earlier would pass null on first launch.
        STHideSoftKeyboard.setupUI(findViewById(R.id.drawer_layout), myContext);
        // Registers statusCallback so session state changes reach SessionStatusCallback.
        uiHelper = new UiLifecycleHelper(this, statusCallback);
        uiHelper.onCreate(savedInstanceState);
    }

    /**
     * Assigns myContext first because the database helper, session and fragment manager are all
     * built from getSTApplicationContext(), which returns that static. Any exception is caught and
     * printed, so a failure part way through leaves the later fields null and skips menu loading
     * and the default screen.
     */
    private void classAndWidgetInitialize(Bundle aBundle) {
        try {
            myContext = this;
            myDBHelper = new STDBHelper(getSTApplicationContext());
            myNetworkManager = new STNetworkManager();
            mySession = new STSession(getSTApplicationContext());
            myFragmentMananager = new STFragmentMananager(getSTApplicationContext());
            myDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            myMenuLV = (ListView) findViewById(R.id.list_slider_menu);
            myDrawerReLay = (RelativeLayout) findViewById(R.id.drawer_LAY);
            myUserNameTxt = (TextView) findViewById(R.id.screen_main_TXT_username);
            myTitleTextView = (TextView) findViewById(R.id.layout_title_bar_wit_menu_and_settings_btn_TXT_title);
            mySliderRightSwipeLAY = (LinearLayout) findViewById(R.id.list_slider_right_settings);
            mySettingsLV = (ListView) findViewById(R.id.list_slider_settings);
            // Runs before loadValues, so the menu queries below see whatever this call writes to
            // the database.
            myDBHelper.updateUrlIconDB();
            loadValues();
            loadAdd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the ad view and hides it. No ad request is made here.
     */
    private void loadAdd() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
    }

    /**
     * The order matters. loadMenus and loadSettings create the adapters that the click listeners
     * read and that loadDefaultScreen reads at position 0, and the default screen is loaded last.
     */
    private void loadValues() {
        loadMenus();
        loadSettings();
        clickListener();
        setUserName();
        loadDefaultScreen();
    }

    /**
     * Both branches make the name visible, but the unconditional GONE afterwards takes effect. The
     * user name text therefore always ends up hidden, whatever the conference resource holds.
     */
    private void setUserName() {
        if (myContext.getResources().getString(R.string.conference).equals("1")) {
            myUserNameTxt.setVisibility(View.VISIBLE);
        } else {
            myUserNameTxt.setVisibility(View.VISIBLE);
        }
        myUserNameTxt.setVisibility(View.GONE);
    }

    private void clickListener() {
        // Turns off touch-mode focus on the drawer layout.
        myDrawerLayout.setFocusableInTouchMode(false);
        myMenuLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                try {
                    // Reads the URI for the tapped row from the left adapter. A URI whose string
                    // contains "Logout" opens the logout confirmation instead of a screen.
                    Uri uri = myActionsMenuAdapter.getUri(position);
                    if (uri.toString().contains("Logout")) {
                        logout();
                    } else {
                        String aTitleStr = myActionsMenuAdapter.getTitle(position);
                        // Closes the left drawer before loading, so the chosen screen is shown
                        // instead of staying behind the open drawer.
                        myDrawerLayout.closeDrawer(myDrawerReLay);
                        // Goes through callFragment, which first empties the back stack. Each
                        // drawer choice therefore starts a fresh stack with one entry.
                        callFragment(uri, aTitleStr, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mySettingsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                try {
                    // Same flow as the left drawer, but it reads the settings adapter and closes
                    // the right drawer.
                    Uri uri = mySettingsMenuAdapter.getUri(position);
                    if (uri.toString().contains("Logout")) {
                        logout();
                    } else {
                        String aTitleStr = mySettingsMenuAdapter.getTitle(position);
                        myDrawerLayout.closeDrawer(mySliderRightSwipeLAY);
                        callFragment(uri, aTitleStr, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // While any drawer is fully open the title text is hidden, and it is shown again when the
        // drawer closes. The other two callbacks only log.
        myDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {
                Log.e("STATE CHANGES", " " + newState);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                Log.e("STATE SLIDE CHANGES", " " + slideOffset);
                // slideOffset runs from 0 (closed) to 1 (open). It logs which side is open only
                // once the drawer is at least 0.3 open. For example, 0.5 logs and 0.2 does not.
                if (!(slideOffset < 0.3)) {
                    if (myDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        Log.e("RIGHT GRAVITY", "RIGHT GRAVITY");
                    } else {
                        Log.e("LEFT GRAVITY", "LEFT GRAVITY");
                    }
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                try {
                    myTitleTextView.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                try {
                    myTitleTextView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for confirmation. Only "Yes" clears the login flag, empties the user_details and
     * cancelled_alarm_info tables, and then goes to the login screen. "No" just cancels the dialog
     * and changes nothing.
     */
    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(STHelper.getThemedAlert(myContext));
        builder.setMessage("Are you sure want to logout ?");
        builder.setTitle(myContext.getString(R.string.app_name));
        builder.setIcon(R.drawable.ic_launcher);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    mySession.putLogin(false);
                    myDBHelper.truncateDataBase("user_details");
                    myDBHelper.truncateDataBase("cancelled_alarm_info");
                    goToLoginScreen();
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
        builder.show();
    }

    /**
     * CLEAR_TOP and NEW_TASK, together with finish(), mean this activity is not left in the task
     * to return to with back after logging out.
     */
    public void goToLoginScreen() {
        Intent aHomeIntent = new Intent(this, STScreenLogin.class);
        aHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        aHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(aHomeIntent);
        finish();
    }

    /**
     * Pops the whole back stack synchronously, then loads the new screen. It passes a null
     * activity, so this activity's own fragment manager performs the transaction.
     */
    private void callFragment(Uri uri, String aTitleStr, Bundle aBundle) {
        try {
            clearfragment();
            loadSelectedFragment(uri, aTitleStr, aBundle, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackButtonClick(View aView) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        try {

            // Gets the fragment manager through the static activity reference. That is this
            // activity once onCreate has run.
            FragmentManager fm = getSTApplicationContext().getSupportFragmentManager();
            if (fm.getBackStackEntryCount() != 1) {
                Log.e("STACK COUNT: ", Integer.toString(fm.getBackStackEntryCount()));
                super.onBackPressed();
                // Forces the pop to complete, so the entry count and top entry read next reflect
                // the new state.
                fm.executePendingTransactions();
                STFragmentMananager.myLastTag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
                // The fragment is looked up by the name of the top back-stack entry, which is
                // also its tag.
                Fragment aFragment = fm.findFragmentByTag(STFragmentMananager.myLastTag);
                // Calls the fragment's onResume directly, and onResumeFragment for STFragment
                // subclasses, so the screen that is visible again can refresh itself.
                aFragment.onResume();
                if (aFragment instanceof STFragment) {
                    ((STFragment) aFragment).onResumeFragment();
                }
                // Restores the title bar for the screen now on top, using its tag.
                myFragmentMananager.setHeader(STFragmentMananager.myLastTag, null);
                Log.e("STACK COUNT: aFTER ", Integer.toString(fm.getBackStackEntryCount()));

            } else if (!myDrawerLayout.isDrawerOpen(myDrawerReLay)) {
                openMenuDrawer();
            } else if (myDrawerLayout.isDrawerOpen(myDrawerReLay)) {
                exitAppAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a URI to a tag and a fragment through a chain of equality tests, and the first match
     * wins. Each branch reuses the fragment already registered under that tag in this activity's
     * manager, or creates a new one. An unmatched URI leaves both the fragment and the tag null
     * and still passes them on. When an activity is given, a new STFragmentMananager for it
     * performs the transaction, but the lookup by tag still uses this activity's manager.
     */
    public void loadSelectedFragment(Uri aUri, String aTitleStr, Bundle aBundle, FragmentActivity aFragmentActivity) {
        try {
            // Resets the shared last tag before a new screen is chosen.
            STFragmentMananager.myLastTag = "";
            Log.i("uri **************", aUri.toString());
            Fragment aFragment = null;
            if (aFragmentActivity != null) {
                aFragmentActivity.getSupportFragmentManager();
            }
            String tag = null;
            FragmentManager fm = getSupportFragmentManager();
            // Uri.equals compares the encoded string forms, so a URI must match a screen's
            // constant exactly, including case, to be routed.
            if (aUri.equals(STScreenAboutShowTime.ABOUT_URI)) {
                tag = STScreenAboutShowTime.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenAboutShowTime();
                }
            } else if (aUri.equals(STScreenSpeakers.SPEAKERS_URI)) {
                tag = STScreenSpeakers.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenSpeakers();
                }
            } else if (aUri.equals(STScreenNews.NEWS_URI)) {
                tag = STScreenNews.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenNews();
                }
            } else if (aUri.equals(STScreenSocial.SOCIAL_URI)) {
                tag = STScreenSocial.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenSocial();
                }
            } else if (aUri.equals(STScreenSponsors.SPONSORS_URI)) {
                tag = STScreenSponsors.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenSponsors();
                }
            } else if (aUri.equals(STScreenExhibitors.EXHIBITORS_URI)) {
                tag = STScreenExhibitors.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenExhibitors();
                }
            } else if (aUri.equals(STScreenPatners.PARTNERS_URI)) {
                tag = STScreenPatners.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenPatners();
                }
            } else if (aUri.equals(STScreenOrganisers.ORGANISERS_URI)) {
                tag = STScreenOrganisers.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenOrganisers();
                }
            } else if (aUri.equals(STScreenSettings.SETTINGS_URI)) {
                tag = STScreenSettings.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenSettings();
                }
            } else if (aUri.equals(STScreenAsk.ASK_URI)) {
                tag = STScreenAsk.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenAsk();
                }
            } else if (aUri.equals(STScreenScheduleDateList.SCHEDULE_URI)) {
                tag = STScreenScheduleDateList.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenScheduleDateList();
                }
            } else if (aUri.equals(STScreenHelpDesk.HELPDESK_URI)) {
                tag = STScreenHelpDesk.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenHelpDesk();
                }
            } else if (aUri.equals(STScreenEOTW.EOTW_URI)) {
                tag = STScreenEOTW.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenEOTW();
                }
            } else if (aUri.equals(STScreenNotificationHub.NOTIFICATIONHUB_URI)) {
                tag = STScreenNotificationHub.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenNotificationHub();
                }
            } else if (aUri.equals(STScreenBrands.BRANDS_URI)) {
                tag = STScreenBrands.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenBrands();
                }
            } else if (aUri.equals(STScreenFavorites.FAVORITES_URI)) {
                tag = STScreenFavorites.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenFavorites();
                }
            } else if (aUri.equals(STScreenEventInfo.EVENT_URI)) {
                tag = STScreenEventInfo.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenEventInfo();
                }
            } else if (aUri.equals(STScreenKnowYourCityList.KYC_URI)) {
                tag = STScreenKnowYourCityList.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenKnowYourCityList();
                }
            } else if (aUri.equals(STScreenOffsiteList.OFFSITE_URI)) {
                tag = STScreenOffsiteList.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenOffsiteList();
                }
            } else if (aUri.equals(STFeedScreen.OFFSITE_URI)) {
                tag = STFeedScreen.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STFeedScreen();
                }
            } else if (aUri.equals(STScreenDineHub.NOTIFICATIONHUB_URI)) {
                tag = STScreenDineHub.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenDineHub();
                }
            } else if (aUri.equals(STScreenRegBankDetailsWebView.REG_BANK_URI)) {
                tag = STScreenRegBankDetailsWebView.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenRegBankDetailsWebView();
                }
            } else if (aUri.equals(STScreenRegWebView.REG_REGISTRATION_URI)) {
                tag = STScreenRegWebView.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenRegWebView();
                }
            } else if (aUri.equals(STScreenSponsorsExhibitors.REG_SPONSORS_EXHIBITORS_URI)) {
                tag = STScreenSponsorsExhibitors.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenSponsorsExhibitors();
                }
            } else if (aUri.equals(STScreenCaseStudyWebView.REG_CASESTUDY_URI)) {
                tag = STScreenCaseStudyWebView.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenCaseStudyWebView();
                }
            } else if (aUri.equals(STScreenAccomodationDetailsWebView.ACCOMODATION_URI)) {
                tag = STScreenAccomodationDetailsWebView.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenAccomodationDetailsWebView();
                }
            } else if (aUri.equals(STScreenMyProfile.MYPROFILE_URI)) {
                tag = STScreenMyProfile.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenMyProfile();
                }
            } else if (aUri.equals(STScreenDelegatesTabController.DELEGATES_URI)) {
                tag = STScreenDelegatesTabController.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenDelegatesTabController();
                }
            } else if (aUri.equals(STScreenMapTabController.MAP_URI)) {
                tag = STScreenMapTabController.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenMapTabController();
                }
            } else if (aUri.equals(STScreenPollingTabController.POLLING_TAB_URI)) {
                tag = STScreenPollingTabController.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenPollingTabController();
                }
            } else if (aUri.equals(STScreenNotificationCenter.NOTIFICATION_CENTER_URI)) {
                tag = STScreenNotificationCenter.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenNotificationCenter();
                }
            } else if (aUri.equals(STScreenFacilitator.FACILITATOR_URI)) {
                tag = STScreenFacilitator.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenFacilitator();
                }
            } else if (aUri.equals(STScreenBrands.BRANDS_URI)) {
                tag = STScreenBrands.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenBrands();
                }
            } else if (aUri.equals(STScreenScheduleList.SCHEDULE_URI)) {
                tag = STScreenScheduleList.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenScheduleList();
                }
            } else if (aUri.equals(STScreenAboutRotary.ABOUT_ROTARY_URI)) {
                tag = STScreenAboutRotary.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenAboutRotary();
                }
            } else if (aUri.equals(STScreenScheduleDetails.SCHEDULE_URI)) {
                tag = STScreenScheduleDetails.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenScheduleDetails();
                }
            } else if (aUri.equals(STScreenGalleryTabController.GALLERYTAB_URI)) {
                tag = STScreenGalleryCatTabController.TAG;
                Fragment foundFragment = fm.findFragmentByTag(tag);
                if (foundFragment != null) {
                    aFragment = foundFragment;
                } else {
                    aFragment = new STScreenGalleryCatTabController();
                }
            }

            // Picks the fragment manager wrapper. If an activity was passed, a wrapper for it is
            // used; otherwise the activity's own wrapper is used.
            if (aFragmentActivity != null) {
                new STFragmentMananager(aFragmentActivity).updateContent(aFragment, aUri, tag, aTitleStr, aBundle);
            } else {
                myFragmentMananager.updateContent(aFragment, aUri, tag, aTitleStr, aBundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the support action bar on every call and shows the title in the custom title bar text
     * view instead.
     */
    public void displayCustomActionbarTitle(TextView aTextView, String aTitleStr) {
        try {
            Log.e("SCREEN TITLE", aTitleStr);
            getSupportActionBar().hide();
            aTextView.setText(aTitleStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats the first action menu item as the home screen. It sets the title and then loads that
     * item with a cleared back stack. If the adapter is null, the exception is caught and no
     * screen loads.
     */
    private void loadDefaultScreen() {
        try {
            displayCustomActionbarTitle(myTitleTextView, myActionsMenuAdapter.getTitle(0));
            callFragment(myActionsMenuAdapter.getUri(0), myActionsMenuAdapter.getTitle(0), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the adapter only when the database returns items, so an empty result keeps the
     * previous adapter. openMenuDrawer calls it again so that items changed in the database appear
     * when the drawer opens.
     */
    public void loadMenus() {
        try {
            ArrayList<STReturnValues.MenuItem> aMenuInfoItems = getMenus();
            if (aMenuInfoItems.size() > 0) {
                myActionsMenuAdapter = new STActionsMenuAdapter(this.getApplicationContext(), aMenuInfoItems);
                myMenuLV.setAdapter(myActionsMenuAdapter);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private ArrayList<STReturnValues.MenuItem> getMenus() {
        // Left drawer rows come from the database, queried with the argument "1".
        return myDBHelper.getMenuItems("1");
    }

    /**
     * Same pattern as loadMenus, but for the right drawer, queried with the argument "2". An empty
     * result leaves the settings adapter unassigned.
     */
    private void loadSettings() {
        try {
            ArrayList<STReturnValues.MenuItem> aMenuInfoItems = getSettingMenus();
            if (aMenuInfoItems.size() > 0) {
                mySettingsMenuAdapter = new STSettingsMenuAdapter(this.getApplicationContext(), aMenuInfoItems);
                mySettingsLV.setAdapter(mySettingsMenuAdapter);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private ArrayList<STReturnValues.MenuItem> getSettingMenus() {
        return myDBHelper.getSettingMenuItems("2");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Public with a single View parameter, the signature Android's android:onClick layout
     * attribute requires.
     */
    public void onMenuButtonClick(View aView) {
        openMenuDrawer();
    }

    public void onSettingsButtonClick(View aView) {
        openSettingsDrawer();
    }

    /**
     * Pops every entry: a null name with POP_BACK_STACK_INCLUSIVE clears the whole stack. The
     * pending transactions run at once, so the next screen added becomes the only entry, which is
     * the count of 1 that onBackPressed treats as the root screen.
     */
    private void clearfragment() {
        try {
            FragmentManager aFragmentManager = getSupportFragmentManager();
            Log.d("FRAGMENT BACKSTACK COUNT  BEFORE CLEAR", " " + aFragmentManager.getBackStackEntryCount());
            if (aFragmentManager.getBackStackEntryCount() > 0) {
                aFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Log.d("FRAGMENT BACKSTACK COUNT AFTER CLEAR ", " " + aFragmentManager.getBackStackEntryCount());
                aFragmentManager.executePendingTransactions();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the left drawer first so only one drawer is open at a time, then toggles the right
     * drawer.
     */
    private void openSettingsDrawer() {
        try {
            if (myDrawerLayout.isDrawerOpen(myDrawerReLay)) {
                myDrawerLayout.closeDrawer(myDrawerReLay);
            }
            if (!myDrawerLayout.isDrawerOpen(mySliderRightSwipeLAY)) {
                myDrawerLayout.openDrawer(mySliderRightSwipeLAY);
            } else {
                myDrawerLayout.closeDrawer(mySliderRightSwipeLAY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the exit confirmation. "Yes" kills this process by its own pid and starts the
     * home-screen intent; "No" only cancels the dialog.
     */
    private void exitAppAlert() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(STHelper.getThemedAlert(myContext));
            builder.setMessage("Are you sure want to exit ?");
            builder.setTitle(getAppName());
            builder.setIcon(R.drawable.ic_launcher);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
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
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getAppName() {
        return STHelper.getAppName(getSTApplicationContext());
    }

    /**
     * Hides the soft keyboard and closes the right drawer. When the left drawer is closed it
     * reloads the menu items from the database and opens it; when the left drawer is already open
     * it closes it.
     */
    public void openMenuDrawer() {
        STHelper.hideSoftKeyBoard(getSTApplicationContext());
        try {
            if (myDrawerLayout.isDrawerOpen(mySliderRightSwipeLAY)) {
                myDrawerLayout.closeDrawer(mySliderRightSwipeLAY);
            }
            if (!myDrawerLayout.isDrawerOpen(myDrawerReLay)) {
                loadMenus();

                myDrawerLayout.openDrawer(myDrawerReLay);
            } else {
                myDrawerLayout.closeDrawer(myDrawerReLay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getGalleryStatus() {
        return mySession.getGalleryStatus();
    }

    /**
     * Returns the static activity reference, not the Application object. It is null before the
     * first onCreate.
     */
    public static FragmentActivity getSTApplicationContext() {
        return myContext;
    }

    /**
     * Opens the URL held in the angler_image_url string resource in the in-app web view, titled
     * with the app name.
     */
    public void onAnglerClick(View aView) {
        callWebView(getSTApplicationContext().getResources().getString(R.string.angler_image_url), STHelper.getAppName(getSTApplicationContext()));
    }

    public void onShowTimeClick(View aView) {
        callWebView(getSTApplicationContext().getResources().getString(R.string.showtime_image_url), STHelper.getAppName(getSTApplicationContext()));
    }

    /**
     * An empty URL is ignored. When offline, a failure alert is shown. When online, an
     * STScreenWebView is added with the URL under "call_url" and a null URI, without clearing the
     * back stack, so back returns to the previous screen.
     */
    private void callWebView(String aUrlStr, String aTitleStr) {
        try {
            if (!aUrlStr.equals("")) {
                if (myNetworkManager.isInternetOn(getSTApplicationContext())) {
                    try {
                        Bundle aBundle = new Bundle();
                        aBundle.putString("call_url", aUrlStr);
                        myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG, aTitleStr, aBundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    STHelper.showAlert(getSTApplicationContext(), "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the network is reachable, and shows the same failure alert as callWebView
     * when it is not.
     */
    private boolean checkInternet() {
        boolean isOnline = false;
        if (myNetworkManager.isInternetOn(getSTApplicationContext())) {
            isOnline = true;
        } else {
            STHelper.showAlert(getSTApplicationContext(), "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
        }
        return isOnline;
    }

    /**
     * Runs on every resume. Each extra is removed after it is read, so the same notification is
     * not handled again on a later resume.
     */
    private void getIntentValue() {
        try {
            // NOTIFICATION INTENT CHECKING //
            if (getIntent().getExtras() != null) {
                // A "message" extra empties the notification_info table and opens the Notification
                // Hub with that message in the bundle, with the left drawer closed.
                if (getIntent().getExtras().containsKey("message")) {
                    String message = getIntent().getStringExtra("message");
                    getIntent().removeExtra("message");
                    Bundle aBundle = new Bundle();
                    aBundle.putString("message", message);
                    myDBHelper.truncateDataBase("notification_info");
                    callFragment(STScreenNotificationHub.NOTIFICATIONHUB_URI, "Notification Hub", aBundle);
                    myDrawerLayout.closeDrawer(myDrawerReLay);
                } else if (getIntent().getExtras().containsKey("MeetingNotificationContent")) {


                    // A meeting notification passes its content, and its id under the key "ID", to
                    // the schedule list. The screen title is the name the database returns for
                    // "Schedule".
                    String message = getIntent().getStringExtra("MeetingNotificationContent");
                    String aScheduleId = getIntent().getStringExtra("MeetingNotificationId");
                    getIntent().removeExtra("MeetingNotificationContent");
                    getIntent().removeExtra("MeetingNotificationId");
                    Bundle aBundle = new Bundle();
                    aBundle.putString("MeetingNotificationContent", message);
                    aBundle.putString("ID", aScheduleId);
                    callFragment(STScreenScheduleList.SCHEDULE_URI, myDBHelper.getSuggestionName("Schedule"), aBundle);
                    myDrawerLayout.closeDrawer(myDrawerReLay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the reset to the main thread's queue, so it runs after the current onResume work
     * finishes. The badge count becomes "0".
     */
    private void clearBadgeCount() {
        // BADGE COUNT CLEAR //
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setBadgeCount(myContext, "0");
            }
        });
    }

    /**
     * Any failure from the badge helper is caught and printed, so clearing the badge never
     * interrupts onResume.
     */
    private static void setBadgeCount(Context aContext, String aNotificationCount) {
        try {
            STHelper.setBadgeCount(aContext, aNotificationCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries three paths in order. If the native share dialog is available, it opens with the link
     * and caption, and uiHelper tracks it so its result returns through onActivityResult and
     * dialogCallback. Otherwise, if a user is set and publish permission exists, it posts a fixed
     * status update and shows the result. Otherwise it falls back to the login and publish flow.
     */
    public void onLogin(Context aContext, String aLink, String aCaption, String aImage, String aAppName) {
        if (FacebookDialog.canPresentShareDialog(aContext, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder((Activity) aContext)
                    .setLink(aLink).setCaption(aCaption).setDescription(aAppName + " " + aLink + "\n" + "Mobile App and Website Partner: Sample Technologies http://www.sampletech.example/" + "\n" + "Powered by: EventSuite - Event & Association Management App http://eventsuite.example/")
                    .build();
            // trackPendingDialogCall lets the result of the share dialog be matched in
            // onActivityResult.
            uiHelper.trackPendingDialogCall(shareDialog.present());
        } else if (user != null && hasPublishPermission()) {
            final String message = "Hello";

            Request request = Request.newStatusUpdateRequest(Session.getActiveSession(), message, new Request.Callback() {
                @Override
                public void onCompleted(Response response) {
                    showPublishResult(message, response.getGraphObject(), response.getError());
                }
            });
            request.executeAsync();
        } else {
            onClickLogin(aContext, aLink, aCaption, aImage, aAppName);
        }
    }

    /**
     * A session that is neither opened nor closed is opened for read with statusCallback, and
     * nothing is published on that path. Any other session goes through openActiveSession, which
     * may show the login UI, and then straight on to performPublish.
     */
    private void onClickLogin(Context aContext, String aLink, String aCaption, String aImage, String aAppName) {
        Session session = Session.getActiveSession();
        if (!session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(this)
                    .setCallback(statusCallback));
        } else {
            Session.openActiveSession(this, true, statusCallback);
            performPublish(pendingAction, true, aContext, aLink, aCaption, aImage, aAppName);
        }
    }

    /**
     * With publish permission, it shows the feed dialog at once. With an open session that lacks
     * the permission, it requests the permission and then shows the dialog. With no active
     * session, or one that is not open, it does nothing.
     */
    private void performPublish(PendingAction aPendingAction, boolean aPublish, Context aContext, String aLink, String aCaption, String aImage, String aAppName) {
        Session session = Session.getActiveSession();
        if (session != null) {
            if (hasPublishPermission()) {
                // We can do the action right away.
                publishFeedDialog(aContext, aLink, aCaption, aImage, aAppName);

                return;
            } else if (session.isOpened()) {
                // Request publish permissions, then show the feed dialog.
                session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PERMISSION));
                publishFeedDialog(aContext, aLink, aCaption, aImage, aAppName);
                return;
            }
        }
    }

    /**
     * Fills the feed dialog's bundle with the name, caption, description, link and picture keys.
     * The description combines the app name and the link with fixed text.
     */
    private void publishFeedDialog(Context aContext, String aLink, String aCaption, String aImage, String aAppName) {
        Bundle params = new Bundle();
        params.putString("name", aAppName);
        params.putString("caption", "Powered By EventSuite - Event & Association Management App");
        params.putString("description", aAppName + " " + aLink + "\n" + "Mobile App and Website Partner: Sample Technologies http://www.sampletech.example/" + "\n" + "Powered by: EventSuite - Event & Association Management App http://eventsuite.example/");
        params.putString("link", aLink);
        params.putString("picture", aImage);
        WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(aContext,
                Session.getActiveSession(),
                params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values,
                                           FacebookException error) {
                        // On success the new post id is read from the result bundle. A cancel, or
                        // any other error, is ignored.
                        if (error == null) {
                            final String postId = values.getString("post_id");
                        } else if (error instanceof FacebookOperationCanceledException) {
                            // Dialog was cancelled
                        }
                    }

                })
                .build();
        feedDialog.show();
    }

    @Override
    public void onResume() {
        // Notification routing and badge clearing run before super.onResume on every resume,
        // including the first one after onCreate, when getIntent() is the launching intent.
        getIntentValue();
        clearBadgeCount();
        super.onResume();
        if (uiHelper != null) {
            uiHelper.onResume();
        }
        // Reports an app activation to the Facebook SDK's event logger.
        AppEventsLogger.activateApp(myContext);
    }

    /**
     * False when there is no active session or when its permissions lack PERMISSION.
     */
    private boolean hasPublishPermission() {
        Session session = Session.getActiveSession();
        return session != null && session.getPermissions().contains(PERMISSION);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is saved, including super's, only when the back stack is empty. With any fragment
        // on the stack nothing is written to outState.
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
                super.onSaveInstanceState(outState);
                uiHelper.onSaveInstanceState(outState);

                Session session = Session.getActiveSession();
                Session.saveSession(session, outState);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
        Session.getActiveSession().onActivityResult(myContext, requestCode, resultCode, data);
        FragmentManager myFragmentManger = getSupportFragmentManager();
        Fragment aResumeFragment = null;
        Uri aCurrentScreenUri = Uri.parse(myFragmentManger.getBackStackEntryAt(myFragmentManger.getBackStackEntryCount() - 1).getName());
        if (String.valueOf(aCurrentScreenUri).contains("PostFeed")) {
            aResumeFragment = myFragmentManger.findFragmentByTag(STScreenPostFeed.TAG);
        }
        if (aResumeFragment != null) {
            aResumeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added here and removed in onStop, so statusCallback is registered only while the
        // activity is started.
        Session.getActiveSession().addCallback(statusCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        Session.getActiveSession().removeCallback(statusCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (uiHelper != null) {
            uiHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uiHelper != null) {
            uiHelper.onDestroy();
        }
    }

    /**
     * The title is success or error. A message is set only for an error, from the request error's
     * text, and the dialog has one "Ok" button.
     */
    private void showPublishResult(String message, GraphObject result, FacebookRequestError error) {
        String title = null;
        String alertMessage = null;
        if (error == null) {
            title = "Successs";
        } else {
            title = "Error";
            alertMessage = error.getErrorMessage();
        }
        new AlertDialog.Builder(STHelper.getThemedAlert(myContext)).setTitle(title).setMessage(alertMessage).setPositiveButton("Ok", null).show();
    }

    /**
     * Empty handler: session state changes are received but not acted on.
     */
    public class SessionStatusCallback implements Session.StatusCallback {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
        }
    }

    /**
     * Marks which Facebook action is waiting. Only POST_STATUS_UPDATE is assigned, as the field's
     * initial value.
     */
    private enum PendingAction {
        NONE, POST_STATUS_UPDATE
    }
}

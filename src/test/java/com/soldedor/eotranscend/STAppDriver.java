package com.soldedor.eotranscend;

import com.soldedor.eotranscend.screens.STScreenSplash;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import android.widget.EditText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.soldedor.eotranscend.stubserver.StubServer;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.alert.STAppMsg;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Does the device's part for the tests and the launcher run: starts activities, runs the main
 * looper, the clock and the AsyncTasks, follows the activities and services the app starts, and
 * reads what a screen shows.
 */
public final class STAppDriver {

    /** AsyncTasks run one after another on one background thread, as AsyncTask.execute does; myPending counts those not yet done. */
    private static final ExecutorService myBackground = Executors.newSingleThreadExecutor();
    private static final AtomicInteger myPending = new AtomicInteger();
    private static final Executor myCountingExecutor = new Executor() {
        @Override
        public void execute(final Runnable aTask) {
            myPending.incrementAndGet();
            myBackground.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        aTask.run();
                    } finally {
                        myPending.decrementAndGet();
                    }
                }
            });
        }
    };

    /** The activity started last: the screen on top. */
    private static Activity myScreen;

    private STAppDriver() {
    }

    /** The stand-in event server, started once per JVM on the port the app's base_url names. */
    public static StubServer server() throws Exception {
        return StubServer.start(Integer.getInteger("stub.port", 18080));
    }

    /**
     * A new start as after a process start: the app's static state back to its initial values,
     * and the server started again from its data file, so a test sees the seeded store.
     */
    public static StubServer freshStart() throws Exception {
        STAppMsg.isAlertShowing = false;
        STGlobalConstant.myNoOfLoopExecutedCount = 0;
        com.facebook.Session.setActiveSession(null);
        server().stop();
        return server();
    }

    /** From the launcher to the screen after the splash: its wait, the database copy and the version check. */
    public static Activity splashToLogin() {
        launch(STScreenSplash.class, null);
        advance(6500);
        return follow();
    }

    /** Types the login id and password into the login screen and taps Login; returns the screen that follows. */
    public static Activity login(Activity aLogin, String aEmail, String aPassword) {
        ((EditText) aLogin.findViewById(R.id.screen_login_EDT_username)).setText(aEmail);
        ((EditText) aLogin.findViewById(R.id.screen_login_EDT_password)).setText(aPassword);
        click(aLogin.getWindow().getDecorView(), "Login");
        return follow();
    }

    /** The seeded member logged in from the launcher: the main screen. */
    public static STScreenFragmentMain loginAsMember() {
        return (STScreenFragmentMain) login(splashToLogin(), "member@example.com", "secret123");
    }

    public static <T extends Activity> T launch(Class<T> aClass, Intent aIntent) {
        ShadowPausedAsyncTask.overrideExecutor(myCountingExecutor);
        T aActivity = Robolectric.buildActivity(aClass, aIntent).setup().get();
        myScreen = aActivity;
        idle();
        return aActivity;
    }

    /** Wi-Fi and mobile both connected (aOn) or both disconnected. */
    public static void online(Context aContext, boolean aOn) {
        ConnectivityManager aConnectivity = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int aType : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(aConnectivity).setNetworkInfo(aType, ShadowNetworkInfo.newInstance(aOn ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, aType, 0, true, aOn ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Drags the list down from its top by 400 px and lets go, as a user pulls to refresh. */
    public static void pull(ListView aList) {
        long aTime = SystemClock.uptimeMillis();
        aList.dispatchTouchEvent(MotionEvent.obtain(aTime, aTime, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            aList.dispatchTouchEvent(MotionEvent.obtain(aTime, aTime, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        aList.dispatchTouchEvent(MotionEvent.obtain(aTime, aTime, MotionEvent.ACTION_UP, 50, 410, 0));
        idle();
    }

    /** Runs the main looper until the AsyncTasks and their callbacks are done (at most 20 s). */
    public static void idle() {
        long aEnd = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(myPending.get() > 0 ? 10 : 0);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while ((myPending.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < aEnd);
    }

    /** Lets the clock run by aMillis, drawing a frame of the screen on top every 50 ms (animations settle there), then idles. */
    public static void advance(long aMillis) {
        for (long t = 0; t < aMillis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, aMillis - t)));
            if (myScreen != null && !myScreen.isFinishing()) {
                View aRoot = myScreen.getWindow().getDecorView();
                aRoot.draw(new Canvas(Bitmap.createBitmap(Math.max(1, aRoot.getWidth()), Math.max(1, aRoot.getHeight()), Bitmap.Config.ARGB_8888)));
            }
        }
        idle();
    }

    /** Starts the services the app asked for, then the activity it started last (or null). */
    public static Activity follow() {
        Intent aService;
        while ((aService = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(aService);
        }
        Intent aIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (aIntent == null || aIntent.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> aClass = (Class<? extends Activity>) Class.forName(aIntent.getComponent().getClassName());
            return launch(aClass, aIntent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static void startService(Intent aIntent) {
        try {
            Class<? extends Service> aClass = (Class<? extends Service>) Class.forName(aIntent.getComponent().getClassName());
            ShadowPausedAsyncTask.overrideExecutor(myCountingExecutor);
            Robolectric.buildService(aClass, aIntent).create().startCommand(0, 1);
            idle();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks the view as a user would (onClick attributes and listeners run), then idles. */
    public static void click(View aView) {
        aView.performClick();
        idle();
    }

    /** Clicks the visible clickable view that shows aText, as a user taps a labelled button. */
    public static void click(View aRoot, String aText) {
        View aView = findByText(aRoot, aText);
        if (aView == null) {
            throw new AssertionError("nothing shows \"" + aText + "\" in " + texts(aRoot));
        }
        click(aView);
    }

    public static View findByText(View aView, String aText) {
        if (aView == null || aView.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (aView instanceof TextView && aView.isClickable() && aText.equals(((TextView) aView).getText().toString().trim())) {
            return aView;
        }
        if (aView instanceof ViewGroup && !(aView instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
                View aFound = findByText(((ViewGroup) aView).getChildAt(i), aText);
                if (aFound != null) {
                    return aFound;
                }
            }
        }
        return null;
    }

    public static void clickItem(AdapterView<?> aList, int aPosition) {
        aList.performItemClick(aList.getAdapter().getView(aPosition, null, aList), aPosition, aPosition);
        idle();
    }

    /** The texts of the visible TextViews under aView, in layout order. */
    public static List<String> texts(View aView) {
        List<String> aTexts = new ArrayList<String>();
        collect(aView, aTexts);
        return aTexts;
    }

    private static void collect(View aView, List<String> aTexts) {
        if (aView == null || aView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (aView instanceof TextView) {
            String aText = ((TextView) aView).getText().toString().trim();
            if (aText.length() > 0) {
                aTexts.add(aText);
            }
        }
        if (aView instanceof ViewGroup && !(aView instanceof AdapterView)) {
            ViewGroup aGroup = (ViewGroup) aView;
            for (int i = 0; i < aGroup.getChildCount(); i++) {
                collect(aGroup.getChildAt(i), aTexts);
            }
        }
        if (aView instanceof AdapterView && ((AdapterView<?>) aView).getAdapter() != null) {
            AdapterView<?> aList = (AdapterView<?>) aView;
            for (int i = 0; i < aList.getAdapter().getCount(); i++) {
                collect(aList.getAdapter().getView(i, null, aList), aTexts);
            }
        }
    }

    /** The fragment on top of the activity's back stack, or null. */
    public static Fragment topFragment(FragmentActivity aActivity) {
        List<Fragment> aFragments = aActivity.getSupportFragmentManager().getFragments();
        Fragment aTop = null;
        for (Fragment aFragment : aFragments == null ? new ArrayList<Fragment>() : aFragments) {
            if (aFragment != null && aFragment.isVisible() && aFragment.getView().isShown()) {
                aTop = aFragment;
            }
        }
        return aTop;
    }

    /** The map that the route map fragment aRouteMap draws on. */
    public static GoogleMap map(Fragment aRouteMap) {
        final GoogleMap[] aMap = new GoogleMap[1];
        ((SupportMapFragment) aRouteMap.getChildFragmentManager().findFragmentById(R.id.screen_route_MAP)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap aGoogleMap) {
                aMap[0] = aGoogleMap;
            }
        });
        idle();
        return aMap[0];
    }

    /** The texts of the dialog on top, if one shows. */
    public static List<String> dialogTexts() {
        Dialog aDialog = ShadowDialog.getLatestDialog();
        if (aDialog == null || !aDialog.isShowing()) {
            return new ArrayList<String>();
        }
        List<String> aTexts = texts(aDialog.getWindow().getDecorView());
        if (aDialog instanceof AlertDialog) {
            aTexts.add(0, String.valueOf(shadowOf((AlertDialog) aDialog).getMessage()));
        }
        return aTexts;
    }

    /** One line a screen: the activity, the fragment on top, what it shows. */
    public static String describe(Activity aActivity) {
        StringBuilder aLine = new StringBuilder(aActivity.getClass().getSimpleName());
        View aRoot = aActivity.getWindow().getDecorView();
        if (aActivity instanceof FragmentActivity) {
            Fragment aTop = topFragment((FragmentActivity) aActivity);
            if (aTop != null && aTop.getView() != null) {
                aLine.append(" > ").append(aTop.getClass().getSimpleName());
            }
        }
        aLine.append(": ").append(texts(aRoot));
        List<String> aDialog = dialogTexts();
        if (!aDialog.isEmpty()) {
            aLine.append(" | dialog: ").append(aDialog);
        }
        return aLine.toString();
    }
}

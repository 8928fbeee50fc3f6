package com.soldedor.eotranscend;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.screens.STScreenLogin;
import com.soldedor.eotranscend.screens.STScreenSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app from its launcher against the stand-in server, as a user would: splash, login with
 * the seeded member, main screen. Prints each screen reached and what it shows
 * (README: "Run the app from its launcher").
 */
@RunWith(RobolectricTestRunner.class)
public class STAppRun {

    @Test
    public void runFromTheLauncher() throws Exception {
        STAppDriver.server();
        Activity aScreen = STAppDriver.launch(STScreenSplash.class, null);
        System.out.println("screen: " + STAppDriver.describe(aScreen));
        STAppDriver.advance(6500);
        aScreen = STAppDriver.follow();
        System.out.println("screen: " + STAppDriver.describe(aScreen));
        assertTrue(aScreen instanceof STScreenLogin);

        ((EditText) aScreen.findViewById(R.id.screen_login_EDT_username)).setText(System.getProperty("run.email", "member@example.com"));
        ((EditText) aScreen.findViewById(R.id.screen_login_EDT_password)).setText(System.getProperty("run.password", "secret123"));
        System.out.println("action: member login");
        STAppDriver.click(aScreen.getWindow().getDecorView(), "Login");
        Activity aMain = STAppDriver.follow();
        System.out.println("screen: " + STAppDriver.describe(aMain != null ? aMain : aScreen));
        assertTrue(aMain instanceof STScreenFragmentMain);
        System.out.println("left menu: " + STAppDriver.texts(aMain.findViewById(R.id.list_slider_menu)));
        System.out.println("settings menu: " + STAppDriver.texts(aMain.findViewById(R.id.list_slider_settings)));
    }
}

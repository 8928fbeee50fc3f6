/*
 * Enters the main screen as a guest, then inflates each layout that has an XML file in the app's
 * layout folder, one at a time. Each layout is inflated through a new empty fragment that has just
 * been added to the main screen. A layout that fails to inflate fails the test with its name.
 */
package com.soldedor.eotranscend;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Every layout the app has inflates inside the main screen, each in a screen of its own as the
 * app's fragments inflate them (fragments declared in layouts included).
 */
@RunWith(RobolectricTestRunner.class)
public class STResourcesTest {

    @Test
    public void everyLayoutInflatesInTheMainScreen() throws Exception {
        STAppDriver.freshStart();
        Activity aLogin = STAppDriver.splashToLogin();
        STAppDriver.click(aLogin.getWindow().getDecorView(), "Continue as guest");
        STScreenFragmentMain aMain = (STScreenFragmentMain) STAppDriver.follow();
        FrameLayout aParent = new FrameLayout(aMain);
        for (Field aLayout : R.layout.class.getFields()) {
            // Skips R.layout entries that have no XML file in this folder.
            if (!new File("src/main/res/layout", aLayout.getName() + ".xml").exists()) {
                continue;
            }
            Fragment aScreen = new Fragment();
            // commitNow attaches the fragment right away, so its inflater exists and fragments
            // declared inside the layout have a host.
            aMain.getSupportFragmentManager().beginTransaction().add(aScreen, aLayout.getName()).commitNow();
            try {
                // Since attachToRoot is false, aParent only supplies layout params, and the
                // layouts never pile up in one view.
                View aView = aScreen.getLayoutInflater(null).inflate(aLayout.getInt(null), aParent, false);
                assertNotNull(aLayout.getName(), aView);
            } catch (RuntimeException e) {
                // The layout's name is added to the error, so the report shows which layout
                // failed.
                throw new AssertionError(aLayout.getName(), e);
            }
        }
    }
}

package com.soldedor.eotranscend.socialshare;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import java.net.URLEncoder;

/**
 * Shares a text on Twitter as soon as it is created: through the Twitter app when it is
 * installed, otherwise through the tweet web intent in a browser.
 */
public class STTwitterShare {

    private static final String TWITTER_PACKAGE = "com.twitter.android";

    /**
     * @param aActivity activity starting the share
     * @param aText     text of the tweet
     */
    public STTwitterShare(FragmentActivity aActivity, String aText) {
        try {
            Intent aIntent;
            if (isTwitterInstalled(aActivity)) {
                aIntent = new Intent(Intent.ACTION_SEND);
                aIntent.setType("text/plain");
                aIntent.putExtra(Intent.EXTRA_TEXT, aText);
                aIntent.setPackage(TWITTER_PACKAGE);
            } else {
                aIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/intent/tweet?text=" + URLEncoder.encode(aText, "UTF-8")));
            }
            aActivity.startActivity(aIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isTwitterInstalled(FragmentActivity aActivity) {
        try {
            aActivity.getPackageManager().getPackageInfo(TWITTER_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}

// Stand-in for Google Play services' Status (com.google.android.gms:play-services-base): a status code and, when the
// user can fix the cause, an Intent that opens the screen to do so.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class Status {

    private final int myStatusCode;
    private final Intent myResolution;

    public Status(int aStatusCode) {
        this(aStatusCode, null);
    }

    public Status(int aStatusCode, Intent aResolution) {
        myStatusCode = aStatusCode;
        myResolution = aResolution;
    }

    public int getStatusCode() {
        return myStatusCode;
    }

    /**
     * Opens the resolution screen; its result reaches activity.onActivityResult with requestCode.
     * Does nothing when there is no resolution.
     */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (myResolution != null) {
            try {
                activity.startActivityForResult(myResolution, requestCode);
            } catch (RuntimeException e) {
                throw new IntentSender.SendIntentException(e.toString());
            }
        }
    }
}

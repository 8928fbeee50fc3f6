/*
 * Reacts to Firebase token refreshes: each new token is saved through STSession and then sent to
 * STService in an Intent extra named "Register", starting that service to handle it.
 */
package com.soldedor.eotranscend;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

public class FirebaseInstanceIdService extends com.google.firebase.iid.FirebaseInstanceIdService implements STWebserviceValues, STDataBaseValues, STCommonValues {

    public static String TAG = FirebaseInstanceIdService.class.getSimpleName();
    private STSession mySession;

    // Stores the refreshed token and hands it to STService for registration
    @Override
    public void onTokenRefresh() {
        mySession =new STSession(this);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token is committed before STService starts, so the service can also read it back
        // through getGCMRegisterId.
        mySession.putGCMRegisterId(refreshedToken);
        Intent register = new Intent(this, STService.class);
        register.putExtra("Register", refreshedToken);
        startService(register);
        Log.d(TAG, "Refreshed token: " + refreshedToken);
    }

}

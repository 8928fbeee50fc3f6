// Stand-in for Firebase Instance ID's FirebaseInstanceId (com.google.firebase:firebase-iid), which needs Google's
// host app and servers. The token is made here once per install and kept in SharedPreferences.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

/**
 * Hands out this install's token. The first getToken() makes it, stores it and tells the app's
 * FirebaseInstanceIdService (started with the action {@link FirebaseInstanceIdService#ACTION})
 * so that its onTokenRefresh runs, as the real library does once a token exists.
 */
public class FirebaseInstanceId {

    private static final String PREFS_NAME = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId myInstance;

    private final Context myContext;

    private FirebaseInstanceId(Context aContext) {
        myContext = aContext;
    }

    /**
     * The instance for the running application.
     */
    public static synchronized FirebaseInstanceId getInstance() {
        Context aContext = currentApplication();
        if (myInstance == null || myInstance.myContext != aContext) {
            myInstance = new FirebaseInstanceId(aContext);
        }
        return myInstance;
    }

    /**
     * @return the token of this install, or null when there is no application to keep it in
     */
    public String getToken() {
        if (myContext == null) {
            return null;
        }
        SharedPreferences aPrefs = myContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String aToken = aPrefs.getString(KEY_TOKEN, null);
        if (aToken == null) {
            aToken = UUID.randomUUID().toString().replace("-", "");
            aPrefs.edit().putString(KEY_TOKEN, aToken).commit();
            notifyTokenRefresh();
        }
        return aToken;
    }

    //! Starts each service of the app that extends FirebaseInstanceIdService.
    private void notifyTokenRefresh() {
        try {
            ServiceInfo[] aServices = myContext.getPackageManager().getPackageInfo(
                    myContext.getPackageName(), PackageManager.GET_SERVICES).services;
            if (aServices == null) {
                return;
            }
            for (ServiceInfo aService : aServices) {
                Class<?> aClass = Class.forName(aService.name, false, myContext.getClassLoader());
                if (FirebaseInstanceIdService.class.isAssignableFrom(aClass)) {
                    myContext.startService(new Intent(FirebaseInstanceIdService.ACTION)
                            .setClassName(myContext, aService.name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //! The running Application, as the platform's ActivityThread knows it (also under Robolectric).
    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

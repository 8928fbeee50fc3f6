// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms:play-services-base), which needs
// Google's host app. There is no such host to reach, so connecting does nothing and never fails.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {

    private final Context myContext;

    private GoogleApiClient(Context aContext) {
        myContext = aContext;
    }

    public void connect() {
    }

    public Context getContext() {
        return myContext;
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final Context myContext;

        public Builder(Context context) {
            myContext = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        /**
         * The stand-in never fails to connect, so the listener is never called.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(myContext);
        }
    }
}

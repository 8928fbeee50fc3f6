// Stand-in for Google Play services' PendingResult (com.google.android.gms:play-services-base): a result that is
// handed to its callback on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {

    private final R myResult;

    public PendingResult(R aResult) {
        myResult = aResult;
    }

    /**
     * Posts the result to the callback on the main thread.
     */
    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(myResult);
            }
        });
    }
}

/* Stand-in for Google Play services (not available here), written for this project from the app's callers: the result is known when this is made, and is handed to the callback at once, on the calling thread. */
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}

/* Stand-in for Google Play services (not available here), written for this project from the app's callers: receives a result. */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}

/* Stand-in for Google Play services (not available here), written for this project from the app's callers: a status code; there is never a resolution to start. */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public final class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** Does nothing: no resolution exists here. */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {}

    @Override
    public Status getStatus() {
        return this;
    }
}

/* Stand-in for Google Play services (not available here), written for this project from the app's callers: the result of a call. */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}

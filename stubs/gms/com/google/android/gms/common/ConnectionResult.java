/* Stand-in for Google Play services (not available here), written for this project from the app's callers: only the status the app compares against. */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}

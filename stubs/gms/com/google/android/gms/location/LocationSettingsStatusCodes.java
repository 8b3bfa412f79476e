/* Stand-in for Google Play services (not available here), written for this project from the app's callers: the status codes the app switches on. */
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {
    private LocationSettingsStatusCodes() {}

    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8;
}

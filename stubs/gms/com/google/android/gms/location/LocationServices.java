/* Stand-in for Google Play services (not available here), written for this project from the app's callers: the settings check always answers SUCCESS. The app reads the device's location from Android's LocationManager, not from here. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class LocationServices {
    private LocationServices() {}

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>();

    /** The settings check: every request is answered SUCCESS. */
    public static final SettingsApi SettingsApi = (client, request) -> new PendingResult<>(
            new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS)));
}

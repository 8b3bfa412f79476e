/* Stand-in for Google Play services (not available here), written for this project from the app's callers: a camera move, which moves nothing here. */
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {}
}

/* Stand-in for Google Play services (not available here), written for this project from the app's callers: the map's control switches, which change nothing here. */
package com.google.android.gms.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean on) {}
    public void setCompassEnabled(boolean on) {}
    public void setMyLocationButtonEnabled(boolean on) {}
    public void setAllGesturesEnabled(boolean on) {}
}

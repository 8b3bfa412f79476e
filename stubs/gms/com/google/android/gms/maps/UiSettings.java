/* Stand-in for Google Play services (not available here), written for this project from the app's callers: keeps the map's control switches. */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls, compass, myLocationButton, allGestures;

    public void setZoomControlsEnabled(boolean on) { zoomControls = on; }
    public void setCompassEnabled(boolean on) { compass = on; }
    public void setMyLocationButtonEnabled(boolean on) { myLocationButton = on; }
    public void setAllGesturesEnabled(boolean on) { allGestures = on; }

    public boolean isZoomControlsEnabled() { return zoomControls; }
    public boolean isCompassEnabled() { return compass; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public boolean isAllGesturesEnabled() { return allGestures; }
}

/* Stand-in for Google Play services (not available here), written for this project from the app's callers: told when a map is ready. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

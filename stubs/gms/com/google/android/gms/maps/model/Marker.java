/* Stand-in for Google Play services (not available here), written for this project from the app's callers: a marker placed on a GoogleMap. Equality is identity, as the app keys a HashMap by Marker. */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}

package cma.seminal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's location when it is made: from GPS, else from the network provider.
 */
public class GPSTracker {

	Location location;

	public GPSTracker(Context context) {
		AppLocationService service = new AppLocationService(context);
		location = service.getLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = service.getLocation(LocationManager.NETWORK_PROVIDER);
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}
}

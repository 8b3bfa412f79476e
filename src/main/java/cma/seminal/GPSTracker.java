package cma.seminal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's location, from GPS, else from the network provider; looked up when first asked
 * for, since screens make the tracker before they are attached.
 */
public class GPSTracker {

	Context context;
	Location location;

	public GPSTracker(Context context) {
		this.context = context;
	}

	Location location() {
		if (location == null) {
			AppLocationService service = new AppLocationService(context);
			location = service.getLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = service.getLocation(LocationManager.NETWORK_PROVIDER);
			}
		}
		return location;
	}

	public boolean canGetLocation() {
		return location() != null;
	}

	public double getLatitude() {
		return location() == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location() == null ? 0 : location.getLongitude();
	}
}

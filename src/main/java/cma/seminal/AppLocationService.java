package cma.seminal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location from one location provider. Screens make it as a field, before
 * they are attached, so the location service is looked up only when a location is asked for.
 */
public class AppLocationService {

	Context context;

	public AppLocationService(Context context) {
		this.context = context;
	}

	/** The provider's last known location; null when it is off, has none or is not allowed. */
	public Location getLocation(String provider) {
		try {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager.isProviderEnabled(provider)) {
				return locationManager.getLastKnownLocation(provider);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}
}

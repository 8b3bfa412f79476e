package cma.seminal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location from one location provider.
 */
public class AppLocationService {

	LocationManager locationManager;

	public AppLocationService(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** The provider's last known location; null when it is off, has none or is not allowed. */
	public Location getLocation(String provider) {
		try {
			if (locationManager.isProviderEnabled(provider)) {
				return locationManager.getLastKnownLocation(provider);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}
}

package cma.seminal;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

/**
 * The "Map" tab of PaymentLocTab: a marker for each outlet PaymentLocTab loaded into its
 * valuesList1, with the camera on the nearest one (the list is sorted nearest first).
 */
public class PaymentLocHome extends FragmentActivity implements OnMapReadyCallback {

	GoogleMap mMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_loc_home);

		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.payment_loc_map);
		fm.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		for (HashMap<String, String> location : PaymentLocTab.valuesList1) {
			LatLng position = new LatLng(Double.parseDouble(location.get(PaymentLocTab.TAG_LATITUDE)),
					Double.parseDouble(location.get(PaymentLocTab.TAG_LONGITUDE)));
			mMap.addMarker(new MarkerOptions().position(position));
		}
		if (PaymentLocTab.valuesList1.size() > 0) {
			HashMap<String, String> nearest = PaymentLocTab.valuesList1.get(0);
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					Double.parseDouble(nearest.get(PaymentLocTab.TAG_LATITUDE)),
					Double.parseDouble(nearest.get(PaymentLocTab.TAG_LONGITUDE))), 12));
		}
	}

	/**
	 * The back key of a tab goes to PaymentLocTab's own back handling.
	 */
	@Override
	public void onBackPressed() {
		getParent().onBackPressed();
	}
}

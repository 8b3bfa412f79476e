/*
 * Drives the location screens through Robolectric against the test server's seed tables. A
 * category list opens PaymentLocationHomeNew, whose List and Map tabs show one category's
 * locations ordered by distance from a fixed device position. The older PaymentLocTab screen lists
 * and maps every location. Tests log in first and most call placeDevice, because distances and
 * ordering are measured from that point. syncCategories and syncLocations fill the local database
 * the way the sync does. List helpers build each row view fresh and flatten it to four texts per
 * location, so list assertions step through indexes in fours.
 */
package cma.seminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/** Location categories, a category's locations by distance, the map and a route. */
public class LocationsTest extends ScreenTestBase {

	@Test
	public void categoryLocationsAreListedNearestFirst() throws Exception {
		// Every test starts from the same login, because the screens are reached as that user.
		logIn("9876543210", "asha123");
		syncCategories();
		// Placed before any screen opens, since the listed distances are measured from this last
		// known position.
		placeDevice(12.9716, 77.5946);

		LocationCategoryList categories = openTile("LOCATIONS");
		assertTrue(texts(categories).containsAll(Arrays.asList("Tax Payment Counters",
				"Citizen Service Centres", "Public Toilets")));
		// Row 0 is Tax Payment Counters, so the started intent carries category id "1" as a string
		// extra, the same extra that category() builds.
		clickRow((ListView) categories.findViewById(R.id.LstLocationCategories), 0);
		Intent opened = nextStarted();
		assertEquals("1", opened.getStringExtra("Loc_Ctg_Id"));
		mainThreadNetworkThrows();
		PaymentLocationHomeNew home = show(opened);

		assertEquals("Tax Payment Counters", home.getActionBar().getTitle());
		// List is at index 0 and Map at index 1; the map test selects index 1 by position, so this
		// order matters there too.
		assertEquals(2, home.getActionBar().getTabCount());
		assertEquals("List", home.getActionBar().getTabAt(0).getText());
		assertEquals("Map", home.getActionBar().getTabAt(1).getText());
		// Each row gives name, service, address and distance in that order, so the distances sit
		// at indexes 3, 7 and 11 and must rise: 2, 5, then 9 Km.
		assertEquals(Arrays.asList("City Office Counter", "All taxes, 10 am to 5 pm",
				"City Office, Station Road, Hosapura", "2 Km", "East Ward Counter", "UGD charges",
				"East Ward Office, Lake Road, Hosapura", "5 Km", "Market Road Counter",
				"Property and water tax", "Market Road, Hosapura", "9 Km"), listTexts(home));
	}

	@Test
	public void mapMarksEachLocationAndTappingOneDrawsTheRoute() throws Exception {
		logIn("9876543210", "asha123");
		placeDevice(12.9716, 77.5946);
		mainThreadNetworkThrows();
		PaymentLocationHomeNew home = show(category("1", "Tax Payment Counters"));
		// Selecting the Map tab must turn the custom pager to page 1, while map() finds the map
		// among the fragments rather than through the pager.
		home.getActionBar().selectTab(home.getActionBar().getTabAt(1));
		assertEquals(1, ((CustomeViewPager) home.findViewById(R.id.PaymentOutletPager)).getCurrentItem());

		final GoogleMap map = map(home);
		// The markers arrive asynchronously, so the test polls until all three of category 1's
		// locations are on the map.
		waitUntil("the markers", new Callable<Boolean>() {
			public Boolean call() {
				return map.getMarkers().size() == 3;
			}
		});
		Marker market = null;
		for (Marker marker : map.getMarkers()) {
			// This is an exact double comparison against the seeded 13.05, which only Market Road
			// Counter has.
			if (marker.getPosition().latitude == 13.05) {
				market = marker;
			}
		}
		assertNotNull(market);
		View window = map.getInfoWindowAdapter().getInfoContents(market);
		assertEquals("Market Road Counter",
				((TextView) window.findViewById(R.id.txtLocationName)).getText().toString());
		// The device and this marker share longitude 77.5946 and differ by 0.0784 degrees of
		// latitude, roughly 8.7 km, which the info window shows as 9.0Km and the list as 9 Km.
		assertEquals("9.0Km", ((TextView) window.findViewById(R.id.TextView01)).getText().toString());

		// Tapping the marker requests a route, and the wait ends once one polyline is drawn; its
		// points are just the device position and then the marker.
		map.clickMarker(market);
		waitUntil("the route", new Callable<Boolean>() {
			public Boolean call() {
				return map.getPolylines().size() == 1;
			}
		});
		List<LatLng> route = map.getPolylines().get(0).getPoints();
		assertEquals(Arrays.asList(new LatLng(12.9716, 77.5946), new LatLng(13.05, 77.5946)), route);
	}

	@Test
	public void aCategoryWithoutLocationsShowsTheEmptyListAndMapMessage() throws Exception {
		logIn("9876543210", "asha123");
		placeDevice(12.9716, 77.5946);
		PaymentLocationHomeNew home = show(category("3", "Public Toilets"));

		// Fragment 0 is the List page, and with no locations for category 3 it shows the
		// nolocations view in place of the list.
		Fragment list = home.getSupportFragmentManager().getFragments().get(0);
		assertEquals(View.VISIBLE, list.getView().findViewById(R.id.nolocations).getVisibility());
		assertEquals(View.GONE, list.getView().findViewById(R.id.LstPaymentOutlets).getVisibility());
		// Called only for its check that a map page exists; the returned map itself isn't used.
		map(home);
		waitUntil("the map's message", new Callable<Boolean>() {
			public Boolean call() {
				// ProgressDialog extends AlertDialog, so without the instanceof test a loading
				// spinner would end the wait before the map's own message appears.
				return ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog
						.getLatestAlertDialog() instanceof ProgressDialog);
			}
		});
		assertEquals("No Locations To Display !",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aLocationWithoutCoordinatesLeavesNoSpinnerOnTheScreen() throws Exception {
		logIn("9876543210", "asha123");
		placeDevice(12.9716, 77.5946);
		// Blanks the latitude of location 1 in the server's PaymentLocation table, so the screen
		// receives one location with no coordinate.
		server.table("PaymentLocation").update(server.table("PaymentLocation").find("locationId", "1"),
				"Latitude", "");
		show(category("1", "Tax Payment Counters"));
		// The loading dialog must not stay open when a row has an empty latitude.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theLocationsLoadOnceLocationAccessIsAllowed() throws Exception {
		logIn("9876543210", "asha123");
		placeDevice(12.9716, 77.5946);
		String[] location = { Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION };
		// Denying both location permissions first makes setup ask for them, so there is a request
		// to answer.
		shadowOf(app).denyPermissions(location);
		ActivityController<PaymentLocationHomeNew> screen = Robolectric.buildActivity(
				PaymentLocationHomeNew.class, category("1", "Tax Payment Counters")).setup();
		// The captured request supplies the code and permission names the screen expects back in
		// onRequestPermissionsResult.
		PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
		shadowOf(app).grantPermissions(location);
		// The shadow grant comes first, so any permission check made while handling this result
		// agrees with the two GRANTED entries passed here.
		screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		idle();
		assertEquals(2, screen.get().getActionBar().getTabCount());
		// Twelve texts means category 1's three locations loaded after the grant, at four texts
		// per row.
		assertEquals(12, listTexts(screen.get()).size());
	}

	@Test
	public void offlineTheSyncedLocationsAreListedWithoutDistance() throws Exception {
		logIn("9876543210", "asha123");
		syncLocations();
		ConnectivityManager network = (ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes ConnectivityManager report no connection, so the listed rows
		// must come from what syncLocations stored.
		shadowOf(network).setActiveNetworkInfo(null);

		PaymentLocationHomeNew home = show(category("2", "Citizen Service Centres"));

		List<String> texts = listTexts(home);
		assertTrue(texts.containsAll(Arrays.asList("Central Service Centre",
				"Birth and death certificates", "Town Hall, Hosapura")));
		// Starts at index 3 and steps by 4 to visit only each row's distance text, which must be a
		// dash when offline.
		for (int i = 3; i < texts.size(); i += 4) {
			assertEquals("-", texts.get(i));
		}
	}

	@Test
	public void olderPaymentLocationTabsListAndMapEveryLocationNearestFirst() throws Exception {
		logIn("9876543210", "asha123");
		placeDevice(12.9716, 77.5946);

		mainThreadNetworkThrows();
		PaymentLocTab tabs = show(PaymentLocTab.class);
		ShadowTabHost host = shadowOf(tabs.getTabHost());
		assertEquals("Map", shadowOf(host.getSpecByTag("Map")).getIndicatorLabel());
		assertEquals("Outlets List", shadowOf(host.getSpecByTag("List")).getIndicatorLabel());

		// Each tab's content intent is shown as its own screen, as the tab host would start it.
		PaymentLocList list = show(shadowOf(host.getSpecByTag("List")).getContentAsIntent());
		List<String> rows = rowTexts((ListView) list.findViewById(R.id.LstOutlets));
		// This list spans categories: Central Service Centre at 1 Km comes before City Office
		// Counter at 2 Km.
		assertEquals(Arrays.asList("Central Service Centre", "Birth and death certificates",
				"Town Hall, Hosapura", "1 Km", "City Office Counter", "All taxes, 10 am to 5 pm",
				"City Office, Station Road, Hosapura", "2 Km"), rows.subList(0, 8));
		// Index 19 is the fifth row's distance (4 × 4 + 3 = 19), which matches the five markers
		// awaited on the map below.
		assertEquals("9 Km", rows.get(19));

		PaymentLocHome mapTab = show(shadowOf(host.getSpecByTag("Map")).getContentAsIntent());
		// The older map screen holds its SupportMapFragment directly in the activity, unlike the
		// nested one that map() looks up.
		final GoogleMap map = ((SupportMapFragment) mapTab.getSupportFragmentManager()
				.findFragmentById(R.id.payment_loc_map)).getMap();
		waitUntil("the markers", new Callable<Boolean>() {
			public Boolean call() {
				return map.getMarkers().size() == 5;
			}
		});
	}

	// The categories reach LOCATION_CATEGORY through the background sync (another part of the
	// work); this puts the stand-in's seed categories there through the same DatabaseHelper
	// insert the sync uses.
	private void syncCategories() {
		DatabaseHelper db = new DatabaseHelper(app);
		// Each server row becomes one local category row; Integer.parseInt means a non-numeric id
		// fails here.
		for (Map<String, String> row : server.table("LocationCategory").all()) {
			LocationCategoryEntity category = new LocationCategoryEntity();
			category.Loc_Category_Id = Integer.parseInt(row.get("Loc_Category_Id"));
			category.Loc_Category_Name = row.get("Loc_Category_Name");
			category.Loc_Category_Desc = row.get("Loc_Category_Desc");
			// The server's Image1 column is stored as the category image, the same value
			// category() passes as LocCtgImage.
			category.Loc_Ctg_Image = row.get("Image1");
			db.insertOasisLocationCategoryTable(category);
		}
	}

	// As the sync's first download of OASIS_PAYMENT_LOCATION leaves it: the stand-in's locations
	// inserted through DatabaseHelper, and the table's status row (seeded by the splash screen on
	// first start) marked TRUE.
	private void syncLocations() {
		DatabaseHelper db = new DatabaseHelper(app);
		// Status rows are inserted first so that the update at the end has an
		// OASIS_PAYMENT_LOCATION row to change.
		db.insertDefaultRecordsForTABLE_STATUSTable();
		for (Map<String, String> row : server.table("PaymentLocation").all()) {
			PaymentAndLocationEntity location = new PaymentAndLocationEntity();
			location.locationId = Integer.parseInt(row.get("locationId"));
			location.locationCtgId = Integer.parseInt(row.get("LocCtgId"));
			location.LocName = row.get("Name");
			location.ServiceDescription = row.get("ServiceDescription");
			location.Address = row.get("Address");
			// Double.valueOf throws NumberFormatException on an empty Latitude, so this helper
			// needs the seed coordinates unedited.
			location.Lattitude = Double.valueOf(row.get("Latitude"));
			location.Longitude = Double.valueOf(row.get("Longitude"));
			db.insertOasisPaymentLocationTable(location);
		}
		TableStatusEntity status = new TableStatusEntity();
		status.tablename = "OASIS_PAYMENT_LOCATION";
		status.modulename = "OASIS";
		status.pkid = "5";
		status.tblstatus = "TRUE";
		db.updateTABLE_STATUSTable(status);
	}

	/** The device's position, as the network location provider reports it. */
	private void placeDevice(double latitude, double longitude) {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The position is tagged with the network provider, the same provider enabled and given as
		// last known below.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
	}

	/** The intent LocationCategoryList starts for a category. */
	private Intent category(String id, String name) {
		// The image extra is copied from the server's LocationCategory row with the same id.
		return new Intent(app, PaymentLocationHomeNew.class).putExtra("Loc_Ctg_Id", id)
				.putExtra("LocCtgName", name).putExtra("LocCtgImage",
						server.table("LocationCategory").find("Loc_Category_Id", id).get("Image1"));
	}


	private void clickRow(ListView list, int position) {
		// The row view is built fresh from the adapter and the item id is passed as 0; idle() then
		// lets the click's queued work run.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		idle();
	}

	/** The texts of the List tab's rows. */
	private List<String> listTexts(FragmentActivity home) {
		// Fragment 0 is PaymentLocationHomeNew's List page; the older PaymentLocList screen is
		// read through rowTexts directly.
		return rowTexts((ListView) home.getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.LstPaymentOutlets));
	}

	/** Name, service, address and distance of each location row. */
	private List<String> rowTexts(ListView list) {
		List<String> texts = new ArrayList<String>();
		// Rows come from getView with no recycled view, so rows off screen are read too; any row
		// missing one of the four ids makes findViewById return null and the text read throw.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (int id : new int[] { R.id.TxtPayLocName, R.id.TxtPayLocService,
					R.id.TxtPayLocAddress, R.id.TxtPayLocDistance }) {
				texts.add(((TextView) row.findViewById(id)).getText().toString());
			}
		}
		return texts;
	}

	/** The Map tab's map. */
	private GoogleMap map(FragmentActivity home) {
		// The map page is found by type, not index, because fragment 0 is the List page; the map
		// itself lives in that page's child fragment manager.
		for (Fragment page : home.getSupportFragmentManager().getFragments()) {
			if (page instanceof PaymentLocationMapDisplaying) {
				return ((SupportMapFragment) page.getChildFragmentManager()
						.findFragmentById(R.id.location_map)).getMap();
			}
		}
		// Fails the test when no fragment is a PaymentLocationMapDisplaying.
		throw new AssertionError("No map tab");
	}
}

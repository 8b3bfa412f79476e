/*
 * Shows the payment locations of one category, named by the launching intent, as a List tab and a
 * Map tab over a swipeable pager. onCreate first checks location permissions, then reads the
 * category extras and calls getLocationsMethod. That method fills the shared static valuesList1 in
 * one of two ways: online, from the web service, with distances from the device and sorted nearest
 * first; offline, from the local database, with no distance. valuesList1 is filled before the
 * pager gets its adapter, and the pager and action bar tabs are wired to follow each other.
 */
package cma.seminal;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.kobjects.base64.Base64;
import org.ksoap2.serialization.SoapObject;

public class PaymentLocationHomeNew extends FragmentActivity implements
		ActionBar.TabListener
{

	// Defining the Veiwpager wit Custome adapter
	private PaymentLocationTabAdapter	PaymentAdapter;
	private CustomeViewPager			viewpager;
	// ActionBar Intialization
	public ActionBar					actionBar;
	// PAymentLocation Tab intialization
	private String[]					tabs			= { "List", "Map" };
	/**
	 * Set in onCreate to this activity's support fragment manager; being static, it refers to
	 * whichever instance ran onCreate last.
	 */
	public static FragmentManager		fragmentManager;

	/**
	 * Category extras from the launching intent; static, so they keep the values of the last
	 * onCreate that got past the permission check.
	 */
	public static String				LocCatImage, LocCtgId, LocCtgName;
	GoogleMap							googleMap;
	SoapObject							result, Result1;
	KIOSK								WS				= new KIOSK();
	Button								Home, Back;

	GPSTracker							gps				= new GPSTracker(this);
	AppLocationService					appLocationService;

	String								OURL;
	/**
	 * Shared with the list fragment through static access; each map holds one location under the
	 * TAG_ keys below, with every value a string. getLocationsMethod clears it before refilling,
	 * so a repeat call does not duplicate entries.
	 */
	public static final ArrayList<HashMap<String, String>>	valuesList1	= new ArrayList<HashMap<String, String>>();
	public static final String			TAG_NAME		= "name";
	public static final String			TAG_ADDRESS		= "address";
	public static final String			TAG_LATITUDE	= "latitude";
	public static final String			TAG_LONGITUDE	= "longitude";
	public static final String			TAG_SVCDescription	= "servicedescription";
	public static final String			TAG_DISTANCE	= "distance";

	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 101;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_location_home_new);

		try
		{
			// When a permission is still missing, the request has already been made and the rest
			// of setup is skipped; the layout stays empty until onRequestPermissionsResult
			// recreates the activity.
			if (!Permissions()) {
				return;
			}

			LocCtgId = getIntent().getStringExtra("Loc_Ctg_Id");
			LocCtgName = getIntent().getStringExtra("LocCtgName");
			LocCatImage = getIntent().getStringExtra("LocCtgImage");
			getActionBar().setTitle(LocCtgName);
			getActionBar().setHomeButtonEnabled(true);

			// The category image arrives as a Base64 string; if decoding fails, the exception
			// lands in the catch below, so the pager and tabs are not set up.
			byte[] imageAsBytes = Base64.decode(LocCatImage);
			Bitmap bmp= BitmapFactory.decodeByteArray(imageAsBytes, 0,imageAsBytes.length);
			getActionBar().setIcon(
					new BitmapDrawable(getResources(), bmp));

			Location locationA = new Location("point A");

			gps = new GPSTracker(PaymentLocationHomeNew.this);
			// check if GPS enabled
			if (gps.canGetLocation())
			{
				double	latitude	= gps.getLatitude();
				double	longitude	= gps.getLongitude();
				if (!locationA.equals("0.000000"))
				{

					locationA.setLatitude(latitude);
					locationA.setLongitude(longitude);
				}
				else
				{
					appLocationService = new AppLocationService(
							PaymentLocationHomeNew.this);
					Location gpsLocation = appLocationService
							.getLocation(LocationManager.NETWORK_PROVIDER);
					if (gpsLocation != null)
					{
						double networkLat = gpsLocation.getLatitude();
						double networkLng = gpsLocation.getLongitude();
						locationA.setLatitude(networkLat);
						locationA.setLongitude(networkLng);

					}
				}
			}

			// Runs synchronously on the UI thread and fills valuesList1 before the pager and its
			// fragments are created.
			getLocationsMethod();


			viewpager = (CustomeViewPager) findViewById(R.id.PaymentOutletPager);

			// Without locations the last page cannot be reached
			if (valuesList1.size() == 0) {
				viewpager.setLastPageEnabled(false);
				viewpager.setLastPageIndex(2);
			}
			actionBar = getActionBar();
			// Initializing Pager Adapter
			PaymentAdapter = new PaymentLocationTabAdapter(
					getSupportFragmentManager());
			viewpager.setAdapter(PaymentAdapter);
			
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);

		     actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		     actionBar.setStackedBackgroundDrawable(getResources().getDrawable(R.color.white));

			// In-order get fragmnet
			fragmentManager = getSupportFragmentManager();

			SupportMapFragment locationmapfragment = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.location_map));

			// Adding tabs
			for (String tab_name : tabs)
			{
				// The first tab added becomes the selected one, which calls onTabSelected, so
				// viewpager must already be assigned at this point.
				actionBar.addTab(actionBar
						.newTab()
						.setText(tab_name)
						.setTabListener(this));
			
			}

			// On swiping the viewpager make respective tab selected
			viewpager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
					{

						@Override
						public void onPageSelected(int position)
						{

							// Keeps the tab bar in step with swipes; tab taps go the other way
							// through onTabSelected.
							actionBar
									.setSelectedNavigationItem(position);

						}

						@Override
						public void onPageScrolled(int position,
								float positionOffset, int positionOffsetPixels)
						{
						}

						@Override
						public void onPageScrollStateChanged(
								int state)
						{
						}
					});
		}
		catch (Exception e)
		{
			
			// Any failure in the setup above, such as a bad coordinate or image, only shows a
			// toast with the exception; the screen stays as far as it got.
			Toast.makeText(getApplicationContext(),
					"Err in tab home : " + e,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns true only when there is an active network that reports itself connected; no active
	 * network gives null and so false.
	 */
	public boolean isOnline()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
		{
			return true;
		}
		return false;

	}

	/**
	 * Fills valuesList1 for the current LocCtgId, choosing the source by isOnline. Online, the
	 * device position comes from the network provider, falling back to GPSTracker; if neither
	 * gives a fix, locationA stays at latitude 0, longitude 0 and distances are measured from
	 * there.
	 */
	private void getLocationsMethod()
	{
		// ProgressDialog
		ProgressDialog dialog = new ProgressDialog(PaymentLocationHomeNew.this);
		dialog.setTitle("Please Wait");
		dialog.setMessage("Locations Loading......");

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();


		try {
		if (isOnline())
		{
			Location locationA = new Location("point A");
			Location locationB = new Location("point B");
			appLocationService = new AppLocationService(
					PaymentLocationHomeNew.this);
			Location gpsLocation = appLocationService
					.getLocation(LocationManager.NETWORK_PROVIDER);
			if (gpsLocation != null)
			{
				double networkLat = gpsLocation.getLatitude();
				double networkLng = gpsLocation.getLongitude();
				locationA.setLatitude(networkLat);
				locationA.setLongitude(networkLng);

			}
			else
			{
				gps = new GPSTracker(PaymentLocationHomeNew.this);
				// check if GPS enabled
				if (gps.canGetLocation())
				{
					double	latitude	= gps.getLatitude();
					double	longitude	= gps.getLongitude();
					locationA.setLatitude(latitude);
					locationA.setLongitude(longitude);
				}
			}

			DatabaseHelper dbh = new DatabaseHelper(
					getApplicationContext());
			UserDetailEntity userdetail = dbh
					.getUSER_DETAIL();

			if (userdetail != null)
			{
				// Points the web service at the URL saved with the user's details; with no stored
				// user, the URL set earlier stays in use.
				KIOSK.SetURL(userdetail.OURL);
			}
			valuesList1.clear();

			// One name and value pair: the category id sent as the LocCtgId parameter.
			String[][]	query	= new String[1][2];
			query[0][0] = "LocCtgId";
			query[0][1] = LocCtgId;

			// The call below runs on the UI thread, where the platform's default policy throws
			// for network access, so that policy is lifted for this thread first.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
			try
			{
				result = WS.ExecuteWebServiceForCity(
						WS.METHOD_GetLocationsByCtgId,
						WS.SOAP_ACTION_GetLocationsByCtgId, query);
			}
			catch (SocketTimeoutException e1)
			{
				// A timeout is only logged; result then keeps its previous value, which is null on
				// a fresh activity, and the list stays empty.
				e1.printStackTrace();
			}
			// An empty SOAP reply prints as anyType{}, so that case is treated the same as no
			// results.
			if (result != null
					&& !result.toString().equalsIgnoreCase(
							"anyType{}")
					&& result.getPropertyCount() != 0)
			{
				for (int k = 0; k < result.getPropertyCount(); k++)
				{

					HashMap<String, String>	map12	= new HashMap<String, String>();

					SoapObject				obj		= (SoapObject) result
															.getProperty(k);

					//Getting destination location latitude and longitude
					String	lat	= (obj
							.getPropertyAsString("Latitude")
							.toString());
					String	lang	= (obj
							.getPropertyAsString("Longitude")
							.toString());
					// A latitude or longitude that is not a number throws NumberFormatException,
					// which ends the whole load and reaches the catch in onCreate; the finally
					// block still dismisses the dialog.
					locationB.setLatitude(Double.parseDouble(lat));
					locationB.setLongitude(Double.parseDouble(lang));

					//calculatig distance
					float distance = locationA.distanceTo(locationB);
					// distanceTo gives metres; for example 12345.6 m becomes 12.3456 km, rounds to
					// 12 and is stored as "12".
					distance = distance / 1000;
					int DistanceINInteger = (int) Math
							.round(distance);
					String	iDistance	= Integer
							.valueOf(
									DistanceINInteger)
							.toString();

					String	name	= (obj
							.getPropertyAsString("Name"));
					String SVCDescription = (obj
							.getPropertyAsString("ServiceDescription"));
					String	address	= (obj
							.getPropertyAsString("Address"));

					//adding all list values to Hashmap
					map12.put(TAG_LATITUDE, lat);
					map12.put(TAG_LONGITUDE, lang);
					map12.put(TAG_NAME, name);
					map12.put(TAG_SVCDescription, SVCDescription);
					map12.put(TAG_ADDRESS, address);
					map12.put(TAG_DISTANCE, iDistance);

					//adding all hash values to arraylist
					valuesList1.add(map12);
				
				}

				// Sorting ArrayList Values
				Collections.sort(valuesList1,
						new Comparator<HashMap<String, String>>()
						{

							@Override
							public int compare(
									HashMap<String, String> lhs,
									HashMap<String, String> rhs)
							{
								// Only online rows reach this sort, and their distances are always
								// whole-number strings, so parsing succeeds; Collections.sort is
								// stable, so equal distances keep the server's order.
								String	v1	= lhs
										.get(TAG_DISTANCE);
								String	v2	= rhs
										.get(TAG_DISTANCE);
								// distances are whole kilometres, compare them as numbers
								return Integer.valueOf(v1).compareTo(Integer.valueOf(v2));

							}

						});

				Log.d("Sorteed ArrayList",
						"\n" + valuesList1);

			}// End OF Result
			
		}
		else
		// Offline
		{
			valuesList1.clear();
			DatabaseHelper	db	= new DatabaseHelper(getApplicationContext());
			String			Status	= db.getTABLE_Status_Status_ByTablename("OASIS_PAYMENT_LOCATION");
			// Only an exact "TRUE" for the payment location table loads the stored rows; any other
			// status leaves the list empty.
			if (Status.equals("TRUE"))
			{
				List<PaymentAndLocationEntity>	paymentandlocation	= db.getAllOasisPaymentLocationTableList();
				if (paymentandlocation.size() > 0)
				{
					Log.d("Load Payment Locations", "From DB");
					for (PaymentAndLocationEntity cp : paymentandlocation)
					{
						HashMap<String, String>	map12	= new HashMap<String, String>();
						Location locationB = new Location("point B");
						locationB.setLatitude(cp.Lattitude);
						locationB.setLongitude(cp.Longitude);


						// No device position is used offline, so every row shows "-" as its
						// distance; these rows are never sorted, so the numeric comparator never
						// sees them.
						String	distance	= "-";
						map12.put(TAG_LATITUDE,
								String.valueOf(cp.Lattitude));
						map12.put(TAG_LONGITUDE,
								String.valueOf(cp.Longitude));
						map12.put(TAG_NAME,
								cp.LocName);
						map12.put(TAG_SVCDescription,
								cp.ServiceDescription);
						map12.put(TAG_ADDRESS,
								cp.Address);

						map12.put(TAG_DISTANCE, distance);
						// Add to array list
						valuesList1.add(map12);
					}
				}
			}

		}
		} finally {
			// Runs on every exit, including exceptions that propagate to onCreate, so the
			// non-cancelable dialog does not stay up.
			dialog.dismiss();
		}

	}
	


	/**
	 * Checks coarse and fine location separately and requests only the missing ones, in a single
	 * call; returns true only when both are already granted.
	 */
	private boolean Permissions() {
		int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION);
		int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION);

		List<String> listPermissionsNeeded = new ArrayList<String>();
		if (writePermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		if (readPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
		}
		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
			return false;
		}

		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// onCreate skipped the setup while a location permission was missing; once both are
		// granted the screen is created again, so that setup runs.
		if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS
				&& ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			recreate();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(
				R.menu.payment_location_home_new, menu);
		return true;
	}
	


	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// The action bar's home button opens the category list as a new activity; the event is
		// still passed on to super.
		if(item.getItemId() == android.R.id.home)
		{
			Intent i = new Intent(this, LocationCategoryList.class);

			startActivity(i);
		}


		return super.onOptionsItemSelected(item);
	}




	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		// Moves the pager to the page with the same index as the tapped tab.
		viewpager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
	}

}

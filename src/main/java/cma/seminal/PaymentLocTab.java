/*
 * Loads nearby payment locations into the shared static valuesList1 and shows them in a tab host
 * with a map tab and a list tab. onCreate calls getLocationsMethod on the UI thread before adding
 * tabs, so the list is already filled, or left empty, when the tabs are chosen. When online, the
 * device position comes from the network provider or else the GPS tracker, and the service URL
 * comes from the stored user detail. Each SOAP row becomes a string map with its distance in
 * kilometres, sorted nearest first; offline, rows come from the local database with distance "-".
 * The getLocations task repeats that load off the UI thread and reports failure through RetFlag.
 */
package cma.seminal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PaymentLocTab extends TabActivity {
	
	KIOSK WS=new KIOSK();
	private final Context context = this;
	/**
	 * Full SOAP response of the last online load; Result1 holds its
	 * GetMobilePaymentLocationDetailsResult child, whose properties are the individual locations.
	 */
	SoapObject result;
	SoapObject Result1;
	double latitude;
	double longitude;
	AppLocationService appLocationService;
	/**
	 * Replaced by a new tracker whenever the network provider gives no fix; only then is it asked
	 * for coordinates.
	 */
	GPSTracker gps = new GPSTracker(this);
	String OURL;
	
	Button BtnBack, BtnMenu;
	
	/**
	 * Result of the last load: one map per location, keyed by the TAG_ constants. It is cleared
	 * before each reload and in onBackPressed, and because it is static it outlives this activity
	 * instance and is visible to any class in the app.
	 */
	public static final ArrayList<HashMap<String, String>> valuesList1 = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Keys of each row map in valuesList1; the distance value is a whole-kilometre number online
	 * and "-" offline.
	 */
	public static final String TAG_LATITUDE="latitude";
    public static final String TAG_LONGITUDE="longitude";
    public static final String TAG_NAME="name";
    public static final String TAG_SVCDescription="servicedescription";
    public static final String TAG_ADDRESS="address";
    public static final String TAG_DISTANCE="distance";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Removing the title bar must come before setContentView, so these window calls precede
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow ().setFlags (LayoutParams.FLAG_FULLSCREEN , LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_payment_loc_tab);
		
	
		try {
			TabHost tabHost = getTabHost();
			
			// Runs synchronously before any tab is added, so valuesList1.size() below reflects
			// this load: an empty list means the load failed.
			getLocationsMethod();
			
	        TabSpec Location = tabHost.newTabSpec("Map");
	        // setting Title and Icon for the Tab
	        Location.setIndicator("Map", getResources().getDrawable(R.drawable.location6));
	        Intent pMapintent = new Intent(this, PaymentLocHome.class);
	        Location.setContent(pMapintent);
			
	        TabSpec ServiceProfiles = tabHost.newTabSpec("List");
	        // setting Title and Icon for the Tab
	        ServiceProfiles.setIndicator("Outlets List", getResources().getDrawable(R.drawable.location6));
	        Intent pListintent = new Intent(this, PaymentLocList.class);
	        ServiceProfiles.setContent(pListintent);
	        
	        // Online with rows, both tabs are added; offline with database rows, only the list tab
	        // is added, so the map tab never appears without a network.
	        if (isOnline()) {
	        	
	        	// No rows: a non-cancelable dialog whose OK button goes to NewHome, and no tab is
	        	// added.
	        	if(valuesList1.size()==0){
            		AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    			builder.setMessage("Problem in Loading your Location, Please try Later...!")
	    			       .setCancelable(false)
	    			       .setPositiveButton("Ok",
	    			               new DialogInterface.OnClickListener() {
	    			        public void onClick(DialogInterface dialog, int id) {
	    			             dialog.cancel();
	    			             Intent nxtactive = new Intent(context, NewHome.class);
		 		    			 context.startActivity(nxtactive);
	    			        }
	    			    });
	    			AlertDialog alert = builder.create();
	    			alert.show();
            	}else{
            		tabHost.addTab(Location);
	    	        tabHost.addTab(ServiceProfiles);
            	}
	        	
	        }else{
	        	if(valuesList1.size()==0){
	        		AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    			builder.setMessage("Problem in Loading your Location, Please try Later...!")
	    			       .setCancelable(false)
	    			       .setPositiveButton("Ok",
	    			               new DialogInterface.OnClickListener() {
	    			        public void onClick(DialogInterface dialog, int id) {
	    			             dialog.cancel();
	    			             Intent nxtactive = new Intent(context, NewHome.class);
		 		    			 context.startActivity(nxtactive);
	    			        }
	    			    });
	    			AlertDialog alert = builder.create();
	    			alert.show();
	        	}else{
	        		tabHost.addTab(ServiceProfiles);
	        	}
	        }
		
	    	// Back and home buttons both just start NewHome; unlike onBackPressed, they leave
	    	// valuesList1 as it is.
	    	BtnBack = (Button)findViewById(R.id.ImgBtnBackPL);
	    	BtnMenu = (Button)findViewById(R.id.ImgBtnHomePL);
	    	
	    	BtnBack.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				Intent startintent = new Intent(PaymentLocTab.this, NewHome.class);
    			    startActivity(startintent);
    			}
    		});
	    	BtnMenu.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				Intent startintent = new Intent(PaymentLocTab.this, NewHome.class);
    			    startActivity(startintent);
    			}
    		});
		
			
		}catch(Exception e){
      		 // Any exception thrown while loading or building the tabs lands here and is shown as
      		 // a toast with the exception text; tabs added before the failure stay in place.
      		 Toast.makeText(getApplicationContext(),"Err-"+e, Toast.LENGTH_LONG).show();
      	 }
		
	}
	

	/**
	 * Fills valuesList1 on the calling thread, choosing the web service or the local table by
	 * isOnline(); the finally block dismisses the progress dialog even when parsing throws.
	 */
	private void getLocationsMethod(){
		
		
ProgressDialog progress = new ProgressDialog(this.context);
progress.setTitle("Please Wait");
progress.setMessage("Locations Loading......");
progress.setCanceledOnTouchOutside(false);
progress.setCancelable(false);
progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
progress.show();
try {
if (isOnline()) {
			Location point1; //PickupLocation
			Location point2; //KSKLocCoor

				// point1 is the device position: it takes coordinates from the network provider
				// first and falls back to the GPS tracker only when that returns null. If neither
				// gives a fix, it keeps the coordinates a new Location starts with.
				point1 = new Location("point A");
				//***** GPS *****//
				// On Start Location
				appLocationService = new AppLocationService(this);
				Location PickupLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);

				if (PickupLocation != null) {

				 double latitude = PickupLocation.getLatitude();
				 double longitude = PickupLocation.getLongitude();
					point1.setLatitude(latitude);
					point1.setLongitude(longitude);

				} else {
					gps = new GPSTracker(this);

				      // check if GPS enabled
			        if(gps.canGetLocation()){

			        	double latitude = gps.getLatitude();
			        	double longitude = gps.getLongitude();
			        	point1.setLatitude(latitude);
						point1.setLongitude(longitude);
			        }
				}
			//**** SET URL FROM USER DETAIL ****//
				
				DatabaseHelper Base= new DatabaseHelper(getApplicationContext());
		        
		        UserDetailEntity UserDetailEntity=Base.getUSER_DETAIL();
		        // Without a stored user detail the URL is not set, and the call below uses
		        // whatever URL was set before.
		        if(UserDetailEntity!=null){
		        	String AppPefsetURL=UserDetailEntity.OURL; 
		        	WS.SetURL(AppPefsetURL);
		        	
		        }
				
				// Cleared right before the call, so rows from an earlier load never mix with the
				// new ones.
				valuesList1.clear();
				// The call below runs on the UI thread, where the platform's default policy throws
				// for network access, so that policy is lifted for this thread first.
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
				result = WS.ExecuteWebServiceForCity5(WS.METHOD_GetNearbyPaymentLocation, WS.SOAP_ACTION_GetNearbyPaymentLocation);
				
				if (result != null) {
					
					// Each child property of this result is one location carrying Latitude,
					// Longitude, Name, ServiceDescription and Address.
					Result1 = (SoapObject) result.getProperty("GetMobilePaymentLocationDetailsResult");
					
					if (Result1 != null) {
						
						Log.d("Load Payment Locations", "From WS");
						
						for (int i = 0; i < Result1.getPropertyCount(); i++) {
														
							HashMap<String, String> map = new HashMap<String, String>();
							
							SoapObject result3 = (SoapObject) Result1.getProperty(i);
							
							String Lattitude = result3.getPropertyAsString("Latitude").toString();
							String Longitude = result3.getPropertyAsString("Longitude").toString();
							point2 = new Location("point B");
							// Double.parseDouble throws on a missing or non-numeric coordinate,
							// which ends the whole load in onCreate's catch.
							point2.setLatitude(Double.parseDouble(Lattitude));
							point2.setLongitude(Double.parseDouble(Longitude));
							// distanceTo gives metres as a float; dividing by 1000 and rounding
							// gives whole kilometres, for example 2499 m becomes 2.499 and rounds
							// to 2, while 2500 m becomes 2.5 and rounds to 3.
							Integer NearestLocDistance=(int)(Math.round(point1.distanceTo(point2)/1000f));
							String DistanceResult=NearestLocDistance.toString();
							
							String LocName=result3.getPropertyAsString("Name");
							String ServiceDescription=result3.getPropertyAsString("ServiceDescription");
							String Address=result3.getPropertyAsString("Address");
							
							

								map.put(TAG_LATITUDE, Lattitude);
								map.put(TAG_LONGITUDE, Longitude);
								map.put(TAG_NAME, LocName);
								map.put(TAG_SVCDescription, ServiceDescription);
								map.put(TAG_ADDRESS, Address);
								map.put(TAG_DISTANCE, DistanceResult);
					
								valuesList1.add(map);
								
						}
						// distances are whole kilometres, compared as numbers
						Collections.sort(valuesList1, new Comparator<HashMap<String, String>>() {
						    @Override
						    public int compare(HashMap<String, String> map2, HashMap<String, String> map1)
						    {						    	
						        // Arguments arrive in call order despite their names, so the sort
						        // is ascending: distances 5, 1, 3 end up as 1, 3, 5.
						        return  Integer.valueOf(map2.get("distance")).compareTo(Integer.valueOf(map1.get("distance")));
						    }
						});
						Log.d("Sorteed ArrayList", "\n" +valuesList1);
						
						
				}

			}
			
		}else{
			
			valuesList1.clear();
			
			DatabaseHelper TB = new DatabaseHelper(getApplicationContext());
			
			// The local table is read only when its status row says "TRUE"; any other status
			// leaves valuesList1 empty.
			String checkstatus=TB.getTABLE_Status_Status_ByTablename("OASIS_PAYMENT_LOCATION");
			
			if (checkstatus.equals("TRUE")) {
				
				List<PaymentAndLocationEntity> data=TB.getAllOasisPaymentLocationTableList();
				
				if(data.size()>0){
					
					Log.d("Load Payment Locations", "From DB");
					
				for(PaymentAndLocationEntity OasislocalData:data){

					HashMap<String, String> map = new HashMap<String, String>();

					Location point2 = new Location("point B");
					point2.setLatitude(OasislocalData.Lattitude);
					point2.setLongitude(OasislocalData.Longitude);

					map.put(TAG_LATITUDE, String.valueOf(OasislocalData.Lattitude));
					map.put(TAG_LONGITUDE, String.valueOf(OasislocalData.Longitude));
					map.put(TAG_NAME, OasislocalData.LocName);
					map.put(TAG_SVCDescription, OasislocalData.ServiceDescription);
					map.put(TAG_ADDRESS, OasislocalData.Address);
					// No device position is used offline, so distance is "-" and rows keep
					// database order; the numeric sort above could not parse "-".
					map.put(TAG_DISTANCE, "-");
		
					valuesList1.add(map);
			
				}
				}
			}
			
		}
} finally {
progress.dismiss();
}
		
		
	}
	
	
	//****CHECK NETWORK CONNECTION*****//
	public boolean isOnline() {
        // True only when there is an active network that reports itself connected; no active
        // network returns false.
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
	
	
	/**
	 * Background version of getLocationsMethod: onPreExecute shows a dialog, doInBackground loads
	 * valuesList1 and sets the flags, and onPostExecute reports failure on the UI thread.
	 */
	private class getLocations extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog dialog = new ProgressDialog(PaymentLocTab.this);
		/**
		 * RetFlag decides whether onPostExecute shows the error dialog; it becomes true only when
		 * at least one row is added, from either source.
		 */
		boolean RetFlag = false;
		boolean SyncSuccess = false;
		protected void onPreExecute() {
			this.dialog.setMessage("Logging in...");
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}
		
		
		protected Void doInBackground(Void... arg0) {
			if (isOnline()) {
				Location point1; //PickupLocation
				Location point2; //KSKLocCoor

					// Position lookup mirrors getLocationsMethod: network provider first, then the
					// GPS tracker.
					point1 = new Location("point A");
					//***** GPS *****//
					// On Start Location
					appLocationService = new AppLocationService(
							PaymentLocTab.this);
					Location PickupLocation = appLocationService
							.getLocation(LocationManager.NETWORK_PROVIDER);

					if (PickupLocation != null) {

					 double latitude = PickupLocation.getLatitude();
					 double longitude = PickupLocation.getLongitude();
						point1.setLatitude(latitude);
						point1.setLongitude(longitude);

					} else {
						gps = new GPSTracker(PaymentLocTab.this);

					      // check if GPS enabled
				        if(gps.canGetLocation()){

				        	double latitude = gps.getLatitude();
				        	double longitude = gps.getLongitude();
				        	point1.setLatitude(latitude);
							point1.setLongitude(longitude);
				        }
					}
				//**** SET URL FROM USER DETAIL ****//
					
					DatabaseHelper Base= new DatabaseHelper(getApplicationContext());
			        
			        UserDetailEntity UserDetailEntity=Base.getUSER_DETAIL();
			        if(UserDetailEntity!=null){
			        	String AppPefsetURL=UserDetailEntity.OURL; 
			        	WS.SetURL(AppPefsetURL);
			        }else{
			        	RetFlag = false;
			        }
					
					// Cleared before the call as in getLocationsMethod; this runs off the UI
					// thread, so no StrictMode change is made here.
					valuesList1.clear();
					result = WS.ExecuteWebServiceForCity5(WS.METHOD_GetNearbyPaymentLocation, WS.SOAP_ACTION_GetNearbyPaymentLocation);
					
					if (result != null) {
						
						Result1 = (SoapObject) result.getProperty("GetMobilePaymentLocationDetailsResult");
						
						// The flags are set inside the loop, so a result with no location rows
						// leaves both false.
						if (result.getPropertyCount() != 0) {
							
							Log.d("Load Payment Locations", "From WS");
							
							for (int i = 0; i < Result1.getPropertyCount(); i++) {
															
								HashMap<String, String> map = new HashMap<String, String>();
								
								SoapObject result3 = (SoapObject) Result1.getProperty(i);
								
								String Lattitude = result3.getPropertyAsString("Latitude").toString();
								String Longitude = result3.getPropertyAsString("Longitude").toString();
								point2 = new Location("point B");
								point2.setLatitude(Double.parseDouble(Lattitude));
								point2.setLongitude(Double.parseDouble(Longitude));
								Integer NearestLocDistance=(int)(Math.round(point1.distanceTo(point2)/1000f));
								String DistanceResult=NearestLocDistance.toString();
								
								String LocName=result3.getPropertyAsString("Name");
								String ServiceDescription=result3.getPropertyAsString("ServiceDescription");
								String Address=result3.getPropertyAsString("Address");
								
								

									map.put(TAG_LATITUDE, Lattitude);
									map.put(TAG_LONGITUDE, Longitude);
									map.put(TAG_NAME, LocName);
									map.put(TAG_SVCDescription, ServiceDescription);
									map.put(TAG_ADDRESS, Address);
									map.put(TAG_DISTANCE, DistanceResult);
						
									valuesList1.add(map);

									SyncSuccess = true;
									RetFlag = true;
									
							}
							// distances are whole kilometres, compared as numbers
							Collections.sort(valuesList1, new Comparator<HashMap<String, String>>() {
							    @Override
							    public int compare(HashMap<String, String> map2, HashMap<String, String> map1)
							    {						    	
							        return  Integer.valueOf(map2.get("distance")).compareTo(Integer.valueOf(map1.get("distance")));
							    }
							});
							Log.d("Sorteed ArrayList", "\n" +valuesList1);
							
							
					}

				}else{
					// No response at all counts as failure.
					SyncSuccess = false;
					RetFlag = false;
				}
				
			}else{
				
				valuesList1.clear();
				
				DatabaseHelper TB = new DatabaseHelper(getApplicationContext());
				
				String checkstatus=TB.getTABLE_Status_Status_ByTablename("OASIS_PAYMENT_LOCATION");
				
				if (checkstatus.equals("TRUE")) {
					
					List<PaymentAndLocationEntity> data=TB.getAllOasisPaymentLocationTableList();
					
					if(data.size()>0){
						
						Log.d("Load Payment Locations", "From DB");
						
					for(PaymentAndLocationEntity OasislocalData:data){

						HashMap<String, String> map = new HashMap<String, String>();

						Location point2 = new Location("point B");
						point2.setLatitude(OasislocalData.Lattitude);
						point2.setLongitude(OasislocalData.Longitude);

						map.put(TAG_LATITUDE, String.valueOf(OasislocalData.Lattitude));
						map.put(TAG_LONGITUDE, String.valueOf(OasislocalData.Longitude));
						map.put(TAG_NAME, OasislocalData.LocName);
						map.put(TAG_SVCDescription, OasislocalData.ServiceDescription);
						map.put(TAG_ADDRESS, OasislocalData.Address);
						map.put(TAG_DISTANCE, "-");
			
						valuesList1.add(map);
						
						SyncSuccess = true;
						RetFlag = true;
				
				}
					}else{
						SyncSuccess = false;
						RetFlag = false;
					}
				}
				// When the table status is not "TRUE", neither flag was touched, so this keeps
				// RetFlag false.
				if (!SyncSuccess) {
					RetFlag = false;
				}
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
				
			}
				
				// On failure the dialog's OK clears every table through deleteAllData before going
				// to NewHome, so the next start begins with an empty local database.
				if(!RetFlag){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("Problem in Loading Locations 111, Please try Later...!")
					       .setCancelable(false)
					       .setPositiveButton("OK",
					               new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int id) {
					             dialog.cancel();
					             // Deleting All Table Data
					 	        DatabaseHelper Base = new DatabaseHelper(getApplicationContext());
					 	        Base.deleteAllData();
					             Intent nxtactive = new Intent(context, NewHome.class);
				    			 context.startActivity(nxtactive);
					        }
					    });
					AlertDialog alert = builder.create();
					alert.show();
				}
		}
	}

	/**
	 * Empties the shared list and opens NewHome; the default back handling, which would finish
	 * this activity, is not called.
	 */
	@Override
	public void onBackPressed() {
		valuesList1.clear();
		Intent startintent = new Intent(PaymentLocTab.this, NewHome.class);
	    startActivity(startintent);

		
	}
	
	/**
	 * Inflates the payment_loc_tab menu; returning true lets it be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.payment_loc_tab, menu);
		return true;
	}
	
	/**
	 * Converts radians to degrees, for example Math.PI gives 180.0 and Math.PI/2 gives 90.0.
	 */
	private double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}
}

/*
 * Runs the account registration screen. It collects name, email, password, mobile number,
 * district, city and an optional profile picture, and it uses the device location to preselect the
 * city. On Register it asks the web service whether the mobile number or email is taken, then
 * checks the form locally and starts RegisterTask. When the insert succeeds, RegisterTask starts
 * LoginTask, which reads the new account back by mobile number, reconciles the local database and
 * opens NewHome. The spinner listeners set CityID and DistrictID, the picture handlers set
 * strBase64 and flag, and RegisterAccount reads all of them when it submits.
 */
package cma.seminal;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;

public class Register extends FragmentActivity {

	String RegistrationID = null;
	String FullName = null;
	String EmailID = null;
	String PASSWORD = null;
	String MOBILENO = null;
	/**
	 * Currentversion is copied from LogIn.Currentversion when the instance is created, passed to
	 * the version lookup in LoginTask and stored as the current version of the user record.
	 */
	String Currentversion = LogIn.Currentversion,AURL,IURL,OURL,LV,CV,WURL,PURL,UURL,PLURL,IOURL,MODULES,
			 PWARDS,WWARDS,OWARDS,HELPURL,PTWARDS,WTWARDS,UGDTWARDS,ProfileImage;
	EditText ETFullName, ETEmailID, ETPassword, ETConfirmPassword, ETMobileNo;
	Button Cancel, Register_2;
	ImageButton ImgBtnCapture;
	static  final int CAMERA_RESULT = 0;
	ImageView ImgViewProfilePic;
	Spinner CitySpinner,DistrictSpinner;
	/**
	 * LoginTask writes these static URL holders after login; being static, they outlive this
	 * activity instance and other classes can read them.
	 */
	public static String CityName = "",ApplicationURL="",OPSURL="",WTAXURL="",UGDURL="",OTHERSURL="",ImageAURL="",
			AllINONEGrievanceAndOthersURL="",OasisURL="",GRIURL="",ID;
	public static ArrayList<String> LoadModules,WTAXWards,PTAXWards,OthersWards;
	public Bitmap bmp;
	/**
	 * Holds the file path resolved from the gallery Uri by getPath; the gallery branch of
	 * onActivityResult sets it.
	 */
	private String imagepath = null;
	 String FileName = null,PTAXCityURL,WTAXCityURL,UGDCityURL,OthersCityURL;
	String FileExtension = null,GetVersion;
	String Data = null, PaymentLocationURL,MobileNumber,GPSCity;
	final Context context = this;
	KIOSK WS = new KIOSK();
	SoapObject result = new SoapObject();
	
	 /**
	  * Sent as the city in the registration request. The city spinner overwrites it, and LoginTask
	  * later replaces it with the server's CityId. Validation rejects "-1", the id of the spinner
	  * placeholder.
	  */
	 String CityID = "30";
	/**
	 * LoadCityTask reads this as the district filter; the district spinner listener sets it before
	 * starting that task.
	 */
	String DistrictID ="5";
	String resultofmethod = null,INWARDURL;
	String IMEI = null;
	String possibleEmail = null;
	/**
	 * 0 means no picture was requested, 1 means the camera was started and 2 means the gallery was
	 * opened; onActivityResult picks its branch from this value.
	 */
	int CameraUploadFlag = 0;
	byte[] FileData = new byte[100];
	public static final int ALL_PERMISSION_REQUEST_CODE = 123;
	PopUpClass PUC = new PopUpClass(this);
	SoapObject namesObject;
	/**
	 * Set to 1 once a camera picture is shown, which tells RegisterAccount to encode bmp instead
	 * of using the gallery encoding already in strBase64.
	 */
	int flag = 0;
	AppLocationService appLocationService;
	/**
	 * Both coordinates start at 0.0, and onCreate treats an exact 0.0 in either one as "no fix
	 * yet".
	 */
	Double Latitude = 0.0;
	Double Longitude = 0.0;
	Geocoder geocoder;
	/**
	 * Request code passed to startResolutionForResult for the location-settings dialog; its answer
	 * arrives in onActivityResult.
	 */
	protected static final int REQUEST_CHECK_SETTINGS = 1;
	LocationManager locatiomanager = null;
	GPSTracker gps;
	

// ========================================== OnCreate=====================================	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hiding Notification Bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_register);
		try
		{
			// Runtime permissions are requested first, but the answer arrives later through
			// onRequestPermissionsResult, so the location code below may run before the user has
			// answered.
			checkAndroidVersion();
			
			locatiomanager = (LocationManager) getSystemService(LOCATION_SERVICE);
	        // Location is read only when the GPS provider is switched on; otherwise the settings
	        // dialog is requested and the coordinates stay at 0.0.
	        if(locatiomanager.isProviderEnabled( LocationManager.GPS_PROVIDER ))
	        {
	        	Log.e("TAG","GPS is on");
	        	gps = new GPSTracker(this);
				 
				// Check if GPS enabled
				if(gps.canGetLocation()) 
				{
					Latitude = gps.getLatitude();
					Longitude = gps.getLongitude();
				}				
				
				// Fall back to the network provider when GPS gave no fix
				if(String.valueOf(Latitude).equalsIgnoreCase("0.0") ||String.valueOf(Longitude).equalsIgnoreCase("0.0"))
				{
					// Any exact 0.0 triggers this fallback: a fix of (12.9, 0.0) counts as missing
					// just like (0.0, 0.0), and the network provider is asked instead.
					appLocationService = new AppLocationService(Register.this);
					Location gpsLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
					if (gpsLocation != null) 
					{
						Latitude = gpsLocation.getLatitude();
						Longitude = gpsLocation.getLongitude();
					}
				}
	        }
	        else
	        {
	        	// The result of this request is asynchronous, so this pass through onCreate still
	        	// geocodes with the initial 0.0 coordinates.
	        	displayLocationSettingsRequest(this);
	        }

	        geocoder = new Geocoder(this, Locale.getDefault());
	        // The geocoder throws when its service is unavailable or the device is offline; the
	        // city then stays unknown and the form is still set up.
	        try {
	        // At most one address is requested. GPSCity stays null when the list is empty or has
	        // no locality, and LoadCityTask then preselects nothing.
	        List<Address> addresses = geocoder.getFromLocation(Latitude,   Longitude, 1);
	        if(!addresses.isEmpty())
	        {
	        	GPSCity = addresses.get(0).getLocality();
	        }
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
	        
			Initialize();
			// When LogIn passes a mobile number, the field is filled and locked, so registration
			// uses that number.
			MobileNumber = getIntent().getStringExtra("MobileNumber");
			if(MobileNumber != null)
			{
				ETMobileNo.setText(MobileNumber);
				ETMobileNo.setEnabled(false);
			}
			
			// Prefills the email field from the device's Google accounts; the user can still edit
			// it.
			GetEmailID();// Get EmailId from Google Account

			// Loads only the districts; the city list is fetched when a district is selected.
			new LoadDistrictTask().execute();

			DistrictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Selecting the placeholder passes its id -1 through, so the city lookup is
					// then called with DistrictId "-1".
					DistrictID = String.valueOf(((MatchIDByString) parent.getItemAtPosition(position)).StringID);
					new LoadCityTask().execute();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			CitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The placeholder also maps to -1 here, which the Register validation rejects.
					CityID = String.valueOf(((MatchIDByString) parent.getItemAtPosition(position)).StringID);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			ImgBtnCapture.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					try
					{						
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				        alertDialog.setTitle("Gallery / Camera");
				        alertDialog.setMessage("Do you want to take image/photo from GALLERY or start CAMERA ?");	
				        		 
				        // On pressing camera button
				        alertDialog.setPositiveButton("Start Camera", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog,int which) {   

					        		// Without an output Uri, the camera app returns only a small
					        		// bitmap in the "data" extra, which the camera branch of
					        		// onActivityResult reads.
					        		Intent mediaChooser = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					        		CameraUploadFlag = 1;
					        		startActivityForResult(mediaChooser, CAMERA_RESULT);
				            }
				        });
				     
				        // On pressing gallery button
				        alertDialog.setNegativeButton("Open Gallery", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
				            	 Intent intent = new Intent();
						          // Any MIME type can be picked, but onActivityResult decodes the
						          // chosen file as a bitmap.
						          intent.setType("*/*");
						          intent.setAction(Intent.ACTION_GET_CONTENT);
						          intent.addCategory(Intent.CATEGORY_OPENABLE);
						          CameraUploadFlag = 2;
						          // Request code 1 is the code the gallery branch of
						          // onActivityResult tests for.
						          startActivityForResult(intent, 1);
				            }
				        });
				       
				        // Showing Alert Message
				        AlertDialog alert= alertDialog.create();
				        alert.setIcon(R.drawable.cameraandgalleryicon1);
				        alert.show();
					}
					catch(Exception e)
					{
						PUC.PleaseTryAgain();
					}
				    
				}			
			});

		
// =====================================REGISTER BUTTON CLICK EVENT==================================
			Register_2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					try
					{
						String pwd = ETPassword.getText().toString();
						String cpwd = ETConfirmPassword.getText().toString();
						String MobCheck = ETMobileNo.getText().toString();
						String EmailCheck = ETEmailID.getText().toString();
											
						// The call below runs on the UI thread, where the platform's default policy
						// throws for network access, so that policy is lifted for this thread first.
						StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
						// The server code is handled as follows: "0" proceeds to the local checks,
						// "1" marks the mobile number as taken, "2" marks the email, "3" marks
						// both, and any other value does nothing. The lookup runs before the form
						// is checked, so it is also called when fields are empty.
						switch (WS.CheckRegister(
								MobCheck, EmailCheck)) 
						{
						case "0":
							 // Checks run in order and only the first failure is reported: empty
							 // fields or a placeholder district or city, then a password mismatch,
							 // then the email format, then the mobile length.
							 if ((ETFullName.getText().length() == 0)
										|| (ETEmailID.getText().length() == 0)
										|| (ETPassword.getText().length() == 0)
										|| (ETConfirmPassword.getText().length() == 0)
										|| (ETMobileNo.getText().length() == 0)
										|| CityID.equalsIgnoreCase("-1")
										   || DistrictID.equalsIgnoreCase("-1")
					                    ) 
							 {	
								Toast.makeText(getApplicationContext(),"All fields are mandatory..", Toast.LENGTH_LONG).show();
							}
							else if(!pwd.equals(cpwd))
							{
								ETConfirmPassword.setError("Password & Confirm Password should be same.");
							}
							else if (!validateEmailAddress(ETEmailID.getText().toString())) {

								ETEmailID.setError("Enter Email ID  properly..");
								
							} 
							else if (ETMobileNo.getText().length() == 10) {
								// An AsyncTask instance runs only once, so each valid click
								// creates a new task.
								RegisterTask RegisterTaskObject = new RegisterTask();
								RegisterTaskObject.execute();
							}
							else
							{
								ETMobileNo.setError("Enter 10 digits mobile no");
							}
							break;
							
						case "1":
							ETMobileNo.setError("This mobile no is already registered..!");
							break;
						case "2":
							ETEmailID.setError("This Email ID  is already registered..!");
							break;
						case "3":
							
							ETMobileNo.setError("This mobile no is already registered..!");
							ETEmailID.setError("This Email ID  is already registered..!");
							break;
							
						}

					}
					catch (Exception e) 
					{
						Toast.makeText(getApplicationContext(), "" + e,
								Toast.LENGTH_LONG).show();
					}

				}

			});
		
			
			
			
// =====================================CANCEL BUTTON CLICK EVENT ==========================================						
			Cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens LogIn; onBackPressed does the same.
					Intent login = new Intent(Register.this,
						LogIn.class);
				startActivity(login);
				}
				
			});
		
		}
		catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(), "" + e,
					Toast.LENGTH_LONG).show();
		}
	}
	
	private void showGPSDisabledAlertToUser()
    {
        // Builds a non-cancelable dialog whose positive button opens the system location-source
        // settings and whose negative button closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled in your device. enable it !!")
        .setCancelable(false)
        .setPositiveButton("Goto Settings Page To Enable GPS",
            new DialogInterface.OnClickListener(){
        public void onClick(DialogInterface dialog, int id){
           Intent callGPSSettingIntent = new Intent(
                   android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
           startActivity(callGPSSettingIntent);
        }
        });
        alertDialogBuilder.setNegativeButton("Cancel",
            new DialogInterface.OnClickListener(){
        public void onClick(DialogInterface dialog, int id){
                dialog.cancel();
        }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
	
	private void displayLocationSettingsRequest(Context context) {
		// connect() returns at once; the settings check below is queued on the client and its
		// callback fires after the check completes.
		GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
				.addApi(LocationServices.API).build();
		googleApiClient.connect();

		LocationRequest locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// Asks for high accuracy with updates every 10000 ms and none faster than every 5000 ms;
		// these values only describe the request being checked.
		locationRequest.setInterval(10000);
		locationRequest.setFastestInterval(5000);

		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
				.addLocationRequest(locationRequest);
		// Makes the resolution dialog appear even when the user has declined it before.
		builder.setAlwaysShow(true);

		PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
				.checkLocationSettings(googleApiClient, builder.build());
		result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

			@Override
			public void onResult(LocationSettingsResult result) {
				final Status status = result.getStatus();
				switch (status.getStatusCode()) {
				case LocationSettingsStatusCodes.SUCCESS:
					// All location settings are satisfied.
					Log.i("TAG", "All location settings are satisfied.");
					break;
				case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
					// Location settings are not satisfied. But could be
					// fixed by showing the user a dialog.
					Log.i("TAG",
							"Location settings are not satisfied. Show the user a dialog to"
									+ " upgrade location settings ");

					// The user's choice in the resolution dialog returns through onActivityResult
					// with request code 1.
					try {
						// Show the dialog by calling startResolutionForResult()
						status.startResolutionForResult(Register.this,

						REQUEST_CHECK_SETTINGS);

					} 
					catch (IntentSender.SendIntentException e) {

						Log.i("TAG", "PendingIntent unable to execute request.");
					}
					break;
				case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
					// Location settings are not satisfied and cannot be
					// fixed, so no dialog is shown.
					Log.i("TAG",
							"Location settings are inadequate, and cannot be "
									+ "fixed here. Dialog not created.");
					break;
				}
			}
		});
	}
	
	
	
	
// ==============================For Initialize all Textboxes and Buttons=============================================	
	public void Initialize() 
	{
		// Every listener and task in this class uses these views, so this must run before the
		// listeners are attached in onCreate.
		ETFullName = (EditText) findViewById(R.id.editText1);
		ETEmailID = (EditText) findViewById(R.id.editText2);
		ETPassword = (EditText) findViewById(R.id.editText3);
		ETConfirmPassword = (EditText) findViewById(R.id.editText4);
		ETMobileNo = (EditText) findViewById(R.id.editText5);
		Cancel = (Button) findViewById(R.id.btnClose);
		Register_2 = (Button) findViewById(R.id.button2);
		CitySpinner = (Spinner) findViewById(R.id.spinner1);
		ImgBtnCapture = (ImageButton) findViewById(R.id.ImgBtnPic);
		ImgViewProfilePic = (ImageView) findViewById(R.id.ImgViewProfile);
		DistrictSpinner = (Spinner) findViewById(R.id.spinner2);
	}
	
//==================================Permissions For Android version>=6================================	
	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode)
		{
			case ALL_PERMISSION_REQUEST_CODE:
			// grantResults[0] belongs to ACCESS_FINE_LOCATION, the first entry in the array that
			// requestPermissions sends; the other five results are not examined.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
			}
			// Asked again only while the system still shows the request; after "don't ask again"
			// it refuses at once, and asking again would loop.
			else if (ActivityCompat.shouldShowRequestPermissionRationale(Register.this, Manifest.permission.ACCESS_FINE_LOCATION))
			{
				requestPermissions();
			}
			break;
		}
	}
	
	private void checkAndroidVersion() 
	{
		// Runtime permission requests exist from API 23 (Android 6.0); on older versions the
		// install-time grant applies and nothing is asked.
		if (Build.VERSION.SDK_INT >= 23) 
		{
			if (!checkPermission())
				requestPermissions();
		}
	}

	public boolean checkPermission() 
	{
		boolean flag = false;
		int result1 = ActivityCompat.checkSelfPermission(Register.this,Manifest.permission.ACCESS_COARSE_LOCATION);
		int result2 = ActivityCompat.checkSelfPermission(Register.this,Manifest.permission.ACCESS_FINE_LOCATION);
		int result3 = ActivityCompat.checkSelfPermission(Register.this,Manifest.permission.READ_PHONE_STATE);
		int result4 = ActivityCompat.checkSelfPermission(Register.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int result5 = ActivityCompat.checkSelfPermission(Register.this,Manifest.permission.RECORD_AUDIO);
		int result6 = ActivityCompat.checkSelfPermission(Register.this,Manifest.permission.CALL_PHONE);

		// Each result is 0 (granted) or -1 (denied), so the sum is 0 only when all six are
		// granted; two denials give -2, and the method returns false.
		int sum_result = result1 + result2 + result3 + result4 + result5 + result6;

		if (sum_result == PackageManager.PERMISSION_GRANTED) 
		{
			flag = true;
		}
		return flag;
	}

	public void requestPermissions() 
	{
		// The explanation dialog appears only when the system wants a rationale for every one of
		// the six permissions; in every other case all six are requested together.
		if (ActivityCompat.shouldShowRequestPermissionRationale(Register.this,Manifest.permission.ACCESS_FINE_LOCATION) && 
			ActivityCompat.shouldShowRequestPermissionRationale(Register.this,Manifest.permission.ACCESS_COARSE_LOCATION) &&			
			ActivityCompat.shouldShowRequestPermissionRationale(Register.this,Manifest.permission.READ_PHONE_STATE) && 
			ActivityCompat.shouldShowRequestPermissionRationale(Register.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) && 
			ActivityCompat.shouldShowRequestPermissionRationale(Register.this,Manifest.permission.RECORD_AUDIO) && 
			ActivityCompat.shouldShowRequestPermissionRationale(Register.this,Manifest.permission.CALL_PHONE))
		{
			AlertDialog.Builder dialogBox = new AlertDialog.Builder(this);
			dialogBox.setTitle("Permission needed.");
			dialogBox.setMessage("Please allow the permissions in App Settings for proper functionality. Else your app would crash.");
			// Continue only closes the dialog; no request follows it.
			dialogBox.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,int which) {
				}

			});
			dialogBox.create().show();
		}
		else
		{
			ActivityCompat.requestPermissions(Register.this, new String[] {
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.RECORD_AUDIO,
					Manifest.permission.CALL_PHONE },ALL_PERMISSION_REQUEST_CODE);
		}
	}
	
	public void GetEmailID() 
	{
		try 
		{
			// Try to get email ID using Account Manager
			AccountManager am = AccountManager.get(this);
			// Only accounts of type "com.google" are read; any failure here is logged, and the
			// email field stays empty.
			Account[] accounts = am.getAccountsByType("com.google");

			int arrlen = accounts.length;

			// Each pass overwrites possibleEmail, so the last account wins: with accounts a and b,
			// b is used.
			for (int i = 0; i < arrlen; i++) 
			{
				possibleEmail = accounts[i].name;
			}

			if (possibleEmail != null) {
				ETEmailID.setText(""+possibleEmail);
			}

		} catch (Exception e) {
			Log.i("Exception", "Exception:"+e);
		}
	}
	
// ================================== Loading CITY  ================================	
	
	public void LoadCitySpinner() 
	{
		try 
		{
			// Fetches every city without a district filter and fills CitySpinner with them, the
			// same way LoadCityTask fills it per district.
			result = WS.ExecuteWebService2(WS.METHOD_LoadCities,
					WS.SOAP_ACTION_LoadCities);

			ArrayList<MatchIDByString> valuesList = new ArrayList<MatchIDByString>();

			for (int i = 0; i < result.getPropertyCount(); i++) 
			{
				namesObject = (SoapObject) result.getProperty(i);
				// A placeholder with id -1 is added for every top-level group, so two groups put
				// two placeholders in the list.
				valuesList.add(new MatchIDByString(
						"- - Select City - -", Integer.parseInt("-1")));

				for (int j = 0; j < namesObject.getPropertyCount(); j++) {
					SoapObject c = (SoapObject) namesObject.getProperty(j);
					valuesList
							.add(new MatchIDByString(c.getProperty(
									"CityName").toString(),
									Integer.parseInt(c.getProperty("CityId")
											.toString())));
				}

			}

			ArrayAdapter<MatchIDByString> dataAdapter = new ArrayAdapter<MatchIDByString>(
					this, android.R.layout.simple_spinner_item, valuesList);

			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			CitySpinner.setAdapter(dataAdapter);

		} catch (NullPointerException e) {

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "" + e,
					Toast.LENGTH_LONG).show();
		}
	}
	
// ===============================for upload Image from  camera as well as gallery================	
		
		@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) 
	{
		try
		{
			// The branch is chosen by the flag set in the chooser dialog, not by reqCode; when the
			// location-settings dialog returns while the flag is still 0, the last branch runs.
			if(CameraUploadFlag == 1)
			{
				super.onActivityResult(reqCode, resultCode, data);
				if (resultCode == RESULT_OK) 
				{
					// Received Image Data, Display it on the ImageView
					bmp = (Bitmap) data.getExtras().get("data");
					ImgViewProfilePic.setImageBitmap(bmp);
					flag = 1;
				}
			}			
			else if(CameraUploadFlag == 2)
			{
				 if (reqCode == 1)
				 {
				  if (resultCode == RESULT_OK) 
				  {
					  Uri selectedImage = data.getData();
					  // Resolves the Uri to a file path through the MediaStore DATA column so the
					  // file can be decoded directly.
					  imagepath = getPath(selectedImage);						
						Bitmap bitmap = BitmapFactory.decodeFile(imagepath);
						ImgViewProfilePic.setImageBitmap(bitmap);
						
						FileName = imagepath;
						// The extension runs from the first dot in the path to its end, for
						// example "/pics/face.jpg" gives ".jpg".
						FileExtension = imagepath.substring(imagepath.indexOf("."), imagepath.length()).toString();

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// The gallery image is re-encoded as a quality-100 JPEG and Base64 text
						// straight away, so RegisterAccount can send strBase64 without touching
						// the bitmap again.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
							
						FileData = stream.toByteArray();
						strBase64 = Base64.encodeToString(FileData, Base64.DEFAULT);
						
				  }
				 }
			}
			else
			{
				// Shown when a result arrives without a picture having been requested.
				Toast.makeText(getApplicationContext(), "CameraUploadFlag == 0", Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "3"+e, Toast.LENGTH_LONG).show();
		}
		
	
	}
	
// =========================================================================================	
	
	@Override
	public void onBackPressed() 
	{
		// Back always opens LogIn instead of the default back behavior.
		Intent slide = new Intent(context, LogIn.class);
		startActivity(slide);
	}

	private boolean validateEmailAddress(CharSequence CharSequence) {
		boolean b = Pattern
				.compile(
						"^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
				.matcher(CharSequence).matches();

		return b;
	}

//================================ 1st WS to Register Account========================================	
	public boolean RegisterAccount() 
	{
		boolean Flag = false;
		
		// A camera picture is encoded here at quality 60 and replaces any earlier value in
		// strBase64; without one, the gallery encoding or the initial empty string is sent.
		if(flag == 1)
		{

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);  
			byte[] ba = baos.toByteArray();
			strBase64 = Base64.encodeToString(ba, Base64.DEFAULT);
		}
		
		// to get IMEI No
		TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// This runs on RegisterTask's worker thread, so the IMEI is read only after an explicit
		// check of READ_PHONE_STATE.
		if (!checkPermission()) {
			// This runs in a background task; the request and its dialog belong on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					requestPermissions();
				}
			});
		}
		// getDeviceId throws without READ_PHONE_STATE, so the IMEI is then sent as null.
		if (ActivityCompat.checkSelfPermission(Register.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			IMEI = mngr.getDeviceId();
		}
		
		// Eight name/value rows; the first column holds the parameter names the
		// InsertRegistrationDetailsFromMobile call receives.
		String Parameters[][] = new String[8][2];
		Parameters[0][0] = "FullName";
		Parameters[0][1] = ETFullName.getText().toString();
		Parameters[1][0] = "EmailID";
		Parameters[1][1] = ETEmailID.getText().toString();
		Parameters[2][0] = "Password";
		Parameters[2][1] = ETPassword.getText().toString();
		Parameters[3][0] = "ConfirmPassword";
		Parameters[3][1] = ETConfirmPassword.getText().toString();
		Parameters[4][0] = "CityId";
		Parameters[4][1] = CityID;
		Parameters[5][0] = "MobileNo";
		Parameters[5][1] = ETMobileNo.getText().toString();
		Parameters[6][0] = "IMEI";
		Parameters[6][1] = IMEI;
		Parameters[7][0] = "ProfileImage";
		Parameters[7][1] = strBase64;
		
		result = WS.ExecuteWebService1(WS.METHOD_InsertRegistrationDetailsFromMobile,
				WS.SOAP_ACTION_InsertRegistrationDetailsFromMobile, Parameters);

		if (result != null) 
		{
			if (result.getPropertyCount() > 0) 
			{				
				SoapObject obj = (SoapObject) result
						.getProperty("InsertRegistrationDetailsFromMobileResult");
				// A ShowRegID of "-1" or "0" means the insert failed, and any other value counts
				// as success. A null or empty response also returns false.
				if (obj.getProperty("ShowRegID").toString().equals("-1")
						|| obj.getProperty("ShowRegID").toString().equals("0"))
				{
					Flag = false;
				}
				else
				{
					Flag = true;
				}
			}
		}		
		return Flag;
	}


	// ===================================Async Task 1======================================

	private class RegisterTask extends AsyncTask<Void, Void, Void> 
	{
		/**
		 * The progress dialog is built with the task, and onPostExecute dismisses it whether
		 * registration succeeded or not.
		 */
		private final ProgressDialog dialog = new ProgressDialog(Register.this);
		boolean RetFlag;

		// can use UI thread here
		@Override
		protected void onPreExecute() {
			this.dialog.setMessage("Registering your account...");
			this.dialog.setCancelable(false);
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		// automatically done on worker thread (separate from UI thread)
		@Override
		protected Void doInBackground(final Void... args) 
		{
			
			// The web call happens off the UI thread; RetFlag carries its outcome to
			// onPostExecute.
			RetFlag = RegisterAccount();
			
			
			return null;
		}


		@Override
		protected void onPostExecute(final Void result) {

			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			
			// On success the login step starts immediately and the success toast appears over it.
			if (RetFlag) 
			 {				
				new LoginTask().execute();
				Toast.makeText(getApplicationContext(), "Registration completed successfully..",
						Toast.LENGTH_LONG).show();
			} 
			 else 
			{
				Toast.makeText(getApplicationContext(), "Registration failed", Toast.LENGTH_LONG).show();
			 }
		}
	}

	// ================Async Task 2=============================

	private class LoginTask extends AsyncTask<Void, Void, Void> 
	{
		private final ProgressDialog dialog = new ProgressDialog(Register.this);
		boolean Uflag = false;
	/**
	 * LoginTask keeps its own KIOSK instance for the user lookup, while the URL and version
	 * lookups below use the activity's WS.
	 */
	KIOSK WebService = new KIOSK();
	/**
	 * SoapResult starts as an empty object, so when the device is offline or the lookup fails it
	 * still has zero properties and onPostExecute reports a server error.
	 */
	SoapObject SoapResult = new SoapObject();
	UserDetailEntity entityObject;
	
	@Override
	protected void onPreExecute() 
	{
		this.dialog.setMessage("Logging in...");
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.setCancelable(false);
		this.dialog.show();
	}

	// automatically done on worker thread (separate from UI thread)
	@Override
	protected Void doInBackground(final Void... args) 
	{
		try
		{
			String[][] Parameters = null;
			 DatabaseHelper DB = new DatabaseHelper(getApplicationContext());

			// No request is made offline; Uflag then stays false.
			if (isOnline()) 
			{
				// ========================================User Master ==========================

				String MobileNo = ETMobileNo.getText().toString();
				Parameters = new String[1][2];
				Parameters[0][0] = "MobileNo";
				Parameters[0][1] = MobileNo;
				SoapResult = WebService.ExecuteWebService(
						WebService.METHOD_GetUserDetailsByMobileNo,
						WebService.SOAP_ACTION_GetUserDetailsByMobileNo,
						Parameters);

				// A RegistrationID of "0" means no account matches the mobile number.
				if (SoapResult != null
						&& !SoapResult.getProperty("RegistrationID").toString()
								.equals("0")) 
				{
					
					// From here on, the activity's CityID holds the server's value for the account
					// instead of the spinner choice.
					CityID = SoapResult.getProperty("CityId").toString();
					WTAXCityURL =
							WS.GetCityURLByModuleName(CityID,"WATER CHARGE");
					PTAXCityURL =
							WS.GetCityURLByModuleName(CityID,"PROPERTY TAX");
					UGDCityURL =
							WS.GetCityURLByModuleName(CityID,"UGD CHARGE");
					
					OthersCityURL = WS.GetCityURLByModuleName(CityID,"OTHERS");
					INWARDURL = WS.GetCityURLByModuleName(CityID,"INWARD APP. STATUS");
					HELPURL = WS.GetCityURLByModuleName(CityID,"EMERGENCY HELPLINE");
					
					AllINONEGrievanceAndOthersURL =
							WS.GetCityURLByModuleName(CityID,"OTHERS");
					
					//split string and store in its appropriate variables
					String[] tokens = AllINONEGrievanceAndOthersURL.split(",");
					for (int i = 0; i < tokens.length; i++) 
					{							
						if(tokens[i].toString().contains("kiosk"))
						{
							ApplicationURL = tokens[i];
						}
						else if(tokens[i].toString().contains("GrievanceImages"))
						{
							ImageAURL = tokens[i];
						}
						else if(tokens[i].toString().contains("mobilestaticInformation"))
						{
							OTHERSURL = tokens[i];
						}
					}	
					
				
				GetVersion = WS.GetVersion(Currentversion);
				

				entityObject = new UserDetailEntity();
				// The record is stored as not logged in.
				entityObject.hasLoggedIn = "false";
				entityObject.RegistrationID = Integer.parseInt(SoapResult
						.getProperty("RegistrationID").toString());
				entityObject.PASSWORD = SoapResult.getProperty("Password")
						.toString();
				entityObject.FullName = SoapResult.getProperty("FullName")
						.toString();
				entityObject.EmailID = SoapResult.getProperty("EmailID")
						.toString();
				entityObject.MOBILENO = SoapResult.getProperty("MobileNo")
						.toString();
				entityObject.CityID = SoapResult.getProperty("CityId")
						.toString();
				entityObject.CityName = SoapResult.getProperty("CityName")
						.toString();
				entityObject.ProfileImage = SoapResult.getProperty(
						"ProfileImage").toString();
				entityObject.AURL = ApplicationURL;
				entityObject.IURL = ImageAURL;
				entityObject.OURL = OTHERSURL;
				
				
				entityObject.LV = GetVersion;
				entityObject.CV = Currentversion;
				entityObject.WURL = WTAXCityURL;
				entityObject.PURL = PTAXCityURL;
				entityObject.UURL = UGDCityURL;
				entityObject.PLURL = PaymentLocationURL;
				entityObject.IOURL = INWARDURL;
				entityObject.BRURL = WS.GetCityURLByModuleName(CityID, "BUILDING RENT");
				entityObject.EHURL = HELPURL;
				
				//========================================USER DETAIL==================	
					
					UserDetailEntity UDE = new UserDetailEntity();
					// The stored user is compared with the fetched one on RegistrationID and
					// CityID. Same id and city updates the row. Same id with a new city, or a new
					// id with a new city, cancels notifications, wipes all data, restores default
					// rows and inserts the user. A new id in the same city replaces only the user
					// row.
					UDE = DB.getUSER_DETAIL(); 
					
						if(DB.getUSER_DETAIL() != null)// If USER TABLE has data then update........
						{
							if(entityObject.RegistrationID == UDE.RegistrationID && entityObject.CityID.equalsIgnoreCase(UDE.CityID) )
							{
								//Update user detail [USER_DETAIL]
								DB.updateUSER_DETAIL(entityObject);
							}
							else if(entityObject.RegistrationID == UDE.RegistrationID && !entityObject.CityID.equalsIgnoreCase(UDE.CityID) )
							{
								//Before Delete, cancel all notification 
								NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
								// Notifications are cancelled before the wipe so that none remains
								// for records that are about to be deleted.
								notificationManager.cancelAll();
								
								//Delete all records
								DB.deleteAllData();
								
								//Add default entries before inserting
								DB.insertDefaultRecordsForTABLE_DB_STATUS();
								// After deleteAllData these tables hold no rows, so their default
								// rows are restored before the new user is inserted.
								DB.insertDefaultRecordsForTABLE_STATUSTable();
								DB.insertDefaultRecordsForSYNC_HISTORYTable();
								
								//Add all value for user detail
								DB.insertUSER_DETAIL(entityObject);
							}
							else if(entityObject.RegistrationID != UDE.RegistrationID && entityObject.CityID.equalsIgnoreCase(UDE.CityID) )
							{
								//Only Delete Current Data and insert new data in USER_DETAIL to login to another ID
								DB.deleteUSER_DETAIL();
								//Add new value for user detail for login to another RegistrationID 
								DB.insertUSER_DETAIL(entityObject);
							}
							else if(entityObject.RegistrationID != UDE.RegistrationID && !entityObject.CityID.equalsIgnoreCase(UDE.CityID) )
							{
								//Before Delete, cancel all notification 
								NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
								notificationManager.cancelAll();
								
								//Delete all records
								DB.deleteAllData();
								
								//Add default entries before inserting
								DB.insertDefaultRecordsForTABLE_DB_STATUS();
								DB.insertDefaultRecordsForTABLE_STATUSTable();
								DB.insertDefaultRecordsForSYNC_HISTORYTable();
								
								//Add all value for user detail
								DB.insertUSER_DETAIL(entityObject);
							}

						}
						else
						{
							// With no stored user, the fetched record is simply inserted.
							DB.insertUSER_DETAIL(entityObject);
						}
				
				// Uflag becomes true only after the fetched record has been stored locally.
				Uflag = true;
	
            } 
			else if (SoapResult != null
						&& SoapResult.getProperty("RegistrationID").toString()
								.equals("0")) 
			{
					Uflag = false;
			}
			
			
		} 
		
		} catch (Exception e) {
			// An exception leaves Uflag false; onPostExecute then reports an error based on
			// SoapResult.
			Log.d("User Details Exception","User Details Exception:" + e);
		}
		return null;
	}

	// can use UI thread here
	@Override
	protected void onPostExecute(final Void result) {

		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}

		// Navigating user to next view if only he has responded using webservice
		if (isOnline()) 
		{
			// Connectivity is checked again here, so the message depends on the state now rather
			// than during the background step. An empty SoapResult means the lookup returned
			// nothing usable.
			if (SoapResult == null || SoapResult.getPropertyCount() == 0) 
			{
				Toast.makeText(Register.this, "Server Error Please Try Again!!",
						Toast.LENGTH_SHORT).show();				
			} 
			else if (SoapResult != null) 
			{
				// NewHome opens only when the account was found and stored.
				if (Uflag) 
				{
					Intent i = new Intent(getApplicationContext(),
							NewHome.class);
					startActivity(i);
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Regstration Failed",
							Toast.LENGTH_SHORT).show();
				}
			}							

		} else 
		{
			Toast.makeText(Register.this,"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
			
		}

	}
	}
	

	
	// ================================check network connectivity=====================================
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Returns true only when an active network exists and reports itself connected.
		return netInfo != null && netInfo.isConnected();
	}

	// ================================================== get Path===================================================
	public String getPath(Uri uri) 
	{
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle; the path is read from the
		// first row.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	
	
	/**
	 * Holds the profile picture as Base64 text; while it stays empty, no picture data is sent.
	 */
	String strBase64 = "";

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.register, menu);
		return true;
	}
	
	private class LoadDistrictTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Built from the activity context and shown in onPreExecute; it is cancelable, unlike the
		 * dialogs of the registration and login tasks.
		 */
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		SoapObject namesObject = new SoapObject();
		final ArrayList<MatchIDByString> valuesList = new ArrayList<MatchIDByString>();

		// can use UI thread here
		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Districts are loading.. Please wait...");
			Pdialog.show();
		}

		// automatically done on worker thread (separate from UI thread)
		@Override
		protected Void doInBackground(final Void... args) 
		{
			// The district list needs no parameters. A null response sets FLAG false, which shows
			// the error toast instead of filling the spinner.
			result = WS
					.ExecuteWebService2(
							WS.METHOD_GetAllDistricts,
							WS.SOAP_ACTION_GetAllDistricts);
			if (result != null) {
				FLAG = true;

				for (int i = 0; i < result.getPropertyCount(); i++) 
				{
					namesObject = (SoapObject) result.getProperty(i);
					// One placeholder with id -1 starts each group, so a single group with two
					// districts yields three entries, with the placeholder at position 0.
					valuesList.add(new MatchIDByString(
							"-- Select District --", -1));

					for (int j = 0; j < namesObject.getPropertyCount(); j++) 
					{
						SoapObject c = (SoapObject) namesObject.getProperty(j);
						valuesList.add(new MatchIDByString(c.getProperty(
								"DistrictName").toString(), Integer.parseInt(c
								.getProperty("DistrictId").toString())));
					}

				}
			}

			else {
				FLAG = false;
			}

			return null;

		}

		@Override
		protected void onPostExecute(final Void result) {

			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}

			// The adapter is built here, on the UI thread, from the list filled in the background.
			if (FLAG) {
				ArrayAdapter<MatchIDByString> dataAdapter = new ArrayAdapter<MatchIDByString>(
						context, android.R.layout.simple_spinner_item,
						valuesList);

				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				DistrictSpinner.setAdapter(dataAdapter);
			} else {
				Toast.makeText(getApplicationContext(),
						"Problem in loading city.. Contact your administrator..!",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	private class LoadCityTask extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		SoapObject namesObject = new SoapObject();
		final ArrayList<MatchIDByString> valuesList = new ArrayList<MatchIDByString>();

		// can use UI thread here
		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Cities are loading.. Please wait...");
			Pdialog.show();
		}

		// automatically done on worker thread (separate from UI thread)
		@Override
		protected Void doInBackground(final Void... args) 
		{

			// The district filter is read when the task runs, so it uses the latest selection.
			String[][] Parameter = new String[1][2];

			Parameter[0][0] = "DistrictId";
			Parameter[0][1] = DistrictID;
			
			result = WS
					.ExecuteWebService1(
							WS.METHOD_GetAllCitiesByDistrictId,
							WS.SOAP_ACTION_GetAllCitiesByDistrictId,
							Parameter);
			// A null response leaves the previous city adapter in place and shows the error toast.
			if (result != null) 
			{
				FLAG = true;

				for (int i = 0; i < result.getPropertyCount(); i++) 
				{
					namesObject = (SoapObject) result.getProperty(i);
					valuesList.add(new MatchIDByString("-- Select City --", -1));

					for (int j = 0; j < namesObject.getPropertyCount(); j++) 
					{
						SoapObject c = (SoapObject) namesObject.getProperty(j);
						valuesList.add(new MatchIDByString(c.getProperty("CityName").toString(), 
								Integer.parseInt(c.getProperty("CityId").toString())));
					}

				}
			}
			else 
			{
				FLAG = false;
			}

			return null;

		}

		@Override
		protected void onPostExecute(final Void result) {

			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}

			if (FLAG) {
				ArrayAdapter<MatchIDByString> dataAdapter = new ArrayAdapter<MatchIDByString>(
						context, android.R.layout.simple_spinner_item,
						valuesList);

				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// The adapter is replaced on every district change, which clears the old city
				// choice.
				CitySpinner.setAdapter(dataAdapter);		
				
				// Preselect the city found by GPS
				if (valuesList.size() > 0) 
				{					
					// Selects the first entry whose name matches GPSCity ignoring case, so "x"
					// selects "X". A null GPSCity matches nothing, and the placeholder stays
					// selected.
					for(int i=0;i<valuesList.size();i++)
					{
						if(valuesList.get(i).StringItem.equalsIgnoreCase(GPSCity))
						{
							CitySpinner.setSelection(i);
							break;
						}
					}
				}	
			} else {
				Toast.makeText(getApplicationContext(),
						"Problem in loading city.. Contact your administrator..!",
						Toast.LENGTH_LONG).show();
			}

		}
	}
}

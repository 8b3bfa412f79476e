/*
 * Lets a signed-in user move their account to another city, chosen first by district and then by
 * city. onCreate reads the stored user record and starts LoadDistrictTask. Picking a district sets
 * DistrictID and starts LoadCityTask, and picking a city sets CityID. After the Save checks and a
 * confirmation dialog, SaveTask sends CityID to the server, clears and reseeds the local database,
 * and stores a fresh user record with per-module URLs before opening LogIn. The spinner listeners
 * and the tasks share DistrictID and CityID, so a city can only be chosen after its district's
 * list has loaded.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ChangeCity extends Activity {
	
	/**
	 * Filled from the stored user record in onCreate. CityID is later overwritten by the city
	 * spinner and again by SaveTask from the server response.
	 */
	String RegID,FullName,EmailID,CityID,CityName,MobileNo,Pwd,AURL,IURL,OURL,ProfileImage,LV,CV,WWARDS,WURL,PURL,UURL,PLURL,IOURL,OWARDS,MODULES,WTWARDS,UGDTWARDS,PTWARDS,PWARDS;
	String Currentversion = LogIn.Currentversion;
	String UGDCityURL, PTAXCityURL, WTAXCityURL, INWARDURL, HELPURL,ImageURL,OthersCityURL,PaymentLocationURL,DistrictName,DistrictId;
	String GetVersion;
	SoapObject Result;
	Spinner SpCity,SpDistrict;
	Button btnMenu,btnSave,BtnBack;
	String RegistrationID = null;
	String PASSWORD = null;
	String MOBILENO = null;
	KIOSK WebService = new KIOSK();
	/**
	 * Static, so values written by SaveTask outlive this activity instance. They are filled from
	 * the comma-separated "OTHERS" module URL list.
	 */
	public static String ApplicationURL = "",ID,AllINONEGrievanceAndOthersURL="",OTHERSURL="",OasisURL="",ImageAURL = "";
	public static String OPSURL = "", UGDURL = "", WTAXURL = "", GRIURL = "";
	public static ArrayList<String> WTAXWards = null,OthersWards = null,PTAXWards = null,LoadModules=null;
	/**
	 * Written by the district spinner listener and read by LoadCityTask; "-1" marks the
	 * placeholder row.
	 */
	String DistrictID = null;
	TextView txtCurrenCity;
	SoapObject SoapResult = new SoapObject();
	LogIn Li = new LogIn();
	final Context context = this;
	KIOSK WS = new KIOSK();
	/**
	 * Builds the screen, loads the stored user, starts the district download and wires the
	 * spinners and buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_change_city);

		DatabaseHelper db = new DatabaseHelper(getApplicationContext());

		UserDetailEntity ds = db.getUSER_DETAIL();
		// If no user record exists, a dialog offers only a route back to LogIn, after wiping all
		// local data.
		if(ds != null)
		{
			RegID = String.valueOf(ds.RegistrationID);
			FullName = ds.FullName;
			EmailID = ds.EmailID;
			CityID = ds.CityID;
			CityName = ds.CityName;
			MobileNo = ds.MOBILENO;
			Pwd = ds.PASSWORD;
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Problem in Loading your Information, Please try Later...!")
			.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int id)  
				{  
					dialog.cancel();
					DatabaseHelper db = new DatabaseHelper(getApplicationContext());
					db.deleteAllData();
					Intent in = new Intent(context,LogIn.class);
					context.startActivity(in);
				}                      
			});
			AlertDialog alert = builder.create();
			alert.show();  
		}
		// Initialize binds the views, so it must run before txtCurrenCity and the spinners are
		// used below.
		Initialize();

		// Runs asynchronously. When its adapter is set, the spinner reports its first row, the
		// placeholder with ID -1, which clears the city list instead of starting LoadCityTask.
		LoadDistrictTask LoadDis = new LoadDistrictTask();
		LoadDis.execute();

		txtCurrenCity.setText("Your current city is " + CityName);

		SpCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Rows are MatchIDByString items, and their StringID becomes CityID. Selecting the
				// placeholder row therefore sets CityID to "-1".
				Object o = parent.getItemAtPosition(position);
				MatchIDByString ob = (MatchIDByString)o;
				CityID = String.valueOf(ob.StringID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		btnMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), NewHome.class);
				startActivity(i);
			}
		});

		BtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), NewHome.class);
				startActivity(i);
			}
		});

		SpDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				Object o = parent.getItemAtPosition(position);
				MatchIDByString ob = (MatchIDByString)o;
				DistrictID = String.valueOf(ob.StringID);

				// The placeholder district clears the city list so cities from a previously chosen
				// district cannot stay selectable.
				if (!DistrictID.equalsIgnoreCase("-1")) {
					LoadCityTask LT = new LoadCityTask();
					LT.execute();
				} else {
					SpCity.setAdapter(null);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Validation compares the text of the selected rows with the placeholder labels
				// used by LoadDistrictTask and LoadCityTask, so those labels must stay identical.
				// Choosing a city whose text matches the current CityName, ignoring case, is
				// rejected with a toast.
				if(SpDistrict.getSelectedItem() != null && !SpDistrict.getSelectedItem().toString().equalsIgnoreCase("-- Select District --"))
				{
					if(SpCity.getSelectedItem() != null && !SpCity.getSelectedItem().toString().equalsIgnoreCase("-- Select City --"))
					{
						if(!SpCity.getSelectedItem().toString().equalsIgnoreCase(CityName))
						{
							try
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChangeCity.this.context);
								alertDialogBuilder.setTitle("Change City");

								alertDialogBuilder
								.setMessage("Data Will Be Deleted After Changing City,\nStill You Want to Proceed ?")

								.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										
											// The timer is stopped before SaveTask starts, so it
											// is already stopped while the update runs.
											LogIn.StopTimer();
									
										SaveTask st = new SaveTask();
										st.execute();
									}
								})

								.setNegativeButton("No", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										Log.d("Change City Dialogue", "Do Nothing");
									
									}
								});

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.setIcon(R.drawable.alert1);

								alertDialog.show();
							}
							catch(Exception e)
							{
								Log.d("Change City Dialogue Exception:", "Change City Dialogue Exception: " + e);
							}
						}
						else
						{
							Toast.makeText(getApplication(), "You can't select same city", Toast.LENGTH_LONG).show();
						}
					}
					else
					{
						Toast.makeText(getApplication(), "Select City ..!", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(getApplication(), "Select District ..!", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Runs on SaveTask's background thread. Four name/value pairs are sent: Password and MobileNo
	 * are sent as "-1", and only RegID and CityID carry user values. Any non-null result counts as
	 * success, so the content of the reply is not inspected.
	 */
	public boolean ChangeCityMethod()
	{
		boolean Output;

		String[][] dataRegID = new String[4][2];
		dataRegID[0][0] = "RegisterNo";
		dataRegID[0][1] = RegID;
		dataRegID[1][0] = "Password";
		dataRegID[1][1] = "-1";
		dataRegID[2][0] = "CityID";
		dataRegID[2][1] = CityID;
		dataRegID[3][0] = "MobileNo";
		dataRegID[3][1] = "-1";
		SoapObject Result = WS.ExecuteWebService1(WS.METHOD_UpdatePasswordCityMobileNo, WS.SOAP_ACTION_UpdatePasswordCityMobileNo, dataRegID);

		if (Result != null)
		{
			Output = true;
		}
		else
		{
			Output = false;
		}
		return Output;
	}

	/**
	 * Looks up every view used by the listeners and tasks. The city spinner starts without an
	 * adapter until a district is chosen.
	 */
	public void Initialize()
	{
		txtCurrenCity = (TextView)findViewById(R.id.textView1);

		SpCity = (Spinner)findViewById(R.id.spinner1);

		SpDistrict = (Spinner)findViewById(R.id.spnDistrict);

		btnMenu = (Button)findViewById(R.id.ImgBtnHomeCC);

		btnSave = (Button)findViewById(R.id.button2);

		BtnBack = (Button)findViewById(R.id.ImgBtnBackCC);

		SpCity.setAdapter(null);

	}

	//----- Load City Spinner
	public void LoadCitySpinner()
	{
		// Fetches the cities for DistrictId synchronously on the calling thread. Offline, it shows
		// a dialog that leads to NewHome. A placeholder row with ID -1 is added for every
		// top-level property of the reply, followed by its cities. For example, one top-level
		// entry holding three cities gives four rows with the placeholder at index 0.
		// NullPointerException is ignored silently, while other exceptions are shown as a toast.
		try
		{
			if (!isOnline()) {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Internet Service is Not Available, Plesae Check It...!")
				.setCancelable(false)
				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int id)  
					{  
						dialog.cancel();
						Intent in = new Intent(context,NewHome.class);
						context.startActivity(in);

					}                      
				});
				AlertDialog alert = builder.create();
				alert.show();  
			}
			else
			{
				String[][] data = new String[1][2];
				data[0][0] = "DistrictId";
				data[0][1] = DistrictId;

				SoapObject result2 = WS.ExecuteWebService1(WS.METHOD_GetAllCitiesByDistrictId,WS.SOAP_ACTION_GetAllCitiesByDistrictId, data);
				ArrayList<MatchIDByString> valuesList = new ArrayList<MatchIDByString>();
				for (int i = 0; i < result2.getPropertyCount(); i++) {
					SoapObject namesObject = (SoapObject) result2.getProperty(i);
					valuesList.add(new MatchIDByString("- - Change City - -", Integer.parseInt("-1")));

					for (int j = 0; j < namesObject.getPropertyCount(); j++)
					{
						SoapObject cityDetail = (SoapObject) namesObject.getProperty(j);
						valuesList.add(new MatchIDByString(cityDetail.getProperty("CityName").toString(), Integer.parseInt(cityDetail.getProperty("CityId").toString())));
					}
				}

				ArrayAdapter<MatchIDByString> spinnerArrayAdapter = new ArrayAdapter<MatchIDByString>(this,
						android.R.layout.simple_spinner_item, valuesList);

				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SpCity.setAdapter(spinnerArrayAdapter);
			}
		}
		catch (NullPointerException e) {

		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "" + e,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Looks up the district of the stored CityID and keeps its DistrictId and DistrictName from
	 * the first property of the reply. Offline, it shows the same NewHome dialog as
	 * LoadCitySpinner.
	 */
	public void GetDistrictDetails()
	{
		try
		{
			DatabaseHelper db = new DatabaseHelper(this);
			UserDetailEntity ue = db.getUSER_DETAIL();
			
			if (!isOnline()) {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Internet Service is Not Available, Plesae Check It...!")
				.setCancelable(false)
				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int id)  
					{  
						dialog.cancel();
						Intent in = new Intent(context,NewHome.class);
						context.startActivity(in);

					}                      
				});
				AlertDialog alert = builder.create();
				alert.show();  
			}
			else
			{
				String[][] data = new String[1][2];
				data[0][0] = "CityId";
				data[0][1] = ue.CityID;

				SoapObject result = WS.ExecuteWebService1(WS.METHOD_GetDistrictDetailsByCityId,WS.SOAP_ACTION_GetDistrictDetailsByCityId, data);
				ArrayList<MatchIDByString> valuesList = new ArrayList<MatchIDByString>();
				SoapObject namesObject = (SoapObject) result.getProperty(0);
				
				DistrictId = namesObject.getPropertyAsString("DistrictId").toString();
				DistrictName = namesObject.getPropertyAsString("DistrictName").toString();
			}
		}
		catch (NullPointerException e) {

		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "" + e,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reports true only when there is an active network and it is connected. Any exception is
	 * shown as a toast and treated as offline.
	 */
	public boolean isOnline()
	{
		try
		{
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected())
			{
				return true;
			}
			return false;
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "Err-"+e,
					Toast.LENGTH_LONG).show();
			return false;
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.change_city, menu);
		return true;
	}

	/**
	 * Performs the city change off the UI thread, showing a non-cancelable progress dialog
	 * meanwhile. onPostExecute decides by the RetFlag field rather than by its result argument,
	 * because doInBackground returns null after the full update path.
	 */
	private class SaveTask extends AsyncTask<Void, Void, Boolean>
	{

		private final ProgressDialog dialog = new ProgressDialog(ChangeCity.this); 
		boolean RetFlag;
		@Override
		protected void onPreExecute()
		{
			dialog.setMessage("Please wait we are updating your city ...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(final Void... args) {

			RetFlag = ChangeCityMethod();

			// If the server update failed, RetFlag is false and is returned as is. If it succeeded
			// but the device went offline, true is returned without any local reset, and success
			// is still reported.
			if (isOnline() && RetFlag == true) {

				DatabaseHelper db = new DatabaseHelper(getApplicationContext());

				// The stored record is read before deleteAllDataForChangeCity runs, and its
				// MOBILENO is used as the key for the user lookup below.
				UserDetailEntity ds = db.getUSER_DETAIL();

				db.deleteAllDataForChangeCity();
				db.insertDefaultRecordsForTABLE_DB_STATUS();
				db.insertDefaultRecordsForTABLE_STATUSTable();
				db.insertDefaultRecordsForSYNC_HISTORYTable();

				try
				{
					if (isOnline())
					{
						String[][] updatedata = new String[1][2];
						updatedata[0][0] = "MobileNo";
						updatedata[0][1] = ds.MOBILENO;

						SoapResult = WebService.ExecuteWebService(WebService.METHOD_GetUserDetailsByMobileNo,WebService.SOAP_ACTION_GetUserDetailsByMobileNo, updatedata);

						if (SoapResult != null)
						{
							// A RegistrationID of "0" skips the rebuild while leaving RetFlag
							// true.
							if(!SoapResult.getProperty("RegistrationID").toString().equals("0"))
							{
								UserDetailEntity entry = new UserDetailEntity();

								// The city ID now comes from the server's user record, not from
								// the spinner, and each module URL is looked up for that city.
								CityID =  SoapResult.getProperty("CityId").toString();

								WTAXCityURL = WS.GetCityURLByModuleName(CityID, "WATER CHARGE");
								PTAXCityURL = WS.GetCityURLByModuleName(CityID, "PROPERTY TAX");
								UGDCityURL = WS.GetCityURLByModuleName(CityID, "UGD CHARGE");
								OthersCityURL = WS.GetCityURLByModuleName(CityID, "OTHERS");
								INWARDURL = WS.GetCityURLByModuleName(CityID, "INWARD APP. STATUS");
								HELPURL = WS.GetCityURLByModuleName(CityID, "EMERGENCY HELPLINE");
								ImageURL = WS.GetCityURLByModuleName(CityID, "IMAGE URL");
								AllINONEGrievanceAndOthersURL = WS.GetCityURLByModuleName(CityID, "OTHERS");

								// Each comma-separated piece is sorted by substring. For example,
								// "x/mobilestaticInformation,y/kiosk" sets OTHERSURL to the first
								// piece and ApplicationURL to the second. Pieces that match no
								// substring are ignored, a later match overwrites an earlier one,
								// and static fields that receive no match keep their previous
								// values.
								String[] AllINONEGrievanceAndOthersURLSplited = AllINONEGrievanceAndOthersURL.split(",");

								for(String URL : AllINONEGrievanceAndOthersURLSplited)
								{
									if(URL.toString().contains("mobilestaticInformation"))
									{
										OTHERSURL = URL;
									}
									else if(URL.toString().contains("kiosk"))
									{
										ApplicationURL = URL;
									}
									else if(URL.toString().contains("GrievanceImages"))
									{
										ImageAURL = URL;
									}
								}

								GetVersion = WS.GetVersion(Currentversion);

								entry.hasLoggedIn = "true";
								entry.RegistrationID = Integer.parseInt(SoapResult.getProperty("RegistrationID").toString());
								entry.PASSWORD = SoapResult.getProperty("Password").toString();
								entry.FullName = SoapResult.getProperty("FullName").toString();
								entry.EmailID = SoapResult.getProperty("EmailID").toString();
								entry.MOBILENO = SoapResult.getProperty("MobileNo").toString();
								entry.CityID = SoapResult.getProperty("CityId").toString();
								entry.CityName = SoapResult.getProperty("CityName").toString();
								entry.ProfileImage = SoapResult.getProperty("ProfileImage").toString();
								entry.AURL = ApplicationURL;
								entry.IURL = ImageAURL;
								entry.OURL = OTHERSURL;
								entry.LV = GetVersion;
								entry.CV = Currentversion;
								entry.WURL = WTAXCityURL;
								entry.PURL = PTAXCityURL;
								entry.UURL = UGDCityURL;
								entry.PLURL = PaymentLocationURL;
								entry.IOURL = INWARDURL;
								entry.BRURL = WS.GetCityURLByModuleName(CityID, "BUILDING RENT");
								entry.EHURL = HELPURL;
								entry.OTPVerification = "false";
								entry.NewUser ="false";
								entry.ImageURL = ImageURL;

								UserDetailEntity ds1 = db.getUSER_DETAIL();

								// The local tables are wiped and reseeded a second time, and the
								// new user record is inserted, only if a user record still exists
								// at this point. Pending notifications are cancelled first.
								if(ds1!=null){
									NotificationManager notificationmeg = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
									notificationmeg.cancelAll();									
									db.deleteAllData();
									db.insertDefaultRecordsForTABLE_DB_STATUS();
									db.insertDefaultRecordsForTABLE_STATUSTable();
									db.insertDefaultRecordsForSYNC_HISTORYTable();
									db.insertUSER_DETAIL(entry);
								}
							}
						}
					}
				}
				catch (Exception e) {
					Log.d("User Details Exception", "User Details Exception:" + e);
					RetFlag = false;
				}
			}
			else
			{
				return RetFlag;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}

			// On success, the timer is stopped again and notifications are cleared before LogIn
			// opens with the rebuilt record.
			if (RetFlag) 
			{
				LogIn Li = new LogIn();
				Li.StopTimer();
				NotificationManager notificationmeg = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationmeg.cancelAll();
				Toast.makeText(ChangeCity.this, "You have changed your city successfully ..!", Toast.LENGTH_LONG).show();
				Intent i = new Intent(ChangeCity.this, LogIn.class);
				startActivity(i);
			}
			else
			{
				Toast.makeText(ChangeCity.this, "Failed to change the city. Please try again ..!", Toast.LENGTH_LONG).show();
				dialog.dismiss();
			}
		}
	}

	/*========================================
	//Load District Drop down
	 *========================================*/

	private class LoadDistrictTask extends AsyncTask<Void, Void, Void>
	{

		/**
		 * Downloads all districts and fills SpDistrict. FLAG is true only when the call returned a
		 * non-null result, and onPostExecute reads it to choose between showing the list and
		 * showing an error toast. The list and its placeholder rows follow the same layout as in
		 * LoadCitySpinner.
		 */
		private final ProgressDialog Pdialog = new ProgressDialog(ChangeCity.this.context); 
		boolean FLAG = false;
		SoapObject result =  new SoapObject(); 
		SoapObject namesObject =  new SoapObject();
		final ArrayList<MatchIDByString> valuesList = new ArrayList<MatchIDByString>();

		@Override
		protected void onPreExecute()
		{
			Pdialog.setMessage("Districts are loading.. Please wait...");
			Pdialog.setCancelable(false);
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(final Void... args) {

			result = WS.ExecuteWebService2(WS.METHOD_GetAllDistricts, WS.SOAP_ACTION_GetAllDistricts);
			
			if(result != null)
			{
				FLAG = true;
				for (int i = 0; i < result.getPropertyCount(); i++)
				{
					namesObject  = (SoapObject) result.getProperty(i);
					// This label must match the text that the Save button treats as "no district
					// chosen".
					valuesList.add(new MatchIDByString("-- Select District --", Integer.parseInt("-1")));
					for (int j = 0; j < namesObject.getPropertyCount(); j++)
					{	
						SoapObject cityDetail = (SoapObject) namesObject.getProperty(j);
						valuesList.add(new MatchIDByString(cityDetail.getProperty("DistrictName").toString(), Integer.parseInt(cityDetail.getProperty("DistrictId").toString())));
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
		protected void onPostExecute(Void result)
		{
			if(Pdialog.isShowing())
			{
				Pdialog.dismiss();
			}

			if(FLAG)
			{
				// The adapter is built on the UI thread from the list filled in the background.
				// Setting it triggers the district listener for the first row.
				ArrayAdapter<MatchIDByString> spinnerArrayAdapter = new ArrayAdapter<MatchIDByString>(context,
						android.R.layout.simple_spinner_item, valuesList);

				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SpDistrict.setAdapter(spinnerArrayAdapter);
			}

			else
			{
				Toast.makeText(getApplicationContext(), "Problem in loading city.. Contact your administrator..!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/*========================================
	//Load City Drop down for the selected district
	 *========================================*/

	private class LoadCityTask extends AsyncTask<Void, Void, Void>
	{

		/**
		 * Downloads the cities of the district currently held in DistrictID and fills SpCity. It
		 * is started again on every new district selection, and each run builds its own list. FLAG
		 * works as in LoadDistrictTask.
		 */
		private final ProgressDialog Pdialog = new ProgressDialog(ChangeCity.this.context); 
		boolean FLAG = false;
		SoapObject result = new SoapObject(); 
		SoapObject namesObject = new SoapObject();
		final ArrayList<MatchIDByString> valuesList = new ArrayList<MatchIDByString>();

		@Override
		protected void onPreExecute()
		{
			Pdialog.setMessage("Cities are loading.. Please wait...");
			Pdialog.setCancelable(false);
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(final Void... args) {

			String[][] data = new String[1][2];
			data[0][0] = "DistrictId";
			data[0][1] = DistrictID;

			result = WS.ExecuteWebService1(WS.METHOD_GetAllCitiesByDistrictId,WS.SOAP_ACTION_GetAllCitiesByDistrictId, data);
			
			if(result != null)
			{
				FLAG = true;
				for (int i = 0; i < result.getPropertyCount(); i++)
				{
					namesObject = (SoapObject) result.getProperty(i);
					// The "-- Select City --" label and the ID -1 must match the Save check and
					// the placeholder handling in the city listener.
					valuesList.add(new MatchIDByString("-- Select City --", -1));

					for (int j = 0; j < namesObject.getPropertyCount(); j++)
					{
						SoapObject cityDetail = (SoapObject) namesObject.getProperty(j);
						valuesList.add(new MatchIDByString(cityDetail.getProperty("CityName").toString(), Integer.parseInt(cityDetail.getProperty("CityId").toString())));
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
		protected void onPostExecute(Void result)
		{
			if(Pdialog.isShowing())
			{
				Pdialog.dismiss();
			}

			if(FLAG)
			{
				ArrayAdapter<MatchIDByString> spinnerArrayAdapter = new ArrayAdapter<MatchIDByString>(context,
						android.R.layout.simple_spinner_item, valuesList);

				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Replaces any earlier city adapter, so the spinner shows only the latest
				// district's cities and selects its placeholder row.
				SpCity.setAdapter(spinnerArrayAdapter);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Problem in loading city.. Contact your administrator..!", Toast.LENGTH_LONG).show();
			}
		}
	}
}

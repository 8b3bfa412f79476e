/*
 * Shows a full-screen list of emergency helpline contacts and lets the user open a detail dialog
 * and call the selected number. A background task fills the shared valuesList1 of string maps. It
 * reads the local EMERGENCY_HELPLINE table first and queries a SOAP web service only when that
 * table yields no rows and the device is online. The ListAdapter renders valuesList1, and the item
 * click handler reads rows back from it by position into the LI* fields that InitiatePopUp
 * displays. Any loading failure ends in an alert whose button returns to NewHome.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Emergency extends Activity {
	/**
	 * Map keys shared by both loading paths; the click handler reads rows with literal strings
	 * that equal these values.
	 */
	public static final String TAG_Name = "Name";
	public static final String TAG_MobileNo = "MobileNo";
	public static final String TAG_Desc = "Description";
	public static final String TAG_PersonName = "PersonName";

	KIOSK WS = new KIOSK();
	String OURL;
	/**
	 * The activity itself, kept so the inner task and its dialogs have a window-backed context.
	 */
	final Context context = this;
	TextView textView1;
	ImageView SCDNotFound,EHNotFound;
	Button BtnBack, BtnMenu;
	ListView lstSCD;
	/**
	 * Single backing list that the adapter renders and the click handler indexes by position, so
	 * rows must stay in display order.
	 */
	ArrayList<HashMap<String, String>> valuesList1 = new ArrayList<HashMap<String, String>>();
	ListAdapter listAdapter;
	List<EmergencyHelpLineEntity> valuesList = new ArrayList<EmergencyHelpLineEntity>();
	Button btnClose, btnCall;
	/**
	 * Holds the tapped row's values until InitiatePopUp copies them into the dialog.
	 */
	String LISrvName, LIDesc, LIMoblieNo, LIPersonName;
	List<EmergencyHelpLineEntity> valuesList2 = new ArrayList<EmergencyHelpLineEntity>();
	PopUpClass PUC = new PopUpClass(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_service_and_contact_info);
		try {
			DatabaseHelper keyStore = new DatabaseHelper(
					getApplicationContext());
			UserDetailEntity UD = keyStore.getUSER_DETAIL();
			// With no stored user detail, OURL stays null and that null is what SetURL receives.
			if (UD != null) {
				OURL = UD.OURL;
			}
			KIOSK.SetURL(OURL);
			textView1 = (TextView) findViewById(R.id.textView1);
			textView1.setText("Emergency Helpline Contacts");
			BtnBack = (Button) findViewById(R.id.ImgBtnBackSCD);
			BtnMenu = (Button) findViewById(R.id.ImgBtnHomeSCD);
			SCDNotFound = (ImageView) findViewById(R.id.ImgSCDNotFound);
			SCDNotFound.setVisibility(View.GONE);
			EHNotFound =  (ImageView) findViewById(R.id.ImgEHNotFound);
			EHNotFound.setVisibility(View.GONE);
			BtnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Emergency.this, NewHome.class);
					startActivity(i);

				}
			});
			BtnMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Emergency.this, NewHome.class);
					startActivity(i);
				}
			});

			lstSCD = (ListView) findViewById(R.id.lstService);
			// Hidden until onPostExecute has data; otherwise the empty adapter would show a blank
			// list during loading.
			lstSCD.setVisibility(View.GONE);
			// Runs asynchronously, so the adapter below is attached before any rows arrive;
			// onPostExecute later builds a fresh adapter over the filled list.
			new GetSCDDetailsOffline().execute();
			listAdapter = new ListAdapter(Emergency.this, valuesList1);

			lstSCD.setAdapter(listAdapter);
			lstSCD.setDrawSelectorOnTop(true);

			lstSCD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long arg3) {
					try {
						HashMap<String, String> o = new HashMap<String, String>();
						// The adapter shows valuesList1 itself, so the list position is a direct
						// index into it.
						o = valuesList1.get(position);
						LISrvName = o.get("Name");
						LIDesc = o.get("Description");
						LIMoblieNo = o.get("MobileNo");
						LIPersonName = o.get("PersonName");
						InitiatePopUp();
					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}

				}
			});

		} catch (Exception e) {
			PUC.PleaseTryAgain();
		}
	}

	/**
	 * Returns false both when there is no active network (null info) and when the active one is
	 * not yet connected.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Builds the contact dialog from the LI* fields, so it must run after the click handler has
	 * set them.
	 */
	private void InitiatePopUp() {

		final Dialog dialog = new Dialog(Emergency.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.servicepopup);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		try {
			btnClose = (Button) dialog.findViewById(R.id.btnClose);
			btnCall = (Button) dialog.findViewById(R.id.BtnCall);
			TextView SMFSrvName = (TextView) dialog.findViewById(R.id.txtSrvName);
			final TextView PUMobileNo = (TextView) dialog.findViewById(R.id.txtMobile);
			TextView SMFDesc = (TextView) dialog.findViewById(R.id.txtDesc);
			TextView SMFPersonName = (TextView) dialog.findViewById(R.id.txtPersonName);
			SMFSrvName.setText(LISrvName);
			// The call button reads this text back, so the prefix is dialed too: a stored number
			// such as 12345 becomes "tel:+9112345".
			PUMobileNo.setText("+91" + LIMoblieNo);
			SMFDesc.setText(LIDesc);
			SMFPersonName.setText(LIPersonName);
			dialog.show();
			btnClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btnCall.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly without a dialer confirmation, which
					// Android allows only with the CALL_PHONE permission.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"
							+ PUMobileNo.getText().toString().trim()));
					startActivity(callIntent);

				}
			});
		} catch (Exception e) {
			PUC.PleaseTryAgain();
		}
	}

	/**
	 * Parses a response whose direct children are helpline objects, appending one map per child to
	 * valuesList1; any parse or cast failure shows the retry popup, leaving the rows added so far
	 * in place.
	 */
	public void getSCDetails() {
		try {
			SoapObject response = (SoapObject) WS
					.ExecuteWebServiceForCity4(
							WS.METHOD_GetEmergencyHelplineDetails,
							WS.SOAP_ACTION_GetEmergencyHelplineDetails);
			SoapObject obj;
			String LSrvName, LIContactNo, LIDesc, LIPersonName;
			for (int i = 0; i < response.getPropertyCount(); i++) {
				obj = (SoapObject) response.getProperty(i);

				LSrvName = obj.getProperty("_servicename").toString();
				LIContactNo = obj.getProperty("_contactno").toString();
				LIDesc = obj.getProperty("_servicedescription").toString();
				LIPersonName = obj.getProperty("_personname").toString();
				HashMap<String, String> values = new HashMap<String, String>();

				values.put(TAG_Name, LSrvName);
				values.put(TAG_MobileNo, LIContactNo);
				values.put(TAG_Desc, LIDesc);
				values.put(TAG_PersonName, LIPersonName);

				valuesList1.add(values);

			}
		} catch (Exception e) {
			PUC.PleaseTryAgain();
		}

	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(Emergency.this, NewHome.class);
		startActivity(i);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.service_and_contact_info, menu);
		return true;
	}

	/**
	 * Flag records whether helplines were loaded; doInBackground sets it and onPostExecute chooses
	 * between showing the list and showing an error.
	 */
	private class GetSCDDetailsOffline extends AsyncTask<Void, Void, Void> {
		/**
		 * Created when the task object is constructed, on the UI thread in onCreate, using the
		 * activity context.
		 */
		private final ProgressDialog PSCDDialog = new ProgressDialog(context);

		boolean Flag = false;

		@Override
		protected void onPreExecute() {

			PSCDDialog
					.setMessage("Emergency Helplines are loading.. Please wait..");
			PSCDDialog.setCanceledOnTouchOutside(false);
			PSCDDialog.show();
		}

		@Override
		protected Void doInBackground(Void... LstSCDo) {
			boolean Flagforoffline = false;
			try {

				DatabaseHelper keyStore = new DatabaseHelper(
						getApplicationContext());
				// Only the exact string "TRUE" enables the local read. A null status makes equals
				// throw, the catch clears Flag, and the network fallback runs.
				String LDS = keyStore.getTABLE_Status_Status_ByTablename("EMERGENCY_HELPLINE");
				if (LDS.equals("TRUE")) {
					List<EmergencyHelpLineEntity> valuesList = keyStore.getEMERGENCY_HELPLINEs();
					// An empty table leaves Flagforoffline false, so an empty cache still triggers
					// the web service.
					if (valuesList.size() > 0) {
						for (EmergencyHelpLineEntity SL : valuesList) {
							HashMap<String, String> values = new HashMap<String, String>();
							values.put(TAG_Name, SL.ServcieName);
							values.put(TAG_MobileNo, SL.ContactNo);
							values.put(TAG_Desc, SL.ServcieDesc);
							values.put(TAG_PersonName, SL.PersonName);
							valuesList1.add(values);
						}
						Flag = true;
						Flagforoffline = true;
						Log.d("Load Service And Contacts: GetSCDDetails",
								"From DB");
					}
				}

			} catch (Exception e) {
				Flag = false;
			}
			// Nothing stored locally: fetch the helplines from the web service
			if (Flagforoffline == false) {
				// Offline with no local rows leaves Flag false, which onPostExecute turns into the
				// no-internet alert.
				if (isOnline()) {
					DatabaseHelper keyStore = new DatabaseHelper(
							getApplicationContext());
					UserDetailEntity UD = keyStore.getUSER_DETAIL();
					if (UD != null) {
						// The network path switches the service URL to EHURL, replacing the OURL
						// that onCreate set.
						OURL = UD.EHURL;
					}
					KIOSK.SetURL(OURL);
					try {
					SoapObject response = WS
							.ExecuteWebServiceForCity2(WS.METHOD_GetEmergencyHelplineDetails,
									WS.SOAP_ACTION_GetEmergencyHelplineDetails);

							// A null or childless response counts as a failure. Otherwise the
							// helplines are expected inside the GetAllServicesResult child.
							if(response!=null&&response.getPropertyCount()>0)
							{
								SoapObject result1 = (SoapObject) response
										.getProperty("GetAllServicesResult");
								// Set before the loop. An exception partway through clears it
								// again, but rows already appended stay in valuesList1.
								Flag = true;

					for (int i = 0; i < result1.getPropertyCount(); i++) {
						SoapObject result = (SoapObject) result1.getProperty(i);
						String Striuname = result.getProperty("_servicename").toString();
						String Strloname = result.getProperty("_contactno").toString();
						String Straoiloca = result.getProperty("_servicedescription").toString();
						String Strpname = result.getProperty("_personname").toString();
						HashMap<String, String> values = new HashMap<String, String>();

						values.put(TAG_Name, Striuname);
						values.put(TAG_MobileNo, Strloname);
						values.put(TAG_Desc, Straoiloca);
						values.put(TAG_PersonName, Strpname);

						valuesList1.add(values);
					}
						}else{
							Flag = false;
						}
					} catch (Exception e) {
						Flag = false;
					}

			} else {
				Flag = false;
			}
	}
			return null;
		}

		@Override
		protected void onPostExecute(Void LstSCDo) {
			// The progress dialog is dismissed before either outcome is shown, so it never stays
			// over the result or the error alert.
			if (PSCDDialog.isShowing()) {
				PSCDDialog.dismiss();
			}

			if (Flag) {

				// Flag can be true with no rows, for example when GetAllServicesResult has zero
				// children; the not-found image is shown instead of the list.
				if (valuesList1.isEmpty()) {
					EHNotFound.setVisibility(View.VISIBLE);
					lstSCD.setVisibility(View.GONE);
				} else {
					lstSCD.setVisibility(View.VISIBLE);
					// A new adapter is built and attached here because the one from onCreate was
					// attached before any rows were loaded.
					listAdapter = new ListAdapter(Emergency.this, valuesList1);
					lstSCD.setAdapter(listAdapter);
				}

			} else {
				// Failures are told apart by checking connectivity again now, not by which path
				// failed: offline gets the internet message, online gets the administrator
				// message.
				if(isOnline()==false)
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							context);
					
					alertDialogBuilder
							.setMessage("Interenet Service is Not Available, Please Check It...!")
							.setCancelable(false)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									// Both alerts are non-cancelable, so this button is the only
									// way out, and it always goes to NewHome.
									dialog.cancel();
									Intent i = new Intent(context, NewHome.class);
									context.startActivity(i);


								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}else{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
				alertDialogBuilder
						.setMessage("Problem in loading Emergency Helplines details.. Contact your administrator..!")
						.setCancelable(false)
						.setPositiveButton("Please Try Again.",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										dialog.cancel();
										Intent i = new Intent(context, NewHome.class);
										context.startActivity(i);


									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();}
			}

		}
	}
}

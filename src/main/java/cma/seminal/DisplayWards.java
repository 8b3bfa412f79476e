/*
 * Shows a city's wards in a spinner and, for the chosen ward, a list of people; tapping a person
 * opens a popup with details, a decoded photo and a call button. onCreate reads the stored user
 * record to set the KIOSK service URL and CityID, then starts LoadWardSpinner. Each real spinner
 * choice sets WardID and starts GetWardsList. Both tasks try the local database first and fall
 * back to the web service only when it supplies nothing. The activity fields valuesList,
 * valuesList1, WardID and the LI* strings carry data between tasks, listeners and InitiatePopUp.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kobjects.base64.Base64;
import org.ksoap2.serialization.SoapObject;

public class DisplayWards extends Activity {

	/**
	 * Service client shared by both background tasks; its URL is set through the static
	 * KIOSK.SetURL before any call is made.
	 */
	KIOSK WS = new KIOSK();
	Button BtnBack, BtnMenu;
	ListView ListWardIfo;
	public ImageLoader imageloader;
	StaticMobileWardInfoAdapter listAdapter;
	Spinner SpnWards;
	final Context context = this;
	/**
	 * Set by the spinner listener and read by GetWardsList; holds the ward id as text, with "-1"
	 * meaning the placeholder entry.
	 */
	String WardID = null;
	/**
	 * Incremented once per person row read from the web service and reset to 0 after a successful
	 * list load.
	 */
	int count = 0;
	SoapObject result = new SoapObject();

	/**
	 * One map per person, keyed by the TAG_* constants; list positions match the rows of
	 * ListWardIfo because the adapter is built from this same list.
	 */
	ArrayList<HashMap<String, String>> valuesList1 = new ArrayList<HashMap<String, String>>();
	String OURL;
	/**
	 * These keys are the contract between the maps written by GetWardsList and the reads in the
	 * list click listener.
	 */
	public static final String TAG_Designation = "Designation"; // DesiName
	public static final String TAG_Name = "Name"; // Name
	public static final String TAG_MobileNo = "MobileNo"; // Mobile No
	public static final String TAG_Description = "Description"; // Description
	public static final String TAG_Image2 = ""; // Image1
	/**
	 * Spinner entries; index 0 is always the placeholder with id -1, followed by the real wards.
	 */
	ArrayList<GriWardEntity> valuesList = new ArrayList<GriWardEntity>();
	public Activity activity;

	/**
	 * Copied from the tapped row just before InitiatePopUp runs, which reads them to fill the
	 * popup.
	 */
	String LIDesgName;
	String LIName;
	String LIMoblieNo;
	String LIDescription;
	String LIImage1;
	String LIImage;
	PopUpClass PUC = new PopUpClass(this);
	/**
	 * CityID chooses which service methods both tasks call: "30" selects the election-ward
	 * methods.
	 */
	String CityID, OthersCityURL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_display_wards);

		try {

			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			UserDetailEntity userDetail = db.getUSER_DETAIL();
			// The stored user record gives the web-service URL and the city id. If it is missing,
			// the user is sent back to LogIn with all local data cleared, and nothing below runs.
			if (userDetail != null) {

				// The URL must be set here, before LoadWardSpinner starts any web call.
				KIOSK.SetURL(userDetail.OURL);
				CityID = userDetail.CityID;
			} else {
				AlertDialog.Builder build = new AlertDialog.Builder(context);
				build.setMessage(
						"Problem in Loading your Information, Please try Later...!")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.cancel();
										DatabaseHelper db = new DatabaseHelper(
												getApplicationContext());
										db.deleteAllData();
										Intent home = new Intent(context,
												LogIn.class);
										context.startActivity(home);
									}
								});

				AlertDialog alert = build.create();
				alert.show();
				// Returning skips all view lookups and listener setup, so nothing else on this
				// screen becomes active.
				return;
			}
			BtnBack = (Button) findViewById(R.id.ImgBtnBackWI);
			BtnMenu = (Button) findViewById(R.id.ImgBtnHomeWI);

			BtnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(DisplayWards.this,
							GeneralInformationHome.class);
					startActivity(i);
				}
			});

			BtnMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent i = new Intent(DisplayWards.this, NewHome.class);
					startActivity(i);
				}
			});

			ListWardIfo = (ListView) findViewById(R.id.ListWardInfoDetails);
			SpnWards = (Spinner) findViewById(R.id.SpnWards);

			// The adapter is attached later in onPostExecute on the UI thread, by which time the
			// selection listener below is already registered.
			new LoadWardSpinner().execute();

			SpnWards.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1,
						int position, long arg3) {

					try {
						GriWardEntity e = (GriWardEntity) parent
								.getItemAtPosition(position);
						// For example, the placeholder's id -1 becomes "-1", which the next check
						// filters out; the spinner can report this first entry as soon as its
						// adapter is set.
						WardID = String.valueOf(e.wardid);

						// Each selection of a real ward starts a fresh task that replaces
						// valuesList1 and the list adapter.
						if (!WardID.equals("-1"))
							new GetWardsList().execute();
					} catch (Exception e) {
						// Any failure here, such as an item that is not a GriWardEntity, only
						// shows the retry popup.
						PUC.PleaseTryAgain();
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}

			});

			ListWardIfo.setDrawSelectorOnTop(true);

			ListWardIfo.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> a, View arg1, int pos,
						long arg3) {

					try {
						HashMap<String, String> Values = new HashMap<String, String>();
						// The position indexes valuesList1 directly, relying on the adapter having
						// been built from this list.
						Values = valuesList1.get(pos);
						LIDesgName = Values.get(TAG_Designation);
						LIName = Values.get(TAG_Name);
						LIMoblieNo = Values.get(TAG_MobileNo);
						LIDescription = Values.get(TAG_Description);
						LIImage1 = Values.get(TAG_Image2);

						// Must follow the field assignments above, since the popup reads the LI*
						// fields rather than taking arguments.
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
	 * True only when an active network exists and reports itself connected; called both from
	 * background work and from onPostExecute to choose the error message.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Starts the information home screen instead of calling super, so the default back action
		// of finishing this activity does not happen here.
		startActivity(new Intent(context, GeneralInformationHome.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.display_wards, menu);
		return true;
	}

	/**
	 * Fills valuesList with the placeholder plus all wards, then binds it to SpnWards or shows an
	 * alert that leads back to GeneralInformationHome.
	 */
	private class LoadWardSpinner extends AsyncTask<Void, Void, Void> {

		private final ProgressDialog Pdialog = new ProgressDialog(context);
		/**
		 * True only when valuesList was filled from either source; onPostExecute uses it to choose
		 * between binding the spinner and showing an alert.
		 */
		boolean FLAG = false;
		SoapObject result = new SoapObject(), namesObject = new SoapObject();

		// before making http calls

		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Wards are loading.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			DatabaseHelper db = null;
			// Set only when the database supplied at least one ward; it is what prevents the web
			// call below.
			boolean convertedToDB = false;
			try {
				db = new DatabaseHelper(getApplicationContext());
				String DBStatus = db
						.getTABLE_Status_Status_ByTablename("OASIS_WARD_INFORMATION");

				// Any exception while reading the table status or rows is caught below and leaves
				// convertedToDB false, so the web service is tried next.
				if (DBStatus.equals("TRUE")) {
					List<GriWardEntity> li = db
							.getAllOasisWardInformationDistinct();
					if (li.size() > 0) {
						valuesList.clear();
						Log.d("LoadWardSpinner", "From DB");
						// The placeholder goes first, so spinner position 0 is never a real ward.
						valuesList.add(new GriWardEntity("-- Select Wards --",
								-1));
						for (GriWardEntity oasWard : li) {
							valuesList.add(new GriWardEntity(oasWard.wardname
									.toString(), oasWard.wardid));
						}
						FLAG = true;// success flag to show Spinner data
						convertedToDB = true;
					}
				}
			} catch (Exception ex) {
				FLAG = false;
			}

			// Reached when the status is not "TRUE", the table has no rows, or the database read
			// threw.
			if (!convertedToDB) {
				// Offline leaves FLAG false, and onPostExecute then shows the internet alert.
				if (!isOnline()) {
					FLAG = false;
				} else {
					db = new DatabaseHelper(getApplicationContext());

					UserDetailEntity uDE = db.getUSER_DETAIL();
					if (uDE != null) {
						KIOSK.SetURL(uDE.OURL);
						// CityID "30" sends WardType=Election to the election-ward method; any
						// other city calls the general ward method with no parameters.
						if (CityID.equals("30")) {
							String[][] param = new String[1][2]; // para1[0][0]=param_name;
																	// param1[0][1]
																	// = param
																	// value;
							param[0][0] = "WardType";
							param[0][1] = "Election";
							result = WS.ExecuteWebServiceN(
									WS.METHOD_GetCitizenElectionWardDetails,
									WS.SOAP_ACTION_GetCitizenElectionWardDetails,
									param);
						} else {
							result = WS.ExecuteWebServiceForCity2(
									WS.METHOD_GetCitizenWardDetails,
									WS.SOAP_ACTION_GetCitizenWardDetails);
						}
						// A null response leaves FLAG false and produces the "Problem in loading
						// Wards" alert.
						if (result != null) {
							FLAG = true;
							valuesList.clear();
							valuesList.add(new GriWardEntity(
									"-- Select Wards --", -1));
							Log.d("LoadWardSpinner", "From WS");
							// The response has two levels: each top property is a group whose
							// children each carry WardName and WardId. For example, groups of 3
							// and 2 wards give 6 spinner entries, the placeholder included.
							for (int i = 0; i < result.getPropertyCount(); i++) {

								namesObject = (SoapObject) result.getProperty(i);

								for (int j = 0; j < namesObject
										.getPropertyCount(); j++) {

									SoapObject ju = (SoapObject) namesObject
											.getProperty(j);
									valuesList.add(new GriWardEntity(ju
											.getProperty("WardName")
											.toString(), Integer.parseInt(ju
													.getProperty("WardId").toString())));
								}
							}
							Log.d("Load Wards", "From WS");
						} else {
							FLAG = false;
						}
					} else {
						FLAG = false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// ArrayAdapter displays each GriWardEntity through its toString().
			if (FLAG) {
				ArrayAdapter<GriWardEntity> adapter = new ArrayAdapter<GriWardEntity>(
						context, android.R.layout.simple_spinner_item,
						valuesList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SpnWards.setAdapter(adapter);
			} else if (!isOnline()) {
				AlertDialog.Builder build = new AlertDialog.Builder(context);
				build.setMessage(
						"Interenet Service is Not Available, Please Check It...!")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.cancel();
										Intent home = new Intent(context,
												GeneralInformationHome.class);
										context.startActivity(home);
									}
								});
				AlertDialog alert = build.create();
				alert.show();
			} else {
				AlertDialog.Builder build = new AlertDialog.Builder(context);
				build.setMessage(
						"Problem in loading Wards.. Contact your administrator..!")
						.setCancelable(false)
						.setPositiveButton("Please Try Again.",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.cancel();
										Intent home = new Intent(context,
												GeneralInformationHome.class);
										context.startActivity(home);
									}
								});
				AlertDialog alert = build.create();
				alert.show();
			}
			// The progress dialog is dismissed only after any alert has been shown.
			if (Pdialog.isShowing())
				Pdialog.dismiss();
		}
	}

	/**
	 * Loads the people for the current WardID into valuesList1 and binds them to ListWardIfo, or
	 * shows an alert that leads back to GeneralInformationHome.
	 */
	private class GetWardsList extends AsyncTask<Void, Void, Void> {

		private final ProgressDialog Pdialog1 = new ProgressDialog(context);
		boolean FLAG = false;

		// before making http calls
		@Override
		protected void onPreExecute() {
			Pdialog1.setMessage("Ward information is loading.. Please wait..");
			Pdialog1.setCanceledOnTouchOutside(false);
			Pdialog1.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			DatabaseHelper db = null;
			boolean convertedToDB = false;
			int wardId = 0;
			try {
				// WardID always comes from String.valueOf of an int, so the parse yields the same
				// number back.
				wardId = Integer.parseInt(WardID);
				db = new DatabaseHelper(getApplicationContext());
				String DBStatus = db
						.getTABLE_Status_Status_ByTablename("OASIS_WARD_INFORMATION");

				if (DBStatus.equals("TRUE")) {
					List<OasisWardInfoEntity> li = db
							.getAllOasisWardInformationListByWardId(wardId);
					// FLAG and convertedToDB are set inside the loop, so an empty result leaves
					// both false and the web service is tried.
					if (li.size() > 0) {
						valuesList1.clear();
						for (OasisWardInfoEntity oasWard : li) {
							String LDesignation, LName, LMobileNo, LDescription, LImage1;

							Log.d("GetWardsList", "From DB");
							LDesignation = oasWard.DesiName;
							LName = oasWard.Name;
							LMobileNo = oasWard.MobileNo;
							LDescription = oasWard.Description;
							LImage1 = oasWard.ImageBase;

							HashMap<String, String> Map = new HashMap<String, String>();

							Map.put(TAG_Designation, LDesignation);
							Map.put(TAG_Name, LName);
							Map.put(TAG_MobileNo, LMobileNo);
							Map.put(TAG_Description, LDescription);
							Map.put(TAG_Image2, LImage1);
							valuesList1.add(Map);
							FLAG = true;
							convertedToDB = true;
						}
						Log.d("Load Ward Details", "From DB");
					}
				} else {
					FLAG = false;
				}
			} catch (Exception ex) {
				FLAG = false;
			}

			if (!convertedToDB) {
				if (!isOnline()) {
					FLAG = false;
				} else {
					String LDesignation, LName, LMobileNo, LDescription, LImage1;
					String[][] param = new String[1][2]; // para1[0][0]=param_name;
															// param1[0][1] =
															// param value;
					param[0][0] = "WardId";
					// The ward id is sent as the text stored in WardID, for example "12".
					param[0][1] = WardID;

					SoapObject MobileWardDetails_RS = null;
					try {

						// The same CityID rule as in LoadWardSpinner picks the election or the
						// general ward-information method.
						if (CityID.equals("30")) {
							MobileWardDetails_RS = WS
									.ExecuteWebServiceForCity(
											WS.METHOD_GetMobileElectionWardInformation,
											WS.SOAP_ACTION_GetMobileElectionWardInformation,
											param);

						} else {
							MobileWardDetails_RS = WS
									.ExecuteWebServiceForCity(
											WS.METHOD_GetMobileWardInformation,
											WS.SOAP_ACTION_GetMobileWardInformation,
											param);
						}

					} catch (SocketTimeoutException e1) {
						// A timeout leaves MobileWardDetails_RS null, so FLAG becomes false and
						// the failure alert follows.
						e1.printStackTrace();
					}
					if (MobileWardDetails_RS != null) {
						FLAG = true;
						valuesList1.clear();
						// Unlike the ward list, this response is flat: each property is one person
						// record holding DesiName, Name, MobileNo, Description and Image1.
						for (int i = 0; i < MobileWardDetails_RS
								.getPropertyCount(); i++) {

							SoapObject ju = (SoapObject) MobileWardDetails_RS
									.getProperty(i);
							Log.d("GetWardsList", "From WS");
							LDesignation = ju.getProperty("DesiName").toString();
							LName = ju.getProperty("Name").toString();
							LMobileNo = ju.getProperty("MobileNo").toString();
							LDescription = ju.getProperty("Description")
									.toString();
							LImage1 = ju.getProperty("Image1").toString();
							HashMap<String, String> Map = new HashMap<String, String>();

							Map.put(TAG_Designation, LDesignation);
							Map.put(TAG_Name, LName);
							Map.put(TAG_MobileNo, LMobileNo);
							Map.put(TAG_Description, LDescription);
							Map.put(TAG_Image2, LImage1);
							valuesList1.add(Map);
							count = count + 1;
						}
						Log.d("Load Ward Details", "From WS");
					} else {
						FLAG = false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Here the progress dialog is closed before any alert is shown.
			if (Pdialog1.isShowing())
				Pdialog1.dismiss();
			if (FLAG) {
				// A new adapter is created on each load, replacing the list shown for the previous
				// ward.
				listAdapter = new StaticMobileWardInfoAdapter(DisplayWards.this,
						valuesList1);
				ListWardIfo.setAdapter(listAdapter);
				count = 0;
			} else if (!isOnline()) {
				AlertDialog.Builder build = new AlertDialog.Builder(context);
				build.setMessage(
						"Interenet Service is Not Available, Please Check It...!")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.cancel();
										Intent home = new Intent(context,
												GeneralInformationHome.class);
										context.startActivity(home);
									}
								});
				AlertDialog alert = build.create();
				alert.show();
			} else {
				AlertDialog.Builder build = new AlertDialog.Builder(context);
				build.setMessage(
						"Problem in loading Ward List.. Contact your administrator..!")
						.setCancelable(false)
						.setPositiveButton("Please Try Again.",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.cancel();
										Intent home = new Intent(context,
												GeneralInformationHome.class);
										context.startActivity(home);
									}
								});
				AlertDialog alert = build.create();
				alert.show();
			}
		}
	}

	/**
	 * Builds and shows a dialog from the LI* fields, decoding LIImage1 from Base64 into the
	 * profile image; any failure shows the retry popup instead.
	 */
	private void InitiatePopUp() {
		try {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.wardinfo_popup);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			imageloader = new ImageLoader(context);

			Button BtnClose = (Button) dialog.findViewById(R.id.btnClose);
			Button BtnCall = (Button) dialog.findViewById(R.id.BtnCall1);

			final TextView txtDesig = (TextView) dialog
					.findViewById(R.id.txtDesig1);
			final TextView txtName = (TextView) dialog
					.findViewById(R.id.txtName1);
			final TextView txtMSISDN = (TextView) dialog
					.findViewById(R.id.txtContact);
			final TextView txtDescription = (TextView) dialog
					.findViewById(R.id.txtDescription);
			ImageView profileImage = (ImageView) dialog
					.findViewById(R.id.imageView1);

			txtDesig.setText(LIDesgName);
			txtName.setText(LIName);
			txtMSISDN.setText(LIMoblieNo);
			txtDescription.setText(LIDescription);
			// BitmapFactory.decodeByteArray returns null when the bytes are not an image, and the
			// ImageView then shows no picture.
			byte[] decodedString = Base64.decode(LIImage1);

			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString,
					0, decodedString.length);
			profileImage.setImageBitmap(decodedByte);

			// Attaching the click listeners after show is enough, since clicks can only arrive
			// once the dialog is on screen.
			dialog.show();
			BtnClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}

			});

			BtnCall.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent callIntent = new Intent(Intent.ACTION_CALL);
					// The trimmed number is prefixed with "tel:+", so "12345 " becomes
					// "tel:+12345". ACTION_CALL places the call directly and needs the CALL_PHONE
					// permission.
					callIntent.setData(Uri.parse("tel:+"
							+ txtMSISDN.getText().toString().trim()));
					startActivity(callIntent);
				}

			});

		} catch (Exception e) {
			PUC.PleaseTryAgain();
		}
	}
}

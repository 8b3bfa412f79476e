package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Hosts four ward spinners, each filled by its own AsyncTask. Each task tries the local database
 * first and falls back to the ward web service when it is online.
 */
@SuppressWarnings("deprecation")
public class MyNewApplicationHome extends Activity {

	Spinner SpnPtaxWards, SpnWtaxWards, SpnAIOWards, SpnUGDWards;
	SoapObject namesObject;
	private Context context = this;
	KIOSK WS = new KIOSK();

	/**
	 * Joins the items with "~" between them and none at the ends. For example, ["A", "B", "C"]
	 * becomes "A~B~C". Items that themselves contain "~" will not split back apart the same way.
	 */
	public String convertToString(ArrayList<String> arrayList) {
		StringBuilder builder = new StringBuilder();
		String prefix = "";

		for (String string : arrayList) {
			builder.append(prefix);
			builder.append(string);
			prefix = "~";
		}
		return builder.toString();
	}

	/**
	 * Inverse of convertToString. String.split drops trailing empty entries, so "A~~B~" gives
	 * ["A", "", "B"].
	 */
	public ArrayList<String> convertToArray(String strArray) {
		ArrayList<String> values = new ArrayList<String>(Arrays.asList(strArray
				.split("~")));
		return values;
	}

	/**
	 * Back opens NewHome instead of finishing. super is not called, so this activity is not
	 * finished by the key.
	 */
	@Override
	public void onBackPressed() {
		Intent myIntent = new Intent(MyNewApplicationHome.this,
				NewHome.class);
		startActivity(myIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_new_application_home, menu);
		return true;
	}

	/**
	 * Fills SpnPtaxWards from the cached PTAX ward table, or from the web service under the SAS
	 * module. FLAG tells onPostExecute whether the list can be shown.
	 */
	private class LoadPTAXWardSpinner extends AsyncTask<Void, Void, Void> {
		/**
		 * The dialog is bound to the activity context when the task is constructed, so a task must
		 * be created while this activity is alive.
		 */
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		SoapObject namesObject = new SoapObject();
		final ArrayList<GriWardEntity> valuesList = new ArrayList<GriWardEntity>();
		/**
		 * Name/value pairs passed to the service: row 0 is the city, row 1 selects the module
		 * whose wards are returned.
		 */
		String Prm[][] = new String[2][2];

		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Wards are loading.. Please wait...");
			// Touches outside do not close the dialog. The back key still can, because the dialog
			// stays cancelable.
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			boolean dbFLAG = false;

			try {

				DatabaseHelper db = new DatabaseHelper(
						getApplicationContext());
				String Status = db
						.getTABLE_Status_Status_ByTablename("OASIS_PTAX_WARD");

				// The cached table is used only when its status row reads "TRUE" and it holds at
				// least one ward. In every other case dbFLAG stays false and the web service is
				// asked instead.
				if (Status.equals("TRUE")) {
					List<GriWardEntity> allwards = db
							.getAllOasisPTaxWardTableList();
					valuesList.clear();
					if (allwards.size() > 0) {
						FLAG = true;
						valuesList.clear();
						// Index 0 is always a placeholder with id -1, so a selected position of 0
						// or a wardid of -1 means no ward was chosen.
						valuesList.add(new GriWardEntity(
								"-- Select ward name --", -1));

						for (GriWardEntity n : allwards) {
							GriWardEntity obj = new GriWardEntity(n.wardname,
									n.wardid);
							valuesList.add(obj);
						}
						dbFLAG = true;
						Log.d("Load PTAX Wards", "From DB");
					}
				}

			} catch (Exception e) {
				// A database error also leaves dbFLAG false, so the web service fallback below
				// still runs.
				FLAG = false;
			}

			if (!dbFLAG) {
				if (!isOnline()) {
					FLAG = false;
				} else {
					// Call the web service
					// Fill the parameters
					Prm[0][0] = "CityId";
					Prm[0][1] = "101";
					Prm[1][0] = "ModuleName";
					Prm[1][1] = "SAS";
					valuesList.clear();

					try {
						result = WS.ExecuteWebServiceForCity(
								WS.METHOD_GetAllWards,
								WS.SOAP_ACTION_GetAllWards, Prm);
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
					}

					// On a timeout the exception is only printed, and result keeps the empty
					// SoapObject it was created with, so it is not null. This branch then still
					// runs and the spinner gets just the placeholder row.
					if (result != null) {
						FLAG = true;
						valuesList.add(new GriWardEntity(
								"-- Select ward name --", -1));
						for (int i = 0; i < result.getPropertyCount(); i++) {

							// Create a new object for each record
							namesObject = (SoapObject) result.getProperty(i);
							// Each record needs WardNo and a WardId that parses as an int.
							// Integer.parseInt throws NumberFormatException otherwise, and nothing
							// in doInBackground catches it.
							GriWardEntity obj = new GriWardEntity(namesObject
									.getProperty("WardNo").toString(),
									Integer.parseInt(namesObject
											.getProperty("WardId").toString()));

							// Add this object to our list
							valuesList.add(obj);
						}
						Log.d("Load PTAX Wards", "From WS");
					} else {
						FLAG = false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// AsyncTask makes fields written in doInBackground visible here on the UI thread, so
			// FLAG and valuesList need no locking.
			if (FLAG) {
				// display the data in the Spinner
				ArrayAdapter<GriWardEntity> dataAdapter = new ArrayAdapter<GriWardEntity>(
						context,
						android.R.layout.simple_spinner_item, valuesList);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SpnPtaxWards.setAdapter(dataAdapter);
			} else {
					// Connectivity is checked again so the user is told whether the network or the
					// data source failed. Both dialogs can only be left through their button,
					// which opens NewHome.
					if (!isOnline()) {
						// No internet connection
						android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage(
								"Interenet Service is Not Available, Please Check It...!")
								.setCancelable(false).setPositiveButton(
										"Please Try Again",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
												Intent intent = new Intent(
														context,
														NewHome.class);
												context.startActivity(intent);
											}
										});

						builder.create().show();
					}

					else {
						android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage(
								"Problem in loading Wards.. Contact your administrator..!")
								.setCancelable(false).setPositiveButton(
										"Please Try Again1.",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
												Intent intent = new Intent(
														context,
														NewHome.class);
												context.startActivity(intent);
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
					}

			}
			// Close the progress dialog
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}

		}
	}

	/**
	 * Fills SpnWtaxWards. The cache is gated by the same OASIS_PTAX_WARD status row as the PTAX
	 * loader.
	 */
	private class LoadWTAXWardSpinner extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		SoapObject namesObject = new SoapObject();
		final ArrayList<GriWardEntity> valuesList = new ArrayList<GriWardEntity>();
		String Prm[][] = new String[2][2];

		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Wards are loading.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			boolean dbFLAG = false;

			try {

				DatabaseHelper db = new DatabaseHelper(
						getApplicationContext());
				String Status = db
						.getTABLE_Status_Status_ByTablename("OASIS_PTAX_WARD");

				if (Status.equals("TRUE")) {
					List<GriWardEntity> allwards = db.getAllWTaxWardTableList();
					if (allwards.size() > 0) {
						FLAG = true;
						valuesList.clear();
						valuesList.add(new GriWardEntity(
								"-- Select ward name --", -1));

						for (GriWardEntity n : allwards) {
							GriWardEntity obj = new GriWardEntity(n.wardname,
									n.wardid);
							valuesList.add(obj);
						}
						FLAG = true;
						dbFLAG = true;
						Log.d("Load WTAX Wards", "From DB");
					}
				}

			} catch (Exception e) {
				FLAG = false;
			}

			if (!dbFLAG) {
				if (!isOnline()) {
					FLAG = false;
				} else {
					// Call the web service
					// Fill the parameters
					Prm[0][0] = "CityId";
					Prm[0][1] = "101";
					Prm[1][0] = "ModuleName";
					Prm[1][1] = "WTAX";

					// This loader calls ExecuteWebServiceForCity1 rather than
					// ExecuteWebServiceForCity and asks for the WTAX module.
					result = WS.ExecuteWebServiceForCity1(
							WS.METHOD_GetAllWards,
							WS.SOAP_ACTION_GetAllWards, Prm);

					if (result != null) {
						valuesList.clear();
						FLAG = true;
						valuesList.add(new GriWardEntity(
								"-- Select ward name --", -1));

						// The ward records are wrapped in the first property
						namesObject = (SoapObject) result.getProperty(0);

						for (int i = 0; i < namesObject.getPropertyCount(); i++) {
							// Create a new object for each record
							SoapObject nameSpaceobject = (SoapObject) namesObject
									.getProperty(i);
							GriWardEntity obj = new GriWardEntity(
									nameSpaceobject.getProperty("WardNo")
											.toString(),
									Integer.parseInt(nameSpaceobject
											.getProperty("WardId")
											.toString()));

							// Add this object to our list
							valuesList.add(obj);
						}
						Log.d("Load WTAX Wards", "From WS");
					} else {
						FLAG = false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (FLAG) {
				// display the data in the Spinner

				ArrayAdapter<GriWardEntity> dataAdapter = new ArrayAdapter<GriWardEntity>(
						context, android.R.layout.simple_spinner_item,
						valuesList);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SpnWtaxWards.setAdapter(dataAdapter);
			} else {
				if (!isOnline()) {
					// No internet connection
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Interenet Service is Not Available, Please Check It...!")
							.setCancelable(false).setPositiveButton(
									"Please Try Again",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													context,
													NewHome.class);
											context.startActivity(intent);
										}
									});

					builder.create().show();
				}

				else {
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Problem in loading Wards.. Contact your administrator..!")
							.setCancelable(false).setPositiveButton(
									"Please Try Again2.",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													context,
													NewHome.class);
											context.startActivity(intent);
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}


			}
			// Close the progress dialog
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}

		}
	}

	/**
	 * Fills SpnUGDWards from the cached UGD table, or from the web service under the UGD module.
	 */
	private class LoadUGDWardSpinner extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		SoapObject namesObject = new SoapObject();
		final ArrayList<GriWardEntity> valuesList = new ArrayList<GriWardEntity>();
		String Prm[][] = new String[2][2];

		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Wards are loading.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			boolean dbFLAG = false;

			try {

				DatabaseHelper db = new DatabaseHelper(
						getApplicationContext());
				// Unlike the PTAX and WTAX loaders, no status row is checked. Any non-empty cached
				// list is used.
				List<GriWardEntity> allwards = db.getAllUGDWardTableList();
				if (allwards.size() > 0) {
					FLAG = true;
					valuesList.add(new GriWardEntity(
							"-- Select ward name --", -1));

					for (GriWardEntity n : allwards) {
						GriWardEntity obj = new GriWardEntity(n.wardname,
								n.wardid);
						valuesList.add(obj);
					}
					dbFLAG = true;
					Log.d("Load UGD Wards", "From DB");
				}

			} catch (Exception e) {
				FLAG = false;
			}

			if (!dbFLAG) {
				if (!isOnline()) {
					FLAG = false;
				} else {
					// Call the web service
					// Fill the parameters
					Prm[0][0] = "CityId";
					Prm[0][1] = "101";
					Prm[1][0] = "ModuleName";
					Prm[1][1] = "UGD";

					try {
						result = WS.ExecuteWebServiceForCity(
								WS.METHOD_GetAllWards,
								WS.SOAP_ACTION_GetAllWards, Prm);
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
					}

					if (result != null) {
						FLAG = true;
						valuesList.add(new GriWardEntity(
								"-- Select ward name --", -1));
						for (int i = 0; i < result.getPropertyCount(); i++) {

							// Create a new object for each record
							namesObject = (SoapObject) result.getProperty(i);
							GriWardEntity obj = new GriWardEntity(namesObject
									.getProperty("WardNo").toString(),
									Integer.parseInt(namesObject
											.getProperty("WardId").toString()));

							// Add this object to our list
							valuesList.add(obj);
						}
						Log.d("Load UGD Wards", "From WS");
					} else {
						FLAG = false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (FLAG) {
				// display the data in the Spinner
				ArrayAdapter<GriWardEntity> dataAdapter = new ArrayAdapter<GriWardEntity>(
						context, android.R.layout.simple_spinner_item,
						valuesList);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SpnUGDWards.setAdapter(dataAdapter);

			} else {

				if (!isOnline()) {
					// No internet connection
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Interenet Service is Not Available, Please Check It...!")
							.setCancelable(false).setPositiveButton(
									"Please Try Again",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													context,
													NewHome.class);
											context.startActivity(intent);
										}
									});

					builder.create().show();
				}

				else {
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Problem in loading Wards.. Contact your administrator..!")
							.setCancelable(false).setPositiveButton(
									"Please Try Again3.",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													context,
													NewHome.class);
											context.startActivity(intent);
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}

			}
			// Close the progress dialog
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}

		}
	}

	/**
	 * Fills SpnAIOWards. The fallback web service call is identical to the PTAX one.
	 */
	private class LoadAIOWardSpinner extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		SoapObject namesObject = new SoapObject();
		final ArrayList<GriWardEntity> valuesList = new ArrayList<GriWardEntity>();
		String Prm[][] = new String[2][2];

		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Wards are loading.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			boolean dbFLAG = false;

			try {

				DatabaseHelper db = new DatabaseHelper(
						getApplicationContext());
				// This loader reads the same ward table and asks for the same SAS module as
				// LoadPTAXWardSpinner, but it skips the status check.
				List<GriWardEntity> allwards = db
						.getAllOasisPTaxWardTableList();
				if (allwards.size() > 0) {
					FLAG = true;
					valuesList
							.add(new GriWardEntity("-- Select ward name --", -1));

					for (GriWardEntity n : allwards) {
						GriWardEntity obj = new GriWardEntity(n.wardname,
								n.wardid);
						valuesList.add(obj);
					}
					dbFLAG = true;
					Log.d("Load AIO Wards", "From DB");
				}

			} catch (Exception e) {
				FLAG = false;
			}

			if (!dbFLAG) {
				if (!isOnline()) {
					FLAG = false;
				} else {
					// Call the web service
					// Fill the parameters
					Prm[0][0] = "CityId";
					Prm[0][1] = "101";
					Prm[1][0] = "ModuleName";
					Prm[1][1] = "SAS";

					try {
						result = WS.ExecuteWebServiceForCity(
								WS.METHOD_GetAllWards,
								WS.SOAP_ACTION_GetAllWards, Prm);
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
					}

					if (result != null) {
						FLAG = true;
						valuesList.add(new GriWardEntity(
								"-- Select ward name --", -1));
						for (int i = 0; i < result.getPropertyCount(); i++) {

							// Create a new object for each record
							namesObject = (SoapObject) result.getProperty(i);
							GriWardEntity obj = new GriWardEntity(namesObject
									.getProperty("WardNo").toString(),
									Integer.parseInt(namesObject
											.getProperty("WardId").toString()));

							// Add this object to our list
							valuesList.add(obj);
						}
						Log.d("Load AIO Wards", "From WS");
					} else {
						FLAG = false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (FLAG) {
				// display the data in the Spinner
				ArrayAdapter<GriWardEntity> dataAdapter = new ArrayAdapter<GriWardEntity>(
						context,
						android.R.layout.simple_spinner_item, valuesList);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SpnAIOWards.setAdapter(dataAdapter);
			} else {

				if (!isOnline()) {
					// No internet connection
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Interenet Service is Not Available, Please Check It...!")
							.setCancelable(false).setPositiveButton(
									"Please Try Again",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													context,
													NewHome.class);
											context.startActivity(intent);
										}
									});

					builder.create().show();
				}

				else {
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Problem in loading Wards.. Contact your administrator..!")
							.setCancelable(false).setPositiveButton(
									"Please Try Again4.",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													context,
													NewHome.class);
											context.startActivity(intent);
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}

			}
			// Close the progress dialog
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
		}
	}
}

/*
 * Lets a logged-in user change their password. onCreate loads the locally stored user record, and
 * the change button checks the three fields against the stored password. SaveTask then sends the
 * new password to the KIOSK web service off the UI thread. On a non-null service result the local
 * record's password is overwritten, so later checks compare against the new value. Outcomes are
 * shown by toast or dialog, and success returns to NewHome.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;

public class ChangePassword extends Activity {
	EditText OP, NP, CNP;
	Button btnChangePWD, btnMenu, btnBack;
	/**
	 * Filled from the stored user record in onCreate. Pwd is the value the old-password field must
	 * match; it stays null when no record exists, so the change check then never passes.
	 */
	String RegID, FullName, EmailID, CityID, CityName, MobileNo, Pwd;
	KIOSK WS = new KIOSK();
	/**
	 * The activity itself, used for the dialogs, which need an activity context rather than the
	 * application context.
	 */
	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_change_password);

		// Views must be bound here before the listeners below are attached to them.
		Initialize();
		DatabaseHelper dhelp = new DatabaseHelper(getApplicationContext());
		UserDetailEntity ude = dhelp.getUSER_DETAIL();
		if (ude != null) {
			RegID = String.valueOf(ude.RegistrationID);
			FullName = ude.FullName;
			EmailID = ude.EmailID;
			CityID = ude.CityID;
			CityName = ude.CityName;
			MobileNo = ude.MOBILENO;
			Pwd = ude.PASSWORD;
		} else {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
			builder1.setMessage(
					"Interenet Service is Not Available, Please Check It...!")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									DatabaseHelper dbhelper = new DatabaseHelper(
											getApplicationContext());
									dbhelper.deleteAllData();
									Intent Main = new Intent(context,
											LogIn.class);
									context.startActivity(Main);
								}
							});

			AlertDialog alert11 = builder1.create();
			alert11.show();
		}
		btnMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent gotoNewHome = new Intent(getApplicationContext(),
						NewHome.class);
				startActivity(gotoNewHome);
			}
		});
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent gotoNewHome = new Intent(getApplicationContext(),
						NewHome.class);
				startActivity(gotoNewHome);
			}
		});
		btnChangePWD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Three checks in order, each with its own toast: old equals stored, new differs
				// from old, confirmation equals new. For example, stored "abc", old "abc" and new
				// "abc" pass the first check and stop at the second.
				if (OP.getText().toString().equals(Pwd)) {
					if (!(NP.getText().toString().equals(OP.getText()
							.toString()))) {
						if ((CNP.getText().toString().equals(NP.getText()
								.toString()))) {
							// The web call runs on SaveTask's background thread, not in this click
							// handler.
							new SaveTask().execute();
						} else {
							Toast.makeText(getApplication(),
									"Confirmed password has to be same as new password", Toast.LENGTH_LONG)
									.show();
						}
					} else {
						Toast.makeText(getApplication(),
								"New password cannot be same as old password", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(getApplication(), "Your password is invalid..!",Toast.LENGTH_LONG)
							.show();
				}

			}

		});

	}

	/**
	 * Synchronous form of the request SaveTask makes. It sends the registration number and new
	 * password, with "-1" for city and mobile number. For any non-null service result it saves the
	 * new password into the local user record and returns true.
	 */
	public boolean ChangePasswordMethod() {
		String[][] PARAMETERS = new String[4][2];
		PARAMETERS[0][0] = "RegisterNo";
		PARAMETERS[0][1] = RegID;
		PARAMETERS[1][0] = "Password";
		PARAMETERS[1][1] = NP.getText().toString();
		PARAMETERS[2][0] = "CityID";
		PARAMETERS[2][1] = "-1";
		PARAMETERS[3][0] = "MobileNo";
		PARAMETERS[3][1] = "-1";

		SoapObject UpdateResult = null;
		UpdateResult = WS.ExecuteWebService1(
				WS.METHOD_UpdatePasswordCityMobileNo,
				WS.SOAP_ACTION_UpdatePasswordCityMobileNo, PARAMETERS);

		if (UpdateResult != null) {
			DatabaseHelper dhelp = new DatabaseHelper(getApplicationContext());
			UserDetailEntity ude = dhelp.getUSER_DETAIL();
			if (ude != null) {
				ude.PASSWORD = NP.getText().toString();
				dhelp.updateUSER_DETAIL(ude);

			}
			return true;
		} else
			return false;

	}

	/**
	 * True only when an active network exists and reports itself connected; onPostExecute uses it
	 * to choose the failure message.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
			return true;
		else
			return false;
	}

	/**
	 * Shows a progress dialog, runs the same update as ChangePasswordMethod in the background,
	 * then reports the outcome on the UI thread through RetFlag.
	 */
	private class SaveTask extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog dialog = new ProgressDialog(
				ChangePassword.this);
		/**
		 * Set in doInBackground and read in onPostExecute; any exception during the call leaves it
		 * false.
		 */
		boolean RetFlag;

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage("Please wait we are updating your password ...");
			this.dialog.show();
		}

		@Override
		protected Void doInBackground(final Void... args) {
			try {
				try {
					String[][] PARAMETERS = new String[4][2];
					PARAMETERS[0][0] = "RegisterNo";
					PARAMETERS[0][1] = RegID;
					PARAMETERS[1][0] = "Password";
					PARAMETERS[1][1] = NP.getText().toString();
					PARAMETERS[2][0] = "CityID";
					PARAMETERS[2][1] = "-1";
					PARAMETERS[3][0] = "MobileNo";
					PARAMETERS[3][1] = "-1";

					SoapObject UpdateResult = null;
					UpdateResult = WS.ExecuteWebService1(
							WS.METHOD_UpdatePasswordCityMobileNo,
							WS.SOAP_ACTION_UpdatePasswordCityMobileNo,
							PARAMETERS);

					// Any non-null result counts as success and its contents are not inspected.
					// The local copy is updated so the next old-password check uses the new value.
					if (UpdateResult != null) {
						DatabaseHelper dhelp = new DatabaseHelper(
								getApplicationContext());
						UserDetailEntity ude = dhelp.getUSER_DETAIL();
						if (ude != null) {
							ude.PASSWORD = NP.getText().toString();
							dhelp.updateUSER_DETAIL(ude);
						}
						this.RetFlag = true;
					} else
						this.RetFlag = false;

				} catch (final Exception e) {
					this.RetFlag = false;
				}
			} catch (final Throwable t) {
				throw t;
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			if (this.dialog.isShowing())
				this.dialog.dismiss();
			// Success moves to NewHome. Failure is split by isOnline: when offline, a blocking
			// dialog also leads to NewHome; otherwise a toast leaves the user on this screen to
			// retry.
			if (this.RetFlag) {
				Toast.makeText(getApplicationContext(),
						"You have updatead your password successfully ..!",
						Toast.LENGTH_LONG).show();
				Intent profis = new Intent(getApplicationContext(),
						NewHome.class);
				startActivity(profis);
			} else {
				if (!isOnline()) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							context);
					builder1.setMessage(
							"Internet Service is not Available, Please Check It...!")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											Intent Main = new Intent(context,
													NewHome.class);
											context.startActivity(Main);
										}
									});

					AlertDialog alert11 = builder1.create();
					alert11.show();
				} else {
					Toast.makeText(getApplicationContext(),
							"Failed to update password. Please try again ..!",
							Toast.LENGTH_LONG).show();
					this.dialog.dismiss();
				}
			}
		}
	}

	/**
	 * Binds the fields to views of the activity_change_password layout set in onCreate, so it must
	 * run after setContentView.
	 */
	public void Initialize() {
		OP = (EditText) findViewById(R.id.editText1);
		NP = (EditText) findViewById(R.id.editText2);
		CNP = (EditText) findViewById(R.id.editText3);
		btnMenu = (Button) findViewById(R.id.ImgBtnHomeCP);
		btnChangePWD = (Button) findViewById(R.id.button2);
		btnBack = (Button) findViewById(R.id.ImgBtnBackCP);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.change_password, menu);
		return true;
	}

}

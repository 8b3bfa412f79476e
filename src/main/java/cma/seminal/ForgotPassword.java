/*
 * Resets a citizen's password in two steps over the KIOSK web service. SendOTPTask looks up the
 * typed mobile number with GetUserDetailsByMobileNo and, when it finds a registration, calls
 * SendOTPToCitizen. Only on success does it save the number and registration ID in MobileNo and
 * RegID and show layoutChangePassword. ChangePasswordTask then verifies the typed OTP against
 * MobileNo and sends the new password under RegID with UpdatePasswordCityMobileNo. It copies the
 * password into the stored user when that user is the same registration, and then opens LogIn.
 * Each step reports a failure in a Toast and leaves the screen as it was.
 */
package cma.seminal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Lets a registered citizen set a new password. The mobile number finds the citizen and an OTP is
 * sent to it by SMS; the OTP typed with the new password lets the password be changed, and LogIn
 * opens.
 */
public class ForgotPassword extends Activity {
	EditText txtMobileNo, txtOTP, NP, CNP;
	Button btnSendOTP, btnChangePWD;
	LinearLayout layoutChangePassword;
	// Set when the OTP is sent, so the second step uses the number the OTP went to.
	String MobileNo = "", RegID = "";
	KIOSK WS = new KIOSK();
	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws; together with
		// the flags it gives a full-screen window with no title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_forgot_password);

		// Views are found before the listeners are set, because both listeners read them.
		Initialize();

		btnSendOTP.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isOnline()) {
					// The number is trimmed before the length check and before it is sent, so "
					// 0123456789 " passes as ten characters; only the length is checked here.
					if (txtMobileNo.getText().toString().trim().length() == 10) {
						new SendOTPTask(txtMobileNo.getText().toString().trim()).execute();
					} else {
						Toast.makeText(getApplicationContext(),
								"Enter 10 digit mobile number.", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Internet Service is not available, Please turn it on.",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		btnChangePWD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in this order: any empty field, then a mismatch, then the
				// network, so a single Toast names the first problem. The OTP is trimmed but the
				// passwords are not, so "abc" and "abc " count as different.
				if (txtOTP.getText().toString().trim().length() == 0
						|| NP.getText().toString().length() == 0
						|| CNP.getText().toString().length() == 0) {
					Toast.makeText(getApplicationContext(), "All fields are mandatory..",
							Toast.LENGTH_LONG).show();
				} else if (!CNP.getText().toString().equals(NP.getText().toString())) {
					Toast.makeText(getApplicationContext(),
							"Confirmed password has to be same as new password",
							Toast.LENGTH_LONG).show();
				} else if (!isOnline()) {
					Toast.makeText(getApplicationContext(),
							"Internet Service is not available, Please turn it on.",
							Toast.LENGTH_LONG).show();
				} else {
					// The task reads MobileNo and RegID from the first step, not from the mobile
					// number field.
					new ChangePasswordTask().execute();
				}
			}
		});
	}

	public void Initialize() {
		txtMobileNo = (EditText) findViewById(R.id.editTextMobileNo);
		btnSendOTP = (Button) findViewById(R.id.btnSendOTP);
		layoutChangePassword = (LinearLayout) findViewById(R.id.layoutChangePassword);
		txtOTP = (EditText) findViewById(R.id.editTextOTP);
		NP = (EditText) findViewById(R.id.editTextNewPassword);
		CNP = (EditText) findViewById(R.id.editTextConfirmPassword);
		btnChangePWD = (Button) findViewById(R.id.btnChangePassword);
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
			return true;
		else
			return false;
	}

	@Override
	public void onBackPressed() {
		// Back always returns to LogIn, and finish removes this screen so that back from LogIn
		// does not return here.
		Intent i = new Intent(ForgotPassword.this, LogIn.class);
		startActivity(i);
		finish();
	}

	/**
	 * Finds the citizen by the mobile number and has an OTP sent to it; on success the second
	 * step is shown.
	 */
	private class SendOTPTask extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog dialog = new ProgressDialog(ForgotPassword.this);
		String Number, RegistrationID;
		String Message = "";
		boolean RetFlag = false;

		SendOTPTask(String number) {
			Number = number;
		}

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage("Please wait we are sending the OTP ...");
			// The dialog can't be cancelled, so the user can't start another request while this
			// one runs.
			this.dialog.setCancelable(false);
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// This single MobileNo criterion is used for both the lookup and the OTP request.
				String[][] Parameter = new String[1][2];
				Parameter[0][0] = "MobileNo";
				Parameter[0][1] = Number;
				SoapObject result = WS.ExecuteWebService(WS.METHOD_GetUserDetailsByMobileNo,
						WS.SOAP_ACTION_GetUserDetailsByMobileNo, Parameter);
				if (result == null) {
					Message = "Server Error Please Try Again!!";
				} else if (result.getProperty("RegistrationID").toString().equals("0")) {
					Message = "This mobile no is not registered..!";
				} else {
					RegistrationID = result.getProperty("RegistrationID").toString();
					SoapPrimitive SoapResult = WS.ExecuteWebServiceSoapPrimitive(
							WS.METHOD_SendOTPToCitizen, WS.SOAP_ACTION_SendOTPToCitizen, Parameter);
					if (SoapResult == null) {
						Message = "Server Error Please Try Again!!";
					} else if (SoapResult.toString().equals("false")) {
						Message = "OTP Not Generated!!Please Try Again";
					} else {
						RetFlag = true;
					}
				}
			} catch (Exception e) {
				// Any exception in either call gives the server error message.
				Message = "Server Error Please Try Again!!";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (this.dialog.isShowing())
				this.dialog.dismiss();
			if (RetFlag) {
				// The activity's fields are set here, on the main thread and only on success, so a
				// failed retry keeps the number from the last OTP that was sent.
				MobileNo = Number;
				RegID = RegistrationID;
				layoutChangePassword.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(),
						"You Will Shortly Receive an OTP Message, enter it with your new password",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Verifies the OTP for the number it was sent to, then stores the new password.
	 */
	private class ChangePasswordTask extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog dialog = new ProgressDialog(ForgotPassword.this);
		String Message = "";
		boolean RetFlag = false;

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage("Please wait we are updating your password ...");
			this.dialog.setCancelable(false);
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String[][] param = new String[2][2];
				param[0][0] = "MobileNo";
				param[0][1] = MobileNo;
				param[1][0] = "OTP";
				param[1][1] = txtOTP.getText().toString().trim();
				SoapPrimitive SoapResult = WS.ExecuteWebServiceSoapPrimitive(
						WS.METHOD_VerifyOTPForCitizen, WS.SOAP_ACTION_VerifyOTPForCitizen, param);
				if (SoapResult == null) {
					Message = "Server Error Please Try Again!!";
				} else if (SoapResult.toString().equals("false")) {
					Message = "OTP Verification Failed!!";
				} else {
					// RegisterNo and Password carry the change, while CityID and MobileNo are both
					// sent as "-1".
					String[][] PARAMETERS = new String[4][2];
					PARAMETERS[0][0] = "RegisterNo";
					PARAMETERS[0][1] = RegID;
					PARAMETERS[1][0] = "Password";
					PARAMETERS[1][1] = NP.getText().toString();
					PARAMETERS[2][0] = "CityID";
					PARAMETERS[2][1] = "-1";
					PARAMETERS[3][0] = "MobileNo";
					PARAMETERS[3][1] = "-1";
					SoapObject UpdateResult = WS.ExecuteWebService1(
							WS.METHOD_UpdatePasswordCityMobileNo,
							WS.SOAP_ACTION_UpdatePasswordCityMobileNo, PARAMETERS);
					// Any non-null reply counts as the password having been changed.
					if (UpdateResult != null) {
						// The stored user of this device keeps the new password too, as
						// UserLogoutActivity checks the password against it.
						DatabaseHelper dhelp = new DatabaseHelper(getApplicationContext());
						UserDetailEntity ude = dhelp.getUSER_DETAIL();
						// RegistrationID is turned into text before the comparison, so a stored 42
						// matches a RegID of "42"; a different stored user, or none, is left
						// unchanged.
						if (ude != null && String.valueOf(ude.RegistrationID).equals(RegID)) {
							ude.PASSWORD = NP.getText().toString();
							dhelp.updateUSER_DETAIL(ude);
						}
						RetFlag = true;
					} else {
						Message = "Failed to update password. Please try again ..!";
					}
				}
			} catch (Exception e) {
				// Any exception, in verification or in the update, gives the update-failed
				// message.
				Message = "Failed to update password. Please try again ..!";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (this.dialog.isShowing())
				this.dialog.dismiss();
			if (RetFlag) {
				Toast.makeText(getApplicationContext(),
						"Your password has been changed, please log in with the new password",
						Toast.LENGTH_LONG).show();
				// After success LogIn opens and this screen finishes, the same as on back.
				Intent login = new Intent(getApplicationContext(), LogIn.class);
				startActivity(login);
				finish();
			} else {
				Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_LONG).show();
			}
		}
	}
}

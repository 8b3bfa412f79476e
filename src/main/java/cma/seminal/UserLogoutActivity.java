/*
 * Login screen for a user whose details are already stored locally. The typed password is checked
 * against the local user record, and then LoginTask fetches the account by mobile number from the
 * SOAP service. It resolves the per-city module URLs and writes a rebuilt user record to the
 * database, clearing local data when the city differs. A Timer tick is handed to a main-thread
 * Handler to rotate the slide-show image. The other two links lead to the password-recovery and
 * registration screens.
 */
package cma.seminal;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapObject;

public class UserLogoutActivity extends Activity {
	EditText Password;
	Button LogIn;
	TextView ForgotPass, NewUser;
	String PASSWORD = null,MOBILENO=null;
	/**
	 * These static URL strings are filled by LoginTask from the comma-separated OTHERS module
	 * value. Because they are static, every instance shares them and they keep their values after
	 * this activity finishes.
	 */
	public static String ApplicationURL = "", ImageAURL = "",
			OTHERSURL = "", AllINONEGrievanceAndOthersURL = "", GRIURL = "",
			OasisURL = "", OPSURL = "", UGDURL = "", WTAXURL = "", CityName = "", ID;
	public static ArrayList<String> OthersWards;
	public static ArrayList<String> WTAXWards, PTAXWards;
	String WTWARDS, PTWARDS, OWARDS, WWARDS, PWARDS, UGDTWARDS;
	public static ArrayList<String> LoadModules;
	String GetVersion;
	String Currentversion = cma.seminal.LogIn.Currentversion;
	String RegistrationID = null, FullName = null, EmailID = null, CityID = null,ProfileImage, MODULES;
	KIOSK WebService = new KIOSK(), WS = new KIOSK();
	SoapObject result = new SoapObject();	
	String WTAXCityURL, PTAXCityURL, UGDCityURL, PaymentLocationURL,
			PURL, UURL, WURL, CV, LV, IOURL, IURL, INWARDURL, HELPURL, OURL,ImageURL,OthersCityURL,AURL,PLURL;
	ImageView SlidingImage;
	/**
	 * CurrentImageIndex keeps growing, and taking it modulo this array's length keeps the lookup
	 * within these three images.
	 */
	private int[] IMAGE_IDS = { R.drawable.ss1, R.drawable.ss2, R.drawable.ss3 };
	Timer swipeTimer;
	public int CurrentImageIndex;	


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
 { super.onCreate(savedInstanceState);
requestWindowFeature(Window.FEATURE_NO_TITLE);  //Removing title bar
		
   	    getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_logout_screen);


  		Password = (EditText) findViewById(R.id.editText2);
		LogIn = (Button) findViewById(R.id.btnClose);
		ForgotPass = (TextView) findViewById(R.id.textView2);
		NewUser = (TextView) findViewById(R.id.newuser);
		// The Handler binds to the main thread that creates it, so work it runs may touch views.
		// The TimerTask below runs on the Timer's own thread and must not touch them.
		final Handler mHandler = new Handler();
		final Runnable mUpdateResult = new Runnable() { public void run() { 
				AnimatedandSlideShow(); } }; // Animation handler
		swipeTimer = new Timer();
		// The first image change comes 1000 ms after creation, then one every 8000 ms.
		swipeTimer.scheduleAtFixedRate(new TimerTask() { public void run() {
			mHandler.post(mUpdateResult); }	}, 1000, 8000); 
	
		LogIn.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// Connectivity is checked first, so when offline neither the password nor the
				// database is read.
				if (isOnline())
				{
				DatabaseHelper db = new DatabaseHelper(
							getApplicationContext());
					UserDetailEntity UD = new UserDetailEntity();
					UD = db.getUSER_DETAIL();
					if(Password.getText().toString().trim().length()>0){
						// The comparison is exact and case-sensitive after trimming, against the
						// password stored in the local record.
						if(UD.PASSWORD.equals(Password.getText().toString().trim())){
							// The record is marked logged in before the task runs. If the task
							// fails, onPostExecute sets hasLoggedIn back to "false".
							UD.hasLoggedIn="true";
							db.updateUSER_DETAIL(UD);
							new LoginTask().execute();
						}
						else
						{
							Toast.makeText(UserLogoutActivity.this, "Wrong Password,Please Enter Correct Password!!", Toast.LENGTH_SHORT).show();	
						}
					}
					else{
						Toast.makeText(UserLogoutActivity.this, "Please Enter Password!!", Toast.LENGTH_SHORT).show();	
					}
		}
		else{
			Toast.makeText(UserLogoutActivity.this, "Please Check Your Internet Connection!!", Toast.LENGTH_SHORT).show();	
			}
			}

		});

		ForgotPass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(UserLogoutActivity.this, ForgotPassword.class);
				startActivity(i);
				// Finishing takes this screen off the back stack, so leaving ForgotPassword does
				// not return here.
				finish();

			}
		});
		
		NewUser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseHelper db = new DatabaseHelper(UserLogoutActivity.this);
				UserDetailEntity UEE = db.getUSER_DETAIL();
					// The NewUser flag is set, and LogIn opened, only when a local user row
					// exists. This screen is not finished, so it stays on the back stack.
					if (UEE != null) {
						UEE.NewUser="true";
						db.updateUSER_DETAIL(UEE);
						Intent i = new Intent(UserLogoutActivity.this, LogIn.class);
						startActivity(i);
						}
						
					}
		});



	}// end of onCreate()
	
	/**
	 * Returns true only when there is an active network that reports itself connected. This does
	 * not show that the service is reachable.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}// end of is Online()
	/**
	 * For example, with CurrentImageIndex at 4, 4 % 3 = 1 selects ss2 and the index becomes 5. The
	 * fade_in animation replays on every change.
	 */
	private void AnimatedandSlideShow() {

		SlidingImage = (ImageView) findViewById(R.id.ImgSlideShow);
		SlidingImage.setImageResource(IMAGE_IDS[CurrentImageIndex
				% IMAGE_IDS.length]);
		CurrentImageIndex++;
		Animation rotateimage = AnimationUtils.loadAnimation(this,
				R.anim.fade_in); 
		SlidingImage.startAnimation(rotateimage);
	}// end ofAnimatedandSlideShow()

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks, so no more image updates are posted once the activity is
		// destroyed.
		swipeTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Back goes to the home screen instead of finishing, so this activity stays in its task.
	 */
	@Override
	public void onBackPressed() {

		Intent a = new Intent(Intent.ACTION_MAIN);
		a.addCategory(Intent.CATEGORY_HOME);
		a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(a);
	}
	/**
	 * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a worker
	 * thread. Uflag carries the outcome from the worker to onPostExecute.
	 */
	private class LoginTask extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog dialog = new ProgressDialog(UserLogoutActivity.this);
		/**
		 * Uflag stays false when offline, when the result is null, when RegistrationID is "0", and
		 * on any exception.
		 */
		boolean Uflag = false;
		SoapObject result = new SoapObject();

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage("Logging in...");
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.setCancelable(false);
			this.dialog.show();
		}

		@Override
		protected Void doInBackground(Void... args) {
			try {
				DatabaseHelper db = new DatabaseHelper(getApplicationContext());
				UserDetailEntity UD = new UserDetailEntity();
				UD = db.getUSER_DETAIL();
				// Connectivity is checked again because the network can drop between the click and
				// this background run.
				if (isOnline()) {
					String[][] Parameter = new String[1][2];
					Parameter[0][0] = "MobileNo";
					Parameter[0][1] = UD.MOBILENO;
					result = WebService.ExecuteWebService(
							WebService.METHOD_GetUserDetailsByMobileNo,
							WebService.SOAP_ACTION_GetUserDetailsByMobileNo,
							Parameter);
					// A RegistrationID of "0" is treated as a failed login. If a property is
					// missing, getProperty throws and the catch below handles it.
					if (result != null && !result.getProperty("RegistrationID").toString().equals("0")) {
						CityID = result.getProperty("CityId").toString();
						WTAXCityURL = WS.GetCityURLByModuleName(CityID,"WATER CHARGE");
						PTAXCityURL = WS.GetCityURLByModuleName(CityID,"PROPERTY TAX");
						UGDCityURL = WS.GetCityURLByModuleName(CityID,"UGD CHARGE");
						OthersCityURL = WS.GetCityURLByModuleName(CityID,"OTHERS");
						INWARDURL = WS.GetCityURLByModuleName(CityID,"INWARD APP. STATUS");
						HELPURL = WS.GetCityURLByModuleName(CityID,"EMERGENCY HELPLINE");
						ImageURL = WS.GetCityURLByModuleName(CityID,"IMAGE URL");
						AllINONEGrievanceAndOthersURL = WS.GetCityURLByModuleName(CityID,"OTHERS");
						// Each comma part is matched by substring, and the first matching branch
						// wins. Parts that match nothing are ignored, and a key with no match
						// keeps its previous static value. For example,
						// "a/kiosk,b/GrievanceImages" sets ApplicationURL and ImageAURL and leaves
						// OTHERSURL unchanged.
						for (String URLS : AllINONEGrievanceAndOthersURL.split(",")) {
							if (URLS.toString().contains("mobilestaticInformation")) {
								OTHERSURL = URLS;
							} else if (URLS.toString().contains("kiosk")) {
								ApplicationURL = URLS;
							} else if (URLS.toString().contains("GrievanceImages")) {
								ImageAURL = URLS;
							}
						}// end of for
						GetVersion = WS.GetVersion(Currentversion);
						
						// The record is rebuilt from a fresh entity, so every field comes from the
						// service response or the URLs resolved above. This includes the password,
						// which replaces the locally stored one.
						UD = new UserDetailEntity();
						UD.hasLoggedIn="true";
						// A non-numeric RegistrationID throws NumberFormatException, which the
						// outer catch turns into a failed login.
						UD.RegistrationID = Integer.parseInt(result.getProperty(
								"RegistrationID").toString());
						UD.PASSWORD = result.getProperty("Password").toString();
						UD.FullName = result.getProperty("FullName").toString();
						UD.EmailID = result.getProperty("EmailID").toString();
						UD.MOBILENO = result.getProperty("MobileNo").toString();
						UD.CityID = result.getProperty("CityId").toString();
						UD.CityName = result.getProperty("CityName").toString();
						UD.ProfileImage = result.getProperty("ProfileImage").toString();
						UD.AURL = ApplicationURL;
						UD.IURL = ImageAURL;
						UD.OURL = OTHERSURL;
						UD.LV = GetVersion;
						UD.CV = Currentversion;
						UD.WURL = WTAXCityURL;
						UD.PURL = PTAXCityURL;
						UD.UURL = UGDCityURL;
						UD.PLURL = PaymentLocationURL;
						UD.IOURL = INWARDURL;
						UD.BRURL = WS.GetCityURLByModuleName(CityID, "BUILDING RENT");
						UD.EHURL = HELPURL;
						UD.OTPVerification ="false";
						UD.NewUser="false";
						UD.ImageURL = ImageURL;
						UserDetailEntity UEE = new UserDetailEntity();
						UEE = db.getUSER_DETAIL();
						// The four branches cover every combination of same or different
						// registration id and same or different city. Same user and city updates
						// the record in place. A changed city wipes all local data, reseeds the
						// default tables and inserts the record. A different user in the same city
						// replaces only the user row.
						if (db.getUSER_DETAIL() != null) {
							if (UD.RegistrationID == UEE.RegistrationID
									&& UD.CityID.equalsIgnoreCase(UEE.CityID)) {
								db.updateUSER_DETAIL(UD);
							} 
							else if (UD.RegistrationID == UEE.RegistrationID 
									&& UD.CityID.equalsIgnoreCase(UEE.CityID)== false) {
								// This app's shown notifications are cleared before deleteAllData
								// removes the local data.
								NotificationManager notificationManager = (NotificationManager) UserLogoutActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
								notificationManager.cancelAll();
								db.deleteAllData();
								db.insertDefaultRecordsForTABLE_DB_STATUS();
								db.insertDefaultRecordsForTABLE_STATUSTable();
								db.insertDefaultRecordsForSYNC_HISTORYTable();
								db.insertUSER_DETAIL(UD);
							}
							else if (UD.RegistrationID != UEE.RegistrationID
									&& UD.CityID.equalsIgnoreCase(UEE.CityID)) {
								db.deleteUSER_DETAIL();
								db.insertUSER_DETAIL(UD);
							} 
							else if (UD.RegistrationID != UEE.RegistrationID
									&& UD.CityID.equalsIgnoreCase(UEE.CityID) == false) {
								NotificationManager notificationManager = (NotificationManager) UserLogoutActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
								notificationManager.cancelAll();
								db.deleteAllData();
								db.insertDefaultRecordsForTABLE_DB_STATUS();
								db.insertDefaultRecordsForTABLE_STATUSTable();
								db.insertDefaultRecordsForSYNC_HISTORYTable();
								db.insertUSER_DETAIL(UD);
							}					
							// Uflag is set only as the last step of each success path, so an
							// exception in any database call leaves it false.
							Uflag=true;
						} else {
							// With no stored row there is nothing to compare against, so the
							// record is simply inserted.
							db.insertUSER_DETAIL(UD);
							Uflag=true;
							
						}
					} else if (result!=null && result.getProperty("RegistrationID").toString().equals("0")) {
						
						Uflag=false;
						
					}
				}
			} catch (Exception e) {
				// Service, parsing and database errors are all logged and swallowed here. The user
				// then sees only the generic failure toast.
				Log.d("User Details Exception", "User Details Exception:"+ e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed only if it is still showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// On success NewHome opens and this screen finishes. On failure the stored hasLoggedIn
			// is reset, undoing the write made in the click handler.
			if(Uflag)
			{	
			Intent it = new Intent(UserLogoutActivity.this,NewHome.class);
			startActivity(it);
			finish();
			}
			else
			{
			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			UserDetailEntity UD = db.getUSER_DETAIL();
			if (UD != null) {
				UD.hasLoggedIn="false";
				db.updateUSER_DETAIL(UD);
			}
			Toast.makeText(UserLogoutActivity.this, "Login Failed,Please Try Again!!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

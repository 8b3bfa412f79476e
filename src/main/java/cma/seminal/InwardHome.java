/*
 * Fills a full-screen detail page for one inward number. onCreate sets every field to "-" and
 * checks the network, then starts LoadIASDataTask. The task's background step calls the
 * GetInwardDetailsByInwardNo SOAP method through the activity's KIOSK object, and its post step
 * copies the result's properties into the TextViews. The activity and the task share the view
 * fields and InwardNo, so the views must be bound before the task is started. A user-detail call
 * follows only when the record's MemberId is not "0". An empty response or a failing lookup ends
 * in an alert dialog instead of filled fields, while the menu button always opens NewHome.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;

/**
 * Shows one inward record. Reads the "IASNo" and "From" extras. "From" decides where Back and the
 * back key go: "InwardSearch", "Home", "Notifications" or "MyNewApp" (the tax search screen).
 */
public class InwardHome extends Activity{

	/**
	 * Used only when isOnline reports no connection.
	 */
	PopUpClass PUC = new PopUpClass(this);
	 /**
	  * Alias of this activity, used as the Context for the error dialogs and the task's
	  * ProgressDialog.
	  */
	 private final Context context = this;
	TextView InwardNumber, ApplicantAddress, MobileNumber, ApplicantName, ApplicationType, DepartmentName, DesignationName, StaffName, FileStatus, Status;
	/**
	 * Both SOAP calls of the task go through this one instance, which is why the task sets its URL
	 * before each call.
	 */
	KIOSK WS = new KIOSK();
	String InwardNo, From;
	
	Button BtnBack, BtnMenu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView adds content, so this order
		// cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_inward_home);
			
			try {
				// Runs before the task so the views exist and show "-" until onPostExecute
				// replaces them.
				InitializeValues();
				InwardNo = getIntent().getStringExtra("IASNo");
				From = getIntent().getStringExtra("From");
				// With no connection only the popup is shown, and the fields keep "-"; the buttons
				// below are still wired.
				if (!isOnline()) {
					PUC.InternetServiceNotAvailbale();
				} else {
					// The number goes to the task's constructor, but the request itself reads this
					// activity's InwardNo field, which holds the same value.
					new LoadIASDataTask(InwardNo).execute();
				}
				
				BtnBack.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Any "From" value other than the four below does nothing on tap.
							if (From.equalsIgnoreCase("InwardSearch")) {
								Intent intent = new Intent(InwardHome.this, InwardSearchHomeActivity.class);
								startActivity(intent);
							}else if (From.equalsIgnoreCase("Home")) {
								Intent intent = new Intent(InwardHome.this, InwardDetailsHomeNew.class);
								startActivity(intent);
							}else if (From.equalsIgnoreCase("Notifications")) {
								Intent intent = new Intent(InwardHome.this, TrackApplicationNotificationMessageListDisplay.class);
								startActivity(intent);
							}else if (From.equalsIgnoreCase("MyNewApp")) {
								startActivity(new Intent(InwardHome.this, TaxDetailsHomeNewActivity.class));
							}
						}
					});
				

				BtnMenu.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(InwardHome.this, NewHome.class);
							startActivity(intent);
						}
					});
				
			} catch (Exception e) {
				// Reached if any step above throws; OK cancels the dialog and opens
				// MyNewApplicationHome without finishing this activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Please Try Again.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						Intent inte = new Intent(InwardHome.this.context, MyNewApplicationHome.class);
						InwardHome.this.context.startActivity(inte);
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
		}
	}
	
	/**
	 * Binds the view fields and resets each bound one to "-", the same text onPostExecute uses for
	 * absent properties. A failure here shows its own "Please Try Again." dialog and returns
	 * normally to onCreate.
	 */
	private void InitializeValues() {
		try {
			InwardNumber = (TextView) findViewById(R.id.TextView02);
			ApplicantAddress = (TextView) findViewById(R.id.TextView04);
			MobileNumber = (TextView) findViewById(R.id.TextView06);
			ApplicantName = (TextView) findViewById(R.id.textView2);
			ApplicationType = (TextView) findViewById(R.id.textView4);
			DepartmentName = (TextView) findViewById(R.id.textView7);
			DesignationName = (TextView) findViewById(R.id.textView9);
			StaffName = (TextView) findViewById(R.id.textView11);
			Status = (TextView) findViewById(R.id.textView15);		
			BtnBack = (Button) findViewById(R.id.ImgBtnBackIO);
			BtnMenu = (Button) findViewById(R.id.ImgBtnHomeIO);
		
			ApplicantName.setText("-");
			ApplicationType.setText("-");
			DepartmentName.setText("-");
			DesignationName.setText("-");
			StaffName.setText("-");
			Status.setText("-");
			ApplicantAddress.setText("-");
			InwardNumber.setText("-");
			MobileNumber.setText("-");
		} catch (Exception e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Please Try Again.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					Intent inte = new Intent(InwardHome.this.context, MyNewApplicationHome.class);
					InwardHome.this.context.startActivity(inte);
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	/**
	 * True only when an active network exists and reports connected; a null NetworkInfo counts as
	 * offline.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.inward_home, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Both this and the Back button call From.equalsIgnoreCase, so the starting screen has to
		// put the "From" extra. Any other value leaves the back key doing nothing, because
		// super.onBackPressed is not called.
		if (From.equalsIgnoreCase("InwardSearch")) {
			Intent intent = new Intent(InwardHome.this, InwardSearchHomeActivity.class);
			startActivity(intent);
		}else if (From.equalsIgnoreCase("Home")) {
			Intent intent = new Intent(InwardHome.this, InwardDetailsHomeNew.class);
			startActivity(intent);
		}else if (From.equalsIgnoreCase("Notifications")) {
			Intent intent = new Intent(InwardHome.this, TrackApplicationNotificationMessageListDisplay.class);
			startActivity(intent);
		 }else if (From.equalsIgnoreCase("MyNewApp")) {
			startActivity(new Intent(InwardHome.this, TaxDetailsHomeNewActivity.class));
		 }
		}
	
	/**
	 * A fresh instance is made for each execute. Its fields carry the SOAP results from
	 * doInBackground to onPostExecute, and FLAG picks the branch onPostExecute takes.
	 */
	private class LoadIASDataTask extends AsyncTask<String, Void, Void>{
		
		private final ProgressDialog Pdialog = new ProgressDialog(
				InwardHome.this.context);
		boolean FLAG = false;
		/**
		 * All results start as empty SoapObjects, so a step that is skipped or throws leaves an
		 * object with no properties rather than null.
		 */
		SoapObject resultDisp = new SoapObject();
			SoapObject resultByUserId = new SoapObject();
			SoapObject resultByUserIdSub = new SoapObject();
		SoapObject resultDisp1 = new SoapObject();
		String InwardId1 = "";
		/**
		 * Read when the task is constructed in onCreate, on the UI thread; user.PURL is the
		 * service URL handed to SetURL before each call.
		 */
		DatabaseHelper db = new DatabaseHelper(InwardHome.this);
		UserDetailEntity user = db.getUSER_DETAIL();

		LoadIASDataTask(String InwardNo){
			 this.InwardId1 = InwardNo;
		 }
		
		@Override
		protected void onPreExecute() {
			this.Pdialog.setTitle("Please wait...");
			this.Pdialog.setMessage("Searching......");
			this.Pdialog.setCanceledOnTouchOutside(false);
			this.Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// One parameter row, {"InwardNo", number}; the KIOSK call takes its parameters as such
			// name/value rows.
			String ar1[][] = new String[1][2];
			ar1[0][0] = "InwardNo";
			ar1[0][1] = InwardNo;

			WS.SetURL(user.PURL);
			this.resultDisp = WS.ExecuteWebServiceForCity1(
					WS.METHOD_GetInwardDetailsByInwardNo,
					WS.SOAP_ACTION_GetInwardDetailsByInwardNo, ar1);

			// FLAG turns true as soon as the outer response has any property, before the inner
			// result is checked. A response whose inner lookup fails therefore still reaches the
			// filling step in onPostExecute.
			if (this.resultDisp != null
					&& this.resultDisp.getPropertyCount() > 0) {
				this.FLAG = true;
				try {
				// The inner object is the "GetInwardDetailsByInwardNoResult" property. If
				// getProperty or the cast throws, resultDisp1 keeps its empty initial value.
				this.resultDisp1 = (resultDisp != null) ? (SoapObject) resultDisp
						.getProperty("GetInwardDetailsByInwardNoResult")
						: null;
						// A MemberId of "0" skips the second call entirely.
						if (this.resultDisp1 != null
								&& !this.resultDisp1.getProperty("MemberId")
										.toString().equalsIgnoreCase("0")) {

							String ar2[][] = new String[1][2];
							ar2[0][0] = "UserId";
							ar2[0][1] = this.resultDisp1.getProperty("MemberId").toString();
							WS.SetURL(user.PURL);
							this.resultByUserId = WS.ExecuteWebServiceForCity1(
									WS.METHOD_GetUserDetailsByUserId,
									WS.SOAP_ACTION_GetUserDetailsByUserId, ar2);
							if (this.resultByUserId != null
									&& this.resultByUserId.getPropertyCount() > 0) {
										// Only the inner "GetUserDetailsByUserIdResult" object is
										// kept; onPostExecute fills the screen from resultDisp1
										// alone.
										this.resultByUserIdSub = (this.resultByUserId != null) ? (SoapObject) this.resultByUserId
								.getProperty("GetUserDetailsByUserIdResult")
								: null;
									}

						}
				} catch (Exception e) {
					// A missing property is reported by onPostExecute.
				}
			} else {
				this.FLAG = false;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The progress dialog is closed before either branch, so it never stays over the alert
			// or the filled fields.
			if (this.Pdialog.isShowing()) this.Pdialog.dismiss();
			if (this.FLAG == true) {
				try {
					// Each field takes its property's string unless that string equals
					// "anyType{}", which is treated as empty; an ApplicantAddress of "anyType{}"
					// shows "-". Any property missing from resultDisp1 makes the lookup throw and
					// jumps to the catch below.
					InwardNumber.setText((!(this.resultDisp1.getPropertyAsString("InwardId")).equals("anyType{}")) ? this.resultDisp1.getPropertyAsString("InwardId") : "-");
					ApplicantAddress.setText((!(this.resultDisp1.getPropertyAsString("ApplicantAddress")).equals("anyType{}")) ? this.resultDisp1.getPropertyAsString("ApplicantAddress") : "-");
					// The mobile field is filled from the "CFGNumber" property.
					MobileNumber.setText((!(this.resultDisp1.getPropertyAsString("CFGNumber")).equals("anyType{}")) ? this.resultDisp1.getPropertyAsString("CFGNumber") : "-");
					ApplicantName.setText((!(this.resultDisp1.getPropertyAsString("ApplicantName")).equals("anyType{}")) ? this.resultDisp1.getPropertyAsString("ApplicantName") : "-");
					ApplicationType.setText((!(this.resultDisp1.getPropertyAsString("ApplicationName")).equals("anyType{}")) ? this.resultDisp1.getPropertyAsString("ApplicationName") : "-");
					DepartmentName.setText((!(this.resultDisp1.getPropertyAsString("DeptName")).equals("anyType{}")) ? this.resultDisp1.getPropertyAsString("DeptName") : "-");
					DesignationName.setText((!(this.resultDisp1.getPropertyAsString("DesignationName")).equals("anyType{}")) ? this.resultDisp1.getPropertyAsString("DesignationName") : "-");
					StaffName.setText((!(this.resultDisp1.getPropertyAsString("MemberName")).equals("anyType{}")) ? this.resultDisp1.getPropertyAsString("MemberName") : "-");
				
						// StatusName is compared with "" and "anyType{}". When it is empty, the "-"
						// placeholder stays.
						if (!this.resultDisp1.getPropertyAsString("StatusName").equals("") && !this.resultDisp1.getPropertyAsString("StatusName").equals("anyType{}")) {
							Status.setText(this.resultDisp1.getPropertyAsString("StatusName"));
						}
				} catch (Exception e) {
					// onPostExecute already runs on the UI thread, so runOnUiThread runs this
					// Runnable at once.
					runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									context);
							alertDialogBuilder.setTitle("Problem In Service");
							alertDialogBuilder.setMessage("Search Again ");
							alertDialogBuilder.setPositiveButton("OK.",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,
												int arg1) {
												// OK opens the search screen, and this activity is
												// not finished.
												Intent i = new Intent(
												InwardHome.this,
												InwardSearchHomeActivity.class);
													startActivity(i);
										}
									});
							alertDialogBuilder.show();

						}
					});

				}

			}else { 
				// Reached when the outer response was null or had no properties.
				runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
						alertDialogBuilder.setTitle("Data Not Found");
						alertDialogBuilder.setMessage("Entered Tap does't Exists..!");
						alertDialogBuilder.setPositiveButton("Search Again OK.",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {

									}
								});
						alertDialogBuilder.show();

					}
				});
				// The toast is shown along with the dialog, not instead of it.
				Toast.makeText(InwardHome.this.getApplicationContext(), "Tap not found.. Try Again...!", Toast.LENGTH_LONG).show();
			}
		}
	}


}

/*
 * Takes an inward number from a text field and, on Search, runs SearchIASById, which calls the
 * GetInwardDetailsByInwardNo SOAP method through the activity's KIOSK object. A response with at
 * least one property counts as found. In that case onPostExecute stores the searched number in
 * InWardNo, and SendResult opens InwardHome with "From" set to "InwardSearch". Any other response
 * shows an "Invalid No." alert and leaves the screen as it is. Back, the back key and the menu
 * button start other screens without finishing this one.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;

public class InwardSearchHomeActivity extends Activity{

	
	EditText EtxtInwardNo;
	Button Search;
	String InWardNo;
	Button BtnBack, BtnMenu;
	
	KIOSK WS = new KIOSK();
	PopUpClass PUC = new PopUpClass(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_search_inward_application);
		
		EtxtInwardNo = (EditText) findViewById(R.id.edWtax);
		Search = (Button) findViewById(R.id.BtnPtaxSearch);
		BtnBack = (Button) findViewById(R.id.ImgBtnBackPH);
		BtnMenu = (Button) findViewById(R.id.ImgBtnHomePH);
		
		Search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both checks reject only the empty string; text made of spaces passes and is sent
				// as typed.
				if (!EtxtInwardNo.getText().toString().equalsIgnoreCase("") && EtxtInwardNo.getText().length() > 0) {
					if (!isOnline()) {
						PUC.InternetServiceNotAvailbale();
					} else {
						// The task keeps this text in InwardId1, so an edit to the field while the
						// search runs changes neither what is sent nor what is forwarded.
						new SearchIASById(EtxtInwardNo.getText().toString()).execute();
					}
				}
			}
		});
		
		BtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InwardSearchHomeActivity.this, InwardDetailsHomeNew.class);
				startActivity(intent);
			}
		});
		
		BtnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InwardSearchHomeActivity.this, NewHome.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Same test as in InwardHome, except that any exception here also counts as offline.
	 */
	public boolean isOnline() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected()) {
				return true;
			}
			return false;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Only reached with FLAG set, so the count is above zero there. The number passed on is
	 * the one that was searched, and InwardHome queries it again.
	 */
	public void SendResult(SoapObject resultDis) {
		if (resultDis.getPropertyCount() == 0) {
			Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();			
		} else {
			Intent i = new Intent(InwardSearchHomeActivity.this, InwardHome.class);
			 i.putExtra("IASNo", InWardNo);
			 i.putExtra("From", "InwardSearch");
			 startActivity(i);
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(InwardSearchHomeActivity.this, InwardDetailsHomeNew.class);
		startActivity(intent);
	}	

	/**
	 * Checks only that the response has properties; the inner result is not opened here, because
	 * InwardHome fetches and reads it again.
	 */
	private class SearchIASById extends AsyncTask<String, Void, Void>{

		private final ProgressDialog Pdialog = new ProgressDialog(
				InwardSearchHomeActivity.this);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();
		SoapObject resultDisp1 = new SoapObject();
		String InwardId1 = "";
		DatabaseHelper db = new DatabaseHelper(InwardSearchHomeActivity.this);
		/**
		 * Read when the task is constructed in the Search click handler, on the UI thread; PURL is
		 * the URL given to SetURL.
		 */
		UserDetailEntity user = db.getUSER_DETAIL();

		SearchIASById(String InwardNo){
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
			String ar1[][] = new String[1][2];
			ar1[0][0] = "InwardNo";
			// Sends the number captured at construction, not the field's current text.
			ar1[0][1] = InwardId1;

			WS.SetURL(user.PURL);
			this.resultDisp = WS.ExecuteWebServiceForCity1(
					WS.METHOD_GetInwardDetailsByInwardNo,
					WS.SOAP_ACTION_GetInwardDetailsByInwardNo, ar1);

			if (this.resultDisp != null
					&& this.resultDisp.getPropertyCount() > 0) {
				this.FLAG = true;
			} else {
				this.FLAG = false;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (this.Pdialog.isShowing()) this.Pdialog.dismiss();
			if (this.FLAG == true) {
				// SendResult reads the InWardNo field rather than taking the number as an
				// argument, so the field must be set first.
				InwardSearchHomeActivity.this.InWardNo = InwardId1;
				InwardSearchHomeActivity.this.SendResult(resultDisp);
				} else { 
				// Already on the UI thread, so the Runnable runs at once. OK only closes the
				// dialog, and the typed number stays in the field for correction.
				runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(InwardSearchHomeActivity.this);
						alertDialogBuilder.setTitle("Invalid No.");
						alertDialogBuilder.setMessage("Entered Inward No. does't Exists. Please enter valid Inward No. & Search Again");
						alertDialogBuilder.setPositiveButton("OK.",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										
									}
								});
						alertDialogBuilder.show();

					}
				});
			}
		}
	}

}

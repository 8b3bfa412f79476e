/*
 * Builds the payment home screen, choosing which of three payment buttons to show and which web
 * address each one opens. onCreate reads the city from the stored user detail. It takes the module
 * list and URLs from the local database when OPS_MODULES is flagged "TRUE" and has mode-0 rows,
 * and otherwise asks the KIOSK web service if a network is up. Either way the module names become
 * one comma-separated string for DisplayGriedview, which reveals the matching buttons. Each button
 * passes a title and its URL field to Payment_Website_Display_Activity.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class MPaymentHomeScreen extends Activity {
	
	/**
	 * PTAXCityURL, WTAXCityURL and UGDCityURL are set in onCreate from the database or the web
	 * service and are read by the button listeners only when clicked. CityId stays empty when no
	 * user detail is stored.
	 */
	String CityId = "";  String OthersCityURL, PTAXCityURL, WTAXCityURL, UGDCityURL, IOURL;
	
	Button BtnBack, BtnMenu, btnPTAX, btnWTAX, btnUGD;
	List<String> MODULES1 = new ArrayList<String>();
	
	/**
	 * Holds the module names as one comma-separated string. DisplayGriedview gets its own copy
	 * through its constructor.
	 */
	String replaced="";
	SoapObject resultDisp; 
	KIOSK WS = new KIOSK();
	String ModuleInString = "";
		
	PopUpClass PUC = new PopUpClass(this);
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.mpayment_home_screen_activity);
	        
	        // Every step below sits in one try block. An exception at any point skips the rest,
	        // including the wiring of the payment buttons, and ends in the PleaseTryAgain popup.
	        try {
	        
	        BtnBack = (Button) findViewById(R.id.ImgBtnBackGI);
			BtnMenu = (Button) findViewById(R.id.ImgBtnHomeGI);
			btnPTAX = (Button) findViewById(R.id.button4);
			btnWTAX = (Button) findViewById(R.id.button1);
			btnUGD = (Button) findViewById(R.id.button3);
			
			BtnBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent myIntent2 = new Intent(MPaymentHomeScreen.this,
							NewHome.class);
					startActivity(myIntent2);
				}
			});
			
			BtnMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent myIntent2 = new Intent(MPaymentHomeScreen.this,
							NewHome.class);
					startActivity(myIntent2);
				}
			});
			
			DatabaseHelper dbh = new DatabaseHelper(getApplicationContext());

			UserDetailEntity ude = dbh.getUSER_DETAIL();
			if (ude != null) {
				CityId = ude.CityID;
				OthersCityURL = ude.OURL;
				IOURL = ude.IOURL;
			}
			
			boolean SYNC_FLAG = false;
			ModuleInString = "";
	        replaced = "";
			
			DatabaseHelper dbhelper = new DatabaseHelper(getApplicationContext());
			String MODULE_STATUS = dbhelper.getTABLE_Status_Status_ByTablename("OPS_MODULES");			
			if(MODULE_STATUS.equals("TRUE")){				
				
				PTAXCityURL = dbhelper.getModulesByModuleName("PROPERTY TAX PAYMENT").URL;
				WTAXCityURL = dbhelper.getModulesByModuleName("WATER CHARGE PAYMENT").URL;
				UGDCityURL = dbhelper.getModulesByModuleName("UGD CHARGE PAYMENT").URL;
				
				List<OpsModuleEntity> apcd = dbhelper.getAllOpsModulesListByMode(0);
				if(apcd.size() > 0){
					Log.d("Load PTAX Modules", "From DB");
					for(OpsModuleEntity modules_Entity : apcd ){
						// Each name gets a trailing comma, for example "PROPERTY TAX PAYMENT,WATER
						// CHARGE PAYMENT,". String.split drops the empty last piece, so the
						// trailing comma adds no entry.
						ModuleInString += modules_Entity.ModuleName.toString()+",";
						replaced += modules_Entity.ModuleName.toString()+",";
					}
						
					Log.d("Load Sub Modules", "From DB");
			        new DisplayGriedview(replaced).execute();
			        
			        // The flag is set only when rows were found, and it is what keeps the web
			        // service path from running.
			        SYNC_FLAG = true;
				}
			}			
			
			// Also reached when OPS_MODULES is "TRUE" but has no mode-0 rows. In that case the
			// service results replace the URLs already read from the database.
			if(SYNC_FLAG == false){
				
				if (!isOnline()) {
					
					PUC.InternetServiceNotAvailbale();

				} else {
					
					// The payment URLs are asked for here, as OPS_MODULES is not read on this path.
					PTAXCityURL = WS.GetCityURLByModuleName(CityId, "PROPERTY TAX PAYMENT");
					WTAXCityURL = WS.GetCityURLByModuleName(CityId, "WATER CHARGE PAYMENT");
					UGDCityURL = WS.GetCityURLByModuleName(CityId, "UGD CHARGE PAYMENT");
					ArrayList<String> PTAXTable = WS.LoadModules(CityId);
					if(PTAXTable.toString()!= "[]") {
						Log.d("Load PTAX Modules", "From WS");
						ModuleInString = PTAXTable.toString();
						// ArrayList.toString gives "[A, B]", and stripping the brackets leaves "A,
						// B". The space after each comma is why DisplayGriedview trims every
						// piece.
						replaced = ModuleInString.replace("[", "").replace("]", "");
						
						Log.d("Load Sub Modules", "From WS");
						new DisplayGriedview(replaced).execute();
					} else {
						Log.d("Load PTAX Modules", "From WS");
						ModuleInString = WS.LoadModules(CityId).toString();
						replaced = ModuleInString.replace("[", "").replace("]", "");

						Log.d("Load Sub Modules", "From WS");
				        new DisplayGriedview(replaced).execute(); 
					}					
				}
			}
			
			// The listener reads PTAXCityURL at click time, so it sees the last value onCreate
			// stored.
			btnPTAX.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mainIntent = new Intent(MPaymentHomeScreen.this, Payment_Website_Display_Activity.class);
					mainIntent.putExtra("Title", "PROPERTY TAX");
					mainIntent.putExtra("URL", PTAXCityURL);
					MPaymentHomeScreen.this.startActivity(mainIntent);
					
				}
			});
			
			btnWTAX.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mainIntent = new Intent(MPaymentHomeScreen.this, Payment_Website_Display_Activity.class);
					mainIntent.putExtra("Title", "WATER CHARGE");
					mainIntent.putExtra("URL", WTAXCityURL);
					MPaymentHomeScreen.this.startActivity(mainIntent);
					
				}
			});
			
			btnUGD.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mainIntent = new Intent(MPaymentHomeScreen.this, Payment_Website_Display_Activity.class);
					mainIntent.putExtra("Title", "UGD CHARGE");
					mainIntent.putExtra("URL", UGDCityURL);
					MPaymentHomeScreen.this.startActivity(mainIntent);
					
				}
			});			
	        }catch(Exception e){
	        	Log.e("MPaymentHomeScreen", "Setup failed", e);
	        	PUC.PleaseTryAgain();
	        }
	    }
	
	/**
	 * Returns true only when ConnectivityManager reports an active network that is connected. Null
	 * network info gives false, and any exception shows the PleaseTryAgain popup and also gives
	 * false.
	 */
	public boolean isOnline() {
        try{
            ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        }
        catch (Exception e) {
				PUC.PleaseTryAgain();
		}
        return false;
    }
	
	
	/**
	 * doInBackground only checks the module string, and onPostExecute makes the UI changes on the
	 * main thread. The progress dialog shown in onPreExecute is dismissed by onPostExecute.
	 */
	private class DisplayGriedview extends AsyncTask<String, Void, Boolean> {

		private final ProgressDialog Pdialog = new ProgressDialog(MPaymentHomeScreen.this);	
		boolean FLAG = false;
		
		String replaced="";
		
		DisplayGriedview(String replaced){
			this.replaced = replaced;
		}

		@Override
		protected void onPreExecute() {
			// set message of the dialog
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Loading......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();

		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			// Only the literal text "null" counts as failure. An empty string still gives true and
			// simply matches no button.
			if (!replaced.equals("null")) {
				FLAG = true;
			} else {
				FLAG = false;
			}

			return FLAG;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// Results are applied only while the progress dialog is still showing. If the dialog
			// was already closed, no button changes and no alert appear.
			if (Pdialog.isShowing()) {
				if (success) {
					
					String[] aId = replaced.split(",");
					
					// Buttons are only made visible here, never hidden. Names that match none of
					// the three are ignored.
					for (int i=0; i<aId.length; i++) {
						
						if (aId[i].trim().equalsIgnoreCase("PROPERTY TAX PAYMENT")) {
							btnPTAX.setVisibility(View.VISIBLE);
						} else if (aId[i].trim().equalsIgnoreCase("WATER CHARGE PAYMENT")) {
							btnWTAX.setVisibility(View.VISIBLE);
						} else if (aId[i].trim().equals("UGD CHARGE PAYMENT")) {
							btnUGD.setVisibility(View.VISIBLE);
						}
						
					}					

				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									MPaymentHomeScreen.this);

							// set title
							alertDialogBuilder.setTitle("Sub Modules Not Assigned to this Module");							
							// set positive button
							alertDialogBuilder.setPositiveButton("OK.", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											
											
										}
									});
							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder.create();

							// show alert
							alertDialog.show();
						}
					});
				}

				Pdialog.dismiss();
			} // end if
		}
	}
}

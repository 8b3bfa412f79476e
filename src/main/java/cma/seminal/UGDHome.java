/*
 * Shows one UGD bill, looked up by sequence number. onCreate fills the views with "-" placeholders
 * and reads the stored user's service URLs. When the device reports a connection, it starts
 * LoadUGDSeqNoDataTask, which calls the SOAP service off the main thread and copies the returned
 * properties into the views. The URL goes into the static UGDCityURL and the identity views are
 * static, so other screens read them: the paid-history screen uses the URL, and the tabbed parent
 * reads SeqNo, OwnerName and PropNo when tagging. Those readers see real values only after this
 * activity's onCreate and its load have run.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class UGDHome extends Activity {
	String WTAXCityURL,PTAXCityURL;
	/**
	 * Static so that UGDPaisHistoryListDisplay calls the same service host. It stays null until an
	 * onCreate here finds a stored user, and each later instance overwrites it.
	 */
	static String UGDCityURL;
	/**
	 * Public and static so UGDHomeNewActivity can read the loaded values when tagging. Each
	 * InitializeValues call rebinds them to the newest instance's views.
	 */
	public static TextView SeqNo,WardNo,TapNo,ConsumerNo,PropNo,OwnerName,OwnerNameKannada,Address,MobileNo,PID;
	TextView BillPeriod,Arrears,Interest,Penalty,CurDMD,Total,Usage,NoOfTaps,TapSize,TapType,TapStatus;
	RelativeLayout TagThisProperty;
	String SeqNumber="";
	KIOSK WS=new KIOSK(); 
	/**
	 * Response of the last bill call. The task writes it on the background thread and
	 * onPostExecute reads it on the main thread; it starts null.
	 */
	SoapObject result;
	final Context context=this;
	String From,PV;
	PopUpClass PUC = new PopUpClass(this);
	ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ugdhome);
		try 
		{
			// Must run after setContentView, because it looks the views up in that layout. Running
			// it first also puts "-" in every view before any network result arrives.
			InitializeValues();
			From=getIntent().getStringExtra("From");
			PV=getIntent().getStringExtra("PV");
			// Kept only to hand back to WTaxGridListData on back navigation.
			valuesList = (ArrayList<HashMap<String, String>>)getIntent().getSerializableExtra("valuesList");
			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			UserDetailEntity user = db.getUSER_DETAIL();
			// Without a stored user the dialog wipes all local data on OK. Execution then stops
			// here and no load is started.
			if(user!=null)
			{
				WTAXCityURL=user.WURL;
				PTAXCityURL=user.PURL;
				// The WTAX and PTAX URLs are stored, but only the UGD one is used in this class.
				UGDCityURL=user.UURL;
			}
			else
			{
				AlertDialog.Builder adb = new AlertDialog.Builder(context);
		        adb.setMessage("Problem in Loading your Information, Please try Later...!")
		          .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		          {
		              public void onClick(DialogInterface dialog, int id) 
		              {
		                  dialog.cancel();
		                  DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		                  db.deleteAllData();
		                  Intent  ducntext= new Intent(context,TaxDetailsHomeNewActivity.class);
						  context.startActivity(ducntext);
		              }
		          });
		        AlertDialog alert = adb.create();
		        alert.show();
		        return;
			}
			// SEQNO is the lookup key sent to the service. It is read only after the user check
			// passes.
			SeqNumber=getIntent().getStringExtra("SEQNO");
			if(!isOnline())
			{
				// Offline, no task starts and every view keeps its "-" placeholder.
				PUC.InternetServiceNotAvailbale();
			}
			else
			{
				//Calling Async task to execute web service and get data
				new LoadUGDSeqNoDataTask().execute();	
			}
		} 
		catch (Exception e) 
		{
			AlertDialog.Builder adb = new AlertDialog.Builder(context);
	        adb.setTitle("Problem in Service")
	          .setCancelable(false).setPositiveButton("We will come back soon OK", new DialogInterface.OnClickListener() 
	          {
	              public void onClick(DialogInterface dialog, int id) 
	              {
	                  	Intent intent = new Intent(getApplicationContext(), TaxDetailsHomeNewActivity.class);
	         	        startActivity(intent);	
	              }
	          });
	        AlertDialog alert = adb.create();
	        alert.show();
		}
		
	}
	/**
	 * Returns true only when there is an active network that is connected. It says nothing about
	 * whether the service host answers.
	 */
	public boolean isOnline() 
	{
	    ConnectivityManager cm = (ConnectivityManager) 
	      getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) 
	    {
	        return true;
	    }
	    return false;
	}
	public void InitializeValues()
	{
		try 
		{
			SeqNo=(TextView)findViewById(R.id.textView4);
			WardNo=(TextView)findViewById(R.id.textView6);
			TapNo=(TextView)findViewById(R.id.textView8);
			ConsumerNo=(TextView)findViewById(R.id.textView10);
			PropNo=(TextView)findViewById(R.id.textView12);
			OwnerName=(TextView)findViewById(R.id.textView2);
			OwnerNameKannada=(TextView)findViewById(R.id.textView33);
			Address=(TextView)findViewById(R.id.textView14);
			MobileNo=(TextView)findViewById(R.id.textView16);
			PID=(TextView)findViewById(R.id.textView18);
			SeqNo.setText("-");
			WardNo.setText("-");
			TapNo.setText("-");
			ConsumerNo.setText("-");
			PropNo.setText("-");
			OwnerName.setText("-");
			OwnerNameKannada.setText("-");
			Address.setText("-");
			MobileNo.setText("-");
			PID.setText("-");
			BillPeriod=(TextView)findViewById(R.id.textView21);
			Arrears=(TextView)findViewById(R.id.textView23);
			Interest=(TextView)findViewById(R.id.textView25);
			Penalty=(TextView)findViewById(R.id.textView27);
			CurDMD=(TextView)findViewById(R.id.textView29);
			Total=(TextView)findViewById(R.id.textView31);
			BillPeriod.setText("-");
			Arrears.setText("-");
			Interest.setText("-");
			Penalty.setText("-");
			CurDMD.setText("-");
			Total.setText("-");
		} 
		catch (Exception e) 
		{
			PUC.PleaseTryAgain();
		}
	}
	/**
	 * Does not call super, so back never finishes this activity by itself. "WTAXGridListData"
	 * reopens the grid with the saved list and page value, "MyNewApp" opens
	 * TaxDetailsHomeNewActivity, and any other From value does nothing.
	 */
	public void onBackPressed()
	{
		if(From.equalsIgnoreCase("WTAXGridListData"))
		{
			Intent intent = new Intent(UGDHome.this, WTaxGridListData.class);
	          intent.putExtra("VALUELIST", valuesList);
	          intent.putExtra("PAGEVAL", PV);
	         startActivity(intent);	
		}
	 	else if(From.equalsIgnoreCase("MyNewApp"))
	 	{
	 		Intent intent = new Intent(UGDHome.this, TaxDetailsHomeNewActivity.class);
	 		startActivity(intent);
	 	}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ugdhome, menu);
		return true;
	}
	//AsyncTask
	//Async task to load the UGD bill details in background
	private class LoadUGDSeqNoDataTask extends AsyncTask<Void, Void, Void> 
	{
		// Progress Dialog
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG=false; 
		/**
		 * Three name/value pairs for the SOAP call, one per row: column 0 holds the parameter name
		 * and column 1 its value. They are filled in onPreExecute on the main thread, before
		 * doInBackground runs.
		 */
		String[][] Prm=new String[3][2];
		@Override
		protected void onPreExecute()
		{
			Pdialog.setMessage("Loading data.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
			Prm[0][0]="CityId";
			// CityId is always sent as the fixed string "101".
			Prm[0][1]="101";
			Prm[1][0]="SeqNo";
			Prm[1][1]=SeqNumber;
			Prm[2][0]="ModuleName";
			Prm[2][1]="UGD";
		}
		@Override
		protected Void doInBackground(Void... arg0) 
		{
			// Uses the URL captured in onCreate; the request itself runs here, off the main
			// thread.
			WS.SetURL(UGDCityURL);
			try 
			{
				result=WS.ExecuteWebServiceForCity(WS.METHOD_GetWTAXUGDBillDetailsBySeqNo, WS.SOAP_ACTION_GetWtaxBillBySeqNo, Prm);
			} 
			catch (SocketTimeoutException e) 
			{
				e.printStackTrace();
			}
			// A timeout is only logged and leaves result as it was, so on a first load it stays
			// null and FLAG becomes false. FLAG is how the outcome reaches onPostExecute.
			if(result!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			if (Pdialog.isShowing())
				Pdialog.dismiss();
			// The parameter named result shadows the activity field, hence the UGDHome.this.result
			// qualifier below. A property reading the literal "anyType{}" counts as empty:
			// identity fields then show "-" and amounts show "0". For example, Arrears "anyType{}"
			// displays 0, while Arrears "250" displays 250.
			if(FLAG)
			{
				SeqNo.setText((UGDHome.this.result.getPropertyAsString("SeqNo").equals("anyType{}")?"-":UGDHome.this.result.getPropertyAsString("SeqNo")));
				WardNo.setText((UGDHome.this.result.getPropertyAsString("WardNo").equals("anyType{}")?"-":UGDHome.this.result.getPropertyAsString("WardNo")));
				TapNo.setText((UGDHome.this.result.getPropertyAsString("TapNo").equals("anyType{}")?"-":UGDHome.this.result.getPropertyAsString("TapNo")));
				// ConsumerNo is not taken from the response, so it stays "-" after a load.
				ConsumerNo.setText("-");
				PropNo.setText((UGDHome.this.result.getPropertyAsString("PropertyNo").equals("anyType{}")?"-":UGDHome.this.result.getPropertyAsString("PropertyNo")));
				OwnerName.setText((UGDHome.this.result.getPropertyAsString("OwnerNameEng").equals("anyType{}")?"-":UGDHome.this.result.getPropertyAsString("OwnerNameEng")));
				OwnerNameKannada.setText((UGDHome.this.result.getPropertyAsString("OwnerFName").equals("anyType{}")?"-":UGDHome.this.result.getPropertyAsString("OwnerFName")));
				Address.setText((UGDHome.this.result.getPropertyAsString("Address").equals("anyType{}")?"-":UGDHome.this.result.getPropertyAsString("Address")));
				MobileNo.setText((UGDHome.this.result.getPropertyAsString("MobileNo").equals("anyType{}")?"-":UGDHome.this.result.getPropertyAsString("MobileNo")));
				PID.setText((UGDHome.this.result.getPropertyAsString("Pid").equals("anyType{}")?"-":UGDHome.this.result.getPropertyAsString("Pid")));
				Arrears.setText((UGDHome.this.result.getPropertyAsString("Arrears").equals("anyType{}")?"0":UGDHome.this.result.getPropertyAsString("Arrears")));
				Interest.setText((UGDHome.this.result.getPropertyAsString("Interest").equals("anyType{}")?"0":UGDHome.this.result.getPropertyAsString("Interest")));
				Penalty.setText((UGDHome.this.result.getPropertyAsString("Penalty").equals("anyType{}")?"0":UGDHome.this.result.getPropertyAsString("Penalty")));
				CurDMD.setText((UGDHome.this.result.getPropertyAsString("CurDMD").equals("anyType{}")?"0":UGDHome.this.result.getPropertyAsString("CurDMD")));
				Total.setText((UGDHome.this.result.getPropertyAsString("TotalAmount").equals("anyType{}")?"0":UGDHome.this.result.getPropertyAsString("TotalAmount")));
				BillPeriod.setText((UGDHome.this.result.getPropertyAsString("TaxYear").equals("anyType{}")?"-":UGDHome.this.result.getPropertyAsString("TaxYear")));
			}
			else
			{
				// The dialog cannot be dismissed without its button, which opens
				// TaxDetailsHomeNewActivity.
				AlertDialog.Builder adb = new AlertDialog.Builder(context);
		        adb.setTitle("Problem in Service")
		          .setCancelable(false).setPositiveButton("We will come back soon OK", new DialogInterface.OnClickListener() 
		          {
		              public void onClick(DialogInterface dialog, int id) 
		              {
		                  	Intent intent = new Intent(getApplicationContext(), TaxDetailsHomeNewActivity.class);
		         	        startActivity(intent);	
		              }
		          });
		        AlertDialog alert = adb.create();
		        alert.show();
			}
		}
	}
}

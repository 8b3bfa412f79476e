/*
 * Fetches and lists the demand and collection history of one water charge connection, keyed by the
 * SEQNO extra. onCreate checks connectivity and then runs LoadSeqNoDataTask. The task clears the
 * row list and shows a blocking progress dialog. It then calls the KIOSK SOAP method in the
 * background with a single seqno parameter and turns each returned child object into a map with
 * fixed keys. Back on the UI thread it binds WaterChargePaidHistoryListAdapter, or shows a toast
 * for an empty history or an alert when no response came. The task's FLAG carries the "got a
 * response" outcome from the background step to onPostExecute.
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
import android.widget.ListView;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WaterChargePaidHistoryActivity extends Activity {
	
	
	/**
	 * Keys for each history row's map. Two of them differ from the SOAP properties they are filled
	 * from, TotalConsuption and Colletction.
	 */
	public static String TAG_Demand="Demand";
	public static String TAG_Balance="Balance";
	public static String TAG_Collection="Collection";
	public static String TAG_BillPeriod="BillPeriod";
	public static String TAG_PrevReading="PrevReading";
	public static String TAG_PresentReading="PresentReading";
	public static String TAG_TotalConsumption="TotalConsumption";
	public static String TAG_MeterStatus="MeterStatus";
	
	
	
	ListView PaidHistory;
	KIOSK WS=new KIOSK();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_water_charge_paid_history_list_display);		
		try{
			// Without a network the popup is shown and no request is made, so the list stays
			// empty. Exceptions in this block are caught and ignored.
			SeqNumber=getIntent().getStringExtra("SEQNO");			
			PaidHistory=(ListView)findViewById(R.id.history);
			if (!isOnline()) {
				PUC.InternetServiceNotAvailbale();
			}else{ new LoadSeqNoDataTask().execute();}			
		}catch(Exception E){}				
	}

	
	/**
	 * Returns true only when an active network exists and reports itself connected. With no active
	 * network the info is null, so the result is false.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) {
	        return true;
	    }
	    return false;
	}
	 	 
	SoapObject result;
	String SeqNumber="";
	/**
	 * Filled on the background thread and read in onPostExecute. It is cleared in onPreExecute, so
	 * a repeated run does not add to old rows.
	 */
	public List<HashMap<String, String>> twitterList=new ArrayList<HashMap<String,String>>();
    WaterChargePaidHistoryListAdapter adapter;
	private class LoadSeqNoDataTask extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog Pdialog = new ProgressDialog(WaterChargePaidHistoryActivity.this);
        /**
         * A single name/value pair: the parameter name seqno and the sequence number from the
         * intent.
         */
        String [][]Prm=new String[1][2];
        boolean FLAG=false;
        
        @Override
        protected void onPreExecute() {
        	twitterList.clear();
        	Pdialog.setMessage("Loading data.. Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.setCancelable(false);
            Pdialog.show();
            Prm[0][0] ="seqno";
        	Prm[0][1] =SeqNumber;           
        }

        @Override
        protected Void doInBackground(Void... arg0) 
        {
        	// The endpoint is read from WTAXHOME's static WTAXCityURL at the moment the task runs.
        	WS.SetURL(WTAXHOME.WTAXCityURL);
        	try {
				result=WS.ExecuteWebServiceForCity(WS.METHOD_GetWTAXDCBDetailsforMeterAndFixed,WS.SOAP_ACTION_GetWTAXDCBDetailsforMeterAndFixed,Prm);
			} catch (SocketTimeoutException e1) {
				e1.printStackTrace();
			}
                  	
        	if(result!=null)
        	{
        		 for (int i = 0; i < result.getPropertyCount(); i++) {

                     // Each child property is read as a SoapObject row.
                     SoapObject SO = (SoapObject)result.getProperty(i);
                     HashMap<String, String> map = new HashMap<String, String>();
                     
                     
                     // Each field is stored as given unless it is empty or the text anyType{}
                     // (case ignored), which is stored as "-". So a PrevReading of 120 stays 120,
                     // while an empty one shows as -.
                     if(SO.getProperty("BillPeriod").toString().equalsIgnoreCase("anyType{}") || SO.getProperty("BillPeriod").toString().equalsIgnoreCase("")){map.put(TAG_BillPeriod, "-");}else{map.put(TAG_BillPeriod, SO.getProperty("BillPeriod").toString());}
                     if(SO.getProperty("PrevReading").toString().equalsIgnoreCase("anyType{}") || SO.getProperty("PrevReading").toString().equalsIgnoreCase("")){map.put(TAG_PrevReading, "-");}else{map.put(TAG_PrevReading, SO.getProperty("PrevReading").toString());}
                     if(SO.getProperty("PresentReading").toString().equalsIgnoreCase("anyType{}") || SO.getProperty("PresentReading").toString().equalsIgnoreCase("")){map.put(TAG_PresentReading, "-");}else{map.put(TAG_PresentReading, SO.getProperty("PresentReading").toString());}
                     if(SO.getProperty("TotalConsuption").toString().equalsIgnoreCase("anyType{}") || SO.getProperty("TotalConsuption").toString().equalsIgnoreCase("")){map.put(TAG_TotalConsumption, "-");}else{map.put(TAG_TotalConsumption, SO.getProperty("TotalConsuption").toString());}
                     if(SO.getProperty("Demand").toString().equalsIgnoreCase("anyType{}") || SO.getProperty("Demand").toString().equalsIgnoreCase("")){map.put(TAG_Demand, "-");}else{map.put(TAG_Demand, SO.getProperty("Demand").toString());}
                     if(SO.getProperty("Colletction").toString().equalsIgnoreCase("anyType{}") || SO.getProperty("Colletction").toString().equalsIgnoreCase("")){map.put(TAG_Collection, "-");}else{map.put(TAG_Collection, SO.getProperty("Colletction").toString());}
                     if(SO.getProperty("Balance").toString().equalsIgnoreCase("anyType{}") || SO.getProperty("Balance").toString().equalsIgnoreCase("")){map.put(TAG_Balance, "-");}else{map.put(TAG_Balance, SO.getProperty("Balance").toString());}     
                     if(SO.getProperty("MeterStatus").toString().equalsIgnoreCase("anyType{}") || SO.getProperty("MeterStatus").toString().equalsIgnoreCase("")){map.put(TAG_MeterStatus, "-");}else{map.put(TAG_MeterStatus, SO.getProperty("MeterStatus").toString());}
                     twitterList.add(map);
        		 }
        		// FLAG is true whenever a result came back, even with zero rows. This lets
        		// onPostExecute tell an empty history (toast) from no response (alert).
        		FLAG=true;
        	}else{
        		FLAG=false;
        	}
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed before either outcome, so it never stays over the list or
            // the alert.
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }
        	if(FLAG==true){
        	if(twitterList.size()>0){
	           adapter = new WaterChargePaidHistoryListAdapter(WaterChargePaidHistoryActivity.this,twitterList);
	           PaidHistory.setAdapter(adapter);
        	}else
        	{
        		Toast.makeText(WaterChargePaidHistoryActivity.this,"List is Empty", Toast.LENGTH_LONG).show();
        	} }else{
        			AlertDialog.Builder alertDialog = new AlertDialog.Builder(WaterChargePaidHistoryActivity.this);
        			alertDialog
        			.setTitle("Problem in Service")
        			.setCancelable(false)
        			.setPositiveButton("We will come back soon OK",new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog,
        					int id) {
        					Intent I=new Intent(getApplicationContext(),TaxDetailsHomeNewActivity.class);
		        			startActivity(I);
						}
					});
					AlertDialog alert = alertDialog.create();
					alert.show();
        		}        	
           }				
		}
	/**
	 * Although declared after the methods, it is initialised with the other fields when the
	 * activity is constructed, so it exists before onCreate uses it.
	 */
	PopUpClass PUC=new PopUpClass(this);
}

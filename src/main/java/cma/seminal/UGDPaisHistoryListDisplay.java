/*
 * Lists the paid history for one sequence number. onCreate reads SEQNO and, when the device is
 * online, starts LoadSeqNoDataTask. The task calls the fixed-charge DCB service, turns each child
 * of the response into a map of four display strings, and hands the list to
 * UGDChargePaidHistoryListAdapter. The service URL is the static UGDHome.UGDCityURL, so this
 * screen relies on UGDHome having read the stored user first.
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

public class UGDPaisHistoryListDisplay extends Activity {
	SoapObject result;
	/**
	 * Map keys for each history row. The task below puts values only under BillPeriod, Demand,
	 * Collection and Balance.
	 */
	public static String TAG_BillPeriod = "BillPeriod";
	public static String TAG_Demand = "Demand";
	public static String TAG_Collection = "Collection";
	public static String TAG_Balance = "Balance";
	public static String TAG_PresentReading = "PresentReading";
	public static String TAG_MeterStatus = "MeterStatus"; 
	public static String TAG_PrevReading = "PrevReading";
	public static String TAG_TotalConsumption = "TotalConsumption";
	String SeqNumber="";
	ListView PaidHistory;
	UGDChargePaidHistoryListAdapter adapter;
	
	PopUpClass PUC = new PopUpClass(this);
	
	/**
	 * Rows for the list, one map per history entry. It is filled on the background thread and
	 * passed to the adapter on the main thread.
	 */
	public List<HashMap<String, String>> twitterList = new ArrayList<HashMap<String,String>>();
	KIOSK WS=new KIOSK();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_water_charge_paid_history_list_display);
		try 
		{
			SeqNumber=getIntent().getStringExtra("SEQNO");
			PaidHistory=(ListView)findViewById(R.id.history);
			// Offline, no task starts and the list stays empty.
			if(!isOnline())
			{
				PUC.InternetServiceNotAvailbale();
			}
			else
			{
				//Calling Async task to execute web service and get data
				new LoadSeqNoDataTask().execute();	
			}
		} 
		catch (Exception e) 
		{
			
		}
	}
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
	
	//AsyncTask
	//Async task to load the UGD paid history in background
		private class LoadSeqNoDataTask extends AsyncTask<Void, Void, Void> 
		{
			// Progress Dialog
			private final ProgressDialog Pdialog = new ProgressDialog(UGDPaisHistoryListDisplay.this);
			boolean FLAG=false; 
			/**
			 * One name/value pair: the parameter name "seqno" in column 0 and the sequence number
			 * in column 1.
			 */
			String[][] Prm=new String[1][2];
			@Override
			protected void onPreExecute()
			{
				// Clearing on the main thread at the start of each run keeps rows from an earlier
				// load out of this one.
				twitterList.clear();
				Pdialog.setMessage("Loading data.. Please wait...");
				Pdialog.setCanceledOnTouchOutside(false);
				// Unlike the bill screen, this dialog also ignores the back key, so it closes only
				// in onPostExecute.
				Pdialog.setCancelable(false);
				Pdialog.show();
				Prm[0][0]="seqno";
				Prm[0][1]=SeqNumber;
			}
			@Override
			protected Void doInBackground(Void... arg0) 
			{
				WS.SetURL(UGDHome.UGDCityURL);
				try 
				{
					result=WS.ExecuteWebServiceForCity(WS.METHOD_GetUGDDCBDetailsForFixed, WS.SOAP_ACTION_GetUGDDCBDetailsForFixed, Prm);
				} 
				catch (SocketTimeoutException e)
				{
					e.printStackTrace();
				}
				// A timeout leaves result unchanged (null on a first run), which reports failure.
				// A response with zero children still sets FLAG, which later shows the empty-list
				// toast rather than the error dialog.
				if(result!=null)
				{
					int numOfCust = result.getPropertyCount();
					for (int j = 0; j < numOfCust; j++)
					{
						// Each child is read as one row. A field reading "anyType{}" or ""
						// (compared ignoring case) is stored as "-". For example, Demand ""
						// becomes "-", while Demand "1200" stays 1200.
						SoapObject soapL = (SoapObject) result.getProperty(j);
						HashMap<String, String> songsMap = new HashMap<String, String>();
						//BillPeriod
												if(!soapL.getProperty("BillPeriod").toString().equalsIgnoreCase("anyType{}") 
														&& !soapL.getProperty("BillPeriod").toString().equalsIgnoreCase(""))
												{
													songsMap.put(TAG_BillPeriod, soapL.getProperty("BillPeriod").toString());
												}else
												{
													songsMap.put(TAG_BillPeriod, "-");
												}
						//Demand
												if(!soapL.getProperty("Demand").toString().equalsIgnoreCase("anyType{}") 
														&& !soapL.getProperty("Demand").toString().equalsIgnoreCase(""))
												{
													songsMap.put(TAG_Demand, soapL.getProperty("Demand").toString());
												}else
												{
													songsMap.put(TAG_Demand, "-");
												}
						//Collection (the service spells this property "Colletction")
												if(!soapL.getProperty("Colletction").toString().equalsIgnoreCase("anyType{}") 
														&& !soapL.getProperty("Colletction").toString().equalsIgnoreCase(""))
												{
													songsMap.put(TAG_Collection, soapL.getProperty("Colletction").toString());
												}else
												{
													songsMap.put(TAG_Collection, "-");
												}
						//Balance
												if(!soapL.getProperty("Balance").toString().equalsIgnoreCase("anyType{}") 
														&& !soapL.getProperty("Balance").toString().equalsIgnoreCase(""))
												{
													songsMap.put(TAG_Balance, soapL.getProperty("Balance").toString());
												}else
												{
													songsMap.put(TAG_Balance, "-");
												}
						twitterList.add(songsMap);
					}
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
				// There are three outcomes: rows are bound to the list, a successful empty result
				// shows a toast, and a failed call shows a dialog whose only button opens
				// TaxDetailsHomeNewActivity.
				if(FLAG)
				{
					if(twitterList.size()>0)
					{	
						adapter = new UGDChargePaidHistoryListAdapter(UGDPaisHistoryListDisplay.this, twitterList);
						PaidHistory.setAdapter(adapter);
					}
					else
					{
						Toast.makeText(UGDPaisHistoryListDisplay.this, "List is Empty", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					AlertDialog.Builder adb = new AlertDialog.Builder(UGDPaisHistoryListDisplay.this);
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

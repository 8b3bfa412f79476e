/*
 * Shows the city's enabled modules as an expandable list, with each module's children being the
 * search types a SOAP service allows. onCreate reads profile fields, per-module URLs and a
 * comma-separated module list from default shared preferences. It then starts LoadModuleTask and
 * hands the adapter the same child map that the task fills in the background. When the task
 * finishes it installs a child-click handler that joins the header and child text, points the
 * static KIOSK URL at the matching module, and opens a screen for the two OTHERS entries. Dialogs
 * lead to login, city change or password change, and two search tasks fetch a bill by sequence
 * number before opening its home screen.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.ksoap2.serialization.SoapObject;

public class ModulesAssignmentActivity extends Activity {

	SoapObject res, namesObject,result;
	Spinner sp,spp;
	public static final String TAG_TNO = "tno";
	public static final String TAG_UIQUENO = "uno";
	public static final String TAG_ANO = "ano";
	public static final String TAG_CNO = "cno";
	public static final String TAG_NAME = "name";
	public static final String TAG_PNO = "pno";
	public static final String TAG_WNAME = "wno";
	
	public static final String TAG_TNO_Head = "TAG_TNO_Head";
	public static final String TAG_ANO_Head = "TAG_ANO_Head";
	public static final String TAG_CNO_Head = "TAG_CNO_Head";
	public static final String TAG_NAME_Head = "TAG_NAME_Head";
	public static final String TAG_PNO_Head = "TAG_PNO_Head";
	public static final String TAG_WNAME_Head = "TAG_WNAME_Head";
	
	ProgressDialog pd;
	List<String> listDataHeader; 
	Button btnSettings;
	ExpandableListView elv;
	ExpandableListView expListView;
	String SequenceNo="";
	String UserID = "";
	/**
	 * Kept as a final reference to this activity so anonymous listeners and the inner tasks can
	 * build dialogs and read preferences against it.
	 */
	final Context context = this;
	public String username = "";
	String IMEI = null;
	
	String IMEIStauts = null;

	KIOSK WS = new KIOSK();
	ExpandableDataListAdapter listAdapter;
	/**
	 * Maps each group header to its allowed search names. LoadModuleTask writes it on a background
	 * thread, and the adapter and the child-click handler read it, so a header has no entry until
	 * its own fetch returns.
	 */
	HashMap<String, List<String>> listDataChild= new HashMap<String, List<String>>();
	
	HashMap<String, List<String>> ModuleIdName;
	public String FullName = "";
	public String EmailID = "";
	public String CityID = "";
	public String SelectedCityID = "";
	public String SelectedModuleID = "";
	public String URL = "";
	public String CityName = null;
	public String ModuleName = null;
	String PackageName = "package:com.example.singleapp";
	String CVersion = "";
	String LVersion = "";
	
	/**
	 * Module URLs read from preferences in onCreate. The child-click handler passes one of them to
	 * the static KIOSK.SetURL according to the clicked entry.
	 */
	String WTAXCityURL,PTAXCityURL,UGDCityURL,OthersCityURL;
	List<String> WWARDS,PWARDS;
	
	String PTAXWARDS,WTAXWARDS;
	/**
	 * Dialog the search tasks dismiss after a successful lookup, before they open the result
	 * screen.
	 */
	Dialog layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//To hide Titlebar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Title-bar removal is only accepted before content is set, so this call has to come after
		// requestWindowFeature.
		setContentView(R.layout.activity_modules_assignment);
		
		try
		{
			Toast.makeText(getApplicationContext(), "ModulesAssignmentActivity Never Used, But Calling Now - XYZ", Toast.LENGTH_LONG).show();
			SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(ModulesAssignmentActivity.this.context);
			
			this.FullName = sP.getString("FullName", "");
			this.EmailID = sP.getString("EmailID", "");
			this.CityID = sP.getString("CityID", "");
			this.CityName = sP.getString("CityName", "");
			
			
			WTAXCityURL = sP.getString("WURL", "");
			PTAXCityURL = sP.getString("PURL", "");
			UGDCityURL = sP.getString("UURL", "");
			OthersCityURL = sP.getString("OURL", "");
			
			// MODULES is read with a null default, so an absent key makes the split below fail and
			// drops into the catch, which only shows a toast.
			String Manu = sP.getString("MODULES", null);
			PTAXWARDS = sP.getString("PWARDS", null);
			WTAXWARDS = sP.getString("WWARDS", null);
			
			
			// Each comma-separated entry becomes one group in stored order, so "WATER TAX,UGD"
			// gives two groups. Arrays.asList returns a fixed-size list, so headers cannot be
			// added or removed later.
			listDataHeader = Arrays.asList(TextUtils.split(Manu, ","));
			
			expListView = (ExpandableListView) findViewById(R.id.WardsExList);
			btnSettings = (Button) findViewById(R.id.citylist_activity_linear_header_btn_share);
			
			
			
			// The task starts before the adapter is attached, because doInBackground needs only
			// listDataHeader, which is already assigned. The adapter then receives the same
			// listDataChild map the task writes into.
			new LoadModuleTask().execute();
			listAdapter = new ExpandableDataListAdapter(ModulesAssignmentActivity.this, listDataHeader, listDataChild);
	        expListView.setAdapter(listAdapter);
	        
	        
	        //Collapse the previously expanded group when another one is expanded
	        expListView.setOnGroupExpandListener(new OnGroupExpandListener()
	        {
	            // Remembers the last expanded group so only one stays open, and -1 means none has
	            // been expanded yet.
	            int previousItem = -1;
	 
	            @Override
	            public void onGroupExpand(int groupPosition) 
	            {
	                // Skipping an equal position keeps a group from being collapsed by its own
	                // expand event.
	                if(groupPosition != previousItem )
	                    expListView.collapseGroup(previousItem );
	                previousItem = groupPosition;
	            }
	        });
	        
			
			btnSettings.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					AlertBox();
				}
			});
		}
		catch ( Exception e)
		{
			// Any failure above, including a missing module list, ends setup here with the
			// exception text in a toast.
			Toast.makeText(getApplicationContext(), "main" + e, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	
	
	/**
	 * Queries the search-criteria service with the given module name and this activity's CityID.
	 * It returns the SearchName of every item whose Allow is 1, in response order, reading the
	 * response as two nested levels of SoapObject. A null response gives an empty list, and an
	 * exception returns whatever was collected before it.
	 */
	public List<String> GetListByModule(String ModuleID)
	{
		List<String> list = new ArrayList<String>();
		final Set<String> Modul = new HashSet<String>();
		String [][] Prm = new String[2][2];
		try
		{
			Prm[0][0] = "ModuleName";
			Prm[0][1] = ModuleID;
			Prm[1][0] = "CityId";
			Prm[1][1] = CityID;
			SoapObject Results = WS.ExecuteWebService1(WS.METHOD_LoadSearchCriteriaOnCityAndModuleName,
					WS.SOAP_ACTION_LoadSearchCriteriaOnCityAndModuleName, Prm);

			if(Results!=null)
			{
				for(int i=0 ;i < Results.getPropertyCount() ; i++)
				{
					SoapObject Level1List = (SoapObject)Results.getProperty(i);
					for(int j = 0 ;j < Level1List.getPropertyCount(); j++)
					{
						SoapObject item = (SoapObject)Level1List.getProperty(j);
						// Allow must parse as an integer, so "1" adds the name and "0" skips it. A
						// non-numeric value throws and ends the whole scan through the catch.
						if(Integer.parseInt(item.getProperty("Allow").toString()) == 1)
							list.add(item.getProperty("SearchName").toString());
					}
				}
			}
		}
		catch(final Exception e)
		{
			// This method runs from LoadModuleTask.doInBackground, so the toast has to be posted
			// to the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "m "+ e, Toast.LENGTH_LONG).show();
				}
			});
		}
		return list;
	}
	
	/**
	 * Fills sp with a copy of LogIn.WTAXWards using the platform spinner layouts, so sp must
	 * already reference a Spinner when this is called.
	 */
	public void LoadSpinnerWard()
	{
		ArrayList<String> Details = new ArrayList<String>(LogIn.WTAXWards);
		 
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,Details);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
	}
	/**
	 * Same as LoadSpinnerWard, but fills spp from LogIn.PTAXWards.
	 */
	public void LoadSpinnerPTAXWard()
	{
		ArrayList<String> Details = new ArrayList<String>(LogIn.PTAXWards);
		 
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,Details);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spp.setAdapter(adapter);
	}
	
	/**
	 * Replaces the default back action with a confirmation and never calls super.onBackPressed.
	 * Yes starts LogIn without calling finish() here, and No only cancels the dialog.
	 */
	public void onBackPressed() {

		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("Logout !");
		alert.setMessage("Are you sure..?");
		alert.setPositiveButton("Yes, Logout", new DialogInterface.OnClickListener() {
												
		public void onClick(DialogInterface dialog,int whichButton) {
		  Intent ik = new Intent(getApplicationContext(),LogIn.class);
		  startActivity(ik);
		
		}
		});
		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
			dialog.cancel();
			}
		});
		alert.create().show();
	}
	
	/**
	 * The which index follows the optionItems order: 0 opens ChangeCity, 1 opens ChangePassword
	 * and 2 dismisses the dialog. Reordering the array means changing the cases to match.
	 */
	public void AlertBox()
    {
    	AlertDialog.Builder settingoptions = new AlertDialog.Builder(ModulesAssignmentActivity.this.context);
    	settingoptions.setTitle("User profile");
    	final String[] optionItems={"Change city","Change password","Cancel"};
    	settingoptions.setItems(optionItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) 
            {
                switch (which) {
                case 0: {
                	Intent ic = new Intent(ModulesAssignmentActivity.this,ChangeCity.class);
                	startActivity(ic);
                	break;
                }
                case 1: {
                	Intent ic = new Intent(ModulesAssignmentActivity.this,ChangePassword.class);
                	startActivity(ic);
                	break;
                }
                case 2: {
                	dialog.dismiss();
                	break;
                }
                
                default:
                    break;
                }
            }
        });
    	settingoptions.create().show();         
    } 
	
	/**
	 * Returns true for every item, marking it handled even when the id is not item_refresh.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			case R.id.item_refresh:
				startActivity(new Intent(getApplicationContext(), LogIn.class));
				break;
			default:
				break;
		}
		return true;
	}
	
	/**
	 * Fills listDataChild off the UI thread while a progress dialog is shown that outside touches
	 * cannot close. Afterwards it installs the routing for child clicks.
	 */
	private class LoadModuleTask extends AsyncTask<Void, Void, Void> {
		
		private final ProgressDialog Pdialog = new ProgressDialog(ModulesAssignmentActivity.this.context);
		
		@Override
        protected void onPreExecute()
        {
            Pdialog.setMessage("Modules and Search types are loading.. Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();          
        }
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			// ARRANGING MODULES
			for(int i = 0; i < listDataHeader.size(); i++)
			{
				// Headers are matched case-insensitively, but the service is queried with a fixed
				// name. A header "Others" is stored under "Others" with the list fetched for
				// "OTHERS". A header matching none of the four names gets no child entry.
				if(listDataHeader.get(i).equalsIgnoreCase("PROPERTY TAX"))
					listDataChild.put(listDataHeader.get(i), GetListByModule("PROPERTY TAX"));
				
				if(listDataHeader.get(i).equalsIgnoreCase("WATER TAX"))
					listDataChild.put(listDataHeader.get(i), GetListByModule("WATER TAX"));
				
				if(listDataHeader.get(i).equalsIgnoreCase("UGD"))
					listDataChild.put(listDataHeader.get(i), GetListByModule("UGD"));
				
				if(listDataHeader.get(i).equalsIgnoreCase("Others"))
					listDataChild.put(listDataHeader.get(i), GetListByModule("OTHERS"));
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			if(Pdialog.isShowing())
				Pdialog.dismiss();
			expListView.setOnChildClickListener(new OnChildClickListener()
			{
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					
					// Builds "header child" and compares it case-insensitively, so group "UGD"
					// with child "UGD No." gives "UGD UGD No.".
					String data = listDataHeader.get(groupPosition) +" "+ listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
					
					// This test stands outside the else-if chain below, so the chain still runs
					// after it. A match here leaves the same URL set and matches nothing further.
					if(data.equalsIgnoreCase("WATER TAX Sequence No."))
					{
						KIOSK.SetURL(WTAXCityURL);
					}
					if(data.equalsIgnoreCase("WATER TAX Consumer No."))
					{
						KIOSK.SetURL(WTAXCityURL);
					}
					else if(data.equalsIgnoreCase("WATER TAX Tap No."))
					{
						KIOSK.SetURL(WTAXCityURL);
					}
					else if(data.equalsIgnoreCase("WATER TAX Ward & Tap No."))
					{
						KIOSK.SetURL(WTAXCityURL);
					}
					else if(data.equalsIgnoreCase("WATER TAX Property No. OR Name"))
					{
						KIOSK.SetURL(WTAXCityURL);
					}
					else if(data.equalsIgnoreCase("PROPERTY TAX PID"))
					{
						KIOSK.SetURL(PTAXCityURL);
					}
					else if(data.equalsIgnoreCase("PROPERTY TAX Assessment No."))
					{
						KIOSK.SetURL(PTAXCityURL);
					}
					else if(data.equalsIgnoreCase("PROPERTY TAX Property No. OR Name"))
					{
						KIOSK.SetURL(PTAXCityURL);
					}
					else if(data.equalsIgnoreCase("UGD Sequence No."))
					{
						KIOSK.SetURL(UGDCityURL);
					}
					else if(data.equalsIgnoreCase("UGD UGD No."))
					{
						KIOSK.SetURL(UGDCityURL);
					}
					else if(data.equalsIgnoreCase("OTHERS Ward Information"))
					{
						// Only the two OTHERS entries open a screen, and every other match just
						// changes the KIOSK URL.
						KIOSK.SetURL(OthersCityURL);
						Intent intent = new Intent(ModulesAssignmentActivity.this,DisplayWards.class);
						startActivity(intent);
					}
					else if(data.equalsIgnoreCase("OTHERS Services And Contact"))
					{
						KIOSK.SetURL(OthersCityURL);
						Intent intent = new Intent(ModulesAssignmentActivity.this,ServiceAndContactInfo.class);
						startActivity(intent);
					}
					
					// Returning false reports the click to the list view as not consumed.
					return false;
				}
			});
			
		}
	}
	
	/**
	 * Looks up a water-tax bill by the sequence number given to the constructor. FLAG records
	 * whether the service returned anything. onPostExecute uses it to choose between opening
	 * WTAXHOME with the returned SeqNo and showing a not-found alert.
	 */
	private class SearchWTAXSeqNoTask extends AsyncTask<String, Void, Void> {
		private final ProgressDialog Pdialog = new ProgressDialog(ModulesAssignmentActivity.this.context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		String[][] Prm = new String[2][2];
		String SeqNo = "";
		
		SearchWTAXSeqNoTask(String seqno)
		{
			SeqNo = seqno;
		}
		
		@Override
        protected void onPreExecute()
        {
			Pdialog.setTitle("Please wait...");
            Pdialog.setMessage("Searching......");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();          
        }
		
		@Override
		protected Void doInBackground(String... Url)
		{
			Prm[0][0] = "SeqNo";	
			Prm[0][1] = SeqNo;
			Prm[1][0] = "UserId";	
			Prm[1][1] = "1";
			
			
			try 
			{
				result = ModulesAssignmentActivity.this.WS.ExecuteWebServiceForCity(
						WS.METHOD_GetWTAXUGDBillDetailsBySeqNo,
						WS.SOAP_ACTION_GetWtaxBillBySeqNo, Prm);
			} catch (SocketTimeoutException e) 
			{
				e.printStackTrace();
				// A timeout is turned into a null result, so it takes the not-found path instead
				// of failing the task.
				result = null;
			}
			
			if( result != null)
				FLAG = true;
			else
				FLAG = false;
			return null;
		}

		@Override
		protected void onPostExecute(Void Result)
		{
			if(Pdialog.isShowing())
				Pdialog.dismiss();
			
			if(FLAG == true)
			{
				layout.dismiss();
				Intent intent = new Intent(getApplicationContext(),WTAXHOME.class);
				// The SEQNO extra comes from the service response, not from the number typed in.
				intent.putExtra("SEQNO", result.getProperty("SeqNo").toString());
				startActivity(intent);
			}
			else
			{
				runOnUiThread(new Runnable() 
				{
				    public void run() 
				    {
						Builder alert = new AlertDialog.Builder(ModulesAssignmentActivity.this.context);
						alert.setTitle("Data Not Found");
						alert.setMessage("Entered Sequence number is not Exists..!");
										
						alert.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() 
						{							
							// The button has no action of its own, and pressing it only closes the
							// alert.
							public void onClick(DialogInterface dialog,	int whichButton)
							{
							
							}
						});
						alert.show();
					}
				});
			}
		}
	}
	
	/**
	 * Same flow as the water-tax search, but it sends CityId, SeqNo and module name UGD and opens
	 * UGDHome on success.
	 */
	public class SearchUGDSeqNoTask extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog Pdialog = new ProgressDialog(ModulesAssignmentActivity.this.context);
		boolean FLAG = false;
		SoapObject result1 = new SoapObject();
		String[][] Prm = new String[3][2];
		String UGDSeqNo = "";
		
		SearchUGDSeqNoTask(String seqno)
		{
			UGDSeqNo = seqno;
		}
		
		protected void onPreExecute()
        {
			Pdialog.setTitle("Please wait...");
            Pdialog.setMessage("Searching......");
            Pdialog.show();          
        }
		
		@Override
		protected Void doInBackground(Void... Url)
		{
			Prm[0][0] = "CityId";	 Prm[0][1] = "101";
			Prm[1][0] = "SeqNo";	 Prm[1][1] = UGDSeqNo;
			Prm[2][0] = "ModuleName";Prm[2][1] = "UGD";
			
			try 
			{
				result1 = WS.ExecuteWebServiceForCity(
						WS.METHOD_GetWTAXUGDBillDetailsBySeqNo,
						WS.SOAP_ACTION_GetWtaxBillBySeqNo, Prm);
			} catch (SocketTimeoutException e) 
			{
				e.printStackTrace();
			}
			
			if( result1 != null)
				FLAG = true;
			else
				FLAG = false;
			return null;
		}

		@Override
		protected void onPostExecute(Void Result)
		{
			if(Pdialog.isShowing())
				Pdialog.dismiss();
			
			if(FLAG == true)
			{
				layout.dismiss();
				Intent intent = new Intent(getApplicationContext(),UGDHome.class);
				// The sequence number passed on is read back from the returned object.
				intent.putExtra("SEQNO", result1.getProperty("SeqNo").toString());
				startActivity(intent);
			}
			else
			{
				runOnUiThread(new Runnable() 
				{
				    public void run() 
				    {
						Builder alert = new AlertDialog.Builder(ModulesAssignmentActivity.this.context);
						alert.setTitle("Data Not Found");
						alert.setMessage("Entered UGD does't Exists..!");
										
						alert.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() 
						{							
							public void onClick(DialogInterface dialog,	int whichButton)
							{
							}
						});
						alert.show();
					}
				});
			}
		}
	}
	
}

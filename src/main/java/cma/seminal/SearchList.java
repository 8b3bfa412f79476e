/*
 * Runs a shop-rent search from the criteria in the starting intent and lists the matching records.
 * onCreate reads the sequence number, shop number, occupier, firm and building-name extras and
 * sends an empty number as "-1". It then calls the web service synchronously and flattens the
 * two-level response into maps keyed by the TAG_ constants for LazyAdapter2. Tapping a row opens
 * BuildingRentTabsActivity with that row's sequence number. The criteria and the chosen number are
 * held in public static fields.
 */
package cma.seminal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class SearchList extends Activity {
	
	/**
	 * Map keys shared with the list adapter; TAG_LOCATION carries the building name.
	 */
	public static final String TAG_FIRMNAME = "firmname";
	public static final String TAG_LOCATION = "location";
	public static final String TAG_OCCUPNAME = "occupname";
	public static final String TAG_SHOPNO ="shopno";
	public static final String TAG_SEQNO ="seqno";
	/**
	 * Static, so these values outlive this activity and are shared by every instance.
	 */
	public static String BuildingName;
	public static String SequenceNo;
	public static String ShopNo;
	public static String SeqNumber;
	LazyAdapter2 listAdapter;
	public static String OccupName;
	public static String FirmName;
	ListView lv;
	TextView tv;

	SoapObject r, namesObject, res, resultinMethod, result1;

	Activity context;
	KIOSK WS = new KIOSK();
	ArrayList<String> results = new ArrayList<String>();
	final Context contextz = this;
	String UserID = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_search_list);
		try{
		lv = (ListView) findViewById(R.id.listView1);
		SequenceNo = getIntent().getStringExtra("SeqNo");
		ShopNo = getIntent().getStringExtra("ShopNo");
		OccupName = getIntent().getStringExtra("OccupName");
		FirmName = getIntent().getStringExtra("FirmName");
		BuildingName = getIntent().getStringExtra("BUilding_Name");
		UserID = getIntent().getStringExtra("USERID");

		// A missing extra comes back as null and equals throws into the outer catch. An empty
		// value is replaced, so a blank shop number is sent as ShopNo=-1.
		if (SequenceNo.equals("") || SequenceNo.length() <= 0)
		{
			SequenceNo = "-1";
		}
		if (ShopNo.equals("") || ShopNo.length() <= 0)
		{
			ShopNo = "-1";
		}

		

		try {
			String[][] FN;
			// Five name/value rows: column 0 holds the parameter name and column 1 its value.
			FN = new String[5][2];
			FN[0][0] = "SeqNo";
			FN[0][1] = SequenceNo;
			FN[1][0] = "ShopNo";
			FN[1][1] = ShopNo;
			FN[2][0] = "OccupName";
			FN[2][1] = OccupName;
			FN[3][0] = "FirmName";
			FN[3][1] = FirmName;
			FN[4][0] = "Building_Name";
			FN[4][1] = BuildingName;
			// The call below runs on the UI thread, where the platform's default policy throws
			// for network access, so that policy is lifted for this thread first.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
			res = WS.ExecuteWebServiceForCity1(
					WS.METHOD_GetShopRentByDifferentCriteria,
					WS.SOAP_ACTION_GetShopRentByDifferentCriteria, FN);

			final ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();
			// The response has two levels: each child holds records, and each record has
			// Occupier_Name, Shop_No, Firm_Name, Building_Name and Seq_No.
			for (int i = 0; i < res.getPropertyCount(); i++) {
				namesObject = (SoapObject) res.getProperty(i);
				for (int j = 0; j < namesObject.getPropertyCount(); j++) {
					SoapObject shopRecord = (SoapObject) namesObject
							.getProperty(j);

					String occupierName = shopRecord.getProperty(
							"Occupier_Name").toString();
					String shopNo = shopRecord.getProperty("Shop_No")
							.toString();
					String firmName = shopRecord.getProperty(
							"Firm_Name").toString();
					String buildingName = shopRecord.getProperty(
							"Building_Name").toString();
					String seqNo = shopRecord.getProperty(
							"Seq_No").toString();
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(TAG_OCCUPNAME, occupierName);
					map.put(TAG_SHOPNO, shopNo);
					map.put(TAG_FIRMNAME, firmName);
					map.put(TAG_LOCATION, buildingName);
					map.put(TAG_SEQNO, seqNo);
					valuesList.add(map);

				}

			}
			// An empty result hides the list and prompts the user, and no navigation happens.
			if(valuesList.isEmpty())
			{
				if (tv != null) {
					tv.setVisibility(View.INVISIBLE);
				}
				Toast.makeText(getApplicationContext(),"Entered data doesn't exist. Go to Search page",Toast.LENGTH_LONG).show();
				lv.setVisibility(View.INVISIBLE);
			}
			else
			{
				lv.setVisibility(View.VISIBLE);
				listAdapter = new LazyAdapter2(this, valuesList);
				lv.setAdapter(listAdapter);
				// Positions index valuesList in the same order the adapter received it, so the
				// tapped row's map is the one shown.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void  onItemClick(AdapterView<?> parent, View view,int position,long id)
					{
						HashMap<String,String> test = new HashMap<String,String>();
						test = valuesList.get(position);
						SeqNumber = test.get(TAG_SEQNO);
						Intent intent = new Intent(contextz,BuildingRentTabsActivity.class);
						// If BuildingRentTabsActivity is already in the task, the activities above
						// it are cleared.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("SEQNO",SeqNumber);
						SearchList.this.startActivity(intent);
					}
				});
			}
			
	
		} catch (Exception e) {
			// Failures inside the lookup are printed and reported to the user.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Search failed. Please try again.", Toast.LENGTH_LONG).show();
		}
		}
		catch (Exception e) {
			// Reached by failures outside the inner block, such as a missing extra; the toast
			// shows the exception text.
			Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
		}
	}
}

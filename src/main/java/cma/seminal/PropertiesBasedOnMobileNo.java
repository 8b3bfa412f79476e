/*
 * Lists the property-tax, water and UGD records registered with the stored user's mobile number,
 * and opens the matching detail screen when a row is tapped. onCreate reads the number and the
 * three city service URLs from the local user record and wires the click handler. It starts
 * LoadMyPropertiesTask only when a number exists and a network is connected. The task runs three
 * SOAP searches off the main thread into its own row list, and onPostExecute then swaps that list
 * into valuesList together with a new adapter. Each search first points KIOSK at its URL through
 * the static SetURL, so the three calls must run one after another.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * "My Properties" tab: the properties, water connections and UGD connections registered with the
 * logged-in user's mobile number. A tap opens the record's screen as the search screen does.
 */
public class PropertiesBasedOnMobileNo extends Activity {

	// Row keys read by MyPropertyTaxListAdapter
	public static final String TAG_Module = "Module";
	/**
	 * PID is filled only on property-tax rows and SequenceNo only on water and UGD rows, and the
	 * click handler reads the key that matches the row's Module.
	 */
	public static final String TAG_PID = "PID";
	public static final String TAG_OwnerName = "OwnerName";
	public static final String TAG_PropNo = "PropNo";
	public static final String TAG_OldAsmntNo = "OldAsmntNo";
	public static final String TAG_NewAsmntNo = "NewAsmntNo";
	public static final String TAG_SequenceNo = "SequenceNo";
	public static final String TAG_ConsumerNo = "ConsumerNo";
	public static final String TAG_TapNo = "TapNo";
	public static final String TAG_WardName = "WardName";

	/**
	 * Shared with the background task, which makes all three SOAP calls through it.
	 */
	KIOSK WS = new KIOSK();
	PopUpClass PUC;
	Context context;
	/**
	 * MobileNo starts as "" so that a missing user record leads to the empty-state text; the URLs
	 * then stay null, but no search is started.
	 */
	String MobileNo = "", PTAXCityURL, WTAXCityURL, UGDCityURL;
	ListView list;
	TextView NoProperties;
	MyPropertyTaxListAdapter listAdapter;
	/**
	 * Replaced whole in onPostExecute and never appended to, so it always holds exactly the rows
	 * the current adapter shows.
	 */
	ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_properties_based_on_mobile_no);

		// Inside a tab the dialogs belong to the tab host's window.
		context = (getParent() != null) ? getParent() : this;
		PUC = new PopUpClass(context);

		list = (ListView) findViewById(R.id.lstMyProperties);
		NoProperties = (TextView) findViewById(R.id.txtNoProperties);

		DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		UserDetailEntity user = db.getUSER_DETAIL();
		if (user != null) {
			MobileNo = user.MOBILENO;
			PTAXCityURL = user.PURL;
			WTAXCityURL = user.WURL;
			UGDCityURL = user.UURL;
		}

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes valuesList, which was set together with the adapter, so row and
				// record line up.
				HashMap<String, String> map = valuesList.get(position);
				String Module = map.get(TAG_Module);
				Intent in = null;
				// Compared case-insensitively with the labels the task writes; any other Module
				// leaves in null and the tap does nothing.
				if (Module.equalsIgnoreCase("PROPERTY TAX")) {
					in = new Intent(getApplicationContext(), PTAXHOME.class);
					in.putExtra("PID", map.get(TAG_PID));
				} else if (Module.equalsIgnoreCase("WATER CHARGE")) {
					in = new Intent(getApplicationContext(), WTAXHomeNewActivity.class);
					in.putExtra("SEQNO", map.get(TAG_SequenceNo));
				} else if (Module.equalsIgnoreCase("UGD CHARGE")) {
					in = new Intent(getApplicationContext(), UGDHomeNewActivity.class);
					in.putExtra("SEQNO", map.get(TAG_SequenceNo));
				}
				if (in != null) {
					// Back on those screens returns to TaxDetailsHomeNewActivity.
					in.putExtra("From", "MyNewApp");
					startActivity(in);
				}
			}
		});

		// Checks run in order: no number shows the empty-state text without touching the network,
		// and no connection shows the dialog with the list left empty.
		if (MobileNo == null || MobileNo.length() == 0) {
			NoProperties.setVisibility(View.VISIBLE);
		} else if (!isOnline()) {
			PUC.InternetServiceNotAvailbale();
		} else {
			new LoadMyPropertiesTask().execute();
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null NetworkInfo means no active network, so it counts as offline.
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * SearchPropDetByAll at the PTAX URL with only the mobile number, then SearchWaterTaxDetails by
	 * mobile number at the water URL and at the UGD URL. FLAG is false when no call answered.
	 */
	private class LoadMyPropertiesTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Built on the same context as the popups, so inside a tab it attaches to the tab host's
		 * window.
		 */
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		/**
		 * Set when any of the three searches returns a reply, even an empty one, so "no records"
		 * shows the empty text and only three failures show the retry dialog.
		 */
		boolean FLAG = false;
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Loading your properties.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Each module is asked on its own, so a failing one does not hide the others.
			try {
				// Only mobileno narrows the search; the -1 and "" values leave the other filters
				// open.
				String[][] ParamNamesAll = { { "PID", "-1" }, { "wardid", "-1" }, { "propno", "" }, { "ownername", "" }, { "OldAssessNo", "" }, { "NewAssessNo", "" }, { "mobileno", MobileNo } };
				KIOSK.SetURL(PTAXCityURL);
				SoapObject res = WS.ExecuteWebServiceForCity1(WS.METHOD_SearchPropDetByAll, WS.SOAP_ACTION_SearchPropDetByAll, ParamNamesAll);
				if (res != null) {
					// Rows are collected locally and added only after the loop, so a parse failure
					// partway through drops every property-tax row instead of leaving a partial
					// set.
					ArrayList<HashMap<String, String>> ptaxRows = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < res.getPropertyCount(); i++) {
						// The reply nests two levels deep: each outer entry holds the individual
						// property records.
						SoapObject res2 = (SoapObject) res.getProperty(i);
						for (int j = 0; j < res2.getPropertyCount(); j++) {
							SoapObject Pre = (SoapObject) res2.getProperty(j);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put(TAG_Module, "PROPERTY TAX");
							map.put(TAG_PID, Pre.getProperty("PID").toString());
							map.put(TAG_OwnerName, Pre.getProperty("OwnerFName").toString());
							map.put(TAG_PropNo, Pre.getProperty("PropertyNo").toString());
							map.put(TAG_OldAsmntNo, Pre.getProperty("OldAssmntNo").toString());
							map.put(TAG_NewAsmntNo, Pre.getProperty("NewAssmntNo").toString());
							ptaxRows.add(map);
						}
					}
					rows.addAll(ptaxRows);
					FLAG = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The same parameters go to the water and the UGD service, with only the mobile number
			// as a real filter.
			String[][] data = { { "cityid", "1" }, { "zoneid", "-1" }, { "WardName", "-1" }, { "ConsNo", "-1" }, { "pid", "-1" }, { "tapno", "" }, { "SeqNo", "-1" }, { "PropNo", "" }, { "Name", "" }, { "MobileNo", MobileNo } };
			// Runs even when the property-tax search threw, because that exception was caught
			// above.
			if (AddConnections(WTAXCityURL, data, "WATER CHARGE")) {
				FLAG = true;
			}
			if (AddConnections(UGDCityURL, data, "UGD CHARGE")) {
				FLAG = true;
			}
			return null;
		}

		/**
		 * Asks SearchWaterTaxDetails at CityURL and adds one row per connection; false when there
		 * was no usable reply. The reply carries no consumer number, so that column shows "-".
		 */
		boolean AddConnections(String CityURL, String[][] data, String Module) {
			try {
				KIOSK.SetURL(CityURL);
				SoapObject result = WS.ExecuteWebServiceForCity1(WS.METHOD_SearchWaterTaxDetails, WS.SOAP_ACTION_SearchWaterTaxDetails, data);
				if (result == null) {
					return false;
				}
				// Same all-or-nothing rule as for property tax: on any exception no row from this
				// module is kept.
				ArrayList<HashMap<String, String>> connRows = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < result.getPropertyCount(); i++) {
					SoapObject DataPerShop = (SoapObject) result.getProperty(i);
					for (int j = 0; j < DataPerShop.getPropertyCount(); j++) {
						SoapObject DataPerBillNo = (SoapObject) DataPerShop.getProperty(j);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(TAG_Module, Module);
						map.put(TAG_SequenceNo, DataPerBillNo.getProperty("RvnSeqNo").toString());
						map.put(TAG_OwnerName, DataPerBillNo.getProperty("OwnerNameEng").toString());
						map.put(TAG_PropNo, DataPerBillNo.getProperty("PropNo").toString());
						map.put(TAG_ConsumerNo, "-");
						map.put(TAG_TapNo, DataPerBillNo.getProperty("TapNo").toString());
						map.put(TAG_WardName, DataPerBillNo.getProperty("WardName").toString());
						connRows.add(map);
					}
				}
				rows.addAll(connRows);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Void unused) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if (FLAG) {
				// Done on the main thread, so the click handler never reads a list that differs
				// from the one the adapter shows.
				valuesList = rows;
				listAdapter = new MyPropertyTaxListAdapter(PropertiesBasedOnMobileNo.this, valuesList);
				list.setAdapter(listAdapter);
				NoProperties.setVisibility(valuesList.isEmpty() ? View.VISIBLE : View.GONE);
			} else {
				// The list keeps its previous contents; only the dialog is shown.
				PUC.PleaseTryAgain();
			}
		}
	}
}

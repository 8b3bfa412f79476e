/*
 * Lists the rent history of the shop given by the SEQNO extra. onCreate reads the stored user's
 * BRURL and, when online, starts LoadRentHistoryTask. The task makes the same request as the Rent
 * Details tab through BuildingRentDetails.LoadShops. It reads each period of the shop's
 * RentHistory into twitterList with BuildingRentDetails.Value. onPostExecute then gives the rows
 * to BuildingRentPaidHistoryListAdapter, shows NoHistoryTV when there are none, or shows the retry
 * popup when the request or the parsing failed.
 */
package cma.seminal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Demand History tab of BuildingRentTabsActivity. It lists the rent demand, collection and balance
 * of each period for the shop of the SEQNO extra.
 */
public class BuildingRentPaidHistoryActivity extends Activity {
	/**
	 * Keys of each row map read by BuildingRentPaidHistoryListAdapter. The adapter's names come
	 * from the water-charge rows; here they carry the period, demand, collection and balance.
	 */
	public static String TAG_BillPeriod = "BillPeriod";
	public static String TAG_PrevReading = "Demand";
	public static String TAG_PresentReading = "Collection";
	public static String TAG_TotalConsumption = "Balance";

	ListView PaidHistory;
	TextView NoHistory;
	SoapObject result;
	String SeqNumber = "", BRCityURL;
	KIOSK WS = new KIOSK();
	PopUpClass PUC = new PopUpClass(this);
	/**
	 * One map per period, filled on the background thread and handed to the adapter only after the
	 * task ends.
	 */
	public List<HashMap<String, String>> twitterList = new ArrayList<HashMap<String, String>>();
	BuildingRentPaidHistoryListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building_rent_paid_history);
		try {
			SeqNumber = getIntent().getStringExtra("SEQNO");
			PaidHistory = (ListView) findViewById(R.id.BRHistory);
			NoHistory = (TextView) findViewById(R.id.NoHistoryTV);
			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			UserDetailEntity user = db.getUSER_DETAIL();
			if (user == null) {
				PUC.PleaseTryAgain();
			} else {
				BRCityURL = user.BRURL;
				if (!isOnline()) {
					PUC.InternetServiceNotAvailbale();
				} else {
					new LoadRentHistoryTask().execute();
				}
			}
		} catch (Exception e) {
			// Any exception during setup shows the same retry popup as a missing user.
			PUC.PleaseTryAgain();
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	private class LoadRentHistoryTask extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog Pdialog = new ProgressDialog(BuildingRentPaidHistoryActivity.this);
		boolean FLAG = false;

		@Override
		protected void onPreExecute() {
			// Cleared before each load, so a task that runs again starts from an empty list
			// instead of adding the rows a second time.
			twitterList.clear();
			Pdialog.setMessage("Loading data.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.setCancelable(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Null here means the request timed out or failed, which ends in the retry popup.
			result = BuildingRentDetails.LoadShops(WS, BRCityURL, SeqNumber);
			try {
				if (result != null) {
					// The shop row (the first of the reply) holds RentHistory, one child per period.
					// No shop, or an empty RentHistory, leaves the list empty.
					if (result.getPropertyCount() > 0) {
						SoapObject shop = (SoapObject) result.getProperty(0);
						// A RentHistory value that is not a SoapObject throws ClassCastException,
						// which is caught below and leaves FLAG false.
						SoapObject history = (SoapObject) shop.getProperty("RentHistory");
						for (int i = 0; i < history.getPropertyCount(); i++) {
							SoapObject SO = (SoapObject) history.getProperty(i);
							HashMap<String, String> map = new HashMap<String, String>();
							// Every value falls back to "-"; for example, a period whose
							// Collection is "anyType{}" shows a dash in the adapter's
							// PresentReading column.
							map.put(TAG_BillPeriod, BuildingRentDetails.Value(SO, "BillPeriod", "-"));
							map.put(TAG_PrevReading, BuildingRentDetails.Value(SO, "Demand", "-"));
							map.put(TAG_PresentReading, BuildingRentDetails.Value(SO, "Collection", "-"));
							map.put(TAG_TotalConsumption, BuildingRentDetails.Value(SO, "Balance", "-"));
							twitterList.add(map);
						}
					}
					FLAG = true;
				} else {
					FLAG = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				FLAG = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if (FLAG) {
				// For example, a shop with three periods gives three rows. A found shop with no
				// periods, or no shop at all, shows NoHistoryTV instead.
				if (twitterList.size() > 0) {
					NoHistory.setVisibility(View.GONE);
					adapter = new BuildingRentPaidHistoryListAdapter(BuildingRentPaidHistoryActivity.this, twitterList);
					PaidHistory.setAdapter(adapter);
				} else {
					NoHistory.setVisibility(View.VISIBLE);
				}
			} else {
				PUC.PleaseTryAgain();
			}
		}
	}
}

/*
 * Fetches one building-rent shop by the sequence number passed in SEQNO and fills the Rent Details
 * tab with it. onCreate sets every view to "-", reads the stored user's BRURL and, when online,
 * starts LoadRentDetailsTask. The task calls LoadShops off the main thread, turns the first reply
 * row into a map with Value, and writes that map into the views. LoadShops and Value are static so
 * that BuildingRentPaidHistoryActivity makes the same request and reads its rows the same way. A
 * missing user, no network, a failed request or a row that can't be read each end in a PopUpClass
 * message instead of figures.
 */
package cma.seminal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * Rent Details tab of BuildingRentTabsActivity. It asks the building rent service for the shop of
 * the SEQNO extra and shows its occupier, shop and rent figures.
 */
public class BuildingRentDetails extends Activity {
	/**
	 * Public static so BuildingRentTabsActivity's tag listener can read the values shown here.
	 */
	public static TextView SeqNo, OccupNameTV, ShopNoTV;
	TextView FirmNameTV, BuildingNameTV, FloorNameTV, RentTV, ArrearsTV, DemandTV, CollectionTV, BalanceTV;
	/**
	 * SeqNumber is the SEQNO extra and BRCityURL is the stored user's BRURL; onCreate sets both
	 * before the task starts, and the task needs both.
	 */
	String SeqNumber = "", BRCityURL;
	SoapObject result;
	KIOSK WS = new KIOSK();
	final Context context = this;
	PopUpClass PUC = new PopUpClass(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building_rent_details);
		try {
			// Views are found and set to "-" first, so the static fields that
			// BuildingRentTabsActivity reads are set even when loading stops early, and
			// onPostExecute has views to write to.
			InitializeValues();
			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			UserDetailEntity user = db.getUSER_DETAIL();
			SeqNumber = getIntent().getStringExtra("SEQNO");
			if (user == null) {
				PUC.PleaseTryAgain();
			} else {
				BRCityURL = user.BRURL;
				if (!isOnline()) {
					PUC.InternetServiceNotAvailbale();
				} else {
					new LoadRentDetailsTask().execute();
				}
			}
		} catch (Exception e) {
			// Any exception during setup, such as a failing database read, ends in the same retry
			// popup as a missing user.
			PUC.PleaseTryAgain();
		}
	}

	/**
	 * True only when there is an active network and it is connected; with no active network,
	 * getActiveNetworkInfo gives null, so this returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public void InitializeValues() {
		SeqNo = (TextView) findViewById(R.id.SeqNoTV);
		ShopNoTV = (TextView) findViewById(R.id.ShopNoTV);
		OccupNameTV = (TextView) findViewById(R.id.OccupNameTV);
		FirmNameTV = (TextView) findViewById(R.id.FirmNameTV);
		BuildingNameTV = (TextView) findViewById(R.id.BuildingNameTV);
		FloorNameTV = (TextView) findViewById(R.id.FloorNameTV);
		RentTV = (TextView) findViewById(R.id.RentTV);
		ArrearsTV = (TextView) findViewById(R.id.ArrearsTV);
		DemandTV = (TextView) findViewById(R.id.DemandTV);
		CollectionTV = (TextView) findViewById(R.id.CollectionTV);
		BalanceTV = (TextView) findViewById(R.id.BalanceTV);
		SeqNo.setText("-");
		ShopNoTV.setText("-");
		OccupNameTV.setText("-");
		FirmNameTV.setText("-");
		BuildingNameTV.setText("-");
		FloorNameTV.setText("-");
		RentTV.setText("-");
		ArrearsTV.setText("-");
		DemandTV.setText("-");
		CollectionTV.setText("-");
		BalanceTV.setText("-");
	}

	/**
	 * The text of a reply field, or Empty when ksoap2 gives "anyType{}" or "" for it.
	 */
	static String Value(SoapObject so, String name, String Empty) {
		// For example, Rent sent as "anyType{}" becomes the "0" the task passes, and an empty
		// Firm_Name becomes "-". The match on anyType{} ignores case, but the empty-string match
		// doesn't trim, so a value of " " is kept.
		String value = so.getProperty(name).toString();
		if (value.equalsIgnoreCase("anyType{}") || value.equals("")) {
			return Empty;
		}
		return value;
	}

	/**
	 * GetBulidingRentDetailsByAllCriteria for a sequence number, asked with the same six criteria
	 * SearchBuildingRent sends, only SeqNo filled: one row per matching shop; null on failure.
	 */
	static SoapObject LoadShops(KIOSK WS, String BRURL, String SeqNumber) {
		// SetURL is static, so it is called with this caller's BRURL right before each request
		// rather than set once on WS.
		KIOSK.SetURL(BRURL);
		// All six criteria are sent on every call, and the five other than SeqNo are sent as empty
		// strings.
		String[][] Prm = { { "SeqNo", SeqNumber }, { "Shop_No", "" }, { "Occupier_Name", "" },
				{ "Firm_Name", "" }, { "Building_Name", "" }, { "Floor_Level", "" } };
		try {
			return WS.ExecuteWebServiceForCity(WS.METHOD_GetBulidingRentDetailsByAllCriteria,
					WS.SOAP_ACTION_GetBulidingRentDetailsByAllCriteria, Prm);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return null;
		}
	}

	private class LoadRentDetailsTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The dialog can't be cancelled or closed by a touch outside it, so the screen stays
		 * blocked until onPostExecute dismisses it.
		 */
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		HashMap<String, String> shop = new HashMap<String, String>();
		/**
		 * FLAG is true when a reply came back and was read, even if it had no rows. It is false on
		 * a null reply or on any exception while reading the row.
		 */
		boolean FLAG = false;

		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Loading data.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.setCancelable(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			result = LoadShops(WS, BRCityURL, SeqNumber);
			try {
				// The reply holds one row per matching shop; a sequence number matches at most one.
				if (result != null) {
					if (result.getPropertyCount() > 0) {
						SoapObject SO = (SoapObject) result.getProperty(0);
						shop.put("Seq_No", Value(SO, "Seq_No", "-"));
						shop.put("Shop_No", Value(SO, "Shop_No", "-"));
						shop.put("Occupier_Name", Value(SO, "Occupier_Name", "-"));
						shop.put("Firm_Name", Value(SO, "Firm_Name", "-"));
						shop.put("Building_Name", Value(SO, "Building_Name", "-"));
						shop.put("FloorName", Value(SO, "FloorName", "-"));
						// Figures fall back to "0" and text fields to "-", so an empty rent shows
						// as 0 but an empty name shows as a dash.
						shop.put("Rent", Value(SO, "Rent", "0"));
						shop.put("Arrears", Value(SO, "Arrears", "0"));
						shop.put("Demand", Value(SO, "Demand", "0"));
						shop.put("Collection", Value(SO, "Collection", "0"));
						shop.put("Balance", Value(SO, "Balance", "0"));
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
				// An empty map after a successful reply means the reply had no rows, so the
				// sequence number matched nothing.
				if (shop.size() > 0) {
					SeqNo.setText(shop.get("Seq_No"));
					ShopNoTV.setText(shop.get("Shop_No"));
					OccupNameTV.setText(shop.get("Occupier_Name"));
					FirmNameTV.setText(shop.get("Firm_Name"));
					BuildingNameTV.setText(shop.get("Building_Name"));
					FloorNameTV.setText(shop.get("FloorName"));
					RentTV.setText(shop.get("Rent"));
					ArrearsTV.setText(shop.get("Arrears"));
					DemandTV.setText(shop.get("Demand"));
					CollectionTV.setText(shop.get("Collection"));
					BalanceTV.setText(shop.get("Balance"));
				} else {
					Toast.makeText(context, "Entered Sequence No. is not Exists..!", Toast.LENGTH_LONG).show();
				}
			} else {
				// Here the request failed or the row could not be read, so the retry popup shows
				// and the views keep "-".
				PUC.PleaseTryAgain();
			}
		}
	}
}

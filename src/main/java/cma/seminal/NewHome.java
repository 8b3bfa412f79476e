/*
 * onCreate sends the user to LogIn when no user row is stored, and to OTP verification when the
 * OTP is not verified; otherwise it starts LoadModulesTask. The task fills three index-aligned
 * lists (names, Kannada names, ratings) off the UI thread, and onPostExecute hands them to the
 * grid. A tapped tile goes back to ModuleNames by position and is mapped to a screen by its name.
 */
package cma.seminal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

/**
 * The home screen: a tile for each super module of the user's city, with its Kannada name and
 * average rating, opening the module's screen; the menu holds the account screens.
 */
public class NewHome extends Activity {

	final Context context = this;
	/**
	 * A new KIOSK per screen; the calls made here all go to the fixed URL, so they do not depend
	 * on SetURL.
	 */
	KIOSK WS = new KIOSK();
	PopUpClass PUC = new PopUpClass(this);
	GridView GVModules;
	TextView txtWelcome;
	/**
	 * Loaded in onCreate and used by the task for the CityID parameter and by logout to update the
	 * stored row.
	 */
	UserDetailEntity UD;
	/**
	 * These three lists are parallel: index i of each describes the same tile, and the grid's
	 * position i is also index i here.
	 */
	List<String> ModuleNames = new ArrayList<String>();
	List<String> ModuleNamesInKannada = new ArrayList<String>();
	List<String> Ratings = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_home);
		GVModules = (GridView) findViewById(R.id.GVModules);
		txtWelcome = (TextView) findViewById(R.id.txtWelcome);

		UD = new DatabaseHelper(getApplicationContext()).getUSER_DETAIL();
		// The return stops the rest of onCreate, so the task never runs with a null UD.
		if (UD == null) {
			startActivity(new Intent(context, LogIn.class));
			finish();
			return;
		}
		// The flag is stored as text and compared case-insensitively; a null value fails the
		// check, which also sends the user to verification.
		if (!"true".equalsIgnoreCase(UD.OTPVerification)) {
			startActivity(new Intent(context, UserOTPVerification.class));
			finish();
			return;
		}
		txtWelcome.setText("Welcome " + UD.FullName + " (" + UD.CityName + ")");
		// Positions are valid only after the task has filled ModuleNames, but the grid has no
		// adapter, and so no tiles to tap, until then.
		GVModules.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OpenModule(ModuleNames.get(position));
			}
		});
		new LoadModulesTask().execute();
	}

	/** Opens the screen of a super module by its name. */
	void OpenModule(String ModuleName) {
		Class<?> screen = null;
		if (ModuleName.equalsIgnoreCase("GENERAL INFORAMTION")) {
			screen = GeneralInformationHome.class;
		} else if (ModuleName.equalsIgnoreCase("TAX DETAILS")) {
			screen = TaxDetailsHomeNewActivity.class;
		} else if (ModuleName.equalsIgnoreCase("GRIEVANCE")) {
			screen = GrievanceHome.class;
		} else if (ModuleName.equalsIgnoreCase("LOCATIONS")) {
			screen = LocationCategoryList.class;
		} else if (ModuleName.equalsIgnoreCase("EMERGENCY HELPLINE")) {
			screen = Emergency.class;
		} else if (ModuleName.equalsIgnoreCase("ENews")) {
			screen = NewsModule.class;
		} else if (ModuleName.equalsIgnoreCase("Track Application")) {
			screen = InwardDetailsHomeNew.class;
		} else if (ModuleName.equalsIgnoreCase("m-Payment")) {
			screen = MPaymentHomeScreen.class;
		} else if (ModuleName.equalsIgnoreCase("BUILDING RENT")) {
			screen = BuildingRentTabsHomeActivity.class;
		}
		if (screen != null) {
			startActivity(new Intent(context, screen));
		}
	}

	/**
	 * The super modules and their average ratings: from OPS_MODULES and OPS_RATING once they are
	 * synced, else from the service.
	 */
	private class LoadModulesTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			HashMap<String, String> AvgRatings = new HashMap<String, String>();
			List<String> ModuleIds = new ArrayList<String>();
			// Only the exact text "TRUE" means the table has been synced; any other status falls
			// through to the service.
			if (db.getTABLE_Status_Status_ByTablename("OPS_MODULES").equals("TRUE")) {
				// The modules come from the local table in the order it returns them; ModuleIds is
				// stored as text so it matches the keys of the ratings map.
				for (OpsModuleEntity module : db.getAllOpsModulesListByMode(1)) {
					ModuleNames.add(module.ModuleName);
					ModuleNamesInKannada.add(module.ModuleNameInKannada);
					ModuleIds.add(String.valueOf(module.ModuleId));
				}
				// A null ratings list is allowed and simply leaves every tile rated "0".
				List<RatingEntity> rates = db.getOpsRating();
				for (int i = 0; rates != null && i < rates.size(); i++) {
					AvgRatings.put(rates.get(i).ModuleID, rates.get(i).AvgRating);
				}
			} else {
				// The same CityID parameter array is reused for both the modules call and the
				// ratings call.
				String[][] parameter = new String[][] { { "CityID", UD.CityID } };
				SoapObject result = WS.ExecuteWebService(WS.METHOD_GetSuperModulesBasedOnCityId,
						WS.SOAP_ACTION_GetSuperModulesBasedOnCityId, parameter);
				// Only a failed modules call aborts the load; a failed ratings call leaves every
				// rating at "0".
				if (result == null) {
					return false;
				}
				// Each child of the result is one module row; getPropertyAsString reads the named
				// field as text.
				for (int i = 0; i < result.getPropertyCount(); i++) {
					SoapObject module = (SoapObject) result.getProperty(i);
					ModuleNames.add(module.getPropertyAsString("ModuleName"));
					ModuleNamesInKannada.add(module.getPropertyAsString("ModuleNameInKannada"));
					ModuleIds.add(module.getPropertyAsString("ModuleId"));
				}
				SoapObject rates = WS.ExecuteWebService(WS.METHOD_GetAppRatingOfOverAllCitizens,
						WS.SOAP_ACTION_GetAppRatingOfOverAllCitizens, parameter);
				for (int i = 0; rates != null && i < rates.getPropertyCount(); i++) {
					SoapObject rate = (SoapObject) rates.getProperty(i);
					AvgRatings.put(rate.getPropertyAsString("ModuleId"),
							rate.getPropertyAsString("OverAllRating"));
				}
			}
			// Ratings are lined up with ModuleIds, not with the order of the rating rows. For
			// example, ids ["3", "5"] and ratings {3: "4.5"} give ["4.5", "0"].
			for (String ModuleId : ModuleIds) {
				String rating = AvgRatings.get(ModuleId);
				// ksoap2 renders an empty or nil value as text that begins with "anyType", so that
				// case counts as no rating, the same as a missing one.
				Ratings.add(rating == null || rating.startsWith("anyType") ? "0" : rating);
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean loaded) {
			// The grid adapter takes arrays, so the three lists are copied in their shared order.
			if (loaded) {
				GVModules.setAdapter(new MyGridViewAdapter(context,
						ModuleNames.toArray(new String[0]),
						ModuleNamesInKannada.toArray(new String[0]), Ratings.toArray(new String[0])));
			} else {
				// Shown only when the modules could not be fetched; the grid stays empty.
				PUC.PleaseTryAgain();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.new_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_notifications) {
			startActivity(new Intent(context, NotificationMessageListDisplay.class));
		} else if (id == R.id.menu_change_city) {
			startActivity(new Intent(context, ChangeCity.class));
		} else if (id == R.id.menu_change_password) {
			startActivity(new Intent(context, ChangePassword.class));
		} else if (id == R.id.menu_profile_photo) {
			startActivity(new Intent(context, UpdatingProfileImage.class));
		} else if (id == R.id.menu_rate) {
			startActivity(new Intent(context, RateAllActivity.class));
		} else if (id == R.id.menu_help) {
			startActivity(new Intent(context, HelpMaster.class));
		} else if (id == R.id.menu_manual) {
			startActivity(new Intent(context, ManualPage.class));
		} else if (id == R.id.menu_logout) {
			// hasLoggedIn is set to "false" and saved before the logout screen opens, so the
			// stored user row is already marked logged out.
			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			UD.hasLoggedIn = "false";
			db.updateUSER_DETAIL(UD);
			Intent logout = new Intent(context, UserLogoutActivity.class);
			// These flags clear the task, so back from the logout screen cannot return to this
			// screen or to any other screen of the task.
			logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(logout);
			finish();
		} else {
			// Items not listed above go to the default handling, whose result is returned as is.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back opens the launcher's home screen instead of finishing this activity, so it stays in
		// the task underneath.
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(home);
	}
}

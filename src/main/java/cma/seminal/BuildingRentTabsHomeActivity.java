/*
 * Hosts the three building rent entry tabs, Search, My Tags and My Properties, each a separate
 * child activity started with no extras. Back, Home and the system back key all open NewHome. Any
 * exception while the tabs are set up is reported through PopUpClass instead of ending onCreate
 * abruptly.
 */
package cma.seminal;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildingRentTabsHomeActivity extends TabActivity {
	PopUpClass PUC = new PopUpClass(this);
	Button BtnBack, BtnMenu;
	String PV, From;
	ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// TabActivity requires this layout to contain a TabHost with the platform tabhost id, and
		// the button ids looked up below must also be in it.
		setContentView(R.layout.activity_buildingrent_tabs);

		try {
			TabHost tabHost = getTabHost();
			TabSpec nearbyagentsspec = tabHost.newTabSpec("Search");
			// setting Title and Icon for the Tab
			nearbyagentsspec.setIndicator("Search", getResources().getDrawable(
					R.drawable.location6));
			Intent nearbyagentsIntent = new Intent(this,
					SearchBuildingRent.class);
			nearbyagentsspec.setContent(nearbyagentsIntent);

			TabSpec newloanspec = tabHost.newTabSpec("My Tags");
			// setting Title and Icon for the Tab
			newloanspec.setIndicator("My Tags", getResources().getDrawable(
					R.drawable.location6));
			Intent newloanpopupIntent = new Intent(this,
					TaggedPropertiesListDisplay.class);
			newloanspec.setContent(newloanpopupIntent);

			TabSpec myapplicationspec = tabHost.newTabSpec("My Properties");
			// setting Title and Icon for the Tab
			myapplicationspec.setIndicator("My Properties",
					getResources().getDrawable(R.drawable.location6));
			Intent myapplicationIntent = new Intent(this,
					PropertiesBasedOnMobileNo.class);
			myapplicationspec.setContent(myapplicationIntent);

			// Adding all TabSpec to TabHost
			tabHost.addTab(nearbyagentsspec); // Adding Search tab
			tabHost.addTab(newloanspec); // Adding My Tags tab
			tabHost.addTab(myapplicationspec); // Adding My Properties tab

			BtnBack = (Button) findViewById(R.id.ImgBtnBackPH);
			BtnMenu = (Button) findViewById(R.id.ImgBtnHomePH);

			// The Back button goes to NewHome, the same as Home, rather than to the previous
			// screen.
			BtnBack.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					Intent n = new Intent(BuildingRentTabsHomeActivity.this,
							NewHome.class);
					startActivity(n);
				}
			});

			BtnMenu.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent n = new Intent(BuildingRentTabsHomeActivity.this,
							NewHome.class);
					startActivity(n);
				}
			});
		}

		catch (Exception ex) {
			PUC.PleaseTryAgain();
		}

	}

	@Override
	public void onBackPressed() {
		// Overrides the default, so the key does not finish this activity; it opens NewHome on top
		// of it.
		Intent n = new Intent(BuildingRentTabsHomeActivity.this, NewHome.class);
		startActivity(n);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu show.
		getMenuInflater().inflate(R.menu.check_accordin_pane, menu);
		return true;
	}
}

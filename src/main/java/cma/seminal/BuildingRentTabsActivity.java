/*
 * Hosts two tabs for one building rent record, Rent Details and Demand History, along with a
 * button that tags that record. Rent Details receives From, PV, SEQNO and valuesList from this
 * activity's own intent, while Demand History receives only SEQNO. The tag button reads the
 * current text of static views on BuildingRentDetails, so it relies on that tab having loaded, and
 * stores a TAGGED_PROPERTIES row. The Back button and key return to the screen named by From,
 * passing valuesList and PV back when that screen is WTaxGridListData.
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
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuildingRentTabsActivity extends TabActivity {
	/**
	 * Used only by the catch block in onCreate, to report a failure while the tabs are being
	 * built.
	 */
	PopUpClass PUC = new PopUpClass(this);
	Button BtnBack, BtnMenu;
	RelativeLayout TagThisProperty;
	/**
	 * Replaced in onCreate by the intent's list, so it is null when the caller sent none; Back
	 * passes it on unchanged.
	 */
	ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();
String PV,From;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_buildingrent_tabs_home);
		
		// Expected extras are valuesList, PV, From and SEQNO. The building rent search and SearchList
		// send no From, so it is taken as "" and the Back button does not navigate.
		valuesList = (ArrayList<HashMap<String, String>>) getIntent()
				.getSerializableExtra("valuesList");
		PV = getIntent().getStringExtra("PV");
		// The "" default lets the equalsIgnoreCase calls in both Back handlers run without a null
		// check.
		From = getIntent().hasExtra("From") ? getIntent().getStringExtra("From") : "";
		try {
			// db and user are final because the tag click listener captures them; user is read
			// once here, not at click time.
			final DatabaseHelper db = new DatabaseHelper(this);
		    final UserDetailEntity user = db.getUSER_DETAIL();
			TabHost tabHost = getTabHost();
			// Tab for Rent Details
			TabSpec nearbyagentsspec = tabHost.newTabSpec("Rent Details");
			// setting Title and Icon for the Tab
			nearbyagentsspec.setIndicator("Rent Details", getResources()
					.getDrawable(R.drawable.location6));
			Intent nearbyagentsIntent = new Intent(this,
					BuildingRentDetails.class);
			// The child receives the raw From extra, which stays null when absent, unlike the
			// defaulted field above.
			nearbyagentsIntent.putExtra("From", getIntent().getStringExtra("From"));
			nearbyagentsIntent.putExtra("PV", getIntent().getStringExtra("PV"));
			nearbyagentsIntent.putExtra("SEQNO", getIntent().getStringExtra("SEQNO"));
			nearbyagentsIntent.putExtra("valuesList",
					(ArrayList<HashMap<String, String>>) getIntent()
							.getSerializableExtra("valuesList"));
			nearbyagentsspec.setContent(nearbyagentsIntent);

			// Tab for Demand History
			TabSpec newloanspec = tabHost.newTabSpec("Demand History");
			// setting Title and Icon for the Tab
			newloanspec.setIndicator("Demand History", getResources()
					.getDrawable(R.drawable.location6));
			Intent newloanpopupIntent = new Intent(this,
					BuildingRentPaidHistoryActivity.class);
			newloanpopupIntent.putExtra("SEQNO", getIntent().getStringExtra("SEQNO"));
			newloanspec.setContent(newloanpopupIntent);

			// Adding all TabSpec to TabHost
			tabHost.addTab(nearbyagentsspec); // Adding Rent Details
			tabHost.addTab(newloanspec); // Adding Demand History
			BtnBack = (Button) findViewById(R.id.ImgBtnBackPH);
			BtnMenu = (Button) findViewById(R.id.ImgBtnHomePH);

			TagThisProperty = (RelativeLayout) findViewById(R.id.tags);
			// Each non-matching tag sets VISIBLE, so the final state depends only on whether some
			// tag matches before the loop ends.
			List<TaggedPropertyEntity> TaggedInfo = db.getAllTAGGED_PROPERTIESTableList();
			
			
			// The tag button hides on the first BUILDING RENT tag whose "Sequence No" value equals
			// SEQNO. An empty tag list leaves the layout's own visibility.
			for (TaggedPropertyEntity taggedentity : TaggedInfo) {
				if (taggedentity.Module.equalsIgnoreCase("BUILDING RENT")
						&& taggedentity.Key.equalsIgnoreCase("Sequence No") && taggedentity.Value.equalsIgnoreCase(getIntent().getStringExtra("SEQNO"))) {
					TagThisProperty.setVisibility(View.GONE);
					break;
				 } else {
					TagThisProperty.setVisibility(View.VISIBLE);
				}
			}

			TagThisProperty.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					TaggedPropertyEntity taggedPropertyEntity = new TaggedPropertyEntity();
					// MobileNo comes from the user row read when onCreate ran, so a user change
					// after that is not reflected.
					taggedPropertyEntity.MobileNo = user.MOBILENO;
					taggedPropertyEntity.Module ="BUILDING RENT";
					taggedPropertyEntity.Key = "Sequence No";
					// The stored value comes from the SeqNo view, which shows the SEQNO the check above
					// compares against.
					taggedPropertyEntity.Value = BuildingRentDetails.SeqNo
							.getText().toString();
					taggedPropertyEntity.Name = BuildingRentDetails.OccupNameTV.getText().toString();
					taggedPropertyEntity.PropertyNo = BuildingRentDetails.ShopNoTV.getText().toString();
					taggedPropertyEntity.SyncStatus = "0";
					long id = db
							.insertTAGGED_PROPERTIESTable(taggedPropertyEntity);
					// Only a result other than -1 hides the button; on -1 it stays visible for
					// another try.
					if (id != -1) {
						TagThisProperty.setVisibility(View.GONE);
					}

				}
			});

			BtnBack.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Any From value other than these two, not only "", makes this click do
					// nothing.
					if (From.equalsIgnoreCase("WTAXGridListData")) {
						Intent n = new Intent(
								BuildingRentTabsActivity.this,
								WTaxGridListData.class);
						n.putExtra("VALUELIST", valuesList);
						n.putExtra("PAGEVAL", PV);
						startActivity(n);
					}  else if (From.equalsIgnoreCase("MyNewApp")) {
						Intent n = new Intent(
								BuildingRentTabsActivity.this,
								TaxDetailsHomeNewActivity.class );
						startActivity(n);
					}
				}
			});

			BtnMenu.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent n = new Intent(BuildingRentTabsActivity.this,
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
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.check_accordin_pane, menu);
		return true;
	}

	@Override
	public void onBackPressed() {

		// Unlike the Back button, the key falls back to the default behaviour when From matches
		// neither value.
		if (From.equalsIgnoreCase("WTAXGridListData")) {
			Intent n = new Intent(
					BuildingRentTabsActivity.this,
					WTaxGridListData.class);
			n.putExtra("VALUELIST", valuesList);
			n.putExtra("PAGEVAL", PV);
			startActivity(n);
		} else if (From.equalsIgnoreCase("MyNewApp")) {
			Intent n = new Intent(
					BuildingRentTabsActivity.this,
					TaxDetailsHomeNewActivity.class );
			startActivity(n);
		} else {
			super.onBackPressed();
		}
	}
}

/*
 * Hosts two tabs for one sequence number: UGD details, run by UGDHome, and paid history, run by
 * UGDPaisHistoryListDisplay. Each tab is started from an Intent carrying the SEQNO extra. Around
 * the tabs it shows back and home buttons and a tag banner. The banner's initial visibility comes
 * from comparing saved tags with SEQNO. Its click stores a tagged-property row built from
 * UGDHome's static views, so it depends on UGDHome having finished its load.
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

public class UGDHomeNewActivity extends TabActivity {
	RelativeLayout TagThisProperty;
	Button BtnBack,BtnMenu;
	String From,PV; 
	PopUpClass PUC = new PopUpClass(this);
	ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ugd_home_new);
		// Kept for back navigation; the same extras are also forwarded to the details tab below.
		valuesList = (ArrayList<HashMap<String, String>>)getIntent().getSerializableExtra("valuesList");
		PV=getIntent().getStringExtra("PV");
		From=getIntent().getStringExtra("From");
		try 
		{
			final DatabaseHelper db = new DatabaseHelper(this);
			final UserDetailEntity user = db.getUSER_DETAIL();
	 		
			TabHost tabHost = getTabHost();
			
			// Tab for UGD details
		    TabSpec ugd = tabHost.newTabSpec("UGD Details");
		    // setting Title and Icon for the Tab
		    ugd.setIndicator("UGD Details", getResources().getDrawable(R.drawable.location6));
		    // The details tab gets From, PV, SEQNO and valuesList, so UGDHome can route back on
		    // its own.
		    Intent ugdIntent = new Intent(this, UGDHome.class);
		    ugdIntent.putExtra("From", getIntent().getStringExtra("From"));
			ugdIntent.putExtra("PV", getIntent().getStringExtra("PV"));
			ugdIntent.putExtra("SEQNO", getIntent().getStringExtra("SEQNO"));
			ugdIntent.putExtra("valuesList", (ArrayList<HashMap<String, String>>)getIntent().getSerializableExtra("valuesList"));
		    ugd.setContent(ugdIntent);
			
			// Tab for paid history
		    TabSpec PTax = tabHost.newTabSpec("Paid History");
		    PTax.setIndicator("UGD History",getResources().getDrawable(R.drawable.location6));
		    // The history tab receives only SEQNO and takes its service URL from UGDHome's static
		    // field. The first tab added becomes the current one, so UGDHome starts before history
		    // can be selected.
		    Intent PTaxIntent = new Intent(this, UGDPaisHistoryListDisplay.class);
		    PTaxIntent.putExtra("SEQNO", getIntent().getStringExtra("SEQNO"));
		    PTax.setContent(PTaxIntent);
		    
			// Adding all TabSpec to TabHost
		    tabHost.addTab(ugd);
		    tabHost.addTab(PTax);
		    
		    BtnBack=(Button)findViewById(R.id.ImgBtnBackPH);
			BtnMenu=(Button)findViewById(R.id.ImgBtnHomePH);
			
			//To Tag the Property And Display the Tag
			TagThisProperty=(RelativeLayout)findViewById(R.id.tags);
			// The banner is hidden when a "UGD CHARGE"/"Sequence No" tag matches SEQNO, ignoring
			// case. With no saved tags the loop never runs, and the layout keeps its own default
			// visibility.
			List<TaggedPropertyEntity> propertyEntity=db.getAllTAGGED_PROPERTIESTableList();
			for(TaggedPropertyEntity prop:propertyEntity)
			{
				if(prop.Module.equalsIgnoreCase("UGD CHARGE")&&prop.Key.equalsIgnoreCase("Sequence No")&&prop.Value.equalsIgnoreCase(getIntent().getStringExtra("SEQNO")))
				{
					TagThisProperty.setVisibility(View.GONE);
					break;
				}
				else
				{
					TagThisProperty.setVisibility(View.VISIBLE);
				}
			}
			TagThisProperty.setOnClickListener(new OnClickListener() 
			{
				
				public void onClick(View v)
				{
					// Values come from UGDHome's static views, which show "-" until the load
					// finishes; nothing is stored then.
					if(user==null||"-".equals(UGDHome.SeqNo.getText().toString()))
					{
						PUC.PleaseTryAgain();
						return;
					}
					// The row uses module "UGD CHARGE" and key "Sequence No", the same pair the
					// visibility loop above matches. A tag stored here therefore hides the banner
					// on the next visit.
					TaggedPropertyEntity TaggProEntity = new TaggedPropertyEntity();
					TaggProEntity.MobileNo=user.MOBILENO;
					TaggProEntity.Module="UGD CHARGE";
					TaggProEntity.Key="Sequence No"; 
					TaggProEntity.Value=UGDHome.SeqNo.getText().toString();
					TaggProEntity.Name=UGDHome.OwnerName.getText().toString();
					TaggProEntity.PropertyNo=UGDHome.PropNo.getText().toString();
					TaggProEntity.SyncStatus="0";
					long id = db.insertTAGGED_PROPERTIESTable(TaggProEntity);
					// Only a result other than -1 hides the banner. On -1 it stays visible, so the
					// user can tap again.
					if(id!=-1)
					{
						TagThisProperty.setVisibility(View.GONE);
					}
				}
			});
			
			//To Navigate Back
			BtnBack.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					// Same routing as onBackPressed below: the grid for "WTAXGridListData",
					// TaxDetailsHomeNewActivity for "MyNewApp", nothing otherwise.
					if(From.equalsIgnoreCase("WTAXGridListData"))
					{
						Intent intent = new Intent(UGDHomeNewActivity.this, WTaxGridListData.class);
						intent.putExtra("VALUELIST", valuesList);
						intent.putExtra("PAGEVAL", PV);
						startActivity(intent);	
					}
				 	else if(From.equalsIgnoreCase("MyNewApp"))
				 	{
				 		Intent intent = new Intent(UGDHomeNewActivity.this, TaxDetailsHomeNewActivity.class);
				 		startActivity(intent);	
				 	}
				}
			});
			
			//To Navigate HomePage
			BtnMenu.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent(UGDHomeNewActivity.this, NewHome.class);
	         	    startActivity(intent);
				}
			});
			
		} 
		catch (Exception e) 
		{
			PUC.PleaseTryAgain();
		}
	}
	/**
	 * Does not call super, so a From value other than the two handled opens nothing and leaves
	 * this screen showing.
	 */
	public void onBackPressed()
	{
		if(From.equalsIgnoreCase("WTAXGridListData"))
		{
			Intent intent = new Intent(UGDHomeNewActivity.this, WTaxGridListData.class);
			intent.putExtra("VALUELIST", valuesList);
			intent.putExtra("PAGEVAL", PV);
			startActivity(intent);	
		}
	 	else if(From.equalsIgnoreCase("MyNewApp"))
	 	{
	 		Intent intent = new Intent(UGDHomeNewActivity.this, TaxDetailsHomeNewActivity.class);
	 		startActivity(intent);
	 	}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.check_accordin_pane, menu);
		return true;
	}
}

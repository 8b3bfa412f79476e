/*
 * Shows one water charge connection, identified by the SEQNO extra, as a screen with two tabs. The
 * details tab runs WTAXHOME and the history tab runs WaterChargePaidHistoryActivity, each fed from
 * this activity's intent extras. A tag control appears only when the local database holds no tag
 * for this sequence number, and tapping it stores one. The back button and the system back key
 * both choose where to go from the From extra, and they return the result list and page value when
 * the source was the list screen. Any exception during setup ends in PUC.PleaseTryAgain.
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

public class WTAXHomeNewActivity extends TabActivity{
	RelativeLayout TagThisProperty;
	String PV;
	Button BtnBack,BtnMenu;
	String From;
	PopUpClass PUC=new PopUpClass(this);
	/**
	 * Holds the result rows received from the list screen, kept so the back paths can return them
	 * under VALUELIST and that list can be rebuilt.
	 */
	ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();

	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_wtax_tabs_home_new);			
		valuesList = (ArrayList<HashMap<String, String>>)getIntent().getSerializableExtra("valuesList");
		PV = getIntent().getStringExtra("PV");
		From = getIntent().getStringExtra("From");			
		try {			
			final DatabaseHelper db=new DatabaseHelper(this);
			final UserDetailEntity user=db.getUSER_DETAIL();			
			TabHost tabHost = getTabHost();
			TabSpec songspec = tabHost.newTabSpec("Tap Details");
			// setting Title and Icon for the Tab
			songspec.setIndicator("Tap Details",	getResources().getDrawable(R.drawable.location6));
			// The details tab gets From, PV, SEQNO and the result list exactly as this activity
			// received them, so it works on the same selection.
			Intent songsIntent = new Intent(this, WTAXHOME.class);
			songsIntent.putExtra("From", getIntent().getStringExtra("From"));
			songsIntent.putExtra("PV", getIntent().getStringExtra("PV"));
			songsIntent.putExtra("SEQNO", getIntent().getStringExtra("SEQNO"));
			songsIntent.putExtra("valuesList", (ArrayList<HashMap<String,String >>)getIntent().getSerializableExtra("valuesList"));
			songspec.setContent(songsIntent);
	 
			TabSpec albumspec = tabHost.newTabSpec("Demand History");
			albumspec.setIndicator("Demand History",getResources().getDrawable(R.drawable.location6));
			// The history tab needs only the sequence number to query its data.
			Intent albumsIntent = new Intent(this, WaterChargePaidHistoryActivity.class);
			albumsIntent.putExtra("SEQNO", getIntent().getStringExtra("SEQNO"));
			albumspec.setContent(albumsIntent);
			
			// Adding all TabSpec to TabHost
			tabHost.addTab(songspec); // Adding Details tab
			tabHost.addTab(albumspec);
			
			//************* General ******************//
			BtnBack=(Button)findViewById(R.id.ImgBtnBackPH);
	        BtnMenu=(Button)findViewById(R.id.ImgBtnHomePH);
	        //***** Tags ********//
	        TagThisProperty=(RelativeLayout)findViewById(R.id.tags);
	        // A stored tag hides the control only when its module, key and value all match the
	        // current SEQNO, ignoring case. Each earlier non-match sets the control visible, and
	        // the first match sets it gone and stops the loop. With tags [other, match] the
	        // control ends up gone. With no stored tags the loop never runs and the layout's own
	        // visibility stays.
	        List<TaggedPropertyEntity> contact_tags = db.getAllTAGGED_PROPERTIESTableList();        
	        for (TaggedPropertyEntity cn : contact_tags) {	            	
	        if(cn.Module.equalsIgnoreCase("WATER CHARGE") && cn.Key.equalsIgnoreCase("Sequence No") && cn.Value.equalsIgnoreCase(getIntent().getStringExtra("SEQNO"))){
	        	TagThisProperty.setVisibility(View.GONE);
	            break;
	        }else{
	        	TagThisProperty.setVisibility(View.VISIBLE);
	        }
	        }
	        TagThisProperty.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is built from the text in WTAXHOME's static views, not from this
					// intent. With no stored user, or with a sequence number shown as "-", nothing
					// is inserted.
					if(user==null||"-".equals(WTAXHOME.SeqNo.getText().toString()))
					{
						PUC.PleaseTryAgain();
						return;
					}
					TaggedPropertyEntity tpe=new TaggedPropertyEntity();
					tpe.MobileNo=user.MOBILENO;
					tpe.Module="WATER CHARGE";
					tpe.Key="Sequence No";
					tpe.Value=WTAXHOME.SeqNo.getText().toString();
					tpe.Name=WTAXHOME.OwnerName.getText().toString();
					tpe.PropertyNo=WTAXHOME.PropNo.getText().toString();
					tpe.SyncStatus="0";
					long val=db.insertTAGGED_PROPERTIESTable(tpe);
					// Only an insert result other than -1 hides the control, so after a failed
					// insert it stays visible and can be tried again.
					if(val!=-1){TagThisProperty.setVisibility(View.GONE);}
				}
			});
	        BtnBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Only the two known sources lead anywhere; any other From value makes the
					// button do nothing.
					if(From.equalsIgnoreCase("WTAXGridListData")){
						Intent I=new Intent(WTAXHomeNewActivity.this,WTaxGridListData.class);
						I.putExtra("VALUELIST", valuesList);
						I.putExtra("PAGEVAL", PV);
						startActivity(I);
					}else if(From.equalsIgnoreCase("MyNewApp")){
						Intent I=new Intent(WTAXHomeNewActivity.this,TaxDetailsHomeNewActivity.class);
						startActivity(I);
					}
				}
			});
	        BtnMenu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					 Intent I=new Intent(WTAXHomeNewActivity.this,NewHome.class);
                     startActivity(I);
				}
			});	        	        
		}
		catch (Exception e) {	
			PUC.PleaseTryAgain();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Matches the back button and does not call the superclass, so pressing back starts the
		// previous screen again instead of finishing this one.
		if(From.equalsIgnoreCase("WTAXGridListData")){
			Intent I=new Intent(WTAXHomeNewActivity.this,WTaxGridListData.class);
			I.putExtra("VALUELIST", valuesList);		    			
			I.putExtra("PAGEVAL", PV);
			startActivity(I);
		}else if(From.equalsIgnoreCase("MyNewApp")){
			startActivity(new Intent(WTAXHomeNewActivity.this,TaxDetailsHomeNewActivity.class));
		}			
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.check_accordin_pane, menu);
		return true;
	}

}

/*
 * Hosts a three-tab property screen for the property ID passed in the launching intent: property
 * details, tax details and property images. Each tab is an activity that receives the same PID
 * extra. A tag button stores the property in the local tagged-properties table; it is hidden when
 * a matching tag already exists or after a successful insert. The From, PV and valuesList extras
 * are kept only so the screen that launched this one can be rebuilt when the user goes back, and
 * the on-screen back button and the system back key share that routing.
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

public class PTAXHOME extends TabActivity 
{
	PopUpClass PUC = new PopUpClass(PTAXHOME.this);
	
	Button BtnBack,BtnMenu;
	
	RelativeLayout TagThisProperty;
	
	 /**
	  * Values from the launching intent: From chooses the back destination, and PV is handed back
	  * to the grid list screen together with valuesList.
	  */
	 String PV,From;
	 
	 /**
	  * Replaced in onCreate by the list carried in the intent, so it is null when that extra is
	  * absent; it is passed back unchanged so the grid list can rebuild its page.
	  */
	 ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ptaxhome);
		
		try
		{
			
			// The helper and the user are final because the tag click listener below still reads
			// them after onCreate has returned.
			final DatabaseHelper db = new DatabaseHelper(this);
			// get Login UserDetails
			final UserDetailEntity user = db.getUSER_DETAIL();
			
			//get Intent Data
			String PID = getIntent().getStringExtra("PID");
			
			From = getIntent().getStringExtra("From");
			PV = getIntent().getStringExtra("PV");
			valuesList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("valuesList");
			
	        TabHost tabHost = getTabHost();
	        TabSpec TaxDetails;
	        TaxDetails = tabHost.newTabSpec("PropertyDetails");
	        TaxDetails.setIndicator("Property Details",getResources().getDrawable(R.drawable.location6));
	        Intent tasksIntent = new Intent(this, PTAXDetails.class);
	        tasksIntent.putExtra("PID",PID);
	        TaxDetails.setContent(tasksIntent);

	        TabSpec TaxCalculation;
	        TaxCalculation = tabHost.newTabSpec("TaxDetails");
	        TaxCalculation.setIndicator("Tax Details",getResources().getDrawable(R.drawable.location6));
	        Intent tasksIntent1 = new Intent(this, PTAXTaxDetails.class);
	        tasksIntent1.putExtra("PID",PID);
	        TaxCalculation.setContent(tasksIntent1);
	        
	        TabSpec PropertyShot;
	        PropertyShot = tabHost.newTabSpec("Property Image");
	        PropertyShot.setIndicator("Property Image",getResources().getDrawable(R.drawable.location6));
	        Intent tasksIntent2 = new Intent(this, PropertyThreeSideImageActivity.class);
	        tasksIntent2.putExtra("PID",PID);
	        PropertyShot.setContent(tasksIntent2);
	        
	        // Tabs appear in the order added, so the property details tab comes first and is the
	        // one shown on entry.
	        tabHost.addTab(TaxDetails);
	        tabHost.addTab(TaxCalculation);
	       tabHost.addTab(PropertyShot);

	        BtnBack=(Button) findViewById(R.id.ImgBtnBackPH);
	        BtnMenu=(Button) findViewById(R.id.ImgBtnHomePH);
	        
	        // All Tagged List
	        TagThisProperty = (RelativeLayout) findViewById(R.id.tags);
	        
	     // Check For Tagged Properties
	        List<TaggedPropertyEntity> listOfTaggedProperty = db.getAllTAGGED_PROPERTIESTableList();
	        // Scans every stored tag. A property-tax tag whose PID matches, ignoring case, hides
	        // the button and stops the scan, and each non-matching entry sets it visible. With an
	        // empty table, visibility is left as the layout defines it.
	        for (TaggedPropertyEntity taggedPropertyEntity : listOfTaggedProperty) 
	        {
	        	if(taggedPropertyEntity.Module.equalsIgnoreCase("PROPERTY TAX")
	        			&& taggedPropertyEntity.Key.equalsIgnoreCase("PID")
	        			&& taggedPropertyEntity.Value.equalsIgnoreCase(PID))
		        {
		    		TagThisProperty.setVisibility(View.GONE);
		    		break;
				}
				// if not exist
				TagThisProperty.setVisibility(View.VISIBLE);
			}
	        
	        TagThisProperty.setOnClickListener(new OnClickListener() 
    		{@Override
	    		public void onClick(View v)
    		{
    			// The tag values come from the text views of the property details tab, through
    			// static fields on PTAXDetails, not from the PID extra. When there is no logged-in
    			// user or that PID text is "-", the retry popup is shown and nothing is saved.
    			if(user==null||"-".equals(PTAXDetails.PID.getText().toString()))
    			{
    				PUC.PleaseTryAgain();
    				return;
    			}
    			TaggedPropertyEntity taggedProperty = new TaggedPropertyEntity();
    			taggedProperty.MobileNo=user.MOBILENO;
    			taggedProperty.Module="PROPERTY TAX";
    			taggedProperty.Key="PID";
    			taggedProperty.Value=PTAXDetails.PID.getText().toString();
    			taggedProperty.Name=PTAXDetails.OwnerName.getText().toString();
    			taggedProperty.PropertyNo=PTAXDetails.PropNo.getText().toString();
    			taggedProperty.SyncStatus="0";
    			
    			Long tagResult = db.insertTAGGED_PROPERTIESTable(taggedProperty);
    			// Any row id other than -1 counts as success and hides the button, so the same
    			// property is not tagged twice from this screen. On -1 the button stays visible
    			// for another try.
    			if(tagResult!=-1)
    			{
    				TagThisProperty.setVisibility(View.GONE);
    			}
    		}
	    });
	        
	        
	        BtnBack.setOnClickListener(new OnClickListener() {
	        	@Override  
	        	public void onClick(View v) {
	        		// Only these two caller names are recognised; for any other From value the
	        		// button does nothing.
	        		if(From.equalsIgnoreCase("WTAXGridListData"))
	        		{
	        			Intent Back = new Intent(PTAXHOME.this,WTaxGridListData.class);
		        		Back.putExtra("VALUELIST", valuesList);
		        		Back.putExtra("PAGEVAL",PV);
		        		startActivity(Back);
	        		}
	        		else if(From.equalsIgnoreCase("MyNewApp"))
	        		{
	        			Intent back1 = new Intent(PTAXHOME.this,TaxDetailsHomeNewActivity.class);
	        			startActivity(back1);
	        		}
    			}	        	
    		});
	        
	        BtnMenu.setOnClickListener(new OnClickListener() {
	        
	        	@Override
	        	public void onClick(View v) {
	        		Intent B = new Intent(PTAXHOME.this,NewHome.class);
	        		startActivity(B);
    			}	        	
    		});
	        
		}
		catch (Exception e) 
		{
			// Any exception during setup ends here, so tabs or listeners that come after the
			// failing step are never installed.
			PUC.PleaseTryAgain();
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.check_accordin_pane, menu);
		return true;
	}

	@Override
    public void onBackPressed() {
		// Mirrors the back button routing. The default back behaviour is not invoked, so this
		// screen is not finished; the earlier screen is started again with its saved list and page
		// value, and other From values make back do nothing.
		if(From.equalsIgnoreCase("WTAXGridListData"))
		{
			Intent Back = new Intent(PTAXHOME.this,WTaxGridListData.class);
    		Back.putExtra("VALUELIST", valuesList);
    		Back.putExtra("PAGEVAL",PV);
    		startActivity(Back);
		}
		else if(From.equalsIgnoreCase("MyNewApp"))
		{
			Intent back1 = new Intent(PTAXHOME.this,TaxDetailsHomeNewActivity.class);
			startActivity(back1);
		}
    }
}

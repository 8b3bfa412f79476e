/*
 * Hosts three tabs, Search, My Tags and My Properties, each running its own activity inside the
 * tab host. The back button, the menu button and the device back key all start NewHome, and none
 * of them finishes this screen. An exception while building the tabs or buttons shows PopUpClass's
 * try-again message instead.
 */
package cma.seminal;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.HashMap;

public class TaxDetailsHomeNewActivity extends TabActivity {

	Button BtnBack,BtnMenu;
	/**
	 * Built during field initialisation, before onCreate runs, and used only on the error path.
	 */
	PopUpClass PUC=new PopUpClass(this);
	ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();
	String From;
	String PV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_tax_details_home_new);
		try {
			TabHost tabhost = getTabHost();

			// Each TabSpec gets a tag, an indicator label with the location6 icon, and an Intent
			// whose activity becomes that tab's content.
			TabHost.TabSpec tab1 = tabhost.newTabSpec("Search");
			tab1.setIndicator("Search", getResources().getDrawable(R.drawable.location6));
			Intent searchIntent = new Intent(this,MyNewApplicationHome.class);
			tab1.setContent(searchIntent);

			TabHost.TabSpec tab2 = tabhost.newTabSpec("My Tags");
			tab2.setIndicator("My Tags", getResources().getDrawable(R.drawable.location6));
			Intent tagIntent = new Intent(this,TaggedPropertiesListDisplay.class);
			tab2.setContent(tagIntent);
			
			TabHost.TabSpec tab3 = tabhost.newTabSpec("My Properties");
			tab3.setIndicator("My Properties", getResources().getDrawable(R.drawable.location6));
			Intent propertiesIntent = new Intent(this,PropertiesBasedOnMobileNo.class);
			tab3.setContent(propertiesIntent);

			// Tabs appear in the order added, and the first one added, Search, is selected
			// initially.
			tabhost.addTab(tab1);
			tabhost.addTab(tab2);
			tabhost.addTab(tab3);
			
			BtnBack=(Button) findViewById(R.id.ImgBtnBackPH);
			BtnMenu=(Button) findViewById(R.id.ImgBtnHomePH);
			
		
			
			// Both buttons start NewHome on top, leaving this activity in the back stack.
			BtnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(TaxDetailsHomeNewActivity.this,NewHome.class);
					startActivity(in);

				}
			});
			
			BtnMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(TaxDetailsHomeNewActivity.this,NewHome.class);
					startActivity(in);

				}
			});

		} catch (Exception e) {
           PUC.PleaseTryAgain();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Unlike the default back behaviour, this keeps the activity alive and opens NewHome over
		// it.
		Intent in = new Intent(TaxDetailsHomeNewActivity.this,NewHome.class);
		startActivity(in);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.check_accordin_pane, menu);
		return true;
	}
	
	
}

/*
 * Loads one module's procedure description, keyed by the Module_Id intent extra. When a network is
 * connected it uses a SOAP call; otherwise it reads the local database. The results go into the
 * static DescEnglish and DescKannada fields, which the two fragments read when they build their
 * views. A ViewPager and the action-bar tabs are kept in step both ways: choosing a tab moves the
 * pager, and swiping the pager selects the tab. Any exception is reported as a toast.
 */
package cma.seminal;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class ApplicationProcedureHomeNew extends FragmentActivity implements
		ActionBar.TabListener {
	
	KIOSK WS = new KIOSK();
	/**
	 * These are static so the fragments can read them without a reference to this activity. That
	 * also means they hold whatever the most recent onCreate stored.
	 */
	static String DescEnglish,DescKannada;
	public static final ArrayList<HashMap<String, String>> valuesList1 = new ArrayList<HashMap<String, String>>();
	public ActionBar actionBar;
	private ViewPager viewpager;
	ApplicationProcedurePageAdapter PaymentAdapter;
	String Module_Id,Module_Name;
	SoapObject Result;
	Button BtnBack,BtnMenu;
	// Tab titles
	private String[] tabs = { "English", "Kannada" };

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_location_home_new);

		try {
			// Clearing both values first means that if no data is found, the fragments show empty
			// text rather than the previous module's description.
			DescEnglish = "";DescKannada = "";
			
			Module_Id = getIntent().getStringExtra("Module_Id");
			Module_Name = getIntent().getStringExtra("Module_Name");
			// Initilization
			viewpager = (ViewPager) findViewById(R.id.PaymentOutletPager);
			actionBar = getActionBar();
			actionBar.setTitle(Module_Name);
			PaymentAdapter = new ApplicationProcedurePageAdapter(
					getSupportFragmentManager());
			viewpager.setAdapter(PaymentAdapter);

			actionBar.setHomeButtonEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setIcon(new ColorDrawable(getResources().getColor(
					android.R.color.transparent)));
			// Enable Tabs on Action Bar
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			actionBar.setStackedBackgroundDrawable(getResources().getDrawable(R.color.white));

			// Adding Tabs

			for (String tab_name : tabs) {
				actionBar.addTab(actionBar.newTab().setText(tab_name)
						.setTabListener(this));
			}

			/**
			 * on swiping the viewpager make respective tab selected
			 * */
			viewpager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageSelected(int position) {
							// on changing the page make respective tab selected
							actionBar.setSelectedNavigationItem(position);
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
			
			if(isOnline()==true)
			{

				// Sends one parameter pair: the name Module_Id and the id taken from the intent.
				String[][] DataToSend=new String[1][2];
				DataToSend[0][0] = "Module_Id";DataToSend[0][1] = Module_Id;

				Result = WS.ExecuteWebServiceN(WS.METHOD_GetApplicatonProcedureById,WS.SOAP_ACTION_GetApplicatonProcedureById, DataToSend);				

				// Only the first returned object is read. If the result is null or has no
				// properties, both descriptions stay as empty strings.
				if ((Result != null) && (Result.getPropertyCount() != 0)) {
					SoapObject final_result = (SoapObject) Result.getProperty(0);

					// ksoap2 renders an empty element as "anyType{}" via toString. That string,
					// like the literal "null", is replaced by "-". For example, a
					// ProcedureDescription of anyType{} ends up displayed as "-".
					DescEnglish = final_result.getProperty("ProcedureDescription").toString();
					if(DescEnglish.equalsIgnoreCase("anyType{}") || DescEnglish.equalsIgnoreCase("null"))
					{
						DescEnglish = "-";
					}
					DescKannada = final_result.getProperty("ProcedureDescKannada").toString();
					if(DescKannada.equalsIgnoreCase("anyType{}") || DescKannada.equalsIgnoreCase("null"))
					{
						DescKannada = "-";
					}
					
				}

			}
			else
			{
				valuesList1.clear();
				ApplicationProcedureEntity AppPro = null;
				DatabaseHelper db = new DatabaseHelper(getApplicationContext());
				// The local table is used only when its status is exactly "TRUE". The comparison
				// is case-sensitive, so "true" falls through to the no-connection dialog.
				String Status = db.getTABLE_Status_Status_ByTablename("APPLICATION_PROCEDURE");
				if(Status.equals("TRUE"))
				{

					// A null record leaves both descriptions as empty strings. A non-null record
					// goes through the same placeholder check as the online path.
					AppPro = db.getAllOasisApplicationProcedureByModuleId(Module_Id);
					if(AppPro != null)
					{
						DescEnglish = AppPro.App_Proce_ProcInEng;
						if(DescEnglish.equalsIgnoreCase("anyType{}")|| DescEnglish.equalsIgnoreCase("null"))
						{
							DescEnglish = "-";
						}
						DescKannada = AppPro.App_Proce_ProcInKann;
						if(DescKannada.equalsIgnoreCase("anyType{}")|| DescKannada.equalsIgnoreCase("null"))
						{
							DescKannada = "-";
						}
						
					}

				}
				else
				{
					// This is reached only when offline and the local table is not marked "TRUE".
					// The dialog cannot be dismissed without pressing Ok, which opens NewHome
					// without finishing this activity.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Interenet Service is not Available, Please check it...!")
					.setCancelable(false)
					.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
							Intent inn = new Intent(ApplicationProcedureHomeNew.this,NewHome.class);
							
							ApplicationProcedureHomeNew.this.startActivity(inn);

						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}

			
		}
			


		 catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Err in App Pro tab home : "+ e, Toast.LENGTH_LONG).show();
		}
	}

	
	/**
	 * Returns true only when an active network exists and reports itself connected. A null
	 * NetworkInfo, meaning no active network, gives false.
	 */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {}
	
	/**
	 * Moves the pager to the tapped tab's index, completing the tab-to-page half of the two-way
	 * sync.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		// on tab selected
		// show respected fragment view
		viewpager.setCurrentItem(tab.getPosition());
	}
	
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {}
}

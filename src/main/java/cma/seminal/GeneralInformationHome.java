/*
 * Full-screen menu screen that sends the user on to other activities. On creation it reads the
 * stored user record to get the city id and service URL, passes that URL to the web-service
 * client, hides the smart-city button, and links each remaining button to one target activity. The
 * back key and the back and menu buttons all open NewHome. With no stored user record, a dialog
 * deletes all local data and opens LogIn.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;

public class GeneralInformationHome extends Activity {
	
	Button BtnGeneralInfo, BtnSCD, BtnAP, BtnSmartCity;   
	Button BtnBack, BtnMenu;
	private final Context context = this;	
	Spinner SpnWards;
	String CityID = "";
	GridView GVGenInfoSubModules;
	String ModuleName = "";
	String AURL = "";
	
	MyGridViewAdapter GridviewAdapter;
	KIOSK WS = new KIOSK();
	PopUpClass PUC = new PopUpClass(this);
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// This must run before setContentView on the next lines, because Android rejects window
		// features requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_general_information_home);
		
		try{
			UserDetailEntity ur = new DatabaseHelper(getApplicationContext()).getUSER_DETAIL();
	    	// With no stored user record the dialog below is shown, but setup still continues,
	    	// with CityID and AURL left as empty strings.
	    	if(ur != null){  
	    		CityID = ur.CityID;
	    		AURL = ur.AURL;
	    	}
	    	else{
	    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			    alertDialogBuilder.setMessage("Problem in Loading your Information, Please try Later...!").setCancelable(false).setPositiveButton("Ok",
			    new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			      	dialog.cancel();
			      	DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			      	db.deleteAllData();
				    Intent i = new Intent(context,LogIn.class);		
				    context.startActivity(i);
			    }
			    });
			    AlertDialog alertDialog = alertDialogBuilder.create();
			    alertDialog.show();
	    	}
			
			BtnGeneralInfo = (Button)findViewById(R.id.button1);
            BtnSCD = (Button)findViewById(R.id.button3);
            BtnAP = (Button)findViewById(R.id.button2);
            BtnSmartCity = (Button)findViewById(R.id.button4);
            // Hidden here, so the listener attached further down cannot be reached from the
            // screen.
            BtnSmartCity.setVisibility(View.GONE);
            BtnBack = (Button)findViewById(R.id.ImgBtnBackGI);
            BtnMenu = (Button)findViewById(R.id.ImgBtnHomeGI);
            // This runs after the user lookup, so the client gets the stored AURL, or the empty
            // default when no record was found.
            WS.SetURL(AURL);
            BtnBack.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) { 				
    				Intent i = new Intent(GeneralInformationHome.this, NewHome.class);
    				startActivity(i);				
    			}
    		});
            BtnMenu.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) { 				
    				Intent i = new Intent(GeneralInformationHome.this, NewHome.class);
    				startActivity(i);				
    			}
    		});
            
            BtnGeneralInfo.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) { 				
    				Intent i = new Intent(GeneralInformationHome.this, DisplayWards.class);
    				startActivity(i);				
    			}
    		});
            
            BtnSCD.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) { 				
    				Intent i = new Intent(GeneralInformationHome.this, ServiceAndContactInfo.class);
    				startActivity(i);				
    			}
    		});
            
            BtnAP.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) { 				
    				Intent i = new Intent(GeneralInformationHome.this, ApplicationProceduresList.class);
    				startActivity(i);				
    			}
    		});
            
            BtnSmartCity.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) { 				
    				Intent i = new Intent(GeneralInformationHome.this, SmartCityInformation.class);
    				startActivity(i);				
    			}
    		});
		}
		catch(Exception e){
			PUC.PleaseTryAgain();
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.general_information_home, menu);
		return true;
	}
	
	@Override
	public void onBackPressed()
	{			
		// Opens NewHome in place of the default back handling, the same as the back and menu
		// buttons do.
		Intent i = new Intent(GeneralInformationHome.this, NewHome.class);
		startActivity(i);
	}

}

/*
 * Shows a full-screen list of application procedures and opens the chosen one's detail screen.
 * When a network is connected, it fills the shared static valuesList1 from a SOAP call to the URL
 * stored in the user detail row. Otherwise it fills the same list from the local database, but
 * only when that table's status is "TRUE", and shows a dialog leading back to NewHome when it is
 * not. Each entry is a map with the keys Module_Id and Module_Name, and the item click handler
 * reads that list by position to pass both values on.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ApplicationProceduresList extends Activity {
	Button Back,BtnHome;
	KIOSK WS = new KIOSK();
	SoapObject Result;
	/**
	 * Static, so one list is shared by every instance of this screen; onCreate clears it before
	 * each fill, and the click handler indexes it by the same positions the adapter shows.
	 */
	public static final ArrayList<HashMap<String, String>> valuesList1 = new ArrayList<HashMap<String, String>>();;
	ListView list;
	ApplicationProcedureListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_applicationprocedure);
		
	list=(ListView)findViewById(R.id.ApplicationNames);
	
	
	Back = (Button) findViewById(R.id.ImgBtnBackGrievance);
	BtnHome = (Button) findViewById(R.id.ImgBtnHomeGrievance);
	if (isOnline() == true) {
		// Cleared before the fetch so rows from an earlier visit are not shown twice.
		valuesList1.clear();
		DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		UserDetailEntity userDetailEntity=db.getUSER_DETAIL();
		// With no stored user there is no service URL, so nothing is fetched and the empty-list
		// toast is not shown either.
		if(userDetailEntity!=null){
		WS.SetURL(userDetailEntity.PURL);
		Result = WS.ExecuteWebServiceN(
				WS.METHOD_GetApplicatonProcedureName,
				WS.SOAP_ACTION_GetApplicatonProcedureName);
		if (Result != null) {
			if (Result.getPropertyCount() != 0) {
				// The response holds one wrapper at property 0 whose children are the rows, so
				// three children yield three maps; the service field ProcedureName is stored under
				// the key Module_Name, which the click handler reads.
				SoapObject ResultinnerObject = (SoapObject) Result.getProperty(0);
				for (int i = 0; i < ResultinnerObject.getPropertyCount(); i++) {
					SoapObject innerobject = (SoapObject) ResultinnerObject
							.getProperty(i);
					String Module_Id = innerobject.getProperty("Module_Id").toString();
					String Module_Name = innerobject.getProperty("ProcedureName").toString();
					HashMap<String, String> hmap = new HashMap<String, String>();
					hmap.put("Module_Id",Module_Id);
					hmap.put("Module_Name",Module_Name);
					valuesList1.add(hmap);
				}
				Log.d("",""+valuesList1);
			}}
			// Reached whenever a user row exists, including when the call returned null, so a
			// failed call ends in the "No Applications" toast.
			if (valuesList1.size() > 0) {
				adapter = new ApplicationProcedureListAdapter(this,valuesList1);
				list.setAdapter(adapter);
			} 
			else {
				Toast.makeText(ApplicationProceduresList.this, "There are No Applications", Toast.LENGTH_LONG).show();
			}
		}
		

	} else {
		valuesList1.clear();
		DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		// Offline data is used only when this table's status reads "TRUE"; any other status shows
		// the no-service dialog instead.
		String status=db.getTABLE_Status_Status_ByTablename("APPLICATION_PROCEDURE");
		if(status.equals("TRUE")){
		List<ApplicationProcedureEntity> ApplicationNames = db.getAllOasisApplicationProcedureNameList();
		
		HashMap<String, String> hmap = null;
		// Local rows are mapped to the same two keys as the online path, so the adapter and click
		// handler work the same for either source.
		if(ApplicationNames.size() > 0) {
		for (ApplicationProcedureEntity n : ApplicationNames) {
		    hmap = new HashMap<String, String>();
		    hmap.put("Module_Id",String.valueOf(n.App_Proce_Module_Id));
		    hmap.put("Module_Name",n.App_Proce_Module_Name);
		    valuesList1.add(hmap);
		}
		if (valuesList1.size() > 0) {
			adapter = new ApplicationProcedureListAdapter(this,valuesList1);
			list.setAdapter(adapter);
		} 
		}else{
			Toast.makeText(ApplicationProceduresList.this, "There are No Applications", Toast.LENGTH_LONG).show();
		}
		}else{		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ApplicationProceduresList.this);
		// Not cancelable, so the dialog can only be left through Ok, which opens NewHome.
		builder.setMessage(
						"Interenet Service is not Available, Please check it...!")
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
								Intent Pintent = new Intent(
										ApplicationProceduresList.this,
										NewHome.class);
								startActivity(Pintent);
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
		}
	}

	

	
	list.setOnItemClickListener(new OnItemClickListener() {
		  @Override
		  public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
			  HashMap<String, String> data = new HashMap<String, String>();
			  // The position indexes the static list directly, so it matches the tapped row only
			  // while that list still holds what the adapter was given.
			  data=valuesList1.get(position);
		    Intent i = new Intent(ApplicationProceduresList.this, ApplicationProcedureHomeNew.class);
		    i.putExtra("Module_Id", data.get("Module_Id"));
		    i.putExtra("Module_Name", data.get("Module_Name"));
		    startActivity(i);
		  }
		});
	
	
	
	Back.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
	Intent i = new Intent(ApplicationProceduresList.this,
			GeneralInformationHome.class);
startActivity(i);
					}
				});


BtnHome.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
		Intent i = new Intent(
				ApplicationProceduresList.this,
			NewHome.class);
		startActivity(i);

					}
				});

	}

	/** Check Network Availability */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A missing active network or one not yet connected both count as offline and send
		// onCreate down the local database path.
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {

		// Opens NewHome and finishes this screen so it does not stay on the back stack.
		this.startActivity(new Intent(this, NewHome.class));
		this.finish();

	}


}

/*
 * Shows the property-tax details for the PID passed in the launching Intent. onCreate reads the
 * stored user record for the city and its service URLs, checks connectivity, and then calls the
 * GetSASTaxStatusDetails SOAP method directly on the UI thread. It walks the nested SoapObject
 * reply and fills the TextViews, showing "-" for empty values. When the user's mobile number
 * matches the property's, it loads an owner-image page into the WebView, and it stores photo links
 * and coordinates in public static fields. Initialize must run after setContentView, and onDestroy
 * releases the static view references.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class PTAXDetails extends Activity { 

	private static final String TAG = "MyActivity";
	/**
	 * City identity and per-service base URLs, copied from the stored user record in onCreate;
	 * PTAXCityURL is both handed to KIOSK and split to build the image links.
	 */
	String pidval,CityID,CityName,WTAXCityURL,PTAXCityURL,UGDCityURL;
	KIOSK WS = new KIOSK();
	/**
	 * Holds the parsed reply tree: result is the raw reply, result1 the
	 * GetSASTaxStatusDetailsResult node, and result2 to result7 its child nodes for type, usage,
	 * physical property, the status list, its TaxStatusDetails entry and the image entity.
	 */
	SoapObject result,result1,result2,result3,result4,result5,result6,result7,namesObject,res;
	ProgressDialog pd;
	PopUpClass PUC = new PopUpClass(this);
	final ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();
	final Context context = this;
	ListView list;
	TaxStatusAdadpter listAdapter;
	/**
	 * Static, so these views outlive any one instance; onDestroy clears them only while they still
	 * belong to the instance being destroyed.
	 */
	public static TextView PID,WardNo,PropNo,OAN,NAN,OwnerName,OwnerNameKannada,OccupierName,StreetAddress,MobileNo,NoOFOwners;
	TextView PropType,PhysicalProp,PropertyUsage,
	TotalSiteArea,TotalBuiltUpArea,RRNo,PageNo,OwnerImaetext,PropertyDetailsText,Knowyourtaxstatus;
WebView myWebView;
String WebURL;
/**
 * Photo links and coordinates left here after parsing; being public static, they can be read
 * without a reference to this activity and keep the last parsed property's values until they are
 * overwritten.
 */
public static String FrontViewURL,LeftViewURL,RightViewURL,Latitude,Longitude;
ImageButton BtnBack,BtnMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ptaxdetails);
		// Must follow setContentView because findViewById searches the inflated layout; it presets
		// the fields to "-", so offline or failed requests still show placeholders.
		Initialize();
		try{
			pidval = getIntent().getStringExtra("PID");
			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			UserDetailEntity UE = db.getUSER_DETAIL();
			// Without a stored user record there are no service URLs, so the user is told, local
			// data is wiped on Ok, and NewHome is opened; the return stops onCreate before any
			// network work.
			if(UE!=null)
			{
				CityID=UE.CityID;
				CityName=UE.CityName;
				WTAXCityURL=UE.WURL;
				PTAXCityURL=UE.PURL;
				UGDCityURL=UE.UURL;
			}
			else
			{
				AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
				builder2.setMessage("Problem in Loading your Information, Please try Later...!")
				.setCancelable(false)
				.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
									DatabaseHelper db = new DatabaseHelper(getApplicationContext());
									db.deleteAllData();
									Intent lIntent=new Intent(context,NewHome.class);
									context.startActivity(lIntent);
								}
					});
				AlertDialog alert = builder2.create();
				alert.show();
				return;
			}
			// The city's tax-service URL is handed to KIOSK before the request below is made.
			KIOSK.SetURL(PTAXCityURL);
			
			// When offline, only the notice is shown and every field keeps its "-" placeholder.
			if (!isOnline()) {
				PUC.InternetServiceNotAvailbale();
				} 
			else {
				
				// One name/value pair per row: [0][0] is the parameter name and [0][1] its value.
				String [][] Prm = new String[1][2];
				 Prm[0][0] = "PID";
				 Prm[0][1] = pidval;
				 
				// The call below runs on the UI thread, where the platform's default policy throws
				// for network access, so that policy is lifted for this thread first.
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
				result=WS.ExecuteWebServiceForCity1(WS.METHOD_GetSASTaxStatusDetails, WS.SOAP_ACTION_GetSASTaxStatusDetails, Prm);
				// A null reply skips all parsing and ends in the "Problem in Service" dialog.
				if(result!=null)
				{

					 // Each cast assumes the named node exists and is complex; a missing or
					 // primitive node throws, and the outer catch takes over with the remaining
					 // fields still showing "-".
					 result1 = (SoapObject) result.getProperty("GetSASTaxStatusDetailsResult");
					 result2 = (SoapObject) result1.getProperty("PropertyType");
					 result3= (SoapObject) result1.getProperty("PropertyUsage");
					 result4 = (SoapObject) result1.getProperty("PhysicalProperty");
					 result5= (SoapObject) result1.getProperty("TaxStatusDetailsList");
					 result6= (SoapObject) result5.getProperty("TaxStatusDetails");
					 result7= (SoapObject) result1.getProperty("PropImageEnitity");
					 
					 for (int k = 0; k < result5.getPropertyCount(); k++) 
					 {
						 Object property = result5.getProperty(k);
				         SoapObject zoneDetail = (SoapObject) property;
				         
				        SoapObject Yearofloop = (SoapObject) zoneDetail;
				        String Assesmentyear=Yearofloop.getProperty("AssessmentYear").toString();
				       
				        String StatusOfYear=Yearofloop.getProperty("Status").toString();
				     }
					 
					 // ksoap2 renders an element with no content as the text anyType{}, so each
					 // field shows "-" in that case and the returned text otherwise.
					 PID.setText((result1.getPropertyAsString("PID").equals("anyType{}")) ? "-" : result1.getPropertyAsString("PID").toString());
					 WardNo.setText((result1.getPropertyAsString("WardNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("WardNo").toString());
					 PropNo.setText((result1.getPropertyAsString("PropertyNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("PropertyNo").toString());
					 OAN.setText((result1.getPropertyAsString("OldAssessmentNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("OldAssessmentNo").toString());
					 
					 // For Gulbarga the new assessment number is shown as 0 rather than read from
					 // the reply.
					 if(!CityName.equalsIgnoreCase("Gulbarga") )
					 {
						 NAN.setText((result1.getPropertyAsString("NewAssessmentNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("NewAssessmentNo").toString());
					 }
					 else
					 {
						  NAN.setText("0");
					 }
					
					 // onCreate fills both the English and the Kannada owner-name fields from
					 // separate reply elements.
					 OwnerName.setText((result1.getPropertyAsString("OwnerFirstNameEng").equals("anyType{}")) ? "-" : result1.getPropertyAsString("OwnerFirstNameEng").toString());
					 OwnerNameKannada.setText((result1.getPropertyAsString("OwnerFName").equals("anyType{}")) ? "-" : result1.getPropertyAsString("OwnerFName").toString());
					 OccupierName.setText((result1.getPropertyAsString("OccupierFirstName").equals("anyType{}")) ? "-" : result1.getPropertyAsString("OccupierFirstName").toString());
					 MobileNo.setText((result1.getPropertyAsString("MobileNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("MobileNo").toString());
					 StreetAddress.setText((result1.getPropertyAsString("StreetAddress").equals("anyType{}")) ? "-" : result1.getPropertyAsString("StreetAddress").toString());
					 PropType.setText((result2.getPropertyAsString("PropTypeName").equals("anyType{}")) ? "-" : result2.getPropertyAsString("PropTypeName").toString());
					 PhysicalProp.setText((result4.getPropertyAsString("PhysicalPropName").equals("anyType{}")) ? "-" : result4.getPropertyAsString("PhysicalPropName").toString());
					 PropertyUsage.setText((result3.getPropertyAsString("PropUsageName").equals("anyType{}")) ? "-" : result3.getPropertyAsString("PropUsageName").toString());
					 TotalSiteArea.setText((result1.getPropertyAsString("TotalArea").equals("anyType{}")) ? "-" : result1.getPropertyAsString("TotalArea").toString());
					 TotalBuiltUpArea.setText((result1.getPropertyAsString("TotalAreaBuilt").equals("anyType{}")) ? "-" : result1.getPropertyAsString("TotalAreaBuilt").toString());
					 RRNo.setText((result1.getPropertyAsString("RRNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("RRNo").toString());
					 PageNo.setText((result1.getPropertyAsString("PageNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("PageNo").toString());
					 
					 WebURL="";
					 String[] Urlarray =  PTAXCityURL.split("/");
					 
					 for (int p = 0; p < Urlarray.length; p++) 
					 {
						 Log.d("Tax URL", ""+Urlarray[p]);
					 }
					 
					 
					 // With three or fewer pieces no base can be formed, so the WebView and its
					 // captions are left as laid out.
					 if(Urlarray.length > 3)
					 {
						// The owner image is shown only when the logged-in user's mobile number matches the property's
						if(UE.MOBILENO.equalsIgnoreCase(result1.getPropertyAsString("MobileNo"))==false)
						{
							myWebView.setVisibility(View.GONE);
							OwnerImaetext.setVisibility(View.GONE);
							PropertyDetailsText.setVisibility(View.GONE);
						}
						else
						{
							if(UE.CityName.equalsIgnoreCase("Shivamogga"))
							{
								WebURL =  Urlarray[0]+"/"+Urlarray[1]+"/"+Urlarray[2]+"/"+Urlarray[3]+"/Applications/MAR19/OwnerImage.aspx?pNo="+pidval;
								Log.d("WebURL", WebURL);
								myWebView.loadUrl(WebURL);
							}
							else
							{
								WebURL =  Urlarray[0]+"/"+Urlarray[1]+"/"+Urlarray[2]+"/"+Urlarray[3]+"/SAS/Applications/MAR19/OwnerImage.aspx?pNo="+pidval;
								Log.d("WebURL", WebURL);
								myWebView.loadUrl(WebURL);
							}
						}
					 }
					 
					 
					 
					 // A missing image node, or one with no children, clears all three links so
					 // values from an earlier property don't linger in the static fields.
					 if(result7!=null && result7.getPropertyCount()>0)
					 {
						 if(result7.getProperty("FrontviewImage").toString().equalsIgnoreCase("") || result7.getProperty("FrontviewImage").toString().equalsIgnoreCase("anyType{}"))
						 {
							 FrontViewURL="";
						 }
						 else
						 {
							 FrontViewURL = "" + Urlarray[0] +"/"+ Urlarray[1] +"/"+ Urlarray[2] +"/"+ Urlarray[3] +"/"+ result7.getProperty("FrontviewImage").toString();
						 }
						 
						 if(result7.getProperty("LeftviewImage").toString().equalsIgnoreCase("") || result7.getProperty("LeftviewImage").toString().equalsIgnoreCase("anyType{}"))
						 {
							 LeftViewURL="";
						 }
						 else
						 {
							 LeftViewURL =  "" + Urlarray[0] +"/"+ Urlarray[1] +"/"+ Urlarray[2] +"/"+ Urlarray[3] +"/"+ result7.getProperty("LeftviewImage").toString();
						 }
						 
						 if(result7.getProperty("RightViewImage").toString().equalsIgnoreCase("") || result7.getProperty("RightViewImage").toString().equalsIgnoreCase("anyType{}"))
						 {
							 RightViewURL="";
						 }
						 else
						 {
							 RightViewURL =  "" + Urlarray[0] +"/"+ Urlarray[1] +"/"+ Urlarray[2] +"/"+ Urlarray[3] +"/" + result7.getProperty("RightViewImage").toString();
						 }
					 }
					 else
					 {
						 FrontViewURL="";LeftViewURL="";RightViewURL="";
					 }
					 
					 // A "-" coordinate from the service becomes "0.0"; any other text, including
					 // anyType{}, is stored as returned.
					 if(result1.getProperty("Latitude").toString().equalsIgnoreCase("-")==false)
					 {
						 Latitude=result1.getProperty("Latitude").toString();
					 }
					 else
					 {
						 Latitude="0.0";
					 }
					 if(result1.getProperty("Longitude").toString().equalsIgnoreCase("-")==false)
					 {
						 Longitude=result1.getProperty("Longitude").toString();
					 }
					 else
					 {
						 Longitude="0.0";
					 }
					 
				}
				else
				{
					 // The dialog can't be dismissed with Back; Ok starts
					 // TaxDetailsHomeNewActivity without finishing this activity.
					 AlertDialog.Builder builder = new AlertDialog.Builder(PTAXDetails.this);
						 builder.setTitle("Problem in Service")
							.setCancelable(false)
							.setPositiveButton("We will come back soon OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										
										Intent lIntent=new Intent(getApplicationContext(),TaxDetailsHomeNewActivity.class);
										startActivity(lIntent);
										
									}
							});
						AlertDialog alert = builder.create();
						alert.show();
				}
	
			}
		}
		catch(Exception ex)
		{
			// Any exception raised above lands here, including failed casts, absent properties and
			// a null CityName; fields already filled keep their values and the rest keep "-".
			PUC.MarketValue();
		}
    }
	
	
	/**
	 * Returns true only when an active network exists and reports itself connected;
	 * getActiveNetworkInfo gives null when there is no default network, which counts as offline.
	 */
	public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
	
	private class LoadPIDDataTask extends AsyncTask<Void, Void, Void> 
	{

		private final ProgressDialog Pdialog = new ProgressDialog(context);
		String[][] Prm ;
		boolean FLAG = false;

		@Override
		protected void onPreExecute() 
		{
			Prm = new String[1][2];
			Pdialog.setMessage("Loading data.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			this.Pdialog.show();

			Prm[0][0] = "PID";
			 Prm[0][1] = pidval;
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			result=WS.ExecuteWebServiceForCity1(WS.METHOD_GetSASTaxStatusDetails, WS.SOAP_ACTION_GetSASTaxStatusDetails, Prm);
			if (result == null)
			{
				FLAG = false;
				return null;
			}
			
			result1 = (SoapObject) result.getProperty("GetSASTaxStatusDetailsResult");
			 result2 = (SoapObject) result1.getProperty("PropertyType");
			 result3= (SoapObject) result1.getProperty("PropertyUsage");
			 result4 = (SoapObject) result1.getProperty("PhysicalProperty");
			 result5= (SoapObject) result1.getProperty("TaxStatusDetailsList");
			 result6= (SoapObject) result5.getProperty("TaxStatusDetails");
			 
			 for (int k = 0; k < result5.getPropertyCount(); k++) 
			 {
				 Object property = result5.getProperty(k);
		         SoapObject zoneDetail = (SoapObject) property;
		         
		        SoapObject Yearofloop = (SoapObject) zoneDetail;
		        String Assesmentyear=Yearofloop.getProperty("AssessmentYear").toString();
		       
		        String StatusOfYear=Yearofloop.getProperty("Status").toString();
		     }

		if (result != null) 
		{
			FLAG = true;
		}
		else
		{
			FLAG = false;
		}
		return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			if (this.Pdialog.isShowing()) 
			{
				Pdialog.dismiss();
			}
			if (FLAG) 
			{
				 PID.setText((result1.getPropertyAsString("PID").equals("anyType{}")) ? "-" : result1.getPropertyAsString("PID").toString());
				 WardNo.setText((result1.getPropertyAsString("WardNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("WardNo").toString());
				 PropNo.setText((result1.getPropertyAsString("PropertyNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("PropertyNo").toString());
				 OAN.setText((result1.getPropertyAsString("OldAssessmentNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("OldAssessmentNo").toString());
				 if(!CityName.equalsIgnoreCase("Gulbarga") )
				 {
						 NAN.setText((result1.getPropertyAsString("NewAssessmentNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("NewAssessmentNo").toString());
				 }
				 else
				 {
					  NAN.setText("0");
				 }
				 
				 OwnerName.setText((result1.getPropertyAsString("OwnerFName").equals("anyType{}")) ? "-" : result1.getPropertyAsString("OwnerFName").toString());
				 OccupierName.setText((result1.getPropertyAsString("OccupierFirstName").equals("anyType{}")) ? "-" : result1.getPropertyAsString("OccupierFirstName").toString());
				 MobileNo.setText((result1.getPropertyAsString("MobileNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("MobileNo").toString());
				 StreetAddress.setText((result1.getPropertyAsString("StreetAddress").equals("anyType{}")) ? "-" : result1.getPropertyAsString("StreetAddress").toString());
				 PropType.setText((result2.getPropertyAsString("PropTypeName").equals("anyType{}")) ? "-" : result2.getPropertyAsString("PropTypeName").toString());
				 PhysicalProp.setText((result4.getPropertyAsString("PhysicalPropName").equals("anyType{}")) ? "-" : result4.getPropertyAsString("PhysicalPropName").toString());
				 PropertyUsage.setText((result3.getPropertyAsString("PropUsageName").equals("anyType{}")) ? "-" : result3.getPropertyAsString("PropUsageName").toString());
				 TotalSiteArea.setText((result1.getPropertyAsString("TotalArea").equals("anyType{}")) ? "-" : result1.getPropertyAsString("TotalArea").toString());
				 TotalBuiltUpArea.setText((result1.getPropertyAsString("TotalAreaBuilt").equals("anyType{}")) ? "-" : result1.getPropertyAsString("TotalAreaBuilt").toString());
				 RRNo.setText((result1.getPropertyAsString("RRNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("RRNo").toString());
				 PageNo.setText((result1.getPropertyAsString("PageNo").equals("anyType{}")) ? "-" : result1.getPropertyAsString("PageNo").toString());
				 
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(PTAXDetails.this);
				 builder.setTitle("Problem in Service")
					.setCancelable(false)
					.setPositiveButton("We will come back soon OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								
								Intent lIntent=new Intent(getApplicationContext(),TaxDetailsHomeNewActivity.class);
								startActivity(lIntent);
								
							}
					});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
	
	
	/**
	 * Binds the layout views to fields and presets each text to "-"; if a lookup finds no view or
	 * one of another type, the resulting exception is reported through PUC and the later fields
	 * stay unbound.
	 */
	private void Initialize()
	{
		try
		{
			PID=(TextView)findViewById(R.id.textView4);
			WardNo=(TextView)findViewById(R.id.textView6);
			PropNo=(TextView)findViewById(R.id.textView8);
			OAN=(TextView)findViewById(R.id.textView10);
			NAN=(TextView)findViewById(R.id.textView12);
			OwnerName=(TextView)findViewById(R.id.textView2);
			OwnerNameKannada=(TextView)findViewById(R.id.textView35);
			OccupierName=(TextView)findViewById(R.id.textView14);
			StreetAddress=(TextView)findViewById(R.id.textView18);
			MobileNo=(TextView)findViewById(R.id.textView16);
			PropType=(TextView)findViewById(R.id.textView21);
			PhysicalProp=(TextView)findViewById(R.id.textView23);
			PropertyUsage=(TextView)findViewById(R.id.textView25);
			TotalSiteArea=(TextView)findViewById(R.id.textView27);
			TotalBuiltUpArea=(TextView)findViewById(R.id.textView29);
			RRNo=(TextView)findViewById(R.id.textView31);
			PageNo=(TextView)findViewById(R.id.textView33);
			// The WebView and the two caption views are bound but not preset; onCreate hides them
			// when the owner image isn't to be shown.
			myWebView = (WebView) findViewById(R.id.webView1);
			OwnerImaetext=(TextView)findViewById(R.id.textView59);
			PropertyDetailsText=(TextView)findViewById(R.id.textView69);
			
			PID.setText("-");
			WardNo.setText("-");
			PropNo.setText("-");
			OAN.setText("-");
			NAN.setText("-");
			OwnerName.setText("-");
			OwnerNameKannada.setText("-");
			OccupierName.setText("-");
			StreetAddress.setText("-");
			MobileNo.setText("-");
			PropType.setText("-");
			PhysicalProp.setText("-");
			PropertyUsage.setText("-");
			TotalSiteArea.setText("-");
			TotalBuiltUpArea.setText("-");
			RRNo.setText("-");
			PageNo.setText("-");
			
			
		}
		catch (Exception ex)
		{
			PUC.PleaseTryAgain();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ptaxdetails, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Because the views are static, a newer instance may already have rebound them; comparing
		// PID with this activity's own view makes only the owning instance clear them, so a newer
		// screen's references survive.
		if (PID != null && PID == findViewById(R.id.textView4)) {
			PID=null;WardNo=null;PropNo=null;OAN=null;NAN=null;OwnerName=null;OwnerNameKannada=null;
			OccupierName=null;StreetAddress=null;MobileNo=null;NoOFOwners=null;
		}
		super.onDestroy();
	}
}

/*
 * Shows the year-by-year property tax status for one property ID and, for an unpaid year, a popup
 * with the tax currently due. onCreate reads the logged-in user from the local database and points
 * the KIOSK web service at the city's property-tax URL. It then fetches the status list
 * synchronously and turns each year into a map row in valuesList, which feeds the list adapter.
 * Tapping a row uses that same list, by position, to pick the assessment year and makes a second
 * synchronous service call for the calculation. Both calls run only when isOnline reports a
 * connected network.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class PTAXTaxDetails extends Activity {
	
	PopUpClass PUC = new PopUpClass(PTAXTaxDetails.this);
	
	/**
	 * Filled from the stored user record; PTAXCityURL selects the endpoint used by both service
	 * calls below.
	 */
	String CityID,CityName,WTAXCityURL,PTAXCityURL,UGDCityURL;
	
	ProgressDialog pd;
	
  	SoapObject namesObject;
  	
  	SoapObject result1,result2,result3,result4,result5,result,res,result6;
    TaxStatusAdadpter listAdapter;
    
    final Context context = this;
	
	/**
	 * Keys for each row map: pno holds the assessment year and tno the payment status. flag is "0"
	 * for paid and "1" otherwise, and amount is the paid amount or "-".
	 */
	public static final String TAG_PNO = "pno";
	public static final String TAG_TNO = "tno";
	public static final String TAG_FLAG = "flag";
	public static final String TAG_AMOUNT = "amount";
	public static final String TAG_NAME = "name";
	 
	
	ListView list;
		 
	String pidval;
	
	/**
	 * Final and shared with the item click handler, which looks rows up by list position, so its
	 * order must match what the adapter shows.
	 */
	final ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();
	
	KIOSK WS = new KIOSK();
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ptaxtax_details);
		
		try
		{
			// The property ID is this screen's only input and is sent to both service calls.
			pidval=getIntent().getStringExtra("PID");
			
			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
					
			// get Login UserDetails
			UserDetailEntity user = db.getUSER_DETAIL();
			if (user != null) 
			{
				// Fetch UserDetails								
				CityID=user.CityID;  
				CityName=user.CityID;
				WTAXCityURL=user.WURL;
				PTAXCityURL=user.PURL;
				UGDCityURL=user.UURL;
									
			}
			else
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

				alertDialogBuilder.setMessage("Problem in Loading your Information, Please try Later...!").setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                       dialog.cancel();

                       // Confirming the alert deletes all locally stored data before opening
                       // NewHome, so the home screen opens with no stored user.
                       new DatabaseHelper(getApplicationContext()).deleteAllData();

                       Intent i = new Intent(context, NewHome.class);

                       context.startActivity(i);

                       

                    }

             });
									
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show(); 
				// Returning here skips the service call, the adapter and the listeners, so the
				// list stays empty and rows cannot be tapped.
				return;
			}
			
			// Points KIOSK at this city's property-tax endpoint; it has to run before either
			// service call below.
			KIOSK.SetURL(PTAXCityURL);
			
			list = (ListView) findViewById(R.id.ListTax);
			
			 // When offline only a popup is shown, but the adapter below is still attached, with
			 // an empty list.
			 if(!isOnline())
		        {
		        	PUC.InternetServiceNotAvailbale();
		    	}
		    	else
		    	{
		    		// Parameters are passed as name/value pairs, one row per parameter; here the
		    		// only parameter is PID.
		    		String[][] valupair = new String[1][2];
		    		valupair[0][0]= "PID";
		    		valupair[0][1]= pidval;

			        // The call below runs on the UI thread, where the platform's default policy throws
			        // for network access, so that policy is lifted for this thread first.
			        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
			        result = WS.ExecuteWebServiceForCity1(WS.METHOD_GetSASTaxStatusDetails,WS.SOAP_ACTION_GetSASTaxStatusDetails,valupair);
			        // The response is walked by property name and cast to SoapObject. A value of
			        // another type makes the cast throw, which ends in the outer catch's retry
			        // popup.
			        result1=(SoapObject) result.getProperty("GetSASTaxStatusDetailsResult");
			        result2=(SoapObject) result1.getProperty("PropertyType");
			        result3=(SoapObject) result1.getProperty("PropertyUsage");
			        result4=(SoapObject) result1.getProperty("PhysicalProperty");
			        result5=(SoapObject) result1.getProperty("TaxStatusDetailsList");
			        result6=result5.hasProperty("TaxStatusDetails") ? (SoapObject) result5.getProperty("TaxStatusDetails") : null;
			      
	         		// Each child of TaxStatusDetailsList is one assessment year and becomes one
	         		// list row.
	         		for(int i=0;i<result5.getPropertyCount();i++)
	         		{
	         			SoapObject ii = (SoapObject)result5.getProperty(i);

	         			SoapObject iii = (SoapObject)ii;
	         			
	         			
	         			String pid =  ii.getProperty("AssessmentYear").toString();
	         			String address =  iii.getProperty("Status").toString();
	         			
	         			String Amt = "-" , flags = "";
	         			
	         			// Example: Status "Paid" with AmountPaid "1500" gives flag "0" and amount
	         			// "1500". Any other status, such as "Due", keeps amount "-" and flag "1".
	         			// The status match ignores case.
	         			if(address.equalsIgnoreCase("Paid"))
	         			{
	         				Amt =  iii.getProperty("AmountPaid").toString();
	         				flags = "0";
	         			}
	         			else
	         			{
	         				flags = "1";
	         			}
	         			
	         			HashMap<String, String> map = new HashMap<String, String>(); 
	         		
		                // adding each child node to HashMap key => value
		                map.put(TAG_PNO, pid);
		                map.put(TAG_TNO, address);
		                
		                map.put(TAG_FLAG, flags);
		                
		                map.put(TAG_AMOUNT,Amt);
		                
		                // adding HashList to ArrayList
		                valuesList.add(map);
		                
	         		}
		    	}
			 // The adapter gets the same list object that the click handler reads by position.
			 listAdapter = new TaxStatusAdadpter(PTAXTaxDetails.this,valuesList);
			 list.setAdapter(listAdapter); 
			 
			 list.setOnTouchListener(new View.OnTouchListener() {
				    // Setting on Touch Listener for handling the touch inside ScrollView
				    @Override
				    public boolean onTouch(View v, MotionEvent event) {
				    	
				        // Disallow the touch request for parent scroll on touch of child view
				        if(event.getAction() == MotionEvent.ACTION_DOWN)
				        {
				        	v.getParent().requestDisallowInterceptTouchEvent(true);
				        }
				        else if(event.getAction() ==  MotionEvent.ACTION_UP)
				        {
				        	  v.getParent().requestDisallowInterceptTouchEvent(false);
				        }
					return false;
				    }
				});
	         		
			 // While MyNewApplicationHome.StreetFlag is set, every row tap only shows the "Street
			 // Id Not Mapped" alert.
			 list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, final View view, final int position,long id) 
					{ if(!MyNewApplicationHome.StreetFlag)
						{ // getting values from selected ListItem
						String PNO;

						HashMap<String, String> map1 = new HashMap<String, String>();

						map1 = valuesList.get(position);

						PNO = map1.get(TAG_PNO);
						String FlagVal = map1.get(TAG_FLAG);
						// Only unpaid rows (flag "1") open the calculation popup; taps on paid
						// rows do nothing.
						if(FlagVal.equals("1"))
						{
							final Dialog dialog = new Dialog(PTAXTaxDetails.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.taxcalculation);


							final TextView TaxationYear = (TextView)dialog.findViewById(R.id.textView8);
							final TextView TotPropTax = (TextView)dialog.findViewById(R.id.textView9);
							final TextView TotCess = (TextView)dialog.findViewById(R.id.textView10);
							final TextView Penalty = (TextView)dialog.findViewById(R.id.textView11);
							final TextView SWMCess = (TextView)dialog.findViewById(R.id.textView12);
							final TextView TotPayableAmount = (TextView)dialog.findViewById(R.id.textView13);
							final TextView Note = (TextView)dialog.findViewById(R.id.textView15);
							ImageView cancelButton = (ImageView) dialog.findViewById(R.id.cancel_btn);				

							// The dialog is built before this check but is shown only on the
							// online path; offline taps give just the popup.
							if(!isOnline())
							{
								PUC.InternetServiceNotAvailbale();
							}
							else
							{
								// Id is the property ID and year is the tapped row's assessment
								// year, so every unpaid year is priced separately.
								String[][] valupair = new String[2][2];
								valupair[0][0]= "Id";
								valupair[0][1]= pidval;
								valupair[1][0]= "year";
								valupair[1][1]= PNO;
								SoapObject result = null;
								try 
								{
									// A socket timeout is caught here and leaves result null,
									// which shows the dialog with empty figures and "Data Not
									// Found". Other exceptions are not caught here.
									result = WS.ExecuteWebServiceForCity(WS.METHOD_GetFormNo2WithEntityReturn , WS.SOAP_ACTION_GetFormNo2WithEntityReturn,valupair);
								} 
								catch (SocketTimeoutException e) 
								{e.printStackTrace();}

								if(result!=null)
								{
									// A result with an "ErrMsg" property carries an error
									// code. StreetNF shows an alert, and any other code is shown
									// as normal figures.
									if(result.hasProperty("ErrMsg"))
									{
										
										String ErrMsg = result.getPropertyAsString("ErrMsg");
										
										if(ErrMsg.equalsIgnoreCase("StreetNF"))
										{
											// onItemClick already runs on the UI thread, so
											// runOnUiThread runs this alert straight away.
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													AlertDialog.Builder alert = new AlertDialog.Builder(PTAXTaxDetails.this.context);
													alert.setMessage("Street Id Not Mapped");

													// The handler is empty; pressing the button only
													// closes the alert.
													alert.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialog,int which) 
														{
														}
													});

													alert.show();
												}
											});
										}
										else
										{
											// An error code other than StreetNF still fills the
											// dialog from the same named properties as a normal
											// result.
											TaxationYear.setText(result.getPropertyAsString("TaxationYear"));
											TotPropTax.setText(result.getPropertyAsString("TotPropTax"));
											TotCess.setText(result.getPropertyAsString("TotCess"));
											Penalty.setText(result.getPropertyAsString("Penalty"));
											SWMCess.setText(result.getPropertyAsString("SWMCess"));
											TotPayableAmount.setText(result.getPropertyAsString("TotPayableAmount"));
											Note.setText("Note : Below tax details are calculated as on today. It may vary at the time of payment.");
									
											dialog.show();										
										}
										
									
									}
									else
									{
										TaxationYear.setText(result.getPropertyAsString("TaxationYear"));
										TotPropTax.setText(result.getPropertyAsString("TotPropTax"));
										TotCess.setText(result.getPropertyAsString("TotCess"));
										Penalty.setText(result.getPropertyAsString("Penalty"));
										SWMCess.setText(result.getPropertyAsString("SWMCess"));
										TotPayableAmount.setText(result.getPropertyAsString("TotPayableAmount"));
										Note.setText("Note : Below tax details are calculated as on today. It may vary at the time of payment.");
								
										dialog.show();										
									}
									
								}
								else 
								{
									TaxationYear.setText("");
									TotPropTax.setText("");
									TotCess.setText("");
									Penalty.setText("");
									SWMCess.setText("");
									TotPayableAmount.setText("");
									Note.setText("Data Not Found");
									
									dialog.show();
								}
							}
														
							// Wired after the dialog may already be showing; it dismisses only the
							// dialog built for this tap.
							cancelButton.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
						}
						}
						else
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AlertDialog.Builder alert = new AlertDialog.Builder(PTAXTaxDetails.this.context);
									alert.setMessage("Street Id Not Mapped");

									alert.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) 
										{
											
										}
									});

									alert.show();
								}
							});
						}
					}		
					});  
		}
		catch (Exception e) 
		{
			// Any exception during setup, such as a failed cast while reading the response, ends
			// here and leaves the later setup steps undone.
			PUC.PleaseTryAgain();
		}
	}

	

	/**
	 * Returns true only when an active network exists and reports itself connected. With no active
	 * network the info is null, so the result is false.
	 */
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ptaxtax_details, menu);
		return true;
	}
	
}

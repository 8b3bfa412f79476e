/*
 * Shows a list of service contacts and lets the user view one in a popup and call its number.
 * onCreate reads OURL from the stored user detail, passes it to WS.SetURL, wires the navigation
 * buttons and starts GetSCDDetails. If no user detail is stored, it shows an alert whose OK clears
 * all local data and opens LogIn, and it skips the rest of setup. GetSCDDetails fills valuesList1
 * off the main thread, taking local database rows first and calling the SOAP service only when
 * those are unavailable; its onPostExecute then shows the list, a not-found image or an error
 * alert. Tapping a row copies that row's values into the LI fields, which InitiatePopUp then
 * reads.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ServiceAndContactInfo extends Activity {

	KIOSK WS = new KIOSK();
	
	/**
	 * Base address read from the stored user detail; it is set in onCreate before WS.SetURL is
	 * called and before the loader starts.
	 */
	String OURL	;
	
	Button BtnBack,BtnMenu;
	
	ImageView SCDNotFound,EHNotFound;
	
	/**
	 * Values of the tapped row, written by the item click handler just before InitiatePopUp copies
	 * them into the popup's text views.
	 */
	String LISrvName,LIMoblieNo,LIDesc,LIPersonName;
	
	ListView lstSCD;
	
	final Context context = this;
	
	ListAdapter listAdapter;
	
	/**
	 * Rows for lstSCD, one map per contact keyed by the TAG constants. GetSCDDetails fills it and
	 * the click handler indexes it by list position, so it must keep the order the adapter was
	 * given.
	 */
	ArrayList<HashMap<String, String>> valuesList1 = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Map keys shared by the loader, which writes them, and the click handler, which reads them
	 * back; changing a value here changes both sides.
	 */
	public static final String TAG_Name ="Name";
	public static final String TAG_MobileNo ="MobileNo";
	public static final String TAG_PersonName ="PersonName";
	public static final String TAG_Desc ="Description";
	
	PopUpClass PUC = new PopUpClass(this);  
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_service_and_contact_info);
		
		try
		{
		
			// Without a stored user detail there is no OURL, so the screen has nothing to load
			// from.
			DatabaseHelper db = new DatabaseHelper(getApplicationContext()); 
			    		
	    	UserDetailEntity ude=db.getUSER_DETAIL();
	    	
	    	if (ude != null) 
	    	{
				
	    		OURL = ude.OURL;
			
	    	}
			else
			{
				// OK clears all local data and sends the user to LogIn; the return below leaves
				// the buttons and the list unwired.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				alertDialogBuilder.setMessage("Problem in Loading your Information, Please try Later...!")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int id) 
							{
								dialog.cancel();
								DatabaseHelper db = new DatabaseHelper(getApplicationContext());
								db.deleteAllData();
								Intent i = new Intent(context,LogIn.class);
								context.startActivity(i);
							}
						});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				return;
			}
			
	    	WS.SetURL(OURL);
	    	
	    	BtnBack	= (Button) findViewById(R.id.ImgBtnBackSCD);
			BtnMenu = (Button) findViewById(R.id.ImgBtnHomeSCD);
			SCDNotFound = (ImageView) findViewById(R.id.ImgSCDNotFound);
			EHNotFound	= (ImageView) findViewById(R.id.ImgEHNotFound);
			
			// Only the service-not-found image is used on this screen; the other one is hidden
			// from the start.
			EHNotFound.setVisibility(View.GONE);
			
				
			BtnBack.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(ServiceAndContactInfo.this, GeneralInformationHome.class);
	                startActivity(myIntent);
				}
			});
			
			BtnMenu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					  Intent myIntent = new Intent(ServiceAndContactInfo.this, NewHome.class);
		                startActivity(myIntent);
				}
			});
			
	    	  lstSCD = (ListView) findViewById(R.id.lstService);
	    	  
	    	  // The loader runs in the background. The list has no rows until its onPostExecute
	    	  // sets the adapter, so the click listener below cannot fire before then.
	    	  new GetSCDDetails().execute();
	    	  
	    	  
	    	  lstSCD.setDrawSelectorOnTop(true);
	    	  
	    	 
	    	  lstSCD.setOnItemClickListener(new AdapterView.OnItemClickListener(){

		    	  
	                  @Override
		    	   public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		    	   {
		    		   
		    	    try{
		    	      
	                     HashMap<String, String> map = new HashMap<String, String>();
		    	      
	                     // position lines up with valuesList1 because the adapter was built from
	                     // that same list; a failure here or in the popup ends in
	                     // PUC.PleaseTryAgain.
	                     map   = valuesList1.get(position);
		    	     
		    	      
	                     LISrvName  = map.get(TAG_Name);
		    	      LIDesc 	 = map.get(TAG_Desc);
		    	      LIMoblieNo = map.get(TAG_MobileNo);
		    	      LIPersonName = map.get(TAG_PersonName);
		    	      
		    	      InitiatePopUp();
		    	    }       
		    	    catch(Exception e)
		    	    {
		    	    	PUC.PleaseTryAgain();
		    	    }
		    	   }
	              		 });
		}
		catch(Exception e)
		{
			// A failure anywhere in setup, for example a view that findViewById did not find, is
			// reported through PUC.PleaseTryAgain instead of escaping onCreate.
			PUC.PleaseTryAgain();
		}
	}

	/**
	 * True only when an active network exists and reports itself connected; with no active network
	 * getActiveNetworkInfo returns null and the result is false.
	 */
	public boolean isOnline() 
    {
        ConnectivityManager cm =
            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
	
      Button btnClose,btnCall;
	     
        /**
         * Builds a fresh untitled dialog from the servicepopup layout on every tap and fills it
         * from the LI fields. Close dismisses it and Call starts a phone call to the number shown.
         */
        private void InitiatePopUp()
        {             	 
		  	   		
		  	      	final Dialog dialog = new Dialog(ServiceAndContactInfo.this);
		  	        
		  	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		            
		  	        dialog.setContentView(R.layout.servicepopup);
		  	        // With a transparent window background, only what the layout draws itself is
		  	        // visible.
		  	        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		  	         
		  	       try
		  	       {
		  	        btnClose = (Button) dialog.findViewById(R.id.btnClose);
		  	        
		  	       btnCall = (Button) dialog.findViewById(R.id.BtnCall);
		  	        
		  	       TextView 
		  	       txtSrvName = (TextView) dialog.findViewById(R.id.txtSrvName);
		  	       
		  	       final TextView PUMobileNo = (TextView) dialog.findViewById(R.id.txtMobile);
		  	        
		  	       TextView 
		  	       txtDesc = (TextView) dialog.findViewById(R.id.txtDesc);
		  	       
		  	       TextView
		  	       PersonName = (TextView) dialog.findViewById(R.id.txtPersonName);
		  	       
		  	       
		  	      txtSrvName.setText(LISrvName);
		  	      PUMobileNo.setText(LIMoblieNo);
		  	      txtDesc.setText(LIDesc);
		  	       PersonName.setText(LIPersonName);
		  	       
		  	     
		  	        dialog.show();
		  	       
		  	        btnClose.setOnClickListener(new OnClickListener() 
		  	        {
		                @Override
		                public void onClick(View v) {
		                   dialog.dismiss(); 
		                }
		            });
		  	        
		  	       btnCall.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
	                    Intent callIntent = new Intent(Intent.ACTION_CALL);
	                    // The trimmed number gets a plus sign in front: the text " 12345 " becomes
	                    // tel:+12345.
	                    callIntent.setData(Uri.parse("tel:+"+PUMobileNo.getText().toString().trim()));
	                    startActivity(callIntent);
					}
				});
		  	       
		  	     }
		  	    catch(Exception e)
		  	    {
		  	    	PUC.PleaseTryAgain();
		  	    }
           
         }    
       
        
             
        
        /**
         * Back does not finish this screen; it starts GeneralInformationHome instead.
         */
        @Override
        public void onBackPressed() {
        
       startActivity(new Intent(context, GeneralInformationHome.class));
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.service_and_contact_info, menu);
		return true;
	}
	
	/**
	 * Loads contacts into valuesList1. Flag ends true when rows came from the database, or when
	 * the service returned any response, even one with no entries. It ends false when nothing
	 * could be loaded, and onPostExecute branches on it.
	 */
	private class GetSCDDetails extends AsyncTask<Void, Void, Void>
	{ 

		   /**
		    * The dialog is created together with the task, so each execute gets its own; touching
		    * outside it does not dismiss it.
		    */
		   private final ProgressDialog 
		   PSCDDialog = new ProgressDialog(context);
		   
		   boolean Flag	= false;
		   
		   @Override
	         
	       protected void onPreExecute() {
	         
	    	   
	           PSCDDialog.setMessage("Service and contact information is loading.. Please wait..");
	           
	           PSCDDialog.setCanceledOnTouchOutside(false);
	           
	           PSCDDialog.show();
	             
	         }
		   
	       protected Void doInBackground(Void... unused) 
	   		{ 
	    	   
	    	   // DB_Flag records whether the database alone supplied rows; while it is false, the
	    	   // network path runs.
	    	   boolean DB_Flag = false;
	           
	           try
	           {
	        	   DatabaseHelper db = new DatabaseHelper(
	                   getApplicationContext()); 
	               
	    	    	
	    	    	// Only a status of exactly TRUE makes the code trust the local table. A null
	    	    	// status throws inside the try and is treated like a failed database read.
	    	    	String Table_Status  = db.getTABLE_Status_Status_ByTablename("OASIS_SERVICE_AND_CONTACT");
	    	    	
	    	    	if(Table_Status.equals("TRUE"))
	    	    	{
	    	    		// Offline data from the local database
	    	    		
	    	    		List<ServiceAndContactEntity> lstServiceAndContact = db.getAllOasisServiceAndContactList();
	    	    		
	    	    		// A TRUE status with zero rows still counts as unusable: status TRUE and 0
	    	    		// rows leaves DB_Flag false, and loading falls through to the service.
	    	    		if (lstServiceAndContact.size() > 0) 
		      		    {
		      			
		      				for (ServiceAndContactEntity v : lstServiceAndContact)
		      				{
		      					HashMap<String, String> map = new HashMap<String, String>();
		      					
		      					map.put(TAG_Name, v.ServiceName);
		      					map.put(TAG_MobileNo,v.MobileNo);
		      					map.put(TAG_Desc, v.Description);
		      					map.put(TAG_PersonName, v.PersonName);
		      					
		      				   
		      				    valuesList1.add(map);

		      				}
		      			
		      				Log.d("Load Service And Contacts: GetSCDDetails","From DB");
		      				
		      				DB_Flag = true;
		      				
		      				Flag = true;
		      		    }
	    	    		else
						{
							DB_Flag = false;
						}
	    	    	}
	    	    	else
					{
						DB_Flag = false;
					}
	           }
	           catch(Exception e)
	           {
	        	      DB_Flag = false;
	   	    	
	   	    	      Flag = false;
	   	    	
	   	           
	   	           
	           }
	    	   
	    	   // Reached when the database gave nothing. If the device is offline, Flag stays
	    	   // false and onPostExecute shows the no-internet alert.
	    	   if(!DB_Flag)
		    	{
				
				   if(!isOnline())
		    	   {
					  
					  Flag = false;
		    		  
		    	   }
		    	   else
		    	   {
		    		   
		    		   SoapObject
			    		   MobileServiceAndContactDetails = 
			    		    WS.ExecuteWebServiceForCity4
			    			(WS.METHOD_GetMobileServiceAndContactDetails, 
			    			  WS.SOAP_ACTION_GetMobileServiceAndContactDetails);
		    		 
		    		   if(MobileServiceAndContactDetails!=null)
		    			  
		    			{
		    			   
		    			    // Drops any rows already in the list, so the service result replaces
		    			    // them instead of being added after them.
		    			    valuesList1.clear();
		    			    Flag = true;
		    			    
		    				 // Each top-level property is one contact record, read by its four
		    				 // field names; a response with 3 records yields 3 maps in the same
		    				 // order.
		    				 for(int i=0;i<MobileServiceAndContactDetails.getPropertyCount();i++)
		    				 {  	
		    					 
		    					HashMap<String, String> map = new HashMap<String, String>();
		    					
		    					 SoapObject MobileService = 
		    							 (SoapObject)MobileServiceAndContactDetails.getProperty(i);
		    					 
		    					 String RServiceName =
		    							 MobileService.getProperty("ServiceName").toString();
		    					 
		    					 String RMoblieNo	= 
		    							 MobileService.getProperty("MobileNo").toString();
		    					 
		    					 String RDesc	= 
		    							 MobileService.getProperty("Description").toString();
		    					 
		    					 String RPersonName	= 
		    							 MobileService.getProperty("PersonName").toString();
		    			
		    						map.put(TAG_Name, RServiceName);
		    						map.put(TAG_MobileNo,RMoblieNo);
		    						map.put(TAG_Desc,RDesc);
		    						map.put(TAG_PersonName,RPersonName);
		    						
		    						 valuesList1.add(map);
		    					 	
		    			    	        Flag = true;
		    			    	        
		    			    	        
		    			    	        Log.d("Load Service And Contacts: GetSCDDetails","From WS");
		    	   }
		    			}
		    			else
		    			{
		    				Flag = false;
		    			}	
		    	   	}
		    	}
		      
			return null;
	    		 
		   }
	       
	   	
	   	    protected void onPostExecute(Void unused) 
	   		{ 
	           
	           // The progress dialog is closed before any result or alert is shown.
	           if (PSCDDialog.isShowing()) 
	           {
	        	   PSCDDialog.dismiss();
	           }
	           
	           if(Flag)
				{
	        	   
	        	   // A successful load with no entries shows the not-found image and hides the
	        	   // list.
	        	   if(valuesList1.isEmpty())
	        	   {
	        	   
		                 SCDNotFound.setVisibility(View.VISIBLE);
		        		   
		        		 lstSCD.setVisibility(View.GONE);
		        	   
	        	   }
	        	   else
	        	   {
	        		   
	        		   SCDNotFound.setVisibility(View.GONE);
	        		   
	        	       listAdapter = new ListAdapter( ServiceAndContactInfo.this, valuesList1); 
	        	       lstSCD.setAdapter(listAdapter);
	        	   
	        	   }  
				}
	   			else
	   			{
	   				
	   				// Connectivity is checked again here to pick the message. Offline leads back
	   				// to GeneralInformationHome; online means the load itself failed, and OK goes
	   				// to NewHome.
	   				if(!isOnline())
	                	 {
	                		 AlertDialog.Builder alertDialogBuilder = 
	                		  new AlertDialog.Builder(context);
	                			 alertDialogBuilder.setMessage
	                			 ("Interenet Service is Not Available, Please Check It...!")
	                				.setCancelable(false)
	                				.setPositiveButton("Ok",
	                						new DialogInterface.OnClickListener() {
	                					public void onClick(DialogInterface dialog,int id) {
	                						dialog.cancel();
	                						Intent i = new Intent(context,GeneralInformationHome.class);
											context.startActivity(i);
	                					}
	                				});
	                				AlertDialog alertDialog = alertDialogBuilder.create();
	                				alertDialog.show();
	                		 
	                	 }
	                	 else
	                	 {
	                		 AlertDialog.Builder alertDialogBuilder = 
	                				  new AlertDialog.Builder(context);
	                				 alertDialogBuilder.setMessage("Problem in loading" +
	                				 		" Service and contact details.." +
	                				 		" Contact your administrator..!")
	                						.setCancelable(false)
	                						.setPositiveButton("Please Try Again.",
	                								new DialogInterface.OnClickListener() {
	                							public void onClick(DialogInterface dialog,int id) {
	                								dialog.cancel();
	                								Intent i = new Intent(context,NewHome.class);
													context.startActivity(i);
	                							}
	                						});
	                						AlertDialog alertDialog = alertDialogBuilder.create();
	                						alertDialog.show();
	                	 }
	   					
	   			} 
	   	    }
	   	}
}

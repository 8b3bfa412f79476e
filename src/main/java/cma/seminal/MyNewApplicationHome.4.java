package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

// Search handlers that run web service queries for water tax and UGD records on a background
// thread, then open a result list or a detail screen, or show a "not found" dialog.
public class MyNewApplicationHome extends Activity {
	
	Spinner SpnWtaxWards, SpnUGDWards;
	EditText EdWtax, EdUgd;
	private Context context = this;
	PopUpClass PUC = new PopUpClass(this);
	KIOSK WS = new KIOSK();
	SoapObject result;
	/**
	 * Searches water tax records by property number, name or mobile number and lists every match.
	 * Search_by must be exactly "Property No.", "Name" or "Mobile No."; any other value sends
	 * every filter empty.
	 */
	protected void WTAXMOBILENO(String Search_by) {
		
		try{
		final ProgressDialog progress = new ProgressDialog(context);
		progress.setTitle("Please Wait");
		progress.setMessage("Searching......"); 
		progress.setCanceledOnTouchOutside(false);
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		 	
		// Created on the calling thread with no looper given, so it binds to that thread's looper;
		// the worker's message then dismisses the dialog on the UI thread. These methods must
		// therefore be called from the UI thread.
		Handler mHandler = new Handler() 
		{
	    	public void handleMessage(Message msg) 
	    	{
	    		progress.dismiss();
	    		super.handleMessage(msg);
	    	}
	    };
	    progress.show();
	    		 
	    		 
	    		 
	    		  Thread mThread = new Thread() 
	    		  {
	    			     public void run() 
	    			     {
				        String PropNo="",PersonName="",Mobileno="",ward="";
						 if(Search_by.equals("Property No."))
						 {
							 ward=SpnWtaxWards.getSelectedItem().toString();
							 
							 PropNo=EdWtax.getText().toString();
						 }
						 if(Search_by.equals("Name"))
						 {
							 ward=SpnWtaxWards.getSelectedItem().toString();
							 PersonName=EdWtax.getText().toString();
						 }
						 if(Search_by.equals("Mobile No."))
						 {
							 // A mobile-number search ignores the ward spinner and sends "-1", the
							 // same placeholder used for the unused numeric filters below.
							 ward="-1";
							 Mobileno=EdWtax.getText().toString();
						 }
				    	 
						 // Ten key/value rows, one per request parameter. Filters not chosen by
						 // Search_by stay "" and the fixed ones stay "-1".
						 String[][] data = new String[10][2];
				 	     data[0][0] = "cityid";
				    	 data[0][1] = "1";
				    	 data[1][0] = "zoneid";
				    	 data[1][1] = "-1";
				    	 data[2][0] = "WardName";
				    	 data[2][1] = ward;
				 		 data[3][0] = "ConsNo";
				    	 data[3][1] = "-1";
				    	 data[4][0] = "pid";
				    	 data[4][1] = "-1";
				    	 data[5][0] = "tapno";
				    	 data[5][1] = "";
				    	 data[6][0] = "SeqNo";
				    	 data[6][1] = "-1";
				    	 data[7][0] = "PropNo";
					     data[7][1] = PropNo;
					     data[8][0] = "Name";
					     data[8][1] = PersonName;
					     data[9][0] = "MobileNo";
					     data[9][1] = Mobileno;
					     
						 
					     SoapObject result =  WS.ExecuteWebServiceForCity1(WS.METHOD_SearchWaterTaxDetails, WS.SOAP_ACTION_SearchWaterTaxDetails, data);
					 
				         if(result != null)
				         {
				        	 ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
			        		 
				         	 // The reply is two levels deep: each outer property holds a list of
				         	 // records, and every record becomes one row, so 2 groups of 3 records
				         	 // give 6 rows.
				         	 for (int i = 0; i <result.getPropertyCount(); i++)
			        		 {
			        			 SoapObject DataPerShop = (SoapObject) result.getProperty(i);
			         		
			        			 for (int j = 0; j <DataPerShop.getPropertyCount(); j++) 
				        		{
				        			SoapObject DataPerBillNo = (SoapObject) DataPerShop.getProperty(j);
				        			HashMap<String, String> map = new HashMap<String, String>();
				        			String SeqNo="",PropertyNo="",WardName="",TapNo="",OwnerNameEng="";
									// An empty SOAP element prints as "anytype{}"; it is shown as
									// "-" instead.
									if(DataPerBillNo.getProperty("RvnSeqNo").toString().equalsIgnoreCase("anytype{}")){
							        	SeqNo="-";
							        }else{
							        	SeqNo=DataPerBillNo.getProperty("RvnSeqNo").toString();
							        }
									if(DataPerBillNo.getProperty("PropNo").toString().equalsIgnoreCase("anytype{}")){
										PropertyNo="-";
								    }else{
								    	PropertyNo=DataPerBillNo.getProperty("PropNo").toString();
								    }
									if(DataPerBillNo.getProperty("WardName").toString().equalsIgnoreCase("anytype{}")){
										WardName="-";
								    }else{
								    	WardName=DataPerBillNo.getProperty("WardName").toString();
								    }
									if(DataPerBillNo.getProperty("TapNo").toString().equalsIgnoreCase("anytype{}")){
										TapNo="-";
								    }else{
								    	TapNo=DataPerBillNo.getProperty("TapNo").toString();
								    }
									if(DataPerBillNo.getProperty("OwnerNameEng").toString().equalsIgnoreCase("anytype{}")){
										OwnerNameEng="-";
								    }else{
								    	OwnerNameEng=DataPerBillNo.getProperty("OwnerNameEng").toString();
								    }
									 
				        			// "uno" keeps the raw sequence number, so for an empty element
				        			// it holds "anytype{}" while "pno" shows "-".
				        			map.put("uno", DataPerBillNo.getProperty("RvnSeqNo").toString());
				    				map.put("TAG_PNO_Head", "Sequence No.       : ");
				    				map.put("pno", SeqNo);
				    				map.put("TAG_CNO_Head", "Property No.          : ");
				    				map.put("cno", PropertyNo);
				    				map.put("TAG_TNO_Head", "Ward Name           : ");
				    				map.put("tno", WardName);
				    				map.put("TAG_NAME_Head", "Tap No.                  : ");
				    				map.put("name", TapNo);
				    				map.put("TAG_ANO_Head", "Name                      : ");
				    				map.put("ano", OwnerNameEng);
				    				
				        			mylist.add(map);	
				        		}	
			        			 
			        		 } 
				         	 
				         	 Intent i = new Intent(context, WTaxGridListData.class);
				         	i.putExtra("VALUELIST", mylist);
				         	// Tells WTaxGridListData which search built the list; the UGD mobile
				         	// search uses "4" with the same keys.
				         	i.putExtra("PAGEVAL", "1");
			               	startActivity(i);	
				         }
				         else
				         {
				        	 EdWtax.setText("");
				        	 runOnUiThread(new Runnable() 
				        	 {
	             				public void run()
	             				{
	             				AlertDialog.Builder alert = new AlertDialog.Builder(context);
	         					
	         					alert.setTitle("Data Not Found");
	         					alert.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener()
	         					{
	         					public void onClick(DialogInterface dialog, int whichButton) {
	         						}
	         					});
	         					
	         					alert.show();
				     
				        	 	}
			        	 });
				        	 
				         }
		        		 // The only place the dialog is closed; it cannot be cancelled by touch or
		        		 // back, so it stays up until this line runs.
		        		 mHandler.sendEmptyMessage(0);
		    	 }
		    };
		    mThread.start();
	    
	    		 } 
	    		 catch(Exception ex) 
	    		 {
	    		  PUC.PleaseTryAgain();
	    		 } 

	}
	
	
	
	
	
	/**
	 * Looks up one UGD bill by the sequence number typed in EdUgd and opens its detail screen.
	 */
	protected void UGDbySeqNoFunction(String search_by) {
		try{
				final ProgressDialog progress = new ProgressDialog(context);
				progress.setTitle("Please Wait");
				progress.setMessage("Searching......"); 
				progress.setCanceledOnTouchOutside(false);
				progress.setCancelable(false);
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				
				 	
				Handler mHandler = new Handler() 
				{
			    	public void handleMessage(Message msg) 
			    	{
			    		progress.dismiss();
			    		super.handleMessage(msg);
			    	}
			       };
			    progress.show();
			    		 
			    		 
			    		 
			    		  Thread mThread = new Thread() 
			    		  {
			    			     public void run() 
			    			     {
			    			     
			    			     String[][] data = new String[3][2];
				    	    	 data[0][0] = "CityId";
				    	    	 data[0][1] = "101";
				    	        
				    	    	 data[1][0] = "SeqNo";
				    	    	 data[1][1] = EdUgd.getText().toString();
				    	    	
				    	    	 data[2][0] = "ModuleName";
				    	    	 data[2][1] = "UGD CHARGE";
				    	    
				    	        
				    	    
				    			// Checks the typed length, so an empty box sends no request and
				    			// only shows "Enter " followed by search_by.
				    			if(EdUgd.length() > 0){
				    				try {
										result =  WS.ExecuteWebServiceForCity(WS.METHOD_GetWTAXUGDBillDetailsBySeqNo, WS.SOAP_ACTION_GetWtaxBillBySeqNo, data);
									} catch (SocketTimeoutException e) {
									
										e.printStackTrace();
									}
					             
								        if(result != null){

								        	 
								        	 	Intent in = new Intent(getApplicationContext(), UGDHomeNewActivity.class);
											 	// The detail screen is opened by the sequence number
											 	// the service returns, not the one typed.
											 	in.putExtra("SEQNO",result.getProperty("SeqNo").toString());
											 	// Marks this activity as the caller for the detail
											 	// screen.
											 	in.putExtra("From","MyNewApp");	
											 	startActivity(in);
								        
								         }
								         else
								         {
								        	 EdUgd.setText("");
								        	 
								        	 // Dialogs need the UI thread's looper
								        	 runOnUiThread(new Runnable()
								        	 {
								        	 public void run()
								        	 {
								        	 AlertDialog.Builder alert = new AlertDialog.Builder(context);
			    			
											alert.setTitle("Data Not Found");
											alert.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener()
											{
											public void onClick(DialogInterface dialog, int whichButton) {
												}
											});
			    			
											alert.show();
								        	 }
								        	 });
								        	 
								         }
				    			}else{
				    				runOnUiThread(new Runnable()
				    				{
				    				public void run()
				    				{
				    				Toast.makeText(getApplicationContext(), "Enter "+search_by,Toast.LENGTH_LONG).show();
				    				}
				    				});
				    			}
	    			    		 mHandler.sendEmptyMessage(0);
	    	    			}
	    	    		};
	    	    		mThread.start();
			    
			    }
			 catch(Exception ex) 
			{
			  PUC.PleaseTryAgain();
			} 
	}
	
	
	
	
	/**
	 * Looks up one UGD bill by the selected ward and the number typed in EdUgd, then opens its
	 * detail screen.
	 */
	protected void UGDbyUGDNoFunction(String Search_by) {
		try{
			final ProgressDialog progress = new ProgressDialog(context);
			progress.setTitle("Please Wait");
			progress.setMessage("Searching......"); 
			progress.setCanceledOnTouchOutside(false);
			progress.setCancelable(false);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			
			 	
			Handler mHandler = new Handler() 
			{
		    	public void handleMessage(Message msg) 
		    	{
		    		progress.dismiss();
		    		super.handleMessage(msg);
		    	}
		       };
		    progress.show();
		    		 
		    		 
		    		 
		    		  Thread mThread = new Thread() 
		    		  {
		    			     public void run() 
		    			     {
		    			     
		    			     	String[][] data = new String[4][2];
				    	    	data[0][0] = "CityId";
				    	    	data[0][1] = "101";
				    	        
				    	    	data[1][0] = "WardName";
				    	    	data[1][1] = SpnUGDWards.getSelectedItem().toString();
				    	    	
				    	    	data[2][0] = "TapNo";
				    	    	data[2][1] = EdUgd.getText().toString();
				    	        
				    	    	data[3][0] = "ModuleName";
				    	    	data[3][1] = "UGD";
				    	    
				    	    
				    			if(EdUgd.length() > 0){
				    				
				    				// Starts as null so that a timeout falls through to the
				    				// not-found dialog.
				    				SoapObject result = null;
									try {
										result =  WS.ExecuteWebServiceForCity(WS.METHOD_GetWTAXUGDBillDetailsByWardNameAndTapNo, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByWardNameAndTapNo, data);
										
									} catch (SocketTimeoutException e) {
										
										e.printStackTrace();
									}
					             
								        if(result != null){

								        	 
								        	 	Intent in = new Intent(getApplicationContext(), UGDHomeNewActivity.class);
											 	in.putExtra("SEQNO",result.getProperty("SeqNo").toString());
											 	in.putExtra("From","MyNewApp");	
											 	startActivity(in);
								        
								         }
								         else
								         {
								        	 
								        	 EdUgd.setText("");
								        	 
								        	 // Dialogs need the UI thread's looper
								        	 runOnUiThread(new Runnable()
								        	 {
								        	 public void run()
								        	 {
								        	 AlertDialog.Builder alert = new AlertDialog.Builder(context);
			    			
											alert.setTitle("Data Not Found");
											alert.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener()
											{
											public void onClick(DialogInterface dialog, int whichButton) {
												}
											});
			    			
											alert.show();
								        	 }
								        	 });
											
								         }
				    			}else{
				    				runOnUiThread(new Runnable()
				    				{
				    				public void run()
				    				{
				    				Toast toast = null;
				    			    // Search_by is shown as it stands, so the caller passes the
				    			    // whole prompt text.
				    			    toast = Toast.makeText(getApplicationContext(), Search_by,Toast.LENGTH_LONG);
				    					toast.show();
				    				}
				    				});
				    			
				    			}
		    				  mHandler.sendEmptyMessage(0);
		    			}
		    		};
		    		mThread.start();
		    
		    }
		 catch(Exception ex) 
		{
		  PUC.PleaseTryAgain();
		}
	}
	
	
	/**
	 * Runs the same water tax search as WTAXMOBILENO with the UGD widgets and labels the tap
	 * number as the UGD number.
	 */
	protected void UGDbyMobileNo(String Search_by) {
		try{
			final ProgressDialog progress = new ProgressDialog(context);
			progress.setTitle("Please Wait");
			progress.setMessage("Searching......"); 
			progress.setCanceledOnTouchOutside(false);
			progress.setCancelable(false);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			
			 	
			Handler mHandler = new Handler() 
			{
		    	public void handleMessage(Message msg) 
		    	{
		    		progress.dismiss();
		    		super.handleMessage(msg);
		    	}
		       };
		    progress.show();
		    		 
		    		 
		    		  Thread mThread = new Thread() 
		    		  {
		    			     public void run() 
		    			     {
		    			     String PropNo="",PersonName="",Mobileno="",ward="";
		 					 if(Search_by.equals("Property No."))
		 					 {
		 						 ward=SpnUGDWards.getSelectedItem().toString();
		 						 PropNo=EdUgd.getText().toString();
		 					 }
		 					 if(Search_by.equals("Name"))
		 					 {
		 						 ward=SpnUGDWards.getSelectedItem().toString();
		 						 PersonName=EdUgd.getText().toString();
		 					 }
		 					 // Unlike the water tax search, ward stays "" here rather than "-1".
		 					 if(Search_by.equals("Mobile No."))
		 					 {
		 						 Mobileno=EdUgd.getText().toString();
		 					 }
				    	 
		 					 String[][] data = new String[10][2];
		 				 	 data[0][0] = "cityid";
				    		 data[0][1] = "1";
				    		 data[1][0] = "zoneid";
				    		 data[1][1] = "-1";
				    		 data[2][0] = "WardName";
				    		 data[2][1] = ward;
				 			 data[3][0] = "ConsNo";
				    		 data[3][1] = "-1";
				    		 data[4][0] = "pid";
				    		 data[4][1] = "-1";
				    		 data[5][0] = "tapno";
				    		 data[5][1] = "";
				    		 data[6][0] = "SeqNo";
				    		 data[6][1] = "-1";
				    		 data[7][0] = "PropNo";
					    	 data[7][1] = PropNo;
					    	 data[8][0] = "Name";
					    	 data[8][1] = PersonName;
					    	 data[9][0] = "MobileNo";
					    	 data[9][1] = Mobileno;
					     
					     SoapObject result =  WS.ExecuteWebServiceForCity1(WS.METHOD_SearchWaterTaxDetails, WS.SOAP_ACTION_SearchWaterTaxDetails, data);
					 
				         if(result != null)
				         {
				        	 
				   	    	 ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
					        		 
				        	 for (int i = 0; i <result.getPropertyCount(); i++)
			        		 {
			        			 SoapObject DataPerShop = (SoapObject) result.getProperty(i);
			         		
			        			 for (int j = 0; j <DataPerShop.getPropertyCount(); j++) 
			        			 {
			        				 SoapObject DataPerBillNo = (SoapObject) DataPerShop.getProperty(j);
				        			 HashMap<String, String> map = new HashMap<String, String>();
				        			 String SeqNo="",PropertyNo="",WardName="",TapNo="",OwnerNameEng="";
									if(DataPerBillNo.getProperty("RvnSeqNo").toString().equalsIgnoreCase("anytype{}")){
							        	SeqNo="-";
							        }else{
							        	SeqNo=DataPerBillNo.getProperty("RvnSeqNo").toString();
							        }
									if(DataPerBillNo.getProperty("PropNo").toString().equalsIgnoreCase("anytype{}")){
										PropertyNo="-";
								    }else{
								    	PropertyNo=DataPerBillNo.getProperty("PropNo").toString();
								    }
									if(DataPerBillNo.getProperty("WardName").toString().equalsIgnoreCase("anytype{}")){
										WardName="-";
								    }else{
								    	WardName=DataPerBillNo.getProperty("WardName").toString();
								    }
									if(DataPerBillNo.getProperty("TapNo").toString().equalsIgnoreCase("anytype{}")){
										TapNo="-";
								    }else{
								    	TapNo=DataPerBillNo.getProperty("TapNo").toString();
								    }
									if(DataPerBillNo.getProperty("OwnerNameEng").toString().equalsIgnoreCase("anytype{}")){
										OwnerNameEng="-";
								    }else{
								    	OwnerNameEng=DataPerBillNo.getProperty("OwnerNameEng").toString();
								    }
									 
				        			map.put("uno", DataPerBillNo.getProperty("RvnSeqNo").toString());
				    				map.put("TAG_PNO_Head", "Sequence No.       : ");
				    				map.put("pno", SeqNo);
				    				map.put("TAG_CNO_Head", "Property No.          : ");
				    				map.put("cno", PropertyNo);
				    				map.put("TAG_TNO_Head", "Ward Name           : ");
				    				map.put("tno", WardName);
				    				// Same TapNo field as the water tax list; only the label
				    				// differs.
				    				map.put("TAG_NAME_Head", "UGD No.                 : ");
				    				map.put("name", TapNo);
				    				map.put("TAG_ANO_Head", "Name                      : ");
				    				map.put("ano", OwnerNameEng);
				    				
				        			mylist.add(map);			        				
			        			 }	
			        		 } 
				         	 
				         	 Intent i = new Intent(context, WTaxGridListData.class);
				         	i.putExtra("VALUELIST", mylist);
				         	// "4" lets WTaxGridListData tell this list apart from the water tax
				         	// one ("1").
				         	i.putExtra("PAGEVAL", "4");
			               	startActivity(i);	
				         }
				         else
				         {
				        	 EdUgd.setText("");

				        	 runOnUiThread(new Runnable() 
				        	 {
	             				public void run()
	             				{
	             				AlertDialog.Builder alert = new AlertDialog.Builder(context);
	         					
	         					alert.setTitle("Data Not Found");
	         					alert.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener()
	         					{
	         					public void onClick(DialogInterface dialog, int whichButton) {
	         						}
	         					});
	         					
	         					alert.show();
				     
				        	 	}
			        	 });
			        
				         }
		        		 mHandler.sendEmptyMessage(0);
		    	 }
		    };
		    mThread.start();
	    
	    		 } 
	    		 catch(Exception ex) 
	    		 {
	    		  PUC.PleaseTryAgain();
	    		 } 
	}
	
}

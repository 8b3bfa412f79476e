package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class MyNewApplicationHome extends Activity {
	private Context context=this;	
	EditText EdPtax;	
	EditText EdWtax;
	EditText EdAIO;
	SoapObject res;
	public static boolean StreetFlag;
	String WardId="";
	Spinner SpnWtaxWards;
	Spinner SpnPtaxSearchCriteria;	
	KIOSK WS=new KIOSK();
	PopUpClass PUC=new PopUpClass(MyNewApplicationHome.this);
	
	/**
	 * Returns true only when an active network exists and reports itself connected; any exception
	 * shows the retry popup and yields false.
	 */
	public boolean isOnline() {
			try {
			    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			    NetworkInfo netInfo = cm.getActiveNetworkInfo();
			    if (netInfo != null && netInfo.isConnected()) {
			        return true;
			    }
			    }
			    catch (Exception ex) {PUC.PleaseTryAgain();}
			    return false;
		}	
	
	//**********************PTAX*************************//
	protected void AllPTAXFunction(){
		// This try covers only dialog setup and starting the thread; exceptions thrown inside
		// run() are not caught here.
		try {
		final ProgressDialog pd = new ProgressDialog(context);
		pd.setTitle("Please Wait");
		pd.setMessage("Searching......");
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		// The Handler binds to the thread that calls this method, so pd.dismiss() runs there
		// rather than on the search thread.
		final Handler handler = new Handler()
		{
		    public void handleMessage(Message msg) {        
		        pd.dismiss();
		        super.handleMessage(msg);
		    }
		};
		pd.show();
		Thread SealSearchThread=new Thread(){
			public void run(){
				// The criterion text picks which single parameter carries the typed value; the
				// rest keep their defaults.
				final String SearchById = SpnPtaxSearchCriteria.getSelectedItem().toString();
				// "-1" and "" are the defaults for unused parameters; wardid takes WardId only for
				// the non-PID criteria.
				String pid="-1", wardid="-1", propno="", ownername="", OldAssessNo="", NewAssessNo="", mobileno="";
				//*************Ptax**************//
				if(SearchById .equals( "PID")){pid=EdPtax.getText().toString();}
				else if(SearchById .equals( "Old Assessment No.")){wardid=WardId;OldAssessNo = EdPtax.getText().toString();}
				else if(SearchById .equals( "New Assessment No.")){wardid=WardId;NewAssessNo = EdPtax.getText().toString();}
				else if(SearchById .equals( "Property No.")){wardid=WardId;propno = EdPtax.getText().toString();}
				else if(SearchById .equals( "Name")){wardid=WardId;ownername = EdPtax.getText().toString();}
							
				String [][] ParamNamesAll={{"PID",pid},{"wardid",wardid},{"propno",propno},{"ownername",ownername},{"OldAssessNo",OldAssessNo},{"NewAssessNo",NewAssessNo},{"mobileno",mobileno}};
				// A PID lookup sends only the PID, to a different web method than the other
				// criteria.
				String [][] ProBillDetails={{"PID",pid}};
				if(SearchById .equals( "PID"))
				{
						if(EdPtax.length()>0)
						{
								// This local shadows the field res; the non-PID branch below
								// writes the field instead.
								SoapObject res = null;
				        
								// On a socket timeout res stays null, so none of the branches
								// below run.
								try{res = WS.ExecuteWebServiceForCity(WS.METHOD_GetPTAXBillDetails,WS.SOAP_ACTION_GetPTAXBillDetails,ProBillDetails);} catch (SocketTimeoutException e) {e.printStackTrace();}
								if(res!=null)
						        {
						        		// "PIDNF" shows a dialog, "StreetNF" only raises
						        		// StreetFlag, and any other ErrMsg opens PTAXHOME with the
						        		// typed PID.
						        		String ErrMsg=res.getProperty("ErrMsg").toString();
						        		if(ErrMsg.equalsIgnoreCase("PIDNF"))
								        {
						        			runOnUiThread(new Runnable() {
								                public void run()
								                {																
										        	//PTAX
													AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
													dlgAlert.setTitle("Data Not Found");
													dlgAlert.setMessage("Entered PID is not Exists..!");
													dlgAlert.setPositiveButton("Search Again OK.",new DialogInterface.OnClickListener() {														
															public void onClick(DialogInterface dialog, int which) {}
													});
													dlgAlert.show();
								                }
															});
								        }else if(ErrMsg.equalsIgnoreCase("StreetNF"))																			{
															// StreetFlag is static, and this class only ever
															// sets it to true.
															StreetFlag=true;
														    }
						        		else																				{
																	Intent intent=new Intent(getApplicationContext(), PTAXHOME.class);
																	intent.putExtra("PID", pid);
																	intent.putExtra("From", "MyNewApp");
															        startActivity(intent);																				}																					}
				        }else{ runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), "Please enter "+ SearchById +"..!", Toast.LENGTH_LONG).show(); } });																	}																					}
				else
				{
						if(EdPtax.length()>0)
						{
								res=WS.ExecuteWebServiceForCity1(WS.METHOD_SearchPropDetByAll,WS.SOAP_ACTION_SearchPropDetByAll, ParamNamesAll);
								
								if(res!=null)
						        {
									ArrayList<HashMap<String, String>> res1 = new ArrayList<HashMap<String,String>>();
									String Name="",PIDValue="", Pno="", Cno="", Ano="";
									// The response is two levels deep: each child of res holds
									// rows, and each row becomes one map. An empty response still
									// opens the grid with an empty list.
									for (int i=0; i < res.getPropertyCount(); i++)
								    {
										SoapObject res2 = (SoapObject)res.getProperty(i);
										for (int j=0; j < res2.getPropertyCount(); j++)
										{
											SoapObject Pre = (SoapObject)res2.getProperty(j);
											HashMap<String, String> res11 = new HashMap<String, String>();
											Name="";PIDValue="";Pno="";Cno="";Ano="";
											// ksoap2 renders an empty element as "anytype{}"; it
											// is shown as "-".
											Name=(Pre.getProperty("OwnerFName").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("OwnerFName").toString());																											
											PIDValue=(Pre.getProperty("PID").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("PID").toString());
											Pno=(Pre.getProperty("PropertyNo").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("PropertyNo").toString());
											Cno=(Pre.getProperty("OldAssmntNo").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("OldAssmntNo").toString());
											Ano=(Pre.getProperty("NewAssmntNo").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("NewAssmntNo").toString());																										
									          // adding each child node to HashMap key => value
											res11.put("uno",Pre.getProperty("PID").toString());
									          // The padded labels line up the columns in the grid;
									          // WTaxGridListData reads these fixed keys.
									          res11.put("TAG_NAME_Head", "Name                    : ");
									          res11.put("name",Name);
									          res11.put("TAG_TNO_Head", "PID                        : ");
									          res11.put("tno", PIDValue);
									          res11.put("TAG_PNO_Head", "Prop. No.              : ");
									          res11.put("pno", Pno);
									          res11.put("TAG_CNO_Head", "Old assmnt. no.   : ");
									          res11.put("cno", Cno);
									          res11.put("TAG_ANO_Head", "New assmnt. no. : ");
									          res11.put("ano", Ano);
									          res1.add(res11);											
										}
								    }
									    Intent intent = new Intent(context, WTaxGridListData.class);
								        intent.putExtra("VALUELIST", res1);
								        // PAGEVAL "2" marks property-tax rows; the water-tax
								        // search sends "1" with the same keys.
								        intent.putExtra("PAGEVAL", "2");
										startActivity(intent);
						        }
								else
								{
									runOnUiThread(new Runnable() {
						                public void run(){		
												// The field is cleared inside runOnUiThread because
												// views may only be touched on the UI thread.
												EdPtax.setText("");
												AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
												dlgAlert.setTitle("Data Not Found");
												dlgAlert.setMessage("Entered " + SearchById +" not Exists..!");
												dlgAlert.setPositiveButton("Search Again OK.",new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {} });
												dlgAlert.show();
															}
									});
								}
						}else{ runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), "Please enter "+ SearchById +"..!", Toast.LENGTH_LONG).show(); } });																	}																					}
           // Sent last, so the spinner stays up through every branch above.
           handler.sendEmptyMessage(0);																					}};
           SealSearchThread.start();
		}catch(Exception e){PUC.PleaseTryAgain();}
		}
	/**
	 * Reads an already fetched response; the PID path shows a dialog or opens AllInOneHOME once
	 * for each element of ErrorInfoNew.
	 */
	protected void AllInOneFunction(final String SearchById,SoapObject ErrorInfoNew)
	{																			
		try
        {
    		if(SearchById .toString().trim().equals( "PID"))
   			{
   								int k=0;
								// An empty response shows nothing.
								if(ErrorInfoNew.getPropertyCount()>0)
								{																															
												for (k=0; k < ErrorInfoNew.getPropertyCount(); k++)
												{
														SoapObject res2 = (SoapObject)ErrorInfoNew.getProperty(k);
														// Each element carries its status in a nested "PTAX"
														// object.
														SoapObject PTAX = (SoapObject)res2.getProperty("PTAX");
														String aa = PTAX.getProperty("ErrMsg").toString();
														if(aa.equalsIgnoreCase("PIDNF"))
														{
															runOnUiThread(new Runnable() {
											                public void run()
											                {
																//PTAX
																AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
																dlgAlert.setTitle("Data Not Found");
																dlgAlert.setMessage("Entered PID is not Exists..!");
																dlgAlert.setPositiveButton("Search Again OK.",new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int which) {}
																});
																dlgAlert.show();
											                }
															});
                                                        }else if(aa.equalsIgnoreCase("StreetNF"))
                                                        			{
                                                        					runOnUiThread(new Runnable() {
															                public void run()
															                {
																				//PTAX
																				AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
																				dlgAlert.setTitle("Street ID not mapped..!");
																				dlgAlert.setMessage("Ok");
																				dlgAlert.setPositiveButton("Search Again OK.",new DialogInterface.OnClickListener() {
																				public void onClick(DialogInterface dialog, int which) {}
																				});
																				dlgAlert.show();
															                }
                                                        					});
                                                        				}
                                                        else
														{
															Intent intent=new Intent(getApplicationContext(), AllInOneHOME.class);
															// The PID path passes the typed text, not the PID
															// from the response.
															intent.putExtra("PID", EdAIO.getText().toString());
															startActivity(intent);
														}
												}
								}
    			}
    		else
   			{
   						// The non-PID path does nothing when the field is empty.
   						if(EdAIO.length()>0)
						{
								int k=0;
								if(ErrorInfoNew.getPropertyCount()>0)
								{																															
												for (k=0; k < ErrorInfoNew.getPropertyCount(); k++)
												{
														SoapObject res2 = (SoapObject)ErrorInfoNew.getProperty(k);
														SoapObject PTAX = (SoapObject)res2.getProperty("PTAX");
														String Pid = PTAX.getProperty("PID").toString();
														// A PID of "0" is treated as not found.
														if(!Pid.toString().equals("0"))
														{
																String aa = PTAX.getProperty("ErrMsg").toString();
																if(aa.equalsIgnoreCase("PIDNF"))
																{
																		// EdAIO is set directly, not through runOnUiThread,
																		// so the caller must run on the UI thread.
																		EdAIO.setText("");
																		runOnUiThread(new Runnable() {
														                public void run()
														                {																
																        	//PTAX
																			AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
																			dlgAlert.setTitle("Data Not Found");
																			dlgAlert.setMessage("Entered " + SearchById +" is not Exists..!");
																			dlgAlert.setPositiveButton("Search Again OK.",new DialogInterface.OnClickListener() {
																			public void onClick(DialogInterface dialog, int which) {}
																			});
																			dlgAlert.show();
														                }
																		});
																}
                                                                else if(aa.equalsIgnoreCase("StreetNF"))
                                                                			{
                                                                					EdAIO.setText("");
                                                                					runOnUiThread(new Runnable() {
																	                public void run()
																	                {
																						//PTAX
																						AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
																						dlgAlert.setTitle("Street ID not mapped..!");
																						dlgAlert.setMessage("OK");
																						dlgAlert.setPositiveButton("Search Again OK.",new DialogInterface.OnClickListener() {
																						public void onClick(DialogInterface dialog, int which) {}
																						});
																						dlgAlert.show();
																	                }
                                                                					});
                                                                				}
        														else
																{
																	Intent intent=new Intent(getApplicationContext(), AllInOneHOME.class);
																	// The PID from the response is passed here, since
																	// the user typed a different key.
																	intent.putExtra("PID", Pid);
																	startActivity(intent);
																}
														}
														else
														{
															//PTAX
															runOnUiThread(new Runnable() {
											                public void run()
											                {
																AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
																dlgAlert.setTitle("Data Not Found");
																dlgAlert.setMessage("Entered " + SearchById +" is not Exists..!");
																dlgAlert.setPositiveButton("Search Again OK.",new DialogInterface.OnClickListener() {
																	public void onClick(DialogInterface dialog, int which) {}
																});
																dlgAlert.show();}
															});
														}
												}
								}
						}
    			}
        	}
			catch(Exception e){Toast.makeText(getApplicationContext(), "Err-"+e, Toast.LENGTH_LONG).show();PUC.PleaseTryAgain();}
	}

	/**
	 * Only "Property No." and "Name" fill the search values; any other criterion sends an empty
	 * ward, property number and name.
	 */
	protected void WTAXPROPNOANDNAME(final String SearchById)
	{
		try{
				final ProgressDialog pd = new ProgressDialog(context);
				pd.setTitle("Please Wait");
				pd.setMessage("Searching......");				
				pd.setCanceledOnTouchOutside(false);		
				pd.setCancelable(false);
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				
				final Handler handler = new Handler()
				{
				    public void handleMessage(Message msg) {        
				        pd.dismiss();
				        super.handleMessage(msg);
				    }
				};
				pd.show();
				
				Thread SealSearchThread=new Thread(){
					public void run(){
							String wardname="",propno="",name="";
							
							if(SearchById .equals( "Property No.")){wardname=SpnWtaxWards.getSelectedItem().toString();propno = EdWtax.getText().toString();}
							if(SearchById .equals( "Name")){wardname=SpnWtaxWards.getSelectedItem().toString();name = EdWtax.getText().toString();}
							
							// cityid is fixed at "1"; "-1" and "" mark the filters not used.
							String [][] ParamNamesWPROPNoOwner={{"cityid","1"},{"zoneid","-1"},{"WardName",wardname},{"ConsNo","-1"},{"pid","-1"},{"tapno",""},{"SeqNo","-1"},{"PropNo",propno},{"Name",name},{"MobileNo",""}};
							
							SoapObject res=WS.ExecuteWebServiceForCity1(WS.METHOD_SearchWaterTaxDetails,WS.SOAP_ACTION_SearchWaterTaxDetails, ParamNamesWPROPNoOwner);
							
							if(res!=null)
					        {
						    	ArrayList<HashMap<String, String>> res1 = new ArrayList<HashMap<String,String>>();
								String PropNo="", WardName="", TapNo="", OwnerNameEng="", RvnSeqNo="";
								for (int i=0; i < res.getPropertyCount(); i++)
							    {
									SoapObject res2 = (SoapObject)res.getProperty(i);
									for (int j=0; j < res2.getPropertyCount(); j++)
									{
										SoapObject Pre = (SoapObject)res2.getProperty(j);
										HashMap<String, String> res11 = new HashMap<String, String>();
										PropNo="";WardName="";TapNo="";OwnerNameEng="";RvnSeqNo="";
										RvnSeqNo=(Pre.getProperty("RvnSeqNo").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("RvnSeqNo").toString());																											
										PropNo=(Pre.getProperty("PropNo").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("PropNo").toString());
										WardName=(Pre.getProperty("WardName").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("WardName").toString());
										TapNo=(Pre.getProperty("TapNo").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("TapNo").toString());
										OwnerNameEng=(Pre.getProperty("OwnerNameEng").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("OwnerNameEng").toString());																										
								          // adding each child node to HashMap key => value
										res11.put("uno",Pre.getProperty("RvnSeqNo").toString());
								          res11.put("TAG_PNO_Head", "Sequence No.       : ");
								          res11.put("pno",RvnSeqNo);
								          res11.put("TAG_CNO_Head", "Property No.          : ");
								          res11.put("cno", PropNo);
								          res11.put("TAG_TNO_Head", "Ward Name           : ");
								          res11.put("tno", WardName);
								          // The keys are shared with the property-tax grid, but
								          // here "name" holds the tap number and "ano" the owner
								          // name.
								          res11.put("TAG_NAME_Head", "Tap No.                  : ");
								          res11.put("name", TapNo);
								          res11.put("TAG_ANO_Head", "Name                      : ");
								          res11.put("ano", OwnerNameEng);
								          res1.add(res11);											
										}
							    }
								Intent intent = new Intent(context, WTaxGridListData.class);
						        intent.putExtra("VALUELIST", res1);
						        // PAGEVAL "1" tells the grid these are water-tax rows.
						        intent.putExtra("PAGEVAL", "1");
								startActivity(intent);
					        }
							else
							{	
								runOnUiThread(new Runnable() {
				                public void run(){
				                	EdWtax.setText("");
				                	AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
									dlgAlert.setTitle("Data Not Found");
									dlgAlert.setPositiveButton("Search Again OK.",new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {} });
									dlgAlert.show();
				                }
								});
							}
							// Sent only after the grid is opened or the not-found dialog is
							// queued.
							handler.sendEmptyMessage(0);
					}
					};
					SealSearchThread.start();
				}catch(Exception e){PUC.PleaseTryAgain();}
	}
}

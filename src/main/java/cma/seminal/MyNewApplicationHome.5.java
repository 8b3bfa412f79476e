package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class MyNewApplicationHome extends Activity {

	// Inward Info....................................
	EditText EdIAS;
	Button BtnIASSearch;
	// PTax...................................
	Spinner SpnPtaxSearchCriteria, SpnPtaxWards;
	EditText EdPtax;
	Button BtnPtaxSearch;
	// Wtax................................................
	Spinner SpnWtaxSearchCriteria, SpnWtaxWards;
	EditText EdWtax;
	Button BtnWtaxSearch;
	// UGD....................................................
	Spinner SpnUGDSearchCriteria, SpnUGDWards;
	EditText EdUgd;
	Button BtnUGDSearch;
	// All In One....................................................
	Spinner SpnAIOSearchCriteria, SpnAIOWards;
	EditText EdAIO;
	Button BtnAIOSearch;

	String CityId = "";

	private Context context = this;
	KIOSK WS = new KIOSK();
	ArrayList<SearchCriteriaEntity> PTAXvaluesList = new ArrayList<SearchCriteriaEntity>();
	ArrayList<SearchCriteriaEntity> WTAXvaluesList = new ArrayList<SearchCriteriaEntity>();
	ArrayList<SearchCriteriaEntity> UGDvaluesList = new ArrayList<SearchCriteriaEntity>();
	ArrayList<SearchCriteriaEntity> AIOvaluesList = new ArrayList<SearchCriteriaEntity>();

	PopUpClass PUC = new PopUpClass(MyNewApplicationHome.this);

	// //******************************  UGD  *********************************************************************************************************************************************************************************************************** //

	// Search Button Click on UGD
	protected void UGDbyPROPNOANDNAME(final String p) {
		try {
			final ProgressDialog progress = new ProgressDialog(context);
			progress.setTitle("Please Wait");
			progress.setMessage("Searching......");
			progress.setCanceledOnTouchOutside(false);
			// The dialog cannot be cancelled by the user, so only the handler message closes it.
			progress.setCancelable(false);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// This Handler binds to the looper of the thread that builds it, so these search
			// methods must be called on the UI thread for the dismiss to run there.
			final Handler LoadingWaitHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					progress.dismiss();
					super.handleMessage(msg);
				}
			};
			progress.show();
			new Thread() {
				public void run() {
					String WardName = SpnUGDWards.getSelectedItem().toString();
					String PropNo = "", Name = "";
					// Only one of PropNo and Name is filled, chosen by an exact match of p against
					// the criteria label; any other label sends both empty.
					PropNo = (p.equals("Property No.")) ? EdUgd.getText().toString() : "";
					Name = (p.equals("Name")) ? EdUgd.getText().toString() : "";
					// The city is fixed to "1" here rather than taken from CityId. Numeric filters
					// not used by this search are sent as "-1" and text ones as "".
					String[][] param = { { "cityid", "1" }, { "zoneid", "-1" }, { "WardName", WardName }, { "ConsNo", "-1" }, { "pid", "-1" }, { "tapno", "" }, { "SeqNo", "-1" }, { "PropNo", PropNo }, { "Name", Name }, { "MobileNo", "" } };
					SoapObject response = WS.ExecuteWebServiceForCity1(WS.METHOD_SearchWaterTaxDetails, WS.SOAP_ACTION_SearchWaterTaxDetails, param);
					if (response != null) {
						ArrayList<HashMap<String, String>> PropertyNoSelectedList = new ArrayList<HashMap<String, String>>();
						// The response is a list of result groups, each holding detail rows; every
						// row from every group becomes one map in a single flat list.
						for (int i = 0; i < response.getPropertyCount(); i++) {
							SoapObject SearchResult = (SoapObject) response.getProperty(i);
							for (int j = 0; j < SearchResult.getPropertyCount(); j++) {
								SoapObject detail = (SoapObject) SearchResult.getProperty(j);
								HashMap<String, String> tempVal = new HashMap<String, String>();
								// ksoap2 turns an empty or nil element into the text "anyType{}",
								// so any case of that text is shown as "-" in the grid instead.
								String pno = (detail.getProperty("RvnSeqNo").toString().equalsIgnoreCase("anytype{}")) ? "-" : detail.getProperty("RvnSeqNo").toString();
								String cno = (detail.getProperty("PropNo").toString().equalsIgnoreCase("anytype{}")) ? "-" : detail.getProperty("PropNo").toString();
								String Tno = (detail.getProperty("WardName").toString().equalsIgnoreCase("anytype{}")) ? "-" : detail.getProperty("WardName").toString();
								String name = (detail.getProperty("TapNo").toString().equalsIgnoreCase("anytype{}")) ? "-" : detail.getProperty("TapNo").toString();
								String ano = (detail.getProperty("OwnerNameEng").toString().equalsIgnoreCase("anytype{}")) ? "-" : detail.getProperty("OwnerNameEng").toString();
								// "uno" keeps the raw RvnSeqNo without the "-" substitution, so it
								// can still hold "anyType{}" when the element is empty.
								tempVal.put("uno", detail.getProperty("RvnSeqNo").toString());
								tempVal.put("TAG_PNO_Head", "Sequence No.       : ");
								tempVal.put("pno", pno);
								tempVal.put("TAG_CNO_Head", "Property No.          : ");
								tempVal.put("cno", cno);
								tempVal.put("TAG_TNO_Head", "Ward Name           : ");
								tempVal.put("tno", Tno);
								tempVal.put("TAG_NAME_Head", "UGD No.                 : ");
								tempVal.put("name", name);
								tempVal.put("TAG_ANO_Head", "Name                      : ");
								tempVal.put("ano", ano);
								PropertyNoSelectedList.add(tempVal);
							}
						}
						Intent i = new Intent(context, WTaxGridListData.class);
						// ArrayList and HashMap are Serializable, so the whole result list travels
						// to the grid screen as one extra.
						i.putExtra("VALUELIST", PropertyNoSelectedList);
						i.putExtra("PAGEVAL", "4");
						startActivity(i);

					} else {
						EdUgd.setText("");
						runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog.Builder bld = new AlertDialog.Builder(context);
								bld.setTitle("Data Not Found");
								bld.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
									}
								});
								bld.show();
							}
						});
					}
					// The dismiss is sent after both the found and not-found branches, so the
					// dialog closes either way unless run() throws first.
					LoadingWaitHandler.sendEmptyMessage(0);
				}
			}.start();
		} catch (Exception e) {
			PUC.PleaseTryAgain();
		}
	}

	// Search Button Click on UGD
	protected void UGDbyConsumerNo() {
		try {
			final ProgressDialog progress = new ProgressDialog(context);
			progress.setTitle("Please Wait");
			progress.setMessage("Searching......");
			progress.setCanceledOnTouchOutside(false);
			progress.setCancelable(false);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			final Handler LoadingWaitHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					progress.dismiss();
					super.handleMessage(msg);
				}
			};
			progress.show();
			new Thread() {
				public void run() {
					SoapObject response = null;
					// Service Call
					String[][] param = { { "WardName", SpnUGDWards.getSelectedItem().toString() }, { "RefNo", EdUgd.getText().toString() }, { "UserId", "1" } };// param
					try {
						response = WS.ExecuteWebServiceForCity(WS.METHOD_GetByWardNameAndRefNo, WS.SOAP_ACTION_GetByWardNameAndRefNo, param);// invoking
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
					}
					// Open the UGD details when the reference number was found
					if (response != null) {
						Intent intent = new Intent(getApplicationContext(), UGDHomeNewActivity.class);
						// Only SeqNo is passed on; the details screen works from that value.
						intent.putExtra("SEQNO", response.getProperty("SeqNo").toString());
						startActivity(intent);
					} else {
						EdUgd.setText("");
						runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog.Builder bld = new AlertDialog.Builder(context);
								bld.setTitle("Data Not Found");
								bld.setMessage("Entered Sequence number is not Exists..!");
								bld.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
									}
								});
								bld.show();
							}
						});
					}
					LoadingWaitHandler.sendEmptyMessage(0);
				}
			}.start();
		} catch (Exception e) {
			PUC.PleaseTryAgain();
		}
	}


	// Search Button Click on UGD
	protected void UGDByTapNo() {
		try {
			final ProgressDialog progress = new ProgressDialog(context);
			progress.setTitle("Please Wait");
			progress.setMessage("Searching......");
			progress.setCanceledOnTouchOutside(false);
			progress.setCancelable(false);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			final Handler LoadingWaitHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					progress.dismiss();
					super.handleMessage(msg);
				}
			};
			progress.show();
			new Thread() {
				public void run() {
					SoapObject response = null;
					// The ward is sent as "-1" rather than the selected ward, so only the tap
					// number comes from the user.
					String[][] param = { { "WardName", "-1" }, { "TapNo", EdUgd.getText().toString() }, { "UserId", "1" } };// param
					try {
						response = WS.ExecuteWebServiceForCity(WS.METHOD_GetWTAXUGDBillDetailsByWardNameAndTapNo, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByWardNameAndTapNo, param);// invoking
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
					}
					if (response != null) {
						Intent intent = new Intent(getApplicationContext(), UGDHomeNewActivity.class);
						intent.putExtra("SEQNO", response.getProperty("SeqNo").toString());
						// Tags the caller so the details screen can tell where it was opened from.
						intent.putExtra("From", "MyNewApp");
						startActivity(intent);
					} else {
						// Only the water tax input is cleared here; the UGD input keeps the tap
						// number that was entered.
						EdWtax.setText("");
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getApplicationContext(), "Entered Tap does't Exists..!", Toast.LENGTH_LONG).show();
							}
						});
					}
					LoadingWaitHandler.sendEmptyMessage(0);
				}
			}.start();
		} catch (Exception e) {
			PUC.PleaseTryAgain();
		}
	}

	/**
	 * Must run after the content view is set, or findViewById returns null and the resulting
	 * exception ends in the toast and retry popup. Every module starts with only its search
	 * criteria spinner visible.
	 */
	private void Initialize() {
		try {
			//******************************* Get Property Tax Details *****************************************************************************************************************************************************************************************************
			SpnPtaxSearchCriteria = (Spinner) findViewById(R.id.SpnPtaxSC);
			SpnPtaxWards = (Spinner) findViewById(R.id.SpnPTAXWARDSLIST);
			EdPtax = (EditText) findViewById(R.id.edPtax);
			BtnPtaxSearch = (Button) findViewById(R.id.BtnPtaxSearch);
			// *******************************
			SpnPtaxWards.setVisibility(View.GONE);
			EdPtax.setVisibility(View.GONE);
			BtnPtaxSearch.setVisibility(View.GONE);
			//******************************* Get Water Tax Details **********************************************************************************************************************************************************************************************************
			SpnWtaxSearchCriteria = (Spinner) findViewById(R.id.SpnWtaxSC);
			SpnWtaxWards = (Spinner) findViewById(R.id.SpnWtaxWards);
			EdWtax = (EditText) findViewById(R.id.edWtax);
			BtnWtaxSearch = (Button) findViewById(R.id.BtnWtaxSearch);
			// *******************************
			SpnWtaxWards.setVisibility(View.GONE);
			SpnWtaxWards.setVisibility(View.GONE);
			EdWtax.setVisibility(View.GONE);
			BtnWtaxSearch.setVisibility(View.GONE);
			//******************************* UGD Details ********************************************************************************************************************************************************************************************************************************
			SpnUGDSearchCriteria = (Spinner) findViewById(R.id.SpnUGDSC);
			SpnUGDWards = (Spinner) findViewById(R.id.SpnUGDWards);
			EdUgd = (EditText) findViewById(R.id.edUGD);
			BtnUGDSearch = (Button) findViewById(R.id.BtnUGDSearch);
			// *******************************
			SpnUGDWards.setVisibility(View.GONE);
			EdUgd.setVisibility(View.GONE);
			BtnUGDSearch.setVisibility(View.GONE);
			// ******************************* All In One ********************************************************************************************************************************************************************************************************************************************************
			SpnAIOSearchCriteria = (Spinner) findViewById(R.id.SpnAIOSC);
			SpnAIOWards = (Spinner) findViewById(R.id.SpnAIOWards);
			EdAIO = (EditText) findViewById(R.id.edAIO);
			BtnAIOSearch = (Button) findViewById(R.id.BtnAIOSearch);
			// *******************************
			SpnAIOWards.setVisibility(View.GONE);
			EdAIO.setVisibility(View.GONE);
			BtnAIOSearch.setVisibility(View.GONE);
			// Inword Details............................................
			EdIAS = (EditText) findViewById(R.id.edIAS);
			BtnIASSearch = (Button) findViewById(R.id.BtnIASSearch);
			// *******************************
			PTAXvaluesList.clear();
			WTAXvaluesList.clear();
			UGDvaluesList.clear();
		} catch (Exception e) {
			// The "0" prefix marks that the failure came from this setup step.
			Toast.makeText(getApplicationContext(), "0" + e.getMessage(), Toast.LENGTH_LONG).show();
			PUC.PleaseTryAgain();
		}
	}

	/**
	 * An empty result only shows a toast. Otherwise the inward screen opens with the number typed
	 * in EdIAS rather than anything from param. Must be called on the UI thread because it shows a
	 * Toast and starts an activity.
	 */
	public void SendResult(SoapObject param) {
		if (param.getPropertyCount() == 0) {
			Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
		} else {
			Intent i = new Intent(MyNewApplicationHome.this, InwardHome.class);
			i.putExtra("IASNo", EdIAS.getText().toString());
			i.putExtra("From", "MyNewApp");
			startActivity(i);
		}
	}



	// Load Search Criteria for PTax.................................................................
	public ArrayList<SearchCriteriaEntity> GetPTAXSC(String ModuleName) {
		// get Search Criteria.........................................................................................
		SoapObject response = null;
		try {
			// The web service runs on the calling thread and only after the connectivity check;
			// when offline the list is returned unchanged.
			if (isOnline()) {
				String[][] param = { { "ModuleName", ModuleName }, { "CityId", CityId } };
				response = WS.ExecuteWebService1(WS.METHOD_LoadSearchCriteriaOnCityAndModuleName, WS.SOAP_ACTION_LoadSearchCriteriaOnCityAndModuleName, param);
				if (response != null) {
					for (int i = 0; i < response.getPropertyCount(); i++) {
						SoapObject d = (SoapObject) response.getProperty(i);
						// One placeholder with id -1 is added ahead of each group's entries, so a
						// response with two groups yields two placeholders.
						PTAXvaluesList.add(new SearchCriteriaEntity("-- Select Search Criteria --", -1));
						for (int j = 0; j < d.getPropertyCount(); j++) {
							SoapObject detail = (SoapObject) d.getProperty(j);
							// Only criteria with Allow equal to 1 are listed. A non-numeric Allow
							// or SearchId throws, and the catch then shows the retry popup while
							// keeping the entries added so far.
							if (Integer.parseInt(detail.getProperty("Allow").toString()) == 1)
								PTAXvaluesList.add(new SearchCriteriaEntity(detail.getProperty("SearchName").toString(), Integer.parseInt(detail.getProperty("SearchId").toString())));
						}
					}
				}
			} else
				PUC.InternetServiceNotAvailbale();
		} catch (Exception e) {
			PUC.PleaseTryAgain();
		}
		return PTAXvaluesList;
	}

	// Load Search Criteria for WTax.................................................................
	public ArrayList<SearchCriteriaEntity> GetWTAXSC(String ModuleName) {
		// get Search Criteria.........................................................................................
		SoapObject response = null;
		try {
			if (isOnline()) {
				String[][] param = { { "ModuleName", ModuleName }, { "CityId", CityId } };
				response = WS.ExecuteWebService1(WS.METHOD_LoadSearchCriteriaOnCityAndModuleName, WS.SOAP_ACTION_LoadSearchCriteriaOnCityAndModuleName, param);
				if (response != null) {
					for (int i = 0; i < response.getPropertyCount(); i++) {
						SoapObject d = (SoapObject) response.getProperty(i);
						WTAXvaluesList.add(new SearchCriteriaEntity("-- Select Search Criteria --", -1));
						for (int j = 0; j < d.getPropertyCount(); j++) {
							SoapObject detail = (SoapObject) d.getProperty(j);
							if (Integer.parseInt(detail.getProperty("Allow").toString()) == 1)
								WTAXvaluesList.add(new SearchCriteriaEntity(detail.getProperty("SearchName").toString(), Integer.parseInt(detail.getProperty("SearchId").toString())));
						}
					}
				}
			} else
				PUC.InternetServiceNotAvailbale();
		} catch (Exception e) {
			PUC.PleaseTryAgain();
		}
		return WTAXvaluesList;
	}

	// Load Search Criteria for UGD.................................................................
	public ArrayList<SearchCriteriaEntity> GetUGDSC(String ModuleName) {
		// get Search Criteria.........................................................................................
		SoapObject response = null;
		try {
			if (isOnline()) {
				String[][] param = { { "ModuleName", ModuleName }, { "CityId", CityId } };
				response = WS.ExecuteWebService1(WS.METHOD_LoadSearchCriteriaOnCityAndModuleName, WS.SOAP_ACTION_LoadSearchCriteriaOnCityAndModuleName, param);
				if (response != null) {
					for (int i = 0; i < response.getPropertyCount(); i++) {
						SoapObject d = (SoapObject) response.getProperty(i);
						UGDvaluesList.add(new SearchCriteriaEntity("-- Select Search Criteria --", -1));
						for (int j = 0; j < d.getPropertyCount(); j++) {
							SoapObject detail = (SoapObject) d.getProperty(j);
							if (Integer.parseInt(detail.getProperty("Allow").toString()) == 1)
								UGDvaluesList.add(new SearchCriteriaEntity(detail.getProperty("SearchName").toString(), Integer.parseInt(detail.getProperty("SearchId").toString())));
						}
					}
				}
			} else
				PUC.InternetServiceNotAvailbale();
		} catch (Exception e) {
			PUC.PleaseTryAgain();
		}
		return UGDvaluesList;
	}

	// Load Search Criteria for AIO.................................................................
	public ArrayList<SearchCriteriaEntity> GetAIOSC(String ModuleName) {
		// get Search Criteria.........................................................................................
		SoapObject response = null;
		try {
			if (isOnline()) {
				String[][] param = { { "ModuleName", ModuleName }, { "CityId", CityId } };
				response = WS.ExecuteWebService1(WS.METHOD_LoadSearchCriteriaOnCityAndModuleName, WS.SOAP_ACTION_LoadSearchCriteriaOnCityAndModuleName, param);
				if (response != null) {
					for (int i = 0; i < response.getPropertyCount(); i++) {
						SoapObject d = (SoapObject) response.getProperty(i);
						AIOvaluesList.add(new SearchCriteriaEntity("-- Select Search Criteria --", -1));
						for (int j = 0; j < d.getPropertyCount(); j++) {
							SoapObject detail = (SoapObject) d.getProperty(j);
							if (Integer.parseInt(detail.getProperty("Allow").toString()) == 1)
								AIOvaluesList.add(new SearchCriteriaEntity(detail.getProperty("SearchName").toString(), Integer.parseInt(detail.getProperty("SearchId").toString())));
						}
					}
				}
			} else
				PUC.InternetServiceNotAvailbale();
		} catch (Exception e) {
			PUC.PleaseTryAgain();
		}
		return AIOvaluesList;
	}

}

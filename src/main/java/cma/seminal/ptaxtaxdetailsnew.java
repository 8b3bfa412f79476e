/*
 * Shows a property's tax status for each assessment year in a list, and opens a dialog with that
 * year's tax breakdown when an unpaid year is tapped. onCreateView reads the property ID from the
 * host activity's intent and the city service URLs from the default shared preferences, and points
 * KIOSK at the property-tax URL. If the device is online, it calls the tax-status service and
 * turns each returned entry into a map of year, status and paid flag, stored in valuesList. That
 * list backs both the TaxStatusAdadpter and the click handler, which looks rows up by position
 * and, for flag "1", calls the form service with the property ID and year. Any exception during
 * setup shows a retry popup, and the view is still returned.
 */
package cma.seminal;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * <p><b>ptaxtaxdetailsnew</b> Lists the tax status of a property per assessment year and
 * shows the calculated tax for unpaid years</p>
 */
public class ptaxtaxdetailsnew extends Fragment
{

	/**
	 * Built before the fragment is attached, when getActivity() returns null; onCreateView
	 * replaces it with one bound to the live activity.
	 */
	PopUpClass PUC = new PopUpClass(getActivity());

	//these String variables are read from the shared preferences
	String CityID, CityName,WTAXCityURL,PTAXCityURL,UGDCityURL;
	String pidval;
	ListView list;
	TaxStatusAdadpter listAdapter; 
	ProgressDialog pd;

	/**
	 * Row data shared by the adapter and the item-click listener; it is cleared before each fill
	 * so repeated view creation does not duplicate rows.
	 */
	final ArrayList<HashMap<String,String>> valuesList = new ArrayList<HashMap<String,String>>();


	final ptaxtaxdetailsnew context=this;

	SoapObject res,result,result1,result2,result3,result4,result5,result6,namesObject;
	KIOSK WS=new KIOSK();
	public static final String TAG_NAME = "name";
	public static final String TAG_PNO = "pno";
	public static final String TAG_TNO = "tno";
	public static final String TAG_FLAG = "flag";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final	View rootView = inflater.inflate(R.layout.ptaxtaxdetails, container, false);
		PUC = new PopUpClass(getActivity());

		// If the intent carries no extras, getExtras() returns null and reading PID throws; the
		// catch below then shows the retry popup.
		try
		{
			//Getting the property id passed in the intent
			pidval =getActivity().getIntent().getExtras().getString("PID");

			//Getting the city details from the shared preferences
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// Each setting falls back to an empty string when it is absent.
			CityID = (settings.getString("CityID", ""));
			CityName = settings.getString("CityName", "");
			WTAXCityURL = settings.getString("WURL", ""); 		
			PTAXCityURL = settings.getString("PURL", "");  
			UGDCityURL = settings.getString("UURL", "");  

			// Sets the property-tax URL on KIOSK before either of the service calls below.
			KIOSK.SetURL(PTAXCityURL);

			list=(ListView)rootView.findViewById(R.id.ListTax);	

			// When offline, only the popup is shown: no adapter is set, but the click listener is
			// still attached to the empty list.
			if (!isOnline()) {	
				PUC.InternetServiceNotAvailbale();
			}
			else {									
				valuesList.clear();
				// One name/value pair: the property ID sent as "PID".
				String[][] Input=new String[1][2];
				Input[0][0]="PID";	 Input[0][1]=pidval;
				result=
						WS.ExecuteWebServiceForCity1(WS.METHOD_GetSASTaxStatusDetails, WS.SOAP_ACTION_GetSASTaxStatusDetails, Input);			

				if(result!=null){            	

					// Walks from GetSASTaxStatusDetailsResult down to TaxStatusDetailsList; a
					// value that is not a SoapObject throws ClassCastException and ends in the
					// catch, so no adapter is set.
					result1 = (SoapObject) result.getProperty("GetSASTaxStatusDetailsResult");
					result2 = (SoapObject) result1.getProperty("PropertyType");
					result3 = (SoapObject) result1.getProperty("PropertyUsage");
					result4 = (SoapObject) result1.getProperty("PhysicalProperty");
					result5 = (SoapObject) result1.getProperty("TaxStatusDetailsList");
					result6 = (SoapObject) result5.getProperty("TaxStatusDetails");



					// Each child of TaxStatusDetailsList is one assessment year; obj1 and obj2 are
					// the same child, read once for the year and once for the status.
					for( int a = 0; a < result5.getPropertyCount(); a++){

						SoapObject obj1 = (SoapObject) result5.getProperty(a);
						SoapObject obj2 = (SoapObject) result5.getProperty(a);

						String pno = obj1.getProperty("AssessmentYear").toString();	
						String tno = obj2.getProperty("Status").toString();
						String tt = tno;
						String flag;

						// A status of "Paid" in any letter case gives flag "0"; any other status,
						// for example "Due", gives "1", the only value that opens the calculation
						// dialog on tap.
						if(tt.equalsIgnoreCase("Paid")){
							flag = "0";
						}
						else {
							flag = "1";
						}



						HashMap<String,String> values=new HashMap<String,String>();
						values.put(TAG_PNO, pno);
						values.put(TAG_TNO, tt);										
						values.put(TAG_FLAG,flag);


						valuesList.add(values);

					}
				}

				// Set even when result is null, which gives an empty list.
				listAdapter = new TaxStatusAdadpter(getActivity(), valuesList);
				// Binding Dataresult to ListView
				list.setAdapter(listAdapter);
			}			
			//*************************************** For Item Click **************************************//
			list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					HashMap<String,String> item= new HashMap<String,String>();
					// The position indexes valuesList directly, so the adapter rows must be in the
					// same order as this list.
					item=valuesList.get(position);				                  

					String a=item.get(TAG_PNO);
					String c=item.get("flag");

					// Rows with flag "0" (paid years) do nothing when tapped.
					if (c.equals("1")) 
					{

						final Dialog dialog = new Dialog(getActivity());
						// Removes the title bar; this must be called before setContentView.
						dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.taxcalculation);

						TextView TY = (TextView)dialog.findViewById(R.id.textView8);
						TextView TP = (TextView)dialog.findViewById(R.id.textView9);
						TextView TC = (TextView)dialog.findViewById(R.id.textView10);
						TextView P = (TextView)dialog.findViewById(R.id.textView11);
						TextView SC = (TextView)dialog.findViewById(R.id.textView12);
						TextView TPA = (TextView)dialog.findViewById(R.id.textView13);
						TextView note_txt = (TextView)dialog.findViewById(R.id.textView15);
						ImageView cancel_btn = (ImageView) dialog.findViewById(R.id.cancel_btn);

						if (!isOnline()) {					
							PUC.InternetServiceNotAvailbale();
						}
						else
						{
							// Two pairs: the property ID as "Id" and the tapped assessment year as
							// "year".
							String[][] Input=new String[2][2];
							Input[0][0]="Id"; Input[0][1]=pidval;
							Input[1][0]="year";	Input[1][1]=a;

							SoapObject result=null;
							// A socket timeout is logged and leaves result null, which leads to
							// the "Data Not Found" state below. Other exceptions propagate out of
							// the click handler, not into the outer catch.
							try {
								result=WS.ExecuteWebServiceForCity(WS.METHOD_GetFormNo2WithEntityReturn, WS.SOAP_ACTION_GetFormNo2WithEntityReturn, Input);
							} catch (SocketTimeoutException e) {
								e.printStackTrace();									
							}

							// Copies six named properties of the response into the dialog fields.
							if(result!=null)
							{
								TY.setText(result.getPropertyAsString("TaxationYear"));
								TP.setText(result.getPropertyAsString("TotPropTax"));    				
								TC.setText(result.getPropertyAsString("TotCess")); 
								P.setText(result.getPropertyAsString("Penalty"));    				
								SC.setText(result.getPropertyAsString("SWMCess")); 
								TPA.setText(result.getPropertyAsString("TotPayableAmount"));
								note_txt.setText("Note : Below tax details are calculated as on today. It may vary at the time of payment.");

							}
							else
							{
								// Clears every value so the dialog shows only the not-found note.
								TY.setText("");
								TP.setText("");
								TC.setText("");
								P.setText("");
								SC.setText("");
								TPA.setText("");
								note_txt.setText("Data Not Found");
							}
						}

						cancel_btn.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View v) 
							{
								dialog.dismiss(); 
							}
						});
						// The dialog is shown even when offline, with the layout's default texts.
						dialog.show();
					}
				}						
			});	

			//****************************** END Click *************************************//

		}
		catch(Exception ex)
		{
			// Catches any failure during setup, including parsing; the returned view may then have
			// no adapter.
			PUC.PleaseTryAgain();
		}
		return rootView;
	}



	/** For Internet connectivity check */
	public boolean isOnline() {
		// True only when an active network exists and reports itself connected; with no active
		// network, netInfo is null and the result is false.
		ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}
}

/*
 * Lets the user give each main module a star rating and submit all of them in one go. On start,
 * LoadPreviousModuleRates fills three parallel arrays: module names, module ids and current
 * ratings. It reads them from local tables when both status rows are TRUE and stored ratings
 * exist, and otherwise from web service calls. It then calls createBars, which builds one
 * RatingBar per row and uses the module id as the bar's view id. Submit runs RateNowFunction,
 * which finds each bar again by that id, sends its rating, stores accepted ratings locally and
 * then refreshes the city-wide averages. Cancel, Back and a finished submit each open NewHome.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RateAllActivity extends Activity {	
	/**
	 * Kept as a field so the inner AsyncTasks can build dialogs and intents on this activity.
	 */
	final Context context = this;
	Button BtnSubmit,BtnCancel;
	LinearLayout lm;	
	/**
	 * Filled from the stored user detail at the start of LoadPreviousModuleRates and passed to the
	 * web service calls; they stay empty until that load runs.
	 */
	public String CityID="",UserId="",MobileNo="";
	KIOSK WS = new KIOSK();
	/**
	 * Parallel arrays indexed by row: display names, module ids (text, parsed to ints for view
	 * ids) and ratings (text, parsed to floats). They start at length 0, so the min() and loop
	 * bounds give zero rows before loading.
	 */
	String[]   ListstringtoArrayStringModuleEng=new String[0],
			   ListstringtoArrayStringModule=new String[0],
			   ListstringtoArrayStringModuleRates=new String[0];
	/**
	 * Buffers that the loader appends to before copying them into the arrays above; only the
	 * web-service path clears the two module lists before refilling them.
	 */
	List<String> strArray = new ArrayList<String>();
	List<String> strArrayModule = new ArrayList<String>();
	List<String> strArrayRate = new ArrayList<String>();
	SoapObject getRatingForSettingtoRatingBar = new SoapObject(),
			   getOverAllRatingForSettingtoRatingBar = new SoapObject();
			   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rate_all);	
		BtnSubmit = (Button)findViewById(R.id.btnRateSubmit);
		BtnCancel = (Button)findViewById(R.id.btnRateCancel);
		
		// Submit reads the arrays this task fills; until it finishes they are empty, the submit
		// loop sends nothing and the run reports failure.
		new LoadPreviousModuleRates().execute();		
		
		BtnSubmit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				try
				{
					// Each press starts a new task; the catch covers only failures in starting it,
					// since the web work runs on the background thread.
					new RateNowFunction().execute();					
				}catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), "Problem in Rating, Please Try Later..!", Toast.LENGTH_SHORT).show();
				}
			}
		});		
		BtnCancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				try
				{
					// This activity is not finished here; NewHome is opened on top of it.
					Intent intent= new Intent(RateAllActivity.this,NewHome.class);
					startActivity(intent);
				}catch(Exception e)
				{
					
				}
			}
		});
	}
	
	/**
	 * Returns true only when ratings were found, either in the local table or from the per-citizen
	 * rating call; modules without ratings give false.
	 */
	private class LoadPreviousModuleRates extends AsyncTask<Void, Void, Boolean> {
    	/**
    	 * Owned by the activity so it shows over it; it is dismissed at the end of onPostExecute.
    	 */
    	private final ProgressDialog Pdialog = new ProgressDialog(context);
    	boolean FLAG=false;
    	SoapObject result = new SoapObject(),SubResult = new SoapObject();
    	@Override
        protected void onPreExecute() {
            this.Pdialog.setMessage("Module Ratings are loading.. Please wait...");
            this.Pdialog.setCanceledOnTouchOutside(false);
            this.Pdialog.show();
        }
    	@Override
        protected Boolean doInBackground(Void... arg0) {
    		
    		DatabaseHelper DB = new DatabaseHelper(getApplicationContext());
    		// With no stored user nothing is loaded and the task returns false.
    		UserDetailEntity ud=DB.getUSER_DETAIL();
    		boolean flagFromOpsRating = false;
    		if(ud!=null)
    		{
    			CityID=ud.CityID;
    			UserId=String.valueOf(ud.RegistrationID);    			
    			MobileNo=ud.MOBILENO;
    			// The local path is used only when both status rows read TRUE; in any other case
    			// flagFromOpsRating stays false and the online path below runs.
    			if(DB.getTABLE_Status_Status_ByTablename("OPS_MODULES").equals("TRUE"))
    			{
    				if(DB.getTABLE_Status_Status_ByTablename("OPS_RATING").equals("TRUE"))
    				{
    					//STEP:1-Load Modules
    					List<OpsModuleEntity> AllMainModulesNames = DB.getAllOpsModulesListByMode(1);
    					// Names and ids are added in the same order, so index i in both arrays
    					// refers to the same module.
    					if(AllMainModulesNames.size()>0)
    					{
    						for (OpsModuleEntity modname : AllMainModulesNames)
    						{
    							strArray.add(modname.ModuleName);
    							strArrayModule.add(String.valueOf(modname.ModuleId));
    						}
    						// toArray fills the presized array, which keeps the element type
    						// String[].
    						ListstringtoArrayStringModuleEng = new String[strArray.size()];
    						ListstringtoArrayStringModuleEng = strArray.toArray(ListstringtoArrayStringModuleEng);
    						
    						ListstringtoArrayStringModule = new String[strArrayModule.size()];
    						ListstringtoArrayStringModule = strArrayModule.toArray(ListstringtoArrayStringModule);
    						Log.d("Load Main Modules", "From DB");
    					}  
    					//STEP:2-Load Rates
    					List<RatingEntity> AllRates = DB.getOpsRating();
    					if(AllRates.size()>0)
    					{
    						for (RatingEntity r : AllRates)
    						{
    							strArrayRate.add(r.UserRating);
    						}
    						ListstringtoArrayStringModuleRates = new String[strArrayRate.size()];
    						ListstringtoArrayStringModuleRates = strArrayRate.toArray(ListstringtoArrayStringModuleRates);
    						Log.d("Load Module RATES", "From DB");
    						// Only a non-empty rating table counts as a local hit; with modules
    						// found but no ratings, the online path still runs.
    						flagFromOpsRating = true;
    						FLAG = true;
    					}
    				}else
    				{
    					FLAG = false;
    				}
    			}//Modules End
	    		if(flagFromOpsRating==false)
	    		{
	    			// Offline with no local ratings: returning false makes onPostExecute show the
	    			// no-internet dialog.
	    			if(isOnline()==false)
	    			{
	    				FLAG = false;	    				
	    			}else
	    			{		    				
		    			//STEP:1-Load Super Modules of City
		    			String[][] FN;
		    			// The service takes parameters as name/value rows: column 0 holds the name
		    			// and column 1 the value.
		    			FN = new String[1][2];    			
		    			FN[0][0] = "CityID";
		    			FN[0][1] = CityID;
		    			//Load Modules
		    			result = WS.ExecuteWebService(WS.METHOD_GetSuperModulesBasedOnCityId,WS.SOAP_ACTION_GetSuperModulesBasedOnCityId, FN);
		    			if (result.getPropertyCount()>0)
		    			{
		    				FLAG = true;
		    				// Drops anything the local path added, so module rows come only from
		    				// this response.
		    				strArray.clear();
		    				strArrayModule.clear();
		    				for(int i=0;i<result.getPropertyCount();i++)
		    				{
		    					// Each child of the response is one module that carries ModuleName
		    					// and ModuleId.
		    					SubResult = (SoapObject) result.getProperty(i);
		    					strArray.add(SubResult.getPropertyAsString("ModuleName"));							
		    					strArrayModule.add(SubResult.getPropertyAsString("ModuleId"));
		    				}
							ListstringtoArrayStringModuleEng = new String[strArray.size()];
							ListstringtoArrayStringModuleEng = strArray.toArray(ListstringtoArrayStringModuleEng);
							
							ListstringtoArrayStringModule = new String[strArrayModule.size()];
							ListstringtoArrayStringModule = strArrayModule.toArray(ListstringtoArrayStringModule);
							Log.d("Load Main Modules", "From WS");
		    			}	
		    			//Load Ratings
		    			String[][] getAppForSettingRatingValues;
		    			getAppForSettingRatingValues = new String[3][2];	    			
		    			getAppForSettingRatingValues[0][0] = "CityID";
		    			getAppForSettingRatingValues[0][1] = CityID;	    			
		    			getAppForSettingRatingValues[1][0] = "UserId";
		    			getAppForSettingRatingValues[1][1] = UserId;	    			
		    			getAppForSettingRatingValues[2][0] = "MobileNo";
		    			getAppForSettingRatingValues[2][1] = MobileNo;            			
		    			getOverAllRatingForSettingtoRatingBar = WS.ExecuteWebService(WS.METHOD_GetAppRatingOfParticularCitizen,WS.SOAP_ACTION_GetAppRatingOfParticularCitizen, getAppForSettingRatingValues);         			
		    			// The outcome of this call sets the return value and replaces the true set
		    			// after the modules loaded, so a module list with no ratings still ends in
		    			// false.
		    			if(getOverAllRatingForSettingtoRatingBar!=null && getOverAllRatingForSettingtoRatingBar.getPropertyCount()>0)
		    			{
	    					int len = getOverAllRatingForSettingtoRatingBar.getPropertyCount();
			    			for (int i=0;i<len;i++)
			    			{
			    				SoapObject objectss = (SoapObject) getOverAllRatingForSettingtoRatingBar.getProperty(i);
			    				strArrayRate.add(objectss.getProperty("Ratings").toString());
			    			}
			    			ListstringtoArrayStringModuleRates = new String[strArrayRate.size()];
							ListstringtoArrayStringModuleRates = strArrayRate.toArray(ListstringtoArrayStringModuleRates);		
			    			Log.d("Load Modules RATEs", "From WS");
			    			FLAG = true;
		    			}else
		    			{
		    				FLAG = false;
		    			}
	    			}	
	    		}
    		}else
    		{
    			FLAG = false;
    		}		
    		return FLAG;
        }
        protected void onPostExecute(final Boolean success) 
        {        	
        	// Connectivity is checked again here only to choose which failure dialog to show.
        	boolean isInternetPresent=isOnline();
			if (success) 
			{
				// The number of bars is the shorter of the rates array and the ids array.
				createBars(Math.min(ListstringtoArrayStringModuleRates.length, ListstringtoArrayStringModule.length));
			}
			else if(isInternetPresent == false)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Interenet Service is Not Available, Please Check It...!")
				       .setCancelable(false)
				       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {				        	   
				        	   dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Problem in Loading, Please Try Again.")
				       .setCancelable(false)
				       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {	                
				        	   dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}
			// Dismissed after the branch above, so the progress box closes whether loading
			// succeeded or failed.
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}			
		}
    }
	
	/**
	 * FLAG is overwritten for each module, so the reported outcome follows the last module that
	 * set it, not all of them. The averages refresh after the loop does not change it.
	 */
	private class RateNowFunction extends AsyncTask<Void, Void, Boolean> {
    	private final ProgressDialog Pdialog = new ProgressDialog(context);
    	boolean FLAG=false;
    	SoapObject result = new SoapObject(),GlobalResult = new SoapObject();
    	@Override
        protected void onPreExecute() {
            this.Pdialog.setMessage("App Rating is in process.. Please Wait...");
            this.Pdialog.setCanceledOnTouchOutside(false);
            this.Pdialog.show();
        }
    	@Override
        protected Boolean doInBackground(Void... arg0) {
    		if(isOnline()==false)
			{
				FLAG = false;				
			}else
			{
	    		// Bounded by both arrays, the same count createBars used, so every looked-up bar
	    		// exists.
	    		for (int i=0;i<ListstringtoArrayStringModuleRates.length && i<ListstringtoArrayStringModule.length;i++)
	    		{	    			
					String[][] InsertUserRatingFunctionValues; int IASR=0;	    		
	    			// Rows whose module id is 0 are skipped and set the flag to false.
	    			if(Integer.parseInt(ListstringtoArrayStringModule[i])!=0)
		    		{
		    			// The id here is the one createBars gave the bar, which is how the user's
		    			// current stars are read back.
		    			RatingBar RB = (RatingBar)findViewById(Integer.parseInt(ListstringtoArrayStringModule[i]));	    		
	    		    	// IASR is 0 here, so the offsets fill rows 0 to 4 of the five name/value
	    		    	// rows.
	    		    	InsertUserRatingFunctionValues = new String[5][2]; IASR=0;	    		        	
	    		    	InsertUserRatingFunctionValues[IASR][0] = "CityID";
	    		    	InsertUserRatingFunctionValues[IASR][1] = CityID;	    		
	    		    	InsertUserRatingFunctionValues[IASR+1][0] = "UserId";
	    		    	InsertUserRatingFunctionValues[IASR+1][1] = UserId;	    		
	    		    	InsertUserRatingFunctionValues[IASR+2][0] = "Ratings";
	    		    	// getRating returns a float, so a three-star choice is sent as the text
	    		    	// 3.0.
	    		    	InsertUserRatingFunctionValues[IASR+2][1] = String.valueOf(RB.getRating());			                
	    		    	InsertUserRatingFunctionValues[IASR+3][0] = "MobileNo";
	    		    	InsertUserRatingFunctionValues[IASR+3][1] = MobileNo;	    		        
	    		    	InsertUserRatingFunctionValues[IASR+4][0] = "ModuleId";
	    		    	InsertUserRatingFunctionValues[IASR+4][1] = ListstringtoArrayStringModule[i];
	    		    	//Call WS to Insert Ratings
	    	    		result = WS.ExecuteWebService1(WS.METHOD_AppRatingForInsertingAndUpdating,WS.SOAP_ACTION_AppRatingForInsertingAndUpdating, InsertUserRatingFunctionValues);        			
	    	    		if(result.getPropertyCount()>0)
	                	{      	    			
	                		// The service answers with text; Boolean.parseBoolean treats anything
	                		// but "true" (any case) as false.
	                		String TotalUserRatings=result.getProperty("AppRatingForInsertingAndUpdatingResult").toString();                    
	                		boolean TotalUserRatingResult = Boolean.parseBoolean(TotalUserRatings);                    
	                		if( TotalUserRatingResult) 
	                		{
	                			RatingEntity RE = new RatingEntity();
	                			RE.ModuleID=ListstringtoArrayStringModule[i];
	                			RE.UserRating=String.valueOf(RB.getRating());			                			
	                			// Only ratings the service accepted are written to the local
	                			// table, keyed by ModuleID.
	                			DatabaseHelper DB = new DatabaseHelper(getApplicationContext());
	                			DB.updateOpsUserRating(RE);	                			
	                			FLAG = true;
	                		}else{
	                			FLAG = false;
	                    	}          
	                	}	    		    	
		    		}else 
		    		{
		    			FLAG = false;
		    		}
	    		}
	    		//Collect Modules Avg Rating & Usercount and store them in DB
	            String[][] F;	
	 			F = new String[1][2];	 			
	 			F[0][0] = "CityID";
	 			F[0][1] = CityID;
	 			GlobalResult = WS.ExecuteWebService(WS.METHOD_GetAppRatingOfOverAllCitizens,WS.SOAP_ACTION_GetAppRatingOfOverAllCitizens, F);
	 			if (GlobalResult != null && GlobalResult.getPropertyCount()>0)
	 			{
					SoapObject items = (SoapObject) GlobalResult.getProperty(0);		
	 				items.getPropertyCount();
	 				int l = GlobalResult.getPropertyCount();
	 				// Each child is one module's totals, written to the local table by ModuleId.
	 				for (int j = 0; j < GlobalResult.getPropertyCount(); j++) 
	 				{
	 					SoapObject item = (SoapObject) GlobalResult.getProperty(j);
	 					RatingEntity RE = new RatingEntity();
	 	    			RE.ModuleID=item.getProperty("ModuleId").toString();
	 	    			RE.AvgRating=item.getProperty("OverAllRating").toString();	
	 	    			RE.TotalUsers=item.getProperty("UserCounts").toString();	
	 	    			DatabaseHelper DB = new DatabaseHelper(getApplicationContext());
	    				DB.updateOpsAvgRatingAndTotalUsers(RE);	 	    			
	 				}
	 			}
			}
    		return FLAG;
        }
        protected void onPostExecute(final Boolean success) 
        {        	
        	boolean isInternetPresent=isOnline();
			if (success) 
			{
				// Success returns to NewHome; both failure dialogs also go there once OK is
				// pressed.
				Toast.makeText(getApplicationContext(), "Rating the app is successfully done, thank you.", Toast.LENGTH_LONG).show();	
				Intent intentRateSuccess = new Intent(context, NewHome.class);
				context.startActivity(intentRateSuccess);
			}
			else if(isInternetPresent == false)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Internet Service Not Available, Please Check It..!")
				       .setCancelable(false)
				       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {				        	   
				        	   dialog.cancel();
				        	   Intent intentRateSuccess = new Intent(context, NewHome.class);
				 			   context.startActivity(intentRateSuccess);
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Problem in rating the app, Please Try Again.")
				       .setCancelable(false)
				       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   dialog.cancel();
				        	   Intent intentRateSuccess = new Intent(context, NewHome.class);
				 			   context.startActivity(intentRateSuccess);
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}
			// Dismissed last, so the dialog closes on every outcome.
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}			
		}
    }
	
	/**
	 * Appends one vertical block per row to linearMain, holding the module name and a star bar set
	 * to the loaded rating. length must not exceed any of the three arrays.
	 */
	private void createBars(int length)
    {
    	lm = (LinearLayout) findViewById(R.id.linearMain);    	
    	LinearLayout.LayoutParams LparamsMain = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT,
    	        LinearLayout.LayoutParams.WRAP_CONTENT 
    	      );
    	lm.setLayoutParams(LparamsMain);
    	
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    	        LinearLayout.LayoutParams.WRAP_CONTENT 
    	      );    	
    	for (int i=0;i<length;i++)
    	{
    		LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.linearbackground));
            
            TextView tv = new TextView(this);
            tv.setText(ListstringtoArrayStringModuleEng[i]);
            tv.setLayoutParams(params);
            tv.setPadding(120, 15, 0, 1);
            ll.addView(tv);
            
            // the module id doubles as the bar's view id so it can be found when submitting
            RatingBar r = new RatingBar(this);
            // Integer.parseInt throws on an id that is not numeric, which would abort building the
            // bars.
            r.setId(Integer.parseInt(ListstringtoArrayStringModule[i]));
            r.setLayoutParams(params);
            r.setPadding(12, 1, 0, 1);
            // Five stars with step 1 and max 5 limit choices to whole stars from 0 to 5.
            r.setNumStars(5);
            r.setStepSize(1);
            r.setMax(5);
            // Float.parseFloat accepts rating text such as "3" or "3.0".
            r.setRating(Float.parseFloat(ListstringtoArrayStringModuleRates[i]));
            // The listener does nothing; ratings are read from the bars only when Submit runs.
            r.setOnRatingBarChangeListener(
            		new RatingBar.OnRatingBarChangeListener(){
						public void onRatingChanged(RatingBar ratingBar,float rating, boolean fromUser) {
					}});  
            ll.addView(r);
            
            lm.addView(ll);
    	} 
    }
	
	/**
	 * True only when an active network reports it is connected; any exception gives false.
	 */
	public boolean isOnline() {
	    try {
	        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        if (netInfo != null && netInfo.isConnected()) {
	            return true;
	        }
	        return false;
	    } catch (Exception e) {
	        return false;
	    }
	}
	
	/**
	 * Back opens NewHome instead of finishing; super is not called, so this activity stays on the
	 * back stack.
	 */
	@Override
	public void onBackPressed() {		
		Intent intent = new Intent(context, NewHome.class);
		startActivity(intent);
	}
}

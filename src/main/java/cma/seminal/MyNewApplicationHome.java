/*
 * Serves a search home screen that shows only the modules assigned to the logged-in user's city.
 * Each module is a collapsible section with a criteria spinner, an optional ward spinner, an input
 * field and a search button. onCreate reads the city id and per-module service URLs from the
 * stored user row, builds a comma-separated module list from a local table or the web service, and
 * hands it to DisplayGriedview, which reveals the matching sections and fills their criteria
 * spinners. Choosing a criterion sets the input rules and may start a ward loader task; pressing
 * Search validates the input and runs the query on a worker thread or an AsyncTask, which then
 * opens a list screen, a detail screen keyed by PID or sequence number, or a not-found dialog.
 * Each search handler and each ward-loading criteria listener first passes its module's URL to the
 * static KIOSK.SetURL and only then starts its query.
 */
package cma.seminal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.Toast;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import android.os.AsyncTask;
import android.view.Menu;
import android.widget.ArrayAdapter;
import java.util.Arrays;

/**
 * The suppressed deprecation warnings come from calls this screen uses throughout, such as
 * ProgressDialog and Resources.getDrawable(int).
 */
@SuppressWarnings("deprecation")
public class MyNewApplicationHome extends Activity
{
	
	/**
	 * Set to false just before a PID property-tax lookup and to true when that lookup reports
	 * ErrMsg "StreetNF". Being static, the value belongs to the class rather than to one activity
	 * instance, so it outlives this screen and is shared by every instance of it.
	 */
	public static boolean StreetFlag;
	
	int count=0;
	
	
    /**
     * Caption keys for result rows. The map builders in this class write these same strings as
     * literals, so changing a value here would break the match with the keys those maps actually
     * store.
     */
    public static final String TAG_NAME_Head = "TAG_NAME_Head";
    public static final String TAG_PNO_Head = "TAG_PNO_Head";
    public static final String TAG_WNAME_Head = "TAG_WNAME_Head";
    public static final String TAG_ANO_Head = "TAG_ANO_Head";
    public static final String TAG_CNO_Head = "TAG_CNO_Head";
    public static final String TAG_TNO_Head = "TAG_TNO_Head";
	
    /**
     * Value keys paired with the captions above. In the rows built here "uno" holds the record's
     * raw identifier (PID or RvnSeqNo) exactly as returned, without the "-" substitution that the
     * displayed fields get when the service sends an empty value.
     */
    public static final String TAG_NAME = "name";
    public static final String TAG_UIQUENO = "uno";
    public static final String TAG_PNO = "pno";
    public static final String TAG_WNAME = "wno";
    public static final String TAG_ANO = "ano";
    public static final String TAG_CNO = "cno";
    public static final String TAG_TNO = "tno";
	
    /**
     * City id copied from the stored user row. It stays empty when no row exists. It is sent to
     * LoadModules and, as CityId, to the search criteria calls.
     */
    String CityId="";
    
    
    /**
     * The activity itself, captured at construction so inner classes, dialogs and worker threads
     * can build dialogs and intents with it.
     */
    private Context context = this;
	
	
	/**
	 * One web service helper shared by every query on this screen; the target URL is supplied
	 * separately through the static KIOSK.SetURL before each call.
	 */
	KIOSK WS = new KIOSK();
	
	/**
	 * Per-module service URLs copied from the user row's WURL, PURL, UURL, OURL and IOURL. The
	 * property-tax URL also serves the all-in-one section. Without a user row all of them stay
	 * null.
	 */
	String PTAXCityURL,WTAXCityURL,UGDCityURL,OthersCityURL,IOURL;
	Button btnPTAX;
	Button btnWTAX;
	Button btnUGD;
	Button btnAIO;
	Button btnIAS;
	
	Spinner SpnPtaxSearchCriteria;
	Spinner SpnWtaxSearchCriteria;
	Spinner SpnUGDSearchCriteria;
	Spinner SpnAIOSearchCriteria;
	Spinner SpnIASSerchCriteria;
	 
	Spinner SpnPtaxWards;
	Spinner SpnWtaxWards;
	Spinner SpnUGDWards;
	Spinner SpnAIOWards;
	Spinner SpnIASWards;
	
	EditText EdPtax;
	EditText EdWtax;
	EditText EdUgd;
	EditText EdAIO;
	EditText EdIAS;
	
	/**
	 * Of these, only res is written in the shown code, by the non-PID branch of AllPTAXFunction.
	 * The inner task classes declare their own fields with the same names, and those hide these.
	 */
	SoapObject namesObject,res,result,resultDisp;

	String AIOSCNAME;
	
	Button BtnAIOSearch,BtnIASSearch;
	
	View panelPTAX, panelWTAX,panelUGD,panelAIO,panelIAS;
	
	Button BtnPtaxSearch,BtnWtaxSearch,BtnUGDSearch;
	Button BtnBack,BtnMenu;
	
	String ModuleInStringBySharedPre;
	
	List<String> MODULES1 = new ArrayList<String>();
	
	/**
	 * Criteria lists that GetPTAXSC, GetWTAXSC, GetUGDSC and GetAIOSC append to and then return.
	 * Initialize clears the first three once at start-up; AIOvaluesList is not cleared anywhere in
	 * this class.
	 */
	ArrayList<SearchCriteriaEntity> PTAXvaluesList=new ArrayList<SearchCriteriaEntity>();
	ArrayList<SearchCriteriaEntity> WTAXvaluesList=new ArrayList<SearchCriteriaEntity>();
	ArrayList<SearchCriteriaEntity> UGDvaluesList=new ArrayList<SearchCriteriaEntity>();
	ArrayList<SearchCriteriaEntity> AIOvaluesList=new ArrayList<SearchCriteriaEntity>();
	
	
	
	/**
	 * Name of the criterion currently chosen in each section's spinner. Its selection listener
	 * writes it and the matching search button reads it with equals, so it is null until the first
	 * selection arrives.
	 */
	String PTAXSCNAME=null;
	String WTAXSCNAME=null;
	String UGDSCNAME=null;
	/**
	 * Dialog helper bound to this activity, used for the generic retry and no-internet messages.
	 */
	PopUpClass PUC = new PopUpClass(this);
	/**
	 * Module names as one comma-separated string. onCreate builds both fields, and replaced is the
	 * one passed on to DisplayGriedview.
	 */
	String ModuleInString ="";
	/**
	 * Ward id of the entry picked in the property-tax ward spinner, as text. It is "-1" while the
	 * placeholder is selected, empty before any pick, and read only by AllPTAXFunction.
	 */
	String WardId = "";
	ProgressDialog pd;
	String replaced ="";
	
	
	
	

	/**
	 * Sets up the screen in a fixed order: layout, thread policy, stored user details, view lookup
	 * and hiding, module loading, then the listeners. One catch at the end covers all of it, so an
	 * exception in an early step leaves every later listener unattached and shows the message
	 * toast plus the retry dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_new_application_home);
		// The module and search-criteria calls of this screen, here and in DisplayGriedview's
		// onPostExecute, run on the UI thread, where the platform's default policy throws for
		// network access, so that policy is lifted for this thread first.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		try {

			// The stored user row supplies the city and the module URLs. Without it a
			// non-cancelable dialog appears whose OK button deletes all local data and opens
			// LogIn. The dialog does not block, so the rest of onCreate still runs with an empty
			// CityId and null URLs.
			DatabaseHelper DB = new DatabaseHelper(this
					.getApplicationContext());
			UserDetailEntity ee = DB.getUSER_DETAIL();
			if (ee != null) {
				// Each URL field is copied as stored. The search buttons later hand these values
				// to KIOSK.SetURL.
				CityId = ee.CityID;
				WTAXCityURL = ee.WURL;
				PTAXCityURL = ee.PURL;
				UGDCityURL = ee.UURL;
				OthersCityURL = ee.OURL;
				IOURL = ee.IOURL;
				
			} else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
				alertDialogBuilder
						.setMessage("Internet Service is Not Available, Please Check It...!")
						.setCancelable(false)
						.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int id) {
												dialog.cancel();
												DatabaseHelper DB = new DatabaseHelper(
														getApplicationContext());
												DB.deleteAllData();
												Intent appInfo = new Intent(
														context,
														cma.seminal.LogIn.class);
												context.startActivity(appInfo);
											}});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}

			// Initialize looks up the spinners, inputs and search buttons. It has to run before
			// the listeners below are attached, because those calls go through the fields it
			// fills.
			Initialize();
			
			btnPTAX = (Button) findViewById(R.id.btnPTAX);
			btnWTAX = (Button) findViewById(R.id.btnWTAX);
			btnUGD = (Button) findViewById(R.id.btnUGD);
			btnIAS = (Button) findViewById(R.id.btnIAS);
			btnAIO = (Button) findViewById(R.id.btnAIO);
			
			// All five module buttons start hidden. DisplayGriedview shows only those whose names
			// appear in the module list.
			btnPTAX.setVisibility(View.GONE);
			btnWTAX.setVisibility(View.GONE);
			btnUGD.setVisibility(View.GONE);
			btnIAS.setVisibility(View.GONE);
			btnAIO.setVisibility(View.GONE);

			// Each section's panel starts collapsed and opens only through its module button.
			panelPTAX = (View) findViewById(R.id.panelPtax);
			panelPTAX.setVisibility(View.GONE);
			panelWTAX = (View) findViewById(R.id.panelWtax);
			panelWTAX.setVisibility(View.GONE);
			panelUGD = (View) findViewById(R.id.panelUGD);
			panelUGD.setVisibility(View.GONE);
			panelIAS = (View) findViewById(R.id.panelIAS);
			panelIAS.setVisibility(View.GONE);
			panelAIO = (View) findViewById(R.id.panelAIO);
			panelAIO.setVisibility(View.GONE);
			
			// Modules come from the local table when it is filled, otherwise from the web service
			boolean flag = false;

			// Local path. It is taken only when the OPS_MODULES status row reads "TRUE" and mode 0
			// returns at least one module. Names are joined with a trailing comma: PROPERTY TAX
			// and ALL IN ONE give "PROPERTY TAX,ALL IN ONE,". String.split later drops the empty
			// last piece. Any exception leaves flag false, so the web service path runs instead.
			try {
				
				// Both strings are activity fields that the loop appends to, so they are reset
				// first.
				ModuleInString = "";
				replaced = "";
				
				DatabaseHelper db = new DatabaseHelper(getApplicationContext());
				String trueORfalse = db.getTABLE_Status_Status_ByTablename("OPS_MODULES");								
				if(trueORfalse.equals("TRUE")){					
					List<OpsModuleEntity> OpsModuleEntitylist = db.getAllOpsModulesListByMode(0);
					if(OpsModuleEntitylist.size() > 0){
					Log.d("Load PTAX Modules","From DB");
					for(OpsModuleEntity OME:OpsModuleEntitylist)
					{
						ModuleInString = ModuleInString + OME.ModuleName.toString() + ",";
						replaced = replaced + OME.ModuleName.toString() + ",";
					}
					Log.d("Load Sub Modules","From DB");	
					// DisplayGriedview does its real work in onPostExecute. The sections therefore
					// appear only after onCreate has returned and the UI thread is free again.
					new DisplayGriedview(replaced).execute();
					flag = true;
					}
				}
				
			} catch (Exception e) {
				flag = false;
			}			
				
			// Web path, taken when the local table gave nothing. ArrayList.toString prints
			// "[PROPERTY TAX, WATER CHARGE]", and removing the brackets leaves "PROPERTY TAX,
			// WATER CHARGE". The second piece after a comma split starts with a space, which is
			// why DisplayGriedview trims each word. An empty list becomes "", which matches no
			// module. A list holding one null prints "[null]" and becomes "null", the value
			// DisplayGriedview reports as no modules assigned.
			if(flag == false){
				// Offline, the no-internet dialog is shown and no module section is revealed on
				// this screen.
				if (!isOnline()) {
					PUC.InternetServiceNotAvailbale();
				} else {
					// The module list is requested with CityId, which is empty when no user row
					// was found above.
					ArrayList<String> listInString = WS.LoadModules(CityId);					
					if (listInString.toString() == "[]") {
						Log.d("Load PTAX Modules","From WS");
						ModuleInString = WS.LoadModules(CityId).toString();
						replaced = ModuleInString.replace("[", "").replace(
								"]", "");
						Log.d("Load Sub Modules","From WS");	
						new DisplayGriedview(replaced).execute();
						
					} else {
						Log.d("Load PTAX Modules","From WS");
						ModuleInString = listInString.toString();
						replaced = ModuleInString.replace("[", "").replace(
								"]", "");					
						Log.d("Load Sub Modules","From WS");	
						new DisplayGriedview(replaced).execute();
					}

				}
			}
			// Accordion behaviour. A tap toggles this section's panel and swaps its arrow between
			// group_up (open) and group_down (closed). It then collapses the other four panels and
			// resets their arrows, so at most one panel is open at a time. The arrow is passed as
			// the third argument, which is the right-hand drawable slot.
			btnPTAX.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						View panel = findViewById(R.id.panelPtax);
						if (panel.getVisibility() == View.GONE) {
							panel.setVisibility(View.VISIBLE);
							Drawable left = getBaseContext().getResources()
									.getDrawable(R.drawable.group_up);
							btnPTAX.setCompoundDrawablesWithIntrinsicBounds(
									null, null, left, null);
						} else {
							panel.setVisibility(View.GONE);
							Drawable left = getBaseContext().getResources()
									.getDrawable(R.drawable.group_down);
							btnPTAX.setCompoundDrawablesWithIntrinsicBounds(
									null, null, left, null);
						}

						findViewById(R.id.panelWtax).setVisibility(View.GONE);
						Drawable left1 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnWTAX.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left1, null);

						findViewById(R.id.panelUGD).setVisibility(View.GONE);
						Drawable left2 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnUGD.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left2, null);

						findViewById(R.id.panelIAS).setVisibility(View.GONE);
						Drawable left3 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnIAS.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left3, null);

						findViewById(R.id.panelAIO).setVisibility(View.GONE);
						Drawable left4 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnAIO.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left4, null);
					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}
			});
			
			// Same accordion pattern as the property-tax button, with the water panel as the one
			// that toggles and the other four forced closed.
			btnWTAX.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						findViewById(R.id.panelPtax).setVisibility(View.GONE);
						Drawable left = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnPTAX.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left, null);

						View panel1 = findViewById(R.id.panelWtax);
						if (panel1.getVisibility() == View.GONE) {
							panel1.setVisibility(View.VISIBLE);
							Drawable left1 = getBaseContext().getResources()
									.getDrawable(R.drawable.group_up);
							btnWTAX.setCompoundDrawablesWithIntrinsicBounds(
									null, null, left1, null);
						} else {
							panel1.setVisibility(View.GONE);
							Drawable left1 = getBaseContext().getResources()
									.getDrawable(R.drawable.group_down);
							btnWTAX.setCompoundDrawablesWithIntrinsicBounds(
									null, null, left1, null);
						}

						
						findViewById(R.id.panelUGD).setVisibility(View.GONE);
						Drawable left2 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnUGD.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left2, null);
						
						findViewById(R.id.panelIAS).setVisibility(View.GONE);
						Drawable left3 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnIAS.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left3, null);

						findViewById(R.id.panelAIO).setVisibility(View.GONE);
						Drawable left4 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnAIO.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left4, null);
						
					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}
			});
			
			// Same accordion pattern, with the UGD panel as the one that toggles.
			btnUGD.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						findViewById(R.id.panelPtax).setVisibility(View.GONE);
						Drawable left = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnPTAX.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left, null);

						findViewById(R.id.panelWtax).setVisibility(View.GONE);
						Drawable left1 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnWTAX.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left1, null);

						View panel2 = findViewById(R.id.panelUGD);
						if (panel2.getVisibility() == View.GONE) {

							panel2.setVisibility(View.VISIBLE);
							Drawable left2 = getBaseContext().getResources()
									.getDrawable(R.drawable.group_up);
							btnUGD.setCompoundDrawablesWithIntrinsicBounds(
									null, null, left2, null);
						} else {
							panel2.setVisibility(View.GONE);
							Drawable left2 = getBaseContext().getResources()
									.getDrawable(R.drawable.group_down);
							btnUGD.setCompoundDrawablesWithIntrinsicBounds(
									null, null, left2, null);
						}

						findViewById(R.id.panelIAS).setVisibility(View.GONE);
						Drawable left3 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnIAS.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left3, null);

						findViewById(R.id.panelAIO).setVisibility(View.GONE);
						Drawable left4 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnAIO.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left4, null);

					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}
			});
			
			// Same accordion pattern, with the inward status panel as the one that toggles.
			btnIAS.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						findViewById(R.id.panelPtax).setVisibility(View.GONE);
						Drawable left = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnPTAX.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left, null);

						findViewById(R.id.panelWtax).setVisibility(View.GONE);
						Drawable left1 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnWTAX.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left1, null);
						
						findViewById(R.id.panelUGD).setVisibility(View.GONE);
						Drawable left2 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnUGD.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left2, null);

						View panel3 = findViewById(R.id.panelIAS);
						if (panel3.getVisibility() == View.GONE) {
							panel3.setVisibility(View.VISIBLE);
							Drawable left3 = getBaseContext().getResources()
									.getDrawable(R.drawable.group_up);
							btnIAS.setCompoundDrawablesWithIntrinsicBounds(
									null, null, left3, null);
						} else {
							panel3.setVisibility(View.GONE);
							Drawable left3 = getBaseContext().getResources()
									.getDrawable(R.drawable.group_down);
							btnIAS.setCompoundDrawablesWithIntrinsicBounds(
									null, null, left3, null);
						}

						findViewById(R.id.panelAIO).setVisibility(View.GONE);
						Drawable left4 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnAIO.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left4, null);
					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}
			});
			
			// Same accordion pattern, with the all-in-one panel as the one that toggles.
			btnAIO.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						findViewById(R.id.panelPtax).setVisibility(View.GONE);
						Drawable left = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnPTAX.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left, null);

						findViewById(R.id.panelWtax).setVisibility(View.GONE);
						Drawable left1 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnWTAX.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left1, null);
						
						findViewById(R.id.panelUGD).setVisibility(View.GONE);
						Drawable left2 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnUGD.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left2, null);

						findViewById(R.id.panelIAS).setVisibility(View.GONE);
						Drawable left3 = getBaseContext().getResources()
								.getDrawable(R.drawable.group_down);
						btnIAS.setCompoundDrawablesWithIntrinsicBounds(null,
								null, left3, null);

						View panel4 = findViewById(R.id.panelAIO);
						if (panel4.getVisibility() == View.GONE) {
							panel4.setVisibility(View.VISIBLE);
							Drawable left4 = getBaseContext().getResources()
									.getDrawable(R.drawable.group_up);
							btnAIO.setCompoundDrawablesWithIntrinsicBounds(
									null, null, left4, null);
						} else {
							panel4.setVisibility(View.GONE);
							Drawable left4 = getBaseContext().getResources()
									.getDrawable(R.drawable.group_down);
							btnAIO.setCompoundDrawablesWithIntrinsicBounds(
									null, null, left4, null);
						}
					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}
			});

			// Reconfigures the property-tax input whenever a criterion is chosen. The placeholder
			// hides the input and the search button. Any real criterion shows them, sets an "Enter
			// <criterion>" hint and clears earlier text, so a value typed for one criterion is
			// never searched under another.
			SpnPtaxSearchCriteria
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int pos, long id) {
					try {
						// Spinner items are SearchCriteriaEntity objects, so the name is taken
						// from SearchName.
						SearchCriteriaEntity SCEntity = (SearchCriteriaEntity) parent
								.getItemAtPosition(pos);
						PTAXSCNAME = String.valueOf(SCEntity.SearchName);
						if (PTAXSCNAME.equals("-- Select Search Criteria --")) {
							EdPtax.setHint("");
							EdPtax.setVisibility(View.GONE);
							BtnPtaxSearch.setVisibility(View.GONE);
						} else {
							EdPtax.setVisibility(View.VISIBLE);
							BtnPtaxSearch.setVisibility(View.VISIBLE);
							EdPtax.setHint("Enter " + PTAXSCNAME);
							EdPtax.setText("");
						}
						EdPtax.setFilters(new InputFilter[] {});
						if (PTAXSCNAME.equals("PID")) {
							// setFilters replaces the whole filter array. The filters are cleared
							// above, so the 8-character limit applies only while PID is chosen.
							EdPtax.setInputType(InputType.TYPE_CLASS_NUMBER);
							EdPtax.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
							SpnPtaxWards.setVisibility(View.GONE);
						} 
						else if(PTAXSCNAME.equals("Old Assessment No.") || PTAXSCNAME.equals("New Assessment No.") || PTAXSCNAME.equals("Property No.") || PTAXSCNAME.equals("Name")){
							// These four criteria need a ward. The spinner is shown, the field
							// takes plain text, and a new LoadPTAXWardSpinner starts on each such
							// selection after KIOSK is pointed at the property-tax URL.
							// AllPTAXFunction later sends WardId with the value.
							SpnPtaxWards.setVisibility(View.VISIBLE);
							EdPtax.setInputType(InputType.TYPE_CLASS_TEXT);
							KIOSK.SetURL(PTAXCityURL);
							new LoadPTAXWardSpinner().execute();
						}
						else{
							// Any other criterion hides the ward spinner and leaves the input type
							// as the previous choice set it; for example Mobile No. picked right
							// after PID stays numeric. Its filters were already cleared above.
							SpnPtaxWards.setVisibility(View.GONE);							
						}
					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// Water-tax criteria are configured in two passes. The first sets type and length:
			// text for Property No., Name, Tap No. and Ward & Tap No., a 10-character numeric
			// field for Mobile No., and an 8-character numeric field for anything else. The second
			// shows the ward spinner for ward-based criteria and switches them to plain text.
			// Consumer No., for example, first gets the 8-character numeric setting, then plain
			// text from the second pass, and keeps its 8-character filter.
			SpnWtaxSearchCriteria
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View v, int pos, long id) {
							try {
								SearchCriteriaEntity SCEntity = (SearchCriteriaEntity) parent
										.getItemAtPosition(pos);
								WTAXSCNAME = String.valueOf(SCEntity.SearchName);
								if (WTAXSCNAME
										.equals("-- Select Search Criteria --")) {
									EdWtax.setHint("");
									EdWtax.setVisibility(View.GONE);
									BtnWtaxSearch.setVisibility(View.GONE);
								} else {
									EdWtax.setVisibility(View.VISIBLE);
									BtnWtaxSearch.setVisibility(View.VISIBLE);
									EdWtax.setHint("Enter " + WTAXSCNAME);
									EdWtax.setText("");
								}
								// Clearing first means a length filter from an earlier criterion
								// does not carry over to this one.
								EdWtax.setFilters(new InputFilter[] {});
								if (WTAXSCNAME.equals("Property No.")
										|| WTAXSCNAME.equals("Name")
										|| WTAXSCNAME.equals("Tap No.")
										|| WTAXSCNAME.equals("Ward & Tap No.")) {
									// The person-name variation set here survives only for Tap
									// No., because the ward pass below switches Property No., Name
									// and Ward & Tap No. to plain text.
									EdWtax.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
								}
								else if (WTAXSCNAME.equals("Mobile No.")) {
									EdWtax.setInputType(InputType.TYPE_CLASS_NUMBER);
									EdWtax.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
								}
								else{
									EdWtax.setInputType(InputType.TYPE_CLASS_NUMBER);
									EdWtax.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
								}
								
								// Ward-based water criteria reload the ward list through a new
								// LoadWTAXWardSpinner on every selection, after KIOSK is pointed
								// at the water-tax URL.
								if (WTAXSCNAME.equals("Property No.")
										|| WTAXSCNAME.equals("Consumer No.")
										|| WTAXSCNAME.equals("Ward & Tap No.")
										|| WTAXSCNAME.equals("Name")) {
									SpnWtaxWards.setVisibility(View.VISIBLE);
									EdWtax.setInputType(InputType.TYPE_CLASS_TEXT);
									KIOSK.SetURL(WTAXCityURL);
							        new LoadWTAXWardSpinner().execute();
								} else {
									SpnWtaxWards.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								PUC.PleaseTryAgain();
							}
						}
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

			
				// Same placeholder handling as the other sections: the placeholder hides the input
				// and button, and a real criterion shows them with a hint and empty text.
				SpnUGDSearchCriteria
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							public void onItemSelected(AdapterView<?> parent,
									View v, int pos, long id) {
								try {
									SearchCriteriaEntity SCEntity = (SearchCriteriaEntity) parent
											.getItemAtPosition(pos);
									UGDSCNAME = String.valueOf(SCEntity.SearchName);
									if (UGDSCNAME
											.equals("-- Select Search Criteria --")) {
										EdUgd.setHint("");
										EdUgd.setVisibility(View.GONE);
										BtnUGDSearch.setVisibility(View.GONE);
									} else {
										EdUgd.setVisibility(View.VISIBLE);
										BtnUGDSearch.setVisibility(View.VISIBLE);
										EdUgd.setHint("Enter " + UGDSCNAME);
										EdUgd.setText("");
									}
									// UGD limits: Sequence, UGD, Consumer and Tap numbers allow 8
									// characters, Mobile No. allows 10 and PID allows 8. The other
									// criteria have no limit.
									EdUgd.setFilters(new InputFilter[] {});
									if (UGDSCNAME.equals("Sequence No.")
											|| UGDSCNAME.equals("UGD No.")
											|| UGDSCNAME.equals("Consumer No.")
											|| UGDSCNAME.equals("Tap No.")) {
										EdUgd.setInputType(InputType.TYPE_CLASS_NUMBER);
										EdUgd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
									}
									else if(UGDSCNAME.equals("Mobile No.")){
										EdUgd.setInputType(InputType.TYPE_CLASS_NUMBER);
										EdUgd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
									}
									else if(UGDSCNAME.equals("PID")){
										EdUgd.setInputType(InputType.TYPE_CLASS_NUMBER);
										EdUgd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
									}
									
									// Ward-based UGD criteria show the ward spinner, switch to
									// plain text and reload wards from the UGD URL. UGD No. and
									// Consumer No. keep the 8-character filter set above, so they
									// become 8-character text fields. Name and Property No. get
									// plain text with no limit.
									if (UGDSCNAME.equals("UGD No.")
											|| UGDSCNAME.equals("Name")
											|| UGDSCNAME.equals("Property No.")
											|| UGDSCNAME.equals("Consumer No.")) {
										SpnUGDWards.setVisibility(View.VISIBLE);
										EdUgd.setInputType(InputType.TYPE_CLASS_TEXT);
										KIOSK.SetURL(UGDCityURL);
								        new LoadUGDWardSpinner().execute();
									}
									else{
										SpnUGDWards.setVisibility(View.GONE);
									}
								} catch (Exception e) {
									PUC.PleaseTryAgain();
								}
							}

							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
				
				// The all-in-one section sets no length filters. PID switches to a numeric field.
				// Old and New Assessment No. show the ward spinner, take plain text and load wards
				// from the property-tax URL, the same URL the all-in-one search button uses.
				SpnAIOSearchCriteria
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,android.view.View v, int pos, long id) {
						try {
							SearchCriteriaEntity SCEntity = (SearchCriteriaEntity) parent.getItemAtPosition(pos);
							AIOSCNAME = String.valueOf(SCEntity.SearchName);
							if (AIOSCNAME.equals("-- Select Search Criteria --")) {
								EdAIO.setHint("");
								EdAIO.setVisibility(View.GONE);
								BtnAIOSearch.setVisibility(View.GONE);
							} else {
								EdAIO.setVisibility(View.VISIBLE);
								BtnAIOSearch.setVisibility(View.VISIBLE);
								EdAIO.setHint("Enter " + AIOSCNAME);
								EdAIO.setText("");
							}
							if(AIOSCNAME.equals("PID")){
								EdAIO.setInputType(InputType.TYPE_CLASS_NUMBER);
							}
							
							if (AIOSCNAME.equals("Old Assessment No.") || AIOSCNAME.equals("New Assessment No.")) {
								SpnAIOWards.setVisibility(View.VISIBLE);
								EdAIO.setInputType(InputType.TYPE_CLASS_TEXT);
								KIOSK.SetURL(PTAXCityURL);
						        new LoadAIOWardSpinner().execute();
							}
							else{
								SpnAIOWards.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							PUC.PleaseTryAgain();
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
							
			// Only the property-tax ward spinner records a ward id. The other sections read the
			// selected ward at search time, by its text or, in the all-in-one task, from the
			// selected GriWardEntity. The placeholder entry carries id -1, so selecting it sets
			// WardId to "-1".
			SpnPtaxWards.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
											@Override
											public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
												GriWardEntity GWEntity = (GriWardEntity) parent.getItemAtPosition(pos);
												WardId = String.valueOf(GWEntity.wardid);
											}

											public void onNothingSelected(AdapterView<?> parent) {
											}
							});
	
			// The checks run in order, and the first failure shows its message and stops:
			// criterion chosen, input not empty, ward chosen for ward-based criteria, input not
			// exactly "0", device online. AllPTAXFunction starts only when all of them pass. The
			// "0" test compares the whole text, so "00" passes it.
			BtnPtaxSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						KIOSK.SetURL(PTAXCityURL);
						final String SearchCriteriaName = SpnPtaxSearchCriteria.getSelectedItem().toString();
						if (SpnPtaxSearchCriteria.getSelectedItem().toString().equalsIgnoreCase("-- Select Search Criteria --")) {
							Toast.makeText(getApplicationContext(),"Select Search Criteria", Toast.LENGTH_LONG).show();
						}
						else if (EdPtax.length() <= 0) {
							Toast.makeText(getApplicationContext(),	"Enter " + SearchCriteriaName, Toast.LENGTH_LONG).show();
						} 
						else if((PTAXSCNAME.equals("Old Assessment No.") || PTAXSCNAME.equals("New Assessment No.") || PTAXSCNAME.equals("Property No.") || PTAXSCNAME.equals("Name")) && SpnPtaxWards.getSelectedItem().toString().equalsIgnoreCase("-- Select ward name --"))
						{
							Toast.makeText(getApplicationContext(),	"Select ward name", Toast.LENGTH_LONG).show();
						}
						else if (EdPtax.getText().toString().equals("0")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle("Data Not Found");
							builder.setMessage("Please enter valid "+SearchCriteriaName+"..!");
							builder.setPositiveButton("Search Again OK.",new DialogInterface.OnClickListener() {
		
									public void onClick(DialogInterface dialog,int which) {
									}});
							builder.show();
						} 
						else if (!isOnline()) {
							PUC.InternetServiceNotAvailbale();
						}						
						else {
							AllPTAXFunction();
						}

					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}
			});
			
			// Every failure returns here except the "0" case, which shows its dialog and falls
			// through. The branches below test for "0" again, and a lone "0" already fails the
			// 10-digit Mobile No. check, so no query starts for it. The criterion then picks the
			// search: Sequence No., Tap No., Consumer No., Ward & Tap No. and PID start
			// AsyncTasks, while Property No., Name and Mobile No. run thread-based methods. A
			// criterion matching none of these does nothing.
			BtnWtaxSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						KIOSK.SetURL(WTAXCityURL);
						final String SearchCriteriaName = SpnWtaxSearchCriteria
								.getSelectedItem().toString();
						if (SpnWtaxSearchCriteria.getSelectedItem().toString()
								.equalsIgnoreCase("-- Select Search Criteria --")) {
							Toast.makeText(getApplicationContext(),
									"Select Search Criteria", Toast.LENGTH_LONG)
									.show();
							return;
						}
						else if (EdWtax.length() <= 0) {
							Toast.makeText(getApplicationContext(),
									"Enter " + SearchCriteriaName,
									Toast.LENGTH_LONG).show();
							return;
						} 
						else if (SearchCriteriaName.equalsIgnoreCase("Mobile No.")
								&& EdWtax.length() > 0
								&& EdWtax.length() != 10) {
							// Mobile numbers must be exactly 10 characters. The field's length
							// filter already caps them at 10, so this check catches shorter
							// entries such as a 9-digit number.
							Toast.makeText(getApplicationContext(),
									"Enter 10 Digit Mobile No.",
									Toast.LENGTH_LONG).show();
							return;
						}
						else if((WTAXSCNAME.equals("Property No.") || WTAXSCNAME.equals("Consumer No.") || WTAXSCNAME.equals("Ward & Tap No.") || WTAXSCNAME.equals("Name")) && SpnWtaxWards.getSelectedItem().toString().equalsIgnoreCase("-- Select ward name --")){
							Toast.makeText(getApplicationContext(),	"Select ward name", Toast.LENGTH_LONG).show();
							return;
						}
						else if (EdWtax.getText().toString().equals("0")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle("Data Not Found");
							builder.setMessage("Please enter valid "+SearchCriteriaName+"..!");
							builder.setPositiveButton("Search Again OK.",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
									}});
							builder.show();
						}

						// The dispatch below runs after validation has passed.
						if (SearchCriteriaName.equals("Sequence No.")) {
							String seqno = EdWtax.getText().toString();
							if (seqno.length() > 0 && !(seqno.equals("0"))) 
							{								
								if (!isOnline()) {
									PUC.InternetServiceNotAvailbale();
								} 
								else {
									// The sequence number is captured now and passed in.
									// WTAXByTapNo and WTAXPID also take their value here, while
									// WTAXConsumerNo and WTAXWardAndTapNo read EdWtax when they
									// run.
									new SearchWTAXSeqNoTask(EdWtax.getText().toString()).execute();
								}
							}
						}
						else if (SearchCriteriaName.equals("Tap No.")) 
						{
							String Tapno = EdWtax.getText().toString();
							if (Tapno.length() > 0 && !(Tapno.equals("0"))) 
							{								
								if (!isOnline()) {
									PUC.InternetServiceNotAvailbale();
								} 
								else {
									new WTAXByTapNo(EdWtax.getText().toString()).execute();
								}
							}
						}
						else if (SearchCriteriaName.equals("Property No.")
								|| SearchCriteriaName.equals("Name")) 
						{
							String propNoName = EdWtax.getText().toString();
							if (propNoName.length() > 0 && !(propNoName.equals("0"))) 
							{								
								if (!isOnline()) {
									PUC.InternetServiceNotAvailbale();
								} else {
									WTAXPROPNOANDNAME(SearchCriteriaName);
								}
							}
						} 
						else if (SearchCriteriaName.equals("Consumer No.")) 
						{
							String consNo = EdWtax.getText().toString();
							if (consNo.length() > 0 && !(consNo.equals("0"))) 
							{								
								if (!isOnline()) {
									PUC.InternetServiceNotAvailbale();
								} 
								else 
								{
									new WTAXConsumerNo(EdWtax.getText().toString()).execute();
								}
							}
						} 
						else if (SearchCriteriaName.equals("Ward & Tap No.")) 
						{
							String propNoName = EdWtax.getText().toString();
							if (propNoName.length() > 0 && !(propNoName.equals("0"))) {
								if (!isOnline()) {
									PUC.InternetServiceNotAvailbale();
								} else {
									new WTAXWardAndTapNo().execute();
								}
							}
						}
						else if (SearchCriteriaName.equals("PID")) 
						{
							String pidNo = EdWtax.getText().toString();
							if (pidNo.length() > 0 && !(pidNo.equals("0"))) {
								if (!isOnline()) {
									PUC.InternetServiceNotAvailbale();
								} else {
									new WTAXPID(pidNo).execute();
								}
							}
						}
						else if (SearchCriteriaName.equalsIgnoreCase("Mobile No.")) 
						{
							if (!isOnline()) {
								PUC.InternetServiceNotAvailbale();
							} else {
								WTAXMOBILENO("Mobile No.");
							}
						}

					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}
			});

			// Same validation order as the water-tax button. Dispatch: Sequence No. to
			// UGDbySeqNoFunction, UGD No. to the UGDbyUGDNoFunction task class, Property No. and
			// Name to UGDbyPROPNOANDNAME, Consumer No. to UGDbyConsumerNo, Tap No. to UGDByTapNo,
			// PID to the UGDPID task and Mobile No. to UGDbyMobileNo.
			BtnUGDSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
                        KIOSK.SetURL(UGDCityURL);
						final String SearchCriteriaName = SpnUGDSearchCriteria.getSelectedItem().toString();
						if (SpnUGDSearchCriteria.getSelectedItem().toString().equalsIgnoreCase("-- Select Search Criteria --")) {
							Toast.makeText(getApplicationContext(),	"Select Search Criteria",Toast.LENGTH_LONG).show();
							return;
						} 
						else if (EdUgd.length() <= 0) {
							Toast.makeText(getApplicationContext(),	"Enter " + SearchCriteriaName,Toast.LENGTH_LONG).show();
							return;
						} 
						else if((UGDSCNAME.equals("UGD No.") || UGDSCNAME.equals("Name") || UGDSCNAME.equals("Property No.") || UGDSCNAME.equals("Consumer No.")) && SpnUGDWards.getSelectedItem().toString().equalsIgnoreCase("-- Select ward name --"))
						{
							Toast.makeText(getApplicationContext(),	"Select ward name", Toast.LENGTH_LONG).show();
							return;
						}
						else if (EdUgd.getText().toString().equals("0")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle("Data Not Found");
							builder.setMessage("Please enter valid "+SearchCriteriaName+"..!");
							builder.setPositiveButton("Search Again OK.",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
								}});
							builder.show();
						}

						if (SearchCriteriaName.equals("Sequence No.")) 
						{
							if (!isOnline()) {
								PUC.InternetServiceNotAvailbale();
							} else {
								UGDbySeqNoFunction(SearchCriteriaName);
							}

						} else if (SearchCriteriaName.equals("UGD No.")) {
							if (!isOnline()) {
								PUC.InternetServiceNotAvailbale();
							} else {
								if (EdUgd.getText().toString().length() > 0) {
									// new UGDbyUGDNoFunction() with no argument builds the inner
									// AsyncTask class of that name. The method
									// UGDbyUGDNoFunction(String) is a separate member that happens
									// to share the name.
									new UGDbyUGDNoFunction().execute();
								} else {
									Toast.makeText(getApplicationContext(),"Enter "+ SearchCriteriaName, Toast.LENGTH_LONG).show();
								}
							}

						} else if (SearchCriteriaName.equals("Property No.")
								|| SearchCriteriaName.equals("Name")) 
						{
							String propNoName = EdUgd.getText().toString();
							if (propNoName.length() > 0 && !(propNoName.equals("0"))) 
							{								
								if (!isOnline()) {
									PUC.InternetServiceNotAvailbale();
								} 
								else {
									UGDbyPROPNOANDNAME(SearchCriteriaName);
								}
							}
						} 
						else if (SearchCriteriaName.equals("Consumer No.")) 
						{
							if (!isOnline()) {
								PUC.InternetServiceNotAvailbale();
							} else {
								UGDbyConsumerNo();
							}

						} else if (SearchCriteriaName.equals("Tap No.")) 
						{
							String propNoName = EdUgd.getText().toString();
							if (propNoName.length() > 0 && !(propNoName.equals("0"))) {
								if (!isOnline()) {
									PUC.InternetServiceNotAvailbale();
								} else {
									UGDByTapNo();
								}
							}
						}
						else if (SearchCriteriaName.equals("PID")) 
						{
							String pidNo = EdUgd.getText().toString();
							if (pidNo.length() > 0 && !(pidNo.equals("0"))) {
								if (!isOnline()) {
									PUC.InternetServiceNotAvailbale();
								} else {
									new UGDPID(pidNo).execute();
								}
							}
						}
						else if (SearchCriteriaName.equals("Mobile No.")) 
						{
							if (!isOnline()) {
								PUC.InternetServiceNotAvailbale();
							} else {
								UGDbyMobileNo("Mobile No.");
							}
						}

					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}
			});
			
			// The inward number field has no criterion spinner, so its numeric type is set once
			// here.
			EdIAS.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			// Inward search. Only an empty field is rejected; the number is sent as typed, and
			// SearchIASById passes any non-null result on to SendResult.
			BtnIASSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
                        KIOSK.SetURL(IOURL);
						if (EdIAS.length() <= 0) {
							Toast.makeText(getApplicationContext(),"Enter Inward Id ", Toast.LENGTH_LONG).show();
						} 
						else {
							if (!isOnline()) {
								PUC.InternetServiceNotAvailbale();
							} 
							else {
								new SearchIASById(EdIAS.getText().toString()).execute();
							}
						}
					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}
			});
			
			// PID goes to SearchAIOByID. Every other criterion, not only the two assessment
			// numbers, goes to SearchAIOByAssessmentNo. Both receive the criterion name, which
			// AllInOneFunction and the not-found dialog use later.
			BtnAIOSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
                        KIOSK.SetURL(PTAXCityURL);
						final String SearchCriteriaName = SpnAIOSearchCriteria.getSelectedItem().toString();
						if (SpnAIOSearchCriteria.getSelectedItem().toString().equalsIgnoreCase("-- Select Search Criteria --")) {
							Toast.makeText(getApplicationContext(),"Select Search Criteria",Toast.LENGTH_LONG).show();
							return;
						}
						else if (EdAIO.length() <= 0) {
							Toast.makeText(getApplicationContext(),	"Enter " + SearchCriteriaName, Toast.LENGTH_LONG).show();
							return;
						} 
						else if((AIOSCNAME.equals("Old Assessment No.") || AIOSCNAME.equals("New Assessment No.")) && SpnAIOWards.getSelectedItem().toString().equalsIgnoreCase("-- Select ward name --"))
						{
							Toast.makeText(getApplicationContext(),	"Select ward name", Toast.LENGTH_LONG).show();
							return;
						}
						else if (EdAIO.getText().toString().equals("0")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle("Data Not Found");
							builder.setMessage("Please enter valid "+SearchCriteriaName+"..!");
							builder.setPositiveButton("Search Again OK.",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int which) {
								}});
							builder.show();
						}

						// SearchCriteriaName is already a String, so toString() returns the same
						// text.
						if (SearchCriteriaName.toString().equals("PID")) {
							if (!isOnline()) {
								PUC.InternetServiceNotAvailbale();
							} 
							else {
								new SearchAIOByID(SearchCriteriaName).execute();
							}

						} else {
							if (!isOnline()) {
								PUC.InternetServiceNotAvailbale();
							} 
							else {
								new SearchAIOByAssessmentNo(SearchCriteriaName).execute();
							}

						}

					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}
			});
			
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "5" + e.getMessage(),
					Toast.LENGTH_LONG).show();
			PUC.PleaseTryAgain();
		}
	}

	
	/**
	 * Returns true only when an active network exists and reports itself connected. A null
	 * NetworkInfo, a disconnected one or an exception gives false, and an exception also raises
	 * the retry dialog.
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
		// Runs a property-tax search on a worker thread. The progress dialog and its Handler are
		// created on the calling UI thread, so the worker's final empty message is handled there
		// and dismisses the dialog. PID searches call GetPTAXBillDetails and open PTAXHOME
		// directly. The other criteria call SearchPropDetByAll and open WTaxGridListData with the
		// matches.
		try {
		final ProgressDialog pd = new ProgressDialog(context);
		pd.setTitle("Please Wait");
		pd.setMessage("Searching......");
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		// Bound to the thread that creates it, the UI thread here, which is where dismiss has to
		// run.
		final Handler handler = new Handler()
		{
		    public void handleMessage(Message msg) {        
		        pd.dismiss();
		        super.handleMessage(msg);
		    }
		};
		// The dialog cannot be cancelled by the user, so the screen waits until the worker's
		// message dismisses it.
		pd.show();
		Thread SealSearchThread=new Thread(){
			public void run(){
				final String SearchById = SpnPtaxSearchCriteria.getSelectedItem().toString();
				// Fields not tied to the chosen criterion keep their defaults: "-1" for pid and
				// wardid and empty text for the rest. For example Old Assessment No. with ward 12
				// and text A/45 sends wardid "12" and OldAssessNo "A/45", while pid stays "-1" and
				// propno, ownername and NewAssessNo stay empty.
				String pid="-1", wardid="-1", propno="", ownername="", OldAssessNo="", NewAssessNo="", mobileno="";
				//*************Ptax**************//
				if(SearchById .equals( "PID")){pid=EdPtax.getText().toString();}
				else if(SearchById .equals( "Old Assessment No.")){wardid=WardId;OldAssessNo = EdPtax.getText().toString();}
				else if(SearchById .equals( "New Assessment No.")){wardid=WardId;NewAssessNo = EdPtax.getText().toString();}
				else if(SearchById .equals( "Property No.")){wardid=WardId;propno = EdPtax.getText().toString();}
				else if(SearchById .equals( "Name")){wardid=WardId;ownername = EdPtax.getText().toString();}
							
				// The all-criteria request always carries all seven pairs in this order, and no
				// criterion here fills mobileno. The PID request sends the PID pair alone.
				String [][] ParamNamesAll={{"PID",pid},{"wardid",wardid},{"propno",propno},{"ownername",ownername},{"OldAssessNo",OldAssessNo},{"NewAssessNo",NewAssessNo},{"mobileno",mobileno}};
				String [][] ProBillDetails={{"PID",pid}};
				if(SearchById .equals( "PID"))
				{
						// Cleared before each PID lookup so a StreetNF from an earlier search does
						// not carry over.
						StreetFlag=false;
						if(EdPtax.length()>0)
						{
								SoapObject res = null;
				        
								// A timeout is printed and leaves res null. A null res shows no
								// message here; the worker only dismisses the progress dialog.
								try{res = WS.ExecuteWebServiceForCity(WS.METHOD_GetPTAXBillDetails,WS.SOAP_ACTION_GetPTAXBillDetails,ProBillDetails);} catch (SocketTimeoutException e) {e.printStackTrace();}
								if(res!=null)
						        {
						        		// ErrMsg decides the outcome. "PIDNF" shows a not-found
						        		// dialog. "StreetNF" only sets StreetFlag, with no
						        		// message. Any other value opens PTAXHOME with the typed
						        		// PID and From set to "MyNewApp".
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
								// A null result clears the input and shows the not-found dialog in
								// the else branch below.
								res=WS.ExecuteWebServiceForCity1(WS.METHOD_SearchPropDetByAll,WS.SOAP_ACTION_SearchPropDetByAll, ParamNamesAll);
								
								if(res!=null)
						        {
									ArrayList<HashMap<String, String>> res1 = new ArrayList<HashMap<String,String>>();
									String Name="",PIDValue="", Pno="", Cno="", Ano="";
									// The response nests two levels: each top-level property is a
									// group whose children are the records. Each record becomes
									// one row, and a field that prints as anytype{} (compared
									// ignoring case) is shown as "-". uno keeps the raw PID. A
									// non-null response with no records still opens the list
									// screen, with an empty list.
									for (int i=0; i < res.getPropertyCount(); i++)
								    {
										SoapObject res2 = (SoapObject)res.getProperty(i);
										for (int j=0; j < res2.getPropertyCount(); j++)
										{
											SoapObject Pre = (SoapObject)res2.getProperty(j);
											HashMap<String, String> res11 = new HashMap<String, String>();
											Name="";PIDValue="";Pno="";Cno="";Ano="";
											Name=(Pre.getProperty("OwnerFName").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("OwnerFName").toString());																											
											PIDValue=(Pre.getProperty("PID").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("PID").toString());
											Pno=(Pre.getProperty("PropertyNo").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("PropertyNo").toString());
											Cno=(Pre.getProperty("OldAssmntNo").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("OldAssmntNo").toString());
											Ano=(Pre.getProperty("NewAssmntNo").toString().equalsIgnoreCase("anytype{}")?"-":Pre.getProperty("NewAssmntNo").toString());																										
									          // adding each child node to HashMap key => value
											res11.put("uno",Pre.getProperty("PID").toString());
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
									    // PAGEVAL is "2" for these property-tax rows. The
									    // water-tax list searches send "1" and the UGD list
									    // searches "4", each with its own captions.
									    Intent intent = new Intent(context, WTaxGridListData.class);
								        intent.putExtra("VALUELIST", res1);
								        intent.putExtra("PAGEVAL", "2");
										startActivity(intent);
						        }
								else
								{
									// The input change and the dialog are posted to the UI thread
									// because this code runs on the worker.
									runOnUiThread(new Runnable() {
						                public void run(){		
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
           // Sent after both branches, so the progress dialog closes whether or not anything was
           // found.
           handler.sendEmptyMessage(0);																					}};
           SealSearchThread.start();
		}catch(Exception e){PUC.PleaseTryAgain();}
		}
	/**
	 * Interprets an all-in-one response on the UI thread; it is called from the onPostExecute of
	 * both AIO tasks. Each top-level entry holds a PTAX child with ErrMsg and PID, and each entry
	 * is handled on its own, so a response with two entries can show two dialogs or start two
	 * screens. An empty response does nothing. runOnUiThread runs its Runnable at once here, since
	 * the caller is already on the UI thread.
	 */
	protected void AllInOneFunction(final String SearchById,SoapObject ErrorInfoNew)
	{																			
		try
        {
    		// PID search. "PIDNF" and "StreetNF" each show their own dialog. Any other ErrMsg
    		// opens AllInOneHOME with the PID as typed in EdAIO.
    		if(SearchById .toString().trim().equals( "PID"))
   			{
   								int k=0;
								if(ErrorInfoNew.getPropertyCount()>0)
								{																															
												for (k=0; k < ErrorInfoNew.getPropertyCount(); k++)
												{
														SoapObject res2 = (SoapObject)ErrorInfoNew.getProperty(k);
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
															intent.putExtra("PID", EdAIO.getText().toString());
															startActivity(intent);
														}
												}
								}
    			}
    		else
   			{
   						// Assessment search. A returned PID of "0" shows the not-found dialog.
   						// Otherwise ErrMsg is checked as in the PID branch, and a clean entry
   						// opens AllInOneHOME with the PID from the response, not the typed text.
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
														if(!Pid.toString().equals("0"))
														{
																String aa = PTAX.getProperty("ErrMsg").toString();
																if(aa.equalsIgnoreCase("PIDNF"))
																{
																		// The field is cleared for the PIDNF and StreetNF
																		// cases but not for a returned PID of "0".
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
	 * Water-tax search by property number or owner name within a ward. The ward goes by its
	 * displayed text as WardName, and the fields not searched on carry fixed values. Each record
	 * becomes a row captioned Sequence No., Property No., Ward Name, Tap No. and Name, keyed by
	 * the raw RvnSeqNo, and the rows open in WTaxGridListData with PAGEVAL "1".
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
							
							// Both criteria read the ward spinner's text. Only one of propno and
							// name is filled; the other stays empty.
							if(SearchById .equals( "Property No.")){wardname=SpnWtaxWards.getSelectedItem().toString();propno = EdWtax.getText().toString();}
							if(SearchById .equals( "Name")){wardname=SpnWtaxWards.getSelectedItem().toString();name = EdWtax.getText().toString();}
							
							String [][] ParamNamesWPROPNoOwner={{"cityid","1"},{"zoneid","-1"},{"WardName",wardname},{"ConsNo","-1"},{"pid","-1"},{"tapno",""},{"SeqNo","-1"},{"PropNo",propno},{"Name",name},{"MobileNo",""}};
							
							// Records come back nested two levels deep, as in the property-tax
							// search.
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
								          // The caption under TAG_NAME_Head here is Tap No., so
								          // the "name" key carries the tap number, and the owner
								          // name goes under "ano".
								          res11.put("TAG_NAME_Head", "Tap No.                  : ");
								          res11.put("name", TapNo);
								          res11.put("TAG_ANO_Head", "Name                      : ");
								          res11.put("ano", OwnerNameEng);
								          res1.add(res11);											
										}
							    }
								Intent intent = new Intent(context, WTaxGridListData.class);
						        intent.putExtra("VALUELIST", res1);
						        intent.putExtra("PAGEVAL", "1");
								startActivity(intent);
					        }
							else
							{	
								// A null response clears the input and shows a titled dialog with
								// no message text.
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
							handler.sendEmptyMessage(0);
					}
					};
					SealSearchThread.start();
				}catch(Exception e){PUC.PleaseTryAgain();}
	}

// Search handlers that run web service queries for water tax and UGD records on a background
// thread, then open a result list or a detail screen, or show a "not found" dialog.
	
	protected void WTAXMOBILENO(String Search_by) {
		
		// Water-tax list search whose fields depend on Search_by. The search button passes only
		// "Mobile No.", which sends WardName "-1" and the typed number as MobileNo. Rows use the
		// same captions, keys and PAGEVAL "1" as WTAXPROPNOANDNAME.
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
							 ward="-1";
							 Mobileno=EdWtax.getText().toString();
						 }
				    	 
						 // Ten pairs in the same order as the request WTAXPROPNOANDNAME builds;
						 // PropNo and Name stay empty for a mobile search.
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
					 
				         // A null result clears EdWtax and posts the not-found dialog. A non-null
				         // one opens the list, even when it holds no records.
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
									// Each of the five fields falls back to "-" when the service
									// prints it as anytype{}, the rule the other list searches
									// apply in one line.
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
				    				map.put("TAG_NAME_Head", "Tap No.                  : ");
				    				map.put("name", TapNo);
				    				map.put("TAG_ANO_Head", "Name                      : ");
				    				map.put("ano", OwnerNameEng);
				    				
				        			mylist.add(map);	
				        		}	
			        			 
			        		 } 
				         	 
				         	 Intent i = new Intent(context, WTaxGridListData.class);
				         	i.putExtra("VALUELIST", mylist);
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
		        		 // Reached after both branches, so the progress dialog closes once the
		        		 // request has finished.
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
	 * UGD search by sequence number. It sends SeqNo with ModuleName "UGD CHARGE" and a fixed
	 * CityId to GetWTAXUGDBillDetailsBySeqNo, and a timeout is printed and treated as not found. A
	 * result opens UGDHomeNewActivity with the SeqNo the service returned.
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
				    	    
				    	        
				    	    
				    			// An empty field shows an "Enter <criterion>" toast instead of
				    			// calling the service.
				    			if(EdUgd.length() > 0){
				    				SoapObject result = null;
				    				try {
										result =  WS.ExecuteWebServiceForCity(WS.METHOD_GetWTAXUGDBillDetailsBySeqNo, WS.SOAP_ACTION_GetWtaxBillBySeqNo, data);
									} catch (SocketTimeoutException e) {
									
										e.printStackTrace();
									}
					             
								        if(result != null){

								        	 
								        	 	Intent in = new Intent(getApplicationContext(), UGDHomeNewActivity.class);
											 	// The detail screen receives the service's SeqNo,
											 	// not the typed text.
											 	in.putExtra("SEQNO",result.getProperty("SeqNo").toString());
											 	in.putExtra("From","MyNewApp");	
											 	startActivity(in);
								        
								         }
								         else
								         {
								        	 
								        	 // Dialogs need the UI thread's looper
								        	 runOnUiThread(new Runnable()
								        	 {
								        	 public void run()
								        	 {
								        	 EdUgd.setText("");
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
	 * Thread-based UGD search by ward and tap number. It sends the ward's text, the typed number
	 * as TapNo and ModuleName "UGD", the same four pairs the inner UGDbyUGDNoFunction task sends.
	 * A call with a String argument reaches this method; a call with no argument builds that task
	 * class.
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
				    			    // The toast shows Search_by alone as its text.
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
	 * UGD list search by mobile number, using the water-tax search service and its ten-pair
	 * request. Unlike WTAXMOBILENO, a mobile search leaves WardName empty rather than "-1". Rows
	 * caption the tap field as UGD No. and open WTaxGridListData with PAGEVAL "4".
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
		 					 // Only the mobile branch is reached from the search button, so ward
		 					 // keeps its empty initial value.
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
				    				// The service's TapNo value is shown under the caption UGD No.
				    				// in these UGD rows.
				    				map.put("TAG_NAME_Head", "UGD No.                 : ");
				    				map.put("name", TapNo);
				    				map.put("TAG_ANO_Head", "Name                      : ");
				    				map.put("ano", OwnerNameEng);
				    				
				        			mylist.add(map);			        				
			        			 }	
			        		 } 
				         	 
				         	 Intent i = new Intent(context, WTaxGridListData.class);
				         	i.putExtra("VALUELIST", mylist);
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
	

	// //******************************  UGD  *********************************************************************************************************************************************************************************************************** //

	// Search Button Click on UGD
	protected void UGDbyPROPNOANDNAME(final String p) {
		// UGD list search by property number or name within a ward, sent through the same
		// water-tax search service as the water list searches. The ward goes by its displayed
		// text. Results open WTaxGridListData with PAGEVAL "4", with the tap number captioned as
		// UGD No.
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
					String WardName = SpnUGDWards.getSelectedItem().toString();
					String PropNo = "", Name = "";
					// Only the field matching p gets the typed text; the other is sent empty.
					PropNo = (p.equals("Property No.")) ? EdUgd.getText().toString() : "";
					Name = (p.equals("Name")) ? EdUgd.getText().toString() : "";
					String[][] param = { { "cityid", "1" }, { "zoneid", "-1" }, { "WardName", WardName }, { "ConsNo", "-1" }, { "pid", "-1" }, { "tapno", "" }, { "SeqNo", "-1" }, { "PropNo", PropNo }, { "Name", Name }, { "MobileNo", "" } };
					SoapObject response = WS.ExecuteWebServiceForCity1(WS.METHOD_SearchWaterTaxDetails, WS.SOAP_ACTION_SearchWaterTaxDetails, param);
					if (response != null) {
						ArrayList<HashMap<String, String>> PropertyNoSelectedList = new ArrayList<HashMap<String, String>>();
						for (int i = 0; i < response.getPropertyCount(); i++) {
							SoapObject SearchResult = (SoapObject) response.getProperty(i);
							for (int j = 0; j < SearchResult.getPropertyCount(); j++) {
								SoapObject detail = (SoapObject) SearchResult.getProperty(j);
								HashMap<String, String> tempVal = new HashMap<String, String>();
								String pno = (detail.getProperty("RvnSeqNo").toString().equalsIgnoreCase("anytype{}")) ? "-" : detail.getProperty("RvnSeqNo").toString();
								String cno = (detail.getProperty("PropNo").toString().equalsIgnoreCase("anytype{}")) ? "-" : detail.getProperty("PropNo").toString();
								String Tno = (detail.getProperty("WardName").toString().equalsIgnoreCase("anytype{}")) ? "-" : detail.getProperty("WardName").toString();
								String name = (detail.getProperty("TapNo").toString().equalsIgnoreCase("anytype{}")) ? "-" : detail.getProperty("TapNo").toString();
								String ano = (detail.getProperty("OwnerNameEng").toString().equalsIgnoreCase("anytype{}")) ? "-" : detail.getProperty("OwnerNameEng").toString();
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
						i.putExtra("VALUELIST", PropertyNoSelectedList);
						i.putExtra("PAGEVAL", "4");
						startActivity(i);

					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								EdUgd.setText("");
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
					LoadingWaitHandler.sendEmptyMessage(0);
				}
			}.start();
		} catch (Exception e) {
			PUC.PleaseTryAgain();
		}
	}

	// Search Button Click on UGD
	protected void UGDbyConsumerNo() {
		// UGD search by consumer number. The ward's text and the typed number go to
		// GetByWardNameAndRefNo as WardName and RefNo. A result opens UGDHomeNewActivity with its
		// SeqNo; a null or timed-out call clears the field and shows the not-found dialog.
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
						intent.putExtra("SEQNO", response.getProperty("SeqNo").toString());
						intent.putExtra("From", "MyNewApp");
						startActivity(intent);
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								EdUgd.setText("");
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
		// UGD search by tap number alone. Unlike the other UGD searches, not found shows a toast
		// rather than a dialog.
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
					// WardName is sent as "-1" rather than the spinner's ward, so only the tap
					// number narrows the search.
					String[][] param = { { "WardName", "-1" }, { "TapNo", EdUgd.getText().toString() }, { "UserId", "1" } };// param
					try {
						response = WS.ExecuteWebServiceForCity(WS.METHOD_GetWTAXUGDBillDetailsByWardNameAndTapNo, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByWardNameAndTapNo, param);// invoking
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
					}
					if (response != null) {
						Intent intent = new Intent(getApplicationContext(), UGDHomeNewActivity.class);
						intent.putExtra("SEQNO", response.getProperty("SeqNo").toString());
						intent.putExtra("From", "MyNewApp");
						startActivity(intent);
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								EdUgd.setText("");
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
	 * Looks up each section's controls and hides the ward spinners, inputs and search buttons
	 * until a criterion is chosen; the inward input and button stay visible inside their panel. It
	 * also empties the property-tax, water-tax and UGD criteria lists before DisplayGriedview
	 * fills them.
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
			Toast.makeText(getApplicationContext(), "0" + e.getMessage(), Toast.LENGTH_LONG).show();
			PUC.PleaseTryAgain();
		}
	}

	/**
	 * Opens InwardHome when the inward lookup returned at least one property, passing the number
	 * typed in EdIAS rather than a value from the response. An empty response shows a Data Not
	 * Found toast.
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
		// Fetches the criteria a module allows, when online. Each top-level group adds a
		// placeholder and then its entries whose Allow is 1: one group with Allow values 1, 0, 1
		// yields the placeholder, the first entry and the third. Results are appended to
		// PTAXvaluesList, which is itself returned, so a second call adds a second set. A
		// non-numeric Allow or SearchId ends the loop with the retry dialog and returns what was
		// added so far; offline, the list comes back unchanged.
		try {
			if (isOnline()) {
				String[][] param = { { "ModuleName", ModuleName }, { "CityId", CityId } };
				response = WS.ExecuteWebService1(WS.METHOD_LoadSearchCriteriaOnCityAndModuleName, WS.SOAP_ACTION_LoadSearchCriteriaOnCityAndModuleName, param);
				if (response != null) {
					for (int i = 0; i < response.getPropertyCount(); i++) {
						SoapObject d = (SoapObject) response.getProperty(i);
						// Added once per group, so a response with two groups puts two
						// placeholders into the list.
						PTAXvaluesList.add(new SearchCriteriaEntity("-- Select Search Criteria --", -1));
						for (int j = 0; j < d.getPropertyCount(); j++) {
							SoapObject detail = (SoapObject) d.getProperty(j);
							// Entries with any Allow other than 1 are left out of the spinner.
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
		// Same as GetPTAXSC, appending to WTAXvaluesList.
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
		// Same as GetPTAXSC, appending to UGDvaluesList.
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
		// Same as GetPTAXSC, appending to AIOvaluesList, which Initialize does not clear.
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


	/**
	 * Joins the items with "~" and no separator before the first: [a, b, c] gives "a~b~c", a
	 * one-item list gives the item alone, and an empty list gives "".
	 */
	public String convertToString(ArrayList<String> arrayList) {
		StringBuilder builder = new StringBuilder();
		String prefix = "";

		for (String string : arrayList) {
			builder.append(prefix);
			builder.append(string);
			prefix = "~";
		}
		return builder.toString();
	}

	/**
	 * Splits on "~", the reverse of convertToString for non-empty items: "a~b~c" gives [a, b, c].
	 * An empty string gives a one-element list holding "", not an empty list. Trailing empty
	 * pieces are dropped, so "a~" gives [a]. split takes a regular expression, and "~" has no
	 * special meaning in one.
	 */
	public ArrayList<String> convertToArray(String strArray) {
		ArrayList<String> values = new ArrayList<String>(Arrays.asList(strArray
				.split("~")));
		return values;
	}

	/**
	 * Opens NewHome instead of calling super.onBackPressed(), so Back does not finish this screen;
	 * it stays under NewHome in the back stack.
	 */
	@Override
	public void onBackPressed() {
		Intent myIntent = new Intent(MyNewApplicationHome.this,
				NewHome.class);
		startActivity(myIntent);
	}

	/**
	 * Inflates the screen's options menu; returning true lets it be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_new_application_home, menu);
		return true;
	}

	/**
	 * Fills the property-tax ward spinner. doInBackground prefers the local ward table when its
	 * OASIS_PTAX_WARD status row reads "TRUE" and the table holds wards; otherwise, if online, it
	 * asks GetAllWards with ModuleName "SAS". Either source is prefixed with a "-- Select ward
	 * name --" entry of id -1, the text the search buttons compare against. onPostExecute binds
	 * the list or, when nothing loaded, shows a non-cancelable dialog whose button opens NewHome.
	 */
	private class LoadPTAXWardSpinner extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		SoapObject namesObject = new SoapObject();
		/**
		 * A new task instance is created on every selection, so this list starts empty on each
		 * run.
		 */
		final ArrayList<GriWardEntity> valuesList = new ArrayList<GriWardEntity>();
		String Prm[][] = new String[2][2];

		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Wards are loading.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			boolean dbFLAG = false;

			try {

				DatabaseHelper db = new DatabaseHelper(
						getApplicationContext());
				String Status = db
						.getTABLE_Status_Status_ByTablename("OASIS_PTAX_WARD");

				// A status other than "TRUE", an empty table or an exception leaves dbFLAG false,
				// which sends the load to the web service.
				if (Status.equals("TRUE")) {
					List<GriWardEntity> allwards = db
							.getAllOasisPTaxWardTableList();
					valuesList.clear();
					if (allwards.size() > 0) {
						FLAG = true;
						valuesList.clear();
						valuesList.add(new GriWardEntity(
								"-- Select ward name --", -1));

						for (GriWardEntity n : allwards) {
							GriWardEntity obj = new GriWardEntity(n.wardname,
									n.wardid);
							valuesList.add(obj);
						}
						dbFLAG = true;
						Log.d("Load PTAX Wards", "From DB");
					}
				}

			} catch (Exception e) {
				FLAG = false;
			}

			// When the local path found no wards and the device is offline, FLAG stays false and
			// onPostExecute shows the no-internet dialog.
			if (!dbFLAG) {
				if (!isOnline()) {
					FLAG = false;
				} else {
					// Call the web service
					// Fill the parameters
					Prm[0][0] = "CityId";
					Prm[0][1] = "101";
					Prm[1][0] = "ModuleName";
					Prm[1][1] = "SAS";
					valuesList.clear();

					try {
						result = WS.ExecuteWebServiceForCity(
								WS.METHOD_GetAllWards,
								WS.SOAP_ACTION_GetAllWards, Prm);
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
					}

					if (result != null) {
						FLAG = true;
						valuesList.add(new GriWardEntity(
								"-- Select ward name --", -1));
						for (int i = 0; i < result.getPropertyCount(); i++) {

							// Create a new object for each record
							namesObject = (SoapObject) result.getProperty(i);
							// Each record gives one entry: WardNo becomes the ward's display name
							// and WardId is parsed as its integer id.
							GriWardEntity obj = new GriWardEntity(namesObject
									.getProperty("WardNo").toString(),
									Integer.parseInt(namesObject
											.getProperty("WardId").toString()));

							// Add this object to our list
							valuesList.add(obj);
						}
						Log.d("Load PTAX Wards", "From WS");
					} else {
						FLAG = false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (FLAG) {
				// display the data in the Spinner
				ArrayAdapter<GriWardEntity> dataAdapter = new ArrayAdapter<GriWardEntity>(
						context,
						android.R.layout.simple_spinner_item, valuesList);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SpnPtaxWards.setAdapter(dataAdapter);
			} else {
					// Connectivity is checked again on the UI thread to choose between the
					// no-internet message and the loading-problem message; both buttons lead to
					// NewHome.
					if (!isOnline()) {
						// No internet connection
						android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage(
								"Interenet Service is Not Available, Please Check It...!")
								.setCancelable(false).setPositiveButton(
										"Please Try Again",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
												Intent intent = new Intent(
														context,
														NewHome.class);
												context.startActivity(intent);
											}
										});

						builder.create().show();
					}

					else {
						android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage(
								"Problem in loading Wards.. Contact your administrator..!")
								.setCancelable(false).setPositiveButton(
										"Please Try Again1.",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
												Intent intent = new Intent(
														context,
														NewHome.class);
												context.startActivity(intent);
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
					}

			}
			// Close the progress dialog
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}

		}
	}

	/**
	 * Water-tax version of the ward loader. Its web path asks for ModuleName "WTAX" through
	 * ExecuteWebServiceForCity1 and finds the ward records inside the response's first property.
	 */
	private class LoadWTAXWardSpinner extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		SoapObject namesObject = new SoapObject();
		final ArrayList<GriWardEntity> valuesList = new ArrayList<GriWardEntity>();
		String Prm[][] = new String[2][2];

		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Wards are loading.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			boolean dbFLAG = false;

			try {

				DatabaseHelper db = new DatabaseHelper(
						getApplicationContext());
				String Status = db
						.getTABLE_Status_Status_ByTablename("OASIS_PTAX_WARD");

				// The local path is gated on the same OASIS_PTAX_WARD status row as the
				// property-tax loader but reads the water-tax ward table.
				if (Status.equals("TRUE")) {
					List<GriWardEntity> allwards = db.getAllWTaxWardTableList();
					if (allwards.size() > 0) {
						FLAG = true;
						valuesList.clear();
						valuesList.add(new GriWardEntity(
								"-- Select ward name --", -1));

						for (GriWardEntity n : allwards) {
							GriWardEntity obj = new GriWardEntity(n.wardname,
									n.wardid);
							valuesList.add(obj);
						}
						FLAG = true;
						dbFLAG = true;
						Log.d("Load WTAX Wards", "From DB");
					}
				}

			} catch (Exception e) {
				FLAG = false;
			}

			if (!dbFLAG) {
				if (!isOnline()) {
					FLAG = false;
				} else {
					// Call the web service
					// Fill the parameters
					Prm[0][0] = "CityId";
					Prm[0][1] = "101";
					Prm[1][0] = "ModuleName";
					Prm[1][1] = "WTAX";

					// ExecuteWebServiceForCity1 is called here without the SocketTimeoutException
					// catch the other loaders use around ExecuteWebServiceForCity.
					result = WS.ExecuteWebServiceForCity1(
							WS.METHOD_GetAllWards,
							WS.SOAP_ACTION_GetAllWards, Prm);

					if (result != null) {
						valuesList.clear();
						FLAG = true;
						valuesList.add(new GriWardEntity(
								"-- Select ward name --", -1));

						// The ward records are wrapped in the first property
						namesObject = (SoapObject) result.getProperty(0);

						for (int i = 0; i < namesObject.getPropertyCount(); i++) {
							// Create a new object for each record
							SoapObject nameSpaceobject = (SoapObject) namesObject
									.getProperty(i);
							GriWardEntity obj = new GriWardEntity(
									nameSpaceobject.getProperty("WardNo")
											.toString(),
									Integer.parseInt(nameSpaceobject
											.getProperty("WardId")
											.toString()));

							// Add this object to our list
							valuesList.add(obj);
						}
						Log.d("Load WTAX Wards", "From WS");
					} else {
						FLAG = false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (FLAG) {
				// display the data in the Spinner

				ArrayAdapter<GriWardEntity> dataAdapter = new ArrayAdapter<GriWardEntity>(
						context, android.R.layout.simple_spinner_item,
						valuesList);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SpnWtaxWards.setAdapter(dataAdapter);
			} else {
				if (!isOnline()) {
					// No internet connection
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Interenet Service is Not Available, Please Check It...!")
							.setCancelable(false).setPositiveButton(
									"Please Try Again",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													context,
													NewHome.class);
											context.startActivity(intent);
										}
									});

					builder.create().show();
				}

				else {
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Problem in loading Wards.. Contact your administrator..!")
							.setCancelable(false).setPositiveButton(
									"Please Try Again2.",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													context,
													NewHome.class);
											context.startActivity(intent);
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}


			}
			// Close the progress dialog
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}

		}
	}

	/**
	 * UGD version of the ward loader. Its web path asks for ModuleName "UGD", and records are read
	 * directly from the response's top level.
	 */
	private class LoadUGDWardSpinner extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		SoapObject namesObject = new SoapObject();
		final ArrayList<GriWardEntity> valuesList = new ArrayList<GriWardEntity>();
		String Prm[][] = new String[2][2];

		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Wards are loading.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			boolean dbFLAG = false;

			try {

				DatabaseHelper db = new DatabaseHelper(
						getApplicationContext());
				// The local UGD ward table is used whenever it has rows, with no status row check.
				List<GriWardEntity> allwards = db.getAllUGDWardTableList();
				if (allwards.size() > 0) {
					FLAG = true;
					valuesList.add(new GriWardEntity(
							"-- Select ward name --", -1));

					for (GriWardEntity n : allwards) {
						GriWardEntity obj = new GriWardEntity(n.wardname,
								n.wardid);
						valuesList.add(obj);
					}
					dbFLAG = true;
					Log.d("Load UGD Wards", "From DB");
				}

			} catch (Exception e) {
				FLAG = false;
			}

			if (!dbFLAG) {
				if (!isOnline()) {
					FLAG = false;
				} else {
					// Call the web service
					// Fill the parameters
					Prm[0][0] = "CityId";
					Prm[0][1] = "101";
					Prm[1][0] = "ModuleName";
					Prm[1][1] = "UGD";

					try {
						result = WS.ExecuteWebServiceForCity(
								WS.METHOD_GetAllWards,
								WS.SOAP_ACTION_GetAllWards, Prm);
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
					}

					if (result != null) {
						FLAG = true;
						valuesList.add(new GriWardEntity(
								"-- Select ward name --", -1));
						for (int i = 0; i < result.getPropertyCount(); i++) {

							// Create a new object for each record
							namesObject = (SoapObject) result.getProperty(i);
							GriWardEntity obj = new GriWardEntity(namesObject
									.getProperty("WardNo").toString(),
									Integer.parseInt(namesObject
											.getProperty("WardId").toString()));

							// Add this object to our list
							valuesList.add(obj);
						}
						Log.d("Load UGD Wards", "From WS");
					} else {
						FLAG = false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (FLAG) {
				// display the data in the Spinner
				ArrayAdapter<GriWardEntity> dataAdapter = new ArrayAdapter<GriWardEntity>(
						context, android.R.layout.simple_spinner_item,
						valuesList);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SpnUGDWards.setAdapter(dataAdapter);

			} else {

				if (!isOnline()) {
					// No internet connection
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Interenet Service is Not Available, Please Check It...!")
							.setCancelable(false).setPositiveButton(
									"Please Try Again",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													context,
													NewHome.class);
											context.startActivity(intent);
										}
									});

					builder.create().show();
				}

				else {
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Problem in loading Wards.. Contact your administrator..!")
							.setCancelable(false).setPositiveButton(
									"Please Try Again3.",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													context,
													NewHome.class);
											context.startActivity(intent);
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}

			}
			// Close the progress dialog
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}

		}
	}

	/**
	 * All-in-one version of the ward loader. It asks the web service for ModuleName "SAS" as the
	 * property-tax loader does, matching the property-tax URL the all-in-one search uses.
	 */
	private class LoadAIOWardSpinner extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		SoapObject namesObject = new SoapObject();
		final ArrayList<GriWardEntity> valuesList = new ArrayList<GriWardEntity>();
		String Prm[][] = new String[2][2];

		@Override
		protected void onPreExecute() {
			Pdialog.setMessage("Wards are loading.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			boolean dbFLAG = false;

			try {

				DatabaseHelper db = new DatabaseHelper(
						getApplicationContext());
				// Reads the same local ward table as the property-tax loader, but without checking
				// its status row.
				List<GriWardEntity> allwards = db
						.getAllOasisPTaxWardTableList();
				if (allwards.size() > 0) {
					FLAG = true;
					valuesList
							.add(new GriWardEntity("-- Select ward name --", -1));

					for (GriWardEntity n : allwards) {
						GriWardEntity obj = new GriWardEntity(n.wardname,
								n.wardid);
						valuesList.add(obj);
					}
					dbFLAG = true;
					Log.d("Load AIO Wards", "From DB");
				}

			} catch (Exception e) {
				FLAG = false;
			}

			if (!dbFLAG) {
				if (!isOnline()) {
					FLAG = false;
				} else {
					// Call the web service
					// Fill the parameters
					Prm[0][0] = "CityId";
					Prm[0][1] = "101";
					Prm[1][0] = "ModuleName";
					Prm[1][1] = "SAS";

					try {
						result = WS.ExecuteWebServiceForCity(
								WS.METHOD_GetAllWards,
								WS.SOAP_ACTION_GetAllWards, Prm);
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
					}

					if (result != null) {
						FLAG = true;
						valuesList.add(new GriWardEntity(
								"-- Select ward name --", -1));
						for (int i = 0; i < result.getPropertyCount(); i++) {

							// Create a new object for each record
							namesObject = (SoapObject) result.getProperty(i);
							GriWardEntity obj = new GriWardEntity(namesObject
									.getProperty("WardNo").toString(),
									Integer.parseInt(namesObject
											.getProperty("WardId").toString()));

							// Add this object to our list
							valuesList.add(obj);
						}
						Log.d("Load AIO Wards", "From WS");
					} else {
						FLAG = false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (FLAG) {
				// display the data in the Spinner
				ArrayAdapter<GriWardEntity> dataAdapter = new ArrayAdapter<GriWardEntity>(
						context,
						android.R.layout.simple_spinner_item, valuesList);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SpnAIOWards.setAdapter(dataAdapter);
			} else {

				if (!isOnline()) {
					// No internet connection
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Interenet Service is Not Available, Please Check It...!")
							.setCancelable(false).setPositiveButton(
									"Please Try Again",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													context,
													NewHome.class);
											context.startActivity(intent);
										}
									});

					builder.create().show();
				}

				else {
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Problem in loading Wards.. Contact your administrator..!")
							.setCancelable(false).setPositiveButton(
									"Please Try Again4.",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent(
													context,
													NewHome.class);
											context.startActivity(intent);
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}

			}
			// Close the progress dialog
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
		}
	}

	
	/**
	 * Looks up an inward application by number through GetInwardDetailsByInwardNo. A non-null
	 * result goes to SendResult, which still checks whether it has any properties. A null result
	 * shows a not-found dialog followed by a toast. runOnUiThread runs its Runnable at once
	 * because onPostExecute is already on the UI thread.
	 */
	private class SearchIASById extends AsyncTask<String, Void, Void> {
		String InwardId1="";
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();
		
		SearchIASById(String InwardId) {
			this.InwardId1=InwardId;
		}

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Each row is a name/value pair: [i][0] is the SOAP
			// parameter name and [i][1] its value.
			String[][] arrayparams = new String[1][2];
			arrayparams[0][0] = "InwardNo";
			arrayparams[0][1] = InwardId1;
			resultDisp=WS.ExecuteWebServiceForCity1(
					WS.METHOD_GetInwardDetailsByInwardNo, WS.SOAP_ACTION_GetInwardDetailsByInwardNo,
					arrayparams);
			if(resultDisp!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				// SendResult opens InwardHome or shows an empty-result toast.
				SendResult(resultDisp);
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setMessage("Entered Tap does't Exists..!");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
				// Shown in addition to the dialog above.
				Toast.makeText(getApplicationContext(), "Tap not found.. Try Again...!", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * UGD lookup by PID through GetWTAXUGDBillDetailsByPID with UserId "1". On a timeout,
	 * resultDisp keeps its initial empty SoapObject, whose property count is 0, so the not-found
	 * dialog appears. A match opens UGDHomeNewActivity with the returned SeqNo.
	 */
	private class UGDPID extends AsyncTask<String, Void, Void> {
		String PID="";
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();
		
		UGDPID(String PID) {
			this.PID=PID;
		}

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[][] arrayparams = new String[2][2];
			arrayparams[0][0] = "PID";
			arrayparams[0][1] = PID;
			arrayparams[1][0] = "UserId";
			arrayparams[1][1] = "1";
			try {
				resultDisp=WS.ExecuteWebServiceForCity(
						WS.METHOD_GetWTAXUGDBillDetailsByPID, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByPID,
						arrayparams);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			}
			// Here the task counts a non-empty result as found unless its SeqNo is exactly "0".
			// The other tasks only test for null.
			if(resultDisp!=null && resultDisp.getPropertyCount()>0 && !resultDisp.getProperty("SeqNo").toString().equals("0"))
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				Intent SendTo = new Intent(getApplicationContext(),
						UGDHomeNewActivity.class);
				SendTo.putExtra("SEQNO",resultDisp.getProperty("SeqNo").toString());
				SendTo.putExtra("From","MyNewApp");
				startActivity(SendTo);
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setMessage("Entered PID is not Exists..!");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
				
			}
		}
	}
	/**
	 * Water-tax lookup by PID through the same service as UGDPID. A timeout sets the result to
	 * null and shows the "not Exists" dialog. Any result is read as an integer SeqNo: a value
	 * above 0 opens WTAXHomeNewActivity, while "0" or a negative value shows the not-mapped
	 * dialog.
	 */
	private class WTAXPID extends AsyncTask<String, Void, Void> {
		String PID="";
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();
		
		WTAXPID(String PID) {
			this.PID=PID;
		}

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[][] arrayparams = new String[2][2];
			arrayparams[0][0] = "PID";
			arrayparams[0][1] = PID;
			arrayparams[1][0] = "UserId";
			arrayparams[1][1] = "1";
			try {
				resultDisp=WS.ExecuteWebServiceForCity(
						WS.METHOD_GetWTAXUGDBillDetailsByPID, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByPID,
						arrayparams);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				resultDisp = null;
			}
			if(resultDisp!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				// SeqNo "1532", for example, opens the water-tax details; "0" gives the not-mapped
				// message.
				if(Integer.parseInt(resultDisp.getProperty("SeqNo").toString())>0)
				{
					Intent SendTo = new Intent(getApplicationContext(),
							WTAXHomeNewActivity.class);
					SendTo.putExtra("SEQNO",resultDisp.getProperty("SeqNo").toString());
					SendTo.putExtra("From","MyNewApp");
					startActivity(SendTo);
				}
				else
				{
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							   builder.setTitle("Data Not Found");
							   builder.setMessage("Entered PID is not mapped with WTAX Details..!");
							   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
							       public void onClick(DialogInterface dialog, int which) {
							       }
							   });
							
							   builder.show();
						}
					});
				}
			
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setMessage("Entered PID is not Exists..!");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
				
			}
		}
	}

	/**
	 * Task the UGD search button runs for UGD No. The ward's text, the typed UGD number sent as
	 * TapNo, a fixed CityId and ModuleName "UGD" go to GetWTAXUGDBillDetailsByWardNameAndTapNo. A
	 * timeout sets the result to null and shows the not-found dialog; a result opens
	 * UGDHomeNewActivity with its SeqNo.
	 */
	private class UGDbyUGDNoFunction extends AsyncTask<String, Void, Void> {

		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[][] arrayparams = new String[4][2];
			arrayparams[0][0] = "CityId";
			arrayparams[0][1] = "101";
			arrayparams[1][0] = "WardName";
			arrayparams[1][1] = SpnUGDWards.getSelectedItem().toString();
			arrayparams[2][0] = "TapNo";
			// The spinner and the input are read on the background thread when the task runs.
			arrayparams[2][1] = EdUgd.getText().toString();
			arrayparams[3][0] = "ModuleName";
			arrayparams[3][1] = "UGD";
			try {
				resultDisp=WS.ExecuteWebServiceForCity(
						WS.METHOD_GetWTAXUGDBillDetailsByWardNameAndTapNo, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByWardNameAndTapNo,
						arrayparams);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				resultDisp = null;
			}
			if(resultDisp!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				Intent SendTo = new Intent(getApplicationContext(),
						UGDHomeNewActivity.class);
				SendTo.putExtra("SEQNO",resultDisp.getProperty("SeqNo").toString());
				SendTo.putExtra("From","MyNewApp");
				startActivity(SendTo);
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
				
			}
		}
	}
	/**
	 * Water-tax lookup by ward and tap. The ward's displayed text and the typed tap number go to
	 * GetWTAXUGDBillDetailsByWardNameAndTapNo with UserId "1". A result opens WTAXHomeNewActivity
	 * with its SeqNo; a null or timed-out call shows the not-found dialog.
	 */
	private class WTAXWardAndTapNo extends AsyncTask<String, Void, Void> {

		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[][] arrayparams = new String[3][2];
			arrayparams[0][0] = "WardName";
			arrayparams[0][1] = SpnWtaxWards.getSelectedItem().toString();
			arrayparams[1][0] = "TapNo";
			arrayparams[1][1] = EdWtax.getText().toString();
			arrayparams[2][0] = "UserId";
			arrayparams[2][1] = "1";
			try {
				resultDisp=WS.ExecuteWebServiceForCity(
						WS.METHOD_GetWTAXUGDBillDetailsByWardNameAndTapNo, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByWardNameAndTapNo,
						arrayparams);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				resultDisp = null;
			}
			if(resultDisp!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				Intent SendTo = new Intent(getApplicationContext(),
						WTAXHomeNewActivity.class);
				SendTo.putExtra("SEQNO",resultDisp.getProperty("SeqNo").toString());
				SendTo.putExtra("From","MyNewApp");
				startActivity(SendTo);
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setMessage("Entered Tap does't Exists..!");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
				
			}
		}
	}
	/**
	 * Water-tax lookup by consumer number through GetByWardNameAndRefNo. A result opens
	 * WTAXHomeNewActivity with its SeqNo; a null or timed-out call shows the consumer not-found
	 * dialog.
	 */
	private class WTAXConsumerNo extends AsyncTask<String, Void, Void> {
		
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();
		
		/**
		 * The argument is not stored; doInBackground reads the number from EdWtax and the ward
		 * from SpnWtaxWards when it runs.
		 */
		WTAXConsumerNo(String ConsumerNo) {
		}

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[][] arrayparams = new String[3][2];
			arrayparams[0][0] = "WardName";
			arrayparams[0][1] = SpnWtaxWards.getSelectedItem().toString();
			arrayparams[1][0] = "RefNo";
			arrayparams[1][1] = EdWtax.getText().toString();
			arrayparams[2][0] = "UserId";
			arrayparams[2][1] = "1";
			try {
				resultDisp=WS.ExecuteWebServiceForCity(
						WS.METHOD_GetByWardNameAndRefNo, WS.SOAP_ACTION_GetByWardNameAndRefNo,
						arrayparams);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				resultDisp = null;
			}
			if(resultDisp!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				Intent SendTo = new Intent(getApplicationContext(),
						WTAXHomeNewActivity.class);
				SendTo.putExtra("SEQNO",resultDisp.getProperty("SeqNo").toString());
				SendTo.putExtra("From","MyNewApp");
				startActivity(SendTo);
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setMessage("Entered Consumer is not Exists..!");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
			}
		}
	}
	/**
	 * Water-tax lookup by tap number alone. WardName is sent as "-1", and the tap number comes
	 * from the constructor. Not found shows both a dialog and a toast.
	 */
	private class WTAXByTapNo extends AsyncTask<String, Void, Void> {
		String TapNo="";
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();
		
		WTAXByTapNo(String TapNo) {
			this.TapNo= TapNo;
		}

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[][] arrayparams = new String[3][2];
			arrayparams[0][0] = "WardName";
			arrayparams[0][1] = "-1";
			arrayparams[1][0] = "TapNo";
			arrayparams[1][1] = TapNo;
			arrayparams[2][0] = "UserId";
			arrayparams[2][1] = "1";
			try {
				resultDisp=WS.ExecuteWebServiceForCity(
						WS.METHOD_GetWTAXUGDBillDetailsByWardNameAndTapNo, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByWardNameAndTapNo,
						arrayparams);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				resultDisp = null;
			}
			if(resultDisp!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				Intent SendTo = new Intent(getApplicationContext(),
						WTAXHomeNewActivity.class);
				SendTo.putExtra("SEQNO",resultDisp.getProperty("SeqNo").toString());
				SendTo.putExtra("From","MyNewApp");
				startActivity(SendTo);
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setMessage("Entered Tap does't Exists..!");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
				Toast.makeText(getApplicationContext(), "Tap not found.. Try Again...!", Toast.LENGTH_LONG).show();
			}
		}
	}


    /**
     * Water-tax lookup by sequence number through GetWTAXUGDBillDetailsBySeqNo with UserId "1".
     * Not found shows a dialog and then a toast.
     */
    private class SearchWTAXSeqNoTask extends AsyncTask<String, Void, Void> {

        private final ProgressDialog Pdialog = new ProgressDialog(
                MyNewApplicationHome.this.context);
        boolean FLAG = false;
        SoapObject result = new SoapObject();
        String[][] Prm = new String[2][2];

        String SeqNo = "";

        SearchWTAXSeqNoTask(String SeqNoTemp) {
            SeqNo = SeqNoTemp;
        }

        @Override
        protected void onPreExecute() {
            this.Pdialog.setTitle("Please wait...");
            this.Pdialog.setMessage("Searching......");
            this.Pdialog.setCanceledOnTouchOutside(false);
            this.Pdialog.show();

        }

        @Override
        protected Void doInBackground(String... arg0) {
            Prm[0][0] = "SeqNo";
            Prm[0][1] = SeqNo;
            Prm[1][0] = "UserId";
            Prm[1][1] = "1";

            // Only a null result leads to the not-found branch. A caught timeout sets result to
            // null, so it leads there too.
            try {
                result = WS.ExecuteWebServiceForCity(WS.METHOD_GetWTAXUGDBillDetailsBySeqNo, WS.SOAP_ACTION_GetWtaxBillBySeqNo, Prm);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                result = null;
            }

            if (null != result) {
                FLAG = true;

            } else {
                FLAG = false;

            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }

            if (FLAG) {
                Intent intent = new Intent(getApplicationContext(), WTAXHomeNewActivity.class);
                // The detail screen receives the SeqNo the service returned, not the typed one.
                intent.putExtra("SEQNO", result.getProperty("SeqNo").toString());
                intent.putExtra("From", "MyNewApp");
                startActivity(intent);
            } else {
                MyNewApplicationHome.this.runOnUiThread(new Runnable() {

                    public void run() {
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                        alertbox.setTitle("Data Not Found");
                        alertbox.setMessage("Entered Sequence number is not Exists..!");
                        alertbox.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        });

                        alertbox.show();
                    }
                });
                Toast toast1 = Toast.makeText(getApplicationContext(), "Sequence number not found.. Try Again...!", Toast.LENGTH_LONG);
                toast1.show();
            }
        }
    }


    /**
     * All-in-one lookup by PID. Text carries the criterion name, not the PID. A non-null result is
     * handed to AllInOneFunction, which reads the per-entry error codes; only a null result or a
     * timeout shows this task's own not-found dialog.
     */
    private class SearchAIOByID extends AsyncTask<String, Void, Boolean> {

        private final ProgressDialog Pdialog = new ProgressDialog(
                MyNewApplicationHome.this.context);
        boolean FLAG = false;
        SoapObject result = new SoapObject();

        String Text = "";

        SearchAIOByID(String text) {
            Text = text;
        }

        @Override
        protected void onPreExecute() {
            this.Pdialog.setTitle("Please wait...");
            this.Pdialog.setMessage("Searching......");
            this.Pdialog.setCanceledOnTouchOutside(false);
            this.Pdialog.show();

        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            // The PID is read from EdAIO when the task runs, on the background thread.
            String[][] Prms = {{"PID", EdAIO.getText().toString()}};
            try {
                result = WS.ExecuteWebServiceForCity(WS.METHOD_Get_PTAX_WTAX_UGD_ByPID, WS.SOAP_ACTION_Get_PTAX_WTAX_UGD_ByPID, Prms);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                result = null;
            }


            if (null != result) {
                FLAG = true;

            } else {
                FLAG = false;

            }
            return FLAG;
        }

        @Override
        protected void onPostExecute(final Boolean Save) {
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }

            if (Save) {

                // AllInOneFunction decides between dialogs and opening AllInOneHOME for each
                // entry.
                AllInOneFunction(Text, result);

            } else {
                MyNewApplicationHome.this.runOnUiThread(new Runnable() {

                    public void run() {
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                        alertbox.setTitle("Data Not Found");
                        alertbox.setMessage("Entered " + Text + " is not Exists..!");
                        alertbox.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        });

                        alertbox.show();
                    }
                });
            }
        }
    }


    /**
     * All-in-one lookup by ward and assessment number through
     * Get_PTAX_WTAX_UGD_ByWardAndAssessmentNo. Results go to AllInOneFunction, which checks each
     * entry's returned PID and error code.
     */
    private class SearchAIOByAssessmentNo extends AsyncTask<String, Void, Boolean> {

        private final ProgressDialog Pdialog = new ProgressDialog(
                MyNewApplicationHome.this.context);
        boolean FLAG = false;
        SoapObject result = new SoapObject();

        String Text = "";
        String wardid = "-1", OldAssessNo = "", NewAssessNo = "";

        SearchAIOByAssessmentNo(String text) {
            Text = text;
        }

        @Override
        protected void onPreExecute() {
            this.Pdialog.setTitle("Please wait...");
            this.Pdialog.setMessage("Searching......");
            this.Pdialog.setCanceledOnTouchOutside(false);
            this.Pdialog.show();

        }

        @Override
        protected Boolean doInBackground(String... arg0) {

            // Only the assessment field matching Text is filled, the other staying empty. Any
            // other criterion name leaves wardid "-1" and both numbers empty.
            if (Text.equals("Old Assessment No.")) {
                wardid = String.valueOf(((GriWardEntity) SpnAIOWards.getSelectedItem()).wardid);
                OldAssessNo = EdAIO.getText().toString();
            } else {
                if (Text.equals("New Assessment No.")) {
                    // The ward id sent is the wardid of the selected spinner item.
                    wardid = String.valueOf(((GriWardEntity) SpnAIOWards.getSelectedItem()).wardid);
                    NewAssessNo = EdAIO.getText().toString();
                }
            }

            // The three pairs are always sent, whichever criterion was chosen.
            String[][] Prms = {{"WardId", wardid}, {"OldAssessmentNo", OldAssessNo}, {"NewAssessmentNo", NewAssessNo}};
            try {
                result = WS.ExecuteWebServiceForCity(WS.METHOD_Get_PTAX_WTAX_UGD_ByWardAndAssessmentNo, WS.SOAP_ACTION_Get_PTAX_WTAX_UGD_ByWardAndAssessmentNo, Prms);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                result = null;
            }

            if (null != result) {
                FLAG = true;

            } else {
                FLAG = false;

            }
            return FLAG;
        }

        @Override
        protected void onPostExecute(final Boolean Save) {
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }

            if (Save) {
                AllInOneFunction(Text, result);
            } else {
                MyNewApplicationHome.this.runOnUiThread(new Runnable() {

                    public void run() {
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                        alertbox.setTitle("Data Not Found");
                        alertbox.setMessage("Entered " + Text + " is not Exists..!");
                        alertbox.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        });

                        alertbox.show();
                    }
                });
            }
        }
    }

    /**
     * Reveals the sections named in the module string and fills their criteria spinners.
     */
    private class DisplayGriedview extends AsyncTask<String, Void, Boolean> {

        private final ProgressDialog Pdialog = new ProgressDialog(
                MyNewApplicationHome.this.context);
        boolean FLAG = false;

        // comma separated module names assigned to the city
        String replaced = "";

        DisplayGriedview(String Ar) {
            this.replaced = Ar;
        }

        @Override
        protected void onPreExecute() {
            this.Pdialog.setTitle("Please wait...");
            this.Pdialog.setMessage("Loading......");
            this.Pdialog.setCanceledOnTouchOutside(false);
            this.Pdialog.show();

        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            // The only check is that the string is not the literal text "null"; an empty string
            // passes.
            if (!replaced.equals("null")) {
                FLAG = true;

            } else {
                FLAG = false;

            }
            return FLAG;
        }

        @Override
        protected void onPostExecute(final Boolean unused) {
            // The body runs only while this task's progress dialog is still showing. It is shown
            // in onPreExecute and dismissed at the end of this block.
            if (Pdialog.isShowing()) {
                if (unused) {
                    // Names are trimmed before matching. PROPERTY TAX and WATER CHARGE are matched
                    // ignoring case, while UGD CHARGE, INWARD APP. STATUS and ALL IN ONE must
                    // match case exactly. A name listed twice is handled twice, and on the web
                    // path the second pass appends another set of criteria to the same list.
                    String words[] = replaced.split(",");
                    for (int i = 0; i < words.length; i++) {
                        if (words[i].trim().equalsIgnoreCase("PROPERTY TAX")) {
                            btnPTAX.setVisibility(View.VISIBLE);
                            // VISIBLE then GONE leaves the panel collapsed; the button's accordion
                            // handler opens it later.
                            panelPTAX.setVisibility(View.VISIBLE);
                            panelPTAX.setVisibility(View.GONE);
                            // search criteria come from the local DB if present, otherwise from the web service
                            boolean isSuccess = false;
                            DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                            String Status = db.getTABLE_Status_Status_ByTablename("OPS_SEARCH_CRITERIA");
                            if (Status.equals("TRUE")) {
                                List<SearchCriteriaEntity> SearchCriteriaList = db.getAllSearchCriteriaListByModuleName("PROPERTY TAX");
                                if (SearchCriteriaList.size() > 0) {
                                    ArrayAdapter<SearchCriteriaEntity> dataAdapter = new ArrayAdapter<SearchCriteriaEntity>
                                            (context, android.R.layout.simple_spinner_item, SearchCriteriaList);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    SpnPtaxSearchCriteria.setAdapter(dataAdapter);
                                    Log.d("Load PROPERTY TAX ", "Search Criterie From DB");
                                    isSuccess = true;
                                }
                            }
                            // The fallback returns the shared PTAXvaluesList, which holds one
                            // placeholder for each group the service returned.
                            if (!isSuccess) {
                                ArrayList<SearchCriteriaEntity> SearchCriteriaList = GetPTAXSC("PROPERTY TAX");
                                ArrayAdapter<SearchCriteriaEntity> DFSearchAIOBySearchCriteriaataAdapter = new ArrayAdapter<SearchCriteriaEntity>
                                        (context, android.R.layout.simple_spinner_item, SearchCriteriaList);
                                DFSearchAIOBySearchCriteriaataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                Log.d("Load PROPERTY TAX", "Search Criterie From WS");
                                SpnPtaxSearchCriteria.setAdapter(DFSearchAIOBySearchCriteriaataAdapter);
                            }
                        } else if (words[i].trim().equalsIgnoreCase("WATER CHARGE")) {
                            btnWTAX.setVisibility(View.VISIBLE);
                            panelWTAX.setVisibility(View.VISIBLE);
                            panelWTAX.setVisibility(View.GONE);
                            boolean isSuccess = false;
                            DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                            String Status = db.getTABLE_Status_Status_ByTablename("OPS_SEARCH_CRITERIA");
                            if (Status.equals("TRUE")) {
                                List<SearchCriteriaEntity> SearchCriteriaList = db.getAllSearchCriteriaListByModuleName("WATER CHARGE");
                                if (SearchCriteriaList.size() > 0) {
                                    ArrayAdapter<SearchCriteriaEntity> dataAdapter = new ArrayAdapter<SearchCriteriaEntity>
                                            (context, android.R.layout.simple_spinner_item, SearchCriteriaList);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    SpnWtaxSearchCriteria.setAdapter(dataAdapter);
                                    Log.d("Load WATER CHARGE", "Search Criteria From DB");
                                    isSuccess = true;
                                }
                            }
                            if (!isSuccess) {
                                ArrayList<SearchCriteriaEntity> SearchCriteriaList = GetWTAXSC("WATER CHARGE");
                                ArrayAdapter<SearchCriteriaEntity> DFSearchAIOBySearchCriteriaataAdapter = new ArrayAdapter<SearchCriteriaEntity>
                                        (context, android.R.layout.simple_spinner_item, SearchCriteriaList);
                                DFSearchAIOBySearchCriteriaataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                Log.d("Load WATER CHARGE", "Search Criteria From WS");
                                SpnWtaxSearchCriteria.setAdapter(DFSearchAIOBySearchCriteriaataAdapter);
                            }
                        } else if (words[i].trim().equals("UGD CHARGE")) {
                            btnUGD.setVisibility(View.VISIBLE);
                            panelUGD.setVisibility(View.VISIBLE);
                            panelUGD.setVisibility(View.GONE);
                            boolean isSuccess = false;
                            DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                            String Status = db.getTABLE_Status_Status_ByTablename("OPS_SEARCH_CRITERIA");
                            if (Status.equals("TRUE")) {
                                List<SearchCriteriaEntity> SearchCriteriaList = db.getAllSearchCriteriaListByModuleName("UGD CHARGE");
                                if (SearchCriteriaList.size() > 0) {
                                    ArrayAdapter<SearchCriteriaEntity> dataAdapter = new ArrayAdapter<SearchCriteriaEntity>
                                            (context, android.R.layout.simple_spinner_item, SearchCriteriaList);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    SpnUGDSearchCriteria.setAdapter(dataAdapter);
                                    Log.d("Load UGD CHARGE", "Search Criteria From DB");
                                    isSuccess = true;
                                }
                            }
                            if (!isSuccess) {
                                ArrayList<SearchCriteriaEntity> SearchCriteriaList = GetUGDSC("UGD CHARGE");
                                ArrayAdapter<SearchCriteriaEntity> DFSearchAIOBySearchCriteriaataAdapter = new ArrayAdapter<SearchCriteriaEntity>
                                        (context, android.R.layout.simple_spinner_item, SearchCriteriaList);
                                DFSearchAIOBySearchCriteriaataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                Log.d("Load UGD CHARGE", "Search Criteria From WS");
                                SpnUGDSearchCriteria.setAdapter(DFSearchAIOBySearchCriteriaataAdapter);
                            }
                        } else if (words[i].trim().equals("INWARD APP. STATUS")) {
                            // The inward section has no criteria spinner, so only its button is
                            // revealed.
                            btnIAS.setVisibility(View.VISIBLE);
                            panelIAS.setVisibility(View.VISIBLE);
                            panelIAS.setVisibility(View.GONE);
                        } else if (words[i].trim().equals("ALL IN ONE")) {
                            btnAIO.setVisibility(View.VISIBLE);
                            panelAIO.setVisibility(View.VISIBLE);
                            panelAIO.setVisibility(View.GONE);
                            boolean isSuccess = false;
                            DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                            String Status = db.getTABLE_Status_Status_ByTablename("OPS_SEARCH_CRITERIA");
                            if (Status.equals("TRUE")) {
                                List<SearchCriteriaEntity> SearchCriteriaList = db.getAllSearchCriteriaListByModuleName("ALL IN ONE");
                                if (SearchCriteriaList.size() > 0) {
                                    ArrayAdapter<SearchCriteriaEntity> dataAdapter = new ArrayAdapter<SearchCriteriaEntity>
                                            (context, android.R.layout.simple_spinner_item, SearchCriteriaList);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    SpnAIOSearchCriteria.setAdapter(dataAdapter);
                                    Log.d("Load ALL IN ONE", "Search Criteria From DB");
                                    isSuccess = true;
                                }
                            }
                            if (!isSuccess) {
                                ArrayList<SearchCriteriaEntity> SearchCriteriaList = GetAIOSC("ALL IN ONE");
                                ArrayAdapter<SearchCriteriaEntity> DFSearchAIOBySearchCriteriaataAdapter = new ArrayAdapter<SearchCriteriaEntity>
                                        (context, android.R.layout.simple_spinner_item, SearchCriteriaList);
                                DFSearchAIOBySearchCriteriaataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                Log.d("Load ALL IN ONE", "Search Criteria From WS");
                                SpnAIOSearchCriteria.setAdapter(DFSearchAIOBySearchCriteriaataAdapter);
                            }
                        }
                    }
                } else {
                    // Reached only when the module string is exactly "null". A dialog reports that
                    // no modules are assigned, and a toast follows.
                    MyNewApplicationHome.this.runOnUiThread(new Runnable() {

                        public void run() {

                            AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                            alertbox.setTitle("Modules Not Assigned to this city");
                            alertbox.setPositiveButton("OK.",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface arg0, int arg1) {

                                        }

                                    });
                            alertbox.show();
                        }
                    });
                    Toast toast1 = Toast.makeText(getApplicationContext(), "Sequence number not found.. Try Again...!", Toast.LENGTH_LONG);
                    toast1.show();
                }
                // Dismissed after all sections are set up, including any web calls made above.
                Pdialog.dismiss();
            }


        }
    }


}

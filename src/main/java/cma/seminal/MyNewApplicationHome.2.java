package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen with five collapsible module sections, each a header button over a panel. Tapping a
 * header toggles its own panel and closes the other four. Each section's search button reads its
 * criterion spinner and edit text, then starts the matching lookup.
 */
public class MyNewApplicationHome extends Activity {

	/**
	 * Dialog builders inside the anonymous listeners use this field, because there "this" is the
	 * listener and not the activity.
	 */
	private Context context = this;
	/**
	 * KIOSK.SetURL is called on the class, so one base URL is shared by every request. Each search
	 * sets it to its own module's URL just before the call, and whichever SetURL ran last wins.
	 */
	KIOSK WS = new KIOSK();

	/**
	 * Stays empty when no user detail row exists, and is passed as-is to the module request in
	 * that case.
	 */
	String CityId = "";

	Button btnPTAX, btnWTAX, btnUGD, btnIAS, btnAIO;
	View panelPTAX, panelWTAX, panelUGD, panelIAS, panelAIO;
	Spinner SpnPtaxSearchCriteria, SpnWtaxSearchCriteria,
			SpnUGDSearchCriteria, SpnAIOSearchCriteria;
	/**
	 * Each holds the last criterion picked in its section and is null until that spinner first
	 * reports a selection. The search buttons compare these names with equals().
	 */
	String PTAXSCNAME = null, WTAXSCNAME = null, UGDSCNAME = null, AIOSCNAME;
	EditText EdPtax, EdWtax, EdUgd, EdIAS, EdAIO;
	Button BtnPtaxSearch, BtnWtaxSearch, BtnUGDSearch, BtnIASSearch,
			BtnAIOSearch;
	
	Spinner SpnPtaxWards, SpnWtaxWards, SpnUGDWards, SpnAIOWards;
	
	String OthersCityURL, PTAXCityURL, IOURL, WTAXCityURL, UGDCityURL;

	PopUpClass PUC = new PopUpClass(this);
	String ModuleInString = "";
	
	/**
	 * Only the property-tax ward spinner writes this, and it keeps the last ward picked even after
	 * the criterion changes.
	 */
	String WardId = "";
	String replaced = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_new_application_home);
		// Any exception during setup lands in the outer catch at the end, which shows the message
		// and the retry popup. Listeners attached before the failure stay attached.
		try {

			DatabaseHelper DB = new DatabaseHelper(this
					.getApplicationContext());
			UserDetailEntity ee = DB.getUSER_DETAIL();
			// The stored user detail supplies the city id and one base URL per module. If it is
			// missing, the dialog cannot be dismissed except by OK, which wipes all local data and
			// opens mobile-number login. show() does not block, so the rest of onCreate still
			// runs, with CityId empty and every URL null.
			if (ee != null) {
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
														cma.seminal.LogInUsingMobileNo.class);
												context.startActivity(appInfo);
											}});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}

			// Runs before the listener setup below, which dereferences the criterion spinners,
			// ward spinners, edit texts and search buttons. None of those fields is assigned
			// earlier in this method.
			Initialize();
			
			btnPTAX = (Button) findViewById(R.id.btnPTAX);
			btnWTAX = (Button) findViewById(R.id.btnWTAX);
			btnUGD = (Button) findViewById(R.id.btnUGD);
			btnIAS = (Button) findViewById(R.id.btnIAS);
			btnAIO = (Button) findViewById(R.id.btnAIO);
			
			// All module buttons and panels start hidden. Nothing in this method makes a header
			// button visible again.
			btnPTAX.setVisibility(View.GONE);
			btnWTAX.setVisibility(View.GONE);
			btnUGD.setVisibility(View.GONE);
			btnIAS.setVisibility(View.GONE);
			btnAIO.setVisibility(View.GONE);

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

			try {
				
				// Both strings are rebuilt from scratch, so a second pass cannot append to an
				// earlier module list.
				ModuleInString = "";
				replaced = "";
				
				DatabaseHelper db = new DatabaseHelper(getApplicationContext());
				// Only the exact upper-case value "TRUE" enables the local path. A null status
				// makes equals() throw, and the catch below treats that like an empty table.
				String trueORfalse = db.getTABLE_Status_Status_ByTablename("OPS_MODULES");								
				if(trueORfalse.equals("TRUE")){					
					List<OpsModuleEntity> OpsModuleEntitylist = db.getAllOpsModulesListByMode(0);
					// An empty local table leaves flag false, so the modules come from the web
					// service instead.
					if(OpsModuleEntitylist.size() > 0){
					Log.d("Load PTAX Modules","From DB");
					for(OpsModuleEntity OME:OpsModuleEntitylist)
					{
						// Each name is followed by a comma, so modules A and B give "A,B," with a
						// trailing comma.
						ModuleInString = ModuleInString + OME.ModuleName.toString() + ",";
						replaced = replaced + OME.ModuleName.toString() + ",";
					}
					Log.d("Load Sub Modules","From DB");	
					new DisplayGriedview(replaced).execute();
					flag = true;
					}
				}
				
			} catch (Exception e) {
				// Any failure while reading the local table falls back to the web service.
				flag = false;
			}			
				
			if(flag == false){
				// When offline, only the popup is shown. No module list is loaded, so the sections
				// stay hidden.
				if (!isOnline()) {
					PUC.InternetServiceNotAvailbale();
				} else {
					ArrayList<String> listInString = WS.LoadModules(CityId);					
					if (listInString.toString() == "[]") {
						Log.d("Load PTAX Modules","From WS");
						ModuleInString = WS.LoadModules(CityId).toString();
						// Stripping the brackets from the list's toString() gives names separated
						// by comma and space. For example, [A, B] becomes "A, B", with no trailing
						// comma, unlike the local-table format.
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
			// Accordion behaviour: the tapped section flips between open (group_up arrow) and
			// closed (group_down arrow), and every other section is forced closed with a down
			// arrow. The arrow goes in the right-hand compound drawable slot.
			btnPTAX.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// Looked up by id on each tap; this is the same view held in panelPTAX.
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

			// Choosing the placeholder hides the input and search button. Any real criterion shows
			// them, sets the hint to "Enter <criterion>" and clears earlier text.
			SpnPtaxSearchCriteria
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int pos, long id) {
					try {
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
						if (PTAXSCNAME.equals("PID")) {
							// setFilters replaces the whole filter array, and no branch here
							// clears it. The 8-character limit therefore stays on the field when a
							// later choice sets no filter, for example switching from PID to Name.
							EdPtax.setInputType(InputType.TYPE_CLASS_NUMBER);
							EdPtax.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
							SpnPtaxWards.setVisibility(View.GONE);
						} 
						else if(PTAXSCNAME.equals("Old Assessment No.") || PTAXSCNAME.equals("New Assessment No.") || PTAXSCNAME.equals("Property No.") || PTAXSCNAME.equals("Name")){
							SpnPtaxWards.setVisibility(View.VISIBLE);
							EdPtax.setInputType(InputType.TYPE_CLASS_TEXT);
							KIOSK.SetURL(PTAXCityURL);
							new LoadPTAXWardSpinner().execute();
						}
						else{
							SpnPtaxWards.setVisibility(View.GONE);							
						}
					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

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
								// The first block sets the keyboard type, and the second block
								// overrides it to plain text for ward-based criteria. Consumer No.
								// takes the 8-character numeric filter from the first block and
								// keeps that limit after switching to text input.
								if (WTAXSCNAME.equals("Property No.")
										|| WTAXSCNAME.equals("Name")
										|| WTAXSCNAME.equals("Tap No.")
										|| WTAXSCNAME.equals("Ward & Tap No.")) {
									EdWtax.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
								}
								else{
									EdWtax.setInputType(InputType.TYPE_CLASS_NUMBER);
									EdWtax.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
								}
								
								// Ward-based water-tax criteria reload the ward spinner from the
								// water-tax URL on every selection.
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
									// characters, Mobile No. allows 10 and PID allows 8. No filter
									// is set for the other criteria, so an earlier limit stays.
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
									
									// UGD No. and Consumer No. get the numeric filter above, then
									// switch to text input here while keeping the 8-character
									// limit.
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
							// PID sets a numeric keyboard without a length filter, unlike PID in
							// the other sections.
							if(AIOSCNAME.equals("PID")){
								EdAIO.setInputType(InputType.TYPE_CLASS_NUMBER);
							}
							
							// Only the two assessment numbers are ward-based here. Their wards are
							// loaded from the property-tax URL, not a separate one.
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
							
			// Only this ward spinner has a selection listener in this method. The water-tax, UGD
			// and combined ward spinners are read only through getSelectedItem() when searching.
			SpnPtaxWards.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
											@Override
											public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
												GriWardEntity GWEntity = (GriWardEntity) parent.getItemAtPosition(pos);
												WardId = String.valueOf(GWEntity.wardid);
											}

											public void onNothingSelected(AdapterView<?> parent) {
											}
							});
	
			// Checks run in order, and only the first failing one is reported: criterion chosen,
			// text entered, ward chosen for ward-based criteria, value not "0", device online.
			// Only when all pass does AllPTAXFunction run.
			BtnPtaxSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						KIOSK.SetURL(PTAXCityURL);
						// Placeholder and ward checks use the selected item's toString(), while
						// the selection listener reads SearchName directly.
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
			
			// Every failed check returns early except the "0" check. There the dialog is shown and
			// the dispatch below still runs, but each branch rechecks for an empty or "0" value,
			// so no search starts.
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

						// Dispatch is by criterion name. A criterion not listed here passes the
						// checks but starts no search.
						if (SearchCriteriaName.equals("Sequence No.")) {
							String seqno = EdWtax.getText().toString();
							if (seqno.length() > 0 && !(seqno.equals("0"))) 
							{								
								if (!isOnline()) {
									PUC.InternetServiceNotAvailbale();
								} 
								else {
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
									// Property No. and Name share one search, which receives the
									// criterion name to tell them apart.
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
									// No argument is passed here; this branch only checks that the
									// text is non-empty and not "0".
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

					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}
			});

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

						// UGD dispatch. Only Property No./Name, Tap No. and PID recheck the text
						// here; the other branches rely on the checks above.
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
								// The empty case was already rejected above with a return, so this
								// else is only reached if that check changes.
								if (EdUgd.getText().toString().length() > 0) {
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

					} catch (Exception e) {
						PUC.PleaseTryAgain();
					}
				}
			});
			
			// The inward id field accepts digits only. Non-empty is the only check before
			// searching, so "0" is sent as entered.
			EdIAS.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			BtnIASSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
                        // Inward searches use their own base URL, set before each request like the
                        // other sections.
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
			
			BtnAIOSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
                        // The combined section reuses the property-tax base URL.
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

						// PID searches by id and every other criterion by assessment number. Both
						// tasks receive the criterion name, not the entered text.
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
			// The toast shows the exception message with a fixed "5" prefix, followed by the
			// generic retry popup.
			Toast.makeText(getApplicationContext(), "5" + e.getMessage(),
					Toast.LENGTH_LONG).show();
			PUC.PleaseTryAgain();
		}
	}

}

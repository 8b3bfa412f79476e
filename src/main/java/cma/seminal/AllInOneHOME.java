/*
 * Shows one property's dues from three sources for the ID passed in the intent extra "PID":
 * property tax, water taps and UGD connections, each read from SOAP replies. The stored user row
 * is read first, Initialize sets "-" placeholders, and the tag button's visibility is set from
 * locally tagged properties. Display then runs, only when a network is connected. Display makes
 * two service calls and hands each returned record to ShowData through the shared fields result1,
 * result2, result3 and SUB_PTAX_Basics_Details. ShowData fills the labels, appends table rows and
 * leaves the water and UGD totals in WNetPay and UNetPay for Display's checks. Initialize must run
 * before Display, because ShowData writes into the views it looks up and the request uses the pid
 * it reads.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Holds view references, the latest service replies and per-section strings as instance fields, so
 * the methods below share state instead of passing it as arguments.
 */
public class AllInOneHOME extends Activity {

	public String BDMACADDR = "";
	public String username = "";
	public String userID = "";
	public String BillDueDate = "";
	public String cd = "";
	/**
	 * Declared before p, so p is built with this activity as its context when the fields are
	 * initialised in order.
	 */
	final Context context = this;
	RelativeLayout TagThisProperty;

	Button BtnBack,BtnMenu;

	/**
	 * Client for the service calls; onCreate sets its URL statically before Display uses it.
	 */
	KIOSK WS = new KIOSK();
	/**
	 * Whole reply of the combined call; each child holds a PTAX, WTAX1 and UGD1 section, which
	 * Display copies into result1, result2 and result3 one record at a time.
	 */
	SoapObject result = new SoapObject();
	SoapObject result1 = new SoapObject();
	SoapObject result2 = new SoapObject();
	SoapObject result3 = new SoapObject();
	/**
	 * Reply of the second call; SUB_PTAX_Basics_Details holds its GetSASTaxStatusDetailsResult
	 * child, the source of the owner, mobile, address and area labels.
	 */
	SoapObject PTAX_Basics_Details = new SoapObject();
	SoapObject SUB_PTAX_Basics_Details = new SoapObject();
	/**
	 * pid comes from the intent extra in Initialize and is both the request parameter and the key
	 * compared with tagged properties.
	 */
	String pid = "", IOURL, Title, WTAXCityURL, PTAXCityURL, UGDCityURL,OthersCityURL;
	TextView txtOwnerNameEng, txtOwnerName, txtPID, txtOldA, txtNewA,
			txtOccupierName, txtMob, txtAdd, txtTotalSite, txtTotalBuiltUp,
			txtWardNo, txtPropertyNo;
	TextView txtVWardID, txtVPID,txtVNAN,txtVOAN,txtVGISPID;

	TextView txtVBPTAX, txtVBCess, txtVBPenalty, txtVBSWMCess, txtVCPTAX,
			txtVCCess, txtVCPenalty, txtVCSWMCess, txtVPTtot;
	TextView txtVWTapNo,txtVWTapSize, txtVWTapUsage, txtVWArrears, txtVWInterest,
			txtVWPenalty, txtVWCurDMD, txtVWTot,txtVWnotaps;
	TextView txtVUTapNo, txtVUTapUsage, txtVUArrears, txtVUInterest,
			txtVUPenalty, txtVUCurDMD, txtVUTot,txtVWSeqNo,txtVUSeqNo,txtVUnotaps;
	TextView GrandTotal,Name;
	int PrintType = 1;
	int Font_Size = 1;
	TextView ugdseqnotv,ugdtapnotv,ugdtapusagetv;

	String lat = "", lng = "";
	PopUpClass p = new PopUpClass(context);

	TextView tapnotv, tapsizetv, tapusagetv, seqnotv;
	ArrayList<String> items = new ArrayList<String>();

	/**
	 * tl and tlugd are the water and UGD tables; tr and trugd always point at the row last built
	 * for them.
	 */
	TableLayout tl,tlugd;
	TableRow tr,trugd;

	Button btnHome, btnPrint;
	/**
	 * Fields of the last mapped tap of each section; UNetPay and WNetPay instead hold the running
	 * total, which Display and the grand total parse as integers.
	 */
	String USeqNo,UTapNo,UArtrears,UInterest,UPenalty,UcurDMD,UUsage,UTapSize,UNetPay;
String WSeqNo,WTapNo,WArtrears,WInterest,WPenalty,WcurDMD,WUsage,WTapSize,WNetPay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before setContentView adds
		// content, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_all_in_one_home);
		try {
	        final DatabaseHelper db = new DatabaseHelper(getApplicationContext()); // Initializing Database
			// The stored user row supplies the display name, registration ID, mobile number for
			// tagging and the per-module city URLs.
			final UserDetailEntity user = db.getUSER_DETAIL();
			// When no user row exists, onCreate stops after the dialog below.
			if (user != null) {
				username = user.FullName;
				userID = String.valueOf(user.RegistrationID);
				WTAXCityURL = user.WURL;
				PTAXCityURL = user.PURL;
				UGDCityURL = user.UURL;
				
			}
			else {
				// ---If No Data In Local Storage then Show This Alert---\\
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
				// Not cancellable, so OK is the only way out: it deletes all local data and opens
				// TaxDetailsHomeNewActivity.
				alertDialogBuilder
						.setMessage(
								"Interenet Service is Not Available, Please Check It...!")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
									dialog.cancel();
										DatabaseHelper db = new DatabaseHelper(getApplicationContext());
										db.deleteAllData();
										Intent Search = new Intent(context,TaxDetailsHomeNewActivity.class);
										context.startActivity(Search);
									}
								});
				alertDialogBuilder.create().show();
				return;
			}
			// Runs before the tag loop because Initialize reads pid, which the loop compares
			// against.
			Initialize();
			TagThisProperty= (RelativeLayout) findViewById(R.id.tags);
			List<TaggedPropertyEntity> taggedproperties = db.getAllTAGGED_PROPERTIESTableList();
			// Each row sets the visibility, and only a matching "ALL IN ONE" PID row stops the
			// loop, so a match hides the button wherever it sits. For rows [other module, matching
			// PID], the button is set VISIBLE and then GONE before the break. With no rows, the
			// layout's own visibility stands.
			for(TaggedPropertyEntity cn : taggedproperties) {
				if(cn.Module.equalsIgnoreCase("ALL IN ONE")) {
					if(cn.Key.equalsIgnoreCase("PID") && cn.Value.equalsIgnoreCase(pid)){
						TagThisProperty.setVisibility(View.GONE);
						break;
					}
					else {
						TagThisProperty.setVisibility(View.VISIBLE);
					}
				}
				else {
					TagThisProperty.setVisibility(View.VISIBLE);
				}
			}
			// Saves the values on screen, so a tag made before ShowData ran stores "-" in Value,
			// Name and PropertyNo. The new row is marked with SyncStatus "0".
			TagThisProperty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TaggedPropertyEntity TPSE = new TaggedPropertyEntity();
					TPSE.MobileNo = user.MOBILENO;
					TPSE.Module = "ALL IN ONE";
					TPSE.Key ="PID";
					TPSE.Value = txtPID.getText().toString();
					TPSE.Name = txtOwnerNameEng.getText().toString();
					TPSE.PropertyNo = txtPropertyNo.getText().toString();
					TPSE.SyncStatus = "0";
					// A return of -1 leaves the button shown, so the user can tap it again.
					if(db.insertTAGGED_PROPERTIESTable(TPSE) != -1) {
						TagThisProperty.setVisibility(View.GONE);
					}
				}
			});
			// Offline, nothing is fetched and the "-" placeholders from Initialize stay on screen.
			if (isOnline() == false) {
				p.InternetServiceNotAvailbale();
			} else {
				// Display's calls run on the UI thread, where the platform's default policy throws
				// for network access, so that policy is lifted for this thread first.
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
				// The service URL is set statically on KIOSK before Display makes its calls.
				// PTAXCityURL comes from the stored user row read above.
				KIOSK.SetURL(PTAXCityURL);
				Display();
			}
			// These listeners are attached only after the steps above finish; an exception earlier
			// jumps to the catch and leaves both buttons without handlers.
			BtnBack = (Button)findViewById(R.id.ImgBtnBackAIO);
			BtnMenu = (Button)findViewById(R.id.ImgBtnHomeAIO);
			BtnBack.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Navigates forward with a new intent and does not finish this activity.
					Intent IntSettingPage = new Intent(context, TaxDetailsHomeNewActivity.class);
					startActivity(IntSettingPage);
				}
			});

			BtnMenu.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent IntSettingPage = new Intent(context, NewHome.class);
					startActivity(IntSettingPage);
				}
			});
		}
		catch (Exception e) {
			// Such as a reply that did not come: the user is told instead of left with "-".
			p.PleaseTryAgain();
		}
	}

	/**
	 * getActiveNetworkInfo gives null when there is no default network, so true needs both a
	 * network and a connected state.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Maps layout IDs to fields and resets every value label to "-", so labels the replies never
	 * reach keep a visible placeholder.
	 */
	public void Initialize() {
		txtOwnerNameEng = (TextView) findViewById(R.id.textView2);
		txtOwnerName = (TextView) findViewById(R.id.textView4);
		txtPID = (TextView) findViewById(R.id.textView6);
		txtWardNo = (TextView) findViewById(R.id.textView8);
		txtPropertyNo = (TextView) findViewById(R.id.textView10);
		txtOldA = (TextView) findViewById(R.id.textView12);
		txtNewA = (TextView) findViewById(R.id.textView38);
		txtOccupierName = (TextView) findViewById(R.id.textView73);
		txtMob = (TextView) findViewById(R.id.textView75);
		txtAdd = (TextView) findViewById(R.id.textView77);
		txtTotalSite = (TextView) findViewById(R.id.textView86);
		txtTotalBuiltUp = (TextView) findViewById(R.id.textView88);

		txtVBPTAX = (TextView) findViewById(R.id.textView24);
		txtVBCess = (TextView) findViewById(R.id.textView25);
		txtVBPenalty = (TextView) findViewById(R.id.textView26);
		txtVBSWMCess = (TextView) findViewById(R.id.textView27);
		txtVCPTAX = (TextView) findViewById(R.id.textView28);
		txtVCCess = (TextView) findViewById(R.id.textView30);
		txtVCPenalty = (TextView) findViewById(R.id.textView31);
		txtVCSWMCess = (TextView) findViewById(R.id.textView32);
		txtVPTtot = (TextView) findViewById(R.id.textView33);

		// --- Table Layout Intilaization for W Tables ---

		tl = (TableLayout) findViewById(R.id.wtaxtable);
		// --- Table Layout Intilaization for UGD Tables ---

		tlugd = (TableLayout) findViewById(R.id.ugdtable);


		// Tap-count and total labels for water; ShowData fills them from sums over the WTAX1 rows.
		txtVWnotaps = (TextView) findViewById(R.id.textView491);
		txtVWArrears = (TextView) findViewById(R.id.textView49);
		txtVWInterest = (TextView) findViewById(R.id.textView50);
		txtVWPenalty = (TextView) findViewById(R.id.textView51);
		txtVWCurDMD = (TextView) findViewById(R.id.textView52);
		txtVWTot = (TextView) findViewById(R.id.textView53);


		// The UGD labels mirror the water ones and are filled from the UGD1 rows.
		txtVUnotaps = (TextView) findViewById(R.id.textView492);
		txtVUArrears = (TextView) findViewById(R.id.textView66);
		txtVUInterest = (TextView) findViewById(R.id.textView67);
		txtVUPenalty = (TextView) findViewById(R.id.textView68);
		txtVUCurDMD = (TextView) findViewById(R.id.textView69);
		txtVUTot = (TextView) findViewById(R.id.textView70);

		GrandTotal = (TextView) findViewById(R.id.textView72);



		// Gives null when the extra is absent, and that null is then sent as the PID parameter.
		pid = getIntent().getStringExtra("PID");

		txtOwnerNameEng.setText("-");
		txtOwnerName.setText("-");
		txtPID.setText("-");
		txtWardNo.setText("-");
		txtPropertyNo.setText("-");
		txtOldA.setText("-");
		txtNewA.setText("-");
		txtOccupierName.setText("-");
		txtMob.setText("-");
		txtAdd.setText("-");
		txtTotalSite.setText("-");
		txtTotalBuiltUp.setText("-");
		txtVBPTAX.setText("-");
		txtVBCess.setText("-");
		txtVBPenalty.setText("-");
		txtVBSWMCess.setText("-");
		txtVCPTAX.setText("-");
		txtVCCess.setText("-");
		txtVCPenalty.setText("-");
		txtVCSWMCess.setText("-");
		txtVPTtot.setText("-");
		txtVWArrears.setText("-");
		txtVWInterest.setText("-");
		txtVWPenalty.setText("-");
		txtVWCurDMD.setText("-");
		txtVWTot.setText("-");
		txtVUArrears.setText("-");
		txtVUInterest.setText("-");
		txtVUPenalty.setText("-");
		txtVUCurDMD.setText("-");
		txtVUTot.setText("-");
		GrandTotal.setText("-");

	}

	public void Display() {
		// Each inner pair is a parameter name and its value; both calls send only PID.
		String[][] params = new String[1][2];
		params[0][0] = "PID";
		params[0][1] = pid;

		try {
			// On a socket timeout the trace is printed and result keeps its earlier value, the
			// empty SoapObject from field initialisation, so the loop below finds no properties.
			result = WS.ExecuteWebServiceForCity(
					WS.METHOD_Get_PTAX_WTAX_UGD_ByPID,
					WS.SOAP_ACTION_Get_PTAX_WTAX_UGD_ByPID, params);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		}
		
		String[][] params1 = new String[1][2];

		params1[0][0] = "PID";
		params1[0][1] = pid;
		
		// This call is outside the try above, so its failures go up to onCreate's catch.
		PTAX_Basics_Details = WS.ExecuteWebServiceForCity1(
				WS.METHOD_GetSASTaxStatusDetails,
				WS.SOAP_ACTION_GetSASTaxStatusDetails, params1);

		// Unwrapped before the loop because ShowData reads owner details from this child for every
		// record.
		SUB_PTAX_Basics_Details = (SoapObject) PTAX_Basics_Details
				.getProperty("GetSASTaxStatusDetailsResult");
		
		if (result != null) {
			// result1, result2 and result3 are overwritten on each pass, so ShowData always sees
			// the current record, while the table rows it adds accumulate across passes.
			for (int i = 0; i < result.getPropertyCount(); i++) {
				SoapObject obj = (SoapObject) result.getProperty(i);

				result1 = (SoapObject) obj
						.getProperty("PTAX");

				result2 = (SoapObject) obj
						.getProperty("WTAX1");

				result3 = (SoapObject) obj
						.getProperty("UGD1");
				
				
				
				// "StreetNF" skips ShowData for this record, queues a dialog on the UI thread and
				// starts TaxDetailsHomeNewActivity with CLEAR_TOP and an EXIT flag.
				if (((result1.getProperty("ErrMsg").toString()).equalsIgnoreCase("StreetNF"))) {
					runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder abd = new AlertDialog.Builder(context);
							abd.setTitle("Data Not Found");
							abd.setMessage("Street Id Not Mapped");

							abd.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {



								}
							});
							abd.show();
						}
					});
					Intent item = new Intent(getApplicationContext(), TaxDetailsHomeNewActivity.class);
					item.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					item.putExtra("EXIT", true);
					startActivity(item);
				} else {

					// Must run before the checks below, because ShowData sets UNetPay and WNetPay,
					// which they parse.
					ShowData();

					if ((result1.getProperty("ErrMsg").toString()).equalsIgnoreCase("NORMAL")) {

						// The "all paid" dialog needs all three totals at or below zero. UGD "0",
						// water "0" and property "0" show it; if any of them is 120, no dialog
						// appears.
						if ((Integer.parseInt(UNetPay) <= 0) && (Integer.parseInt(WNetPay) <= 0) && (Integer.parseInt(result1.getProperty("Total_Amount").toString()) <= 0)) {

							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									context);

							alertDialogBuilder
									.setMessage(
											"All years tax paid by the consumer!")
									.setCancelable(false)
									.setPositiveButton("Continue",
											new DialogInterface.OnClickListener() {
												public void onClick(
														final DialogInterface dialog,
														final int id) {
											dialog.cancel();
										}
									});
							final AlertDialog alertDialog = alertDialogBuilder
									.create();
							alertDialog.show();

						}

					}
					else if ((result1.getProperty("ErrMsg").toString()).equalsIgnoreCase("SASNF")){



						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								context);

						alertDialogBuilder
								.setMessage(
										"Tax Has Not Paid Till Now.")
								.setCancelable(false)
								.setPositiveButton("Continue",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													final int id) {
										dialog.cancel();



									}
								});
						final AlertDialog alertDialog = alertDialogBuilder
								.create();
						alertDialog.show();
					}

				}

			}
		}
	}

	/**
	 * Fills the property labels, then the water and UGD tables and totals, then the grand total.
	 * Any exception, such as a non-integer amount like "12.50" reaching parseInt, ends the method
	 * with a toast and leaves the labels not yet reached as they were.
	 */
	public void ShowData(){

		try {
			if((result1) != null) {

				txtOwnerNameEng.setText(SUB_PTAX_Basics_Details.getProperty("OwnerFirstNameEng").toString());
				txtPID.setText(SUB_PTAX_Basics_Details.getProperty("PID").toString());
				txtWardNo.setText(result1.getProperty("WardNo").toString());
				txtPropertyNo.setText(result1.getProperty("PropertyNo").toString());
				txtOldA.setText(result1.getProperty("OldAssessmentNo").toString());
				txtNewA.setText(result1.getProperty("NewAssessmentNo").toString());
				// A value whose text is anyType{} is shown as "-"; the same test guards the
				// address and occupier name below.
				if(!SUB_PTAX_Basics_Details.getProperty("MobileNo").toString().trim()
						.equalsIgnoreCase("anyType{}")) {
					txtMob.setText(SUB_PTAX_Basics_Details.getProperty("MobileNo").toString());
				} else {
					txtMob.setText("-");
				}
				if(!SUB_PTAX_Basics_Details.getProperty("Address").toString().trim()
						.equalsIgnoreCase("anyType{}")) {
					txtAdd.setText(SUB_PTAX_Basics_Details.getProperty("Address").toString());
				} else {
					txtAdd.setText("-");
				}
				if ((SUB_PTAX_Basics_Details.getProperty("OccupierFirstName")
						.toString()).equalsIgnoreCase("anytype{}")) {
					txtOccupierName.setText("-");
				} else {
					txtOccupierName.setText(SUB_PTAX_Basics_Details.getProperty("OccupierFirstName").toString());
				}
				// The area and owner-name fields are shown as received, without the anyType{}
				// test.
				txtTotalBuiltUp.setText(SUB_PTAX_Basics_Details.getProperty("TotalAreaBuilt").toString());
				txtTotalSite.setText(SUB_PTAX_Basics_Details.getProperty("TotalArea").toString());
				txtOwnerName.setText(SUB_PTAX_Basics_Details.getProperty("OwnerFName").toString());

				String OldAssessmentNo = (result1
						.getProperty("OldAssessmentNo").toString());
				String NewAssessmentNo = (result1.getProperty("NewAssessmentNo").toString());
				String len = (result1.getProperty("Name").toString());

				if (OldAssessmentNo.equalsIgnoreCase("anytype{}"))
					OldAssessmentNo = "-";
				if (NewAssessmentNo.equalsIgnoreCase("anytype{}"))
					NewAssessmentNo = "-";
				if (len.equalsIgnoreCase("anytype{}"))
					len = "-";

				// Balance and current amounts are shown as the raw reply text, not parsed, so
				// decimals here do not throw.
				txtVBPTAX.setText(result1.getProperty("Bal_PTAX_Amount").toString());
				txtVBCess.setText(result1.getProperty("Bal_Cess_Amount").toString());
				txtVBPenalty.setText(result1.getProperty("Bal_Penalty_Amount").toString());
				txtVBSWMCess.setText(result1.getProperty("Bal_SWMCess_Amount").toString());

				txtVCPTAX.setText(result1.getProperty("Cur_PTAX_Amount").toString());
				txtVCCess.setText(result1.getProperty("Cur_Cess_Amount").toString());
				txtVCPenalty.setText(result1.getProperty("Cur_Penalty_Amount").toString());
				txtVCSWMCess.setText(result1.getProperty("Cur_SWMCess_Amount").toString());

				txtVPTtot.setText(result1.getProperty("Total_Amount").toString());

			}


			// Each call appends a fresh header and separator pair to tl, so one header set appears
			// per record processed.
			if((result2) != null) {
				addHeaders();
				// Sums are local to this call; the labels are rewritten on every mapped tap and
				// end on the totals.
				int Arrears = 0, Interest = 0, Penalty = 0, CurDMD = 0, totAmount = 0,nofotaps=0;
				for (int j = 0; j < result2.getPropertyCount(); j += 1) {
					SoapObject obj2 = (SoapObject) result2.getProperty(j);

					// SeqNo above zero marks a mapped tap that gets a row; zero or less takes the
					// placeholder branch. A non-numeric SeqNo throws and ends ShowData.
					if(Integer.parseInt(obj2.getProperty("SeqNo").toString())>0){

						tr = new TableRow(this);
						tr.setLayoutParams(new LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT));

						// --- Table Row for Seq No. Get
						seqnotv = new TextView(this);
						seqnotv.setText(obj2.getProperty("SeqNo").toString());
						seqnotv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						seqnotv.setPadding(15, 5, 10, 2);
						tr.addView(seqnotv);

						tapnotv = new TextView(this);
						tapnotv.setText(obj2.getProperty("TapNo").toString());
						tapnotv.setPadding(30, 5, 15, 2);
						tapnotv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						tr.addView(tapnotv);

						tapsizetv = new TextView(this);
						tapsizetv.setText(obj2.getProperty("Size").toString());
						tapsizetv.setPadding(30, 5, 10, 2);
						tapsizetv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						tr.addView(tapsizetv);

						tapusagetv = new TextView(this);
						tapusagetv.setText(obj2.getProperty("Usage").toString());
						tapusagetv.setPadding(20, 5, 10, 2);
						tapusagetv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						tr.addView(tapusagetv);
						// --- Adding in Table --- \\
						tl.addView(tr, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


						// Two taps with TotalAmount 100 and 250 show 100, then 350, and leave
						// WNetPay as "350".
						Arrears += Integer.parseInt(obj2.getProperty("Arrears").toString());
						txtVWArrears.setText(String.valueOf(Arrears));

						Interest += Integer.parseInt(obj2.getProperty("Interest").toString());
						txtVWInterest.setText(String.valueOf(Interest));

						Penalty += Integer.parseInt(obj2.getProperty("Penalty").toString());
						txtVWPenalty.setText(String.valueOf(Penalty));

						CurDMD += Integer.parseInt(obj2.getProperty("CurDMD").toString());
						txtVWCurDMD.setText(String.valueOf(CurDMD));

						totAmount += Integer.parseInt(obj2.getProperty("TotalAmount").toString());
						txtVWTot.setText(String.valueOf(totAmount));

						nofotaps += Integer.parseInt(obj2.getProperty("NoofTaps").toString());
						txtVWnotaps.setText(String.valueOf(nofotaps));


                        // These strings keep only the last mapped tap's fields, while WNetPay
                        // keeps the running total.
                        WSeqNo = obj2.getProperty("SeqNo").toString();
						WTapNo = obj2.getProperty("TapNo").toString();
                        WTapSize = obj2.getProperty("Size").toString();
                        WUsage = obj2.getProperty("Usage").toString();
                        WArtrears = obj2.getProperty("Arrears").toString();
                        WInterest = obj2.getProperty("Interest").toString();
                        WPenalty = obj2.getProperty("Penalty").toString();
                        WcurDMD = obj2.getProperty("CurDMD").toString();
                        WNetPay = String.valueOf(totAmount);

					}
					else{
                        // An unmapped entry overwrites the labels with zeros and sets WNetPay to
                        // "0"; the local sums are not reset, so a later mapped tap continues from
                        // them. For [100, unmapped], the totals end at 0.
                        WSeqNo = "PID NOT MAPPED";
                        WTapNo = "0";
                        WTapSize = "0";
                        WUsage = "-";
                        WArtrears = "0";
                        WInterest = "0";
                        WPenalty = "0";
                        WcurDMD = "0";
                        WNetPay = "0";
                        txtVWArrears.setText(WArtrears);
                        txtVWInterest.setText(WInterest);
                        txtVWPenalty.setText(WPenalty);
                        txtVWCurDMD.setText(WcurDMD);
                        txtVWTot.setText(WNetPay);
                        txtVWnotaps.setText("-");

					}
				}

			}

			// The same scheme as the water block, with three columns and the UGD labels, leaving
			// UNetPay for the grand total.
			if((result3) != null) {
				ugdaddHeaders();
				int Arrears = 0, Interest = 0, Penalty = 0, CurDMD = 0, totAmount = 0,nofotaps=0;
				for (int j = 0; j < result3.getPropertyCount(); j += 1) {
					SoapObject obj3 = (SoapObject) result3.getProperty(j);

					// As with water, SeqNo above zero means a mapped connection that gets a row.
					if(Integer.parseInt(obj3.getProperty("SeqNo").toString())>0){

						trugd = new TableRow(this);
						trugd.setLayoutParams(new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));

						// --- Table Row for Seq No. Get
						ugdseqnotv = new TextView(this);
						ugdseqnotv.setText(obj3.getProperty("SeqNo").toString());
						ugdseqnotv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						ugdseqnotv.setPadding(15, 5, 10, 2);
						trugd.addView(ugdseqnotv);

						ugdtapnotv = new TextView(this);
						ugdtapnotv.setText(obj3.getProperty("TapNo").toString());
						ugdtapnotv.setPadding(30, 5, 15, 2);
						ugdtapnotv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						trugd.addView(ugdtapnotv);

						ugdtapusagetv = new TextView(this);
						ugdtapusagetv.setText(obj3.getProperty("Usage").toString());
						ugdtapusagetv.setPadding(20, 5, 10, 2);
						ugdtapusagetv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						trugd.addView(ugdtapusagetv);
						// --- Adding in Table --- \\
						tlugd.addView(trugd, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


						// Each add is followed by a label update, so after the loop each label
						// holds the sum over mapped connections.
						Arrears += Integer.parseInt(obj3.getProperty("Arrears").toString());
						txtVUArrears.setText(String.valueOf(Arrears));

						Interest += Integer.parseInt(obj3.getProperty("Interest").toString());
						txtVUInterest.setText(String.valueOf(Interest));

						Penalty += Integer.parseInt(obj3.getProperty("Penalty").toString());
						txtVUPenalty.setText(String.valueOf(Penalty));

						CurDMD += Integer.parseInt(obj3.getProperty("CurDMD").toString());
						txtVUCurDMD.setText(String.valueOf(CurDMD));

						totAmount += Integer.parseInt(obj3.getProperty("TotalAmount").toString());
						txtVUTot.setText(String.valueOf(totAmount));

						nofotaps += Integer.parseInt(obj3.getProperty("NoofTaps").toString());
						txtVUnotaps.setText(String.valueOf(nofotaps));

                        USeqNo = obj3.getProperty("SeqNo").toString();
                        UTapNo = obj3.getProperty("TapNo").toString();
					    UUsage = obj3.getProperty("Usage").toString();
						UArtrears = obj3.getProperty("Arrears").toString();
						UInterest = obj3.getProperty("Interest").toString();
						UPenalty = obj3.getProperty("Penalty").toString();
						UcurDMD = obj3.getProperty("CurDMD").toString();
						UNetPay = String.valueOf(totAmount);

					}
					else{
                        // The placeholder branch sets UNetPay to "0" and writes zeros to the UGD
                        // labels.
                        USeqNo = "PID NOT MAPPED";
                        UTapNo = "0";
                        UUsage = "-";
                        UArtrears = "0";
                        UInterest = "0";
                        UPenalty = "0";
                        UcurDMD = "0";
                        UNetPay = "0";
                        txtVUArrears.setText(UArtrears);
                        txtVUInterest.setText(UInterest);
                        txtVUPenalty.setText(UPenalty);
                        txtVUCurDMD.setText(UcurDMD);
                        txtVUTot.setText(UNetPay);
                        txtVUnotaps.setText("-");

					}
				}

			}


			// The sum of the three section totals: UGD "200", water "350" and property "1000" show
			// 1550.
			GrandTotal.setText(String.valueOf(Integer.parseInt(UNetPay) + Integer.parseInt(WNetPay)+Integer.parseInt(result1.getProperty("Total_Amount").toString())));

				}
				catch (Exception err) {
				// Shows the exception text, prefixed "Err-", as a long toast; it is not rethrown,
				// so Display goes on to its ErrMsg checks.
				Toast.makeText(getApplicationContext(), "Err-" + err, Toast.LENGTH_LONG).show();
				}
			}



	/**
	 * Appends a header row and a dashed separator row to the water table. The four columns match
	 * the sequence, tap number, size and usage cells ShowData adds, and the paddings line the
	 * headers up with them.
	 */
	public void addHeaders() {
		tr = new TableRow(this);
		tr.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// --- Table Row for Seq No. Get
		TextView seqno = new TextView(this);
		seqno.setText("Sequence No");
		seqno.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		seqno.setPadding(15, 5, 10, 1);
		tr.addView(seqno);
		TextView tapno = new TextView(this);
		tapno.setText("Tap No");
		tapno.setPadding(25, 5, 10, 1);
		tapno.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tr.addView(tapno);

		TextView tapsize = new TextView(this);
		tapsize.setText("Tap Size");
		tapsize.setPadding(25, 5, 10, 1);
		tapsize.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tr.addView(tapsize);

		TextView tapusage = new TextView(this);
		tapusage.setText("Usage");
		tapusage.setPadding(25, 5, 10, 1);
		tapusage.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tr.addView(tapusage);

		// --- Adding in Table --- \\
		tl.addView(tr, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// tr is replaced here, so after this method it refers to the separator row until ShowData
		// builds data rows.
		tr = new TableRow(this);
		tr.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// --- Separator row below the headers
		TextView t1 = new TextView(this);
		t1.setText("-----------------");
		t1.setPadding(5, 0, 5, 0);
		t1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tr.addView(t1);

		TextView t2 = new TextView(this);
		t2.setText("--------------");
		t2.setPadding(8, 0, 5, 0);
		t2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tr.addView(t2);
		TextView t3 = new TextView(this);
		t3.setText("---------------");
		t3.setPadding(8, 0, 5, 0);
		t3.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tr.addView(t3);

		TextView t4 = new TextView(this);
		t4.setText("--------------");
		t4.setPadding(8, 0, 5, 0);
		t4.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tr.addView(t4);

		// --- Adding in Table --- \\
		tl.addView(tr, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}


	/**
	 * The UGD counterpart of addHeaders, with three columns (sequence, tap number, usage) to match
	 * the rows ShowData adds to tlugd.
	 */
	public void ugdaddHeaders() {
		trugd = new TableRow(this);
		trugd.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// --- Table Row for Seq No. Get
		TextView ugdseqno = new TextView(this);
		ugdseqno.setText("Sequence No");
		ugdseqno.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		ugdseqno.setPadding(15, 5, 10, 1);
		trugd.addView(ugdseqno);
		TextView ugdtapno = new TextView(this);
		ugdtapno.setText("Tap No");
		ugdtapno.setPadding(25, 5, 10, 1);
		ugdtapno.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		trugd.addView(ugdtapno);

		TextView ugdtapusage = new TextView(this);
		ugdtapusage.setText("Usage");
		ugdtapusage.setPadding(25, 5, 10, 1);
		ugdtapusage.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		trugd.addView(ugdtapusage);

		// --- Adding in Table --- \\
		tlugd.addView(trugd, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// trugd now refers to the separator row until ShowData builds UGD rows.
		trugd = new TableRow(this);
		trugd.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// --- Separator row below the headers
		TextView t1 = new TextView(this);
		t1.setText("-----------------");
		t1.setPadding(5, 0, 5, 0);
		t1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		trugd.addView(t1);

		TextView t2 = new TextView(this);
		t2.setText("--------------");
		t2.setPadding(8, 0, 5, 0);
		t2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		trugd.addView(t2);
		TextView t3 = new TextView(this);
		t3.setText("--------------");
		t3.setPadding(8, 0, 5, 0);
		t3.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		trugd.addView(t3);

		// --- Adding in Table --- \\
		tlugd.addView(trugd, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * super is not called, so Back opens TaxDetailsHomeNewActivity and leaves this activity on the
	 * back stack instead of finishing it.
	 */
	@Override
	public void onBackPressed() {
		Intent IntSettingPage = null;

		IntSettingPage = new Intent(context, TaxDetailsHomeNewActivity.class);
		startActivity(IntSettingPage);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.all_in_one_home, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}

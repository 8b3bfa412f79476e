/*
 * Runs a building rent search screen: onCreate reads the city id and per-module service URLs from
 * the local user detail, binds the controls, then loads module names from the OPS_MODULES table or
 * the web service and hands them to DisplayGriedview, which fills the search-criteria spinner when
 * "BUILDING RENT SEARCH" is present. Picking a criterion shows the text box or, for "Building
 * Name", starts a chain of tasks: buildings, then floors for the chosen building, then shops for
 * the chosen floor, each storing its ids and names in activity fields. The search button checks
 * the input and runs searchByAllCreteria, which reads those shared fields to build its request and
 * opens the result screen.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SearchBuildingRent extends Activity {

    /**
     * Public and static, so it belongs to the class rather than one screen; the only write shown
     * sets it to true in AllBRFunction when the PID lookup answers "StreetNF".
     */
    public static boolean StreetFlag;

    /**
     * Map keys for the rows AllBRFunction builds for WTaxGridListData: each *_Head key holds a
     * fixed label and the matching plain key holds its value, while TAG_UIQUENO holds the raw PID
     * of the row.
     */
    public static final String TAG_ANO = "ano";
    public static final String TAG_ANO_Head = "TAG_ANO_Head";
    public static final String TAG_CNO = "cno";
    public static final String TAG_CNO_Head = "TAG_CNO_Head";
    public static final String TAG_NAME = "name";
    public static final String TAG_NAME_Head = "TAG_NAME_Head";
    public static final String TAG_PNO = "pno";
    public static final String TAG_PNO_Head = "TAG_PNO_Head";
    public static final String TAG_TNO = "tno";
    public static final String TAG_TNO_Head = "TAG_TNO_Head";
    public static final String TAG_UIQUENO = "uno";
    public static final String TAG_WNAME = "wno";
    public static final String TAG_WNAME_Head = "TAG_WNAME_Head";

    /* Below Buiding Rent Controls*/
    Spinner SpnBRSearchCriteria, SpnBRBuildings, SpnBRFloors, SpnBRShops;
    EditText EdBR;
    Button BtnBRSearch;
    /**
     * Rows currently bound to the building spinner. ArrayAdapter keeps a reference to the list it
     * is given, so clearing or refilling this list changes what the bound spinner shows; being
     * static, it is shared by every instance of this activity.
     */
    static
    final ArrayList<MatchIDByString> valuesListForBuildings = new ArrayList<MatchIDByString>();
    /**
     * Rows bound to the floor spinner; LoadFloorsSpinner replaces them only in onPostExecute,
     * after a successful request.
     */
    static
    final ArrayList<MatchIDByString> valuesListForFloors = new ArrayList<MatchIDByString>();
    /**
     * Rows bound to the shop spinner; LoadShopsSpinner replaces them only in onPostExecute, after
     * a successful request.
     */
    static
    final ArrayList<MatchIDByString> valuesListForShop = new ArrayList<MatchIDByString>();

    Button BtnBack, BtnMenu, btnBR;

    /**
     * res receives the property search response in AllBRFunction; the inner tasks declare their
     * own result fields, which shadow this one inside them.
     */
    SoapObject result, namesObject, res, resultDisp;
    int count = 0;
    ProgressDialog pd;
    /**
     * CityId stays "" and every URL stays null when no user detail is stored, and the rest of
     * onCreate still runs with those values.
     */
    String CityId = "", ModuleInStringBySharedPre, WTAXCityURL, PTAXCityURL, UGDCityURL, OthersCityURL,IOURL, BRURL;

    View panelBR;

    /**
     * The activity itself as a Context, so the inner tasks and listeners can build dialogs and
     * intents without naming the outer class each time.
     */
    private Context context = this;

    /**
     * Shared helper for every web service call on this screen; the service URL is handed to it
     * through the static KIOSK.SetURL before the building rent calls.
     */
    KIOSK WS = new KIOSK();

    List<String> MODULES1 = new ArrayList<String>();

    /**
     * Filled by GetBRSC and cleared only in Initialize, so a second GetBRSC call without
     * Initialize appends a second placeholder and a second copy of the criteria.
     */
    ArrayList<SearchCriteriaEntity> BRvaluesList = new ArrayList<SearchCriteriaEntity>();
    ArrayList<SearchCriteriaEntity> WTAXvaluesList = new ArrayList<SearchCriteriaEntity>();
    ArrayList<SearchCriteriaEntity> UGDvaluesList = new ArrayList<SearchCriteriaEntity>();
    ArrayList<SearchCriteriaEntity> AIOvaluesList = new ArrayList<SearchCriteriaEntity>();

    /**
     * BRSCNAME is null until the first criterion is selected; the building, floor and shop fields
     * are written by the spinner listeners and read later by the loading and search tasks, so they
     * always reflect the most recent selection.
     */
    String BRSCNAME = null, BuildingName = "", BuildingId = "", FloorId = "", FloorName = "", ShopId = "", ShopName = "";
    PopUpClass PUC = new PopUpClass(this);
    /**
     * replaced holds the module names joined by commas, in the form DisplayGriedview splits.
     */
    String ModuleInString = "", replaced = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_building_rent);
        // The module and search-criteria calls of this screen, here and in DisplayGriedview's
        // onPostExecute, run on the UI thread, where the platform's default policy throws for
        // network access, so that policy is lifted for this thread first.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // Any exception during setup ends here with a toast prefixed "5" and the generic retry
        // message, so listeners registered after the failing step are never attached.
        try {

            // Reads the stored user detail; its city id and URLs feed every later request on this
            // screen.
            DatabaseHelper db = new DatabaseHelper(getApplicationContext());
            UserDetailEntity ude = db.getUSER_DETAIL();
            if (ude != null) {
                CityId = ude.CityID;
                WTAXCityURL = ude.WURL;
                PTAXCityURL = ude.PURL;
                UGDCityURL = ude.UURL;
                OthersCityURL = ude.OURL;
                IOURL = ude.IOURL;
                BRURL = ude.BRURL;
            } else {
                // With no stored user detail the dialog offers one button that wipes all local
                // data and opens LogIn; show does not block, so setup below continues meanwhile.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Internet Service is Not Available, Please Check It...!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        DatabaseHelper DB = new DatabaseHelper(getApplicationContext());
                        DB.deleteAllData();
                        Intent intent = new Intent(context, LogIn.class);
                        context.startActivity(intent);
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

            // Must run before the listeners below are attached, because it assigns the spinner,
            // text box and button fields they use; without it those calls would hit null fields.
            Initialize();

            /* Assign Id's To obj */
            btnBR = (Button) findViewById(R.id.btnBR);
            // The button and panel are shown unconditionally here; DisplayGriedview shows them
            // again when the module list contains the building rent module.
            btnBR.setVisibility(View.VISIBLE);

            /* Assign Id's To obj*/
            panelBR = (View) findViewById(R.id.panelBR);
            findViewById(R.id.panelBR).setVisibility(View.VISIBLE);

            // Places the group_down drawable at the right end of the button, with no drawable on
            // the other three sides.
            Drawable Dright = getBaseContext().getResources().getDrawable(R.drawable.group_down);
            btnBR.setCompoundDrawablesWithIntrinsicBounds(null, null, Dright, null);

            /*Load All Modules*/
            int mflag = 0; //for modules from db
            /*Load Modules*/
            try {

                /*Get All Modules */
                ModuleInString = "";
                replaced = "";
                DatabaseHelper modules = new DatabaseHelper(getApplicationContext());
                // Cached modules are used only when the status text for OPS_MODULES is exactly
                // "TRUE"; this comparison is case-sensitive.
                String OsModulesStatus = modules.getTABLE_Status_Status_ByTablename("OPS_MODULES");
                if (OsModulesStatus.equals("TRUE")) {
                    List<OpsModuleEntity> LM1 = modules.getAllOpsModulesListByMode(0);
                    if (LM1.size() > 0) {
                        Log.d("Load PTAX Modules", "From DB");
                        // Each name gets a trailing comma, so modules A and B give "A,B,";
                        // String.split drops the trailing empty piece, so DisplayGriedview still
                        // sees just A and B.
                        for (OpsModuleEntity POME : LM1) {
                            ModuleInString += POME.ModuleName
                                    .toString() + ",";
                            replaced += POME.ModuleName.toString() + ",";
                        }

                        /*display modules in Griview*/
                        Log.d("Load Sub Modules", "From DB");
                        // The module string is handed to DisplayGriedview and mflag is set to 1 so
                        // the web service fallback below is skipped.
                        new DisplayGriedview(replaced).execute();
                        mflag = 1;
                    } else mflag = 0;
                } else mflag = 0;
            } catch (Exception e) {
                mflag = 0;
            }
                /*Load Modules from WS*/
            if (mflag == 0) {
                // Offline with no cached modules: only the no-internet notice is shown and the
                // criteria spinner stays empty.
                if (isOnline() == false) {
                    PUC.InternetServiceNotAvailbale();
                } else {
                    // ArrayList.toString gives "[A, B]"; stripping the brackets leaves "A, B",
                    // whose spaces DisplayGriedview removes by trimming each piece.
                    ArrayList<String> GetModules = WS.LoadModules(CityId);
                    if (!GetModules.toString().equals("[]"))
                    {
                        Log.d("Load BR Modules", "From WS");

                        ModuleInString = GetModules.toString();
                        replaced = ModuleInString;
                        replaced = replaced.replace("[", "");
                        replaced = replaced.replace("]", "");
                        /*display modules in Griview*/
                        Log.d("Load Sub Modules", "From WS");
                        new DisplayGriedview(replaced).execute();
                    } else {
                        // An empty list ("[]") triggers a second LoadModules call; if that is
                        // empty too, replaced ends up "" and DisplayGriedview finds no module, so
                        // no criteria load.
                        Log.d("Load BR Modules", "From WS");
                        ModuleInString = WS.LoadModules(CityId).toString();
                        replaced = ModuleInString;
                        replaced = replaced.replace("[", "");
                        replaced = replaced.replace("]", "");
                        /*display modules in Griview*/
                        Log.d("Load Sub Modules", "From WS");
                        new DisplayGriedview(replaced).execute();
                    }
                }
            }

            /* BR OnClick Event*/
            btnBR.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("deprecation")
                public void onClick(View v) {
                }
            });

            // Each criterion choice records BRSCNAME, then either hides every input for the
            // placeholder or shows the text box and search button with a fresh hint, empty text
            // and no length limit; the switch then tailors the inputs per criterion.
            SpnBRSearchCriteria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {
                    try {
                        // The criteria adapter holds SearchCriteriaEntity items, from the local
                        // table or from GetBRSC.
                        SearchCriteriaEntity sce = (SearchCriteriaEntity) parent.getItemAtPosition(position);
                        BRSCNAME = String.valueOf(sce.SearchName);

                        // Matches the placeholder row GetBRSC puts at the head of each group of
                        // criteria.
                        if (BRSCNAME.equals("-- Select Search Criteria --")) {
                            EdBR.setHint("");
                            EdBR.setVisibility(View.GONE);
                            BtnBRSearch.setVisibility(View.GONE);
                            SpnBRBuildings.setVisibility(View.GONE);
                            SpnBRFloors.setVisibility(View.GONE);
                            SpnBRShops.setVisibility(View.GONE);
                        } else {
                            EdBR.setVisibility(View.VISIBLE);
                            BtnBRSearch.setVisibility(View.VISIBLE);
                            EdBR.setHint("Enter " + BRSCNAME);
                            EdBR.setText("");
                            // Clearing the filters removes the 8-character limit that a previous
                            // "Sequence No." choice may have left in place.
                            EdBR.setFilters(new InputFilter[]{});
                        }
                        // BRSCNAME comes from String.valueOf, so it is never null here and the
                        // string switch cannot throw for that reason.
                        switch (BRSCNAME) {
                            // Building search uses the spinners instead of typed text, so the text
                            // box is hidden again right after being shown above.
                            case "Building Name": {
                                SpnBRBuildings.setVisibility(View.VISIBLE);
                                EdBR.setHint("");
                                EdBR.setVisibility(View.GONE);
                                EdBR.setInputType(InputType.TYPE_CLASS_TEXT);

                                // The building list is fetched from the building rent URL, which
                                // is handed to KIOSK before the task starts.
                                KIOSK.SetURL(BRURL);
                                new LoadBuildingsSpinner().execute();
                                break;
                            }
                            // Numeric keyboard and at most 8 characters; typing a ninth digit
                            // after "12345678" is rejected by the LengthFilter.
                            case "Sequence No.":
                                EdBR.setInputType(InputType.TYPE_CLASS_NUMBER);
                                SpnBRBuildings.setVisibility(View.GONE);
                                SpnBRFloors.setVisibility(View.GONE);
                                SpnBRShops.setVisibility(View.GONE);
                                EdBR.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                                break;
                            case "Occupier Name":
                                EdBR.setInputType(InputType.TYPE_CLASS_TEXT);
                                SpnBRBuildings.setVisibility(View.GONE);
                                SpnBRFloors.setVisibility(View.GONE);
                                SpnBRShops.setVisibility(View.GONE);
                                break;
                            case "Firm Name":
                                EdBR.setInputType(InputType.TYPE_CLASS_TEXT);
                                SpnBRBuildings.setVisibility(View.GONE);
                                SpnBRFloors.setVisibility(View.GONE);
                                SpnBRShops.setVisibility(View.GONE);
                                break;
                            // Any other name, the placeholder included, hides the three spinners;
                            // for the placeholder the text box and button were already hidden
                            // above.
                            default:
                                SpnBRBuildings.setVisibility(View.GONE);
                                SpnBRFloors.setVisibility(View.GONE);
                                SpnBRShops.setVisibility(View.GONE);
                                break;
                        }
                    } catch (Exception e) {
                        // A failed cast or any other error while switching inputs shows the
                        // generic retry message and leaves the inputs as they were.
                        PUC.PleaseTryAgain();
                    }

                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Binding a new adapter makes the spinner report its first row, the placeholder with
            // id -1, so a floor request is sent with BuildingId "-1"; LoadFloorsSpinner then keeps
            // the floor spinner hidden because BuildingName is the placeholder.
            SpnBRBuildings.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {
                    try {
                        MatchIDByString BUILDING = (MatchIDByString) parent.getItemAtPosition(position);
                        // StringID is turned into text because the floor and shop requests send it
                        // as a string parameter.
                        BuildingId = String.valueOf(BUILDING.StringID);
                        BuildingName = BUILDING.StringItem;
                        // Every selection, including a repeat of the same building, starts a new
                        // floor request.
                        new LoadFloorsSpinner().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // As with buildings, binding the adapter reports the placeholder first, so FloorId
            // becomes "-1"; searchByAllCreteria leaves Floor_Level empty for that value.
            SpnBRFloors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {
                    try {
                        MatchIDByString FLOOR = (MatchIDByString) parent.getItemAtPosition(position);
                        FloorId = String.valueOf(FLOOR.StringID);
                        FloorName = FLOOR.StringItem;

                        // Every floor selection starts a shop request using the BuildingId and
                        // FloorId current at that moment.
                        new LoadShopsSpinner().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Shop selection only records the choice; no request follows until the search button
            // is pressed.
            SpnBRShops.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {
                    try {
                        MatchIDByString SHOPS = (MatchIDByString) parent.getItemAtPosition(position);
                        ShopId = String.valueOf(SHOPS.StringID);
                        ShopName = SHOPS.StringItem;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Checks run in order: no criterion chosen, a missing ward for the four listed
            // criteria, the literal input "0", and being offline; only when none apply does the
            // search task start.
            BtnBRSearch.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("deprecation")
                public void onClick(View v) {
                    try {
                        KIOSK.SetURL(BRURL);
                        // Kept only to name the criterion in the "Please enter valid" message.
                        String SEARCHCRITERIA = SpnBRSearchCriteria.getSelectedItem().toString();
                        if (SpnBRSearchCriteria.getSelectedItem().toString().equalsIgnoreCase("-- Select Search Criteria --")) {
                            Toast.makeText(getApplicationContext(), "Select Search Criteria", Toast.LENGTH_LONG).show();
                        } else if ((BRSCNAME.equals("Old Assessment No.") || BRSCNAME.equals("New Assessment No.") || BRSCNAME.equals("Property No.") || BRSCNAME.equals("Name")) && SpnBRBuildings.getSelectedItem().toString().equalsIgnoreCase("-- Select ward name --")) {
                            Toast.makeText(getApplicationContext(), "Select ward name", Toast.LENGTH_LONG).show();
                        } else if (EdBR.getText().toString().equals("0")) {
                            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                                    context);
                            alertDialog2.setTitle("Data Not Found");
                            alertDialog2.setMessage("Please enter valid " + SEARCHCRITERIA + "..!");
                            alertDialog2.setPositiveButton(
                                    "Search Again OK.",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int which) {
                                        }
                                    });
                            alertDialog2.show();
                        } else if (isOnline() == false) {
                            PUC.InternetServiceNotAvailbale();
                        } else {
                            // The criterion name travels into the task, which decides from it
                            // which text or selection fields to send.
                            new searchByAllCreteria(BRSCNAME).execute();
                        }

                    } catch (Exception e) {
                        PUC.PleaseTryAgain();
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "5" + e.getMessage(), Toast.LENGTH_LONG).show();
            PUC.PleaseTryAgain();
        }
    }

    @Override
    public void onBackPressed() {
        // Opens NewHome instead of the default finish; since super is not called, this activity is
        // not finished here and stays in the back stack.
        Intent it = new Intent(SearchBuildingRent.this, NewHome.class);
        startActivity(it);
    }


    /**
     * True only when an active network exists and reports itself connected; any exception shows
     * the retry message and returns false.
     */
    public boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
            PUC.PleaseTryAgain();
        }
        return false;
    }

    /*Asyn Tasks*/
    private class LoadPTAXWardSpinner extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog Pdialog = new ProgressDialog(context);
        boolean FLAG = false;
        SoapObject result = new SoapObject(), namesObject = new SoapObject();
        String[][] Prm = new String[2][2];

        /**
         * A list owned by this task, so a second run starts from its own empty list.
         */
        final ArrayList<GriWardEntity> valuesList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            Pdialog.setMessage("Wards are loading.. Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Stays 0 when the table is not marked "TRUE", is empty or cannot be read, which sends
            // the task on to the web service.
            int mflag = 0; //for wards from db
                /*Load wards from db*/
            try {

                DatabaseHelper wards = new DatabaseHelper(getApplicationContext());
                String OsModulesStatus = wards.getTABLE_Status_Status_ByTablename("OASIS_PTAX_WARD");
                if (OsModulesStatus.equals("TRUE")) {
                    List<GriWardEntity> wlist = wards.getAllOasisPTaxWardTableList();
                    valuesList.clear();
                    if (wlist.size() > 0) {
                        FLAG = true;
                        valuesList.clear();
                        // Placeholder row with id -1 comes first, so index 0 is never a real ward.
                        valuesList.add(new GriWardEntity("-- Select ward name --", -1));
                        for (GriWardEntity gwe : wlist) {
                            valuesList.add(new GriWardEntity(gwe.wardname, gwe.wardid));
                        }
                        Log.d("Load PTAX Wards", "From DB");
                        mflag = 1;
                    } else mflag = 0;
                } else mflag = 0;
            } catch (Exception e) {
                FLAG = false;
                mflag = 0;
            }
             /*Load form WS*/
            if (mflag == 0) {
                if (!isOnline()) {
                    FLAG = false;
                } else {
                    // The request sends the literal values written here for CityId and ModuleName
                    // rather than the stored CityId.
                    Prm[0][0] = "CityId";
                    Prm[0][1] = "101";
                    Prm[1][0] = "ModuleName";
                    Prm[1][1] = "SAS";
                    valuesList.clear();

                    try {
                        result = WS.ExecuteWebServiceForCity(WS.METHOD_GetAllWards,
                                WS.SOAP_ACTION_GetAllWards, Prm);
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                    }
                    if (result != null) {
                        FLAG = true;
                        valuesList.add(new GriWardEntity("-- Select ward name --", -1));
                        for (int i = 0; i < result.getPropertyCount(); i++) {
                            namesObject = (SoapObject) result.getProperty(i);
                            // WardNo is the shown text and WardId is parsed to an int for the row
                            // id.
                            valuesList.add(new GriWardEntity(namesObject.getProperty("WardNo").toString(), Integer.parseInt(namesObject.getProperty("WardId").toString())));
                        }
                        Log.d("Load PTAX Wards", "From WS");
                    } else {
                        FLAG = false;
                    }
                }
            }

            return null;
        }


        /**
         * Three outcomes: rows bind to the spinner; offline shows a dialog that returns to
         * NewHome; any other failure shows a contact-your-administrator dialog that also returns
         * to NewHome. The progress dialog closes in every case.
         */
        @Override
        protected void onPostExecute(Void result) {

            if (FLAG) {

                ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, valuesList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                SpnBRBuildings.setAdapter(adapter);
            } else if (isOnline() == false) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Interenet Service is Not Available, Please Check It...!").setCancelable(false).setPositiveButton("Please Try Again", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(context, NewHome.class);
                        context.startActivity(intent);
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Problem in loading Wards.. Contact your administrator..!").setCancelable(false).setPositiveButton("Please Try Again1.", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(context, NewHome.class);
                        context.startActivity(intent);
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }
        }
    }
    /**
     * Fetches all building names with no request parameters and binds them, after a placeholder
     * row, to SpnBRBuildings; success binds the spinner, which then chains the floor load through
     * the selection listener.
     */
    private class LoadBuildingsSpinner extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog Pdialog = new ProgressDialog(context);
        boolean FLAG = false;
        SoapObject result = new SoapObject(), namesObject = new SoapObject();
        final ArrayList<GriWardEntity> valuesList = new ArrayList<>();
        String[][] Prm = new String[2][2];

        @Override
        protected void onPreExecute() {
            Pdialog.setMessage("Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (!isOnline()) {
                FLAG = false;
            } else {
                // The shared static list is emptied before new rows are added.
                valuesListForBuildings.clear();
                try {
                    // Any exception here is turned into a null result, which the check below
                    // treats as failure.
                    result = WS.ExecuteWebServiceForCity26(WS.METHOD_GetBuildingNames, WS.SOAP_ACTION_GetBuildingNames);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                // A response whose text is "anyType{}", compared ignoring case, counts as no data,
                // just like a null result.
                if (result != null && !result.toString().equalsIgnoreCase("anyType{}")) {
                    FLAG = true;
                    // Placeholder with id -1 first; real buildings follow in response order with
                    // Building_Id parsed to an int.
                    valuesListForBuildings.add(new MatchIDByString("-- Select building name --", -1));
                    for (int i = 0; i < result.getPropertyCount(); i++) {
                        namesObject = (SoapObject) result.getProperty(i);
                        valuesListForBuildings.add(new MatchIDByString(namesObject.getProperty("Building_Name").toString(), Integer.parseInt(namesObject.getProperty("Building_Id").toString())));
                    }
                    Log.d("Load PTAX Wards", "From WS");
                } else {
                    FLAG = false;
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            // Same three outcomes as the ward loader: bind on success, else the offline or
            // administrator dialog, both leading back to NewHome.
            if (FLAG) {
                ArrayAdapter adapter = new ArrayAdapter<MatchIDByString>(context, android.R.layout.simple_spinner_item, valuesListForBuildings);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                SpnBRBuildings.setAdapter(adapter);
            } else if (isOnline() == false) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Interenet Service is Not Available, Please Check It...!").setCancelable(false).setPositiveButton("Please Try Again", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(context, NewHome.class);
                        context.startActivity(intent);
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Problem in loading Buildings.. Contact your administrator..!").setCancelable(false).setPositiveButton("Please Try Again1.", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(context, NewHome.class);
                        context.startActivity(intent);
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }
        }
    }
    /**
     * Fetches the floors of the building held in BuildingId; rows are gathered in a list owned by
     * this task and copied into the shared floor list only in onPostExecute, on the main thread.
     */
    private class LoadFloorsSpinner extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog Pdialog = new ProgressDialog(context);
        boolean FLAG = false;
        SoapObject result = new SoapObject(), namesObject = new SoapObject();
        final ArrayList<GriWardEntity> valuesList = new ArrayList<>();
        String[][] Prm = new String[1][2];
        final ArrayList<MatchIDByString> floorRows = new ArrayList<MatchIDByString>();

        @Override
        protected void onPreExecute() {
            Pdialog.setMessage("Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (!isOnline()) {
                FLAG = false;
            } else {

                // BuildingId is read when the background work runs, so a building chosen after the
                // task started is not the one requested.
                Prm[0][0] = "Building_Id";
                Prm[0][1] = BuildingId;
                try {
                    result = WS.ExecuteWebServiceForCity(WS.METHOD_GetFloorNames, WS.SOAP_ACTION_GetFloorNames, Prm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result != null && !result.toString().equalsIgnoreCase("anyType{}")) {
                    FLAG = true;

                    // Placeholder row with id -1 first, then each FloorName with its parsed
                    // FloorId.
                    floorRows.add(new MatchIDByString("-- Select Floors --", -1));
                    for (int i = 0; i < result.getPropertyCount(); i++) {
                        namesObject = (SoapObject) result.getProperty(i);
                        floorRows.add(new MatchIDByString(namesObject.getProperty("FloorName").toString(), Integer.parseInt(namesObject.getProperty("FloorId").toString())));
                    }

                    Log.d("Load PTAX Wards", "From WS");
                } else {
                    FLAG = false;
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            // On failure nothing changes: no dialog is shown and the floor spinner keeps its
            // earlier rows and visibility.
            if (FLAG) {

                valuesListForFloors.clear();
                valuesListForFloors.addAll(floorRows);
                ArrayAdapter adapter = new ArrayAdapter<MatchIDByString>(context, android.R.layout.simple_spinner_item, valuesListForFloors);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                SpnBRFloors.setAdapter(adapter);
                // When the placeholder building is selected the floors are loaded but kept hidden;
                // any real building shows them.
                if (BuildingName.equalsIgnoreCase("-- Select building name --")) {
                    SpnBRFloors.setVisibility(View.GONE);
                } else {
                    SpnBRFloors.setVisibility(View.VISIBLE);
                }
            }
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }
        }
    }
    /**
     * Fetches the shops on one floor of one building, sending BuildingId and FloorId as BuildingId
     * and FloorLevel, and binds them after a "-- Select Shops --" placeholder.
     */
    private class LoadShopsSpinner extends AsyncTask<Void, Void, Void> {

        private final ProgressDialog Pdialog = new ProgressDialog(context);
        boolean FLAG = false;
        SoapObject result = new SoapObject(), namesObject = new SoapObject();
        String[][] Prm = new String[2][2];
        final ArrayList<MatchIDByString> shopRows = new ArrayList<MatchIDByString>();

        @Override
        protected void onPreExecute() {
            Pdialog.setMessage("Wards are loading.. Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (!isOnline()) {
                FLAG = false;
            } else {
                Prm[0][0] = "BuildingId";
                Prm[0][1] = BuildingId;
                Prm[1][0] = "FloorLevel";
                Prm[1][1] = FloorId;
                try {
                    result = WS.ExecuteWebServiceForCity(WS.METHOD_GetShopNumbers, WS.SOAP_ACTION_GetShopNumbers, Prm);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // As with floors, an "anyType{}" reply or a null result leaves FLAG false and the
                // shop spinner untouched.
                if (result != null && !result.toString().equalsIgnoreCase("anyType{}")) {
                    FLAG = true;
                    shopRows.add(new MatchIDByString("-- Select Shops --", -1));
                    for (int i = 0; i < result.getPropertyCount(); i++) {
                        namesObject = (SoapObject) result.getProperty(i);
                        shopRows.add(new MatchIDByString(namesObject.getProperty("Shop_No").toString(), Integer.parseInt(namesObject.getProperty("Shop_Id").toString())));
                    }
                    Log.d("Load PTAX Wards", "From WS");
                } else {
                    FLAG = false;
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            if (FLAG) {
                valuesListForShop.clear();
                valuesListForShop.addAll(shopRows);
                ArrayAdapter adapter = new ArrayAdapter<MatchIDByString>(context, android.R.layout.simple_spinner_item, valuesListForShop);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                SpnBRShops.setAdapter(adapter);
                // Shops stay hidden while the placeholder floor is chosen; a real floor shows
                // them.
                if (FloorName.equalsIgnoreCase("-- Select Floors --")) {
                    SpnBRShops.setVisibility(View.GONE);
                } else {
                    SpnBRShops.setVisibility(View.VISIBLE);
                }
            }
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }
        }
    }
    /**
     * Runs the building rent search for one criterion name and, when data comes back, opens the
     * matching result screen from the background thread; otherwise onPostExecute shows a not-found
     * dialog.
     */
    private class searchByAllCreteria extends AsyncTask<String, Void, Boolean> {

        private final ProgressDialog Pdialog = new ProgressDialog(context);
        boolean FLAG = false;
        SoapObject result = new SoapObject();
        String text = "";

        /**
         * t is the criterion name taken from BRSCNAME when the button was pressed.
         */
        searchByAllCreteria(String t) {
            text = t;
        }

        @Override
        protected void onPreExecute() {
            Pdialog.setTitle("Please wait...");
            Pdialog.setMessage("Searching......");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();
        }

        @Override
        protected Boolean doInBackground(String... args) {

            // Only the value for the chosen criterion is filled; the others stay "", e.g.
            // "Occupier Name" with "  ABC  " typed sends Occupier_Name "ABC" and empty strings for
            // the rest.
            String _SeqNo = "", _OccupName = "", _FirmName = "", _Building = "", _Floor = "", _Shopno = "";
            if (text.equals("Sequence No.")) {
                _SeqNo = EdBR.getText().toString().trim();
            }
            if (text.equals("Occupier Name")) {
                _OccupName = EdBR.getText().toString().trim();
            }
            if (text.equals("Firm Name")) {
                _FirmName = EdBR.getText().toString().trim();
            }
            // Building search sends the building name, the floor id unless it is the placeholder
            // "-1", and the shop name unless it is empty or the shop placeholder; so a building
            // with no floor chosen sends an empty Floor_Level.
            if (text.equals("Building Name")) {
                _Building = BuildingName;

                if (!FloorId.equals("-1"))
                    _Floor = FloorId;
                if (!ShopName.equals("") && !ShopName.equals("-- Select Shops --"))
                    _Shopno = ShopName;

            }

            // All six parameters are always sent, in this fixed order, whatever the criterion.
            int sizeOfString = 6;
            String[][] Prm = new String[sizeOfString][2];

		    /*------------------*/
		    /*Prm name and type*/
		    /*------------------*/
            Prm[0][0] = "SeqNo";
            Prm[0][1] = _SeqNo;
            Prm[1][0] = "Shop_No";
            Prm[1][1] = _Shopno;
            Prm[2][0] = "Occupier_Name";
            Prm[2][1] = _OccupName;
            Prm[3][0] = "Firm_Name";
            Prm[3][1] = _FirmName;
            Prm[4][0] = "Building_Name";
            Prm[4][1] = _Building;
            Prm[5][0] = "Floor_Level";
            Prm[5][1] = _Floor;

            try {
                // BRURL is handed to KIOSK right before the call, as the button handler also does.
                KIOSK.SetURL(BRURL);
                result = WS.ExecuteWebServiceForCity(WS.METHOD_GetBulidingRentDetailsByAllCriteria,
                        WS.SOAP_ACTION_GetBulidingRentDetailsByAllCriteria, Prm);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                result = null;
            }

            // The reply itself is not passed on; the next screen receives only the search values.
            // A sequence number opens BuildingRentTabsActivity with SEQNO alone, every other
            // criterion opens SearchList with the five text values (the floor is not among them).
            if (result != null && !result.toString().equalsIgnoreCase("anyType{}")) {
                FLAG = true;
                if (text.trim().equalsIgnoreCase("Sequence No.")) {
                    Intent it = new Intent(SearchBuildingRent.this, BuildingRentTabsActivity.class);
                    it.putExtra("SEQNO", _SeqNo);
                    startActivity(it);
                } else {
                    Intent it = new Intent(SearchBuildingRent.this, SearchList.class);
                    it.putExtra("SeqNo", _SeqNo);
                    it.putExtra("ShopNo", _Shopno);
                    it.putExtra("OccupName", _OccupName);
                    it.putExtra("FirmName", _FirmName);
                    it.putExtra("BUilding_Name", _Building);
                    startActivity(it);
                }
            } else {
                FLAG = false;
            }
            // The returned value is ignored; onPostExecute decides from FLAG.
            return null;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            // The progress dialog closes first; on success nothing else is needed because the
            // result screen was already started.
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }
            if (FLAG) {

            } else {

                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                        context);
                alertDialog2.setTitle("Data Not Found");
                alertDialog2.setMessage("Entered " + text + " is not Exists..!");
                alertDialog2.setPositiveButton(
                        "Search Again OK.",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                            }
                        });
                alertDialog2.show();
            }
        }
    }
    /**
     * Checks the module string and, on the main thread, loads the building rent search criteria
     * when that module is listed, or reports that no modules are assigned.
     */
    private class DisplayGriedview extends AsyncTask<String, Void, Boolean> {

        private final ProgressDialog Pdialog = new ProgressDialog(context);
        boolean FLAG = false;
        String replaced = "";

        DisplayGriedview(String replac) {
            replaced = replac;
        }

        @Override
        protected void onPreExecute() {

            Pdialog.setTitle("Please wait...");
            Pdialog.setMessage("Loading......");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();

        }

        @Override
        protected Boolean doInBackground(String... args) {

            // Only the exact text "null" counts as no modules; an empty string still passes and
            // simply matches no module below.
            if (!replaced.equals("null")) {
                FLAG = true;
            } else {
                FLAG = false;
            }
            return FLAG;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            // All handling sits inside this test, so if the progress dialog was already cancelled
            // with the back key (only outside touches are blocked) nothing is loaded.
            if (Pdialog.isShowing()) {
                if (result) {
                    // Trimming each piece lets both forms match: "A,B," from the local table and
                    // "A, B" from the web service; the module name is compared ignoring case.
                    String[] items1 = replaced.split(",");
                    for (String item : items1) {
                        if (item.trim().equalsIgnoreCase("BUILDING RENT SEARCH")) {
                            btnBR.setVisibility(View.VISIBLE);
                            panelBR.setVisibility(View.VISIBLE);
                            /*Load Search Criteria*/
                            DatabaseHelper searchcriteria = new DatabaseHelper(getApplicationContext());
                            int searflag = 0; //for Search Criteria flag
                            /*Get Search Criteria from db*/
                            String SearchStatus1 = searchcriteria.getTABLE_Status_Status_ByTablename("OPS_SEARCH_CRITERIA");
                            // Criteria come from OPS_SEARCH_CRITERIA only when its status is
                            // exactly "TRUE" and rows exist for the module; otherwise GetBRSC
                            // calls the web service on this main thread, which the StrictMode
                            // setting in onCreate permits.
                            if (SearchStatus1.equals("TRUE")) {
                                List<SearchCriteriaEntity> SearchList1 = searchcriteria.getAllSearchCriteriaListByModuleName("BUILDING RENT SEARCH");
                                if (SearchList1.size() > 0) {
                                    ArrayAdapter adapter2 = new ArrayAdapter<SearchCriteriaEntity>(context, android.R.layout.simple_spinner_item, SearchList1);
                                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    SpnBRSearchCriteria.setAdapter(adapter2);
                                    Log.d("BUILDING RENT SEARCH ", "Search Criterie From DB");
                                    searflag = 1;
                                } else searflag = 0;
                            } else searflag = 0;
		    				/*Get Search Criteria from WS*/
                            if (searflag == 0) {
                                // If the module name were listed twice, this would run twice and
                                // GetBRSC would append a second copy to the same list before
                                // rebinding.
                                ArrayList<SearchCriteriaEntity> LM = GetBRSC("BUILDING RENT SEARCH");
                                ArrayAdapter adapter2 = new ArrayAdapter<SearchCriteriaEntity>(context, android.R.layout.simple_spinner_item, LM);
                                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                Log.d("BUILDING RENT SEARCH", "Search Criterie From WS");
                                SpnBRSearchCriteria.setAdapter(adapter2);
                            }
                        }
                    }
                } else {
                    // Already on the main thread here, so the dialog is shown together with the
                    // toast that follows.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                                    context);
                            alertDialog2.setTitle("Modules Not Assigned to this city");
                            alertDialog2.setPositiveButton(
                                    "OK.",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                final DialogInterface dialog,
                                                final int which) {
                                        }
                                    });
                            alertDialog2.show();
                        }
                    });
                    Toast.makeText(getApplicationContext(), "Sequence number not found.. Try Again...!", Toast.LENGTH_LONG).show();
                }
                Pdialog.dismiss();
            }
        }
    }
    /*Asyn Tasks End*/

    /* Methods */

    /* Get Building Rent Search Criteria */
    public ArrayList<SearchCriteriaEntity> GetBRSC(String Mname) {
        try {
            if (isOnline() == false) {
                PUC.InternetServiceNotAvailbale();
            } else {
                int sizeOfString = 2;
                String[][] Prm = new String[sizeOfString][2];
                Prm[0][0] = "ModuleName";
                Prm[0][1] = Mname;
                Prm[1][0] = "CityId";
                Prm[1][1] = CityId;

                SoapObject result = WS
                        .ExecuteWebService1(
                                WS.METHOD_LoadSearchCriteriaOnCityAndModuleName,
                                WS.SOAP_ACTION_LoadSearchCriteriaOnCityAndModuleName,
                                Prm);

                // The reply is nested: each outer property holds rows. Each outer property adds
                // one placeholder, then its rows whose Allow is 1; e.g. one group with Allow
                // values 1, 0, 1 yields the placeholder plus two criteria.
                if (result != null) {

                    for (int i = 0; i < result.getPropertyCount(); i++) {
                        SoapObject onj =
                                (SoapObject) result.getProperty(i);
                        BRvaluesList.add(new SearchCriteriaEntity("-- Select Search Criteria --", -1));
                        for (int j = 0;
                             j < onj.getPropertyCount(); j++)
                        {
                            SoapObject Storelist =
                                    (SoapObject) onj.getProperty(j);
                            // Allow, SearchId and SearchName must all be present; a missing or
                            // non-numeric value throws and ends the loop, leaving the rows added
                            // so far in the list.
                            int allow = Integer.parseInt(Storelist.getProperty("Allow").toString());
                            if (allow == 1) {
                                BRvaluesList.add(
                                        new SearchCriteriaEntity(Storelist.getProperty("SearchName").toString(),
                                                Integer.parseInt(Storelist.getProperty("SearchId").toString()))
                                );
                            }
                        }

                    }

                }
            }
        } catch (Exception e) {
            // Any error shows the retry message and still returns the list built up to that point.
            PUC.PleaseTryAgain();
        }

        return BRvaluesList;
    }

    /* Search property details by the selected criteria */
    protected void AllBRFunction() {
        try {
            final ProgressDialog progress = new ProgressDialog(context);
            progress.setTitle("Please Wait");
            progress.setMessage("Searching......");
            progress.setCanceledOnTouchOutside(false);
            progress.setCancelable(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Handler() binds to the Looper of the calling thread, so this method must run on a
            // thread that has one; handleMessage then closes the dialog on that thread.
            Handler handle = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    progress.dismiss();
                    super.handleMessage(msg);
                }
            };

            progress.show();
            new Thread() {
                public void run() {

                    /* Search Criteria & Values*/
                    String text = SpnBRSearchCriteria.getSelectedItem().toString();
                    /* Prm*/
                    String wardsId = "-1", PID = "-1", PropNo = "", OwnName = "", OldAssNo = "", NewAssNo = "", MobNo = "";

                    if (text.equals("PID")) {
                        PID = EdBR.getText().toString();
                    } else if (text.equals("Old Assessment No.")) {
                        // The ward value sent is the text of the selected spinner row, not a
                        // numeric id.
                        wardsId = SpnBRBuildings.getSelectedItem().toString();
                        OldAssNo = EdBR.getText().toString();
                    } else if (text.equals("New Assessment No.")) {
                        wardsId = SpnBRBuildings.getSelectedItem().toString();
                        NewAssNo = EdBR.getText().toString();
                    } else if (text.equals("Property No.")) {
                        wardsId = SpnBRBuildings.getSelectedItem().toString();
                        PropNo = EdBR.getText().toString();
                    } else if (text.equals("Name")) {
                        wardsId = SpnBRBuildings.getSelectedItem().toString();
                        OwnName = EdBR.getText().toString();
                    }

                    int sizeOfString = 7; //Prm size of 1st SeachCriteria List
                    //Prm[0][0] Parameter name Prm[n][1] Parameter value
                    String[][] Prm = new String[sizeOfString][2];

                    Prm[0][0] = "PID";
                    Prm[0][1] = PID;

                    Prm[1][0] = "wardid";
                    Prm[1][1] = wardsId;

                    Prm[2][0] = "propno";
                    Prm[2][1] = PropNo;

                    Prm[3][0] = "ownername";
                    Prm[3][1] = OwnName;

                    Prm[4][0] = "OldAssessNo";
                    Prm[4][1] = OldAssNo;

                    Prm[5][0] = "NewAssessNo";
                    Prm[5][1] = NewAssNo;

                    Prm[6][0] = "mobileno";
                    Prm[6][1] = MobNo;

                    // A PID search sends only this single-parameter array; the seven-parameter
                    // array is used for the other criteria.
                    String[][] PrmForPID = new String[1][2]; //2nd Prm for PID

                    PrmForPID[0][0] = "PID";
                    PrmForPID[0][1] = PID;

                    if (text.equals("PID")) {
                        // TextView.length() is the length of the typed text; empty input shows the
                        // "Please enter" toast and sends nothing.
                        if (EdBR.length() > 0) {
                            SoapObject resultPID = null;
                            try {
                                resultPID = WS.ExecuteWebServiceForCity(WS.METHOD_GetPTAXBillDetails,
                                        WS.SOAP_ACTION_GetPTAXBillDetails, PrmForPID);
                            } catch (SocketTimeoutException e) {
                                e.printStackTrace();
                            }
                            if (resultPID != null) {
                                // "PIDNF" shows a not-found dialog, "StreetNF" only sets
                                // StreetFlag and opens nothing, and any other ErrMsg opens
                                // PTAXHOME with the PID and From "MyNewApp".
                                if (resultPID.getProperty("ErrMsg").toString().equalsIgnoreCase("PIDNF")) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                                                    context);
                                            alertDialog2.setTitle("Data Not Found");
                                            alertDialog2.setMessage("Entered PID is not Exists..!");
                                            alertDialog2.setPositiveButton(
                                                    "Search Again OK.",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, final int which) {
                                                        }
                                                    });
                                            alertDialog2.show();
                                        }
                                    });
                                } else if (resultPID.getProperty("ErrMsg").toString().equalsIgnoreCase("StreetNF")) {
                                    StreetFlag = true;
                                } else {
                                    Intent it = new Intent(getApplicationContext(), PTAXHOME.class);
                                    it.putExtra("PID", PID);
                                    it.putExtra("From", "MyNewApp");
                                    startActivity(it);
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter " + text + "..!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (EdBR.length() > 0) {

                            // A null reply leads to the not-found dialog below, which also clears
                            // the text box.
                            res = WS.ExecuteWebServiceForCity1(WS.METHOD_SearchPropDetByAll, WS.SOAP_ACTION_SearchPropDetByAll, Prm);
                            if (res != null) {

                                ArrayList<HashMap<String, String>> valuesList = new ArrayList<>();
                                for (int i = 0; i < res.getPropertyCount(); i++) {
                                    SoapObject onj = (SoapObject) res.getProperty(i);
                                    for (int j = 0; j < onj.getPropertyCount(); j++) {

                                        SoapObject Storelist = (SoapObject) onj.getProperty(j);
                                        HashMap<String, String> map = new HashMap<String, String>();

                                        // Each field whose text is "anytype{}" (compared ignoring
                                        // case) is shown as "-"; e.g. a row with no old assessment
                                        // number shows "-" under "Old assmnt. no.".
                                        String OwnNa = Storelist.getProperty("OwnerFName").toString().equalsIgnoreCase("anytype{}") ? "-" :
                                                Storelist.getProperty("OwnerFName").toString(),
                                                PIDD = Storelist.getProperty("PID").toString().equalsIgnoreCase("anytype{}") ? "-" :
                                                        Storelist.getProperty("PID").toString(),
                                                PropNoo = Storelist.getProperty("PropertyNo").toString().equalsIgnoreCase("anytype{}") ? "-" :
                                                        Storelist.getProperty("PropertyNo").toString(),
                                                OldAssNoo = Storelist.getProperty("OldAssmntNo").toString().equalsIgnoreCase("anytype{}") ? "-" :
                                                        Storelist.getProperty("OldAssmntNo").toString(),
                                                NewAssNoo = Storelist.getProperty("NewAssmntNo").toString().equalsIgnoreCase("anytype{}") ? "-" :
                                                        Storelist.getProperty("NewAssmntNo").toString();

                                        // The unique key keeps the raw PID text even when the
                                        // displayed PID has been replaced by "-".
                                        map.put(TAG_UIQUENO, Storelist.getProperty("PID").toString());
                                        map.put(TAG_NAME_Head, "Name                    : ");
                                        map.put(TAG_NAME, OwnNa);
                                        map.put(TAG_TNO_Head, "PID                        : ");
                                        map.put(TAG_TNO, PIDD);
                                        map.put(TAG_PNO_Head, "Prop. No.              : ");
                                        map.put(TAG_PNO, PropNoo);
                                        map.put(TAG_CNO_Head, "Old assmnt. no.   : ");
                                        map.put(TAG_CNO, OldAssNoo);
                                        map.put(TAG_ANO_Head, "New assmnt. no. : ");
                                        map.put(TAG_ANO, NewAssNoo);
                                        valuesList.add(map);

                                    }
                                }

                                // All rows go to WTaxGridListData in one list, with PAGEVAL set to
                                // "2".
                                Intent _in = new Intent(context, WTaxGridListData.class);
                                _in.putExtra("VALUELIST", valuesList);
                                _in.putExtra("PAGEVAL", "2");
                                startActivity(_in);

                            } else {
                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        EdBR.setText("");
                                        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                                                context);
                                        alertDialog2.setTitle("Data Not Found");
                                        alertDialog2.setMessage("Entered " + text + " not Exists..!");
                                        alertDialog2.setPositiveButton(
                                                "Search Again OK.",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, final int which) {
                                                    }
                                                });
                                        alertDialog2.show();
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter " + text + "..!", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Reached at the end of every branch, so the dialog closes after each search;
                    // an exception thrown earlier inside run ends the thread first, and then the
                    // dialog stays open.
                    handle.sendEmptyMessage(0);
                }
            }.start();

        } catch (Exception e) {
            PUC.PleaseTryAgain();
        }
    }

    /* Homepage Initialize Controls Method */
    @SuppressWarnings("deprecation")
    private void Initialize() {
        try {
            /* Building Rent Search Criteria  */
            SpnBRSearchCriteria = (Spinner) findViewById(R.id.SpnBRSC);
            SpnBRFloors = (Spinner) findViewById(R.id.SpnBRFloors);
            SpnBRShops = (Spinner) findViewById(R.id.SpnBRShops);
            // The same spinner serves both the ward list and the building list, depending on which
            // loader bound it last.
            SpnBRBuildings = (Spinner) findViewById(R.id.SpnBRWARDSLIST);
            EdBR = (EditText) findViewById(R.id.edBR);
            BtnBRSearch = (Button) findViewById(R.id.BtnBRSearch);
            SpnBRFloors.setVisibility(View.GONE);
            SpnBRShops.setVisibility(View.GONE);
        /* Building Search Criteria End */
            BRvaluesList.clear();
        } catch (Exception e) {
            // Any failure here shows a toast prefixed "0" plus the retry message, leaving later
            // fields unset.
            Toast.makeText(getApplicationContext(), "0" + e.getMessage(), Toast.LENGTH_LONG).show();
            PUC.PleaseTryAgain();
        }
    }

    /*List to string*/
    public String convertToString(ArrayList<String> numbers) {
        // Joins the items with "~" and no separator before the first, e.g. ["a","b","c"] gives
        // "a~b~c" and an empty list gives "".
        StringBuilder builder = new StringBuilder();
        String delim = "";
        for (String s : numbers) {
            builder.append(delim);
            builder.append(s);
            // The separator is set only after the first item, which is what keeps it from
            // appearing at the start.
            delim = "~";
        }
        return builder.toString();
    }

    /*String to List*/
    public ArrayList<String> convertToArray(String string) {
        // Splits on "~", the inverse of convertToString; trailing empty pieces are dropped, so
        // "a~b~" gives [a, b], while "" gives a list holding one empty string.
        String[] parts = string.split("~");
        return new ArrayList<>(Arrays.asList(parts));
    }


    /* End Methods */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_new_application_home, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }


}

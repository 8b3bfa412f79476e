/*
 * Shows one property's tax record in a fragment. The PID comes from the host activity's intent
 * extras and the service address from default shared preferences, and a single SOAP call returns
 * the record whose fields fill a set of labels. onCreateView inflates the layout and lets
 * Initialize bind the labels and preset each to a dash. On a connected network it then makes the
 * call synchronously on the UI thread and copies each field, showing a dash for empty ones. A null
 * response opens a non-cancelable dialog, and an exception in the flow shows a PopUpClass popup.
 * The inner task repeats the same call and label filling as an AsyncTask, sharing the result
 * fields with onCreateView.
 */
package cma.seminal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class PtaxDetailsNew extends Fragment {
    ImageButton BtnMenu, BtnBack;
    TextView PID, WardNo, PropNo, OAN, NAN, OwnerName, OccupierName, MobileNo, StreetAddress, PropType, PhysicalProp, PropertyUsage, TotalSiteArea, TotalBuiltUpArea, RRNo, PageNo;
    TextView NoOFOwners, Knowyourtaxstatus, OwnerNameKannada;
    ListView list;
    SoapObject res;
    ProgressDialog pd;

    /**
     * Parsed pieces of the one response, kept as fields so the inner task's background step can
     * fill them and its post-execute step can read them. result is the raw reply, result1 its
     * GetSASTaxStatusDetailsResult, and result2 to result4 the type, usage and physical-property
     * children; result5 is the status list and result6 its TaxStatusDetails child.
     */
    SoapObject namesObject, result, result1, result2, result3, result4, result5, result6;
    String WTAXCityURL, PTAXCityURL, UGDCityURL;
    /**
     * pidval holds the PID extra read in onCreateView, and the inner task reads it again in
     * onPreExecute to build its request.
     */
    String CityID, CityName, pidval;

    TaxStatusAdadpter listAdapter;
    PopUpClass PUC;
    final ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();
    private static final String TAG = "MyActivity";

    final PtaxDetailsNew context = this;
    KIOSK WS = new KIOSK();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptaxdetails, container, false);
        // The popup helper is created before Initialize runs, because Initialize and every catch
        // below use PUC to report failures.
        PUC = new PopUpClass(getActivity());
        try {
            Initialize(view);
            // Throws if the hosting activity's intent carries no extras; the outer catch then
            // shows PUC.MarketValue() and the labels keep the dashes set by Initialize.
            pidval = getActivity().getIntent().getExtras().getString("PID");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Missing preferences fall back to empty strings, so CityName is never null for the
            // equalsIgnoreCase checks further down.
            CityID = prefs.getString("CityID", "");
            CityName = prefs.getString("CityName", "");

            WTAXCityURL = prefs.getString("WURL", "");
            PTAXCityURL = prefs.getString("PURL", "");
            UGDCityURL = prefs.getString("UURL", "");

            // Sets the static service address that the WS calls below use; it has to run before
            // any ExecuteWebServiceForCity1 call.
            KIOSK.SetURL(PTAXCityURL);

            // When offline only the popup is shown, and every label keeps the dash that Initialize
            // wrote.
            if (!isOnline())
                PUC.InternetServiceNotAvailbale();
            else {
                // Request parameters are rows of name/value pairs; this single row sends the name
                // "PID" with the value taken from the intent.
                String[][] Prm1 = new String[1][2];
                Prm1[0][0] = "PID";
                Prm1[0][1] = pidval;
                // The call below runs on the UI thread, where the platform's default policy throws
                // for network access, so that policy is lifted for this thread first.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                result = WS.ExecuteWebServiceForCity1(WS.METHOD_GetSASTaxStatusDetails, WS.SOAP_ACTION_GetSASTaxStatusDetails, Prm1);
                if (result != null) {
                    // If any of these lookups or casts throws, control jumps to the outer catch,
                    // so no label is filled from this response.
                    result1 = (SoapObject) result.getProperty("GetSASTaxStatusDetailsResult");
                    result2 = (SoapObject) result1.getProperty("PropertyType");
                    result3 = (SoapObject) result1.getProperty("PropertyUsage");
                    result4 = (SoapObject) result1.getProperty("PhysicalProperty");
                    try {
                        // The inner try is there so that a missing or malformed status list does
                        // not stop the property labels from being filled.
                        result5 = (SoapObject) result1.getProperty("TaxStatusDetailsList");
                        result6 = (SoapObject) result5.getProperty("TaxStatusDetails");

                        for (int i = 0; i < result5.getPropertyCount(); i++) {
                            // Each child of TaxStatusDetailsList is cast to SoapObject and must carry
                            // AssessmentYear and Status. If one is missing, the remaining entries
                            // are skipped and the labels below are still filled.
                            SoapObject ic6 = (SoapObject) result5.getProperty(i);

                            String AYear = ic6.getProperty("AssessmentYear").toString();
                            String Status = ic6.getProperty("Status").toString();

                        }
                    } catch (RuntimeException e) {
                        // The tax status entries are not shown, so the labels are filled without them.
                    }

                    // Each label uses the same pattern: a property whose string form is anyType{}
                    // shows "-", and any other value is shown as is, so a PID of 12345 appears as
                    // 12345.
                    PID.setText((result1.getPropertyAsString("PID").equals("anyType{}") ? "-" : result1.getPropertyAsString("PID")));
                    WardNo.setText((result1.getPropertyAsString("WardNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("WardNo")));
                    PropNo.setText((result1.getPropertyAsString("PropertyNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("PropertyNo")));
                    OAN.setText((result1.getPropertyAsString("OldAssessmentNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("OldAssessmentNo")));
                    // For the one city name matched here, ignoring case, the new assessment number
                    // is always shown as "0", whatever the response holds.
                    if (!CityName.equalsIgnoreCase("Gulbarga"))
                        NAN.setText((result1.getPropertyAsString("NewAssessmentNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("NewAssessmentNo")));
                    else
                        NAN.setText("0");

                    // The owner's name is taken from two fields: OwnerFirstNameEng fills OwnerName
                    // and OwnerFName fills OwnerNameKannada.
                    OwnerName.setText((result1.getPropertyAsString("OwnerFirstNameEng").equals("anyType{}") ? "-" : result1.getPropertyAsString("OwnerFirstNameEng")));
                    OwnerNameKannada.setText((result1.getPropertyAsString("OwnerFName").equals("anyType{}") ? "-" : result1.getPropertyAsString("OwnerFName")));
                    OccupierName.setText((result1.getPropertyAsString("OccupierFirstName").equals("anyType{}") ? "-" : result1.getPropertyAsString("OccupierFirstName")));
                    MobileNo.setText((result1.getPropertyAsString("MobileNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("MobileNo")));
                    StreetAddress.setText((result1.getPropertyAsString("StreetAddress").equals("anyType{}") ? "-" : result1.getPropertyAsString("StreetAddress")));
                    PropType.setText((result2.getPropertyAsString("PropTypeName").equals("anyType{}") ? "-" : result2.getPropertyAsString("PropTypeName")));
                    PhysicalProp.setText((result4.getPropertyAsString("PhysicalPropName").equals("anyType{}") ? "-" : result4.getPropertyAsString("PhysicalPropName")));
                    PropertyUsage.setText((result3.getPropertyAsString("PropUsageName").equals("anyType{}") ? "-" : result3.getPropertyAsString("PropUsageName")));
                    TotalSiteArea.setText((result1.getPropertyAsString("TotalArea").equals("anyType{}") ? "-" : result1.getPropertyAsString("TotalArea")));
                    TotalBuiltUpArea.setText((result1.getPropertyAsString("TotalAreaBuilt").equals("anyType{}") ? "-" : result1.getPropertyAsString("TotalAreaBuilt")));
                    RRNo.setText((result1.getPropertyAsString("RRNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("RRNo")));
                    PageNo.setText((result1.getPropertyAsString("PageNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("PageNo")));
                } else {
                    // The dialog cannot be dismissed by back or an outside touch, so its only exit
                    // is the button, which starts MyNewApplicationHome.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Problem in Service").setCancelable(false).setPositiveButton("We will come back soon OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(getActivity(),
                                    MyNewApplicationHome.class);
                            startActivity(i);
                        }
                    });

                    AlertDialog alert = alertDialogBuilder.create();
                    alert.show();
                }
            }
        } catch (Exception ex) {
            // Any exception in the flow above ends here, after some labels may already hold values
            // and the rest hold dashes.
            PUC.MarketValue();
        }
        return view;
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * getActiveNetworkInfo returns null and the method returns false.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Binds each label field to its view in the inflated layout and presets every one to "-", so a
     * failed or skipped lookup leaves a dash instead of the layout's own text. OwnerNameKannada is
     * bound and preset here as well, and a missing view makes setText throw into the catch.
     */
    private void Initialize(View view) {
        try {
            PID = (TextView) view.findViewById(R.id.textView4);
            WardNo = (TextView) view.findViewById(R.id.textView6);
            PropNo = (TextView) view.findViewById(R.id.textView8);
            OAN = (TextView) view.findViewById(R.id.textView10);
            NAN = (TextView) view.findViewById(R.id.textView12);
            OwnerName = (TextView) view.findViewById(R.id.textView2);
            OwnerNameKannada = (TextView) view.findViewById(R.id.textView35);
            OccupierName = (TextView) view.findViewById(R.id.textView14);
            StreetAddress = (TextView) view.findViewById(R.id.textView18);
            MobileNo = (TextView) view.findViewById(R.id.textView16);
            PropType = (TextView) view.findViewById(R.id.textView21);
            PhysicalProp = (TextView) view.findViewById(R.id.textView23);
            PropertyUsage = (TextView) view.findViewById(R.id.textView25);
            TotalSiteArea = (TextView) view.findViewById(R.id.textView27);
            TotalBuiltUpArea = (TextView) view.findViewById(R.id.textView29);
            RRNo = (TextView) view.findViewById(R.id.textView31);
            PageNo = (TextView) view.findViewById(R.id.textView33);

            PID.setText("-");
            WardNo.setText("-");
            PropNo.setText("-");
            OAN.setText("-");
            NAN.setText("-");
            OwnerName.setText("-");
            OwnerNameKannada.setText("-");
            OccupierName.setText("-");
            StreetAddress.setText("-");
            MobileNo.setText("-");
            PropType.setText("-");
            PhysicalProp.setText("-");
            PropertyUsage.setText("-");
            TotalSiteArea.setText("-");
            TotalBuiltUpArea.setText("-");
            RRNo.setText("-");
            PageNo.setText("-");
        } catch (Exception e) {
            // The first label that fails aborts the rest, so later fields stay null and their
            // later setText calls throw into onCreateView's outer catch.
            PUC.PleaseTryAgain();
        }
    }

    // PID Data Task
    private class LoadPIDDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Built when the task object is constructed, so getActivity() must already return the host
         * activity at that moment.
         */
        private final ProgressDialog Pdialog = new ProgressDialog(getActivity());
        /**
         * Set in doInBackground and read in onPostExecute, choosing between filling the labels and
         * showing the service-problem dialog.
         */
        boolean FLAG = false;

        /**
         * Filled in onPreExecute on the UI thread and read in doInBackground; AsyncTask runs the
         * two steps in that order.
         */
        String[][] Prm = new String[1][2];

        @Override
        protected void onPreExecute() {
            Pdialog.setMessage("Loading data.. Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();

            // pidval is read here, so it must already be set by onCreateView before the task is
            // executed.
            Prm[0][0] = "PID";
            Prm[0][1] = pidval;

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs off the UI thread, so unlike onCreateView this call needs no change to the
            // thread policy.
            result = WS.ExecuteWebServiceForCity1(WS.METHOD_GetSASTaxStatusDetails, WS.SOAP_ACTION_GetSASTaxStatusDetails, Prm);
            // A null reply returns at once with FLAG false, so onPostExecute shows the error
            // dialog and reads none of the result fields.
            if (result == null) {
                FLAG = false;
                return null;
            }
            result1 = (SoapObject) result.getProperty("GetSASTaxStatusDetailsResult");
            result2 = (SoapObject) result1.getProperty("PropertyType");
            result3 = (SoapObject) result1.getProperty("PropertyUsage");
            result4 = (SoapObject) result1.getProperty("PhysicalProperty");
            // Unlike onCreateView, these lookups have no inner try, so a missing status list ends
            // doInBackground with the exception.
            result5 = (SoapObject) result1.getProperty("TaxStatusDetailsList");
            result6 = (SoapObject) result5.getProperty("TaxStatusDetails");

            for (int i = 0; i < result5.getPropertyCount(); i++) {
                SoapObject ic6 = (SoapObject) result5.getProperty(i);

                String AYear = ic6.getProperty("AssessmentYear").toString();
                String Status = ic6.getProperty("Status").toString();

            }

            // This point is reached only when result was non-null, so FLAG is set to true here.
            if (result != null)
                FLAG = true;
            else
                FLAG = false;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The progress dialog is closed first on both paths, before labels are filled or the
            // error dialog opens.
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }

            if (FLAG) {
                PID.setText((result1.getPropertyAsString("PID").equals("anyType{}") ? "-" : result1.getPropertyAsString("PID")));
                WardNo.setText((result1.getPropertyAsString("WardNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("WardNo")));
                PropNo.setText((result1.getPropertyAsString("PropertyNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("PropertyNo")));

                OAN.setText((result1.getPropertyAsString("OldAssessmentNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("OldAssessmentNo")));
                if (!CityName.equalsIgnoreCase("Gulbarga"))
                    NAN.setText((result1.getPropertyAsString("NewAssessmentNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("NewAssessmentNo")));
                else
                    NAN.setText("0");

                // Here OwnerName is filled from OwnerFName, and OwnerNameKannada is not set, so it
                // keeps the text it already holds.
                OwnerName.setText((result1.getPropertyAsString("OwnerFName").equals("anyType{}") ? "-" : result1.getPropertyAsString("OwnerFName")));
                OccupierName.setText((result1.getPropertyAsString("OccupierFirstName").equals("anyType{}") ? "-" : result1.getPropertyAsString("OccupierFirstName")));
                MobileNo.setText((result1.getPropertyAsString("MobileNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("MobileNo")));
                StreetAddress.setText((result1.getPropertyAsString("StreetAddress").equals("anyType{}") ? "-" : result1.getPropertyAsString("StreetAddress")));
                PropType.setText((result2.getPropertyAsString("PropTypeName").equals("anyType{}") ? "-" : result2.getPropertyAsString("PropTypeName")));
                PhysicalProp.setText((result4.getPropertyAsString("PhysicalPropName").equals("anyType{}") ? "-" : result4.getPropertyAsString("PhysicalPropName")));
                PropertyUsage.setText((result3.getPropertyAsString("PropUsageName").equals("anyType{}") ? "-" : result3.getPropertyAsString("PropUsageName")));
                TotalSiteArea.setText((result1.getPropertyAsString("TotalArea").equals("anyType{}") ? "-" : result1.getPropertyAsString("TotalArea")));
                TotalBuiltUpArea.setText((result1.getPropertyAsString("TotalAreaBuilt").equals("anyType{}") ? "-" : result1.getPropertyAsString("TotalAreaBuilt")));
                RRNo.setText((result1.getPropertyAsString("RRNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("RRNo")));
                PageNo.setText((result1.getPropertyAsString("PageNo").equals("anyType{}") ? "-" : result1.getPropertyAsString("PageNo")));
            } else {
                // Same non-cancelable service-problem dialog as in onCreateView, whose only button
                // starts MyNewApplicationHome.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("Problem in Service").setCancelable(false).setPositiveButton("We will come back soon OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(getActivity(), MyNewApplicationHome.class);
                        startActivity(i);
                    }
                });

                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }
        }
    }

}

package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Home screen that searches bills by sequence number, PID or assessment number and shows one
 * button per module assigned to the city. Each search runs in its own AsyncTask below and reports
 * back through a progress dialog, an alert or the next activity.
 */
public class MyNewApplicationHome extends Activity {
    Button btnUGD, btnPTAX, btnWTAX, btnIAS, btnAIO;
    View panelUGD, panelPTAX, panelWTAX, panelIAS, panelAIO;
    Spinner SpnPtaxSearchCriteria, SpnWtaxSearchCriteria, SpnUGDSearchCriteria, SpnAIOSearchCriteria;

    EditText EdAIO;
    Spinner SpnAIOWards;

    /**
     * Dialogs and adapters in the inner tasks are built on this reference, so they are tied to
     * this activity rather than to the application context.
     */
    private Context context = this;

    /**
     * One KIOSK instance is shared by every search task in this activity.
     */
    KIOSK WS = new KIOSK();


    /**
     * Looks up a water tax bill by sequence number. When the service returns an object, it opens
     * WTAXHomeNewActivity; otherwise it shows a not-found alert and a toast.
     */
    private class SearchWTAXSeqNoTask extends AsyncTask<String, Void, Void> {

        /**
         * The dialog is created with the task, so the task must be constructed from this activity.
         */
        private final ProgressDialog Pdialog = new ProgressDialog(
                MyNewApplicationHome.this.context);
        boolean FLAG = false;
        SoapObject result = new SoapObject();
        /**
         * Parameters are name/value pairs: row 0 is SeqNo, row 1 is UserId.
         */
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
            // UserId is always sent as "1" from this screen.
            Prm[1][1] = "1";

            // Only a null return leads to the not-found branch. A caught timeout leaves the
            // initial empty SoapObject in result, so FLAG still becomes true.
            try {
                result = WS.ExecuteWebServiceForCity(WS.METHOD_GetWTAXUGDBillDetailsBySeqNo, WS.SOAP_ACTION_GetWtaxBillBySeqNo, Prm);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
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
                // The sequence number passed on is the one read back from the response, not the
                // one typed in.
                intent.putExtra("SEQNO", result.getProperty("SeqNo").toString());
                intent.putExtra("From", "MyNewApp");
                startActivity(intent);
            } else {
                // onPostExecute already runs on the UI thread, so this Runnable runs at once.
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
                // The toast appears together with the alert above.
                Toast toast1 = Toast.makeText(getApplicationContext(), "Sequence number not found.. Try Again...!", Toast.LENGTH_LONG);
                toast1.show();
            }
        }
    }


    /**
     * All-in-one search by PID. Text is only the label used in the not-found message and passed to
     * AllInOneFunction; the PID itself is read from EdAIO.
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
            // EdAIO is read when the task runs in the background, not when the task is created.
            String[][] Prms = {{"PID", EdAIO.getText().toString()}};
            try {
                result = WS.ExecuteWebServiceForCity(WS.METHOD_Get_PTAX_WTAX_UGD_ByPID, WS.SOAP_ACTION_Get_PTAX_WTAX_UGD_ByPID, Prms);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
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
     * All-in-one search by ward and assessment number. Text selects which assessment field is
     * filled from EdAIO.
     */
    private class SearchAIOByAssessmentNo extends AsyncTask<String, Void, Boolean> {

        private final ProgressDialog Pdialog = new ProgressDialog(
                MyNewApplicationHome.this.context);
        boolean FLAG = false;
        SoapObject result = new SoapObject();

        String Text = "";
        /**
         * If Text matches neither label, these defaults are sent: ward "-1" and two empty
         * assessment numbers.
         */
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

            // Labels must match exactly, including case and the trailing dot. Only one of
            // OldAssessNo or NewAssessNo is ever filled; the other stays empty.
            if (Text.equals("Old Assessment No.")) {
                wardid = SpnAIOWards.getSelectedItem().toString();
                OldAssessNo = EdAIO.getText().toString();
            } else {
                if (Text.equals("New Assessment No.")) {
                    // The ward id sent is the toString() of the selected spinner item.
                    wardid = SpnAIOWards.getSelectedItem().toString();
                    NewAssessNo = EdAIO.getText().toString();
                }
            }

            // All three parameters are always sent, even when one of them is empty.
            String[][] Prms = {{"WardId", wardid}, {"OldAssessmentNo", OldAssessNo}, {"NewAssessmentNo", NewAssessNo}};
            try {
                result = WS.ExecuteWebServiceForCity(WS.METHOD_Get_PTAX_WTAX_UGD_ByWardAndAssessmentNo, WS.SOAP_ACTION_Get_PTAX_WTAX_UGD_ByWardAndAssessmentNo, Prms);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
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

    String replaced = "";

    /**
     * Shows the button for each module named in a comma-separated list and loads that module's
     * search criteria into its spinner.
     */
    private class DisplayGriedview extends AsyncTask<String, Void, Boolean> {

        private final ProgressDialog Pdialog = new ProgressDialog(
                MyNewApplicationHome.this.context);
        boolean FLAG = false;

        // comma separated module names assigned to the city
        String replaced = "";

        /**
         * This field shadows the activity's own replaced field. Ar must not be null, because
         * doInBackground calls equals on it.
         */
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
            // This compares against the text "null", not a null reference. Any other string,
            // including "", counts as assigned modules.
            if (!replaced.equals("null")) {
                FLAG = true;

            } else {
                FLAG = false;

            }
            return FLAG;
        }

        @Override
        protected void onPostExecute(final Boolean unused) {
            // All setup happens only while the progress dialog is still showing. If it has already
            // gone, no button or spinner is set up.
            if (Pdialog.isShowing()) {
                if (unused) {
                    // For example, "PROPERTY TAX, ALL IN ONE" splits into two names, and each is
                    // trimmed before matching. A name listed twice repeats the setup, and the
                    // later adapter replaces the earlier one.
                    String words[] = replaced.split(",");
                    for (int i = 0; i < words.length; i++) {
                        // PROPERTY TAX and WATER CHARGE match case-insensitively. The other three
                        // module names must match exactly.
                        if (words[i].trim().equalsIgnoreCase("PROPERTY TAX")) {
                            btnPTAX.setVisibility(View.VISIBLE);
                            panelPTAX.setVisibility(View.VISIBLE);
                            // The panel ends up GONE. Only the button is left visible.
                            panelPTAX.setVisibility(View.GONE);
                            // search criteria come from the local DB if present, otherwise from the web service
                            boolean isSuccess = false;
                            DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                            String Status = db.getTABLE_Status_Status_ByTablename("OPS_SEARCH_CRITERIA");
                            // The local table is used only when its status is exactly "TRUE" and
                            // it holds at least one criterion for this module. Otherwise the list
                            // comes from GetPTAXSC.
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
                    // Reached when the module list is the text "null".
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
                // The dialog stays up until every module's spinner has been filled.
                Pdialog.dismiss();
            }


        }
    }


}

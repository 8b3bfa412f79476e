/*
 * Shows owner, connection and demand details for the water-tax connection named by the SEQNO
 * extra. onCreate binds all 22 views and sets them to "-", reads the From, PV and valuesList
 * extras, and takes the city URLs from the stored user detail. If the device is online, it starts
 * LoadSeqNoDataTask, which shows a modal progress dialog and calls the KIOSK SOAP service in the
 * background. On the UI thread the task then either fills the views or shows a service-error
 * dialog. Eleven views and the metered flag are static and so outlive a single instance; onDestroy
 * cancels the task and clears those static views only while they still belong to the instance
 * being destroyed.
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
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class WTAXHOME extends Activity {

    /**
     * Static fields hold the views of the most recently created instance and are cleared when
     * that activity is destroyed.
     */
    public static TextView OwnerName, OwnerNameKannada, SeqNo, MobileNo, Address, ConsumerNo, PID,
            PropNo, TapNo, WardNo, MeterNo;

    TextView TapStatus, TapType, TapSize, NoOfTaps;
    TextView Usage, BillPeriod, Arrears, Interest, Penalty, CurDMD, Total;
    SoapObject result = null;
    String SeqNumber = "";
    KIOSK WS = new KIOSK();
    final Context context = this;
    Button BtnBack, BtnMenu;
    PopUpClass PUC = new PopUpClass(this);
    /**
     * Set to true when the loaded Type is "Meter" and false when it is "Fixed", ignoring case; any
     * other value leaves the previous setting, which persists across instances because the field
     * is static.
     */
    public static boolean TapTypeMeteredFlag = false;
    /**
     * Static and read in the task's background step, where it is passed to KIOSK.SetURL before the
     * request.
     */
    static String WTAXCityURL;
    String PTAXCityURL, UGDCityURL, From;
    String PV;
    /**
     * Replaced in onCreate by the "valuesList" extra through an unchecked cast, so it becomes null
     * when that extra is absent.
     */
    ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();
    /**
     * Held so that onDestroy can cancel a load that is still running.
     */
    private LoadSeqNoDataTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wtaxhome);
        try {
            InitializeValues();
            From = getIntent().getStringExtra("From");
            PV = getIntent().getStringExtra("PV");
            valuesList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("valuesList");
            DatabaseHelper db = new DatabaseHelper(getApplicationContext());
            UserDetailEntity ue = db.getUSER_DETAIL();

            if (ue != null) {

                WTAXCityURL = ue.WURL;
                PTAXCityURL = ue.PURL;
                UGDCityURL = ue.UURL;

            } else {

                // Loading stops after this dialog. Its button clears local data and
                // opens NewHome.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Problem in Loading your Information, Please try Later...!")
                        .setCancelable(false)
                        .setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        new DatabaseHelper(getApplicationContext()).deleteAllData();
                                        Intent intent = new Intent(context, NewHome.class);
                                        context.startActivity(intent);

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                return;
            }

            // May be null if the extra is missing; the task copies it into its request parameters
            // in onPreExecute.
            SeqNumber = getIntent().getStringExtra("SEQNO");
            // Offline: no task is started and every field keeps its "-" placeholder.
            if (isOnline() == false) {
                PUC.InternetServiceNotAvailbale();
            } else {
                // A fresh task is created each time because an AsyncTask instance can be executed
                // only once.
                loadTask = new LoadSeqNoDataTask();
                loadTask.execute();
            }
        } catch (Exception e) {
            // Any setup exception shows this dialog and at once starts NewHome as well. The
            // dialog's button, if pressed, opens TaxDetailsHomeNewActivity.
            AlertDialog.Builder builder = new AlertDialog.Builder(WTAXHOME.this);
            builder.setTitle("Problem in Service")
                    .setCancelable(false)
                    .setPositiveButton("We will come back soon OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(getApplicationContext(), TaxDetailsHomeNewActivity.class);
                                    startActivity(i);
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
            Intent i = new Intent(getApplicationContext(), NewHome.class);
            startActivity(i);
        }
    }

    /**
     * True only for a non-null active network that reports itself connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Assigning the static views here replaces any views left by an earlier WTAXHOME instance.
     * Each field is set to "-" so that data not yet loaded shows a dash instead of the layout's
     * text.
     */
    public void InitializeValues() {
        SeqNo = (TextView) findViewById(R.id.textView4);
        WardNo = (TextView) findViewById(R.id.textView6);
        TapNo = (TextView) findViewById(R.id.textView8);
        MeterNo = (TextView) findViewById(R.id.textView10);
        ConsumerNo = (TextView) findViewById(R.id.textView12);
        PropNo = (TextView) findViewById(R.id.textView14);
        OwnerName = (TextView) findViewById(R.id.textView2);
        OwnerNameKannada = (TextView) findViewById(R.id.textView46);
        Address = (TextView) findViewById(R.id.textView16);
        MobileNo = (TextView) findViewById(R.id.textView18);
        PID = (TextView) findViewById(R.id.textView20);
        TapStatus = (TextView) findViewById(R.id.textView23);
        TapType = (TextView) findViewById(R.id.textView25);
        TapSize = (TextView) findViewById(R.id.textView27);
        NoOfTaps = (TextView) findViewById(R.id.textView29);
        Usage = (TextView) findViewById(R.id.textView31);
        BillPeriod = (TextView) findViewById(R.id.textView34);
        Arrears = (TextView) findViewById(R.id.textView36);
        Interest = (TextView) findViewById(R.id.textView38);
        Penalty = (TextView) findViewById(R.id.textView40);
        CurDMD = (TextView) findViewById(R.id.textView42);
        Total = (TextView) findViewById(R.id.textView44);
        SeqNo.setText("-");
        WardNo.setText("-");
        TapNo.setText("-");
        MeterNo.setText("-");
        ConsumerNo.setText("-");
        PropNo.setText("-");
        OwnerName.setText("-");
        OwnerNameKannada.setText("-");
        Address.setText("-");
        MobileNo.setText("-");
        PID.setText("-");
        TapStatus.setText("-");
        TapType.setText("-");
        TapSize.setText("-");
        NoOfTaps.setText("-");
        Usage.setText("-");
        BillPeriod.setText("-");
        Arrears.setText("-");
        Interest.setText("-");
        Penalty.setText("-");
        CurDMD.setText("-");
        Total.setText("-");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wtaxhome, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt a SOAP call already in progress, but AsyncTask then
        // skips onPostExecute, so the views and dialogs of a destroyed activity are not touched.
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        // Identity check on the view reference. If instance A is created, then instance B, and A
        // is destroyed afterwards, SeqNo already holds B's view and is not A's textView4, so B's
        // statics are left intact. TapTypeMeteredFlag is not reset here.
        if (SeqNo == findViewById(R.id.textView4)) {
            OwnerName = OwnerNameKannada = SeqNo = MobileNo = Address = ConsumerNo = PID = null;
            PropNo = TapNo = WardNo = MeterNo = null;
        }
        super.onDestroy();
    }

    private class LoadSeqNoDataTask extends AsyncTask< Void, Void, Void>
    {
        /**
         * Filled in onPreExecute on the UI thread and read in doInBackground; AsyncTask orders
         * these two steps.
         */
        String[][] Prm = new String[2][2];
        /**
         * Created along with the task, using the activity as its context, so it can be shown in
         * onPreExecute.
         */
        private final ProgressDialog Pdialog = new ProgressDialog(context);
        /**
         * Written in doInBackground and read in onPostExecute; it records whether a response
         * object came back.
         */
        boolean FLAG = false;

        @Override
        protected void onPreExecute() {

            Pdialog.setMessage("Loading data.. Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by touch or back, so it stays up until onPostExecute
            // dismisses it.
            Pdialog.setCancelable(false);
            Pdialog.show();

            Prm[0][0] = "SeqNo";
            Prm[0][1] = SeqNumber;

            Prm[1][0] = "UserId";
            Prm[1][1] = "1";
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Passes the water-tax URL stored in onCreate to KIOSK before the request is made.
            KIOSK.SetURL(WTAXCityURL);
            try {
                // A timeout is only logged. Because result starts as null and each instance runs
                // only one task, the check below then takes the error branch.
                result = WS.ExecuteWebServiceForCity(WS.METHOD_GetWTAXUGDBillDetailsBySeqNo, WS.SOAP_ACTION_GetWtaxBillBySeqNo, Prm);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            }
            // Only a non-null response counts as success; the content of its properties is not
            // checked here.
            if (result!=null)
            { FLAG = true;}else {
                FLAG = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissed only if still showing, before the views are updated or the error dialog
            // opens.
            if (Pdialog.isShowing())
                Pdialog.dismiss();
            if(FLAG) {
                // ksoap2 renders an empty SOAP element as "anyType{}". Descriptive fields fall
                // back to "-", while the five amounts further down fall back to "0".
                SeqNo.setText(result.getPropertyAsString("SeqNo").equals("anyType{}") ? "-" : result.getPropertyAsString("SeqNo"));

                WardNo.setText(result.getPropertyAsString("WardNo").equals("anyType{}") ? "-" : result.getPropertyAsString("WardNo"));

                TapNo.setText(result.getPropertyAsString("TapNo").equals("anyType{}") ? "-" : result.getPropertyAsString("TapNo"));

                // The meter number is always shown as "-", whatever the response contains.
                MeterNo.setText("-");

                // Several response names differ from the view names: RvnRefNo fills ConsumerNo,
                // OwnerFName fills OwnerNameKannada, and SasPid fills PID.
                ConsumerNo.setText(result.getPropertyAsString("RvnRefNo").equals("anyType{}") ? "-" : result.getPropertyAsString("RvnRefNo"));

                PropNo.setText(result.getPropertyAsString("PropertyNo").equals("anyType{}") ? "-" : result.getPropertyAsString("PropertyNo"));

                OwnerName.setText(result.getPropertyAsString("OwnerNameEng").equals("anyType{}") ? "-" : result.getPropertyAsString("OwnerNameEng"));

                OwnerNameKannada.setText(result.getPropertyAsString("OwnerFName").equals("anyType{}") ? "-" : result.getPropertyAsString("OwnerFName"));

                Address.setText(result.getPropertyAsString("Address").equals("anyType{}") ? "-" : result.getPropertyAsString("Address"));

                MobileNo.setText(result.getPropertyAsString("MobileNo").equals("anyType{}") ? "-" : result.getPropertyAsString("MobileNo"));

                PID.setText(result.getPropertyAsString("SasPid").equals("anyType{}") ? "-" : result.getPropertyAsString("SasPid"));

                TapStatus.setText(result.getPropertyAsString("TapStatus").equals("anyType{}") ? "-" : result.getPropertyAsString("TapStatus"));

                TapType.setText(result.getPropertyAsString("Type").equals("anyType{}") ? "-" : result.getPropertyAsString("Type"));

                TapSize.setText(result.getPropertyAsString("Size").equals("anyType{}") ? "-" : result.getPropertyAsString("Size"));

                NoOfTaps.setText(result.getPropertyAsString("NoOfTaps").equals("anyType{}") ? "-" : result.getPropertyAsString("NoOfTaps"));

                Usage.setText(result.getPropertyAsString("Usage").equals("anyType{}") ? "-" : result.getPropertyAsString("Usage"));

                // An empty arrears element shows "0", so each amount field always displays a
                // number once loading succeeds.
                Arrears.setText(result.getPropertyAsString("Arrears").equals("anyType{}") ? "0" : result.getPropertyAsString("Arrears"));

                Interest.setText(result.getPropertyAsString("Interest").equals("anyType{}") ? "0" : result.getPropertyAsString("Interest"));

                Penalty.setText(result.getPropertyAsString("Penalty").equals("anyType{}") ? "0" : result.getPropertyAsString("Penalty"));

                CurDMD.setText(result.getPropertyAsString("CurDMD").equals("anyType{}") ? "0" : result.getPropertyAsString("CurDMD"));

                Total.setText(result.getPropertyAsString("TotalAmount").equals("anyType{}") ? "0" : result.getPropertyAsString("TotalAmount"));

                BillPeriod.setText(result.getPropertyAsString("TaxYear").equals("anyType{}") ? "-" : result.getPropertyAsString("TaxYear"));

                // The flag is read from the text already displayed, after the fallback. For
                // example, Type "METER" sets it to true, while an empty Type shows "-" and leaves
                // the flag unchanged.
                if (TapType.getText().toString().equalsIgnoreCase("Fixed")) {
                    TapTypeMeteredFlag = false;
                } else if (TapType.getText().toString().equalsIgnoreCase("Meter")) {
                    TapTypeMeteredFlag = true;
                }
            }
            else {
                // Reached when no response object came back; the fields keep "-", and the dialog's
                // button opens TaxDetailsHomeNewActivity.
                AlertDialog.Builder builder = new AlertDialog.Builder(WTAXHOME.this);
                builder.setTitle("Problem in Service")
                        .setCancelable(false)
                        .setPositiveButton("We will come back soon OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(getApplicationContext(), TaxDetailsHomeNewActivity.class);
                                        startActivity(i);
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }
}

/*
 * Shows the water-tax demand breakdown (arrears, interest, penalty, current demand, total and tax
 * year) for the sequence number passed in the launching Intent. onCreate first binds and blanks
 * the views through InitializeValues. It then reads the city service URLs from the stored user
 * detail and checks connectivity. Last, it calls LoadSeqNoDataTask, which queries KIOSK directly
 * and writes each returned property into its TextView. The views must be bound before
 * LoadSeqNoDataTask runs, because it writes straight into those fields.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.net.SocketTimeoutException;

import org.ksoap2.serialization.SoapObject;

public class WTAXDEMANDDETAILS extends Activity {

    TextView BillPeriod,Arrears,Interest,Penalty,CurDMD,Total;
    SoapObject result=null;
    PopUpClass PUC=new PopUpClass(this);
    String SeqNumber="";
    KIOSK WS=new KIOSK();
    String WTAXCityURL,PTAXCityURL,UGDCityURL;
    ImageButton BtnBack,BtnMenu;
    /**
     * Kept as a named alias because inside the anonymous dialog listener `this` would refer to the
     * listener, not the activity.
     */
    final Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wtaxdemanddetails);
        try {
            InitializeValues();
            DatabaseHelper db = new DatabaseHelper(getApplicationContext());
            UserDetailEntity ue = db.getUSER_DETAIL();

            if (ue != null) {

                WTAXCityURL = ue.WURL;
                PTAXCityURL = ue.PURL;
                UGDCityURL = ue.UURL;

            } else {

                // Without a stored user detail nothing is loaded, and the dialog's button clears
                // local data and returns to LogIn.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Problem in Loading your Information, Please try Later...!")
                        .setCancelable(false)
                        .setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        new DatabaseHelper(getApplicationContext()).deleteAllData();
                                        Intent intent = new Intent(context, LogIn.class);
                                        context.startActivity(intent);

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                return;
            }


            // getStringExtra returns null when the launching Intent has no SEQNO extra, and that
            // value is then sent unchanged as the SeqNo parameter.
            SeqNumber = getIntent().getStringExtra("SEQNO");
            // When offline, only the popup is shown and the amount fields keep the "-" set by
            // InitializeValues.
            if (isOnline() == false) {
                PUC.InternetServiceNotAvailbale();
            } else {
                LoadSeqNoDataTask();
            }
        }
        catch (Exception e)
        {
            // Any exception raised during setup or loading is shown as a long toast built from the
            // exception's toString.
            Toast.makeText(getApplicationContext(),""+e,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected, so a null
     * active network gives false.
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

    private void LoadSeqNoDataTask() {
        // Each row is a name/value pair for the SOAP request: row 0 carries the sequence number
        // and row 1 a fixed user id of "1".
        String[][] Prm=new String[2][2];
        Prm[0][0]="SeqNo";
        Prm[0][1]=SeqNumber;

        Prm[1][0]="UserId";
        Prm[1][1]="1";
        try {
            // A timeout is only logged, and result keeps the value it had before the call.
            result=WS.ExecuteWebServiceForCity(WS.METHOD_GetWTAXUGDBillDetailsBySeqNo,WS.SOAP_ACTION_GetWtaxBillBySeqNo,Prm);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        }
        // ksoap2 renders an empty SOAP element as "anyType{}", so an empty Arrears shows "0". The
        // five amounts fall back to "0", while the tax year below falls back to "-".
        Arrears.setText(result.getPropertyAsString("Arrears").equals("anyType{}") ? "0" : result.getPropertyAsString("Arrears"));
        Interest.setText(result.getPropertyAsString("Interest").equals("anyType{}") ? "0" : result.getPropertyAsString("Interest"));
        Penalty.setText(result.getPropertyAsString("Penalty").equals("anyType{}") ? "0" : result.getPropertyAsString("Penalty"));
        CurDMD.setText(result.getPropertyAsString("CurDMD").equals("anyType{}") ? "0" : result.getPropertyAsString("CurDMD"));
        Total.setText(result.getPropertyAsString("TotalAmount").equals("anyType{}") ? "0" : result.getPropertyAsString("TotalAmount"));
        BillPeriod.setText(result.getPropertyAsString("TaxYear").equals("anyType{}") ? "-" : result.getPropertyAsString("TaxYear"));
    }

    public void InitializeValues()
    {
        try {
            // Views are looked up by layout id. BillPeriod is bound here but, unlike the five
            // amounts, is not reset to "-".
            BillPeriod = (TextView) findViewById(R.id.textView38);
            Arrears = (TextView) findViewById(R.id.textView33);
            Interest = (TextView) findViewById(R.id.textView34);
            Penalty = (TextView) findViewById(R.id.textView35);
            CurDMD = (TextView) findViewById(R.id.textView36);
            Total = (TextView) findViewById(R.id.textView37);
            Arrears.setText("-");
            Interest.setText("-");
            Penalty.setText("-");
            CurDMD.setText("-");
            Total.setText("-");
        }
        catch (Exception ex)
        {
            // A lookup or cast failure shows the generic retry popup instead of propagating to
            // onCreate.
            PUC.PleaseTryAgain();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wtaxdemanddetail, menu);
        return true;
    }
}

package cma.seminal;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapObject;

public class LogIn extends Activity {

    KIOSKSYNC WsSync = new KIOSKSYNC();
    KIOSK WS = new KIOSK();
    KIOSK WSNoti = new KIOSK();
    final Context context = this;
    KIOSK WebService = new KIOSK();
    SoapObject SoapResult = new SoapObject();
    SoapObject VersionResult = new SoapObject();
    SoapObject result = new SoapObject();
    Button btnLogin , btnCancel;
    EditText txtPassword, txtUName;
    public static String OPSURL = "", GRIURL= "", OTHERSURL= "", UGDURL = "", WTAXURL ="",
            ImageAURL ="" , OasisURL ="", AllINONEGrievanceAndOthersURL ="" , ApplicationURL ="";
    public static String CityName = "";
    public static String ID;
    String IOURL , IURL ,WURL, PURL , UURL , AURL, OURL , LV,CV, PLURL , HELPURL , INWARDURL , MODULES , PWARDS=null,PTWARDS=null,OWARDS=null, UGDTWARDS=null,WTWARDS=null, WWARDS=null;
    String Currentversion = "31", GetVersion,ProfileImage;
    String RegistrationID = null;
    String FullName = null;
    String EmailID = null;
    String CityID = null;
    String PASSWORD = null;
    String MOBILENO = null;
    TextView tv ,RegisterNow , ForgotPassword ,LogInHere;
    static Timer itimer = null;
    static Timer syncTimer;
    static TimerTask hourlyTask = null;
    static MyTimerTask timerTask = null;
    Timer timer ;
    TimerTask task ;
    public int CurrentImageIndex;
    ImageView Login;
    public static ArrayList<String> WTAXWards ,PTAXWards , OthersWards , LoadModules ;
    ImageView SlidingImage;
    String WTAXCityURL ,  PTAXCityURL ,  UGDCityURL , OthersCityURL , PaymentLocationURL ;
    String MobileNo;
    ProgressDialog dialog;
    protected boolean mbActive;
    public static final String PREFS_NAME = "MyPrefsFile";
    private int[] IMAGE_IDS = {R.drawable.ss1, R.drawable.ss2, R.drawable.ss3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_log_in);
        try {

            UserDetailEntity user = null;
            DatabaseHelper db = new DatabaseHelper(getApplicationContext());
            user = db.getUSER_DETAIL();
            Log.d("Log In FIRST", "user:" + user);

            if (user != null) {
                if (user.hasLoggedIn.equalsIgnoreCase("true")) {
                    Log.d("Log In FIRST IF", "user : Redirecting To Home, Alredy Loged in : " + user.MOBILENO);
                    Intent in = new Intent(context, NewHome.class);

                    startActivity(in);
                }
            }

           final Handler mHandler = new Handler();
            Runnable mUpdateResult = new Runnable() {
                public void run() {
                    AnimatedandSlideShow();
                }
            };
            int delay = 1000; // delay for 1 sec.
            int period = 8000; // repeat every 8 sec.
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {

                public void run() {
                    mHandler.post(mUpdateResult);

                }

            }, delay, period);

            RegisterNow = (TextView) findViewById(R.id.textView5);

            SpannableString ReInstSpanString = new SpannableString("Register Now ");
            ReInstSpanString.setSpan(new UnderlineSpan(), 0, ReInstSpanString.length(), 0);
            RegisterNow.setText(ReInstSpanString);

            RegisterNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ProgressDialog progress;
                    progress = new ProgressDialog(LogIn.this);
                    progress.setTitle("Please Wait!!");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(false);
                    progress.setCanceledOnTouchOutside(false);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            progress.dismiss();
                            Intent intent = new Intent(context, Register.class);
                            startActivity(intent);
                            super.handleMessage(msg);
                        }
                    };
                    progress.show();
                    // To dismiss the dialog
                    new Thread() {
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    }.start();

                }
            });

            ForgotPassword = (TextView) findViewById(R.id.textView2);

            SpannableString FrogotPasswordString = new SpannableString(" Forgot Password?");
            FrogotPasswordString.setSpan(new UnderlineSpan(), 0, FrogotPasswordString.length(), 0);
            ForgotPassword.setText(FrogotPasswordString);

            ForgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final ProgressDialog progress;
                    progress = new ProgressDialog(LogIn.this);
                    progress.setTitle("Please Wait!!");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(false);
                    progress.setCanceledOnTouchOutside(false);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            progress.dismiss();

                            Intent intent = new Intent(context, ForgotPassword.class);
                            startActivity(intent);
                            super.handleMessage(msg);
                        }
                    };
                    progress.show();
                    // To dismiss the dialog
                    new Thread() {
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    }.start();


                }
            });

            btnLogin = (Button) findViewById(R.id.btnClose);
            txtUName = (EditText) findViewById(R.id.editText1);
            txtPassword = (EditText) findViewById(R.id.editText2);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Check for Internet Connection
                        if (isOnline() == true) {
                            if (txtUName.getText().toString().trim().length() > 0 && txtPassword.getText().toString().trim().length() > 0) {
                                if (txtUName.getText().length() == 10) {
                                    new LoginTask().execute();
                                }else {
                                    Toast.makeText(getApplicationContext(), "Enter 10 digit mobile number." , Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "Enter user name and password..!", Toast.LENGTH_LONG).show();
                            }

                        } else {

                            Toast.makeText(getApplicationContext(), "Internet Service is not available, Please turn it on.", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
                    }
                }
            });
            itimer = new Timer("alertTimer", true);
            timerTask = new MyTimerTask();
            itimer.schedule(timerTask, 1 , (1000 * 5 ));

        } catch (Exception ex) {
        }

    }

    public static void RescheduleTimerTaskTime() {
        try {
            LogIn obj = new LogIn();

            if (itimer != null) {
                timerTask.cancel();
                itimer.purge();

                itimer = new Timer("alertTimer", true);
                timerTask = obj.new MyTimerTask();
                itimer.schedule(timerTask, 1, (1000 * 60 )); ////////ForAlert
            } else {

                Log.d("Reschedule Timer", "Timer Already Rescheduled to 1 Minute");
            }
        } catch (Exception ex) {
            Log.d("RescheduleTimerTaskTime", "RescheduleTimerTaskTime :" + ex);

        }
    }
    public static void StopTimer() {
        try {
            if (itimer != null) {
                timerTask.cancel();
                itimer.purge();

            } else {
                Log.d("Timer Already Rescheduled", "Timer Already Rescheduled");
            }
        } catch (Exception ex) {
            Log.d("Timer Stop Exception", "Timer Stop Exception" + ex);
        }

    }

    private void AnimatedandSlideShow() {
        SlidingImage = (ImageView) findViewById(R.id.ImgSlideShow);
        SlidingImage.setImageResource(IMAGE_IDS[CurrentImageIndex % IMAGE_IDS.length]);

        CurrentImageIndex++;

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        SlidingImage.startAnimation(animation);

    }

    public boolean runService() {
        boolean retval = false;
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
            if (isOnline()) {
                String[][] parameter = new String[][]{new String[]{"MobileNo", txtUName.getText().toString()},
                        new String[]{"Password", txtPassword.getText().toString()}
                };
                SoapResult = WebService.ExecuteWebService(WebService.METHOD_GetUserDetailsByMobileNoPassword,
                        WebService.SOAP_ACTION_GetUserDetailsByMobileNoPassword, parameter);
                if (SoapResult != null) {
                    if (!SoapResult.getProperty("RegistrationID").toString().equals("0")) {

                        CityID = SoapResult.getProperty("CityId").toString();
                        WTAXCityURL = WS.GetCityURLByModuleName(CityID,"WATER CHARGE");
                        PTAXCityURL = WS.GetCityURLByModuleName(CityID,"PROPERTY TAX");
                        UGDCityURL = WS.GetCityURLByModuleName(CityID,"UGD CHARGE");
                        OthersCityURL = WS.GetCityURLByModuleName(CityID,"OTHERS");
                        INWARDURL = WS.GetCityURLByModuleName(CityID, "INWARD APP. STATUS");
                        HELPURL = WS.GetCityURLByModuleName(CityID, "EMERGENCY HELPLINE");
                        AllINONEGrievanceAndOthersURL = WS.GetCityURLByModuleName(CityID,"OTHERS");
                        String[] URLS_SPLIT = AllINONEGrievanceAndOthersURL.split(",");
                        for (String TemURl : URLS_SPLIT) {
                            if (TemURl.toString().contains("kiosk")){
                                ApplicationURL = TemURl;
                            }
                            else if (TemURl.toString().contains("GrievanceImages")){
                                ImageAURL = TemURl;
                            }
                            else if (TemURl.toString().contains("mobilestaticInformation")){
                                OTHERSURL = TemURl;
                            }
                        }
                        GetVersion = WS.GetVersion(Currentversion);
                        WTAXWards = WS.LoadWTAXWards(CityID);
                        PTAXWards = WS.LoadPTAXWards(CityID);
                        OthersWards = WS.LoadOtherWards(CityID);
                        LoadModules = WS.LoadModules(CityID);

                        UserDetailEntity CurrentUser = new UserDetailEntity();
                        CurrentUser.hasLoggedIn = "true";
                        CurrentUser.RegistrationID = Integer.parseInt(SoapResult.getProperty("RegistrationID").toString());
                        CurrentUser.PASSWORD = SoapResult.getProperty("Password").toString();
                        CurrentUser.FullName = SoapResult.getProperty("FullName").toString();
                        CurrentUser.EmailID = SoapResult.getProperty("EmailID").toString();
                        CurrentUser.MOBILENO = SoapResult.getProperty("MobileNo").toString();
                        CurrentUser.CityID = SoapResult.getProperty("CityId").toString();
                        CurrentUser.CityName = SoapResult.getProperty("CityName").toString();
                        CurrentUser.ProfileImage = SoapResult.getProperty("ProfileImage").toString();
                        CurrentUser.AURL = ApplicationURL;
                        CurrentUser.IURL = ImageAURL;
                        CurrentUser.OURL = OTHERSURL;
                        CurrentUser.LV = GetVersion;
                        CurrentUser.CV = Currentversion;
                        CurrentUser.WURL = WTAXCityURL;
                        CurrentUser.PURL = PTAXCityURL;
                        CurrentUser.UURL = UGDCityURL;
                        CurrentUser.PLURL =PaymentLocationURL;
                        CurrentUser.IOURL = INWARDURL;
                        CurrentUser.HURL = HELPURL;

                        UserDetailEntity dbUserObj = new UserDetailEntity();
                        dbUserObj = dbHelper.getUSER_DETAIL();
                        if (dbHelper.getUSER_DETAIL() != null) {

                            if ((CurrentUser.RegistrationID == dbUserObj.RegistrationID) && (CurrentUser.CityID.equalsIgnoreCase(dbUserObj.CityID)))

                            {
                                dbHelper.updateUSER_DETAIL(CurrentUser);

                            } else if ((CurrentUser.RegistrationID == dbUserObj.RegistrationID) && (CurrentUser.CityID.equalsIgnoreCase(dbUserObj.CityID) == false)) {
                                NotificationManager nmc = (NotificationManager) context
                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                                nmc.cancelAll();

                                dbHelper.deleteAllData();
                                dbHelper.insertDefaultRecordsForTABLE_DB_STATUS();
                                dbHelper.insertDefaultRecordsForTABLE_STATUSTable();
                                dbHelper.insertDefaultRecordsForSYNC_HISTORYTable();
                                dbHelper.insertUSER_DETAIL(CurrentUser);

                            } else if ((CurrentUser.RegistrationID != dbUserObj.RegistrationID) && (CurrentUser.CityID.equalsIgnoreCase(dbUserObj.CityID))) {
                                dbHelper.deleteUSER_DETAIL();
                                dbHelper.insertUSER_DETAIL(CurrentUser);

                            } else  if ((CurrentUser.RegistrationID != dbUserObj.RegistrationID) && (CurrentUser.CityID.equalsIgnoreCase(dbUserObj.CityID) == false)){
                                NotificationManager nmc2 = (NotificationManager) context
                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                                nmc2.cancelAll();
                                dbHelper.deleteAllData();
                                dbHelper.insertDefaultRecordsForTABLE_DB_STATUS();
                                dbHelper.insertDefaultRecordsForTABLE_STATUSTable();
                                dbHelper.insertDefaultRecordsForSYNC_HISTORYTable();
                                dbHelper.insertUSER_DETAIL(CurrentUser);
                            }
                        } else {
                            dbHelper.insertUSER_DETAIL(CurrentUser);
                        }
                        Intent m = new Intent(getApplicationContext(), NewHome.class);
                        startActivity(m);
                        return true;
                    } else {
                        return retval;
                    }
                } else {
                    return retval;
                }
            }
        } catch (Exception ex) {
            Log.d("User Details Exception", "User Details Exception:" +ex);
        }
        return retval;
    }
    public String convertToString(ArrayList<String> Input) {
        try {
            StringBuilder sb = new StringBuilder();
            String prefix = "";
            for (String s : Input) {
                sb.append(prefix);
                prefix = "~";
                sb.append(s);
            }

            return sb.toString();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "" + ex, Toast.LENGTH_LONG).show();
        }
        return null;
    }
    public ArrayList<String> convertToArray(String Input) {
        try {
            return new ArrayList<String>(Arrays.asList(Input.split("~")));
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "" + ex, Toast.LENGTH_LONG).show();
        }
        return null;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    private class LoginTask extends AsyncTask<Void, Void, Void> {
        boolean RetFlag;
        private final ProgressDialog dialog = new ProgressDialog(LogIn.this);

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Logging in...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            RetFlag = runService();
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
            if (RetFlag == true) {
                Intent in = new Intent(getApplicationContext(), NewHome.class);
                startActivity(in);
            } else {
                txtPassword.setText("");
                Toast.makeText(getApplicationContext(), "Invalid User, Enter correct Mobile No & Password.", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        }
    }
    private class DefaultTransactins extends AsyncTask<Void, Void, Void> {

        private final ProgressDialog dialog = new ProgressDialog(LogIn.this);
        @Override
        protected Void doInBackground(Void... params) {
            try {

                UserDetailEntity user = null;
                DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                user = db.getUSER_DETAIL();
                if (user == null )
                {
                    DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
                    dbHelper.deleteAllData();
                    dbHelper.insertDefaultRecordsForTABLE_DB_STATUS();
                    dbHelper.insertDefaultRecordsForTABLE_STATUSTable();
                    dbHelper.insertDefaultRecordsForSYNC_HISTORYTable();
                }
                else if (user.hasLoggedIn.equalsIgnoreCase("false"))
                {
                    DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
                    dbHelper.deleteAllData();
                    dbHelper.insertDefaultRecordsForTABLE_DB_STATUS();
                    dbHelper.insertDefaultRecordsForTABLE_STATUSTable();
                    dbHelper.insertDefaultRecordsForSYNC_HISTORYTable();
                }
            } catch (Exception ex){}
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        Intent in1 = new Intent(Intent.ACTION_MAIN);
        in1.addCategory(Intent.CATEGORY_HOME);
        in1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in1);
    }

    public static void generateNotification(Context context, String message) {

        final int NOTIF_ID = 0;
        String title = context.getString(R.string.app_name);
        long when = System.currentTimeMillis();

        try {

            RingtoneManager rm = null;
            Uri notification = rm.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            android.media.Ringtone r = rm.getRingtone(context, notification);
            r.play();

        } catch (Exception e) {

            e.printStackTrace();
        }
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(400);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(R.drawable.oasis, message, when);

        Intent notificationIntent = new Intent(context, NotificationMessageListDisplay.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(intent);

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(NOTIF_ID, builder.build());
    }

}

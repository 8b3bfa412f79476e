/*
 * Serves the login screen and hosts the background sync that keeps local module tables in step
 * with the server. onCreate sends an already logged-in user on to NewHome, starts an eight-second
 * slideshow, wires the register, forgot-password and login controls, and schedules MyTimerTask on
 * the static itimer every five seconds. A valid login click runs LoginTask, whose runService
 * checks the mobile number and password with the server, looks up the city's module URLs and
 * stores or replaces the local user row. Each timer tick reads that row and either continues the
 * first download of one pending module or applies the change logs of each listed module, polling
 * notifications along with the grievance module. The static timer fields tie
 * RescheduleTimerTaskTime and StopTimer to whichever task onCreate or a reschedule created last.
 */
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

import java.util.List;

/**
 * Holds two timers with different lifetimes: the instance timer that drives the slideshow, which
 * onDestroy cancels, and the static itimer that drives the sync, which outlives the activity and
 * is replaced on each onCreate. Fields here are written from three places: the UI thread in
 * onCreate and the click handlers, LoginTask's worker thread inside runService, and the sync
 * timer's own thread inside MyTimerTask. runService is the only method in this class that writes
 * the static URL and ward fields.
 */
public class LogIn extends Activity {

    /**
     * Every call MyTimerTask makes goes through this one instance: table downloads, server times,
     * change logs, notification fetches and acknowledgements. Which server a call reaches depends
     * on the last KIOSKSYNC.SetURL made before it, not on anything held in this field, so a
     * maintainer adding a call must set the URL first.
     */
    KIOSKSYNC WsSync = new KIOSKSYNC();
    /**
     * runService calls GetCityURLByModuleName, GetVersion and the ward and module loaders on this
     * instance, and only after the server has accepted a login; no other method in this class
     * calls it.
     */
    KIOSK WS = new KIOSK();
    KIOSK WSNoti = new KIOSK();
    /**
     * Same object as this, held in a final field so the anonymous click listeners, the Handlers
     * and the sync task can build Intents and pass it to generateNotification without writing
     * LogIn.this each time.
     */
    final Context context = this;
    /**
     * runService makes exactly one call on this instance, the user lookup by mobile number and
     * password; that reply alone decides whether the login goes on to the URL lookups and the
     * database writes.
     */
    KIOSK WebService = new KIOSK();
    /**
     * Replaced by each login attempt with the user lookup reply. runService reads every user
     * property from it by name, so a reply that lacks any one of them throws and the login reports
     * failure.
     */
    SoapObject SoapResult = new SoapObject();
    SoapObject VersionResult = new SoapObject();
    SoapObject result = new SoapObject();
    Button btnLogin , btnCancel;
    EditText txtPassword, txtUName;
    /**
     * Static, so these outlive the activity and keep the values of the last login. In this class
     * only runService assigns them: AllINONEGrievanceAndOthersURL takes the whole OTHERS lookup,
     * and ApplicationURL, ImageAURL and OTHERSURL take the comma-separated pieces of it that
     * match. A field whose piece is missing from a later reply keeps the value an earlier login
     * gave it, or the empty string it starts with.
     */
    public static String OPSURL = "", GRIURL= "", OTHERSURL= "", UGDURL = "", WTAXURL ="",
            ImageAURL ="" , OasisURL ="", AllINONEGrievanceAndOthersURL ="" , ApplicationURL ="";
    public static String CityName = "";
    public static String ID;
    /**
     * Among these only INWARDURL and HELPURL are assigned in this class, both in runService, which
     * copies them onto the stored user row before writing it.
     */
    String IOURL , IURL ,WURL, PURL , UURL , AURL, OURL , LV,CV, PLURL , HELPURL , INWARDURL , MODULES , PWARDS=null,PTWARDS=null,OWARDS=null, UGDTWARDS=null,WTWARDS=null, WWARDS=null;
    /**
     * Currentversion is static and is sent to GetVersion on every accepted login; runService
     * stores it on the user row next to the reply it keeps in GetVersion.
     */
    static String Currentversion = "31"; String GetVersion,ProfileImage;
    String RegistrationID = null;
    String FullName = null;
    String EmailID = null;
    /**
     * Set in runService from the CityId property of the login reply and passed to every per-city
     * URL, ward and module lookup that follows; the same text is stored on the user row.
     */
    String CityID = null;
    String PASSWORD = null;
    String MOBILENO = null;
    TextView tv ,RegisterNow , ForgotPassword ,LogInHere;
    /**
     * Static so the static RescheduleTimerTaskTime and StopTimer can reach the sync timer onCreate
     * started. Each onCreate cancels the timer left here before replacing it, so only the timer of
     * the latest onCreate or reschedule is referenced from this field.
     */
    static Timer itimer = null;
    static Timer syncTimer;
    static TimerTask hourlyTask = null;
    /**
     * The task last scheduled on itimer. RescheduleTimerTaskTime reads its owner() to build the
     * replacement through the same activity, because an inner MyTimerTask can only be created
     * through a LogIn instance.
     */
    static MyTimerTask timerTask = null;
    /**
     * Instance timer for the slideshow only; onDestroy cancels this one, while itimer keeps
     * running after the activity is gone.
     */
    Timer timer ;
    TimerTask task ;
    /**
     * Starts at 0 and is only ever incremented, once per slideshow frame; the image is picked by
     * taking it modulo the array length, so the frames cycle ss1, ss2, ss3, ss1 and so on.
     */
    public int CurrentImageIndex;
    ImageView Login;
    /**
     * Replaced on each accepted login with the lists loaded for the user's city; each assignment
     * swaps the whole list rather than adding to the one already there.
     */
    public static ArrayList<String> WTAXWards ,PTAXWards , OthersWards , LoadModules ;
    ImageView SlidingImage;
    /**
     * runService fills the first four by city and module name and copies three of them onto the
     * user row as WURL, PURL and UURL. The sync task reads those stored fields, not these, so
     * these only matter while the login itself runs.
     */
    String WTAXCityURL ,  PTAXCityURL ,  UGDCityURL , OthersCityURL , PaymentLocationURL ;
    String MobileNo;
    /**
     * LoginTask shows its own dialog field of the same name and does not touch this one.
     */
    ProgressDialog dialog;
    protected boolean mbActive;
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Slideshow frames in display order; AnimatedandSlideShow indexes this by CurrentImageIndex
     * modulo its length, so adding an image here needs no other change.
     */
    private int[] IMAGE_IDS = {R.drawable.ss1, R.drawable.ss2, R.drawable.ss3};

    /**
     * Sets the screen up in a fixed order: window flags before the layout, then the stored-user
     * check, the slideshow timer, the link and button listeners, and last the sync timer. All of
     * it runs inside one try whose catch is empty, so an exception at any step silently skips
     * every step after it, for example leaving the login button without a listener and the sync
     * timer unscheduled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView or the framework throws, so both
        // window settings must stay above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_log_in);
        try {

            UserDetailEntity user = null;
            // Reads the single stored user row through a new helper; with no row stored the screen
            // simply stays on the login form.
            DatabaseHelper db = new DatabaseHelper(getApplicationContext());
            user = db.getUSER_DETAIL();
            Log.d("Log In FIRST", "user:" + user);

            if (user != null) {
                // Only the text true, in any letter case, counts as logged in. A stored row whose
                // hasLoggedIn is null throws NullPointerException here, which the empty catch
                // swallows, so neither the slideshow nor the sync timer is started in that case.
                if (user.hasLoggedIn.equalsIgnoreCase("true")) {
                    Log.d("Log In FIRST IF", "user : Redirecting To Home, Alredy Loged in : " + user.MOBILENO);
                    Intent in = new Intent(context, NewHome.class);

                    // startActivity does not finish this activity, so onCreate goes on: the
                    // slideshow starts, the listeners are wired and the sync timer is scheduled
                    // behind NewHome.
                    startActivity(in);
                }
            }

           // Created on the UI thread, so the runnable posted to it runs there. The Timer thread
           // only posts and never touches the ImageView itself, which views require.
           final Handler mHandler = new Handler();
            Runnable mUpdateResult = new Runnable() {
                public void run() {
                    AnimatedandSlideShow();
                }
            };
            int delay = 1000; // delay for 1 sec.
            int period = 8000; // repeat every 8 sec.
            // With a delay of 1000 ms and a period of 8000 ms at a fixed rate, frames are due at 1
            // s, 9 s, 17 s and so on; if one run is late, the following runs come sooner to catch
            // up with that schedule.
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {

                public void run() {
                    mHandler.post(mUpdateResult);

                }

            }, delay, period);

            RegisterNow = (TextView) findViewById(R.id.textView5);

            // The underline span covers the whole text, trailing space included, from 0 to 13.
            SpannableString ReInstSpanString = new SpannableString("Register Now ");
            ReInstSpanString.setSpan(new UnderlineSpan(), 0, ReInstSpanString.length(), 0);
            RegisterNow.setText(ReInstSpanString);

            // A click shows a spinner and hands off to a worker thread that only sends message 0
            // back; the Handler then dismisses the spinner and opens Register. Nothing is loaded
            // in between, so the dialog stays up only until the UI thread gets to that message.
            RegisterNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ProgressDialog progress;
                    progress = new ProgressDialog(LogIn.this);
                    progress.setTitle("Please Wait!!");
                    progress.setMessage("Wait!!");
                    // Neither the back key nor an outside touch can close this dialog; only
                    // handleMessage dismisses it.
                    progress.setCancelable(false);
                    progress.setCanceledOnTouchOutside(false);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // This Handler is bound to the UI thread's looper because it is created inside
                    // onClick, so handleMessage runs on the UI thread even though the message is
                    // sent from the worker thread.
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            progress.dismiss();
                            Intent intent = new Intent(context, Register.class);
                            startActivity(intent);
                            super.handleMessage(msg);
                        }
                    };
                    // Shown before the worker starts; handleMessage cannot run until this onClick
                    // has returned, so the dismiss always comes after the show.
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

            // The leading space is part of the text, and the span covers all 17 characters.
            SpannableString FrogotPasswordString = new SpannableString(" Forgot Password?");
            FrogotPasswordString.setSpan(new UnderlineSpan(), 0, FrogotPasswordString.length(), 0);
            ForgotPassword.setText(FrogotPasswordString);

            // Same spinner and worker hand-off as Register Now, ending in the ForgotPassword
            // activity instead.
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

                            // ForgotPassword.class names the activity class, not the TextView
                            // field of the same name, because a class literal only accepts a type
                            // name.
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

            // The login button is the view with id btnClose in this layout; txtUName holds the
            // mobile number that serves as the user name.
            btnLogin = (Button) findViewById(R.id.btnClose);
            txtUName = (EditText) findViewById(R.id.editText1);
            txtPassword = (EditText) findViewById(R.id.editText2);
            // The checks run in this order: network, both fields non-blank, then exactly ten
            // characters in the mobile field; only when all pass does LoginTask start. Each failed
            // check shows its own toast and nothing is sent.
            btnLogin.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Check for Internet Connection
                        if (isOnline() == true) {
                            // Blankness is judged on the trimmed text, while the ten-character
                            // test below counts the raw text, spaces included, and does not look
                            // for digits; a space followed by nine digits passes both tests.
                            if (txtUName.getText().toString().trim().length() > 0 && txtPassword.getText().toString().trim().length() > 0) {
                                if (txtUName.getText().length() == 10) {
                                    // All network and database work of the login happens in
                                    // LoginTask, off the UI thread, so this click handler returns
                                    // at once.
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
                        // The toast shows the exception's toString as it is.
                        Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
                    }
                }
            });
            // itimer is static and may still hold the timer started by an earlier LogIn;
            // cancelling it first keeps two sync timers from running side by side after the
            // activity is created again.
            if (itimer != null) {
                itimer.cancel();
            }
            // A daemon Timer named alertTimer, so its thread does not by itself keep the VM
            // running.
            itimer = new Timer("alertTimer", true);
            timerTask = new MyTimerTask();
            // First tick after 1 ms, then every 5000 ms with fixed delay. Every tick runs on this
            // timer's single thread, so a slow tick pushes the next one back and two ticks never
            // overlap.
            itimer.schedule(timerTask, 1 , (1000 * 5 ));

        } catch (Exception ex) {
        }

    }

    /**
     * Replaces the running sync task with a new one on a fresh alertTimer that ticks every 60000
     * ms instead of every 5000 ms. The new task is built through the activity the old task
     * belonged to, since an inner MyTimerTask can only be created through its LogIn. When itimer
     * is null it only logs. A null timerTask while itimer is set throws at the first cancel,
     * before anything changes, and the exception is only logged.
     */
    public static void RescheduleTimerTaskTime() {
        try {
            LogIn obj = (timerTask != null) ? timerTask.owner() : null;

            if (itimer != null) {
                // cancel stops the old task's future runs and purge removes it from the old
                // timer's queue before the new timer takes over the static field.
                timerTask.cancel();
                itimer.purge();

                itimer = new Timer("alertTimer", true);
                timerTask = obj.new MyTimerTask();
                // First run after 1 ms, then once a minute. A later onCreate brings the
                // five-second period back, because it cancels this timer and schedules its own
                // task.
                itimer.schedule(timerTask, 1, (1000 * 60 )); ////////ForAlert
            } else {

                Log.d("Reschedule Timer", "Timer Already Rescheduled to 1 Minute");
            }
        } catch (Exception ex) {
            Log.d("RescheduleTimerTaskTime", "RescheduleTimerTaskTime :" + ex);

        }
    }
    /**
     * Cancels the current task and purges its timer but leaves itimer set, so a later
     * RescheduleTimerTaskTime still builds and schedules a fresh task, and a later onCreate
     * cancels and replaces the timer as usual. A null timerTask throws inside the try and is only
     * logged.
     */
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

    /**
     * Runs on the UI thread through mHandler every eight seconds. It looks the ImageView up on
     * each call, shows IMAGE_IDS[CurrentImageIndex % 3], advances the index and starts a fade-in.
     * With the index at 4, 4 % 3 = 1 selects ss2 and the index becomes 5.
     */
    private void AnimatedandSlideShow() {
        SlidingImage = (ImageView) findViewById(R.id.ImgSlideShow);
        SlidingImage.setImageResource(IMAGE_IDS[CurrentImageIndex % IMAGE_IDS.length]);

        CurrentImageIndex++;

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        SlidingImage.startAnimation(animation);

    }

    /**
     * Runs on LoginTask's worker thread and returns true only when the server accepts the typed
     * mobile number and password and the user row has been written. On success it looks up the
     * city's module URLs, the version and the ward and module lists, builds the user row and
     * reconciles it with the stored one. Being offline, a null reply, a RegistrationID of 0 or any
     * exception all give false.
     */
    public boolean runService() {
        // Never changed from false; every failure path returns it and the success path returns
        // true directly.
        boolean retval = false;
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
            // Offline it skips the whole body and reaches the final return false without
            // contacting the server.
            if (isOnline()) {
                // The untrimmed text of both fields goes out as two name/value pairs:
                // {{"MobileNo", <mobile field>}, {"Password", <password field>}}.
                String[][] parameter = new String[][]{new String[]{"MobileNo", txtUName.getText().toString()},
                        new String[]{"Password", txtPassword.getText().toString()}
                };
                SoapResult = WebService.ExecuteWebService(WebService.METHOD_GetUserDetailsByMobileNoPassword,
                        WebService.SOAP_ACTION_GetUserDetailsByMobileNoPassword, parameter);
                if (SoapResult != null) {
                    // A RegistrationID of "0" returns false without touching the database; a reply
                    // with no RegistrationID property throws instead, and the catch below also
                    // returns false.
                    if (!SoapResult.getProperty("RegistrationID").toString().equals("0")) {

                        CityID = SoapResult.getProperty("CityId").toString();
                        // Each module URL is looked up by CityID and an exact module name; these
                        // and the next two lookups end up on the stored user row, where the sync
                        // task reads them.
                        WTAXCityURL = WS.GetCityURLByModuleName(CityID,"WATER CHARGE");
                        PTAXCityURL = WS.GetCityURLByModuleName(CityID,"PROPERTY TAX");
                        UGDCityURL = WS.GetCityURLByModuleName(CityID,"UGD CHARGE");
                        OthersCityURL = WS.GetCityURLByModuleName(CityID,"OTHERS");
                        INWARDURL = WS.GetCityURLByModuleName(CityID, "INWARD APP. STATUS");
                        HELPURL = WS.GetCityURLByModuleName(CityID, "EMERGENCY HELPLINE");
                        // The OTHERS lookup is made again here and split into its parts below,
                        // while the result of the first OTHERS lookup is kept whole in
                        // OthersCityURL.
                        AllINONEGrievanceAndOthersURL = WS.GetCityURLByModuleName(CityID,"OTHERS");
                        // A null lookup result throws NullPointerException at split, and the login
                        // returns false through the catch before anything is stored.
                        String[] URLS_SPLIT = AllINONEGrievanceAndOthersURL.split(",");
                        // Each comma-separated piece is matched by case-sensitive substring, kiosk
                        // first, then GrievanceImages, then mobilestaticInformation. A later piece
                        // matching the same word overwrites an earlier one, and a piece matching
                        // none is dropped. For "a/kiosk,b/GrievanceImages", ApplicationURL and
                        // ImageAURL are set and OTHERSURL keeps its previous value.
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
                        // The built-in Currentversion is sent and the reply is kept in GetVersion;
                        // both are stored on the user row below.
                        GetVersion = WS.GetVersion(Currentversion);
                        // Replaces the static ward and module lists with those loaded for this
                        // city; being static, they stay after this activity finishes.
                        WTAXWards = WS.LoadWTAXWards(CityID);
                        PTAXWards = WS.LoadPTAXWards(CityID);
                        OthersWards = WS.LoadOtherWards(CityID);
                        LoadModules = WS.LoadModules(CityID);

                        // The row that becomes the stored user. hasLoggedIn set to "true" is what
                        // onCreate and the sync task test before treating the user as logged in.
                        UserDetailEntity CurrentUser = new UserDetailEntity();
                        CurrentUser.hasLoggedIn = "true";
                        // RegistrationID must parse as an int; a non-numeric value throws here,
                        // before any database write, and the login returns false.
                        CurrentUser.RegistrationID = Integer.parseInt(SoapResult.getProperty("RegistrationID").toString());
                        // The password stored is the one in the reply, not the text typed into
                        // txtPassword.
                        CurrentUser.PASSWORD = SoapResult.getProperty("Password").toString();
                        CurrentUser.FullName = SoapResult.getProperty("FullName").toString();
                        CurrentUser.EmailID = SoapResult.getProperty("EmailID").toString();
                        CurrentUser.MOBILENO = SoapResult.getProperty("MobileNo").toString();
                        CurrentUser.CityID = SoapResult.getProperty("CityId").toString();
                        CurrentUser.CityName = SoapResult.getProperty("CityName").toString();
                        CurrentUser.ProfileImage = SoapResult.getProperty("ProfileImage").toString();
                        // The three pieces split from OTHERS above; a piece missing from this
                        // reply stores the value left by an earlier login, or the empty string.
                        CurrentUser.AURL = ApplicationURL;
                        CurrentUser.IURL = ImageAURL;
                        CurrentUser.OURL = OTHERSURL;
                        CurrentUser.LV = GetVersion;
                        CurrentUser.CV = Currentversion;
                        // The sync task points KIOSKSYNC at WURL, PURL and UURL for the water
                        // charge, property tax and UGD modules, so these three must be set before
                        // the first tick after login.
                        CurrentUser.WURL = WTAXCityURL;
                        CurrentUser.PURL = PTAXCityURL;
                        CurrentUser.UURL = UGDCityURL;
                        CurrentUser.PLURL =PaymentLocationURL;
                        CurrentUser.IOURL = INWARDURL;
                        CurrentUser.EHURL = HELPURL;
                        // BRURL is looked up directly here and is not kept in any field of this
                        // class.
                        CurrentUser.BRURL = WS.GetCityURLByModuleName(CityID, "BUILDING RENT");
                        // HURL and EHURL both get HELPURL; the sync task points KIOSKSYNC at EHURL
                        // for the helpline module.
                        CurrentUser.HURL = HELPURL;

                        UserDetailEntity dbUserObj = new UserDetailEntity();
                        // Holds the row stored before this login, for the comparisons below.
                        dbUserObj = dbHelper.getUSER_DETAIL();
                        // A null stored row skips the comparisons and goes straight to a plain
                        // insert.
                        if (dbHelper.getUSER_DETAIL() != null) {

                            // Four cases on whether RegistrationID and CityID match the stored
                            // row, with the city compared ignoring case. Same user and city: the
                            // row is updated and synced data kept. Same user, other city:
                            // notifications are cancelled and every table is reset before the
                            // insert. Other user, same city: only the user row is replaced. Other
                            // user and other city: the same full reset as a city change.
                            if ((CurrentUser.RegistrationID == dbUserObj.RegistrationID) && (CurrentUser.CityID.equalsIgnoreCase(dbUserObj.CityID)))

                            {
                                // Same user and city: only the user row changes, so module tables,
                                // table status and sync history stay, and the sync task carries on
                                // where it was.
                                dbHelper.updateUSER_DETAIL(CurrentUser);

                            } else if ((CurrentUser.RegistrationID == dbUserObj.RegistrationID) && (CurrentUser.CityID.equalsIgnoreCase(dbUserObj.CityID) == false)) {
                                // Same user, other city: shown notifications are cancelled first,
                                // then every table is cleared and seeded again before the new user
                                // row goes in.
                                NotificationManager nmc = (NotificationManager) context
                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                                nmc.cancelAll();

                                // The order matters: deleteAllData first, then the default rows
                                // for DB status, table status and sync history, which the sync
                                // task reads on its next tick, and the user row last.
                                dbHelper.deleteAllData();
                                dbHelper.insertDefaultRecordsForTABLE_DB_STATUS();
                                dbHelper.insertDefaultRecordsForTABLE_STATUSTable();
                                dbHelper.insertDefaultRecordsForSYNC_HISTORYTable();
                                dbHelper.insertUSER_DETAIL(CurrentUser);

                            } else if ((CurrentUser.RegistrationID != dbUserObj.RegistrationID) && (CurrentUser.CityID.equalsIgnoreCase(dbUserObj.CityID))) {
                                // Other user, same city: only the user row is deleted and inserted
                                // again; module data already downloaded for the city stays and is
                                // reused.
                                dbHelper.deleteUSER_DETAIL();
                                dbHelper.insertUSER_DETAIL(CurrentUser);

                            } else  if ((CurrentUser.RegistrationID != dbUserObj.RegistrationID) && (CurrentUser.CityID.equalsIgnoreCase(dbUserObj.CityID) == false)){
                                // Other user and other city: the same full reset as a city change,
                                // cancelled notifications included.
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
                            // No stored user: the new row is inserted with nothing to clear first.
                            dbHelper.insertUSER_DETAIL(CurrentUser);
                        }
                        // Reached after whichever branch ran; a failure inside a branch throws to
                        // the catch instead and the method returns false.
                        return true;
                    } else {
                        return retval;
                    }
                } else {
                    return retval;
                }
            }
        } catch (Exception ex) {
            // A missing reply property, an unparsable RegistrationID or a failing lookup or
            // database call ends here with false. Writes already made are kept: after a
            // deleteAllData, for example, the tables stay cleared even though the login reports
            // failure.
            Log.d("User Details Exception", "User Details Exception:" +ex);
        }
        return retval;
    }
    /**
     * Joins the items with ~ between them: ["a", "b", "c"] gives "a~b~c", one item gives that item
     * alone and an empty list gives "". A null list throws inside the try, so a toast shows the
     * exception and null is returned. An item that itself holds ~ comes back as two items through
     * convertToArray.
     */
    public String convertToString(ArrayList<String> Input) {
        try {
            StringBuilder sb = new StringBuilder();
            // prefix is empty for the first item and ~ for every later one, so the result never
            // starts or ends with ~.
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
    /**
     * Splits on ~ into a new ArrayList. "a~b~c" gives [a, b, c], "" gives one empty item, and
     * trailing empty parts are dropped, so "a~~" gives [a]. A null input throws inside the try,
     * shows a toast and returns null.
     */
    public ArrayList<String> convertToArray(String Input) {
        try {
            // Arrays.asList is fixed-size, so it is copied into an ArrayList that callers can add
            // to and remove from.
            return new ArrayList<String>(Arrays.asList(Input.split("~")));
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "" + ex, Toast.LENGTH_LONG).show();
        }
        return null;
    }

    /**
     * True only when there is an active network and it reports itself connected. This says nothing
     * about whether the server answers; the web calls can still fail while this returns true.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Wraps runService for the login button: onPreExecute shows a dialog on the UI thread,
     * doInBackground runs runService on a worker thread, and onPostExecute, back on the UI thread,
     * either opens NewHome or clears the password and shows an error.
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the worker thread's
         * writes visible to onPostExecute.
         */
        boolean RetFlag;
        private final ProgressDialog dialog = new ProgressDialog(LogIn.this);

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Logging in...");
            // Only outside touches are blocked; the back key can still close the dialog, while the
            // task itself keeps running.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Blocking network and database work is allowed here because doInBackground runs off
            // the UI thread.
            RetFlag = runService();
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // Dismiss only while still showing, since the back key may already have closed it.
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
            if (RetFlag == true) {
                // The application context only names the target class; the start goes through this
                // activity's startActivity.
                Intent in = new Intent(getApplicationContext(), NewHome.class);
                startActivity(in);
            } else {
                // Only the password is cleared, so the mobile number stays for another try. Any
                // false from runService shows this message, including no network, a server error
                // or an exception, not only wrong credentials.
                txtPassword.setText("");
                Toast.makeText(getApplicationContext(), "Invalid User, Enter correct Mobile No & Password.", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        }
    }
    /**
     * When executed, it resets the local tables if no user row is stored or the stored user is
     * marked not logged in, clearing all data and seeding the status, table status and sync
     * history rows again. A logged-in user's data is left alone. Every exception, including one
     * from a null hasLoggedIn, is swallowed.
     */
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

    /**
     * Cancels only the slideshow timer. The static itimer keeps ticking after this activity is
     * destroyed, and its task still refers to this activity through LogIn.this.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
    /**
     * Back opens the home screen in a new task instead of finishing this activity, so LogIn stays
     * where it is in its own task.
     */
    @Override
    public void onBackPressed() {
        Intent in1 = new Intent(Intent.ACTION_MAIN);
        in1.addCategory(Intent.CATEGORY_HOME);
        in1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in1);
    }

    /**
     * Static so the sync task can call it with the activity as context. It plays the default
     * notification sound, vibrates for 400 ms, then posts one notification under the fixed id 0,
     * so each call replaces the one already shown instead of adding another. Tapping it opens
     * NotificationMessageListDisplay and removes the notification.
     */
    public static void generateNotification(Context context, String message) {

        final int NOTIF_ID = 0;
        String title = context.getString(R.string.app_name);
        long when = System.currentTimeMillis();

        try {

            // getDefaultUri and getRingtone are static, so calling them through a null reference
            // resolves on the class and does not throw for that reason.
            RingtoneManager rm = null;
            Uri notification = rm.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            android.media.Ringtone r = rm.getRingtone(context, notification);
            // A failure to get or play the sound is printed and the method goes on to vibrate and
            // post the notification.
            r.play();

        } catch (Exception e) {

            e.printStackTrace();
        }
        // Outside the try, so an exception from the vibrator ends the method before anything is
        // posted.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(400);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(R.drawable.oasis, message, when);

        Intent notificationIntent = new Intent(context, NotificationMessageListDisplay.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing NotificationMessageListDisplay at the top of
        // the task receives the Intent instead of a new instance being stacked on it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 and the same Intent on every call, so every call refers to the same
        // PendingIntent.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        // The posted notification is the one built here; setAutoCancel removes it when it is
        // tapped.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(intent)
                .setAutoCancel(true);

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Id 0 with this app's NotificationManager: posting again replaces the notification
        // already shown.
        notificationManager.notify(NOTIF_ID, builder.build());
    }

/**
 * Activity whose inner timer task does the background sync of the module tables and the
 * notification check. The Modules enum names the modules that task knows.
 */

    /**
     * Inner class, so each task keeps a reference to its LogIn. A tick does nothing offline or
     * when no user is logged in. Otherwise it either continues the first download of the one
     * pending module, or applies the change logs of every module.
     */
    public class MyTimerTask extends TimerTask
    {
        /**
         * Gives the static RescheduleTimerTaskTime the enclosing LogIn, which it needs in order to
         * create a replacement inner task.
         */
        private LogIn owner()
        {
            return LogIn.this;
        }

        /**
         * A TimerTask is run on its Timer's own thread, not the UI thread, so the blocking SOAP
         * calls below can run here. Each tick starts from what the database holds, so a tick cut
         * short leaves nothing to carry over in memory.
         */
        public void run()
        {
            DbStatusEntity objDBStatus = null;
            // The GRI case fills this list with GRI table rows and, after falling through, the UI
            // case fills it again with UI rows; nothing in it is kept between ticks.
            List<TableStatusEntity> collTblStatusGri = null;
            Log.d("TIMER BODY","run");
            try
            {
                // LogIn.this is the activity itself; the helpers made later in the tick use the
                // application context instead.
                DatabaseHelper db = new DatabaseHelper(LogIn.this);
                // The user details are read once per tick. Their URL fields pick each module's
                // endpoint, and RegistrationID identifies the citizen for grievances and
                // notifications.
                UserDetailEntity objUserDetailEntity = db.getUSER_DETAIL();

                // The connection is checked before any database or network work. The same check is
                // repeated before each web call because one tick can make many calls. Returning at
                // any of them leaves table status and sync time as last written, and the next tick
                // picks up from there.
                if (isOnline() == false)
                {
                    Log.d("TIMER BODY IF","isOnline");
                    return;
                }

                // Sync runs only while a user is stored and hasLoggedIn reads true in any letter
                // case. A stored user whose hasLoggedIn is null throws NullPointerException, which
                // the outer catch absorbs.
                if (objUserDetailEntity != null && objUserDetailEntity.hasLoggedIn.equalsIgnoreCase("true")) // only when it is in login state
                {
                    Log.d("TIMER BODY ELSE IF","hasLoggedIn");
                    // This helper serves every status, table and sync history access for the rest
                    // of the tick.
                    DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());

                    // A non-null row means one module is still in its first download. That tick
                    // handles only that module, and the grievance case goes on into UI. The
                    // incremental pass in the else branch runs only once this returns null.
                    objDBStatus = dbHelper.getLastTABLE_DB_STATUS();
                    Log.d("TIMER BODY ELSE IF","objDBStatus:"+objDBStatus);
                    if(objDBStatus != null)
                    {
                        // a module is still in its first download: fetch its tables one by one
                        Log.d("TIMER BODY","objDBStatus");
                        // Modules.valueOf is case-sensitive and throws IllegalArgumentException
                        // for any dbname that is not exactly an enum name. A null dbname throws
                        // NullPointerException at toString. Either one goes to the outer catch,
                        // and the tick does nothing more.
                        Modules module = Modules.valueOf(objDBStatus.dbname.toString());
                        Log.d("TIMER BODY: module : ", module.toString());
                        // Every Modules constant has a case. GRI has no break and runs on into UI;
                        // every other case ends with break or return, so one pending module is
                        // handled per tick, or two when GRI continues into UI.
                        switch(module)
                        {
                            case GRI:
                            {
                                // When isModulePresent finds no GRIEVANCE module, GRI is marked
                                // TRUE without downloading anything and the tick ends.
                                if (dbHelper.isModulePresent(0, "GRIEVANCE") == false)
                                {
                                    // Only dbname and dbstatus are set on this entity before it is
                                    // written.
                                    DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                    objDbStatusEntity.dbname = "GRI";
                                    objDbStatusEntity.dbstatus = "TRUE";
                                    dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                    return;
                                }
                                // SetURL is a static call, so the URL it receives is not tied to
                                // WsSync. It runs before any call of this module so that the calls
                                // below go to the AURL read from the user details. When the
                                // grievance case falls through into UI, the UI case sets it again
                                // to EHURL.
                                KIOSKSYNC.SetURL(objUserDetailEntity.AURL);
                                // Read after SetURL; each row names one GRI table, whether it is
                                // done, and the key of its last stored row.
                                collTblStatusGri = dbHelper.getAllTABLE_STATUSList("GRI");
                                // With no table status rows for GRI, the current server time
                                // becomes its first sync time, so the incremental pass starts
                                // from that moment. The module is marked TRUE only once that time
                                // is stored, so a tick that returns earlier leaves GRI pending.
                                if (collTblStatusGri.size() == 0)
                                {
                                    Log.d("collTblStatusGri.size():", collTblStatusGri.size() + "");

                                    if (isOnline() == false) {
                                        return;
                                    }
                                    // The server's own time, not the device clock, becomes the
                                    // sync time. The lastUpdate sent back later is therefore on
                                    // the server's clock.
                                    SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getServerTimeOfGrievance, WsSync.SOAP_ACTION_Sync_getServerTimeOfGrievance);
                                    Log.d("ServerTime", "" + result);
                                    // A null reply skips both writes, yet the return below still
                                    // ends the tick, so GRI stays pending and the next tick asks
                                    // for the server time again.
                                    if (result != null) {
                                        // The reply must carry
                                        // Sync_getServerTimeOfGrievanceResult; a reply without it
                                        // throws to the outer catch before anything is written.
                                        Log.d("ServerTime", "GetServerTime : result :" + result.getProperty("Sync_getServerTimeOfGrievanceResult").toString());
                                        SyncHistoryEntity objSyncHistoryEntity = new SyncHistoryEntity();
                                        objSyncHistoryEntity.modulename = "GRI";
                                        // This synctime is what the incremental pass later sends
                                        // as lastUpdate for GRI.
                                        objSyncHistoryEntity.synctime = result.getProperty("Sync_getServerTimeOfGrievanceResult").toString();

                                        Log.d("CallMe", "GetServerTime : result.getPropertyGetServerTimeResult.toString() :" + result.getProperty("Sync_getServerTimeOfGrievanceResult").toString());
                                        // updateSYNC_HISTORYTable runs while this log message is
                                        // being built, so this Log.d call is what saves the sync
                                        // time; taking the call out would also drop the write.
                                        Log.d("CallMe", "GetServerTime : flag :" + dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity));

                                        DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                        objDbStatusEntity.dbname = "GRI";
                                        objDbStatusEntity.dbstatus = "TRUE";
                                        dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                    }

                                    // Returns whether or not the server answered, so the UI case
                                    // below is not reached on this tick.
                                    return;
                                }
                                // Rows come in the order getAllTABLE_STATUSList returns them, and
                                // every row is visited on each tick; a return from any branch
                                // leaves the rows after it for the next tick.
                                for (TableStatusEntity objTableStatusEntity : collTblStatusGri) {
                                    // Table names are matched case-insensitively, and only tables
                                    // still marked FALSE are fetched. Each matching table costs
                                    // one web call per tick.
                                    if (objTableStatusEntity.tablename.equalsIgnoreCase("GRIEVANCE_GEN_WARD_MASTER") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true) {
                                        // Each table has its own try, so a failed batch is logged
                                        // and the loop moves on to the next row.
                                        try {
                                            // A String[1][2] holds one name/value pair for the call.
                                            // With a stored key of "57" the parameters
                                            // become {{"WardId", "57"}}. Every single-key download
                                            // below uses the same shape.
                                            String[][] getParameters1 = new String[1][2];

                                            getParameters1[0][0] = "WardId";
                                            // The key of the last row stored for this table goes
                                            // back to the server as WardId, so the download picks
                                            // up where the previous tick stopped instead of
                                            // starting over. After wards with WardId 5 and 6 are
                                            // stored, pkid reads "6" and the next call sends
                                            // WardId = 6.
                                            getParameters1[0][1] = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);
                                            Log.d("PI", getParameters1[0][0] + getParameters1[0][1]);


                                            // Going offline here means the tables after this one
                                            // in the list are not visited on this tick.
                                            if (isOnline() == false) {
                                                return;
                                            }
                                            // Sent to the URL last passed to KIOSKSYNC.SetURL,
                                            // which is AURL at this point.
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getGrievanceWards, WsSync.SOAP_ACTION_Sync_getGrievanceWards, getParameters1);
                                            Log.d("New", "" + result);
                                            // Child 0 of the result holds the list of rows, and
                                            // each row is a SoapObject of named fields.
                                            SoapObject response = (SoapObject) result.getProperty(0);
                                            // An empty batch is the only thing that marks this
                                            // table TRUE. A batch with rows leaves it FALSE, so
                                            // every table needs one more call that returns nothing
                                            // before it counts as done. A null result, or one
                                            // without child 0, throws before this point. That
                                            // exception is caught below and leaves the table FALSE
                                            // for the next tick.
                                            if (response.getPropertyCount() == 0) {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }

                                            for (int i = 0; i < response.getPropertyCount(); i++) {
                                                // A child that is not a SoapObject throws
                                                // ClassCastException, which ends the batch like any
                                                // other failure in the row.
                                                SoapObject singleServ = (SoapObject) response.getProperty(i);

                                                GriWardEntity wardEntity = new GriWardEntity();

                                                // Integer.parseInt throws on a WardId that is not a
                                                // plain integer. That ends this batch at the last
                                                // stored row; the table stays FALSE and is asked for
                                                // again from that row on the next tick.
                                                wardEntity.wardid = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                // WardName is stored as the property's text, with no
                                                // mapping for empty values.
                                                wardEntity.wardname = singleServ.getProperty("WardName").toString();

                                                long flag = dbHelper.insertGRIWardTable(wardEntity);
                                                // The key only moves past rows whose insert did not
                                                // return -1. The status row is written after every
                                                // stored row, not once per batch. An exception later
                                                // in the same batch therefore keeps the progress
                                                // already made, and the next tick resumes from the
                                                // last stored row.
                                                if (flag != -1) {
                                                    objTableStatusEntity.pkid = String.valueOf(wardEntity.wardid);
                                                    // modulename is written on every stored row, so the
                                                    // status row always carries GRI whichever table it
                                                    // belongs to.
                                                    objTableStatusEntity.modulename = "GRI";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.d("CallMe", "Exception 1 : GRIEVANCE_GEN_WARD_MASTER:" + e);
                                        }
                                    } else if (objTableStatusEntity.tablename.equalsIgnoreCase("GRIEVANCE_CATEGORY_MASTER") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true) {
                                        try {
                                            String[][] getParameters1 = new String[1][2];

                                            getParameters1[0][0] = "GriCatID";
                                            // Same resume scheme as the ward table: the last
                                            // stored Cat_ID goes back as GriCatID.
                                            getParameters1[0][1] = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);
                                            Log.d("QI", getParameters1[0][0] + getParameters1[0][1]);


                                            if (isOnline() == false) {
                                                return;
                                            }
                                            // GRIEVANCE_CATEGORY_MASTER uses the same single-key
                                            // call shape and the same stop-on-empty rule as the
                                            // ward table.
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getGrievanceCategories, WsSync.SOAP_ACTION_Sync_getGrievanceCategories, getParameters1);
                                            Log.d("Response :", "" + result);
                                            SoapObject response = (SoapObject) result.getProperty(0);
                                            if (response.getPropertyCount() == 0) {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }

                                            for (int i = 0; i < response.getPropertyCount(); i++) {
                                                SoapObject singleServ = (SoapObject) response.getProperty(i);

                                                GriCategoryEntity categoryEntity = new GriCategoryEntity();

                                                categoryEntity.categoryid = Integer.parseInt(singleServ.getProperty("Cat_ID").toString());
                                                categoryEntity.categoryname = singleServ.getProperty("Category_Name").toString();
                                                // Category_Name_Kan must be present; a row without
                                                // it throws and the batch stops at the previous
                                                // stored category.
                                                categoryEntity.categorynamekann = singleServ.getProperty("Category_Name_Kan").toString();

                                                // pkid follows the category id only when this insert
                                                // did not return -1.
                                                long flag = dbHelper.insertGRIEVANCE_CATEGORY_MASTER(categoryEntity);
                                                if (flag != -1) {
                                                    objTableStatusEntity.pkid = String.valueOf(categoryEntity.categoryid);
                                                    objTableStatusEntity.modulename = "GRI";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.d("GRIEVANCE_CATEGORY_MASTER", "Exception 1 : TABLE_SERVICES:" + e);
                                        }
                                    } else if (objTableStatusEntity.tablename.equalsIgnoreCase("GRIEVANCE_TYPE_MASTER") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true) {
                                        try {
                                            String[][] getParameters1 = new String[1][2];

                                            getParameters1[0][0] = "GriTypeID";
                                            // The last stored CategoryType_ID goes back as
                                            // GriTypeID.
                                            getParameters1[0][1] = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);
                                            Log.d("GT", getParameters1[0][0] + getParameters1[0][1]);


                                            if (isOnline() == false) {
                                                return;
                                            }
                                            // Type rows come from their own call; each holds a
                                            // type id, its names, a description and the id of its
                                            // category.
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getGrievanceTypes, WsSync.SOAP_ACTION_Sync_getGrievanceTypes, getParameters1);
                                            Log.d("Response :", "" + result);
                                            SoapObject response = (SoapObject) result.getProperty(0);
                                            if (response.getPropertyCount() == 0) {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }
                                            for (int i = 0; i < response.getPropertyCount(); i++) {
                                                SoapObject singleServ = (SoapObject) response.getProperty(i);

                                                GriTypeEntity typeEntity = new GriTypeEntity();

                                                // CategoryType_ID is the type key and, once the row
                                                // is stored, the resume key.
                                                typeEntity.gritypeid = Integer.parseInt(singleServ.getProperty("CategoryType_ID").toString());
                                                typeEntity.gritypename = singleServ.getProperty("CategoryType_Name").toString();
                                                // Category_Type_Name_Kann is stored as received;
                                                // only the description gets the empty-value mapping
                                                // below.
                                                typeEntity.gritypenamekann = singleServ.getProperty("Category_Type_Name_Kann").toString();
                                                // ksoap2 prints an empty element as the text
                                                // anyType{}, and a server null can arrive as the
                                                // text null. Both are stored as an empty
                                                // description. The other fields of the row get no
                                                // such mapping.
                                                if (singleServ.getProperty("CategoryType_Desc").toString().equalsIgnoreCase("anyType{}") == false && singleServ.getProperty("CategoryType_Desc").toString().equalsIgnoreCase("null") == false)
                                                    typeEntity.gritypedesc = singleServ.getProperty("CategoryType_Desc").toString();
                                                else
                                                    typeEntity.gritypedesc = "";
                                                // Cat_ID ties each type to the category it belongs
                                                // to. A non-numeric value throws and ends the batch
                                                // at the previous stored type.
                                                typeEntity.categoryid = Integer.parseInt(singleServ.getProperty("Cat_ID").toString());

                                                long flag = dbHelper.insertGRIEVANCE_TYPE_MASTER(typeEntity);
                                                if (flag != -1) {
                                                    // pkid follows the type id only for stored rows.
                                                    objTableStatusEntity.pkid = String.valueOf(typeEntity.gritypeid);
                                                    objTableStatusEntity.modulename = "GRI";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.d("GRIEVANCE_CATEGORY_MASTER", "Exception 1 : TABLE_SERVICES:" + e);
                                        }
                                    } else if (objTableStatusEntity.tablename.equalsIgnoreCase("GRIEVANCE_DETAILS") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true) {
                                        try {
                                            // Two pairs. For a
                                            // stored key of "130" and RegistrationID 42, the
                                            // parameters are {{"GriID", "130"}, {"CitizendId",
                                            // "42"}}.
                                            String[][] getParameters1 = new String[2][2];

                                            getParameters1[0][0] = "GriID";
                                            // GRIEVANCE_DETAILS is the only grievance table sent
                                            // two parameters: the resume key and the citizen.
                                            getParameters1[0][1] = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);
                                            getParameters1[1][0] = "CitizendId";
                                            // Taken from the user row read at the top of the tick,
                                            // not from a fresh read.
                                            getParameters1[1][1] = String.valueOf(objUserDetailEntity.RegistrationID);
                                            Log.d("PI", getParameters1[0][0] + getParameters1[0][1]);


                                            if (isOnline() == false) {
                                                return;
                                            }
                                            // One call per tick for this table, as for the others;
                                            // the reply's rows are parsed in the loop below.
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getAllGrievance, WsSync.SOAP_ACTION_Sync_getAllGrievance, getParameters1);
                                            Log.d("New", "" + result);


                                            SoapObject response = (SoapObject) result.getProperty(0);
                                            if (response.getPropertyCount() == 0) {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }

                                            for (int i = 0; i < response.getPropertyCount(); i++) {
                                                SoapObject singleServ = (SoapObject) response.getProperty(i);

                                                GrievanceDetails entity = new GrievanceDetails();

                                                // ComplaintId is both the local grievance id and the
                                                // resume key stored after the insert.
                                                entity.grievanceid = Integer.parseInt(singleServ.getProperty("ComplaintId").toString());
                                                entity.tapno = singleServ.getProperty("TapNo").toString();
                                                // Ward_Id, CategoryId, TypeId, Citizen_ID and
                                                // ConsumerNo must all be plain integers. Any one
                                                // that is not throws and ends the batch at the
                                                // previous stored grievance.
                                                entity.WardID = Integer.parseInt(singleServ.getProperty("Ward_Id").toString());
                                                entity.ComplainerName = singleServ.getProperty("Name").toString();
                                                entity.MobileNo = singleServ.getProperty("MobileNo").toString();
                                                entity.Category = Integer.parseInt(singleServ.getProperty("CategoryId").toString());
                                                entity.Category_Type = Integer.parseInt(singleServ.getProperty("TypeId").toString());
                                                // Latitude and Longitude are kept as text here,
                                                // while payment locations parse theirs as doubles.
                                                entity.Description = singleServ.getProperty("Complaint_desc").toString();
                                                entity.Latitude = singleServ.getProperty("Latitude").toString();
                                                entity.Longitude = singleServ.getProperty("Longitude").toString();
                                                // ksoap2's getProperty(String) throws for a name the
                                                // row does not carry. The optional image property is
                                                // therefore read only when the printed row mentions
                                                // it, and an empty string is stored otherwise.
                                                if (singleServ.toString().contains("GetRecentlyaddedimageInBase64") == true) {
                                                    // The presence test looks at the whole printed row,
                                                    // so the property name only has to appear somewhere
                                                    // in that text.
                                                    entity.img = singleServ.getPropertyAsString("GetRecentlyaddedimageInBase64").toString();
                                                } else
                                                    entity.img = "";
                                                entity.Gri_Status = singleServ.getProperty("Complaint_Status").toString();

                                                entity.Citizen_ID = Integer.parseInt(singleServ.getProperty("Citizen_ID").toString());
                                                // ConsumerNo is parsed into an int, so a value above
                                                // 2147483647 throws NumberFormatException just like
                                                // non-numeric text.
                                                entity.ConsumerNo = Integer.parseInt(singleServ.getProperty("ConsumerNo").toString());
                                                entity.ComplaintAddress = singleServ.getProperty("ComplaintAddress").toString();

                                                // Complaint_Date is stored as the server's text,
                                                // with no date parsing.
                                                entity.Gri_Date = singleServ.getProperty("Complaint_Date").toString();
                                                entity.Staff_Name = singleServ.getProperty("Staff_Name").toString();
                                                entity.Staff_MobileNo = singleServ.getProperty("StaffMobileNo").toString();
                                                if (singleServ.toString().contains("GetRecentlyaddedStaffimageInBase64") == true) {
                                                    entity.Staff_Image = singleServ.getPropertyAsString("GetRecentlyaddedStaffimageInBase64").toString();
                                                } else
                                                    entity.Staff_Image = "";
                                                entity.Staff_Remark = singleServ.getProperty("StaffRemark").toString();
                                                // Every grievance from this download is stored with
                                                // SyncStatus "-".
                                                entity.SyncStatus = "-";
                                                // SyncStatus and every parsed field go into the
                                                // table through this one insert call.
                                                long flag = dbHelper.InsertGRIEVANCE_DETAILS(entity);

                                                if (flag != -1) {
                                                    // pkid follows ComplaintId only when
                                                    // InsertGRIEVANCE_DETAILS did not return -1.
                                                    objTableStatusEntity.pkid = String.valueOf(entity.grievanceid);
                                                    objTableStatusEntity.modulename = "GRI";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.d("CallMe", "Exception 1 : GRIEVANCE_GEN_WARD_MASTER:" + e);
                                        }
                                    } else {
                                        // Reached for every row not matched by a branch above.
                                        // That includes tables already marked TRUE and table names
                                        // not handled here. Each such row writes GRI as TRUE and
                                        // stores a fresh server time, the same end state as the
                                        // path taken when the table list is empty.
                                        try {


                                            if (isOnline() == false) {
                                                return;
                                            }
                                            // The server time recorded here becomes GRI's starting
                                            // lastUpdate, the same as on the empty-list path.
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getServerTimeOfGrievance, WsSync.SOAP_ACTION_Sync_getServerTimeOfGrievance);
                                            Log.d("ServerTime", "" + result);
                                            // A null reply leaves GRI pending; with no return
                                            // here, the loop goes on, and the next unmatched row
                                            // asks for the server time again.
                                            if (result != null) {
                                                Log.d("ServerTime", "GetServerTime : result :" + result.getProperty("Sync_getServerTimeOfGrievanceResult").toString());
                                                SyncHistoryEntity objSyncHistoryEntity = new SyncHistoryEntity();
                                                objSyncHistoryEntity.modulename = "GRI";
                                                objSyncHistoryEntity.synctime = result.getProperty("Sync_getServerTimeOfGrievanceResult").toString();

                                                Log.d("CallMe", "GetServerTime : result.getPropertyGetServerTimeResult.toString() :" + result.getProperty("Sync_getServerTimeOfGrievanceResult").toString());
                                                // As on the empty-list path, the sync history write
                                                // happens only through the call inside this log
                                                // message.
                                                Log.d("CallMe", "GetServerTime : flag :" + dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity));

                                                DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                                objDbStatusEntity.dbname = "GRI";
                                                objDbStatusEntity.dbstatus = "TRUE";
                                                dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                            }
                                        } catch (Exception e) {
                                            Log.d("ServerTime", "Exception 1: GetServerTime " + e);
                                        }
                                    }
                                }
                            }
                            // the grievance download goes on with the emergency helpline module

                            case UI:
                            {
                                // Reached with UI as the pending module, or right after the
                                // grievance tables. On the path from GRI, an absent EMERGENCY
                                // HELPLINE module marks UI TRUE and ends the tick.
                                if (dbHelper.isModulePresent(0, "EMERGENCY HELPLINE") == false)
                                {
                                    DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                    objDbStatusEntity.dbname = "UI";
                                    objDbStatusEntity.dbstatus = "TRUE";
                                    dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                    return;
                                }
                                // EHURL must be set before any UI call, including on the path that
                                // comes from GRI, where the URL last set was AURL.
                                KIOSKSYNC.SetURL(objUserDetailEntity.EHURL);
                                // On the path from GRI this replaces the GRI rows with the UI
                                // rows.
                                collTblStatusGri = dbHelper.getAllTABLE_STATUSList("UI");
                                // With no table status rows for UI, the module is marked TRUE and
                                // the server time becomes its first sync time.
                                if (collTblStatusGri.size() == 0) {
                                    Log.d("collTblStatusGri.size():", collTblStatusGri.size() + "");

                                    SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getServerTimeOfUI, WsSync.SOAP_ACTION_Sync_getServerTimeOfUI);
                                    Log.d("ServerTime", "" + result);
                                    // A null reply leaves UI pending; the return below ends the
                                    // tick in either case.
                                    if (result != null) {
                                        Log.d("ServerTime", "GetServerTime : result :" + result.getProperty("Sync_getServerTimeOfUIResult").toString());
                                        SyncHistoryEntity objSyncHistoryEntity = new SyncHistoryEntity();
                                        objSyncHistoryEntity.modulename = "UI";
                                        // This synctime is what the incremental pass later sends
                                        // as lastUpdate for UI.
                                        objSyncHistoryEntity.synctime = result.getProperty("Sync_getServerTimeOfUIResult").toString();

                                        Log.d("CallMe", "GetServerTime : result.Sync_getServerTimeOfUIResult.toString() :" + result.getProperty("Sync_getServerTimeOfUIResult").toString());
                                        // The sync time is written by the updateSYNC_HISTORYTable
                                        // call inside this log message.
                                        Log.d("CallMe", "GetServerTime :Sync_getServerTimeOfUIResult: flag :" + dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity));

                                        DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                        objDbStatusEntity.dbname = "UI";
                                        objDbStatusEntity.dbstatus = "TRUE";
                                        dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                    }

                                    return;
                                }
                                // This loop has no else branch. Rows other than a pending
                                // EMERGENCY_HELPLINE are left alone. UI is set TRUE only by the
                                // absent-module check or the empty-list path above.
                                for (TableStatusEntity objTableStatusEntity : collTblStatusGri)
                                {
                                    if (objTableStatusEntity.tablename.equalsIgnoreCase("EMERGENCY_HELPLINE") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true) {


                                        try
                                        {
                                            String[][] getParameters1 = new String[1][2];

                                            getParameters1[0][0] = "PkId";
                                            // The last stored _id goes back as PkId so the
                                            // helpline download resumes after it.
                                            getParameters1[0][1] = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);
                                            Log.d("PIr",getParameters1[0][0] + getParameters1[0][1]);
                                            // Going offline here ends the tick; on the path from
                                            // GRI, grievance rows stored earlier in the same tick
                                            // stay stored.
                                            if(isOnline() == false)
                                                return;
                                            // Sent to EHURL, set at the top of this case.
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_EmergencyHelpline, WsSync.SOAP_ACTION_EmergencyHelpline, getParameters1);
                                            Log.d("New",""+result);
                                            SoapObject response = (SoapObject)result.getProperty(0);
                                            if(response.getPropertyCount() == 0)
                                            {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }
                                            for(int i= 0 ;i<response.getPropertyCount();i++)
                                            {
                                                SoapObject singleServ   = (SoapObject)response.getProperty(i);

                                                EmergencyHelpLineEntity entity	= new EmergencyHelpLineEntity();

                                                // _id is both the helpline's local id and the resume
                                                // key stored after the insert.
                                                entity.HelplineId    	= Integer.parseInt(singleServ.getProperty("_id").toString());
                                                // _servicename, _servicedescription, _contactno and
                                                // _personname must all be present; a missing one
                                                // throws and the batch stops at the previous stored
                                                // helpline.
                                                entity.ServcieName      = singleServ.getProperty("_servicename").toString();
                                                entity.ServcieDesc    	= singleServ.getProperty("_servicedescription").toString();
                                                entity.ContactNo 		= singleServ.getProperty("_contactno").toString();
                                                entity.PersonName   	= singleServ.getProperty("_personname").toString();



                                                long flag = dbHelper.InsertEmergencyHelplineTable(entity);
                                                if(flag != -1)
                                                {
                                                    // pkid follows HelplineId only for inserts that did
                                                    // not return -1.
                                                    objTableStatusEntity.pkid = String.valueOf(entity.HelplineId);
                                                    // UI is written as modulename with each stored
                                                    // helpline row.
                                                    objTableStatusEntity.modulename = "UI";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("CallMe","Exception 1 : UI EMERGENCY_HELPLINE:" +e);
                                        }
                                    }
                                }

                                // UI ends the first-download switch here, whether it was entered
                                // directly or from GRI.
                                break;
                            }

                            case OPS:
                            {
                                // OPS has no presence check and uses KIOSKSYNC.URL itself rather
                                // than a URL field from the user details.
                                KIOSKSYNC.SetURL( KIOSKSYNC.URL);
                                // OPS rows are read under the OPS module name; each holds a table
                                // name, its status and its resume key.
                                List<TableStatusEntity> collTblStatusOps = dbHelper.getAllTABLE_STATUSList( "OPS" );
                                // With no table status rows for OPS, the module is marked TRUE and
                                // the server time becomes its first sync time.
                                if(collTblStatusOps.size() == 0)
                                {
                                    Log.d("collTblStatusGri.size():",collTblStatusOps.size()+"");

                                    SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getServerTimeOfOPS, WsSync.SOAP_ACTION_Sync_getServerTimeOfOPS);
                                    Log.d("ServerTime",""+result);
                                    // A null reply leaves OPS pending, and the return below ends
                                    // the tick either way.
                                    if(result != null)
                                    {
                                        Log.d("ServerTime","GetServerTime : result :"+result.getProperty("Sync_getServerTimeOfOPSResult").toString());
                                        SyncHistoryEntity objSyncHistoryEntity = new SyncHistoryEntity();
                                        objSyncHistoryEntity.modulename = "OPS";
                                        objSyncHistoryEntity.synctime = result.getProperty("Sync_getServerTimeOfOPSResult").toString();

                                        Log.d( "CallMe", "GetServerTime : result.Sync_getServerTimeOfOPSResult.toString() :"+ result.getProperty("Sync_getServerTimeOfOPSResult").toString());
                                        // The OPS sync time is saved only through the
                                        // updateSYNC_HISTORYTable call inside this log message.
                                        Log.d("CallMe","GetServerTime :Sync_getServerTimeOfOPSResult: flag :"+dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity));

                                        DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                        objDbStatusEntity.dbname = "OPS";
                                        objDbStatusEntity.dbstatus = "TRUE";
                                        dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                    }

                                    return;
                                }
                                String cityID;
                                // CityID is read again through a fresh helper. Without stored user
                                // details the tick ends here, before any OPS table is fetched.
                                UserDetailEntity objUserDetailEntity1 = new DatabaseHelper(getApplicationContext()).getUSER_DETAIL();
                                if(objUserDetailEntity1 != null)
                                    cityID = objUserDetailEntity1.CityID;
                                else
                                    return;
                                // Every pending OPS table sends cityID from the fresh read above,
                                // so all OPS calls in one tick share the same city.
                                for(TableStatusEntity objTableStatusEntity : collTblStatusOps)
                                {
                                    if(objTableStatusEntity.tablename.equalsIgnoreCase("OPS_RATING") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true)
                                    {
                                        try
                                        {
                                            // Every OPS table sends the city plus its own resume
                                            // key. With CityID "12" and a stored key of "3", the
                                            // parameters are {{"CityID", "12"}, {"ModuleId",
                                            // "3"}}.
                                            String[][] getStr = new String[2][2];

                                            getStr[0][0]    = "CityID";
                                            getStr[0][1]    = cityID;


                                            getStr[1][0]    = "ModuleId";
                                            getStr[1][1]    = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);

                                            Log.d("PIr",getStr[0][0] + getStr[0][1]);
                                            Log.d("PIr",getStr[1][0] + getStr[1][1]);

                                            SoapObject result = null;
                                            if(isOnline() == false)
                                                return;

                                            // Sent to the URL set at the top of this case.
                                            result = WsSync.ExecuteWebServiceN(  WsSync.METHOD_Sync_getOpsRating, WsSync.SOAP_ACTION_Sync_getOpsRating, getStr);
                                            Log.d("New",""+result);
                                            SoapObject response = (SoapObject)result.getProperty(0);

                                            if(response.getPropertyCount() == 0)
                                            {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }

                                            for(int i= 0 ;i<response.getPropertyCount();i++)
                                            {
                                                SoapObject singleServ   = (SoapObject)response.getProperty(i);
                                                RatingEntity entity	= new RatingEntity();

                                                // cityID is parsed again for every row. A
                                                // non-numeric CityID throws on the first row, so
                                                // nothing is stored and the table stays FALSE.
                                                entity.CityID			= Integer.parseInt(cityID);
                                                // ModuleId is not parsed, so any text is stored and
                                                // sent back as the next resume key.
                                                entity.ModuleID			= singleServ.getProperty("ModuleId").toString();
                                                entity.AvgRating      	= singleServ.getProperty("OverAllRating").toString();
                                                // The local user rating always starts at "0"; only
                                                // the average and the user count come from the
                                                // server.
                                                entity.UserRating    	= "0";
                                                entity.TotalUsers  		= singleServ.getProperty("UserCounts").toString();


                                                // l is the insert result; -1 leaves pkid and the
                                                // table status where they were.
                                                long l = dbHelper.insertOpsRatingTable(entity);
                                                if(l != -1)
                                                {
                                                    // ModuleId is kept as the text received, both in the
                                                    // rating row and as the resume key.
                                                    objTableStatusEntity.pkid = entity.ModuleID;
                                                    objTableStatusEntity.modulename = "OPS";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("CallMe","Exception 1 : OPSEVANCE_GEN_WARD_MASTER:"+e);
                                        }
                                    }
                                    else if(objTableStatusEntity.tablename.equalsIgnoreCase("OPS_SEARCH_CRITERIA") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true)
                                    {

                                        try
                                        {
                                            String[][] getStr = new String[2][2];

                                            getStr[0][0]    = "CityID";
                                            getStr[0][1]    = cityID;


                                            getStr[1][0]    = "SlNo";
                                            // The last stored SlNo goes back as the search
                                            // criteria resume key, next to CityID.
                                            getStr[1][1]    = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);

                                            Log.d("PI",getStr[0][0] + getStr[0][1]);
                                            Log.d("PI",getStr[1][0] + getStr[1][1]);

                                            SoapObject result = null;
                                            if(isOnline() == false)
                                                return;

                                            // Same two-pair shape as the ratings call, with SlNo
                                            // in the second pair.
                                            result = WsSync.ExecuteWebServiceN(  WsSync.METHOD_Sync_getOpsAllSearchCriterias, WsSync.SOAP_ACTION_Sync_getOpsAllSearchCriterias, getStr);
                                            Log.d("New",""+result);
                                            SoapObject response = (SoapObject)result.getProperty(0);
                                            if(response.getPropertyCount() == 0)
                                            {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }
                                            for(int i= 0 ;i<response.getPropertyCount();i++)
                                            {
                                                SoapObject singleServ   = (SoapObject)response.getProperty(i);

                                                SearchCriteriaEntity entity	= new SearchCriteriaEntity();

                                                // SlNo, SearchId, ModuleId and Allow must be plain
                                                // integers, or the batch stops at the previous
                                                // stored row.
                                                entity.SlNo			= Integer.parseInt(singleServ.getProperty("SlNo").toString());
                                                entity.SearchId		= Integer.parseInt(singleServ.getProperty("SearchId").toString());
                                                entity.SearchName      	= singleServ.getProperty("SearchName").toString();
                                                entity.ModuleId    	= Integer.parseInt(singleServ.getProperty("ModuleId").toString());
                                                entity.ModuleName  		= singleServ.getProperty("ModuleName").toString();
                                                entity.Allow   			= Integer.parseInt(singleServ.getProperty("Allow").toString());

                                                long l = dbHelper.insertOpsSearchCriteriaTable(entity);
                                                if(l != -1)
                                                {
                                                    // SlNo, already parsed as an int, is written back as
                                                    // decimal text.
                                                    objTableStatusEntity.pkid = String.valueOf(entity.SlNo);
                                                    objTableStatusEntity.modulename = "OPS";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }

                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("CallMe","Exception 1 : OPSEVANCE_GEN_WARD_MASTER:"+e);
                                        }

                                    }
                                    else if(objTableStatusEntity.tablename.equalsIgnoreCase("OPS_MODULES") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true)
                                    {
                                        try
                                        {
                                            String[][] getStr = new String[2][2];

                                            getStr[0][0]    = "CityID";
                                            getStr[0][1]    = cityID;


                                            getStr[1][0]    = "MappingId";
                                            // The last stored MappingId goes back as the OPS
                                            // module resume key, next to CityID.
                                            getStr[1][1]    = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);

                                            Log.d("PI",getStr[0][0] + getStr[0][1]);
                                            Log.d("PI",getStr[1][0] + getStr[1][1]);

                                            SoapObject result = null;
                                            if(isOnline() == false)
                                                return;

                                            // OPS modules are fetched with CityID and MappingId.
                                            result = WsSync.ExecuteWebServiceN(  WsSync.METHOD_Sync_getOpsAllModules, WsSync.SOAP_ACTION_Sync_getOpsAllModules, getStr);
                                            Log.d("New",""+result);
                                            SoapObject response = (SoapObject)result.getProperty(0);

                                            if(response.getPropertyCount() == 0)
                                            {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }

                                            for(int i= 0 ;i<response.getPropertyCount();i++)
                                            {
                                                SoapObject singleServ   = (SoapObject)response.getProperty(i);

                                                OpsModuleEntity entity	= new OpsModuleEntity();

                                                // MappingId is both the local key and the resume
                                                // key. ModuleId and IsSuperUser must also be plain
                                                // integers.
                                                entity.MappingId				= Integer.parseInt(singleServ.getProperty("MappingId").toString());
                                                entity.ModuleId					= Integer.parseInt(singleServ.getProperty("ModuleId").toString());
                                                entity.ModuleName      			= singleServ.getProperty("ModuleName").toString();
                                                entity.ModuleNameInKannada    	= singleServ.getProperty("ModuleNameInKannada").toString();
                                                entity.IsSuperModule  			= Integer.parseInt(singleServ.getProperty("IsSuperUser").toString());
                                                // URL is stored as the text received.
                                                entity.URL   					= singleServ.getProperty("URL").toString();

                                                long l = dbHelper.insertOpsModulesTable(entity);

                                                if(l != -1)
                                                {
                                                    objTableStatusEntity.pkid = String.valueOf(entity.MappingId);
                                                    objTableStatusEntity.modulename = "OPS";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }

                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("CallMe","Exception 1 : OPSEVANCE_GEN_WARD_MASTER:"+e);
                                        }
                                    }
                                    else
                                    {
                                        try
                                        {
                                            // Same end state as the empty-list path for OPS:
                                            // module TRUE, with a fresh server time as the first
                                            // lastUpdate.


                                            if(isOnline() == false)
                                                return;
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getServerTimeOfOPS, WsSync.SOAP_ACTION_Sync_getServerTimeOfOPS);
                                            Log.d("ServerTime",""+result);
                                            // A null reply leaves OPS pending; the loop goes on,
                                            // and the next unmatched row asks again.
                                            if(result != null)
                                            {
                                                Log.d("ServerTime","GetServerTime : result :"+result.getProperty("Sync_getServerTimeOfOPSResult").toString());
                                                SyncHistoryEntity objSyncHistoryEntity = new SyncHistoryEntity();
                                                objSyncHistoryEntity.modulename = "OPS";
                                                objSyncHistoryEntity.synctime = result.getProperty("Sync_getServerTimeOfOPSResult").toString();

                                                Log.d( "CallMe", "GetServerTime : result.Sync_getServerTimeOfOPSResult.toString() :"+ result.getProperty("Sync_getServerTimeOfOPSResult").toString());
                                                // The OPS sync time is written by the call inside
                                                // this log message.
                                                Log.d("CallMe","GetServerTime : flag :"+dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity));

                                                DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                                objDbStatusEntity.dbname = "OPS";
                                                objDbStatusEntity.dbstatus = "TRUE";
                                                dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("ServerTime","Sync_getServerTimeOfOPSResult: "+e);
                                        }
                                    }
                                }
                                break;
                            }
                            case OASIS:
                            {
                                // When isModulePresent finds no PROPERTY TAX module, OASIS is
                                // marked TRUE without downloading anything and the tick ends.
                                if(dbHelper.isModulePresent(0, "PROPERTY TAX") == false)
                                {
                                    DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                    objDbStatusEntity.dbname = "OASIS";
                                    objDbStatusEntity.dbstatus = "TRUE";
                                    dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                    return;
                                }
                                // PURL must be set before any OASIS call.
                                KIOSKSYNC.SetURL(objUserDetailEntity.PURL);
                                List<TableStatusEntity> collTblStatusOasis = dbHelper.getAllTABLE_STATUSList("OASIS");
                                // With no table status rows for OASIS, the module is marked TRUE
                                // and the server time becomes its first sync time.
                                if(collTblStatusOasis.size() == 0)
                                {
                                    Log.d("collTblStatusOasis.size():",collTblStatusOasis.size()+"");

                                    if(isOnline() == false)
                                        return;

                                    SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getServerTimeOfOasis, WsSync.SOAP_ACTION_Sync_getServerTimeOfOasis);
                                    Log.d("ServerTime",""+result);
                                    // A null reply leaves OASIS pending; the tick still ends at
                                    // the return below.
                                    if(result != null)
                                    {
                                        Log.d("ServerTime","GetServerTime : result :"+result.getProperty("Sync_getServerTimeOfOasisResult").toString());
                                        SyncHistoryEntity objSyncHistoryEntity = new SyncHistoryEntity();
                                        objSyncHistoryEntity.modulename = "OASIS";
                                        // This synctime is what the incremental pass later sends
                                        // as lastUpdate for OASIS.
                                        objSyncHistoryEntity.synctime = result.getProperty("Sync_getServerTimeOfOasisResult").toString();

                                        Log.d( "CallMe", "GetServerTime : result.getPropertyGetServerTimeResult.toString() :"+ result.getProperty("Sync_getServerTimeOfOasisResult").toString());
                                        // updateSYNC_HISTORYTable runs inside this log message, so
                                        // this call must stay for the write to happen.
                                        Log.d("CallMe","GetServerTime : flag :"+dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity));

                                        DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                        objDbStatusEntity.dbname = "OASIS";
                                        objDbStatusEntity.dbstatus = "TRUE";
                                        dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                    }

                                    return;
                                }
                                // Six OASIS tables have branches: ward information, service and
                                // contact, payment location, property tax ward, location category
                                // and application procedure. Any other row, or any of these
                                // already marked TRUE, goes to the last else.
                                for(TableStatusEntity objTableStatusEntity : collTblStatusOasis)
                                {
                                    if(objTableStatusEntity.tablename.equalsIgnoreCase("OASIS_WARD_INFORMATION") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true)
                                    {
                                        try
                                        {
                                            String[][] getParameters1 = new String[1][2];

                                            getParameters1[0][0]        = "SlNo";
                                            // The last stored SlNo goes back as the ward
                                            // information resume key.
                                            getParameters1[0][1]        = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);
                                            Log.d("PI",getParameters1[0][0] + " "+getParameters1[0][1]);



                                            if(isOnline() == false)
                                                return;
                                            // Sent to PURL, set at the top of this case.
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getOasisWardInformation, WsSync.SOAP_ACTION_Sync_getOasisWardInformation, getParameters1);
                                            Log.d("New",""+result);
                                            SoapObject response = (SoapObject)result.getProperty(0);
                                            if(response.getPropertyCount() == 0)
                                            {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }
                                            for(int i= 0 ;i<response.getPropertyCount();i++)
                                            {
                                                SoapObject singleServ = (SoapObject)response.getProperty(i);

                                                OasisWardInfoEntity entity	= new OasisWardInfoEntity();

                                                // SlNo, WardId, ActiveInactive and Priority must be
                                                // plain integers; one bad value ends the batch at
                                                // the previous stored row.
                                                entity.SlNo			 	= Integer.parseInt(singleServ.getProperty("SlNo").toString());
                                                entity.WardId		 	= Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                entity.WardName      	= singleServ.getProperty("WardName").toString();
                                                entity.DeptName    		= singleServ.getProperty("DeptName").toString();
                                                entity.DesiName  		= singleServ.getProperty("DesiName").toString();
                                                entity.Name   			= singleServ.getProperty("Name").toString();
                                                entity.ActiveInactive			= Integer.parseInt(singleServ.getProperty("ActiveInactive").toString());
                                                entity.MobileNo   		= singleServ.getProperty("MobileNo").toString();
                                                // Strinbase64 goes into ImageBase as the text
                                                // received; nothing here decodes it.
                                                entity.ImageBase   		= singleServ.getProperty("Strinbase64").toString();
                                                entity.Description   	= singleServ.getProperty("Description").toString();
                                                entity.Priority			= Integer.parseInt(singleServ.getProperty("Priority").toString());
                                                long l = dbHelper.insertOasisWardInformationTable(entity);

                                                if(l != -1)
                                                {
                                                    // pkid follows SlNo only when the insert did not
                                                    // return -1.
                                                    objTableStatusEntity.pkid = String.valueOf(entity.SlNo);
                                                    objTableStatusEntity.modulename = "OASIS";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }


                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("CallMe","Exception 1 : OASISEVANCE_GEN_WARD_MASTER:"+e);
                                        }
                                    }

                                    else if(objTableStatusEntity.tablename.equalsIgnoreCase("OASIS_SERVICE_AND_CONTACT") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true)
                                    {
                                        try
                                        {
                                            String[][] getParameters1 = new String[1][2];

                                            getParameters1[0][0]        = "ServiceNo";
                                            // The last stored ServiceNo goes back as the resume
                                            // key.
                                            getParameters1[0][1]        = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);
                                            Log.d("QI",getParameters1[0][0] + getParameters1[0][1]);



                                            if(isOnline() == false)
                                                return;
                                            // ServiceNo is the single key sent for this table.
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getOasisServiceAndContacts, WsSync.SOAP_ACTION_Sync_getOasisServiceAndContacts, getParameters1);
                                            Log.d("Response :",""+result);
                                            SoapObject response = (SoapObject)result.getProperty(0);
                                            if(response.getPropertyCount() == 0)
                                            {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }
                                            for(int i= 0 ;i<response.getPropertyCount();i++)
                                            {
                                                SoapObject singleServ = (SoapObject)response.getProperty(i);

                                                ServiceAndContactEntity entity	= new ServiceAndContactEntity();

                                                // ServiceNo and ActiveInactive must be plain
                                                // integers, or the batch stops at the previous
                                                // stored row.
                                                entity.ServiceNo    	= Integer.parseInt(singleServ.getProperty("ServiceNo").toString());
                                                entity.ServiceName      = singleServ.getProperty("ServiceName").toString();
                                                entity.MobileNo    		= singleServ.getProperty("MobileNo").toString();
                                                entity.Description  	= singleServ.getProperty("Description").toString();
                                                entity.ActiveInactive   = Integer.parseInt(singleServ.getProperty("ActiveInactive").toString());
                                                entity.PersonName		= singleServ.getProperty("PersonName").toString();

                                                long l = dbHelper.insertOasisServiceAndContact(entity);

                                                if(l != -1)
                                                {
                                                    objTableStatusEntity.pkid = String.valueOf(entity.ServiceNo);
                                                    objTableStatusEntity.modulename = "OASIS";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }

                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("GRIEVANCE_CATEGORY_MASTER","Exception 1 : TABLE_SERVICES:"+e);
                                        }
                                    }

                                    else if(objTableStatusEntity.tablename.equalsIgnoreCase("OASIS_PAYMENT_LOCATION") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true)
                                    {
                                        try
                                        {
                                            String[][] getParameters1 = new String[1][2];

                                            getParameters1[0][0]        = "LocationId";
                                            // The last stored locationId goes back as LocationId.
                                            getParameters1[0][1]        = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);
                                            Log.d("GT",getParameters1[0][0] + " " +getParameters1[0][1]);



                                            if(isOnline() == false)
                                                return;
                                            // Payment location rows carry a name, a description,
                                            // an address, a category id and coordinates.
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getOasisPaymentLocation, WsSync.SOAP_ACTION_Sync_getOasisPaymentLocation, getParameters1);
                                            Log.d("Response :",""+result);
                                            SoapObject response = (SoapObject)result.getProperty(0);
                                            if(response.getPropertyCount() == 0)
                                            {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }
                                            for(int i= 0 ;i<response.getPropertyCount();i++)
                                            {
                                                SoapObject singleServ = (SoapObject)response.getProperty(i);

                                                PaymentAndLocationEntity entity	= new PaymentAndLocationEntity();

                                                // locationId is the row key and, once stored, the
                                                // resume key.
                                                entity.locationId    		= Integer.parseInt(singleServ.getProperty("locationId").toString());
                                                entity.LocName      		= singleServ.getProperty("Name").toString();
                                                entity.ServiceDescription  	= singleServ.getProperty("ServiceDescription").toString();
                                                entity.Address   			= singleServ.getProperty("Address").toString();

                                                // LocCtgId must be a plain integer as well, or the
                                                // batch stops at the previous stored location.
                                                entity.locationCtgId 		= Integer.parseInt(singleServ.getProperty("LocCtgId").toString());
                                                // Double.parseDouble throws on coordinates that are
                                                // not decimal numbers, which ends the batch at the
                                                // previous stored location.
                                                entity.Longitude    		= Double.parseDouble(singleServ.getProperty("Longitude").toString());
                                                entity.Lattitude    		= Double.parseDouble(singleServ.getProperty("Latitude").toString());

                                                long l = dbHelper.insertOasisPaymentLocationTable(entity);

                                                if(l != -1)
                                                {
                                                    objTableStatusEntity.pkid = String.valueOf(entity.locationId);
                                                    objTableStatusEntity.modulename = "OASIS";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("GRIEVANCE_CATEGORY_MASTER","Exception 1 : TABLE_SERVICES:"+e);
                                        }
                                    }

                                    else if(objTableStatusEntity.tablename.equalsIgnoreCase("OASIS_PTAX_WARD") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true)
                                    {
                                        try
                                        {
                                            String[][] getParameters1 = new String[1][2];

                                            getParameters1[0][0]        = "WardId";
                                            // The last stored WardId goes back as the resume key
                                            // for the property tax ward table.
                                            getParameters1[0][1]        = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);
                                            Log.d("GT",getParameters1[0][0] + getParameters1[0][1]);



                                            if(isOnline() == false)
                                                return;
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getAllPTaxWards, WsSync.SOAP_ACTION_Sync_getAllPTaxWards, getParameters1);
                                            Log.d("Response :",""+result);
                                            SoapObject response = (SoapObject)result.getProperty(0);
                                            if(response.getPropertyCount() == 0)
                                            {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }
                                            for(int i= 0 ;i<response.getPropertyCount();i++)
                                            {
                                                SoapObject singleServ = (SoapObject)response.getProperty(i);

                                                GriWardEntity entity	= new GriWardEntity();

                                                // WardId is the key and the resume key.
                                                entity.wardid       = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                // The ward name here comes from the WardNo property.
                                                entity.wardname     = singleServ.getProperty("WardNo").toString();

                                                long l = dbHelper.insertOasisPTaxWardTable(entity);

                                                if(l != -1)
                                                {
                                                    objTableStatusEntity.pkid = String.valueOf(entity.wardid);
                                                    objTableStatusEntity.modulename = "OASIS";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("GRIEVANCE_CATEGORY_MASTER","Exception 1 : TABLE_SERVICES:"+e);
                                        }
                                    }

                                    else if(objTableStatusEntity.tablename.equalsIgnoreCase("LOCATION_CATEGORY") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true)
                                    {
                                        try
                                        {
                                            String[][] getParameters1 = new String[1][2];

                                            getParameters1[0][0]        = "LocationCategoryId";
                                            // The last stored Loc_Category_Id goes back as
                                            // LocationCategoryId.
                                            getParameters1[0][1]        = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);
                                            Log.d("LocationCategoryId : ",getParameters1[0][0] + " "+getParameters1[0][1]);

                                            if(isOnline() == false)
                                                return;
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getOasisLocation_Category, WsSync.SOAP_ACTION_Sync_getOasisLocation_Category, getParameters1);
                                            Log.d("Response :",""+result);
                                            SoapObject response = (SoapObject)result.getProperty(0);
                                            if(response.getPropertyCount() == 0)
                                            {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }
                                            for(int i= 0 ;i<response.getPropertyCount();i++)
                                            {
                                                SoapObject singleServ = (SoapObject)response.getProperty(i);

                                                LocationCategoryEntity entity	= new LocationCategoryEntity();

                                                // Loc_Category_Id is the key and the resume key.
                                                entity.Loc_Category_Id   	= Integer.parseInt(singleServ.getProperty("Loc_Category_Id").toString());
                                                entity.Loc_Category_Name 	= singleServ.getProperty("Loc_Category_Name").toString();
                                                entity.Loc_Category_Desc    = singleServ.getProperty("Loc_Category_Desc").toString();
                                                // Only this first download fills Loc_Ctg_Image; the
                                                // log rows handled later leave it unset.
                                                entity.Loc_Ctg_Image        = singleServ.getProperty("Image1").toString();

                                                long l = dbHelper.insertOasisLocationCategoryTable(entity);

                                                if(l != -1)
                                                {
                                                    objTableStatusEntity.pkid = String.valueOf(entity.Loc_Category_Id);
                                                    objTableStatusEntity.modulename = "OASIS";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }

                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("LOCATION_CATEGORY","Exception 1 : LOCATION_CATEGORY:"+e);
                                        }

                                    }

                                    else if(objTableStatusEntity.tablename.equalsIgnoreCase("APPLICATION_PROCEDURE") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true)
                                    {
                                        try
                                        {
                                            String[][] getStr = new String[1][2];

                                            getStr[0][0]    = "ApplicationProcId";
                                            // The last stored Id goes back as ApplicationProcId.
                                            getStr[0][1]    = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);

                                            Log.d("ApplicationProcId : ",getStr[0][0] + " "+getStr[0][1]);

                                            if(isOnline() == false)
                                                return;
                                            SoapObject result = WsSync.ExecuteWebServiceN(  WsSync.METHOD_Sync_getOasisApplication_Procedure, WsSync.SOAP_ACTION_Sync_getOasisApplication_Procedure, getStr);
                                            Log.d("Response :",""+result);
                                            SoapObject response = (SoapObject)result.getProperty(0);
                                            if(response.getPropertyCount() == 0)
                                            {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }
                                            for(int i= 0 ;i<response.getPropertyCount();i++)
                                            {
                                                SoapObject singleServ = (SoapObject)response.getProperty(i);

                                                ApplicationProcedureEntity entity	= new ApplicationProcedureEntity();

                                                // Id and Module_Id must be plain integers, or the
                                                // batch stops at the previous stored procedure.
                                                entity.App_Proce_Id   	    = Integer.parseInt(singleServ.getProperty("Id").toString());
                                                entity.App_Proce_Module_Id 	= Integer.parseInt(singleServ.getProperty("Module_Id").toString());
                                                // ProcedureName fills App_Proce_Module_Name in this
                                                // download, while the log rows fill the same field
                                                // from Module_Name.
                                                entity.App_Proce_Module_Name = singleServ.getProperty("ProcedureName").toString();
                                                entity.App_Proce_ProcInEng  = singleServ.getProperty("ProcedureDescription").toString();
                                                entity.App_Proce_ProcInKann = singleServ.getProperty("ProcedureDescKannada").toString();

                                                long l = dbHelper.insertOasisApplicationProcedureTable(entity);

                                                if(l != -1)
                                                {
                                                    objTableStatusEntity.pkid = String.valueOf(entity.App_Proce_Id);
                                                    objTableStatusEntity.modulename = "OASIS";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }

                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("APPLICATION_PROCEDURE","Exception 1 : APPLICATION_PROCEDURE:"+e);
                                        }
                                    }
                                    else
                                    {
                                        try
                                        {
                                            Log.d("collTblStatusOasis.size():",collTblStatusOasis.size()+"");

                                            // Same end state as the empty-list path for OASIS:
                                            // module TRUE, with a fresh server time as the first
                                            // lastUpdate.


                                            if(isOnline() == false)
                                                return;

                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getServerTimeOfOasis, WsSync.SOAP_ACTION_Sync_getServerTimeOfOasis);
                                            Log.d("ServerTime",""+result);
                                            // A null reply leaves OASIS pending; the loop goes on
                                            // to the next row.
                                            if(result != null)
                                            {
                                                Log.d("ServerTime","GetServerTime : result :"+result.getProperty("Sync_getServerTimeOfOasisResult").toString());
                                                SyncHistoryEntity objSyncHistoryEntity = new SyncHistoryEntity();
                                                objSyncHistoryEntity.modulename = "OASIS";
                                                objSyncHistoryEntity.synctime = result.getProperty("Sync_getServerTimeOfOasisResult").toString();

                                                Log.d( "CallMe", "GetServerTime : result.getPropertyGetServerTimeResult.toString() :"+ result.getProperty("Sync_getServerTimeOfOasisResult").toString());
                                                // Sync history is written by the call inside this
                                                // log message.
                                                Log.d("CallMe","GetServerTime : flag :"+dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity));

                                                DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                                objDbStatusEntity.dbname = "OASIS";
                                                objDbStatusEntity.dbstatus = "TRUE";
                                                dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("ServerTime","Exception 1: GetServerTime "+e);
                                        }
                                    }
                                }
                                break;
                            }

                            case UGD:
                            {
                                // When isModulePresent finds no UGD CHARGE module, UGD is marked
                                // TRUE without downloading anything and the tick ends.
                                if(dbHelper.isModulePresent(0, "UGD CHARGE") == false)
                                {
                                    DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                    objDbStatusEntity.dbname = "UGD";
                                    objDbStatusEntity.dbstatus = "TRUE";
                                    dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                    return;
                                }
                                // UURL must be set before any UGD call.
                                KIOSKSYNC.SetURL(objUserDetailEntity.UURL);

                                List<TableStatusEntity> collTblStatusUgd = dbHelper.getAllTABLE_STATUSList("UGD");
                                // With no table status rows for UGD, the module is marked TRUE and
                                // the server time becomes its first sync time.
                                if(collTblStatusUgd.size() == 0)
                                {
                                    Log.d("collTblStatusOasis.size():",collTblStatusUgd.size()+"");

                                    if(isOnline() == false)
                                        return;

                                    SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getServerTimeOfUGD, WsSync.SOAP_ACTION_Sync_getServerTimeOfUGD);

                                    Log.d("ServerTime",""+result);
                                    // A null reply leaves UGD pending; the tick ends at the return
                                    // below either way.
                                    if(result != null)
                                    {
                                        Log.d("ServerTime","GetServerTime : result :"+result.getProperty("Sync_getServerTimeOfUGDResult").toString());
                                        SyncHistoryEntity objSyncHistoryEntity = new SyncHistoryEntity();
                                        objSyncHistoryEntity.modulename = "UGD";
                                        objSyncHistoryEntity.synctime = result.getProperty("Sync_getServerTimeOfUGDResult").toString();

                                        Log.d( "CallMe", "GetServerTime : result.getPropertyGetServerTimeResult.toString() :"+ result.getProperty("Sync_getServerTimeOfUGDResult").toString());
                                        // The UGD sync time is saved only through the call inside
                                        // this log message.
                                        Log.d("CallMe","GetServerTime: Sync_getServerTimeOfUGDResult : flag :"+dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity));

                                        DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                        objDbStatusEntity.dbname = "UGD";
                                        objDbStatusEntity.dbstatus = "TRUE";
                                        dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                    }

                                    return;
                                }
                                for(TableStatusEntity objTableStatusEntity : collTblStatusUgd)
                                {
                                    // UGD_WARD is the only UGD table with a branch; every other
                                    // row, UGD_WARD included once it is TRUE, goes to the else.
                                    if(objTableStatusEntity.tablename.equalsIgnoreCase("UGD_WARD") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true)
                                    {

                                        try
                                        {
                                            String[][] getParameters1 = new String[1][2];

                                            getParameters1[0][0]        = "WardId";
                                            // The last stored WardId goes back as the UGD ward
                                            // resume key.
                                            getParameters1[0][1]        = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);
                                            Log.d("GT",getParameters1[0][0] + getParameters1[0][1]);



                                            if(isOnline() == false)
                                                return;
                                            // Sent to UURL, set at the top of this case.
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getAllUGDWards, WsSync.SOAP_ACTION_Sync_getAllUGDWards, getParameters1);
                                            Log.d("Response :",""+result);
                                            SoapObject response = (SoapObject)result.getProperty(0);
                                            if(response.getPropertyCount() == 0)
                                            {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }
                                            for(int i= 0 ;i<response.getPropertyCount();i++)
                                            {
                                                SoapObject singleServ = (SoapObject)response.getProperty(i);

                                                GriWardEntity entity	= new GriWardEntity();

                                                // WardId is the key; WardNo fills the ward name, as
                                                // it does for property tax wards.
                                                entity.wardid       = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                entity.wardname     = singleServ.getProperty("WardNo").toString();

                                                long l = dbHelper.insertUGDWardTable(entity);

                                                if(l != -1)
                                                {
                                                    // pkid follows wardid only for inserts that did not
                                                    // return -1.
                                                    objTableStatusEntity.pkid = String.valueOf(entity.wardid);
                                                    objTableStatusEntity.modulename = "UGD";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("UGD_WARD","Exception 1 : UGD_WARD:"+e);
                                        }
                                    }
                                    else
                                    {
                                        try
                                        {
                                            Log.d("collTblStatusOasis.size():",collTblStatusUgd.size()+"");

                                            // Same end state as the empty-list path for UGD:
                                            // module TRUE, with a fresh server time as the first
                                            // lastUpdate.


                                            if(isOnline() == false)
                                                return;

                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getServerTimeOfUGD, WsSync.SOAP_ACTION_Sync_getServerTimeOfUGD);

                                            Log.d("ServerTime",""+result);
                                            // A null reply leaves UGD pending; the loop goes on.
                                            if(result != null)
                                            {
                                                Log.d("ServerTime","GetServerTime : result :"+result.getProperty("Sync_getServerTimeOfUGDResult").toString());
                                                SyncHistoryEntity objSyncHistoryEntity = new SyncHistoryEntity();
                                                objSyncHistoryEntity.modulename = "UGD";
                                                objSyncHistoryEntity.synctime = result.getProperty("Sync_getServerTimeOfUGDResult").toString();

                                                Log.d( "CallMe", "GetServerTime : result.getPropertyGetServerTimeResult.toString() :"+ result.getProperty("Sync_getServerTimeOfUGDResult").toString());
                                                // The sync time is written inside this log message.
                                                Log.d("CallMe","GetServerTime: Sync_getServerTimeOfUGDResult : flag :"+dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity));

                                                DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                                objDbStatusEntity.dbname = "UGD";
                                                objDbStatusEntity.dbstatus = "TRUE";
                                                dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("ServerTime","Exception 1: GetServerTime "+e);
                                        }
                                    }

                                }


                                break;
                            }

                            case WTAX:
                            {
                                // When isModulePresent finds no WATER CHARGE module, WTAX is
                                // marked TRUE without downloading anything and the tick ends.
                                if(dbHelper.isModulePresent(0, "WATER CHARGE") == false)
                                {
                                    DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                    objDbStatusEntity.dbname = "WTAX";
                                    objDbStatusEntity.dbstatus = "TRUE";
                                    dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                    return;
                                }
                                // WURL must be set before any WTAX call.
                                KIOSKSYNC.SetURL(objUserDetailEntity.WURL);

                                List<TableStatusEntity> collTblStatusWtax = dbHelper.getAllTABLE_STATUSList("WTAX");
                                // With no table status rows for WTAX, the module is marked TRUE
                                // and the server time becomes its first sync time.
                                if(collTblStatusWtax.size() == 0)
                                {
                                    Log.d("collTblStatusOasis.size():",collTblStatusWtax.size()+"");

                                    if(isOnline() == false)
                                        return;

                                    SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getServerTimeOfWTAX, WsSync.SOAP_ACTION_Sync_getServerTimeOfWTAX);
                                    Log.d("ServerTime",""+result);
                                    // A null reply leaves WTAX pending; the return below ends the
                                    // tick either way.
                                    if(result != null)
                                    {
                                        Log.d("ServerTime","GetServerTime : result :"+result.getProperty("Sync_getServerTimeOfWTAXResult").toString());
                                        SyncHistoryEntity objSyncHistoryEntity = new SyncHistoryEntity();
                                        objSyncHistoryEntity.modulename = "WTAX";
                                        objSyncHistoryEntity.synctime = result.getProperty("Sync_getServerTimeOfWTAXResult").toString();

                                        Log.d( "CallMe", "GetServerTime : result.getPropertyGetServerTimeResult.toString() :"+ result.getProperty("Sync_getServerTimeOfWTAXResult").toString());
                                        // The WTAX sync time is saved only through the call inside
                                        // this log message.
                                        Log.d("CallMe","GetServerTime: Sync_getServerTimeOfWTAXResult : flag :"+dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity));

                                        DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                        objDbStatusEntity.dbname = "WTAX";
                                        objDbStatusEntity.dbstatus = "TRUE";
                                        dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                    }

                                    return;
                                }
                                for(TableStatusEntity objTableStatusEntity : collTblStatusWtax)
                                {
                                    // WTAX_WARD is the only WTAX table with a branch; all other
                                    // rows go to the else.
                                    if(objTableStatusEntity.tablename.equalsIgnoreCase("WTAX_WARD") == true && objTableStatusEntity.tblstatus.equalsIgnoreCase("FALSE") == true)
                                    {


                                        try
                                        {
                                            String[][] getParameters1 = new String[1][2];

                                            getParameters1[0][0]        = "WardId";
                                            // The last stored WardId goes back as the water tax
                                            // ward resume key.
                                            getParameters1[0][1]        = dbHelper.getTABLE_Status_PkId_ByTablename(objTableStatusEntity.tablename);
                                            Log.d("GT",getParameters1[0][0] + getParameters1[0][1]);



                                            if(isOnline() == false)
                                                return;
                                            // Sent to WURL, set at the top of this case.
                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getAllWTAXWards, WsSync.SOAP_ACTION_Sync_getAllWTAXWards, getParameters1);
                                            Log.d("Response :",""+result);
                                            SoapObject response = (SoapObject)result.getProperty(0);
                                            if(response.getPropertyCount() == 0)
                                            {
                                                objTableStatusEntity.tblstatus = "TRUE";
                                                dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                            }
                                            for(int i= 0 ;i<response.getPropertyCount();i++)
                                            {
                                                SoapObject singleServ = (SoapObject)response.getProperty(i);

                                                GriWardEntity entity	= new GriWardEntity();

                                                // WardId is the key and the resume key; WardNo fills
                                                // the name.
                                                entity.wardid       = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                entity.wardname     = singleServ.getProperty("WardNo").toString();

                                                long l = dbHelper.insertWTaxWardTable(entity);

                                                if(l != -1)
                                                {
                                                    // pkid follows wardid only for inserts that did not
                                                    // return -1.
                                                    objTableStatusEntity.pkid = String.valueOf(entity.wardid);
                                                    objTableStatusEntity.modulename = "WTAX";
                                                    dbHelper.updateTABLE_STATUSTable(objTableStatusEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("WTAX_WARD","Exception 1 : WTAX_WARD:"+e);
                                        }
                                    }
                                    else
                                    {
                                        try
                                        {
                                            Log.d("collTblStatusOasis.size():",collTblStatusWtax.size()+"");

                                            // Same end state as the empty-list path for WTAX:
                                            // module TRUE, with a fresh server time as the first
                                            // lastUpdate.


                                            if(isOnline() == false)
                                                return;

                                            SoapObject result = WsSync.ExecuteWebServiceN(WsSync.METHOD_Sync_getServerTimeOfWTAX, WsSync.SOAP_ACTION_Sync_getServerTimeOfWTAX);
                                            Log.d("ServerTime",""+result);
                                            // A null reply leaves WTAX pending; the loop goes on.
                                            if(result != null)
                                            {
                                                Log.d("ServerTime","GetServerTime : result :"+result.getProperty("Sync_getServerTimeOfWTAXResult").toString());
                                                SyncHistoryEntity objSyncHistoryEntity = new SyncHistoryEntity();
                                                objSyncHistoryEntity.modulename = "WTAX";
                                                objSyncHistoryEntity.synctime = result.getProperty("Sync_getServerTimeOfWTAXResult").toString();

                                                Log.d( "CallMe", "GetServerTime : result.getPropertyGetServerTimeResult.toString() :"+ result.getProperty("Sync_getServerTimeOfWTAXResult").toString());
                                                // The sync time is written inside this log message.
                                                Log.d("CallMe","GetServerTime: Sync_getServerTimeOfWTAXResult : flag :"+dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity));

                                                DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                                objDbStatusEntity.dbname = "WTAX";
                                                objDbStatusEntity.dbstatus = "TRUE";
                                                dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("ServerTime","Exception 1: GetServerTime "+e);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                    else
                    {
                        // every module has its first download: fetch the changes logged since the last sync
                        Log.d("TIMER BODY ELSE","collDB");
                        // Every module in the DB status table is handled in the order this list
                        // returns, each with its own endpoint and lastUpdate.
                        List<DbStatusEntity> collDB = dbHelper.getAll_DB_Modules();
                        Log.d("TIMER BODY ELSE","collDB:"+collDB);
                        // Modules are taken in the order the list gives; a return in any case
                        // leaves the modules after it for the next tick, while continue and break
                        // move on to the next one.
                        for(DbStatusEntity objDbStatus : collDB)
                        {
                            // valueOf throws for a dbname that is not exactly a Modules name; the
                            // outer catch then ends the tick, and every module after it in collDB
                            // waits for the next tick.
                            Modules module = Modules.valueOf(objDbStatus.dbname.toString());
                            // Inside this switch, break leaves only the switch and the loop moves
                            // to the next module, continue does the same from inside a case, and
                            // return ends the whole tick.
                            switch(module)
                            {
                                case OPS:
                                {
                                    // OPS again uses KIOSKSYNC.URL rather than a URL from the user
                                    // details, and it has no presence check.
                                    KIOSKSYNC.SetURL( KIOSKSYNC.URL);
                                    // This object's synctime is advanced and written back after
                                    // each applied change, so it always holds the point the next
                                    // request starts from.
                                    SyncHistoryEntity objSyncHistoryEntity = dbHelper.getLastSYNC_HISTORY(  "OPS" );

                                    String cityID;
                                    // Without stored user details the tick ends here, before any
                                    // module after OPS in the list is handled.
                                    UserDetailEntity objUserDetailEntity1 = new DatabaseHelper(getApplicationContext()).getUSER_DETAIL();
                                    if(objUserDetailEntity1 != null)
                                        cityID = objUserDetailEntity1.CityID;
                                    else
                                        return;
                                    // Two pairs: the city and the last sync time. For
                                    // CityID "12" the parameters are {{"CityID", "12"},
                                    // {"lastUpdate", <synctime>}}.
                                    String[][] getStr = new String[2][2];

                                    // CityID from the fresh read goes first, lastUpdate second.
                                    getStr[0][0]    = "CityID";
                                    getStr[0][1]    = cityID;


                                    getStr[1][0]    = "lastUpdate";
                                    // getLastSYNC_HISTORY must return a row with a non-null
                                    // synctime for every module listed in the DB status table. A
                                    // null row or null synctime throws NullPointerException here.
                                    // That reaches the outer catch and ends the tick for every
                                    // module still to come in collDB. The value is either the
                                    // server time stored when the module's first download ended,
                                    // or the logTime of the last change applied since.
                                    getStr[1][1]    = objSyncHistoryEntity.synctime.toString();

                                    Log.d("PI","lastUpdate of OPS :"+getStr[0][0] + " "+getStr[0][1]);
                                    Log.d("PI","lastUpdate of OPS :"+getStr[1][0] + " "+getStr[1][1]);
                                    // flag holds the result of the latest insert or update and is
                                    // compared with -1 only right after that write.
                                    long flag =  0;

                                    // Going offline here ends the tick with return, not continue.
                                    // Modules after this one in collDB wait for the next tick. A
                                    // null or empty log result, on the other hand, only skips to
                                    // the next module.
                                    if(isOnline() == false)
                                        return;

                                    // Sent to the URL set at the top of this case.
                                    SoapObject result = WsSync.ExecuteWebServiceN(  WsSync.METHOD_Sync_GetUpdatedLogsOfOPS, WsSync.SOAP_ACTION_Sync_GetUpdatedLogsOfOPS, getStr);
                                    Log.d("Updated Logs"," "+result);
                                    // No log result means nothing changed locally. synctime stays
                                    // as it was, and the same lastUpdate is sent on the next tick.
                                    if(result == null)
                                    {
                                        Log.d("TAG","Updated logs count:"+result);
                                        continue;
                                    }
                                    else if(result.getPropertyCount() == 0)
                                        continue;
                                    // Child 0 of the result holds the log object, whose named
                                    // collections are applied one after another.
                                    SoapObject logObject = (SoapObject)result.getProperty(0);
                                    Log.d("Updated Logs Object con",logObject+" Count :"+logObject.getPropertyCount());

                                    // The log object must carry ModuleCollection,
                                    // SearchCriteriaCollection and AppRatingCollection under
                                    // exactly these names. ksoap2's getProperty(String) throws for
                                    // a name it does not hold. No inner catch covers these
                                    // lookups, so one missing collection ends the whole tick, even
                                    // after earlier collections have been applied.
                                    SoapObject response = (SoapObject)logObject.getProperty("ModuleCollection");
                                    // Rows are applied in the order they arrive; each one is tried
                                    // as INSERT, then UPDATE, then DELETE.
                                    for(int i= 0 ;i<response.getPropertyCount();i++)
                                    {
                                        // The cast is outside the per-operation tries, so a child
                                        // that is not a SoapObject throws to the outer catch and
                                        // ends the tick.
                                        SoapObject singleServ   = (SoapObject)response.getProperty(i);

                                        try
                                        {
                                            // Each operation is tried in its own block, so a row
                                            // that fails to parse is logged and the loop goes on
                                            // to the next row. The operation text is compared
                                            // case-insensitively. A value other than INSERT,
                                            // UPDATE or DELETE is passed over without touching
                                            // synctime.
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                            {
                                                OpsModuleEntity entity	= new OpsModuleEntity();

                                                // MappingId, ModuleId and IsSuperUser must be plain
                                                // integers; a bad value skips this row through the
                                                // catch below.
                                                entity.MappingId				= Integer.parseInt(singleServ.getProperty("MappingId").toString());
                                                entity.ModuleId					= Integer.parseInt(singleServ.getProperty("ModuleId").toString());
                                                entity.ModuleName      			= singleServ.getProperty("ModuleName").toString();
                                                entity.ModuleNameInKannada    	= singleServ.getProperty("ModuleNameInKannada").toString();
                                                entity.IsSuperModule  			= Integer.parseInt(singleServ.getProperty("IsSuperUser").toString());
                                                entity.URL   					= singleServ.getProperty("URL").toString();

                                                flag = dbHelper.insertOpsModulesTable(entity);
                                                if(flag != -1)
                                                {
                                                    // synctime advances to each applied row's logTime
                                                    // and is saved at once. If the tick stops midway,
                                                    // the next call asks from the last applied change
                                                    // instead of from the start.
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("Updated Log","Updated Ward : Insertion error in Updatedlogs :"+e);
                                        }
                                        // The three operation checks are separate, so a row
                                        // without an operation property throws in each of them and
                                        // is logged three times.
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                            {
                                                OpsModuleEntity entity	= new OpsModuleEntity();

                                                entity.MappingId				= Integer.parseInt(singleServ.getProperty("MappingId").toString());
                                                entity.ModuleId					= Integer.parseInt(singleServ.getProperty("ModuleId").toString());
                                                entity.ModuleName      			= singleServ.getProperty("ModuleName").toString();
                                                entity.ModuleNameInKannada    	= singleServ.getProperty("ModuleNameInKannada").toString();
                                                entity.IsSuperModule  			= Integer.parseInt(singleServ.getProperty("IsSuperUser").toString());
                                                entity.URL   					= singleServ.getProperty("URL").toString();

                                                Log.d("TAG"," Update Ward Entity:"+entity);
                                                // Same fields as an insert; the update's result
                                                // gates the synctime advance just as the insert's
                                                // does.
                                                flag = dbHelper.updateOpsModulesTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","Wards : Updation error in updatelogs"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                            {
                                                OpsModuleEntity entity	= new OpsModuleEntity();

                                                // DELETE reads only MappingId from the row.
                                                entity.MappingId = Integer.parseInt(singleServ.getProperty("MappingId").toString());

                                                Log.d("TAG"," Delete Ward Entity:"+entity.MappingId);
                                                dbHelper.deleteOpsModulesTable(entity);
                                                // A delete moves synctime to the row's logTime
                                                // whatever deleteOpsModulesTable returns. Inserts
                                                // and updates move it only when their write did not
                                                // return -1.
                                                objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG"," Wards : Deletion Error in updatelogs "+e);
                                        }
                                    }


                                    // Same rule as the module collection: a missing
                                    // SearchCriteriaCollection throws past every inner catch and
                                    // ends the tick.
                                    SoapObject collSearchCriteria = (SoapObject)logObject.getProperty("SearchCriteriaCollection");
                                    Log.d("CategoryCollection",""+collSearchCriteria);
                                    // Search criteria rows are applied after all module rows, so
                                    // synctime ends at the logTime of the last applied row in
                                    // collection order, not the latest time seen: with module rows
                                    // at T5 and a search criteria row at T3, the next lastUpdate
                                    // is T3.
                                    for(int i= 0 ;i<collSearchCriteria.getPropertyCount();i++)
                                    {
                                        SoapObject singleServ   = (SoapObject)collSearchCriteria.getProperty(i);
                                        Log.d("singleServ","singleServ :"+singleServ);

                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                            {
                                                SearchCriteriaEntity entity	= new SearchCriteriaEntity();

                                                entity.SlNo			= Integer.parseInt(singleServ.getProperty("SlNo").toString());
                                                entity.SearchId		= Integer.parseInt(singleServ.getProperty("SearchId").toString());
                                                entity.SearchName      	= singleServ.getProperty("SearchName").toString();
                                                entity.ModuleId    	= Integer.parseInt(singleServ.getProperty("ModuleId").toString());
                                                entity.ModuleName  		= singleServ.getProperty("ModuleName").toString();
                                                entity.Allow   			= Integer.parseInt(singleServ.getProperty("Allow").toString());

                                                flag = dbHelper.insertOpsSearchCriteriaTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","GriCategoryEntity : Insertion error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                            {
                                                SearchCriteriaEntity entity	= new SearchCriteriaEntity();

                                                entity.SlNo			= Integer.parseInt(singleServ.getProperty("SlNo").toString());
                                                entity.SearchId		= Integer.parseInt(singleServ.getProperty("SearchId").toString());
                                                entity.SearchName      	= singleServ.getProperty("SearchName").toString();
                                                entity.ModuleId    	= Integer.parseInt(singleServ.getProperty("ModuleId").toString());
                                                entity.ModuleName  		= singleServ.getProperty("ModuleName").toString();
                                                entity.Allow   			= Integer.parseInt(singleServ.getProperty("Allow").toString());

                                                flag = dbHelper.updateOpsSearchCriteriaTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","Services : Updation error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                            {
                                                SearchCriteriaEntity entity	= new SearchCriteriaEntity();

                                                // DELETE reads only SlNo from the row.
                                                entity.SlNo    = Integer.parseInt(singleServ.getProperty("SlNo").toString());

                                                dbHelper.deleteOpsSearchCriteriaTable(entity);
                                                objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","Service And Contacts : Deletion error in Updatedlogs :"+e);
                                        }
                                    }

                                    // Rating rows carry no operation field. Every row is applied
                                    // through updateOpsRatingTable, and none of them advances
                                    // synctime. The lastUpdate sent next time therefore depends
                                    // only on module and search criteria rows.
                                    SoapObject collAppRating = (SoapObject)logObject.getProperty("AppRatingCollection");
                                    Log.d("CategoryCollection",""+collSearchCriteria);
                                    for(int i= 0 ;i<collAppRating.getPropertyCount();i++)
                                    {
                                        SoapObject singleServ   = (SoapObject)collAppRating.getProperty(i);
                                        Log.d("singleServ","singleServ :"+singleServ);

                                        try
                                        {
                                            RatingEntity entity = new RatingEntity();


                                            // cityID is parsed for each rating row; a non-numeric
                                            // value skips that row through the catch below.
                                            entity.CityID			= Integer.parseInt(cityID);
                                            entity.ModuleID			= singleServ.getProperty("ModuleId").toString();
                                            entity.AvgRating      	= singleServ.getProperty("OverAllRating").toString();
                                            entity.UserRating    	= "0";
                                            entity.TotalUsers  		= singleServ.getProperty("UserCounts").toString();

                                            // Rating rows go through update only, never insert,
                                            // and the result is not checked.
                                            dbHelper.updateOpsRatingTable(entity);
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","collAppRating : updating error in Updatedlogs :"+e);
                                        }
                                    }
                                    // break moves on to the next module in collDB.
                                    break;
                                }
                                case OASIS:
                                {
                                    // When isModulePresent finds no PROPERTY TAX module, OASIS is
                                    // marked TRUE and skipped for this pass.
                                    if(dbHelper.isModulePresent(0, "PROPERTY TAX") == false)
                                    {
                                        DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                        objDbStatusEntity.dbname = "OASIS";
                                        objDbStatusEntity.dbstatus = "TRUE";
                                        dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                        // In the incremental pass, an absent module is marked TRUE
                                        // and the loop moves on to the next module with continue,
                                        // instead of ending the tick as the first-download path
                                        // does.
                                        continue;
                                    }
                                    // PURL must be set before the OASIS log call, since OPS may
                                    // have set KIOSKSYNC.URL just before.
                                    KIOSKSYNC.SetURL(objUserDetailEntity.PURL);
                                    // This module's own sync history row; its synctime is advanced
                                    // after each applied OASIS change.
                                    SyncHistoryEntity objSyncHistoryEntity = dbHelper.getLastSYNC_HISTORY(  "OASIS" );



                                    // One pair, {{"lastUpdate",
                                    // <synctime>}}.
                                    String[][] getStr = new String[1][2];

                                    getStr[0][0]    = "lastUpdate";
                                    // A null sync history row for OASIS throws here and ends the
                                    // tick through the outer catch.
                                    getStr[0][1]    = objSyncHistoryEntity.synctime.toString();

                                    Log.d("PI","lastUpdate of OASIS :"+getStr[0][0] + " "+getStr[0][1]);
                                    long flag =  0;


                                    if(isOnline() == false)
                                        return;


                                    // Sent to PURL, set just above.
                                    SoapObject result = WsSync.ExecuteWebServiceN(  WsSync.METHOD_Sync_GetUpdatedLogsOfOasis, WsSync.SOAP_ACTION_Sync_GetUpdatedLogsOfOasis, getStr);
                                    Log.d("Updated Logs"," "+result);
                                    if(result == null)
                                    {
                                        Log.d("TAG","Updated logs count:"+result);
                                        continue;
                                    }
                                    else if(result.getPropertyCount() == 0)
                                        continue;
                                    SoapObject logObject = (SoapObject)result.getProperty(0);
                                    Log.d("Updated Logs Object con",logObject+" Count :"+logObject.getPropertyCount());

                                    // WardInfoCollection, ServiceAndContactCollection,
                                    // PayLocationCollection, PTaxWardCollection,
                                    // LocCtgInfoCollection and ApplicationProcedureCollection must
                                    // all be present. A missing one throws past the inner catches
                                    // and ends the tick.
                                    SoapObject response = (SoapObject)logObject.getProperty("WardInfoCollection");
                                    // Ward information rows are applied one at a time, each tried
                                    // as INSERT, UPDATE and DELETE in turn.
                                    for(int i= 0 ;i<response.getPropertyCount();i++)
                                    {
                                        SoapObject singleServ   = (SoapObject)response.getProperty(i);

                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                            {
                                                OasisWardInfoEntity entity	= new OasisWardInfoEntity();

                                                // SlNo is the key for all three operations.
                                                entity.SlNo			 	= Integer.parseInt(singleServ.getProperty("SlNo").toString());
                                                entity.WardId		 	= Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                entity.WardName      	= singleServ.getProperty("WardName").toString();
                                                entity.DeptName    		= singleServ.getProperty("DeptName").toString();
                                                entity.DesiName  		= singleServ.getProperty("DesiName").toString();
                                                entity.Name   			= singleServ.getProperty("Name").toString();
                                                entity.ActiveInactive			= Integer.parseInt(singleServ.getProperty("ActiveInactive").toString());
                                                entity.MobileNo   		= singleServ.getProperty("MobileNo").toString();
                                                entity.ImageBase   		= singleServ.getProperty("Strinbase64").toString();
                                                entity.Description   	= singleServ.getProperty("Description").toString();
                                                entity.Priority			= Integer.parseInt(singleServ.getProperty("Priority").toString());
                                                flag = dbHelper.insertOasisWardInformationTable(entity);

                                                if(flag != -1)
                                                {
                                                    // synctime advances only for stored inserts and is
                                                    // saved right away.
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("Updated Log","Updated Ward : Insertion error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                            {
                                                OasisWardInfoEntity entity	= new OasisWardInfoEntity();

                                                entity.SlNo			 	= Integer.parseInt(singleServ.getProperty("SlNo").toString());
                                                entity.WardId		 	= Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                entity.WardName      	= singleServ.getProperty("WardName").toString();
                                                entity.DeptName    		= singleServ.getProperty("DeptName").toString();
                                                entity.DesiName  		= singleServ.getProperty("DesiName").toString();
                                                entity.Name   			= singleServ.getProperty("Name").toString();
                                                entity.ActiveInactive			= Integer.parseInt(singleServ.getProperty("ActiveInactive").toString());
                                                entity.MobileNo   		= singleServ.getProperty("MobileNo").toString();
                                                entity.ImageBase   		= singleServ.getProperty("Strinbase64").toString();
                                                entity.Description   	= singleServ.getProperty("Description").toString();
                                                entity.Priority			= Integer.parseInt(singleServ.getProperty("Priority").toString());
                                                Log.d("TAG"," Update Ward Entity:"+entity);
                                                flag = dbHelper.updateOasisWardInformationTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","Wards : Updation error in updatelogs"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                            {
                                                OasisWardInfoEntity entity	= new OasisWardInfoEntity();

                                                // DELETE reads only SlNo.
                                                entity.SlNo = Integer.parseInt(singleServ.getProperty("SlNo").toString());
                                                Log.d("TAG"," Delete Ward Entity:"+entity.SlNo);
                                                dbHelper.deleteOasisWardInformationTable(entity);
                                                objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG"," Wards : Deletion Error in updatelogs "+e);
                                        }
                                    }

                                    // response is reused for each collection in turn; the
                                    // collections are applied in this fixed order.
                                    response = (SoapObject)logObject.getProperty("ServiceAndContactCollection");
                                    Log.d("CategoryCollection",""+response);
                                    for(int i= 0 ;i<response.getPropertyCount();i++)
                                    {
                                        SoapObject singleServ   = (SoapObject)response.getProperty(i);
                                        Log.d("singleServ","singleServ :"+singleServ);

                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                            {
                                                ServiceAndContactEntity entity	= new ServiceAndContactEntity();

                                                // ServiceNo and ActiveInactive must be plain
                                                // integers; a bad value skips the row.
                                                entity.ServiceNo    	= Integer.parseInt(singleServ.getProperty("ServiceNo").toString());
                                                entity.ServiceName      = singleServ.getProperty("ServiceName").toString();
                                                entity.MobileNo    		= singleServ.getProperty("MobileNo").toString();
                                                entity.Description  	= singleServ.getProperty("Description").toString();
                                                entity.ActiveInactive   = Integer.parseInt(singleServ.getProperty("ActiveInactive").toString());
                                                entity.PersonName		= singleServ.getProperty("PersonName").toString();

                                                flag = dbHelper.insertOasisServiceAndContact(entity);

                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","GriCategoryEntity : Insertion error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                            {
                                                ServiceAndContactEntity entity	= new ServiceAndContactEntity();

                                                entity.ServiceNo    	= Integer.parseInt(singleServ.getProperty("ServiceNo").toString());
                                                entity.ServiceName      = singleServ.getProperty("ServiceName").toString();
                                                entity.MobileNo    		= singleServ.getProperty("MobileNo").toString();
                                                entity.Description  	= singleServ.getProperty("Description").toString();
                                                entity.ActiveInactive   = Integer.parseInt(singleServ.getProperty("ActiveInactive").toString());
                                                entity.PersonName		= singleServ.getProperty("PersonName").toString();

                                                flag = dbHelper.updateOasisServiceAndContact(entity);

                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","Services : Updation error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                            {
                                                ServiceAndContactEntity entity	= new ServiceAndContactEntity();

                                                // DELETE reads only ServiceNo.
                                                entity.ServiceNo    = Integer.parseInt(singleServ.getProperty("ServiceNo").toString());

                                                dbHelper.deleteOasisServiceAndContact(entity);
                                                objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","Service And Contacts : Deletion error in Updatedlogs :"+e);
                                        }
                                    }

                                    // Coordinates are parsed with Double.parseDouble; a bad value
                                    // skips only this row.
                                    response = (SoapObject)logObject.getProperty("PayLocationCollection");
                                    Log.d("CatTypeColl",""+response);
                                    for(int i= 0 ;i<response.getPropertyCount();i++)
                                    {
                                        SoapObject singleServ   = (SoapObject)response.getProperty(i);
                                        Log.d("singleServ","singleServ :"+singleServ);

                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                            {
                                                PaymentAndLocationEntity entity	= new PaymentAndLocationEntity();

                                                // locationId is the key for all three operations.
                                                entity.locationId    		= Integer.parseInt(singleServ.getProperty("locationId").toString());
                                                entity.LocName      		= singleServ.getProperty("Name").toString();
                                                entity.ServiceDescription  	= singleServ.getProperty("ServiceDescription").toString();
                                                entity.Address   			= singleServ.getProperty("Address").toString();

                                                entity.locationCtgId 		= Integer.parseInt(singleServ.getProperty("LocCtgId").toString());
                                                entity.Longitude    		= Double.parseDouble(singleServ.getProperty("Longitude").toString());
                                                entity.Lattitude    		= Double.parseDouble(singleServ.getProperty("Latitude").toString());

                                                flag = dbHelper.insertOasisPaymentLocationTable(entity);

                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","GriCategoryEntity : Insertion error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                            {
                                                PaymentAndLocationEntity entity	= new PaymentAndLocationEntity();

                                                entity.locationId    		= Integer.parseInt(singleServ.getProperty("locationId").toString());
                                                entity.LocName      		= singleServ.getProperty("Name").toString();
                                                entity.ServiceDescription  	= singleServ.getProperty("ServiceDescription").toString();
                                                entity.Address   			= singleServ.getProperty("Address").toString();

                                                entity.locationCtgId 		= Integer.parseInt(singleServ.getProperty("LocCtgId").toString());
                                                entity.Longitude    		= Double.parseDouble(singleServ.getProperty("Longitude").toString());
                                                entity.Lattitude    		= Double.parseDouble(singleServ.getProperty("Latitude").toString());

                                                flag = dbHelper.updateOasisPaymentLocationTable(entity);

                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","updateOasisPaymentLocationTable :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                            {
                                                PaymentAndLocationEntity entity	= new PaymentAndLocationEntity();

                                                // DELETE reads only locationId.
                                                entity.locationId    		= Integer.parseInt(singleServ.getProperty("locationId").toString());

                                                dbHelper.deleteOasisPaymentLocationTable(entity);
                                                objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","deleteOasisPaymentLocationTable : Deletion error in Updatedlogs :"+e);
                                        }
                                    }

                                    // Property tax wards are keyed by WardId and named from
                                    // WardNo, as in the first download.
                                    response = (SoapObject)logObject.getProperty("PTaxWardCollection");
                                    Log.d("CategoryCollection",""+response);
                                    for(int i= 0 ;i<response.getPropertyCount();i++)
                                    {
                                        SoapObject singleServ   = (SoapObject)response.getProperty(i);
                                        Log.d("singleServ","singleServ :"+singleServ);

                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                            {
                                                GriWardEntity entity	= new GriWardEntity();

                                                // WardId is the key; WardNo fills the name.
                                                entity.wardid       = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                entity.wardname     = singleServ.getProperty("WardNo").toString();

                                                flag = dbHelper.insertOasisPTaxWardTable(entity);

                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","GriCategoryEntity : Insertion error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                            {
                                                GriWardEntity entity	= new GriWardEntity();

                                                entity.wardid       = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                entity.wardname     = singleServ.getProperty("WardNo").toString();

                                                flag = dbHelper.updateOasisPTaxWardTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG"," PTAX WARDS : Updation error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                            {
                                                GriWardEntity entity	= new GriWardEntity();

                                                // DELETE reads only WardId.
                                                entity.wardid    = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                dbHelper.deleteOasisPTaxWardTable(entity);
                                                objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG"," PTAX WARDS : Deletion error in Updatedlogs :"+e);
                                        }
                                    }

                                    // Log rows for location categories carry no image; only the
                                    // first download fills Loc_Ctg_Image.
                                    response = (SoapObject)logObject.getProperty("LocCtgInfoCollection");
                                    for(int i= 0 ;i<response.getPropertyCount();i++)
                                    {
                                        SoapObject singleServ   = (SoapObject)response.getProperty(i);

                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                            {
                                                LocationCategoryEntity entity	= new LocationCategoryEntity();

                                                // Loc_Category_Id is the key for all three
                                                // operations.
                                                entity.Loc_Category_Id   	= Integer.parseInt(singleServ.getProperty("Loc_Category_Id").toString());
                                                entity.Loc_Category_Name 	= singleServ.getProperty("Loc_Category_Name").toString();
                                                entity.Loc_Category_Desc    = singleServ.getProperty("Loc_Category_Desc").toString();

                                                flag = dbHelper.insertOasisLocationCategoryTable(entity);

                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("Updated Log","Updated Ward : Insertion error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                            {
                                                LocationCategoryEntity entity	= new LocationCategoryEntity();

                                                entity.Loc_Category_Id   	= Integer.parseInt(singleServ.getProperty("Loc_Category_Id").toString());
                                                entity.Loc_Category_Name 	= singleServ.getProperty("Loc_Category_Name").toString();
                                                entity.Loc_Category_Desc    = singleServ.getProperty("Loc_Category_Desc").toString();
                                                Log.d("TAG"," Update Ward Entity:"+entity);
                                                flag = dbHelper.updateOasisLocationCategoryTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","Wards : Updation error in updatelogs"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                            {
                                                LocationCategoryEntity entity	= new LocationCategoryEntity();

                                                // DELETE reads only Loc_Category_Id.
                                                entity.Loc_Category_Id    = Integer.parseInt(singleServ.getProperty("Loc_Category_Id").toString());

                                                Log.d("TAG"," Delete Ward Entity:"+entity.Loc_Category_Id);
                                                dbHelper.deleteOasisLocationCategoryTable(entity);
                                                objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG"," Wards : Deletion Error in updatelogs "+e);
                                        }
                                    }

                                    // Procedure log rows are keyed by Id; DELETE needs only that
                                    // field.
                                    response = (SoapObject)logObject.getProperty("ApplicationProcedureCollection");
                                    for(int i= 0 ;i<response.getPropertyCount();i++)
                                    {
                                        SoapObject singleServ   = (SoapObject)response.getProperty(i);

                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                            {
                                                ApplicationProcedureEntity entity	= new ApplicationProcedureEntity();

                                                entity.App_Proce_Id   	        = Integer.parseInt(singleServ.getProperty("Id").toString());
                                                entity.App_Proce_Module_Id      = Integer.parseInt(singleServ.getProperty("Module_Id").toString());
                                                // Module_Name fills App_Proce_Module_Name in log
                                                // rows, where the first download used ProcedureName.
                                                entity.App_Proce_Module_Name    = singleServ.getProperty("Module_Name").toString();
                                                entity.App_Proce_ProcInEng      = singleServ.getProperty("ProcedureDescription").toString();
                                                entity.App_Proce_ProcInKann     = singleServ.getProperty("ProcedureDescKannada").toString();

                                                flag = dbHelper.insertOasisApplicationProcedureTable(entity);

                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("Updated Log","Updated Ward : Insertion error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                            {
                                                ApplicationProcedureEntity entity	= new ApplicationProcedureEntity();

                                                entity.App_Proce_Id   	        = Integer.parseInt(singleServ.getProperty("Id").toString());
                                                entity.App_Proce_Module_Id      = Integer.parseInt(singleServ.getProperty("Module_Id").toString());
                                                entity.App_Proce_Module_Name    = singleServ.getProperty("Module_Name").toString();
                                                entity.App_Proce_ProcInEng      = singleServ.getProperty("ProcedureDescription").toString();
                                                entity.App_Proce_ProcInKann     = singleServ.getProperty("ProcedureDescKannada").toString();
                                                Log.d("TAG"," Update Ward Entity:"+entity);
                                                flag = dbHelper.updateOasisApplicationProcedureTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","Wards : Updation error in updatelogs"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                            {
                                                ApplicationProcedureEntity entity	= new ApplicationProcedureEntity();

                                                // DELETE reads only Id.
                                                entity.App_Proce_Id        = Integer.parseInt(singleServ.getProperty("Id").toString());

                                                Log.d("TAG"," Delete Application Proc Entity:"+entity.App_Proce_Id);
                                                dbHelper.deleteOasisApplicationProcedureTable(entity);
                                                objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG"," Wards : Deletion Error in updatelogs "+e);
                                        }
                                    }
                                    // break moves on to the next module.
                                    break;
                                }
                                case WTAX:
                                {
                                    // When isModulePresent finds no WATER CHARGE module, WTAX is
                                    // marked TRUE and skipped for this pass.
                                    if(dbHelper.isModulePresent(0, "WATER CHARGE") == false)
                                    {
                                        DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                        objDbStatusEntity.dbname = "WTAX";
                                        objDbStatusEntity.dbstatus = "TRUE";
                                        dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                        continue;
                                    }
                                    // WURL must be set before the WTAX log call.
                                    KIOSKSYNC.SetURL(objUserDetailEntity.WURL);
                                    // WTAX's sync history row, advanced after each applied ward
                                    // change.
                                    SyncHistoryEntity objSyncHistoryEntity = dbHelper.getLastSYNC_HISTORY(  "WTAX" );

                                    String[][] getStr = new String[1][2];

                                    getStr[0][0]    = "lastUpdate";
                                    // WTAX needs a sync history row with a synctime by now; a null
                                    // one throws NullPointerException and ends the tick for every
                                    // module after it.
                                    getStr[0][1]    = objSyncHistoryEntity.synctime.toString();

                                    Log.d("PI","lastUpdate of OASIS :"+getStr[0][0] + " "+getStr[0][1]);
                                    long flag =  0;

                                    if(isOnline() == false)
                                        return;

                                    // Sent to WURL, set at the top of this case.
                                    SoapObject result = WsSync.ExecuteWebServiceN(  WsSync.METHOD_Sync_GetUpdatedLogsOfWTAX, WsSync.SOAP_ACTION_Sync_GetUpdatedLogsOfWTAX, getStr);
                                    Log.d("Updated Logs"," "+result);
                                    if(result == null)
                                    {
                                        Log.d("TAG","Updated logs count:"+result);
                                        continue;
                                    }
                                    else if(result.getPropertyCount() == 0)
                                        continue;
                                    SoapObject logObject = (SoapObject)result.getProperty(0);
                                    Log.d("Updated Logs Object con",logObject+" Count :"+logObject.getPropertyCount());

                                    // WTAXWARDCollection must be present, or the lookup throws
                                    // past the inner catches and ends the tick.
                                    SoapObject response = (SoapObject)logObject.getProperty("WTAXWARDCollection");
                                    Log.d("CategoryCollection",""+response);
                                    for(int i= 0 ;i<response.getPropertyCount();i++)
                                    {
                                        SoapObject singleServ   = (SoapObject)response.getProperty(i);
                                        Log.d("singleServ","singleServ :"+singleServ);

                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                            {
                                                GriWardEntity entity	= new GriWardEntity();

                                                // WardId is the key; WardNo fills the name, as in
                                                // the first download.
                                                entity.wardid       = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                entity.wardname     = singleServ.getProperty("WardNo").toString();

                                                flag = dbHelper.insertWTaxWardTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","WTAXWARDCollection : Insertion error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                            {
                                                GriWardEntity entity	= new GriWardEntity();

                                                entity.wardid       = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                entity.wardname     = singleServ.getProperty("WardNo").toString();

                                                flag = dbHelper.updateWTaxWardTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG"," PTAX WARDS : Updation error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                            {
                                                GriWardEntity entity	= new GriWardEntity();

                                                // DELETE reads only WardId.
                                                entity.wardid    = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                dbHelper.deleteWTaxWardTable(entity);
                                                objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG"," PTAX WARDS : Deletion error in Updatedlogs :"+e);
                                        }
                                    }
                                    break;
                                }
                                case UGD:
                                {
                                    // When UGD CHARGE is absent, this case only moves on to the
                                    // next module. It writes no DB status row for UGD, unlike the
                                    // matching checks of the other modules.
                                    if(dbHelper.isModulePresent(0, "UGD CHARGE") == false)
                                        continue;
                                    // UURL must be set before the UGD log call.
                                    KIOSKSYNC.SetURL(objUserDetailEntity.UURL);
                                    // UGD's sync history row, advanced after each applied ward
                                    // change.
                                    SyncHistoryEntity objSyncHistoryEntity = dbHelper.getLastSYNC_HISTORY(  "UGD" );

                                    String[][] getStr = new String[1][2];

                                    getStr[0][0]    = "lastUpdate";
                                    // A null sync history row for UGD throws here and ends the
                                    // tick.
                                    getStr[0][1]    = objSyncHistoryEntity.synctime.toString();

                                    Log.d("PI","lastUpdate of OASIS :"+getStr[0][0] + " "+getStr[0][1]);
                                    long flag =  0;

                                    if(isOnline() == false)
                                        return;

                                    // Sent to UURL, set at the top of this case.
                                    SoapObject result = WsSync.ExecuteWebServiceN(  WsSync.METHOD_Sync_GetUpdatedLogsOfUGD, WsSync.SOAP_ACTION_Sync_GetUpdatedLogsOfUGD, getStr);
                                    Log.d("Updated Logs"," "+result);
                                    if(result == null)
                                    {
                                        Log.d("TAG","Updated logs count:"+result);
                                        continue;
                                    }
                                    else if(result.getPropertyCount() == 0)
                                        continue;
                                    SoapObject logObject = (SoapObject)result.getProperty(0);
                                    Log.d("Updated Logs Object con",logObject+" Count :"+logObject.getPropertyCount());

                                    // UGDWardCollection must be present, or the lookup throws past
                                    // the inner catches and ends the tick.
                                    SoapObject response = (SoapObject)logObject.getProperty("UGDWardCollection");
                                    Log.d("CollWTaxWards",""+response);
                                    for(int i= 0 ;i<response.getPropertyCount();i++)
                                    {
                                        SoapObject singleServ   = (SoapObject)response.getProperty(i);
                                        Log.d("singleServ","singleServ :"+singleServ);

                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                            {
                                                GriWardEntity entity	= new GriWardEntity();

                                                // WardId is the key; WardNo fills the name.
                                                entity.wardid       = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                entity.wardname     = singleServ.getProperty("WardNo").toString();

                                                flag = dbHelper.insertUGDWardTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","GriCategoryEntity : Insertion error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                            {
                                                GriWardEntity entity	= new GriWardEntity();

                                                entity.wardid       = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                entity.wardname     = singleServ.getProperty("WardNo").toString();

                                                flag = dbHelper.updateUGDWardTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG"," PTAX WARDS : Updation error in Updatedlogs :"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                            {
                                                GriWardEntity entity	= new GriWardEntity();

                                                // DELETE reads only WardId.
                                                entity.wardid    = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                dbHelper.deleteUGDWardTable(entity);
                                                objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG"," PTAX WARDS : Deletion error in Updatedlogs :"+e);
                                        }
                                    }
                                    break;
                                }
                                case GRI:
                                {
                                    // When isModulePresent finds no GRIEVANCE module, GRI is
                                    // marked TRUE and skipped, and with it the notification check.
                                    if(dbHelper.isModulePresent(0, "GRIEVANCE") == false)
                                    {
                                        DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                        objDbStatusEntity.dbname = "GRI";
                                        objDbStatusEntity.dbstatus = "TRUE";
                                        dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                        continue;
                                    }
                                    // AURL must be set before the grievance log call.
                                    KIOSKSYNC.SetURL(objUserDetailEntity.AURL);
                                    // GRI's sync history row, advanced after each applied ward,
                                    // category or type change.
                                    SyncHistoryEntity objSyncHistoryEntity = dbHelper.getLastSYNC_HISTORY(  "GRI" );

                                    String[][] getStr = new String[1][2];

                                    getStr[0][0]    = "lastUpdate";
                                    // A null row or synctime throws here, ending the tick before
                                    // the notification check.
                                    getStr[0][1]    = objSyncHistoryEntity.synctime.toString();

                                    Log.d("PI","lastUpdate of GRI :"+getStr[0][0] + " "+getStr[0][1]);
                                    long flag =  0;

                                    if(isOnline() == false)
                                        return;

                                    // Sent to AURL, set at the top of this case.
                                    SoapObject result = WsSync.ExecuteWebServiceN(  WsSync.METHOD_Sync_GetUpdatedLogsOfGrievance, WsSync.SOAP_ACTION_Sync_GetUpdatedLogsOfGrievance, getStr);
                                    Log.d("Updated Logs",""+result);
                                    if(result == null)
                                    {
                                        Log.d("TAG","Updated logs count:"+result);
                                        continue;
                                    }
                                    // Unlike the other modules, an empty log list does not skip
                                    // ahead here, and the grievance case goes on to the
                                    // notification check. A null result still skips it through the
                                    // continue above. Notifications are polled only from this
                                    // case, so they are fetched only while GRI is in the module
                                    // list and the GRIEVANCE module is present.
                                    if(result.getPropertyCount() != 0)
                                    {
                                        // Child 0 holds the log object with the three grievance
                                        // collections.
                                        SoapObject logObject = (SoapObject)result.getProperty(0);
                                        Log.d("Updated Logs Object con",logObject+" Count :"+logObject.getPropertyCount());

                                        // WardsCollection, CategoryCollection and TypeCollection
                                        // must all be present once the result has children. A
                                        // missing one throws past the inner catches and also skips
                                        // the notification check.
                                        SoapObject response = (SoapObject)logObject.getProperty("WardsCollection");
                                        for(int i= 0 ;i<response.getPropertyCount();i++)
                                        {
                                            SoapObject singleServ   = (SoapObject)response.getProperty(i);

                                            try
                                            {
                                                if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                                {
                                                    GriWardEntity entity	= new GriWardEntity();

                                                    // Grievance ward log rows take the ward name from
                                                    // WardName, while UGD, WTAX and property tax wards
                                                    // use WardNo.
                                                    entity.wardid       = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                    entity.wardname     = singleServ.getProperty("WardName").toString();

                                                    flag = dbHelper.insertGRIWardTable(entity);
                                                    if(flag != -1)
                                                    {
                                                        objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                        dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                    }
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                Log.d("Updated Log","Updated Ward : Insertion error in Updatedlogs :"+e);
                                            }
                                            try
                                            {
                                                if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                                {
                                                    GriWardEntity entity	= new GriWardEntity();

                                                    entity.wardid       = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                    entity.wardname     = singleServ.getProperty("WardName").toString();
                                                    Log.d("TAG"," Update Ward Entity:"+entity);
                                                    flag = dbHelper.updateGRIWardTable(entity);
                                                    if(flag != -1)
                                                    {
                                                        objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                        dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                    }
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                Log.d("TAG","Wards : Updation error in updatelogs"+e);
                                            }
                                            try
                                            {
                                                if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                                {
                                                    GriWardEntity entity	= new GriWardEntity();

                                                    // DELETE reads only WardId.
                                                    entity.wardid    = Integer.parseInt(singleServ.getProperty("WardId").toString());
                                                    Log.d("TAG"," Delete Ward Entity:"+entity);
                                                    dbHelper.deleteGRIWardTable(entity);
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                Log.d("TAG"," Wards : Deletion Error in updatelogs "+e);
                                            }
                                        }

                                        response = (SoapObject)logObject.getProperty("CategoryCollection");
                                        Log.d("CategoryCollection",""+response);
                                        for(int i= 0 ;i<response.getPropertyCount();i++)
                                        {
                                            SoapObject singleServ   = (SoapObject)response.getProperty(i);
                                            Log.d("singleServ","singleServ :"+singleServ);

                                            try
                                            {
                                                if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                                {
                                                    GriCategoryEntity entity	= new GriCategoryEntity();

                                                    // Cat_ID is the key for all three operations.
                                                    entity.categoryid   = Integer.parseInt(singleServ.getProperty("Cat_ID").toString());
                                                    entity.categoryname = singleServ.getProperty("Category_Name").toString();
                                                    entity.categorynamekann = singleServ.getProperty("Category_Name_Kan").toString();

                                                    flag = dbHelper.insertGRIEVANCE_CATEGORY_MASTER(entity);
                                                    if(flag != -1)
                                                    {
                                                        objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                        dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                    }
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                Log.d("TAG","GriCategoryEntity : Insertion error in Updatedlogs :"+e);
                                            }
                                            try
                                            {
                                                if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                                {
                                                    GriCategoryEntity entity	= new GriCategoryEntity();

                                                    entity.categoryid   = Integer.parseInt(singleServ.getProperty("Cat_ID").toString());
                                                    entity.categoryname = singleServ.getProperty("Category_Name").toString();
                                                    entity.categorynamekann = singleServ.getProperty("Category_Name_Kan").toString();

                                                    flag = dbHelper.updateGRICategoryTable(entity);
                                                    if(flag != -1)
                                                    {
                                                        objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                        dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                    }
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                Log.d("TAG","Services : Updation error in Updatedlogs :"+e);
                                            }
                                            try
                                            {
                                                if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                                {
                                                    GriCategoryEntity entity	= new GriCategoryEntity();

                                                    // DELETE reads only Cat_ID.
                                                    entity.categoryid   = Integer.parseInt(singleServ.getProperty("Cat_ID").toString());
                                                    dbHelper.deleteGRICategoryTable(entity);
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                Log.d("TAG","Services : Deletion error in Updatedlogs :"+e);
                                            }
                                        }

                                        response = (SoapObject)logObject.getProperty("TypeCollection");
                                        Log.d("CatTypeColl",""+response);
                                        for(int i= 0 ;i<response.getPropertyCount();i++)
                                        {
                                            SoapObject singleServ   = (SoapObject)response.getProperty(i);
                                            Log.d("singleServ","singleServ :"+singleServ);

                                            try
                                            {
                                                if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                                {
                                                    GriTypeEntity entity	= new GriTypeEntity();

                                                    // CategoryType_ID is the key; Cat_ID ties the type
                                                    // to its category.
                                                    entity.gritypeid   = Integer.parseInt(singleServ.getProperty("CategoryType_ID").toString());
                                                    entity.gritypename = singleServ.getProperty("CategoryType_Name").toString();
                                                    entity.gritypenamekann = singleServ.getProperty("Category_Type_Name_Kann").toString();
                                                    // Empty and null descriptions map to an empty string
                                                    // here too, the same as in the first download.
                                                    if(singleServ.getProperty("CategoryType_Desc").toString().equalsIgnoreCase("anyType{}") == false && singleServ.getProperty("CategoryType_Desc").toString().equalsIgnoreCase("null") == false)
                                                        entity.gritypedesc = singleServ.getProperty("CategoryType_Desc").toString();
                                                    else
                                                        entity.gritypedesc = "";
                                                    entity.categoryid  = Integer.parseInt(singleServ.getProperty("Cat_ID").toString());

                                                    flag = dbHelper.insertGRIEVANCE_TYPE_MASTER(entity);
                                                    if(flag != -1)
                                                    {
                                                        objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                        dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                    }
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                Log.d("TAG","GriCategoryEntity : Insertion error in Updatedlogs :"+e);
                                            }
                                            try
                                            {
                                                if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                                {
                                                    GriTypeEntity entity	= new GriTypeEntity();

                                                    entity.gritypeid   = Integer.parseInt(singleServ.getProperty("CategoryType_ID").toString());
                                                    entity.gritypename = singleServ.getProperty("CategoryType_Name").toString();
                                                    entity.gritypenamekann = singleServ.getProperty("Category_Type_Name_Kann").toString();
                                                    if(singleServ.getProperty("CategoryType_Desc").toString().equalsIgnoreCase("anyType{}") == false && singleServ.getProperty("CategoryType_Desc").toString().equalsIgnoreCase("null") == false)
                                                        entity.gritypedesc = singleServ.getProperty("CategoryType_Desc").toString();
                                                    else
                                                        entity.gritypedesc = "";
                                                    entity.categoryid  = Integer.parseInt(singleServ.getProperty("Cat_ID").toString());

                                                    flag = dbHelper.updateGRIEVANCE_TYPE_MASTER(entity);
                                                    if(flag != -1)
                                                    {
                                                        objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                        dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                    }
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                Log.d("TAG","Services : Updation error in Updatedlogs :"+e);
                                            }
                                            try
                                            {
                                                if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                                {
                                                    GriTypeEntity entity	= new GriTypeEntity();

                                                    // DELETE reads only CategoryType_ID.
                                                    entity.gritypeid   = Integer.parseInt(singleServ.getProperty("CategoryType_ID").toString());
                                                    dbHelper.deleteGRIEVANCE_TYPE_MASTER(entity);
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                Log.d("TAG","Services : Deletion error in Updatedlogs :"+e);
                                            }
                                        }
                                    }

                                    // Notification check: update the badge, fetch new messages and acknowledge them
                                    try
                                    {
                                        // A separate helper and a fresh read of the user row are
                                        // used here; dbHelper is not used again in this case.
                                        DatabaseHelper dbHelper1 = new DatabaseHelper(getApplicationContext());
                                        UserDetailEntity objUserDetailEntity1 = dbHelper1.getUSER_DETAIL();
                                        // Without a stored row the first badge update is skipped,
                                        // but the fetch below still runs with the RegistrationID
                                        // read at the start of the tick.
                                        if(objUserDetailEntity1 != null)
                                        {
                                            // The badge is set from the local unread count before
                                            // fetching, so it is current even when the fetch below
                                            // throws.
                                            int unreadCount = dbHelper1.GetUnreadNotificationsCount(String.valueOf(objUserDetailEntity1.RegistrationID));
                                            Log.d("","Unread NotificationCount:"+unreadCount);
                                            // Sets the launcher badge to the unread count for this
                                            // RegistrationID.
                                            ShortcutBadger.with(getApplicationContext()).count(unreadCount);
                                        }
                                        String[][] getNotifStr = new String[2][2];
                                        getNotifStr[0][0] = "UserId";
                                        // UserId comes from the user details read at the start of
                                        // the tick, while the badge counts use fresh reads.
                                        // UserType is always CITIZEN here. The two pairs are,
                                        // for example {{"UserId", "42"}, {"UserType",
                                        // "CITIZEN"}}.
                                        getNotifStr[0][1] = String.valueOf(objUserDetailEntity.RegistrationID);
                                        getNotifStr[1][0] = "UserType";
                                        getNotifStr[1][1] = "CITIZEN";
                                        Log.d("PQI","PQI   "+getNotifStr[0][0]+"   "+getNotifStr[0][1]);
                                        // Made whether or not the grievance log reply had any
                                        // rows.
                                        SoapObject notifications = WsSync.ExecuteWebServiceNotifications(WsSync.METHOD_LoadNewNotificationMessagesWithUserType, WsSync.SOAP_ACTION_LoadNewNotificationMessagesWithUserType, getNotifStr);
                                        Log.d("result",""+notifications);
                                        if(notifications != null)
                                        {
                                            // A reply with no children only logs; nothing is
                                            // stored, acknowledged or announced.
                                            if(notifications.getPropertyCount() != 0)
                                            {
                                                // Child 0 holds the messages; messageCount is its
                                                // child count and also decides the text of the
                                                // notification posted below.
                                                SoapObject messages = (SoapObject)notifications.getProperty(0);
                                                int messageCount = messages.getPropertyCount();
                                                Log.d("Notification Count :","Notification Count :"+messageCount);
                                                for(int i= 0 ;i<messageCount;i++)
                                                {
                                                    SoapObject message = (SoapObject)messages.getProperty(i);
                                                    Log.d("\n\n\nMessage Obj","\n\nMessage Obj"+message);
                                                    NotifioctionLogEntity entity = new NotifioctionLogEntity();
                                                    // SlNo must be a plain integer. A bad value throws
                                                    // into the catch below: the remaining messages are
                                                    // not stored or acknowledged, no notification is
                                                    // posted and the second badge update is skipped.
                                                    // Messages before it stay stored and acknowledged.
                                                    entity.SlNo        = Integer.parseInt(message.getProperty("SlNo").toString());
                                                    entity.Message     = message.getProperty("Message").toString();
                                                    // UserId and Module are stored as the text received.
                                                    entity.UserId      = message.getProperty("UserId").toString();
                                                    // Boolean.parseBoolean gives true only for the text
                                                    // true in any letter case. Anything else, including
                                                    // anyType{}, is stored as false.
                                                    entity.Acknowledge = Boolean.parseBoolean(message.getPropertyAsString("Acknowledge").toString());
                                                    entity.Module      = message.getProperty("Module").toString();
                                                    Log.d("Values"," SlNo :"+entity.SlNo+"Message : "+entity.Message+"UserId : "+entity.UserId+" Acknowledge "+entity.Acknowledge+" ");
                                                    // Each message is stored and then acknowledged by
                                                    // its SlNo before the next one is read. The
                                                    // acknowledgement is sent whatever
                                                    // InsertNotificationEntry returned.
                                                    dbHelper1.InsertNotificationEntry(entity);
                                                    String[][] getAckStr = new String[1][2];
                                                    getAckStr[0][0] = "SlNo";
                                                    // The acknowledgement names the message just stored
                                                    // by its SlNo, for example {{"SlNo", "17"}}.
                                                    getAckStr[0][1] = String.valueOf(entity.SlNo);
                                                    // The reply to the acknowledgement is only logged. A
                                                    // failed acknowledgement does not stop the loop and
                                                    // does not remove the stored message.
                                                    Log.d("req",""+WsSync.ExecuteWebServiceNotifications(WsSync.METHOD_SendMessageReceieveAck, WsSync.SOAP_ACTION_SendMessageReceieveAck, getAckStr));
                                                }
                                                // dbHelper1 is closed only on the path where the
                                                // server returned at least one property. On the
                                                // other paths it is left as it is.
                                                dbHelper1.close();
                                                // Worked numbers: 3 new messages give "3
                                                // Notifications Received", 1 gives "1 Notification
                                                // Received", and 0 only logs.
                                                if(messageCount > 1)
                                                    generateNotification(context, messageCount+" Notifications Received");
                                                else if(messageCount == 1)
                                                    generateNotification(context, messageCount+" Notification Received");
                                                else
                                                    Log.d("Zero Notifications","Zero Notifications");
                                            }
                                            else
                                                Log.d("","No Notifications");
                                        }
                                        else
                                            Log.d("","No Notifications");
                                        // The badge is read again from a fresh helper after the
                                        // new messages are stored, so it includes them.
                                        DatabaseHelper dbHelper2 = new DatabaseHelper(getApplicationContext());
                                        // A third read of the user row; the count it gives
                                        // includes whatever the inserts above added.
                                        UserDetailEntity objUserDetailEntity2 = dbHelper2.getUSER_DETAIL();
                                        if(objUserDetailEntity2 != null)
                                        {
                                            int unreadCount = dbHelper2.GetUnreadNotificationsCount(String.valueOf(objUserDetailEntity2.RegistrationID));
                                            Log.d("","Unread NotificationCount:"+unreadCount);
                                            ShortcutBadger.with(getApplicationContext()).count(unreadCount);
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        // Any failure in the notification check ends here; the
                                        // break below still closes the GRI case and the loop goes
                                        // on to the next module.
                                        Log.d("Notification Exception",""+e);
                                    }
                                    break;
                                }
                                case UI:
                                {
                                    // When isModulePresent finds no EMERGENCY HELPLINE module, UI
                                    // is marked TRUE and skipped for this pass.
                                    if(dbHelper.isModulePresent(0, "EMERGENCY HELPLINE") == false)
                                    {
                                        DbStatusEntity objDbStatusEntity = new DbStatusEntity();
                                        objDbStatusEntity.dbname = "UI";
                                        objDbStatusEntity.dbstatus = "TRUE";
                                        dbHelper.updateTABLE_DB_STATUS(objDbStatusEntity);
                                        continue;
                                    }
                                    // EHURL must be set before the helpline log call.
                                    KIOSKSYNC.SetURL(objUserDetailEntity.EHURL);
                                    // UI's sync history row, advanced after each applied helpline
                                    // change.
                                    SyncHistoryEntity objSyncHistoryEntity = dbHelper.getLastSYNC_HISTORY(  "UI" );

                                    String[][] getStr = new String[1][2];

                                    getStr[0][0]    = "lastUpdate";
                                    // A null sync history row for UI throws here and ends the tick
                                    // through the outer catch.
                                    getStr[0][1]    = objSyncHistoryEntity.synctime.toString();

                                    Log.d("PI","lastUpdate of OPS :"+getStr[0][0] + " "+getStr[0][1]);
                                    long flag =  0;

                                    if(isOnline() == false)
                                        return;

                                    // Sent to EHURL, set at the top of this case.
                                    SoapObject result = WsSync.ExecuteWebServiceN(  WsSync.METHOD_Sync_EmergencyHelplineUpdated, WsSync.SOAP_ACTION_EmergencyHelplineUpdated, getStr);
                                    Log.d("Updated Logs"," "+result);
                                    if(result == null)
                                    {
                                        Log.d("TAG","Updated logs count:"+result);
                                        continue;
                                    }
                                    else if(result.getPropertyCount() == 0)
                                        continue;
                                    // Child 0 holds the log object with the helpline collection.
                                    SoapObject logObject = (SoapObject)result.getProperty(0);
                                    Log.d("Updated Logs Object con",logObject+" Count :"+logObject.getPropertyCount());

                                    // EmergencyCollection must be present, or the lookup throws
                                    // past the inner catches and ends the tick.
                                    SoapObject response = (SoapObject)logObject.getProperty("EmergencyCollection");
                                    for(int i= 0 ;i<response.getPropertyCount();i++)
                                    {
                                        SoapObject singleServ   = (SoapObject)response.getProperty(i);

                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("INSERT"))
                                            {
                                                EmergencyHelpLineEntity entity	= new EmergencyHelpLineEntity();

                                                // _id is the key for inserts, updates and deletes of
                                                // helpline rows; DELETE needs only that field.
                                                entity.HelplineId    	= Integer.parseInt(singleServ.getProperty("_id").toString());
                                                // _servicename, _servicedescription, _personname and
                                                // _contactno must all be present, or the row is
                                                // skipped through the catch below.
                                                entity.ServcieName      = singleServ.getProperty("_servicename").toString();
                                                entity.ServcieDesc    	= singleServ.getProperty("_servicedescription").toString();
                                                entity.PersonName 		= singleServ.getProperty("_personname").toString();
                                                entity.ContactNo   		= singleServ.getProperty("_contactno").toString();

                                                flag = dbHelper.InsertEmergencyHelplineTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","Exception EMERGENCY_HELPLINE : Insertion error in updatelogs"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("UPDATE"))
                                            {
                                                EmergencyHelpLineEntity entity	= new EmergencyHelpLineEntity();

                                                entity.HelplineId    	= Integer.parseInt(singleServ.getProperty("_id").toString());
                                                entity.ServcieName      = singleServ.getProperty("_servicename").toString();
                                                entity.ServcieDesc    	= singleServ.getProperty("_servicedescription").toString();
                                                entity.PersonName 		= singleServ.getProperty("_personname").toString();
                                                entity.ContactNo   		= singleServ.getProperty("_contactno").toString();
                                                Log.d("TAG"," Update Emergency Helpline Entity:"+entity);
                                                flag = dbHelper.updateEmergencyHelplineTable(entity);
                                                if(flag != -1)
                                                {
                                                    objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                    dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","Exception EMERGENCY_HELPLINE : Updation error in updatelogs"+e);
                                        }
                                        try
                                        {
                                            if(singleServ.getProperty("operation").toString().equalsIgnoreCase("DELETE"))
                                            {
                                                EmergencyHelpLineEntity entity	= new EmergencyHelpLineEntity();

                                                entity.HelplineId    = Integer.parseInt(singleServ.getProperty("_id").toString());

                                                Log.d("TAG"," Delete Emergency_Helpline Entity:"+entity.HelplineId);
                                                dbHelper.deleteEMERGENCY_HELPLINETable(entity);
                                                objSyncHistoryEntity.synctime = singleServ.getProperty("logTime").toString();
                                                dbHelper.updateSYNC_HISTORYTable(objSyncHistoryEntity);
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            Log.d("TAG","Exception EMERGENCY_HELPLINE : Deletion error in updatelogs"+e);
                                        }
                                    }
                                    // break moves on to the next module in collDB.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            catch(Exception e)
            {
                // A java.util.Timer thread stops for good when one of its tasks throws, and every
                // later tick is lost with it. Catching Exception here keeps the timer alive.
                // Anything not caught further in ends only this tick: an unknown module name, a
                // collection missing from a log response, or a null sync history row. Writes made
                // before the throw are not undone here. Errors still pass through.
                Log.d("Old Exception",""+e);
            }
        }
    }

    /**
     * The constant names double as the dbname strings in the DB status table, and they match the
     * literal module names written to table status and sync history below. Renaming a constant
     * makes Modules.valueOf throw for rows already stored. The switches do not depend on
     * declaration order.
     */
    public enum Modules
    {
        /**
         * Sends CityID, read from a fresh user row, with each download and log request.
         */
        OPS,
        /**
         * Synced through AURL; in the first download its case continues into UI.
         */
        GRI,
        /**
         * Synced through WURL while a WATER CHARGE module is present.
         */
        WTAX,
        /**
         * Synced through UURL while a UGD CHARGE module is present.
         */
        UGD,
        /**
         * Synced through EHURL while an EMERGENCY HELPLINE module is present; its first download
         * can also be reached from GRI.
         */
        UI,
        /**
         * Synced through PURL while a PROPERTY TAX module is present; its change logs carry six
         * collections.
         */
        OASIS
    }

}

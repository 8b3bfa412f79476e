/*
 * Screen where a user files a new grievance or edits a saved one, with an optional photo and a
 * voice recording of up to 50 seconds. onCreate first checks four runtime permissions and stops
 * early if any is missing. It then loads the stored user record, binds the controls, fills the
 * ward, category and type spinners from the local cache or through web calls on the KIOSK
 * instance, and reads a location to prefill the address. The spinner listeners write WardValue,
 * CategoryValue and CatTypeValue, the image results write strBase64 or bmp, and the recorder
 * writes outputFile. The AddGrievance or UpdateGrievance task started by the submit button reads
 * all of them. An intent extra other than "" or "0" switches to edit mode, where each spinner
 * holds only the saved value and is disabled.
 */
package cma.seminal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.ksoap2.serialization.SoapObject;

public class GrievanceNewComplaint extends Activity {

    /*** Location tracking variables ***/
    Double testLatitude, testLongitude;
    /**
     * Last text produced by getAddress. It is "" until a lookup runs, and it is overwritten with
     * "" when a lookup finds nothing.
     */
    String FinalAddress = "";
    /**
     * Fixed reference point, together with centerLatitude below. At submit,
     * Location.distanceBetween measures from this point to the device location when one was found.
     */
    private final double centerLongitude = 75.71526;
    private final double centerLatitude = 16.851253;
    /*** Declarations */
    TextView location;
    /**
     * Built with this activity when the instance is constructed, before onCreate runs. onCreate
     * replaces it with a new tracker only when the network provider gave no location.
     */
    GPSTracker gps = new GPSTracker(this);
    /**
     * lat and lng stay "" when no location is found. Finallat and Finallng copy them once the
     * location block in onCreate ends. WardValue, CategoryValue and CatTypeValue are written by
     * the spinner listeners and read by the submit tasks.
     */
    String lat = "", lng = "", Finallat, Finallng, WardValue = null, CategoryValue = null, CatTypeValue = null, CategoryName = null, strBase64 = "", strBase64Audio = "";
    String RegistrationID = null, FullName = null, EmailID = null, CityID = null, AURL = null, IURL = null, StaffID = "", MobileNo = "";
    String CtgName, CtgType;
    int ComplaintID = 0;
    /**
     * Read from the launching intent. "" or "0" means a new complaint, and any other value is the
     * id of the grievance to load and update.
     */
    String ComplaintIdForEdit = "";
    /*** UI Declarations */
    EditText EtTapNo, EtConsumerNo, EtComplainerName, EtComplianerAddress, EtComplaintAddress, EtComplaintDescription, EtMobileNo;
    TextView TxtTitle;
    Button BtnSubmit, BtnBack, BtnMenu;
    /*** Note:Class Declarations */
    KIOSK WS = new KIOSK();
    final ArrayList<MatchIDByString> valuesListForEdit = new ArrayList<>();
    /**
     * These lists are static, so every instance shares them and they outlive a recreate. The ward
     * and category loaders and GetGrievanceDetailsForEdit clear them before refilling, and the
     * spinner adapters are built directly on them.
     */
    static final ArrayList<GriCategoryEntity> valuesListForCtg = new ArrayList<>();
    static final ArrayList<GriTypeEntity> valuesListForctgType = new ArrayList<>();
    static final ArrayList<GriWardEntity> valuesListForWards = new ArrayList<>();
    Spinner SpnWard, SpnCategory, SpnCategoryType;
    /*** Static Declarations */
    static String WardForSelectedItemId, WardForSelectedItemName, Cmpdesc;
    static int id1, id2, id3, SpnForEditWards, SpnForEditCtgType, SpnForEditCtg, IDStatus, IDStatusCtg, IDStatusCtgtype;
    /*** ---- Camera & Gallery ----- */
    static final int CAMERA_RESULT = 0;
    /**
     * Last chosen image after scaling to 150 by 150. Both the camera result and the gallery result
     * set it.
     */
    static Bitmap ImgStatic;
    static String strBase64Static = "", strBase64StaticAudio = "";
    /**
     * Set once onCreate starts loading a saved grievance. It stops the category listener from
     * reloading types and leads onCreate to disable all three spinners.
     */
    boolean EditFlag = false;
    CustomAdapter adapter;
    CustomAdapterType adapter1;
    LocationManager locatiomanager = null;
    /*** Note:Popup Class */
    PopUpClass PUC = new PopUpClass(this);
    /**
     * flag becomes 1 only after a camera capture, which tells submit to encode bmp.
     * CameraUploadFlag records the source opened last: 1 for camera, 2 for gallery, 0 before any
     * pick.
     */
    int flag = 0, CameraUploadFlag = 0;
    ArrayList<HashMap<String, String>> valuesList1 = new ArrayList<>();
    ImageLoader imgLoader;
    /*** Image Variables ***/
    ImageView ImgComplaintCapture;
    ImageButton ImgBtnImage;
    private String imagepath = null;
    /**
     * Image that the add path encodes when flag is 1. In edit mode, submit replaces it with the
     * image view's drawing cache before UpdateGrievance encodes it.
     */
    public Bitmap bmp;
    byte[] FileData = new byte[100];
    String FileName = null, FileExtension = null, Data = null, image_url = "";
    protected Context context = this;

    public int MyEditTypeId = 0;

    /*** --- Location ----- */
    AppLocationService appLocationService;

    String From = "";

    // ---- Audio Recording ----
    MediaPlayer mp;
    Button play;
    Button stop, Pause, record;
    SeekBar songProgressBar;
    TextView tvCurrentProgress, tvTotalRecordLength;
    MediaRecorder myAudioRecorder;
    /**
     * Path of the latest recording. It stays null until record is first pressed, and each press
     * points it at a new file, so the submit tasks always send the most recent take.
     */
    String outputFile = null;
    String audio_str = "-";
    /**
     * Recording cap in milliseconds. It is passed to setMaxDuration and also sets the span of the
     * recording progress bar; 50000 ms is 0 minutes and 50 seconds.
     */
    int maxDuration = 50000;
    long currMinutes = 0;
    long currSeconds = 0;
    long totlMinutes = 0;
    long totlSeconds = 0;
    /**
     * MusicTimerRec ticks while recording; MusicTimer and MusicTimerPro tick while playing. Each
     * press of record or play creates new ones, and all three stay null until their button is
     * first used.
     */
    Timer MusicTimer, MusicTimerPro, MusicTimerRec;
    TimerTask MusicTask, MusicTaskPro, MusicTaskRec;
    /**
     * Tick period in milliseconds for the recording ticker and the position ticker of playback.
     */
    private static final int TIMER_FREQ = 1000;
    /**
     * Mode switch shared by all the tickers. The recording ticker advances only while it is true,
     * and the two playback tickers only while it is false. record and pause set it true, play sets
     * it false, and back sets it false before stopping the recorder.
     */
    public boolean isPaused = false;
    RelativeLayout relTxt;


    /*** Methods ***/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the soft keyboard hidden when the screen opens, even though text fields are
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_grievance_new_complaint);
        try {
            // When any permission is missing, onCreate returns right after setContentView. No
            // controls are bound and no listeners are set until the activity is created again with
            // all four granted, as onRequestPermissionsResult does once they are.
            boolean HasPermissions = Permissions();
            if (!HasPermissions) {
                return;
            } else {
                /*** Note:GPS/Location Tracker Start **/
                turnGPSOn();
                //---------------
                /*** Note:Get Data from DB */
                UserDetailEntity obj = new DatabaseHelper(getApplicationContext()).getUSER_DETAIL();
                // A null record means no stored user. The dialog's OK wipes local data and opens
                // the login screen. onCreate does not stop here, though: it carries on with
                // FullName, AURL and the other user fields left null.
                if (obj != null) {
                    FullName = obj.FullName;
                    RegistrationID = String.valueOf(obj.RegistrationID);
                    MobileNo = obj.MOBILENO;
                    AURL = obj.AURL;
                    image_url = obj.IURL;
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage("Problem in Loading your Information, Please try Later...!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Clears every local table before sending the user to log in again.
                            new DatabaseHelper(getApplicationContext()).deleteAllData();
                            Intent Redirect = new Intent(context, LogIn.class);
                            context.startActivity(Redirect);
                        }
                    });
                    AlertDialog alert11 = alertDialogBuilder.create();
                    alert11.show();
                }
                /*** Note:Set Web Service URL */
                KIOSK.SetURL(AURL);
                /*** Note:Initialize all controls */
                Initialization();
                //---------- Check Location Settings
                locatiomanager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                // With the GPS provider off, asks the Google Play services location API whether
                // settings can be raised. The answer and any dialog come back asynchronously.
                if (!locatiomanager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    displayLocationSettingsRequest(this);
                }
                // setRawInputType changes only the input-type flags, so the address and
                // description fields accept line breaks without other changes to the views.
                EtComplaintAddress.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                EtComplaintDescription.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                EtComplaintDescription.setText(Cmpdesc);

                // Tapping either text field makes it focusable in touch mode, so it can take
                // keyboard input after the tap.
                EtComplaintAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EtComplaintAddress.setFocusable(true);
                        EtComplaintAddress.setFocusableInTouchMode(true);
                    }
                });
                EtComplaintDescription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EtComplaintDescription.setFocusable(true);
                        EtComplaintDescription.setFocusableInTouchMode(true);
                    }
                });
                /*** Note:Back Button click */
                BtnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the grievance home screen without finishing this activity, which
                        // stays in the back stack.
                        Intent intent = new Intent(context, GrievanceHome.class);
                        startActivity(intent);
                    }
                });
                /*** Note:Menu Button click */
                BtnMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewHome.class);
                        startActivity(intent);
                    }
                });


                // Precondition: the launching intent must carry this extra. Without it,
                // getStringExtra gives null, equals throws, and the outer catch shows its toast
                // before any of the listeners below is set.
                ComplaintIdForEdit = getIntent().getStringExtra("ComplaintIdForEdit");
                if (!ComplaintIdForEdit.equals("") && !ComplaintIdForEdit.equals("0")) {
                    TxtTitle.setText("Update Grievance");
                    GetGrievanceDetailsForEdit(ComplaintIdForEdit);
                    EditFlag = true;
                }
                // In edit mode, GetGrievanceDetailsForEdit has already filled the spinners with
                // the saved values, so the two loaders run only for a new complaint.
                if (!EditFlag) {
                    new LoadWardSpinner().execute();
                    new LoadCategorySpinner().execute();
                }
                /*** Note:Ward Spinner click */
                SpnWard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        try {
                            GriWardEntity val = (GriWardEntity) adapterView.getItemAtPosition(position);//get the relevant data
                            int wardid = val.wardid;
                            // Stores the chosen ward id as text for the submit tasks. The
                            // placeholder row gives "-1", which the submit check rejects by its
                            // label first.
                            WardValue = String.valueOf(wardid);
                        } catch (Exception ex) {
                            PUC.PleaseTryAgain();
                        }
                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                        return;
                    }
                });

                /*** Note:Categories Spinner click */
                SpnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        try {
                            GriCategoryEntity val = (GriCategoryEntity) adapterView.getItemAtPosition(position);//get the relevant data
                            int catid = val.categoryid;
                            CategoryValue = String.valueOf(catid);
                            // The id is kept as text for the web calls and as an int in
                            // IDStatusCtg. A non-numeric id cannot occur here, because it comes
                            // from an int field.
                            IDStatusCtg = Integer.parseInt(CategoryValue);
                            // -1 is the id the loaders give the placeholder row. Picking it
                            // empties and disables the type spinner until a real category is
                            // chosen. A real category reloads its types for a new complaint, while
                            // edit mode keeps the single saved type. An id of 0 changes nothing.
                            if (CategoryValue.equals("-1")) {
                                SpnCategoryType.setEnabled(false);
                                SpnCategoryType.setAdapter(null);
                            } else if (CategoryValue.equals("0")) {

                            } else {
                                if (!EditFlag) {
                                    SpnCategoryType.setEnabled(true);
                                    new LoadCategoryTypeSpinner().execute();
                                }
                            }

                        } catch (Exception ex) {
                            Toast.makeText(context, "10" + ex, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                        return;
                    }
                });

                // Starts a new take into a fresh file under GriAudios. outputFile then points at
                // it, so play and the submit tasks use this take from now on.
                record.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Stops any running playback and zeroes the bar before the recorder
                            // takes over.
                            if (mp != null) {
                                if (mp.isPlaying()) {
                                    mp.stop();
                                    isPaused = true;
                                    songProgressBar.setProgress(0);
                                }
                            }
                            File outputLoc = getOutputMediaFile(1);
                            // Without the folder there is nothing to record to; the toast has
                            // said so.
                            if (outputLoc == null) {
                                return;
                            }
                            outputFile = outputLoc.toString();
                            // A new recorder is made for each take. Source, format and encoder
                            // must be set in this order before setOutputFile, prepare and start,
                            // or the recorder throws IllegalStateException.
                            myAudioRecorder = new MediaRecorder();
                            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                            // The recorder ends the take by itself at 50000 ms or about 1,000,000
                            // bytes, whichever comes first.
                            myAudioRecorder.setMaxDuration(maxDuration);
                            myAudioRecorder.setMaxFileSize((long) 1000000);
                            myAudioRecorder.setOutputFile(outputFile);
                            myAudioRecorder.prepare();
                            myAudioRecorder.start();

                            // For 50000 ms this gives 0 minutes and 50 total seconds, shown as
                            // 0:50 until the first tick reformats it. toSeconds counts all seconds
                            // rather than those within the minute, so the text holds only while
                            // the cap stays under one minute.
                            totlMinutes = TimeUnit.MILLISECONDS.toMinutes(maxDuration);
                            totlSeconds = TimeUnit.MILLISECONDS.toSeconds(maxDuration);

                            tvTotalRecordLength.setText(totlMinutes + ":" + totlSeconds);
                            songProgressBar.setEnabled(false);
                            // While recording, only stop is enabled; record, play and pause wait
                            // until the take ends.
                            record.setEnabled(false);
                            stop.setEnabled(true);
                            play.setEnabled(false);
                            Pause.setEnabled(false);
                            // true lets the recording ticker advance and keeps any playback
                            // tickers idle.
                            isPaused = true;
                            final int duration = maxDuration;
                            // The bar's max is 49000 for the 50000 ms cap. The shown time adds
                            // 1000 to the progress, so the bar's end reads 00:50.
                            songProgressBar.setMax(duration - 1000);
                            // Each recording counts from zero, not from where the last one or a
                            // playback left the bar.
                            songProgressBar.setProgress(0);
                            // Ticks once a second, starting at once. Each tick posts its work to
                            // the UI thread because it touches views.
                            MusicTimerRec = new Timer();
                            MusicTaskRec = new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (isPaused) {
                                                // Worked example: the first tick sets progress to
                                                // 1000 and shows 00:02. After 48 more ticks,
                                                // progress reaches the 49000 max and the text reads
                                                // 00:50, equal to the total, so the buttons switch
                                                // back to record and play. The bar clamps at its
                                                // max, so later ticks keep reading 00:50 until the
                                                // task is cancelled.
                                                songProgressBar.setProgress(songProgressBar.getProgress() + 1000);
                                                String currentTime = String.format("%02d:%02d",
                                                        TimeUnit.MILLISECONDS.toMinutes((long) songProgressBar.getProgress() + 1000),
                                                        TimeUnit.MILLISECONDS.toSeconds((long) songProgressBar.getProgress() + 1000));
                                                tvCurrentProgress.setText(currentTime);

                                                String totalTime = String.format("%02d:%02d",
                                                        TimeUnit.MILLISECONDS.toMinutes((long) duration),
                                                        TimeUnit.MILLISECONDS.toSeconds((long) duration));
                                                tvTotalRecordLength.setText(totalTime);

                                                if (currentTime.equalsIgnoreCase(totalTime)) {
                                                    stop.setText("SAVE");
                                                    record.setEnabled(true);
                                                    stop.setEnabled(false);
                                                    play.setEnabled(true);
                                                    Pause.setEnabled(false);
                                                }

                                            } else {
                                                Log.d("", "Stoped");
                                            }
                                        }
                                    });
                                }
                            };
                            MusicTimerRec.schedule(MusicTaskRec, 0, TIMER_FREQ);

                        } catch (IllegalStateException ise) {
                            // Errors from prepare or start are only logged. The toast below still
                            // runs afterwards.
                            ise.printStackTrace();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                        Toast.makeText(getApplicationContext(), "Recording started", Toast.LENGTH_SHORT).show();
                    }
                });

                stop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reachable only while recording, because stop is enabled only then. stop
                        // and release end the take and free the recorder. Setting it to null lets
                        // submit and back see that nothing is running. Cancelling the task ends
                        // the recording ticker.
                        myAudioRecorder.stop();
                        myAudioRecorder.release();
                        myAudioRecorder = null;
                        MusicTimerRec.purge();
                        MusicTaskRec.cancel();
                        Toast.makeText(getApplicationContext(), "Recording Completed.", Toast.LENGTH_SHORT).show();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        record.setEnabled(true);
                        stop.setEnabled(false);
                        play.setEnabled(true);
                        Pause.setEnabled(false);
                    }
                });

                // Plays the latest take from outputFile. Two tickers run once a second: one copies
                // the player position into the bar, and the other writes the position and length
                // texts.
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) throws IllegalArgumentException,
                            SecurityException, IllegalStateException {
                        try {
                            // A new player is built on each press, so playback always starts from
                            // the beginning of the take.
                            mp = new MediaPlayer();
                            if (mp != null) {
                                mp.setDataSource(outputFile);
                                mp.prepare();
                                mp.start();

                                Toast.makeText(getApplicationContext(), "Playing audio", Toast.LENGTH_SHORT).show();
                                // false hands the shared flag to the playback tickers and parks
                                // the recording ticker.
                                isPaused = false;
                                Pause.setEnabled(true);
                                play.setEnabled(false);

                                final int duration = mp.getDuration();
                                final int amoungToupdate = duration / 100;
                                // The bar spans the whole clip in milliseconds. The first ticker
                                // copies the player's current position into it each second.
                                songProgressBar.setMax(duration);
                                MusicTimer = new Timer();
                                MusicTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                if (!isPaused) {
                                                    if (mp != null) {
                                                        songProgressBar.setProgress(mp.getCurrentPosition());
                                                    } else {
                                                        isPaused = true;
                                                        Pause.setEnabled(false);
                                                        play.setEnabled(true);
                                                    }
                                                } else {
                                                    Log.d("", "Stoped");
                                                }
                                            }
                                        });
                                    }
                                };
                                MusicTimer.schedule(MusicTask, 1, TIMER_FREQ);

                                MusicTimerPro = new Timer();
                                MusicTaskPro = new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                if (!isPaused) {
                                                    int updateStep = amoungToupdate;
                                                    int percrntageCopplet = songProgressBar.getProgress() * 100;
                                                    if (mp != null) {
                                                        // Shows minutes within the hour and seconds within
                                                        // the minute. For a position of 65300 ms, 1 minute
                                                        // minus 0 hours gives 1, and 65 seconds minus 60
                                                        // gives 5, so the text is 01:05.
                                                        String currentTime = String.format("%02d:%02d",
                                                                TimeUnit.MILLISECONDS.toMinutes((long) mp.getCurrentPosition()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) mp.getCurrentPosition())),
                                                                TimeUnit.MILLISECONDS.toSeconds((long) mp.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mp.getCurrentPosition())));
                                                        String totalTime = String.format("%02d:%02d",
                                                                TimeUnit.MILLISECONDS.toMinutes((long) mp.getDuration()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) mp.getDuration())),
                                                                TimeUnit.MILLISECONDS.toSeconds((long) mp.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mp.getDuration())));
                                                        tvCurrentProgress.setText(currentTime);
                                                        tvTotalRecordLength.setText(totalTime);

                                                        // When the shown position equals the shown length,
                                                        // the buttons return to the idle layout. The tickers
                                                        // keep running and repeat this while the flag stays
                                                        // false.
                                                        if (currentTime.equalsIgnoreCase(totalTime)) {
                                                            stop.setText("SAVE");
                                                            record.setEnabled(true);
                                                            stop.setEnabled(false);
                                                            play.setEnabled(true);
                                                            Pause.setEnabled(false);
                                                        }
                                                    } else {
                                                        // mp becomes null only through back, so this branch
                                                        // parks the tickers by setting the flag and offers
                                                        // play again.
                                                        isPaused = true;
                                                        Pause.setEnabled(false);
                                                        play.setEnabled(true);
                                                    }

                                                } else {
                                                    Log.d("", "Stoped");
                                                }
                                            }
                                        });
                                    }
                                };
                                MusicTimerPro.schedule(MusicTaskPro, 1, 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                Pause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) throws IllegalArgumentException,
                            SecurityException, IllegalStateException {
                        Toast.makeText(getApplicationContext(), "Audio Stopped", Toast.LENGTH_SHORT).show();
                        // Resets the bar and the clock text. A later play builds a new player from
                        // the start, so pause acts as a stop.
                        songProgressBar.setProgress(0);
                        if (mp != null) {
                            mp.pause();
                            isPaused = true;
                            play.setEnabled(true);
                            tvCurrentProgress.setText("00:00");
                            Pause.setEnabled(false);
                            play.setEnabled(true);
                        }

                    }
                });

                /*** Note:Categories Type Spinner click */
                SpnCategoryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        try {
                            GriTypeEntity val = (GriTypeEntity) adapterView.getItemAtPosition(position);
                            int cattypeid = val.gritypeid;
                            CatTypeValue = String.valueOf(cattypeid);
                            IDStatusCtgtype = Integer.parseInt(CatTypeValue);
                            // The hint comes from the type's description only when the extra was
                            // exactly "0". An extra of "" leaves the hint unchanged.
                            if (ComplaintIdForEdit.equalsIgnoreCase("0")) {
                                String temp = val.gritypedesc;
                                if (!temp.equalsIgnoreCase("null") && !temp.equalsIgnoreCase("") && temp != null) {
                                    String hint = val.getdescValue();
                                    EtComplaintDescription.setHint(hint);
                                }
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "isWithin01km : " + ex, Toast.LENGTH_LONG).show();
                        }

                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                        return;
                    }
                });

                // Edit mode freezes ward, category and type at the saved values loaded earlier.
                if (EditFlag) {
                    SpnCategory.setEnabled(false);
                    SpnCategoryType.setEnabled(false);
                    SpnWard.setEnabled(false);
                }


                // Location comes first from the network provider through AppLocationService, and
                // only if that gives nothing does GPSTracker try.
                appLocationService = new AppLocationService(GrievanceNewComplaint.this);
                turnGPSOn();
                Location gpsLocation = appLocationService
                        .getLocation(LocationManager.NETWORK_PROVIDER);
                if (gpsLocation != null) {
                    double latitude = gpsLocation.getLatitude();
                    double longitude = gpsLocation.getLongitude();
                    testLatitude = latitude;
                    testLongitude = longitude;

                    Location locationA = new Location("point A");

                    locationA.setLatitude(latitude);
                    locationA.setLongitude(longitude);

                    if (latitude > 0 && longitude > 0) {
                        // The address is looked up only when both coordinates are positive. lat
                        // and lng are still set for any location that was returned.
                        String fullAdd = getAddress(GrievanceNewComplaint.this, latitude, longitude);
                        if (!fullAdd.equalsIgnoreCase("")) {
                            EtComplaintAddress.setText(fullAdd.trim());
                        }

                    }
                    lat = Double.toString(latitude);
                    lng = Double.toString(longitude);
                } else {
                    //---------- End --------------------------
                    //--------- Start------------
                    gps = new GPSTracker(GrievanceNewComplaint.this);

                    // check if GPS enabled

                    if (gps.canGetLocation()) {
                        // If the tracker reports it cannot give a location, lat and lng keep their
                        // "" and no address is prefilled.
                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();
                        testLatitude = latitude;
                        testLongitude = longitude;
                        lat = Double.toString(latitude);
                        lng = Double.toString(longitude);
                        /*--------------- Address Derivation ---------------------------------------*/
                        if (latitude > 0 && longitude > 0) {
                            String fullAdd = getAddress(GrievanceNewComplaint.this, latitude, longitude);
                            if (!fullAdd.equalsIgnoreCase("")) {
                                EtComplaintAddress.setText(fullAdd.trim());
                            }
                        }
                    }
                }

                // Snapshot of the location that every submit path sends. It is taken once, in
                // onCreate.
                Finallat = lat;
                Finallng = lng;
                //-------- End GPS ---------
                //---------- Camera & Gallery -----------
                ImgBtnImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks which source to use. The choice sets CameraUploadFlag and starts
                        // the matching activity for a result.
                        try {
                            AlertDialog.Builder AlertForGallery = new AlertDialog.Builder(context);
                            AlertForGallery.setTitle("Gallery / Camera");
                            AlertForGallery.setMessage("Do you want to take image/photo from GALLERY or start CAMERA ?");
                            AlertForGallery.setPositiveButton("Start Camera", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // With no output extra, the camera app returns a small bitmap
                                    // in the "data" extra, which onActivityResult reads.
                                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                    // Must be set before the launch, because onActivityResult
                                    // branches on this flag.
                                    CameraUploadFlag = 1;
                                    startActivityForResult(intent, CAMERA_RESULT);
                                }
                            });
                            AlertForGallery.setNegativeButton("Open Gallery", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Any MIME type can be picked, but onActivityResult decodes
                                    // the chosen file as an image, and a non-image ends in the
                                    // retry popup.
                                    Intent intent = new Intent(
                                            Intent.ACTION_GET_CONTENT)
                                            .setType("*/*")
                                            .addCategory(
                                                    Intent.CATEGORY_OPENABLE);

                                    CameraUploadFlag = 2;
                                    startActivityForResult(intent, 1);
                                }
                            });

                            AlertDialog alert12 = AlertForGallery.create();
                            alert12.setIcon(R.drawable.cameraandgalleryicon1);
                            alert12.show();
                        } catch (Exception ex) {
                            PUC.PleaseTryAgain();
                        }

                    }
                });
                //-------- End Camera & Gallery -------

                BtnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submit runs in order: finish any running recording, measure the
                        // distance, encode a camera image, validate the selections and address,
                        // then start the insert or update task.
                        try {

                            // Finish a recording that is still running
                            if (myAudioRecorder != null) {
                                // Ends a recording still in progress exactly as the stop button
                                // would, so the file is complete before a task reads and encodes
                                // it.
                                myAudioRecorder.stop();
                                myAudioRecorder.release();
                                myAudioRecorder = null;
                                MusicTimerRec.purge();
                                MusicTaskRec.cancel();
                                Toast.makeText(getApplicationContext(), "Recording Completed.", Toast.LENGTH_SHORT).show();
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                }
                                record.setEnabled(true);
                                stop.setEnabled(false);
                                play.setEnabled(true);
                                Pause.setEnabled(false);
                            }

                            // testLatitude and testLongitude are Double objects and stay null when
                            // neither location source gave a fix. No distance is computed then, and
                            // the complaint goes out with the empty Finallat and Finallng.
                            float[] results = new float[1];
                            // lat1,lng1,lat2,lng2,results[]
                            // Calculate Distance
                            if (testLatitude != null && testLongitude != null) {
                                // results[0] receives the distance in meters from the reference
                                // point to the device location. It stays 0 when there was no
                                // location.
                                Location.distanceBetween(centerLatitude, centerLongitude, testLatitude, testLongitude, results);
                            }
                            float distanceInMeters = results[0];
                            //---------- Compress Image ------------
                            if (flag == 1) {
                                // Only a camera capture sets flag. Its bitmap is encoded as JPEG
                                // at quality 40 here, while a gallery pick was already encoded at
                                // quality 100 in onActivityResult.
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bmp.compress(Bitmap.CompressFormat.JPEG, 40, stream);
                                byte[] byte_arr = stream.toByteArray();
                                // Flag 0 is Base64.DEFAULT, which wraps lines. The gallery and
                                // audio paths encode the same way.
                                strBase64 = Base64.encodeToString(byte_arr, 0);
                            }

                            // Checks run in this order and stop at the first failure: category,
                            // type, ward, then address. Each compares the selected item's text
                            // with the placeholder label the loaders insert, ignoring case. The
                            // description may be left empty.
                            if (SpnCategory.getSelectedItem().toString().equalsIgnoreCase("-- Select Grievance Category --")) {
                                Toast.makeText(getApplicationContext(), "Select Grievance Category..", Toast.LENGTH_LONG).show();
                            } else if (SpnCategoryType.getSelectedItem().toString().equalsIgnoreCase("-- Select Grievance Type --")) {
                                Toast.makeText(getApplicationContext(), "Select Grievance Type..", Toast.LENGTH_LONG).show();
                            } else if (SpnWard.getSelectedItem().toString().equalsIgnoreCase("-- Select Wards --")) {
                                Toast.makeText(getApplicationContext(), "Select ward.", Toast.LENGTH_LONG).show();
                            } else if (EtComplaintAddress.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Enter Grievance Address", Toast.LENGTH_LONG).show();
                            } else {
                                if (!EditFlag) {
                                    new AddGrievance().execute();
                                } else {
                                    // Edit mode re-sends whatever the image view shows. Its
                                    // drawing cache becomes bmp, which UpdateGrievance encodes.
                                    ImgComplaintCapture.buildDrawingCache();
                                    bmp = ImgComplaintCapture.getDrawingCache();
                                    new UpdateGrievance().execute();
                                }
                            }
                        } catch (Exception ex) {
                            PUC.PleaseTryAgain();
                        }
                    }
                });

            }
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "12" + ex, Toast.LENGTH_LONG).show();
            PUC.PleaseTryAgain();
        }
    }

    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 101;

    /**
     * Collects whichever of storage, microphone, coarse location and fine location are not yet
     * granted, and requests them together under code 101. The explanation dialog appears at the
     * same time, and its button only closes it. Returns true only when none is missing; false
     * makes onCreate stop before binding anything.
     */
    private boolean Permissions() {
        int INTERNAL_STORAGE = ContextCompat.checkSelfPermission(GrievanceNewComplaint.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int Audio = ContextCompat.checkSelfPermission(GrievanceNewComplaint.this, Manifest.permission.RECORD_AUDIO);
        int COARSELOCATION = ContextCompat.checkSelfPermission(GrievanceNewComplaint.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int FINELOCATION = ContextCompat.checkSelfPermission(GrievanceNewComplaint.this, Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (INTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Audio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (COARSELOCATION != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (FINELOCATION != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(GrievanceNewComplaint.this);
            alertDialog.setTitle("Permission needed.");
            alertDialog.setMessage("Please allow the permissions in App Settings for proper functionality. Else your app would crash.");
            alertDialog.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.create().show();
            return false;
        }
        return true;
    }

    /**
     * Once every asked-for permission is granted, the activity is created again, so onCreate
     * now sets up the controls it skipped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only when there are results, then stays true only while every entry is
        // granted. For example, [0, 0] gives true, [0, -1] gives false, and an empty array from an
        // interrupted request gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS && granted) {
            recreate();
        }
    }

    /*** Note:Getting Address */
    public String getAddress(Context ctx, double lat, double lng) {
        // Returns "" when the geocoder finds nothing or throws IOException. Otherwise it returns
        // the first match's address lines, each preceded by a space, which the callers trim.
        String fullAddress = "";
        try {
            StringBuilder sba = new StringBuilder();

            Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());

            // Asks for at most one result. The platform geocoder lookup is synchronous, and here
            // it runs on the UI thread from onCreate.
            List<Address> address = geocoder.getFromLocation(lat, lng, 1);
            if (address.size() > 0) {
                Address obj = address.get(0);

                // getMaxAddressLineIndex is -1 when there are no lines, and the loop then adds
                // nothing. For two lines A and B, the result is " A B".
                int addrLen = obj.getMaxAddressLineIndex();

                for (int i = 0; i <= addrLen; i++) {
                    String addr = obj.getAddressLine(i);
                    if (!addr.equalsIgnoreCase(null))
                        sba.append(" " + addr);
                }
            }
            fullAddress = sba.toString();

        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        // The result is also kept in FinalAddress, replacing any earlier value even when it is "".
        FinalAddress = fullAddress;
        return fullAddress;
    }

    /*** Note: show gps dialog box */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage("GPS is disabled in your device. enable it !!")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /*** Note: Display Settings request */
    protected static final int REQUEST_CHECK_SETTINGS = 1;

    /**
     * Checks whether current settings meet a high-accuracy request and, if not, shows the system
     * dialog to change them. The check is asynchronous. The interval values only describe the
     * request being checked; no location updates are requested here.
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Shows the dialog without the option to suppress future ones.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i("TAG", "All location settings are satisfied.");
                        break;
                    // Only this status leads to a dialog. Its result returns to onActivityResult
                    // with request code 1, the same code the gallery uses.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("TAG", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            status.startResolutionForResult(GrievanceNewComplaint.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("TAG", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("TAG", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }

    /*** Note:turn Off GPS programatically  */
    private void turnGPSOff() {
        String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        if (provider.contains("gps")) { //if gps is enabled
            final Intent poke = new Intent();
            poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            sendBroadcast(poke);
        }
    }

    /**
     * Loads the saved grievance synchronously and fills the address and description. It replaces
     * the three static spinner lists with one entry each: the saved ward, category and type. On a
     * null response it opens the grievance home screen instead.
     */
    private void GetGrievanceDetailsForEdit(String editid) {
        ImgComplaintCapture = (ImageView) findViewById(R.id.imageView1);
        imgLoader = new ImageLoader(getApplicationContext());
        // First shows the bare image base from the user record. The full path is built once the
        // response arrives.
        imgLoader.DisplayImage(image_url, ImgComplaintCapture);

        String[][] CmpOBJ2 = new String[3][2];
        CmpOBJ2[0][0] = "ComaplaintID";
        CmpOBJ2[0][1] = editid;
        CmpOBJ2[1][0] = "TapNo";
        CmpOBJ2[1][1] = "";
        CmpOBJ2[2][0] = "Name";
        CmpOBJ2[2][1] = "";

        SoapObject result = null;
        try {
            // The call below runs on the UI thread, where the platform's default policy throws
            // for network access, so that policy is lifted for this thread first.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            result = WS.ExecuteWebServiceForCity(WS.METHOD_GetComplaintDetailforCitizen, WS.SOAP_ACTION_GetComplaintDetailforCitizen, CmpOBJ2);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        }
        if (result != null) {
            valuesListForWards.clear();
            valuesListForCtg.clear();
            valuesListForctgType.clear();
            // The loop runs once and reads the single NewComplaintEntity property. A missing or
            // non-numeric id property throws out of this method.
            for (int i = 0; i < 1; i++) {
                SoapObject CUSTOMER_DETAIL_LIST = (SoapObject) result.getProperty("NewComplaintEntity");
                String wardname = CUSTOMER_DETAIL_LIST.getProperty("Ward_name").toString();
                int ward = Integer.parseInt(CUSTOMER_DETAIL_LIST.getProperty("Ward_Id").toString());
                valuesListForWards.add(new GriWardEntity(wardname, ward));

                String ctgname = CUSTOMER_DETAIL_LIST.getProperty("Category_Name").toString();
                int ctg = Integer.parseInt(CUSTOMER_DETAIL_LIST.getProperty("CategoryId").toString());
                String ctgnamekann = CUSTOMER_DETAIL_LIST.getProperty("Category_Name_Kannada").toString();
                valuesListForCtg.add(new GriCategoryEntity(ctgname, ctg, ctgnamekann));

                String ctgtypename = CUSTOMER_DETAIL_LIST.getProperty("CategoryType_Name").toString();
                int ctgtype = Integer.parseInt(CUSTOMER_DETAIL_LIST.getProperty("TypeId").toString());
                String ctgdesc = CUSTOMER_DETAIL_LIST.getProperty("CategoryType_Name_Kannada").toString();
                valuesListForctgType.add(new GriTypeEntity(ctgtypename, ctgtype, ctgdesc));

                String add = CUSTOMER_DETAIL_LIST.getProperty("ComplaintAddress").toString();
                EtComplaintAddress.setText(add + "");
                String Desc = CUSTOMER_DETAIL_LIST.getProperty("Complaint_desc").toString();
                EtComplaintDescription.setText(Desc + "");

                String CmpImg = String.valueOf(CUSTOMER_DETAIL_LIST.getProperty("GetRecentlyaddedimagefilename"));
                // The image path is the base, then the id, a slash and the file name. With base
                // "B/", id 57 and file "p.jpg", it becomes "B/57/p.jpg".
                image_url = image_url + editid + "/" + CmpImg;
                imgLoader.DisplayImage(image_url, ImgComplaintCapture);
            }

            // Plain ArrayAdapters bind the one-row lists, whereas the loaders use the custom
            // adapters.
            ArrayAdapter<GriCategoryEntity> dataAdapter12 = new ArrayAdapter<GriCategoryEntity>(context, android.R.layout.simple_spinner_item, valuesListForCtg);
            dataAdapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            SpnCategory.setAdapter(dataAdapter12);

            ArrayAdapter<GriTypeEntity> dataAdapter13 = new ArrayAdapter<GriTypeEntity>(context, android.R.layout.simple_spinner_item, valuesListForctgType);
            dataAdapter13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            SpnCategoryType.setAdapter(dataAdapter13);

            ArrayAdapter<GriWardEntity> dataAdapter14 = new ArrayAdapter<GriWardEntity>(context, android.R.layout.simple_spinner_item, valuesListForWards);
            dataAdapter14.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            SpnWard.setAdapter(dataAdapter14);

        } else {
            startActivity(new Intent(context, GrievanceHome.class));
        }
    }

    /*** Web Service Check */
    public boolean isOnline() {
        // True only when an active network exists and reports connected. It does not test whether
        // the service itself answers.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * If finding or casting a view fails, a toast shows "2" with the exception, followed by the
     * retry popup.
     */
    private void Initialization() {
        try {
            TxtTitle = (TextView) findViewById(R.id.textView1);
            SpnWard = (Spinner) findViewById(R.id.SpnNewComWards);
            SpnCategory = (Spinner) findViewById(R.id.SpnNewComCategories);
            SpnCategoryType = (Spinner) findViewById(R.id.SpnNewComCategoryType);
            EtTapNo = (EditText) findViewById(R.id.editText1);
            EtConsumerNo = (EditText) findViewById(R.id.editText2);

            EtComplianerAddress = (EditText) findViewById(R.id.editText4);
            EtComplaintAddress = (EditText) findViewById(R.id.editText6);
            EtComplaintDescription = (EditText) findViewById(R.id.editText5);
            ImgComplaintCapture = (ImageView) findViewById(R.id.imageView1);
            ImgBtnImage = (ImageButton) findViewById(R.id.imageButton1);
            BtnBack = (Button) findViewById(R.id.ImgBtnBackNewGrievance);
            BtnMenu = (Button) findViewById(R.id.ImgBtnHomeNewGrievance);
            BtnSubmit = (Button) findViewById(R.id.BtnGrievanceSubmit);

            stop = (Button) findViewById(R.id.buttonStop);
            record = (Button) findViewById(R.id.buttonRecord);
            play = (Button) findViewById(R.id.buttonPlay);
            Pause = (Button) findViewById(R.id.buttonPause);

            songProgressBar = (SeekBar) findViewById(R.id.songProgressBar);
            tvCurrentProgress = (TextView) findViewById(R.id.tvCurrentProgress);
            tvTotalRecordLength = (TextView) findViewById(R.id.tvTotalRecordLength);

            stop.setEnabled(false);
            play.setEnabled(false);
            Pause.setEnabled(false);

        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "2" + ex, Toast.LENGTH_LONG).show();
            PUC.PleaseTryAgain();
        }
    }

    /**
     * Returns a new file in GriAudios under the public Music folder, creating the folder first,
     * and returns null only when the folder cannot be made. The name is REC_, then the time as
     * yyyyMMdd_HHmmss, then .mp3, so two calls in the same second get the same name. The file
     * itself is created by the recorder.
     */
    private File getOutputMediaFile(int passedId) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir;
        mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                "GriAudios");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Toast.makeText(this, "Failed to create directory GriAudios",
                        Toast.LENGTH_LONG).show();
                Log.d("GriAudios", "Failed to create directory GriAudios.");
                return null;
            }
        }

        // Create a media file name
        // For unique file name appending current timeStamp with file name
        java.util.Date date = new java.util.Date();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date
                .getTime());

        File mediaFile;

        if (passedId == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "REC_" + timeStamp + ".mp3");
        } else {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "REC_" + timeStamp + ".mp3");
        }

        return mediaFile;
    }


    /**
     * Reads the whole file at path into memory in 1024-byte chunks and returns the bytes. read
     * returns -1 at end of file, which ends the loop. A missing or unreadable path throws
     * IOException to the caller.
     */
    public byte[] convert(String path) throws IOException {
        // Convert Attached Audio to Binary
        byte[] buffer = new byte[1024];
        FileInputStream fis = new FileInputStream(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (true) {
            // read data into buffer
            int bytesRead = fis.read(buffer);
            if (bytesRead == -1)
                break;
            // write outputstream
            baos.write(buffer, 0, bytesRead);
        }
        byte[] videoBytes = baos.toByteArray();

        // close both streams
        fis.close();
        baos.close();
        return videoBytes;
    }

    /*** Note:Web Service new Complaint */

    public void InsertingComplaint() {

        String[][] CmpOBJ = new String[14][2];
        CmpOBJ[5][0] = "Category";
        CmpOBJ[5][1] = CategoryValue;
        CmpOBJ[6][0] = "Category_Type";
        CmpOBJ[6][1] = CatTypeValue;
        CmpOBJ[1][0] = "WardID";
        CmpOBJ[1][1] = WardValue;
        CmpOBJ[0][0] = "TapNo";
        CmpOBJ[0][1] = "0";
        CmpOBJ[12][0] = "ConsumerNo";
        CmpOBJ[12][1] = "0";
        CmpOBJ[2][0] = "ComplainerName";
        CmpOBJ[2][1] = EtComplainerName.getText().toString();
        CmpOBJ[3][0] = "Address";
        CmpOBJ[3][1] = "-";
        CmpOBJ[4][0] = "MobileNo";
        CmpOBJ[4][1] = MobileNo;
        CmpOBJ[13][0] = "ComplaintAddress";
        CmpOBJ[13][1] = EtComplaintAddress.getText().toString();
        //----------------------------
        if (EtComplaintDescription.length() != 0) {
            CmpOBJ[7][0] = "Description";
            CmpOBJ[7][1] = EtComplaintDescription.getText().toString();
        } else {
            CmpOBJ[7][0] = "Description";
            CmpOBJ[7][1] = "-";
        }
        //---------------------
        CmpOBJ[8][0] = "Latitude";
        CmpOBJ[8][1] = Finallat;
        CmpOBJ[9][0] = "Longitude";
        CmpOBJ[9][1] = Finallng;
        CmpOBJ[10][0] = "img";
        CmpOBJ[10][1] = strBase64;
        CmpOBJ[11][0] = "Citizen_ID";
        CmpOBJ[11][1] = RegistrationID;

        SoapObject Result = WS.ExecuteWebServiceForCity1(WS.METHOD_InsertMobileGrievance, WS.SOAP_ACTION_InsertMobileGrievance, CmpOBJ);
        // The new id comes back as text under InsertMobileGrievanceResult and is parsed to an int.
        // A non-numeric reply throws.
        ComplaintID = Integer.parseInt(Result.getProperty("InsertMobileGrievanceResult").toString());
        Toast.makeText(getApplicationContext(), "ComplaintID : " + ComplaintID, Toast.LENGTH_LONG).show();
    }


    /*** Note:On activity result_we captured the image from run time doing compression */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picks the branch by CameraUploadFlag, which was set just before the camera or gallery
        // opened. A cancelled result leaves everything as it was. Any exception, such as a null
        // intent or an unresolvable path, ends in the retry popup.
        try {
            if (CameraUploadFlag == 1) {
                super.onActivityResult(requestCode, resultCode, data);
                if (resultCode == RESULT_OK) {
                    Bitmap bm;
                    bm = (Bitmap) data.getExtras().get("data");

                    // The camera thumbnail is scaled to 150 by 150 regardless of its aspect ratio
                    // and kept in bmp. flag 1 then tells submit to encode it.
                    bm = Bitmap.createScaledBitmap(bm, 150, 150, true);
                    bmp = bm;
                    ImgStatic = bm;

                    ImgComplaintCapture.setImageBitmap(bm);
                    flag = 1; // to know Image capture Successfully then go in to Validation
                }
            } else if (CameraUploadFlag == 2) {
                // The gallery result must carry request code 1. A result with any other code is
                // ignored while the flag is 2.
                if (requestCode == 1) {
                    if (resultCode == RESULT_OK) {

                        Uri selectedImageUri = data.getData();
                        imagepath = getPath(selectedImageUri);
                        Bitmap pic = BitmapFactory.decodeFile(imagepath);
                        Bitmap bm = Bitmap.createScaledBitmap(pic, 150, 150, true);
                        ImgStatic = bm;
                        ImgComplaintCapture.setImageBitmap(bm);
                        FileName = imagepath;
                        // The extension is everything from the first dot in the path, so
                        // /p/img.jpg gives .jpg.
                        FileExtension = imagepath.substring(imagepath.indexOf("."),imagepath.length());
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The gallery image is encoded now at quality 100 and stored in strBase64,
                        // the field the insert sends.
                        bm.compress(Bitmap.CompressFormat.JPEG,100, stream);
                        byte[] fileData = stream.toByteArray();
                        FileData = fileData;
                        strBase64 = Base64.encodeToString(fileData, 0);
                        strBase64Static = strBase64;
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please upload the Image Once again......", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            PUC.PleaseTryAgain();
        }
    }

    /*** Note:To get path */
    public String getPath(Uri uri) {
        // Resolves a content URI to a file path through the DATA column of the first row.
        // managedQuery ties the cursor to this activity's lifecycle. A URI without that column
        // makes getColumnIndexOrThrow throw.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /*** Note:turn On GPS programatically  */
    private void turnGPSOn() {
        // Sends a broadcast to the settings widget provider when the allowed-providers text lacks
        // gps. Any exception ends in the retry popup.
        try {
            String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            if (!provider.contains("gps")) { //if gps is disabled
                final Intent poke = new Intent();
                poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
                poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
                poke.setData(Uri.parse("3"));
                sendBroadcast(poke);
            }
        } catch (Exception ex) {
            PUC.PleaseTryAgain();
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the tickers, then any player and recorder, and opens the grievance home screen.
        // super.onBackPressed is not called, so this activity stays in the back stack.
        try {
            // The timers exist only after play or record. A null one throws here, the empty catch
            // absorbs it, and the lines after it in this block do not run.
            MusicTimer.purge();
            MusicTimer.cancel();
            MusicTimerPro.purge();
            MusicTimerPro.cancel();
            MusicTimerRec.purge();
            MusicTaskRec.cancel();
        } catch (Exception ex) {

        }

        // Each released player or recorder is dropped, so a second back press does not stop it
        // again.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        if (myAudioRecorder != null) {
            // false halts the recording ticker before the recorder is stopped.
            isPaused = false;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            myAudioRecorder.stop();
            // reset returns the recorder to its idle state before release frees it.
            myAudioRecorder.reset();
            myAudioRecorder.release();
            myAudioRecorder = null;
            // As after the stop button: back on this screen, only record is offered.
            record.setEnabled(true);
            stop.setEnabled(false);
        }

        startActivity(new Intent(context, GrievanceHome.class));
        return;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.grievance_new_complaint, menu);
        return true;
    }

    /**
     * Posts the new complaint in the background. With a readable recording it calls the audio
     * insert with 15 fields; otherwise it calls the plain insert with 14. Success is any reply
     * with at least one property, and the returned id is not read.
     */
    private class AddGrievance extends AsyncTask<Void, SoapObject, Boolean> {
        /**
         * The progress dialog is built when the task is constructed, so the task must be created
         * on the UI thread with the activity as context.
         */
        private final ProgressDialog Pdialog = new ProgressDialog(context);
        boolean FLAG = false;
        SoapObject result = new SoapObject();
        SoapObject namesObject = new SoapObject();
        final ArrayList<MatchIDByString> valuesList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            Pdialog.setMessage("Your complaint is submitting.. Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean audioFlag = false;
            String strBase64Audio = "";
            try {
                // When no take was recorded, outputFile is null. The check then throws into the
                // catch below, audioFlag stays false, and the plain insert runs.
                if (!outputFile.equalsIgnoreCase("")) {
                    audioFlag = true;
                    byte[] audio_bte = convert(outputFile);
                    strBase64Audio = Base64.encodeToString(audio_bte, 0);
                } else {
                    audioFlag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (audioFlag) {
                String[][] CmpOBJ2 = new String[15][2];
                CmpOBJ2[0][0] = "TapNo";
                CmpOBJ2[0][1] = "0";
                CmpOBJ2[1][0] = "WardID";
                CmpOBJ2[1][1] = WardValue;
                CmpOBJ2[2][0] = "ComplainerName";
                // The complainer is the stored user's full name. Address is sent as "-", and TapNo
                // and ConsumerNo as "0".
                CmpOBJ2[2][1] = FullName;
                CmpOBJ2[3][0] = "Address";
                CmpOBJ2[3][1] = "-";
                CmpOBJ2[4][0] = "MobileNo";
                CmpOBJ2[4][1] = MobileNo;
                CmpOBJ2[5][0] = "Category";
                CmpOBJ2[5][1] = CategoryValue;
                CmpOBJ2[6][0] = "Category_Type";
                CmpOBJ2[6][1] = CatTypeValue;
                //----------------------------
                if (EtComplaintDescription.length() != 0) {
                    // An empty description is sent as "-" so that the field is never blank.
                    CmpOBJ2[7][0] = "Description";
                    CmpOBJ2[7][1] = EtComplaintDescription.getText().toString();
                } else {
                    CmpOBJ2[7][0] = "Description";
                    CmpOBJ2[7][1] = "-";
                }
                //---------------------
                CmpOBJ2[8][0] = "Latitude";
                CmpOBJ2[8][1] = Finallat;
                CmpOBJ2[9][0] = "Longitude";
                CmpOBJ2[9][1] = Finallng;
                CmpOBJ2[10][0] = "img";
                CmpOBJ2[10][1] = strBase64;
                CmpOBJ2[11][0] = "Citizen_ID";
                CmpOBJ2[11][1] = RegistrationID;
                CmpOBJ2[12][0] = "ConsumerNo";
                CmpOBJ2[12][1] = "0";
                CmpOBJ2[13][0] = "ComplaintAddress";
                CmpOBJ2[13][1] = EtComplaintAddress.getText().toString();
                CmpOBJ2[14][0] = "GriAudioFile";
                // The whole recording is sent as a single Base64 string in this field.
                CmpOBJ2[14][1] = strBase64Audio;

                SoapObject Result1 = WS.ExecuteWebServiceForCity1(WS.METHOD_InsertMobileGrievanceWithAudio, WS.SOAP_ACTION_InsertMobileGrievanceWithAudio, CmpOBJ2);
                // A null reply, or one with no properties, leaves FLAG false and leads to the
                // try-later dialog.
                if (Result1 != null) {
                    if (Result1.getPropertyCount() > 0) {
                        FLAG = true;
                    }
                }
            } else {
                String[][] CmpOBJ = new String[14][2];
                CmpOBJ[0][0] = "TapNo";
                CmpOBJ[0][1] = "0";
                CmpOBJ[1][0] = "WardID";
                CmpOBJ[1][1] = WardValue;
                CmpOBJ[2][0] = "ComplainerName";
                CmpOBJ[2][1] = FullName;
                CmpOBJ[3][0] = "Address";
                CmpOBJ[3][1] = "-";
                CmpOBJ[4][0] = "MobileNo";
                CmpOBJ[4][1] = MobileNo;
                CmpOBJ[5][0] = "Category";
                CmpOBJ[5][1] = CategoryValue;
                CmpOBJ[6][0] = "Category_Type";
                CmpOBJ[6][1] = CatTypeValue;
                //----------------------------
                if (EtComplaintDescription.length() != 0) {
                    CmpOBJ[7][0] = "Description";
                    CmpOBJ[7][1] = EtComplaintDescription.getText().toString();
                } else {
                    CmpOBJ[7][0] = "Description";
                    CmpOBJ[7][1] = "-";
                }
                //---------------------
                CmpOBJ[8][0] = "Latitude";
                CmpOBJ[8][1] = Finallat;
                CmpOBJ[9][0] = "Longitude";
                CmpOBJ[9][1] = Finallng;
                CmpOBJ[10][0] = "img";
                CmpOBJ[10][1] = strBase64;
                CmpOBJ[11][0] = "Citizen_ID";
                CmpOBJ[11][1] = RegistrationID;
                CmpOBJ[12][0] = "ConsumerNo";
                CmpOBJ[12][1] = "0";
                CmpOBJ[13][0] = "ComplaintAddress";
                CmpOBJ[13][1] = EtComplaintAddress.getText().toString();

                SoapObject Result1 = WS.ExecuteWebServiceForCity1(WS.METHOD_InsertMobileGrievance, WS.SOAP_ACTION_InsertMobileGrievance, CmpOBJ);
                if (Result1 != null) {
                    if (Result1.getPropertyCount() > 0) {
                        FLAG = true;
                    }
                }
            }
            return FLAG;
        }

        @Override
        protected void onPostExecute(Boolean res) {
            if (Pdialog.isShowing())
                Pdialog.dismiss();
            // Both buttons of the success dialog open the grievance home screen.
            if (res) {

                AlertDialog.Builder ThankyouForFeedback = new AlertDialog.Builder(context);
                ThankyouForFeedback.setTitle("Complaint registered successfully.");
                ThankyouForFeedback.setMessage("Thank you.");
                ThankyouForFeedback.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(context, GrievanceHome.class);
                        startActivity(intent);
                    }
                });
                ThankyouForFeedback.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(context, GrievanceHome.class);
                        startActivity(intent);
                    }
                });
                AlertDialog alert = ThankyouForFeedback.create();
                alert.setIcon(R.drawable.thumbsup1);
                alert.show();
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder adb99 = new AlertDialog.Builder(context);
                        adb99.setTitle("Try Later");
                        adb99.setMessage("Complaint not submitted , Please try Later..!");
                        adb99.setPositiveButton("OK.", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        adb99.show();
                    }
                });
            }
        }
    }

    /**
     * Re-encodes bmp as JPEG at quality 40 and sends every editable field for ComplaintIdForEdit,
     * adding the recording when there is one. Success means the reply's result property reads
     * true, ignoring case. Anything else, or a null reply, counts as failure.
     */
    private class UpdateGrievance extends AsyncTask<Void, SoapObject, Boolean> {
        private final ProgressDialog Pdialog = new ProgressDialog(context);
        boolean FLAG = false;
        SoapObject result = new SoapObject();
        SoapObject namesObject = new SoapObject();
        final ArrayList<MatchIDByString> valuesList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            Pdialog.setMessage("Your Grievance is updating.. Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            //---------- Compress Image ------------
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // bmp must be set. Submit takes it from the image view's drawing cache just before
            // starting this task.
            bmp.compress(Bitmap.CompressFormat.JPEG, 40, stream);
            byte[] byte_arr = stream.toByteArray();
            strBase64 = Base64.encodeToString(byte_arr, 0);
            boolean audioFlag = false;
            String strBase64Audio = "";
            try {
                if (!outputFile.equalsIgnoreCase("")) {
                    audioFlag = true;
                    byte[] audio_bte = convert(outputFile);
                    strBase64Audio = Base64.encodeToString(audio_bte, 0);
                } else {
                    audioFlag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Calling web services for update grievance
            if (audioFlag) {
                String[][] CmpOBJ2 = new String[10][2];
                CmpOBJ2[0][0] = "GrievanceId";
                CmpOBJ2[0][1] = ComplaintIdForEdit;
                CmpOBJ2[1][0] = "GrievanceCategoryId";
                CmpOBJ2[1][1] = CategoryValue;
                CmpOBJ2[2][0] = "GrievanceTypeId";
                CmpOBJ2[2][1] = CatTypeValue;
                CmpOBJ2[3][0] = "GrievanceWardId";
                CmpOBJ2[3][1] = WardValue;
                CmpOBJ2[4][0] = "GrievanceAddress";
                CmpOBJ2[4][1] = EtComplaintAddress.getText().toString();
                CmpOBJ2[5][0] = "GrievanceDescription";
                // Unlike the insert, an empty description is sent as it is.
                CmpOBJ2[5][1] = EtComplaintDescription.getText().toString();
                CmpOBJ2[6][0] = "GrievanceImage";
                CmpOBJ2[6][1] = strBase64;
                CmpOBJ2[7][0] = "Latitude";
                CmpOBJ2[7][1] = Finallat;
                CmpOBJ2[8][0] = "Longitude";
                CmpOBJ2[8][1] = Finallng;
                CmpOBJ2[9][0] = "GriAudioFile";
                CmpOBJ2[9][1] = strBase64Audio;
                SoapObject Result1 = WS.ExecuteWebServiceForCity1(WS.METHOD_UpadteAllDetailsOfGrievanceFromCitizensWithAudio, WS.SOAP_ACTION_UpadteAllDetailsOfGrievanceFromCitizensWithAudio, CmpOBJ2);
                if (Result1 != null) {
                    // parseBoolean gives true only for "true" in any letter case; every other text
                    // gives false.
                    boolean FlagUpdated = Boolean.parseBoolean(Result1.getProperty("UpadteAllDetailsOfGrievanceFromCitizensWithAudioResult").toString());
                    if (FlagUpdated)
                        FLAG = true;
                    else
                        FLAG = false;

                }
            } else {
                String[][] CmpOBJ2 = new String[9][2];
                CmpOBJ2[0][0] = "GrievanceId";
                CmpOBJ2[0][1] = ComplaintIdForEdit;
                CmpOBJ2[1][0] = "GrievanceCategoryId";
                CmpOBJ2[1][1] = CategoryValue;
                CmpOBJ2[2][0] = "GrievanceTypeId";
                CmpOBJ2[2][1] = CatTypeValue;
                CmpOBJ2[3][0] = "GrievanceWardId";
                CmpOBJ2[3][1] = WardValue;
                CmpOBJ2[4][0] = "GrievanceAddress";
                CmpOBJ2[4][1] = EtComplaintAddress.getText().toString();
                CmpOBJ2[5][0] = "GrievanceDescription";
                CmpOBJ2[5][1] = EtComplaintDescription.getText().toString();
                CmpOBJ2[6][0] = "GrievanceImage";
                CmpOBJ2[6][1] = strBase64;
                CmpOBJ2[7][0] = "Latitude";
                CmpOBJ2[7][1] = Finallat;
                CmpOBJ2[8][0] = "Longitude";
                CmpOBJ2[8][1] = Finallng;
                SoapObject Result1 = WS.ExecuteWebServiceForCity1(WS.METHOD_UpadteAllDetailsOfGrievanceFromCitizens, WS.SOAP_ACTION_UpadteAllDetailsOfGrievanceFromCitizens, CmpOBJ2);
                if (Result1 != null) {
                    boolean FlagUpdated = Boolean.parseBoolean(Result1.getProperty("UpadteAllDetailsOfGrievanceFromCitizensResult").toString());
                    if (FlagUpdated)
                        FLAG = true;
                    else
                        FLAG = false;

                }
            }

            return FLAG;
        }

        @Override
        protected void onPostExecute(Boolean res) {
            if (Pdialog.isShowing())
                Pdialog.dismiss();
            // On success the grievance home screen opens. On failure the user stays here with all
            // fields intact and can submit again.
            if (res) {
                Toast.makeText(getApplicationContext(), "Grievance updated successfully.", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(GrievanceNewComplaint.this, GrievanceHome.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Grievance is failed to update.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fills the static ward list from the local cache when its status row is "TRUE" and holds
     * rows. Otherwise, if a network is up, it uses the ward web call. It then binds the list to
     * the ward spinner. Both paths put the "-- Select Wards --" placeholder with id -1 first,
     * which the submit check relies on.
     */
    private class LoadWardSpinner extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog Pdialog = new ProgressDialog(context);
        boolean FLAG = false;
        SoapObject result = new SoapObject();
        SoapObject namesObject = new SoapObject();

        @Override
        protected void onPreExecute() {
            Pdialog.setMessage("Wards are loading.. Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean RunWebService = false;
            try {
                DatabaseHelper db_h = new DatabaseHelper(getApplicationContext());
                String Status = db_h.getTABLE_Status_Status_ByTablename("GRIEVANCE_GEN_WARD_MASTER");
                // A null status makes equals throw, and the catch then sends the task to the web
                // path.
                if (Status.equals("TRUE")) {
                    List<GriWardEntity> wardlist = db_h.getAllGRIWardTableList();
                    if (wardlist.size() > 0) {
                        valuesListForWards.clear();
                        FLAG = true;
                        valuesListForWards.add(new GriWardEntity("-- Select Wards --", -1));
                        for (GriWardEntity obj : wardlist) {
                            valuesListForWards.add(new GriWardEntity(obj.wardname, obj.wardid));
                        }
                        // true here means the cache served the list, so the web call below is
                        // skipped.
                        RunWebService = true;
                        Log.d("Load Wards", "From DB");
                    } else {
                        RunWebService = false;
                    }
                } else {
                    RunWebService = false;
                }
            } catch (Exception e) {
                FLAG = false;
                RunWebService = false;
            }
            if (RunWebService == false) {
                if (!isOnline()) {
                    FLAG = false;
                } else {
                    String[][] dataitem = new String[2][2];
                    dataitem[0][0] = "CityId";
                    dataitem[0][1] = "101";
                    dataitem[1][0] = "ModuleName";
                    dataitem[1][1] = "WTAX";
                    result = WS.ExecuteWebServiceForCity1(WS.METHOD_GetAllWards, WS.SOAP_ACTION_GetAllWards, dataitem);
                    if (result != null) {
                        FLAG = true;
                        valuesListForWards.clear();
                        // A placeholder is added for each top-level property, followed by its
                        // children. A reply that wraps all wards in one element gives the
                        // placeholder and then every ward.
                        for (int i = 0; i < result.getPropertyCount(); i++) {
                            namesObject = (SoapObject) result.getProperty(i);
                            valuesListForWards.add(new GriWardEntity("-- Select Wards --", -1));
                            for (int j = 0; j < namesObject.getPropertyCount(); j++) {
                                SoapObject sssd = (SoapObject) namesObject.getProperty(j);
                                String WardName = sssd.getProperty("WardName").toString();
                                int ID = Integer.parseInt(sssd.getProperty("WardId").toString());
                                valuesListForWards.add(new GriWardEntity(WardName, ID));
                            }
                            Log.d("Load Wards", "From WS");
                        }
                    } else {
                        FLAG = false;
                    }
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            // isOnline is asked again here, so the offline alert reflects the network when the
            // task ends. Both alerts lead to the grievance home screen.
            if (FLAG) {
                // attaching data adapter to spinner
                ArrayAdapter<GriWardEntity> dataAdapter = new ArrayAdapter<GriWardEntity>(context,
                        android.R.layout.simple_spinner_item, valuesListForWards);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                SpnWard.setAdapter(dataAdapter);
            } else if (isOnline() == false) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setMessage("Interenet Service is Not Available, Please Check It...!").setCancelable(false).setPositiveButton("OK...!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent di1 = new Intent(context, GrievanceHome.class);
                        context.startActivity(di1);
                    }
                });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            } else {
                AlertDialog.Builder builder99 = new AlertDialog.Builder(context);
                builder99.setMessage("Problem in loading Wards.. Contact your administrator..!").setCancelable(false).setPositiveButton("Please Try Again 1.", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent select = new Intent(context, GrievanceHome.class);
                        context.startActivity(select);
                    }
                });
                AlertDialog alert99 = builder99.create();
                alert99.show();
            }
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }

        }
    }

    /**
     * Follows the same cache-then-web flow as the ward loader, but for categories, keeping each
     * category's name in both languages. The web call takes no parameters. The result is bound
     * through CustomAdapter with the spinner_rows layout, and the category listener then starts
     * the type loader for any pick other than the placeholder.
     */
    private class LoadCategorySpinner extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog Pdialog = new ProgressDialog(context);
        boolean FLAG = false;
        SoapObject result = new SoapObject();
        SoapObject namesObject = new SoapObject();

        @Override
        protected void onPreExecute() {
            Pdialog.setMessage("Categories are loading.. Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean RunWebService = false;
            try {
                DatabaseHelper db_h = new DatabaseHelper(getApplicationContext());
                String Status = db_h.getTABLE_Status_Status_ByTablename("GRIEVANCE_CATEGORY_MASTER");
                if (Status.equals("TRUE")) {
                    List<GriCategoryEntity> ctglist = db_h.getAllGriCategoryTableList();
                    if (ctglist.size() > 0) {
                        FLAG = true;
                        valuesListForCtg.clear();
                        // The placeholder's id -1 is what the category listener tests to empty the
                        // type spinner.
                        valuesListForCtg.add(new GriCategoryEntity("-- Select Grievance Category --", -1, ""));
                        for (GriCategoryEntity ctgobj : ctglist) {
                            valuesListForCtg.add(new GriCategoryEntity(ctgobj.categoryname, ctgobj.categoryid, ctgobj.categorynamekann));
                        }
                        RunWebService = true;
                        Log.d("Load Categories", "From DB");
                    } else {
                        RunWebService = false;
                    }
                } else {
                    RunWebService = false;
                }
            } catch (Exception ex) {
                FLAG = false;
                RunWebService = false;
            }

            if (RunWebService == false) {
                if (!isOnline()) {
                    FLAG = false;
                } else {
                    result = WS.ExecuteWebServiceForCity2(WS.METHOD_GrievanceCategories, WS.SOAP_ACTION_GrievanceCategories);
                    if (result != null) {
                        FLAG = true;
                        valuesListForCtg.clear();
                        // As with wards, one placeholder is added per top-level element, ahead of
                        // its categories.
                        for (int i = 0; i < result.getPropertyCount(); i++) {
                            namesObject = (SoapObject) result.getProperty(i);
                            valuesListForCtg.add(new GriCategoryEntity("-- Select Grievance Category --", -1, ""));
                            for (int j = 0; j < namesObject.getPropertyCount(); j++) {
                                SoapObject sssd = (SoapObject) namesObject.getProperty(j);
                                String CategoryName = sssd.getProperty("Category_Name").toString();
                                int ID = Integer.parseInt(sssd.getProperty("Cat_ID").toString());
                                String CategoryNameKann = sssd.getProperty("Category_Name_Kan").toString();
                                valuesListForCtg.add(new GriCategoryEntity(CategoryName, ID, CategoryNameKann));
                            }
                        }
                        Log.d("Load Categories", "From WS");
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
                adapter = new CustomAdapter(GrievanceNewComplaint.this, R.layout.spinner_rows, valuesListForCtg);
                SpnCategory.setAdapter(adapter);
            } else if (isOnline() == false) {
                AlertDialog.Builder builder11 = new AlertDialog.Builder(context);
                builder11.setMessage("Interenet Service is Not Available, Please Check It...!").setCancelable(false).setPositiveButton("OK...!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent di = new Intent(context, GrievanceHome.class);
                        context.startActivity(di);
                    }
                });
                AlertDialog alert12 = builder11.create();
                alert12.show();
            } else {
                AlertDialog.Builder builder98 = new AlertDialog.Builder(context);
                builder98.setMessage("Problem in loading Grievance Category.. Contact your administrator..!").setCancelable(false).setPositiveButton("Please Try Again 2.", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent select = new Intent(context, GrievanceHome.class);
                        context.startActivity(select);
                    }
                });
                AlertDialog alert98 = builder98.create();
                alert98.show();
            }
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }
        }
    }

    /**
     * Loads the types for the CategoryValue current when the task runs. They come either from the
     * cache filtered by that category or from the types web call, and are bound to the type
     * spinner through CustomAdapterType.
     */
    private class LoadCategoryTypeSpinner extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog Pdialog = new ProgressDialog(context);
        boolean FLAG = false;
        SoapObject result = new SoapObject();
        SoapObject namesObject = new SoapObject();
        /**
         * This is the task's own list and hides the activity's static list of the same name. Each
         * run builds a fresh list, and the static list used in edit mode is left alone.
         */
        final ArrayList<GriTypeEntity> valuesListForctgType = new ArrayList<>();


        @Override
        protected void onPreExecute() {
            Pdialog.setMessage("Categories Type are loading.. Please wait...");
            Pdialog.setCanceledOnTouchOutside(false);
            Pdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean RunWebService = false;
            try {
                DatabaseHelper db_h = new DatabaseHelper(getApplicationContext());
                String Status = db_h.getTABLE_Status_Status_ByTablename("GRIEVANCE_TYPE_MASTER");
                if (Status.equals("TRUE")) {
                    // The cache lookup uses the selected category id. An empty result falls
                    // through to the web call.
                    List<GriTypeEntity> ctgTypelist = db_h.getAllGRIEVANCE_TYPE_MASTER(CategoryValue);
                    if (ctgTypelist.size() > 0) {
                        valuesListForctgType.clear();
                        valuesListForctgType.add(new GriTypeEntity("-- Select Grievance Type --", -1, "", ""));
                        for (GriTypeEntity ctgtypeobj : ctgTypelist) {
                            valuesListForctgType.add(new GriTypeEntity(ctgtypeobj.gritypename, ctgtypeobj.gritypeid, ctgtypeobj.gritypedesc, ctgtypeobj.gritypenamekann));
                        }
                        FLAG = true;
                        RunWebService = true;
                        Log.d("Load Category Type", "From DB");
                    } else {
                        RunWebService = false;
                    }
                } else {
                    RunWebService = false;
                }
            } catch (Exception ex) {
                FLAG = false;
                RunWebService = false;
            }

            if (RunWebService == false) {
                if (!isOnline()) {
                    FLAG = false;
                } else {
                    String[][] catTypeOBJ = new String[1][2];
                    catTypeOBJ[0][0] = "CatId";
                    catTypeOBJ[0][1] = CategoryValue;
                    result = WS.ExecuteWebServiceForCity1(WS.METHOD_GrievanceTypes, WS.SOAP_ACTION_GrievanceTypes, catTypeOBJ);
                    if (result != null) {
                        FLAG = true;
                        valuesListForctgType.clear();
                        for (int i = 0; i < result.getPropertyCount(); i++) {
                            namesObject = (SoapObject) result.getProperty(i);
                            valuesListForctgType.add(new GriTypeEntity("-- Select Grievance Type --", -1, "", ""));
                            for (int j = 0; j < namesObject.getPropertyCount(); j++) {
                                SoapObject sssd = (SoapObject) namesObject.getProperty(j);
                                String descValue = "";
                                // An empty description can arrive as the text "anyType{}" or
                                // "null". Both become "", so the type listener sets no hint for
                                // that type.
                                if (!sssd.getProperty("CategoryType_Desc").toString().equalsIgnoreCase("anyType{}") && !sssd.getProperty("CategoryType_Desc").toString().equalsIgnoreCase("null")) {
                                    descValue = sssd.getProperty("CategoryType_Desc").toString();
                                }
                                String CategoryTypeName = sssd.getProperty("CategoryType_Name").toString();
                                int ID = Integer.parseInt(sssd.getProperty("CategoryType_ID").toString());
                                String CategoryTypeNameKan = sssd.getProperty("Category_Type_Name_Kann").toString();
                                valuesListForctgType.add(new GriTypeEntity(CategoryTypeName, ID, descValue, CategoryTypeNameKan));
                            }
                        }
                        Log.d("Load Category Type", "From WS");
                    } else {
                        FLAG = false;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Each load replaces the adapter, so the type spinner restarts at its placeholder row
            // and fires its listener again.
            if (FLAG) {
                adapter1 = new CustomAdapterType(GrievanceNewComplaint.this, R.layout.spinner_rows, valuesListForctgType);
                SpnCategoryType.setAdapter(adapter1);
            } else if (isOnline() == false) {
                AlertDialog.Builder builder12 = new AlertDialog.Builder(context);
                builder12.setMessage("Interenet Service is Not Available, Please Check It...!").setCancelable(false).setPositiveButton("OK...!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent di3 = new Intent(context, GrievanceHome.class);
                        context.startActivity(di3);
                    }
                });

                AlertDialog alert14 = builder12.create();
                alert14.show();
            } else {
                AlertDialog.Builder builder97 = new AlertDialog.Builder(context);
                builder97.setMessage("Problem in loading Grievance Category Type.. Contact your administrator..!").setCancelable(false).setPositiveButton("Please Try Again 3 .", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent select = new Intent(context, GrievanceHome.class);
                        context.startActivity(select);
                    }
                });
                AlertDialog alert97 = builder97.create();
                alert97.show();
            }
            if (Pdialog.isShowing()) {
                Pdialog.dismiss();
            }
        }
    }
}

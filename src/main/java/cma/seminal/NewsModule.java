/*
 * Lists all news items from the KIOSK web service with a relative age such as "3 Hrs ago", and
 * opens NewsDescription for a tapped item. onCreate reads the service URL from the stored user
 * detail, derives the image base URL and, when online, starts LoadAllDetails. That task fetches
 * the list in the background and fills valuesList1 with one map per item, keyed by the TAG_ and
 * KEY_THUMB_URL constants. onPostExecute then passes that list to NewsAdpater, or shows the
 * no-news image when the response had content but yielded no items. The click handler reads the
 * same list by position.
 */
package cma.seminal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Timer;

import org.ksoap2.serialization.SoapObject;

public class NewsModule extends Activity{
    /**
     * Map keys shared with NewsAdpater, which reads the same constants to fill each row.
     */
    public static final String KEY_THUMB_URL = "image";
    KIOSK WS= new KIOSK();
    Button BtnBack, BtnMenu;
    final Context context = this;


    SoapObject namesObject;
    public static final String TAG_NewsId = "newsid";
    public static final String TAG_NewsName = "newsname";
    public static final String TAG_Duration="duration";

    String newsname;
    public static String diff;
    static String time,image;
    static String newsid;
    ListView newslistview;
    NewsAdpater nadapter;
    String duration;
    String img;
    ImageView nonewsimg;
    String OURL;
    public String img_URL="";
    /**
     * Filled on the background thread by LoadAllDetails and read on the main thread by the adapter
     * and the click handler; it reaches the adapter only after the task finishes.
     */
    ArrayList<HashMap<String,String>> valuesList1 = new ArrayList<HashMap<String,String>>();
    PopUpClass PUC=new PopUpClass(this);


    String image_url="";

    Timer updateTimer = new Timer();
    String zone="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_news_module);
        nonewsimg=(ImageView)findViewById(R.id.nonewsimg);
        nonewsimg.setVisibility(View.GONE);
        try {
            valuesList1.clear();
            DatabaseHelper db = new DatabaseHelper(getApplicationContext());
            UserDetailEntity ue = db.getUSER_DETAIL();
            KIOSK.SetURL(ue.OURL);
            OURL= ue.OURL;
            // Same derivation as in NewsDescription: the stored URL up to
            // "mobilestaticInformation" becomes the prefix for each item's relative Image path. A
            // URL without the marker makes substring throw here, which shows the retry popup, and
            // then none of the buttons or the list below are set up.
            img_URL=OURL.substring(0,OURL.indexOf("mobilestaticInformation"));
            BtnBack = (Button) findViewById(R.id.ImgBtnBackSCD);
            BtnMenu = (Button) findViewById(R.id.ImgBtnHomeSCD);
            // Both buttons open NewHome without finishing this screen, so it stays in the back
            // stack.
            BtnBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i = new Intent(NewsModule.this,NewHome.class);
                    startActivity(i);


                }
            });
            BtnMenu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i = new Intent(NewsModule.this, NewHome.class);
                    startActivity(i);

                }
            });

            newslistview = (ListView) findViewById(R.id.newslistview);
            newslistview.setVisibility(View.VISIBLE);
            // When offline no task starts and the list stays empty; the click listener is still
            // attached below.
            if (!isOnline()) {
                PUC.InternetServiceNotAvailbale();
            }
            else {

                new LoadAllDetails().execute();
            }
            newslistview.setDrawSelectorOnTop(true);
            newslistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {


                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The position indexes valuesList1 directly; this works because the adapter
                    // shows that same list in the same order.
                    try {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map = valuesList1.get(position);
                        newsname = map.get(TAG_NewsName);
                        newsid = map.get(TAG_NewsId);
                        duration = map.get(TAG_Duration);
                        // The id and name travel as the intent extras "NewsID" and "NewsName",
                        // which NewsDescription reads. This screen then finishes, and
                        // NewsDescription's back action starts it again, which reloads the list.
                        Intent in = new Intent(NewsModule.this, NewsDescription.class);
                        in.putExtra("NewsID", newsid);
                        in.putExtra("NewsName", newsname);
                        startActivity(in);
                        finish();
                        // This check runs after the new screen has been started, so it can only
                        // show the message and does not stop the navigation.
                        if (!isOnline()) {
                            PUC.InternetServiceNotAvailbale();
                        }
                    }
                    catch (Exception e)
                    {
                        PUC.PleaseTryAgain();
                    }
                }
            });



        }
        catch (Exception e)
        {
            PUC.PleaseTryAgain();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Opens NewHome without calling finish, unlike the back handling in NewsDescription.
     */
    public void onBackPressed() {
        Intent backbtn = new Intent(NewsModule.this, NewHome.class);
        startActivity(backbtn);
    }
    /**
     * Fetches all news on a background thread, with a progress dialog shown before and dismissed
     * after. It returns true when the response had at least one property, even if no item parsed,
     * and false otherwise.
     */
    private class LoadAllDetails extends AsyncTask<Void, Void, Boolean> {

        // ProgressDialog
        private final ProgressDialog PSCDDialog = new ProgressDialog(
                NewsModule.this.context);
        boolean Flag=false;

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            PSCDDialog.setMessage("News is loading.. Please wait..");
            PSCDDialog.setCanceledOnTouchOutside(false);
            PSCDDialog.show();

        }

        /**
         * Loads all news items from the web service
         * */
        protected Boolean doInBackground(Void... params) {


            SoapObject request = WS.ExecuteWebServiceForCity2(WS.METHOD_GetAllNews, WS.SOAP_ACTION_GetAllNews);
            Calendar now = Calendar.getInstance();


            String dateFormatString = "yyyy-MM-dd HH:mm:ss";


            final SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);

            // The current time is formatted with the same pattern later used to parse each item's
            // date, so both instants are compared at one-second precision.
            String  GnowTime = dateFormat.format(now.getTime());
            if (request != null && request.getPropertyCount() > 0) {
                Flag=true;
                // Each pass overwrites namesObject, so only the last top-level property is kept;
                // its children are the news items read below.
                for (int i = 0; i < request.getPropertyCount(); i++) {
                    namesObject = (SoapObject) request.getProperty(i);
                }
                int namesSize = namesObject.getPropertyCount();
                for (int i = 0; i < namesSize; i++)
                {
                    Object names = namesObject.getProperty(i);

                    String image_url = img_URL+((SoapObject) names).getProperty("Image");
                    String itemName = ((SoapObject) names).getProperty("Name").toString();
                    String itemNumber = ((SoapObject) names).getProperty("News_Id").toString();
                    String DateTime = ((SoapObject) names).getProperty("DateCreated").toString();



                    // Replacing "T" with a space lets dateFormat, whose pattern has a space
                    // between the date and the time, parse the value.
                    DateTime = DateTime.replace("T", " ");


                    long diffSeconds = 0;
                    long diffMinutes = 0;
                    long diffHours = 0;
                    long diffDays = 0;
                    String duration = "";
                    try {
                        Date d1 = null;
                        Date d2 = null;
                        d1 = dateFormat.parse(DateTime);
                        d2 = dateFormat.parse(GnowTime);
                        SimpleDateFormat localDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String retTime = localDateFormat.format(d1);

                        String curentTime = localDateFormat.format(d2);
                        d1 = localDateFormat.parse(retTime);
                        d2 = localDateFormat.parse(curentTime);

                        Calendar startCalendar = new GregorianCalendar();
                        startCalendar.setTime(d1);
                        Calendar endCalendar = new GregorianCalendar();
                        endCalendar.setTime(d2);

                        // diffMonth counts calendar months and ignores the day numbers. For
                        // example, from any day in January to any day in March of the next year it
                        // is 12 + (2 - 0) = 14.
                        int diffYear = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
                        int diffMonth = diffYear * 12 + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);

                        long diff = d2.getTime() - d1.getTime();


                       // Every unit is truncated from the millisecond difference, and days come
                       // from whole hours, so 47 hours gives 1 day.
                       diffSeconds = diff / 1000;
                       diffMinutes = diff / (60 * 1000);
                       diffHours = diff / (60 * 60 * 1000);
                       diffDays = diffHours / 24;
                        // The first matching bucket wins, and every threshold uses a strict ">".
                        // Exactly 60 seconds shows "60 Secs ago". 90 minutes gives diffSeconds
                        // 5400 and diffMinutes 90 but diffHours 1, so it shows "1 Hrs ago". Past
                        // 24 hours, up to 30 days shows days.
                        if (diffSeconds > 60) {
                            if (diffMinutes > 60) {
                                if (diffHours > 24) {
                                    if (diffDays <= 30) {
                                        duration = diffDays + " Days ago";
                                    } else if (diffMonth >= 12) {
                                        duration = diffYear + " Year ago";
                                    } else {
                                        duration = diffMonth + " Months ago";
                                    }
                                } else {
                                    duration = diffHours + " Hrs ago";
                                }
                            } else {
                                duration = diffMinutes + " Mins ago";
                            }
                        } else {
                            duration = diffSeconds + " Secs ago";
                        }

                        // The map is added only after both dates parse; an item whose date fails
                        // to parse is skipped and the loop goes on with the rest.
                        HashMap<String, String> map=new HashMap<String,String>();
                        map.put(TAG_NewsName, itemName);
                        map.put(TAG_NewsId, itemNumber);
                        map.put(TAG_Duration, duration);
                        map.put(KEY_THUMB_URL, image_url);


                        valuesList1.add(map);
                        Log.d("",""+valuesList1);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }


                }
            }
            else
            {
                Flag=false;

            }

            return Flag;
        }

        protected void onPostExecute(Boolean result) {
            // Hide Progress Dialog
            if (PSCDDialog.isShowing()) {
                PSCDDialog.dismiss();
            }
            // True with an empty list shows the no-news image, and the ListView stays visible with
            // no adapter; false hides the list.
            if (result.equals(true))
            {
                if(valuesList1.isEmpty()) {

                    nonewsimg.setVisibility(View.VISIBLE);
                }
                else{
                    newslistview.setVisibility(View.VISIBLE);
                // The adapter receives the same list object, so its rows follow later changes to
                // valuesList1.
                nadapter = new NewsAdpater(NewsModule.this, valuesList1);

                newslistview.setAdapter(nadapter);
            }
            }else {
                newslistview.setVisibility(View.GONE);
            }
        }
    }
}

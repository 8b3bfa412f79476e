/*
 * Shows one news item fetched by id from the KIOSK web service, lets the user open its image in a
 * popup, and can save that image to the device's DCIM folder. onCreate reads the service URL from
 * DatabaseHelper's user detail and derives the image base URL. It then reads NewsID and NewsName
 * from the starting intent and fills the title, description, time and image from one synchronous
 * call. popupimage makes the same call again to get the image path, and its download button passes
 * the img field to the DownloadFile task, which writes <newsid>.jpg while moving a horizontal
 * progress dialog. The static newsid ties these together, since it is both the request id and the
 * saved file name.
 */
package cma.seminal;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class NewsDescription extends Activity{



    /**
     * One KIOSK instance serves both the onCreate request and the popup request; KIOSK.SetURL is
     * called statically in onCreate before either of them.
     */
    KIOSK WS= new KIOSK();
    Button BtnBack, BtnMenu;
    final Context context = this;
    SoapObject namesObject;
    String OURL="";
    /**
     * Base for image URLs: the service URL cut just before "mobilestaticInformation". The relative
     * Image path from the response is appended to it.
     */
    public String img_URL="";

    /**
     * The full image URL most recently built, by onCreate or by popupimage; the download button
     * reads it when clicked, so it downloads whichever URL was set last.
     */
    String img ;
    private static String newsname;
    /**
     * Static, so every instance shares it; onCreate overwrites it from the intent, and the popup
     * and DownloadFile read it both for the request and for the file name.
     */
    private static String newsid;
    TextView txtTitle,txtdesc,txttime;
    ImageLoader imageLoader;
    ImageView news_image;
    ImageButton imgbtn;
    String FileName;
    String url;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressDialog mProgressDialog;

    public static final String KEY_THUMB_URL = "image";

    /**
     * Created with this activity during field initialisation; it shows the no-network and retry
     * messages used throughout.
     */
    PopUpClass PUC=new PopUpClass(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_news_description);
        BtnBack = (Button) findViewById(R.id.ImgBtnBackSCD);
        BtnMenu = (Button) findViewById(R.id.ImgBtnHomeSCD);
        imgbtn=(ImageButton)findViewById(R.id.imgbtn);
        txtTitle=(TextView)findViewById(R.id.txtTitle);


        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        UserDetailEntity ue = db.getUSER_DETAIL();
        KIOSK.SetURL(ue.OURL);
        OURL= ue.OURL;

        // For a stored URL of the form base + "mobilestaticInformation" + rest, this keeps base.
        // If the marker is absent, indexOf returns -1 and substring(0, -1) throws; this line sits
        // outside the try below.
        img_URL=OURL.substring(0,OURL.indexOf("mobilestaticInformation"));
        // Back goes to the news list and finishes this screen, the same as onBackPressed.
        BtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(NewsDescription.this,NewsModule.class);
                startActivity(i);
                finish();

            }
        });
        BtnMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(NewsDescription.this, NewHome.class);
                startActivity(i);
                finish();

            }
        });

        // The image popup makes its own web request, so connectivity is checked first and the
        // popup does not open while offline.
        imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOnline()) {
                    PUC.InternetServiceNotAvailbale();
                }
                else{
                    popupimage();
                }

            }
        });

        txtdesc=(TextView)findViewById(R.id.txtdesc);
        // Sets left and right margins of 30 and 10 pixels in code, replacing those in the layout
        // params the view already had.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)txtdesc.getLayoutParams();
        rlp.setMargins(30, 0, 10, 0);
        txtdesc.setLayoutParams(rlp);
        news_image=(ImageView)findViewById(R.id.news_image);
        txttime=(TextView)findViewById(R.id.txttime);
        newsname = getIntent().getStringExtra("NewsName");
        newsid = getIntent().getStringExtra("NewsID");
        String dateFormatString = "dd-MM-yyyy HH:mm:ss";
        final SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
        try {
            // The request carries a single name/value pair: "id" with the news id taken from the
            // intent.
            String[][] webRequestParams = new String[1][2];
            webRequestParams[0][0] = "id";
            webRequestParams[0][1] = newsid;
            // Any exception from the call or from a missing property shows the retry popup, and the
            // screen keeps whatever was set before it.
            SoapObject object = WS.ExecuteWebService26(WS.METHOD_GetAllNewsByNewsId, WS.SOAP_ACTION_GetAllNewsByNewsId, webRequestParams);
            imageLoader = new ImageLoader(getApplicationContext());
            // Name and News_Description are shown only when their text is neither "anyType{}" nor
            // "null" in any letter case; otherwise the view is cleared. Html.fromHtml renders
            // markup in the text instead of showing the tags.
            if (!(object.getProperty("Name").toString()).equalsIgnoreCase("anyType{}")&&!(object.getProperty("Name").toString()).equalsIgnoreCase("null")) {

                txtTitle.setText(Html.fromHtml(object.getProperty("Name").toString()));
            }
            else
            {
                txtTitle.setText("");
            }
            if (!(object.getProperty("News_Description").toString()).equalsIgnoreCase("anyType{}")&&!(object.getProperty("News_Description").toString()).equalsIgnoreCase("null")) {
                txtdesc.setText(Html.fromHtml(object.getProperty("News_Description").toString()));

            }
            else
            {
                txtdesc.setText("");
            }
            // ChangeFormat returns null when DateCreated does not parse, and that null goes
            // straight to setText.
            String dateTime = ChangeFormat(object.getProperty("DateCreated").toString());
            txttime.setText(dateTime);
            // The Image property is a path relative to img_URL; joining the two gives the address
            // ImageLoader fetches.
            img=img_URL+object.getProperty("Image").toString();
            imageLoader.DisplayImage(img, news_image);

        }
        catch (Exception e)
        {e.printStackTrace();
            PUC.PleaseTryAgain();}
    }

    /**
     * Converts a service timestamp in "yyyy-MM-dd'T'HH:mm:ss" form to "dd-MMM-yyyy hh:mm a". For
     * example, a time part of 14:05:00 becomes "02:05 PM", and the month becomes a short month
     * name in the default locale. On a parse failure it shows the retry popup and returns null.
     */
    public String ChangeFormat(String retTime)
    {
        SimpleDateFormat localDateFormat=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date d;
        String value=null;
        try
        {
            d=localDateFormat.parse(retTime);
            SimpleDateFormat format1=new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
            value=format1.format(d).toString();
        }
        catch(Exception e) {
            PUC.PleaseTryAgain();
        }
        return value;

    }

    /**
     * Opens a popup with the news image plus exit and download buttons. The dialog is shown before
     * the request runs, so it appears even when the request fails. In that case the catch shows
     * the retry popup and leaves the dialog open.
     */
    private void popupimage() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.newspopup);
        try {
            ImageView img_pop=null;
            img_pop=(ImageView)dialog.findViewById(R.id.poppedimage);
            ImageButton imgbtnexit=null;
            imgbtnexit=(ImageButton)dialog.findViewById(R.id.imgbtnexit);
            ImageButton imgbtndwnd=null;
            imgbtndwnd=(ImageButton)dialog.findViewById(R.id.imgbtndwnd);

            dialog.show();
            String[][] webRequestParams = new String[1][2];
            webRequestParams[0][0] = "id";
            webRequestParams[0][1] = newsid;
            // Fetches the same news item again by the static newsid, only to read its Image path.
            SoapObject object = WS.ExecuteWebService26(WS.METHOD_GetAllNewsByNewsId, WS.SOAP_ACTION_GetAllNewsByNewsId, webRequestParams);
            imageLoader = new ImageLoader(getApplicationContext());
           img=img_URL+object.getProperty("Image").toString();
            imageLoader.DisplayImage(img, img_pop);

            imgbtnexit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            imgbtndwnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This path matches the one built in DownloadFile.doInBackground; the two must
                    // agree for an existing file to be found and a second download skipped.
                    String file_path = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM;
                    // A file left by an earlier finished download blocks a new download.
                    // DownloadFile deletes a partial file when it fails, so a partial file does
                    // not block one.
                    File fi=new File(file_path + "/" + newsid+".jpg");
                    if(!fi.exists())
                    {
                        new DownloadFile().execute(img);
                    }
                    else
                    {
                        Toast.makeText(NewsDescription.this, "Image Already Downloaded !!", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        } catch (Exception ex) {
        PUC.PleaseTryAgain();
        }

    }

    /**
     * Downloads one URL to DCIM/<newsid>.jpg off the main thread. onPreExecute shows the shared
     * mProgressDialog on the main thread, onPostExecute dismisses it there, and onProgressUpdate
     * moves its bar.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        boolean Flag = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(NewsDescription.this);
            mProgressDialog.setMessage("Downloading Image, Please Wait!");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            String file_path = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM;
            try {
                // The first connection is used only to read the content length; the bytes are read
                // from a second stream opened by url.openStream().
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
// this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

// download the file
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(file_path + "/" + newsid+".jpg");
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // Copies in chunks of up to 1024 bytes and publishes the share of the content
                // length read so far as a percentage. For example, 1024 bytes read out of a length
                // of 2048 publishes 50.
                while ((count = input.read(data)) != -1) {
                    total += count;
// publishing the progress....
                    publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            }
            catch (Exception e) {
                // On failure the partly written file is closed and deleted, so the exists check in
                // popupimage does not treat it as a finished download. output is non-null only
                // once the file has been opened, so a failure before that point leaves nothing to
                // delete.
                if (output != null) {
                    closeQuietly(output);
                    new File(file_path + "/" + newsid+".jpg").delete();
                }
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            finally {
                // Runs after both the success path and the failure path. closeQuietly skips null
                // streams and swallows errors, so closing streams that were already closed above
                // raises nothing.
                closeQuietly(output);
                closeQuietly(input);
            }
            // Always null; onPostExecute does not read the result.
            return null;
        }

        /**
         * Runs on the main thread with the latest percentage published by doInBackground.
         */
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
// setting progress percentage
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses the dialog whether the download worked or not, because doInBackground
            // catches its own exceptions and always returns.
            mProgressDialog.dismiss();
        }

        private void closeQuietly(Closeable c) {
            if (c == null) return;
            try { c.close(); } catch (Exception ignored) { }
        }
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * it returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Back returns to the news list and finishes this screen, instead of only closing it.
     */
    public void onBackPressed() {
        Intent backbtn = new Intent(NewsDescription.this, NewsModule.class);
        startActivity(backbtn);
        finish();
    }
}

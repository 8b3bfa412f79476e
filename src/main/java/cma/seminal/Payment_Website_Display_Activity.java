/*
 * Shows a web page full screen in a WebView, taking its title and URL from the intent extras
 * "Title" and "URL"; an empty title leaves the layout's text as it is. The back button opens
 * MPaymentHomeScreen and the menu button opens NewHome. A nested WebViewClient keeps every link
 * inside the WebView, and the anonymous subclass installed on it shows a non-cancelable progress
 * dialog for each page load. loadingDialog mirrors the current dialog so onDestroy can dismiss it
 * if the activity closes mid-load.
 */
package cma.seminal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class Payment_Website_Display_Activity extends Activity {
    String Title,URL;
    TextView txtTitle;
    Button BtnBack,BtnMenu;
    WebView myWebView;
    /**
     * The latest dialog from onPageStarted. onDestroy dismisses it so no dialog window stays open
     * after the activity is gone.
     */
    ProgressDialog loadingDialog;

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.payment_website_display_activity);
        try {

            // Both extras are required. If either is missing, the rest of setup is skipped by the
            // catch below, which logs the error, and no page loads.
            Title = getIntent().getStringExtra("Title").toString();
            URL = getIntent().getStringExtra("URL").toString();

            txtTitle = (TextView) findViewById(R.id.textView1);
            if (!Title.equalsIgnoreCase("")) {
                txtTitle.setText(Title);
            }
            BtnBack = (Button) findViewById(R.id.ImgBtnBackGI);
            BtnMenu = (Button) findViewById(R.id.ImgBtnHomeGI);
            BtnBack.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    Intent in1 = new Intent(Payment_Website_Display_Activity.this,
                            MPaymentHomeScreen.class);
                    startActivity(in1);
                }

            });
            BtnMenu.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    Intent in1 = new Intent(Payment_Website_Display_Activity.this,
                            NewHome.class);
                    startActivity(in1);
                }

            });
            myWebView = (WebView) findViewById(R.id.webView1);
            myWebView.getSettings().setJavaScriptEnabled(true);
            // WebViewClient here resolves to the nested class below, so this subclass inherits its
            // in-view link handling.
            myWebView.setWebViewClient(new WebViewClient(){
                ProgressDialog progressDialog;
                public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                    // A redirect can start a new page before the previous one finishes; the old
                    // dialog is dismissed first so only one dialog shows at a time.
                    if(progressDialog!=null)
                    {
                        progressDialog.dismiss();
                        progressDialog=null;
                    }
                    progressDialog = ProgressDialog.show(Payment_Website_Display_Activity.this, "Loading...", "Please wait...");
                    loadingDialog = progressDialog;
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    super.onPageStarted(view, url, favicon);
                }
                public void onPageFinished(WebView view, String url) {
                    progressDialog.dismiss();
                    super.onPageFinished(view, url);
                }
            });
            myWebView.loadUrl(URL);
        }catch(Exception e){
            Log.e("Payment_Website_Display_Activity", "Failed to set up payment website screen", e);
        }

    }
    /**
     * Shadows android.webkit.WebViewClient within this class. shouldOverrideUrlLoading loads each
     * URL in the same view and returns true, so links never open outside the app.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

}

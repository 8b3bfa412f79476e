/*
 * Offers four fixed documents for download and opens the downloaded file in another app. Each
 * button stores its address and a base file name ending in a dot in url and FileName, then calls
 * AskToDownload to ask for confirmation. On OK, the extension taken from the address is appended
 * to the name, and DownloadFileAsync saves the file while updating the managed progress dialog
 * DIALOG_DOWNLOAD_PROGRESS. When the download returns no error, OpenPDF opens the file with a MIME
 * type derived from its extension, or shows an alert if no app can handle it.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class SmartCityInformation extends Activity {
	
	Button Btn1,Btn2,Btn3,Btn4,BtnBack,BtnMenu;
	
	private final Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_smart_city_information);
		
		Btn1 = (Button) findViewById(R.id.button1);
		Btn2 = (Button) findViewById(R.id.button2);
		Btn3 = (Button) findViewById(R.id.button3);
		Btn4 = (Button) findViewById(R.id.button4);
		
		// Cleared here; each button sets both fields before it calls AskToDownload.
		url = "";
		
		FileName = "";
		
		Btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				url = "http://docs-portal.example/sites/docs-portal.example/files/pdfs/SmartCityGuidelines.pdf";
				
				// The trailing dot is kept because AskToDownload appends only the bare extension,
				// so an address ending in .pdf gives SmartCityGuidelines.pdf.
				FileName = "SmartCityGuidelines.";
				
				AskToDownload(url,FileName);
				
			}
		});
		
		Btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				url = 
						"http://docs-portal.example/sites/docs-portal.example" +
								"/files/images/Smart%20City%20Plan%20%26%20Proposal%20.pdf";
				
				FileName = "SmartCityChallenge.";
				
				AskToDownload(url,FileName);
				
			}
		});
		
		Btn3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
                url = 
						"http://docs-portal.example/sites/docs-portal.example" +
								"/files/images/1_0.jpg";
				
				FileName = "SmartCityChallenge.";
				
				AskToDownload(url,FileName);
				
			}
		});
		
		Btn4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
                url = 
						"http://docs-portal.example/sites/docs-portal.example" +
								"/files/images/The%208%20Principles%20to%20make%20an%20Smart%20City.pdf";
				
				FileName = "SmartCityChallenge.";
				
				AskToDownload(url,FileName);
				
			}
		});
		
		BtnBack	= (Button) findViewById(R.id.ImgBtnBackSCI);
		BtnMenu = (Button) findViewById(R.id.ImgBtnHomeSCI);
		
		BtnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(SmartCityInformation.this, GeneralInformationHome.class);
                startActivity(myIntent);
			}
		});
		
		BtnMenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  Intent myIntent = new Intent(SmartCityInformation.this, NewHome.class);
	                startActivity(myIntent);
			}
		});

		
	}																						

	/**
	 * Shows a confirm dialog. OK starts a new DownloadFileAsync with the address and the name plus
	 * its extension; No just closes the dialog.
	 */
	protected void AskToDownload(final String url,final String filename) 
	{
       
		AlertDialog.Builder alertDialogBuilder = 
				  new AlertDialog.Builder(context);
				 alertDialogBuilder.setTitle("Download");
				
				// set dialog message
				alertDialogBuilder
						.setMessage("Do yo want to download..?")
						
						.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									
										String extension = MimeTypeMap.getFileExtensionFromUrl(url); 
										  new DownloadFileAsync().execute(url, filename+extension);
								    }
						        
								  })
						  .setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										
										dialog.cancel();
									}
								});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
		
	}

	/**
	 * Id passed to showDialog and dismissDialog and matched in onCreateDialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0; 
	
	/**
	 * Assigned in onCreateDialog and read by onProgressUpdate.
	 */
	private ProgressDialog mProgressDialog;
	
	String FileName;
	
	String url;
	
	/**
	 * Downloads aurl[0] to a file named aurl[1] under /sdcard, then opens it. doInBackground
	 * returns null on success or the exception text on failure, and onPostExecute opens the file
	 * only when it gets null.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
	    	
	    	/**
	    	 * Hides the activity's FileName. It is set in doInBackground and read again in
	    	 * onPostExecute to find the saved file.
	    	 */
	    	String FileName;
	    	
	    	@Override
	    	protected void onPreExecute() {
	    	    super.onPreExecute();
	    	    // The first showDialog call makes the framework run onCreateDialog, which assigns
	    	    // mProgressDialog before any progress arrives.
	    	    showDialog(DIALOG_DOWNLOAD_PROGRESS);
	    	}
	    	
	    	@Override
	    	protected String doInBackground(String... aurl) {
	    	    int count;
	    	    InputStream input = null;
	    	    OutputStream output = null;
	    	   	
	    	    try {

	    	    	URL url = new URL(aurl[0]);
	    	    	FileName = new String(aurl[1]);
	    	            URLConnection conexion = url.openConnection();
	    	            conexion.connect();
	    	            
	    	            int lenghtOfFile = conexion.getContentLength();
	    	            
	    	            Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

	    	            input = new BufferedInputStream(url.openStream());
	    	            
	    	            // SD Card
	    	            output =  new FileOutputStream("/sdcard/"+FileName);
	    	            
	    	            byte data[] = new byte[1024];

	    	            long total = 0;

	    	            // Copies in 1 KB chunks and publishes the running percentage after each
	    	            // one: after 2048 of 8192 bytes it publishes 2048*100/8192 = 25. total is
	    	            // a long, so total*100 cannot overflow an int for large files.
	    	            while ((count = input.read(data)) != -1) {
	    	            total += count;
	    	            publishProgress(""+(int)((total*100)/lenghtOfFile));
	    	            output.write(data, 0, count);
	    	            }

	    	            output.flush();
	    	            output.close();
	    	            input.close();
	    	    	} 
	    	    catch (Exception e) {
	    	    	Log.e("ANDRO_ASYNC", "Download failed", e);
	    	    	return e.toString();
	    	    }
	    	    finally {
	    	    	// Closes whatever was opened if the copy stopped early; errors from closing
	    	    	// are ignored.
	    	    	try { if (output != null) output.close(); } catch (Exception e) {}
	    	    	try { if (input != null) input.close(); } catch (Exception e) {}
	    	    }
	    	    	return null;
	    	    	

	    	}
			    	
			    	protected void onProgressUpdate(String... progress) 
			    	{
			    	 Log.d("ANDRO_ASYNC",progress[0]);
			    	 // Progress arrives as text and is parsed back into an int for the bar.
			    	 mProgressDialog.setProgress(Integer.parseInt(progress[0]));
			    	}
			    	
			    	@Override
			    	protected void onPostExecute(String unused) {

			    	    dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			    	    // A non-null result is the error text, so nothing is opened.
			    	    if (unused != null) return;
			    	    
			            File extStore = Environment.getExternalStorageDirectory();
			            
			    	    File file = new File(extStore, FileName);

			    	    Uri uri = Uri.fromFile(file);
			    	    
			    	    OpenPDF(uri);
			    	
			    	}
			    	
			    }

/**
 * The framework calls this for showDialog and keeps the returned dialog, reusing it when the same
 * id is shown again; any other id yields null.
 */
protected Dialog onCreateDialog(int id) {
    
    switch (id) {
    case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
    	mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Downloading file..");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        return mProgressDialog;
    default:
        return null;
    }
}
		
		     
		          /**
		           * Opens the file with ACTION_VIEW and the MIME type of its extension. If no
		           * installed app can handle it, an alert is shown whose OK starts this screen
		           * again.
		           */
		          void OpenPDF(Uri uri) {
		        	    try {
		        	    	Intent intent = new Intent(Intent.ACTION_VIEW);
	        	    	
	        	      String mimeType = 
	        	                getMimeType(uri.toString());
	        	            intent.setDataAndType(uri, mimeType);
	        	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        	    	
		        	        startActivity(intent);
		        	    } 
		        	    catch (ActivityNotFoundException e) {
		        	        
		        	    	AlertDialog.Builder alertDialogBuilder = 
		            			  new AlertDialog.Builder(context);
		            			 alertDialogBuilder.setMessage("PDF Reader" +
		            			 		" application is not installed in your device")
		            			.setCancelable(false)
		            			.setPositiveButton("OK.",
		            					new DialogInterface.OnClickListener() {
		            				public void onClick(DialogInterface dialog,int id) {
		            					dialog.cancel();
		            					Intent i = new Intent(context,SmartCityInformation.class);
										context.startActivity(i);
		            				}
		            			});
	            			AlertDialog alertDialog = alertDialogBuilder.create();
	            			alertDialog.show();
	   		    }
		        	}
		          
		          /**
		           * Looks up the MIME type registered for the extension of url; it stays null when
		           * there is no extension or no mapping for it.
		           */
		          public static String getMimeType(String url) {
		        	    String type = null;
		        	    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		        	        if (extension != null) {
		        	        MimeTypeMap mime = MimeTypeMap.getSingleton();
		        	        type = mime.getMimeTypeFromExtension(extension);
		        	    }
		        	    return type;
		        	}
		          
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.smart_city_information, menu);
		return true;
	}

}

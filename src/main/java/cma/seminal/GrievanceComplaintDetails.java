package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class GrievanceComplaintDetails extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
	static final int CAMERA_RESULT = 0;
	protected static final String LOG_TAG = null;
	ImageView Photo;
	String MobileNo = "";
	TextView CIDTV, CategoryTV, CompTypeTV, CDateTV, CStatusTV, WardTV,
			AddressTV, DescTV, MobileTV, ComplainerTV, ConsNoTV,
			TapNoTV, ImageURLTV, StaffName, StaffMobileNo,
			GrievanceLastUpdatedRemark;
	Button BtnBack, BtnMenu, BtnCall;
	String RegistrationID = null, tapno = "", image_url = "",AURL = null;
	String StaffID;
	public Context context = this;
	SoapObject result = new SoapObject();
	SoapObject result2 = new SoapObject();
	SoapObject result3 = new SoapObject();
	PopUpClass PUC = new PopUpClass(this);
	KIOSK WS = new KIOSK();
	String strBase64 = "";
	int flag = 0;
	String complaintid;
	View PnlStaffDetails;
	ImageLoader imgLoader;
	ImageLoaderStaff imgLoaderForStaff;
	int CameraUploadFlag = 0;
	ImageView StaffUploadedImage;
	private String imagepath = null;
	byte[] FileData = new byte[100];
	String FileName = null, FileExtension = null, Data = null;
	SoapObject namesObject;
	public Bitmap bmp;
	ImageButton btnImage;
	String lat="",lng="";
	
	private ImageButton btnPlay,btnForward, btnBackward;
	
	String outputFile="";

	private SeekBar songProgressBar;
	
	private TextView songCurrentDurationLabel;
	
	private TextView songTotalDurationLabel;
	
	private MediaPlayer mp;
	
	// True while the player holds a position paused by the play button.
	private boolean isPaused = false;
	
	private Handler mHandler = new Handler();;

	private Utilities utils;
	
	private int seekForwardTime = 5000; // 5 seconds by default, can be changed
										// as per user
	// need
	private int seekBackwardTime = 5000; // 5 seconds by default, can be changed
											// as per user need
	private static final int REQUEST_IMAGE = 100;
	
	String MY_URL="";
	int i;
	LinearLayout AudioLayout,timerDisplay;
	private TextView GrvAudioText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full Screen hidden the Top bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_grievance_complaint_details);
		try {
			// Initialization
			PnlStaffDetails = (View) findViewById(R.id.PnlStaffDetails);
			// Without a stored user there is no service address or image base, so onCreate stops
			// after the dialog.
			UserDetailEntity UDEntity = new DatabaseHelper(
					getApplicationContext()).getUSER_DETAIL();
			if (UDEntity != null) {
				RegistrationID = String
						.valueOf(UDEntity.RegistrationID);
				MobileNo = UDEntity.MOBILENO;
				image_url = UDEntity.IURL;
				AURL = UDEntity.AURL;
			}else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				String Message = "Problem in Loading your Information, Please try Later...!";
				builder.setMessage(Message)
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										dialog.cancel();
										// All local data is removed before returning to login, so
										// the next login starts from an empty database.
										new DatabaseHelper(getApplicationContext()).deleteAllData();
										Intent in = new Intent(
												context,
												LogIn.class);
										context.startActivity(in);
									}
								});

				AlertDialog alert = builder.create();
				alert.show();
				return;
			}
			KIOSK.SetURL(AURL);
			
			// The id arrives as a string extra; null or "0" means there is no complaint to load.
			complaintid = getIntent().getStringExtra("ComplaintId");

			// Method call to Initialize different controls and objects
			Initialization();
			
			 btnPlay = (ImageButton) findViewById(R.id.btnPlay);
			 btnForward = (ImageButton) findViewById(R.id.btnForward);
			 btnBackward = (ImageButton) findViewById(R.id.btnBackward);
			 songProgressBar = (SeekBar) findViewById(R.id.songProgressBar);
			 songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
			songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);
			
			AudioLayout = (LinearLayout) findViewById(R.id.player_footer_bg);
			timerDisplay = (LinearLayout) findViewById(R.id.timerDisplay);
			GrvAudioText= (TextView) findViewById(R.id.textView33);
			// Mediaplayer
			mp = new MediaPlayer();
			utils = new Utilities();

			// Listeners
			songProgressBar.setOnSeekBarChangeListener(this); // Important
			mp.setOnCompletionListener(this); // Important
			
			// Retrieve Uploaded Image of the Complaint
			Photo = (ImageView) findViewById(R.id.imageView1);
			// Memory Manage Class object
			imgLoader = new ImageLoader(getApplicationContext());
			imgLoader.DisplayImage(image_url, Photo);
			
			// Memory Manage Class object
						imgLoaderForStaff = new ImageLoaderStaff(getApplicationContext());
			// Retrieve Uploaded Image of the Staff
						imgLoaderForStaff.DisplayImage(image_url, StaffUploadedImage);
			// The detail load and the audio download both run only from this task. A null or "0"
			// id therefore leaves every field at "-".
			if (complaintid!=null && !complaintid.toString().equals("0")) {
    			
				// No audio folder gives no file, and the check below then starts no task.
				File audioFile = getOutputMediaFile(1);
				outputFile = audioFile != null ? audioFile.toString() : "";
				MY_URL ="";
				// Audio URL is built from the scheme, host and first path segment of the service URL
				String xx[] = AURL.split("/");					
				MY_URL =xx[0]+"/"+xx[1]+"/"+xx[2]+"/"+xx[3]+"/"+"ProjectImages/GrievanceAudios/"+complaintid+"/"+"audio.mp3";
				
				if (!outputFile.equalsIgnoreCase("")){
					new DownloadFileFromURL().execute(MY_URL,outputFile);
			}
						
			}
			
			btnPlay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mp.isPlaying()) {
						if(mp!=null){
							mp.pause();
							isPaused = true;
							// Changing button image to play button
							btnPlay.setImageResource(R.drawable.btn_play);
						}
					}else{
						// Resume song; a pause from this button goes on from where it stopped,
						// otherwise the file is loaded again.
						if(mp!=null){
							if (!isPaused) {
								playSong(outputFile);
							}
							isPaused = false;
							mp.start();
							// Changing button image to pause button
							btnPlay.setImageResource(R.drawable.btn_pause);
						}
					}
				}
			});


	/**
	 * Forward button click event Forwards song specified seconds
	 * */
	btnForward.setOnClickListener(new View.OnClickListener() {
		// Seeking forward is clamped to the end. At 58000 ms of a 60000 ms clip, 63000 exceeds the
		// length, so it seeks to 60000.
		@Override
		public void onClick(View arg0) {
			// get current song position
			int currentPosition = mp.getCurrentPosition();
			// check if seekForward time is lesser than song duration
			if (currentPosition + seekForwardTime <= mp.getDuration()) {
				// forward song
				mp.seekTo(currentPosition + seekForwardTime);
			} else {
				// forward to end position
				mp.seekTo(mp.getDuration());
			}
		}
	});
	
	 btnBackward.setOnClickListener(new View.OnClickListener() {

			// Seeking back is clamped to the start. At 3000 ms, 3000 - 5000 is negative, so it
			// seeks to 0.
			@Override
			public void onClick(View v) {
				// get current song position
					int currentPosition = mp.getCurrentPosition();
					// check if seekBackward time is greater than 0 sec
					if (currentPosition - seekBackwardTime >= 0) {
						// rewind song
						mp.seekTo(currentPosition - seekBackwardTime);
					} else {
						// backward to starting position
						mp.seekTo(0);
					}
			}
		});
	
	 BtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stop the player and go Back to Previous Screen
				mHandler.removeCallbacks(mUpdateTimeTask);
				// The update task is removed first so it no longer reads position and duration
				// from the player once it is reset.
				mp.pause();
	        	mp.reset();
	        	isPaused = false;
				Intent i = new Intent(GrievanceComplaintDetails.this,GrievanceHome.class);
				startActivity(i);
				
			}
		});
		// Event Handling of Menu Button
		BtnMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Method to go to Home Screen
				Intent in = new Intent(
						GrievanceComplaintDetails.this,
						NewHome.class);
				startActivity(in);

			}
		});
		BtnCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i;
				// ACTION_CALL dials straight away without a confirmation screen and needs the
				// CALL_PHONE permission.
				i = new Intent(Intent.ACTION_CALL);
				i.setData(Uri.parse("tel:"
						+ StaffMobileNo.getText().toString().trim()));
				startActivity(i);
			}
		});
		StaffMobileNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i;
				i = new Intent(Intent.ACTION_CALL);
				i.setData(Uri.parse("tel:"
						+ StaffMobileNo.getText().toString().trim()));
				startActivity(i);
			}
		});

    } catch (Exception e) {

		Toast.makeText(getApplicationContext(), "1"+e,
        Toast.LENGTH_LONG).show();
       }
	}
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Only a result code of 100 reloads the audio; any other result is ignored.
		 if (resultCode == 100) {
	                    try {
	                    	playSong(outputFile);
	                    	} catch (Exception e) {
	    						AlertDialog.Builder builder = new AlertDialog.Builder(
	    								context);
	    						String Message = "Please Try Again.";
	    						builder.setMessage(Message)
	    								.setCancelable(false)
	    								.setPositiveButton("Ok",
	    										new DialogInterface.OnClickListener() {
	    											public void onClick(
	    													DialogInterface dialog,
	    													int id) {
	    												dialog.cancel();
	    												Intent in = new Intent(
	    														context,
	    														NewHome.class);
	    												context.startActivity(in);
	    												finish();
	    											}
	    										});

	    						AlertDialog alert = builder.create();
	    						alert.show();
	    					}
		 }
	                }
	  public static boolean FileExists(String urlString){
	        try {
	            // setFollowRedirects is static and changes the default for every HttpURLConnection
	            // created afterwards in the process. With it off, a redirect answers with a 3xx
	            // code and counts as not found.
	            HttpURLConnection.setFollowRedirects(false);
	            // The permit-all policy applies to the calling thread, so the HEAD request does
	            // not trip StrictMode's network-on-main-thread check whichever thread calls this.
	            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	            StrictMode.setThreadPolicy(policy);
	            HttpURLConnection connection = (HttpURLConnection)
	                    new URL(urlString).openConnection();
	            connection.setRequestMethod("HEAD");
	            // Only a 200 reply counts; any other code or any exception gives false.
	            return(connection.getResponseCode() == HttpURLConnection.HTTP_OK);
	        }
	        catch (Exception e) {
	        	e.printStackTrace();
	            return false;
	        }
	    }
	  
	  
	  /**
	   * Audio is kept in the public Music/GriAudios folder as <complaintid>.mp3, one file per
	   * complaint. Returns null when the folder cannot be created.
	   */
	  private File getOutputMediaFile(int i2) {
			
			
			File mediaStorageDir = new File(
		            Environment.getExternalStoragePublicDirectory(
		            		Environment.DIRECTORY_MUSIC), "GriAudios");

		    //Create the storage directory if it does not exist
		    if (! mediaStorageDir.exists()){
		        if (! mediaStorageDir.mkdirs()){
		            Toast.makeText(this, "Failed to create directory GriAudios", Toast.LENGTH_LONG).show();
		            Log.d("GriAudios", "Failed to create directory GriAudios.");
		            return null;
		        }
		    }
		    // Create a media file name
		    File mediaFile = new File(mediaStorageDir.getPath() + File.separator +
				    complaintid+".mp3");	
		    return mediaFile;

	}
	  
	  /**
	   * True only when an active network exists and reports itself connected.
	   */
	  public boolean isOnline() {
	        boolean connection = false;
	        ConnectivityManager cm = (ConnectivityManager) 
	 getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	        if (networkInfo != null && networkInfo.isConnected()) {
	            return true;
	        } else
	            return connection;
	    }

	
	/**
	 * Every detail field starts as "-", and the staff-panel checks later compare against this
	 * placeholder. If a lookup throws, a popup is shown and the remaining views stay unassigned.
	 */
	private void Initialization() {
		try {
			// Defining the Objects for different, Activity Controls
			CIDTV = (TextView) findViewById(R.id.textView21);
			CategoryTV = (TextView) findViewById(R.id.textView12);
			CompTypeTV = (TextView) findViewById(R.id.textView13);
			CDateTV = (TextView) findViewById(R.id.textView22);
			CStatusTV = (TextView) findViewById(R.id.textView24);
			WardTV = (TextView) findViewById(R.id.TVWardsNo);
			AddressTV = (TextView) findViewById(R.id.textView6);
			DescTV = (TextView) findViewById(R.id.textView8);
			StaffName = (TextView) findViewById(R.id.textView11);
			StaffMobileNo = (TextView) findViewById(R.id.textView26);
			// The underline marks the number as tappable; a tap dials it the same way BtnCall
			// does.
			StaffMobileNo.setPaintFlags(StaffMobileNo.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			GrievanceLastUpdatedRemark = (TextView) findViewById(R.id.textView32);
			// Set the Values
			CIDTV.setText("-");
			CategoryTV.setText("-");
			CompTypeTV.setText("-");
			CDateTV.setText("-");
			CStatusTV.setText("-");
			WardTV.setText("-");
			AddressTV.setText("-");
			DescTV.setText("-");
			GrievanceLastUpdatedRemark.setText("-");
			StaffName = (TextView) findViewById(R.id.textView11);
			StaffMobileNo = (TextView) findViewById(R.id.textView26);
			StaffUploadedImage = (ImageView) findViewById(R.id.ImgStaffUploadedImage);
			// Set the Values
			StaffName.setText("-");
			StaffMobileNo.setText("-");
			
			// for Back
			BtnBack = (Button) findViewById(R.id.ImgBtnBackGrievanceDetails);
			// for Menu
			BtnMenu = (Button) findViewById(R.id.ImgBtnHomeGrievanceDetails);
			// for Calling to Staff
			BtnCall = (Button) findViewById(R.id.BtnCallToStaff);
		} catch (Exception ex) {
			// Give PopUp of Error Message
			// Method from PopUpClass
			PUC.PleaseTryAgain();
		}
	}

	// method to get absolute path of file
	public String getPath(Uri uri) {
		Cursor cursor = null;
		int column_index = 0;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = managedQuery(uri, proj, null, null, null);
			column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (Exception e) {
			// Give PopUp of Error Message
			// Method from PopUpClass
			PUC.PleaseTryAgain();
		}
		return cursor.getString(column_index);
	}

	/**
	 * Turns a yyyy-MM-dd'T'HH:mm:ss timestamp into day/short month/year with a 12-hour clock, so
	 * hour 14 becomes 02 PM. The month name follows the default locale. On a parse failure a popup
	 * is shown and null is returned.
	 */
	public String ChangeFormat(String Date) {
		SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

		try {
			Date date1 = fmt1.parse(Date);
			SimpleDateFormat fmtOut = new SimpleDateFormat("dd/MMM/yyyy hh:mm a");
			String first = fmtOut.format(date1).toString();
		return first;
	} catch (Exception e) {
			// Give PopUp of Error Message
			// Method from PopUpClass
			PUC.PleaseTryAgain();
		}
		return null;
	}
	
	/**
	 * Background Async Task to load the complaint details and download its audio file
	 * */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {
		private final ProgressDialog Pdialog = new ProgressDialog(
				context);
		boolean FLAG = false,AudioExists=false;
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Downloading......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}
		/**
		 * This field shadows the activity's namesObject. It stays null on the local-database path,
		 * so onPostExecute overwrites the text views only when the details came from the web
		 * service.
		 */
		SoapObject namesObject = null;
		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			try {
				int count;
				DatabaseHelper DB=new DatabaseHelper(getApplicationContext());
				// Only the exact string "TRUE" selects the local GRIEVANCE_DETAILS table; any
				// other value queries the web services instead.
				String TablenameSTatus = DB.getTABLE_Status_Status_ByTablename("GRIEVANCE_DETAILS");
				if (TablenameSTatus.equals("TRUE")) {
					if (complaintid!=null && !complaintid.toString().equals("0")) {
						// This runs in doInBackground, and views may be touched only on the UI
						// thread, so the local details are read and shown there.
						runOnUiThread(new Runnable() {
							public void run() {
						
						// Getting Array Of Complain Details from Complain ID 
				  		 GrievanceDetails GDEntity=DB.getAllGRIEVANCE_DETAILS_ByIDOffline(complaintid);
				  		 
				  		 CIDTV.setText(String.valueOf(GDEntity.sqlitegrievanceid));
				  		 String CategoryName=DB.GetGrievanceCtgNameById(GDEntity.Category);
				  			CategoryTV.setText(String.valueOf(CategoryName));
				  		String TypeName=DB.GetGrievanceTypeNameById(GDEntity.Category_Type); 
				  		 
				  		 //Setting Type name as per the Id of Type
				  		 CompTypeTV.setText(String.valueOf(TypeName));
				  		
				  		 CDateTV.setText(ChangeFormat(GDEntity.Gri_Date));
				  		 
				  		 //Setting Status name  as per the Status Of the Complaint That is identified by StatusID by Comparision Starts 
				  		 if(GDEntity.Gri_Status.equals("0")){
			        		 //Assigning Status_Name as Not Yet Open if Status Id is 0 in Complain Data Array
				  			GDEntity.Gri_Status_Name  = "Not Yet Open";
			        	 }else if(GDEntity.Gri_Status.equals("1")){
			        		// //Assigning Status_Name as Open if Status Id is 1 in Complain Data Array
			        		GDEntity.Gri_Status_Name = "Open";
			        	 }else if(GDEntity.Gri_Status.equals("2")){
			        		 //Assigning Status_Name as In-Process if Status Id is 2 in Complain Data Array
			        		GDEntity.Gri_Status_Name = "In-Process";
			        	 }else if(GDEntity.Gri_Status.equals("3")){
			        		 ////Assigning Status_Name as Closed if Status Id is 3 in Complain Data Array
			        		GDEntity.Gri_Status_Name = "Closed";
			        	 }
				  		
				  			 //Setting Status Name
				   			CStatusTV.setText(GDEntity.Gri_Status_Name);
				  		
				  		//Setting Ward name  as per the Ward Of the Complaint That is identified by WardID
				  		 String WardName=DB.GetWardNameById(GDEntity.WardID); 
				  		
			        	 //Assigning Ward Name to the TextView 
			        	 WardTV.setText(WardName);
				  		 
				  		 
				  		 AddressTV.setText(GDEntity.ComplaintAddress);
				  		//SETTING Description
				   		 DescTV.setText(GDEntity.Description);
				   		//SETTING Image
				   		 if (GDEntity.img!=null && !GDEntity.img.equals("")) {
							byte[] imageByteArray = Base64.decode(GDEntity.img, Base64.DEFAULT);

							Bitmap bitmap = BitmapFactory.decodeByteArray(
									imageByteArray, 0, imageByteArray.length);

							Photo.setImageBitmap(bitmap);

						} else {
							Photo.setImageResource(R.drawable.noimage2);
						}
				   		 StaffName.setText(GDEntity.Staff_Name);

				   		 //Changing the Visibility of the Complete Panel if needed
				   		if(GDEntity.Staff_Name.toString().equalsIgnoreCase("-")){
				       		// A staff name equal to the "-" placeholder hides the whole staff
				       		// panel.
				       		PnlStaffDetails.setVisibility(View.GONE);
				       	 }else{
				       		PnlStaffDetails.setVisibility(View.VISIBLE);
				       	 }
				   		 
				   		 // anyType{} is ksoap2's text for an empty element; here it hides the call
				   		 // button and shows "-" as the number.
				   		 if(GDEntity.Staff_Name.toString().equalsIgnoreCase("anyType{}")){
				       		BtnCall.setVisibility(View.GONE);
				       		StaffMobileNo.setText("-");
				       	 }else{
				       		// The stored number is shown with the +91 country code in front.
				       		StaffMobileNo.setText("+91"+GDEntity.Staff_MobileNo);
				       	 }
				   		 
				   			    //Retriving the Last Updated Image by Staff Starts  
					            //------------------------------------------
				   		 
				   		if(!GDEntity.Gri_Status.toString().equals("0") && !GDEntity.Gri_Status_Name.toString().equals("Not Yet Open")){
				        			//If Ststus Id Not Equals zero then Retriving the Last Updated Image by Staff
					        	 // Converting Satff Uploaded Image into BitMap
								    byte[] imageByteArray2 = Base64.decode(GDEntity.Staff_Image, Base64.DEFAULT);
								    
								    // Reached only when the status code is not "0" and the status
								    // name is not "Not Yet Open"; otherwise the placeholder image
								    // and "-" are shown.
								    Bitmap bitmap2 = BitmapFactory.decodeByteArray(imageByteArray2, 0, imageByteArray2.length);
					                StaffUploadedImage.setImageBitmap(bitmap2);
					                GrievanceLastUpdatedRemark.setText(GDEntity.Staff_Remark);
					        	
				        		}else  {
				        			// else Showing the Grievance Result_0 'means Not Yet Open STATUS' Image
				        			StaffUploadedImage.setImageResource(R.drawable.noimage2);
				        			GrievanceLastUpdatedRemark.setText("-");
				        		} 
				   			
				   			//Retriving the Last Updated Image by Staff Ends 
							}
						});

		        }
				}else {

					// Each row holds a parameter name and its value. The names are sent exactly as
					// written, so their spelling must stay as it is.
					String proparamsforgetnamewise[][] = new String[3][2];
					proparamsforgetnamewise[0][0] = "ComaplaintID";
					proparamsforgetnamewise[0][1] = complaintid;
					proparamsforgetnamewise[1][0] = "TapNo";
					proparamsforgetnamewise[1][1] = "";
					proparamsforgetnamewise[2][0] = "Name";
					proparamsforgetnamewise[2][1] = "";
					result = WS.ExecuteWebServiceForCity(
							WS.METHOD_GetComplaintDetailforCitizen,
							WS.SOAP_ACTION_GetComplaintDetailforCitizen,
							proparamsforgetnamewise);
					// ksoap2 prints an empty SOAP element as anyType{}, so this text means the
					// service returned no value.
					if (result != null
							&& !result.toString().equalsIgnoreCase("anyType{}")) {
						namesObject = (SoapObject) result
								.getProperty("NewComplaintEntity");
						if (!namesObject.getProperty("GetRecentlyaddedimagefilename")
								.toString().equalsIgnoreCase("anyType{}")) {
							// complaint Image
							final String ComplaintImageURL = image_url+complaintid+"/"
									+ namesObject.getProperty("GetRecentlyaddedimagefilename");
							// Complaint images are fetched from image_url followed by the
							// complaint id and the file name the service returns. Views may be
							// touched only on the UI thread, so each update here is posted there.
							runOnUiThread(new Runnable() {
								public void run() {
									imgLoader.DisplayImage(ComplaintImageURL, Photo);
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								public void run() {
									Photo.setImageResource(R.drawable.noimage2);
								}
							});
						}
					}
						
						String proparamsForLastupdateStaffition[][] = new String[1][2];
						proparamsForLastupdateStaffition[0][0] = "GrievanceId";
						proparamsForLastupdateStaffition[0][1] = complaintid;
						final SoapObject ResultForLastupdateStaffition = WS
								.ExecuteWebServiceForCity(
										WS.METHOD_GetLastupdatestatusimage,
										WS.SOAP_ACTION_GetLastupdatestatusimage,
										proparamsForLastupdateStaffition);
						if (ResultForLastupdateStaffition != null) {
							if (!ResultForLastupdateStaffition
									.getPropertyAsString("Status").toString()
									.equals("0")) {
								// A status code of "0" leaves the staff image as it was. Only a
								// status name other than "Not Yet Open" loads the staff image and
								// remark; otherwise the placeholder is shown.
								if (!ResultForLastupdateStaffition
										.getPropertyAsString("StatusName")
										.toString().equals("Not Yet Open")) {
									final String StaffLatestUpdateImageURL = image_url+complaintid+"/"
											+ ResultForLastupdateStaffition
													.getProperty("GetRecentlyaddedimagefilename");
									runOnUiThread(new Runnable() {
										public void run() {
											imgLoaderForStaff.DisplayImage(
													StaffLatestUpdateImageURL,
													StaffUploadedImage);
											GrievanceLastUpdatedRemark
													.setText(""
															+ ResultForLastupdateStaffition
																	.getProperty(
																			"StaffRemark")
																	.toString());
										}
									});
								}

								else {
									// else Showing the Grievance Result_0
									// 'means Not Yet Open STATUS' Image
									runOnUiThread(new Runnable() {
										public void run() {
											StaffUploadedImage
													.setImageResource(R.drawable.noimage2);
										}
									});
								}
							}
						} else {
							// else Showing the Grievance Result_0 'means Not
							// Yet Open STATUS' Image
							runOnUiThread(new Runnable() {
								public void run() {
									StaffUploadedImage
											.setImageResource(R.drawable.noimage2);
								}
							});
						

					}
				}
				//for Grievance Audio Downloading
				if (FileExists(f_url[0])) {
					// AudioExists is set once the HEAD check passes, before any bytes are copied.
					// It decides in onPostExecute whether the player is shown.
					AudioExists=true;
					URL url;
				    	url = new URL(f_url[0]);
				        String outputPath = f_url[1];
			    // Open a connection to that URL.
			    URLConnection ucon = url.openConnection();
			    ucon.connect();
	            int lenghtOfFile = ucon.getContentLength();

			    // Define InputStreams to read from the URLConnection.
	            InputStream is = new BufferedInputStream(url.openStream(),
                        8192);
			    
			    // The audio goes to the file from getOutputMediaFile; FileOutputStream truncates
			    // it, replacing any earlier copy for the same complaint.
			    OutputStream output = new FileOutputStream(outputPath);

	            byte data[] = new byte[1024];

	            long total = 0;

	            while ((count = is.read(data)) != -1) {
	                // The percentage is bytes so far * 100 / content length, so 512000 of 1024000
	                // bytes gives 50. total is a long, so the multiplication does not overflow for
	                // large files.
	                total += count;
	                // publishing the progress....
	                publishProgress("" + (int) ((total * 100) / lenghtOfFile));

	                // writing data to file
	                output.write(data, 0, count);
	            }

			    // flushing output
	            output.flush();

			    // closing streams
	            output.close();
	            is.close();
			   }
			    } catch (Exception e) {
			    	// Any failure in the task is only logged; onPostExecute still runs and shows
			    	// whatever was filled in.
			    	Log.e("Error: ", e.getMessage());
			    }

				
				return null;
		}
		@Override
		protected void onPostExecute(String result) {
			if (namesObject != null) {
			//Setting Complaint ID to the TextView
			CIDTV.setText("" + namesObject.getProperty("ComplaintId").toString());
			//Setting Category name to the TextView
			CategoryTV.setText("" + namesObject.getProperty("Category_Name").toString());
			//Setting Category Type name to the TextView
			CompTypeTV.setText("" + namesObject.getProperty("CategoryType_Name").toString());
			//Setting Complaint Date To the TextView
			 CDateTV.setText(""+ChangeFormat(namesObject.getProperty("Complaint_Date").toString()));
			//Setting Complaint Status  To the TextView
			CStatusTV.setText("" + namesObject.getProperty("Status_Name").toString());	
			//Setting Ward name to the TextView
			WardTV.setText("" + namesObject.getProperty("Ward_name").toString());
			//Setting Address To the TextView
			AddressTV.setText("" + namesObject.getProperty("ComplaintAddress").toString());
			//Setting Abstract/Description To the TextView
			DescTV.setText("" + namesObject.getProperty("Complaint_desc").toString());
			 StaffName.setText(namesObject.getProperty("Staff_Name").toString());
			   		 //Changing the Visibility of the Complete Panel if needed
			   		if(StaffName.getText().toString().equalsIgnoreCase("-")){
			       		PnlStaffDetails.setVisibility(View.GONE);
			       	 }else{
			       		PnlStaffDetails.setVisibility(View.VISIBLE);
			       	 }
			   		 
			   		if(namesObject.getProperty("StaffMobileNo").toString().equalsIgnoreCase("anyType{}")){
			       		BtnCall.setVisibility(View.GONE);
			       		//Setting the Phone Number
			       		StaffMobileNo.setText("-");
			       	 }else{
			       		StaffMobileNo.setText("+91"+namesObject.getProperty("StaffMobileNo").toString());
			       	 }
			}
				   			      
			// The player controls are shown only when the server had an audio file for this
			// complaint.
			if (AudioExists) {
				AudioLayout.setVisibility(View.VISIBLE);
				songProgressBar.setVisibility(View.VISIBLE);
				timerDisplay.setVisibility(View.VISIBLE);
				GrvAudioText.setVisibility(View.VISIBLE);
			}else {
				AudioLayout.setVisibility(View.GONE);
				songProgressBar.setVisibility(View.GONE);
				timerDisplay.setVisibility(View.GONE);
				GrvAudioText.setVisibility(View.GONE);
			}
			      if (Pdialog.isShowing()) {
						Pdialog.dismiss();
					}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.grievance_complaint_details, menu);
		return true;
	}
	
	// Audio Player Methods Implemenatation At Down line
	
	/**
	 * Plays the audio file at the given path
	 * */
	public void playSong(String audiosrc){
			try {
				// reset returns the player to the idle state, the only state in which
				// setDataSource is accepted, so the same player can be loaded again after playing,
				// pausing or completing.
				mp.reset();
				mp.setDataSource(audiosrc);
				// prepare is synchronous and reads the local file before start is called.
				mp.prepare();
				 
				//Start Playing Audio
				mp.start();
				
				// Changing Button Image to pause image
				btnPlay.setImageResource(R.drawable.btn_pause);
				
				// set Progress bar values
				songProgressBar.setProgress(0);
				// A maximum of 100 matches the percentage computed in mUpdateTimeTask.
				songProgressBar.setMax(100);

				// Updating progress bar
				updateProgressBar();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
	}

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
		// The first tick runs 100 ms after the call; the task then schedules itself.
		mHandler.postDelayed(mUpdateTimeTask, 100);	
	}

	/**
	 * Updates the timer labels and the seek bar every 100 milliseconds
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
		// The task re-posts itself every 100 ms and runs until removeCallbacks is called; the back
		// paths, onStartTrackingTouch and onDestroy remove it.
		public void run() {
			long totalDuration = mp.getDuration();
			long currentDuration = mp.getCurrentPosition();

			// Displaying Total Duration time
			songTotalDurationLabel.setText(""
					+ utils.milliSecondsToTimer(totalDuration));
			// Displaying time completed playing
			songCurrentDurationLabel.setText(""
					+ utils.milliSecondsToTimer(currentDuration));

			// Updating progress bar
			int progress = (int) (utils.getProgressPercentage(currentDuration,
					totalDuration));
			songProgressBar.setProgress(progress);

			// Running this thread after 100 milliseconds
			mHandler.postDelayed(this, 100);
		}
	};

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {
		
	}

	/**
	 * When user starts moving the progress handler
	 * */
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * When user stops moving the progress hanlder
	 * */
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The task is removed before being posted again so a single update loop runs.
		// updateProgressBar adds a new post each time, so without this two loops would be left
		// running.
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = mp.getDuration();
		int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

		// forward or backward to certain seconds
		mp.seekTo(currentPosition);

		// update timer progress again
		updateProgressBar();
	}

	/**
	 * On audio playing completed pause the player and show the play button
	 * */
	@Override
	public void onCompletion(MediaPlayer arg0) {
		
		// Pausing at the end keeps the player loaded; a later tap on play reloads the file through
		// playSong.
		if(mp!=null){
			mp.pause();
			// Changing button image to play button
			btnPlay.setImageResource(R.drawable.btn_play);
		}
		
	}
	


	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// release frees the player's native resources; mp must not be used after this, so the
		// progress updates that read it stop first.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mp.release();
		
	}
	
	//back pressed
		@Override
		public void onBackPressed() {
			// super.onBackPressed is not called, so this activity is not finished; GrievanceHome
			// is opened on top of it instead.
			mHandler.removeCallbacks(mUpdateTimeTask);
			mp.pause();
        	mp.reset();
        	isPaused = false;
			Intent in;
			in = new Intent(context,GrievanceHome.class);
			startActivity(in);
		}
	
}

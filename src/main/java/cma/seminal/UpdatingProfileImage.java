/*
 * Lets the user replace their profile picture and sends it to a SOAP web service. On create it
 * reads the registration ID and stored Base64 image from the local database and shows that
 * picture, or a default drawable. If there is no user record it clears local data and returns to
 * LogIn. The capture button offers camera or gallery, and onActivityResult reads the chosen image,
 * shows it and starts UpdateImage. That task's background step calls RegisterAccount, and its
 * result step writes the new image into the local record, with CameraUploadFlag, flag and
 * strBase64 carrying the source and the encoded image between these steps.
 */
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import org.ksoap2.serialization.SoapObject;

public class UpdatingProfileImage extends Activity {

	//variables
	
	static final int CAMERA_RESULT = 0;
	/**
	 * Source of the pending image: 0 means none chosen, 1 camera, 2 gallery. It is set in the
	 * chooser dialog before the other activity starts and read when its result comes back.
	 */
	int CameraUploadFlag=0;
	/**
	 * Camera thumbnail kept until RegisterAccount compresses it on the background thread.
	 */
	public Bitmap bmp;
	
	ImageView ImgViewProfilePic;
	Button ImgBtnCapture;
	Button BtnMenu;
	Button BtnUpdate;
	Button BtnBack;
	byte[] FileData   = new byte[100];
	PopUpClass PUC = new PopUpClass(this);
	private final Context context = this;
	
	public String FullName = "", CityName = "", GetVersion = "", ProfileImage = "";
	String RegistrationId;
	String strBase64 = "";
	/**
	 * 1 while bmp still has to be encoded by RegisterAccount (camera), 0 when strBase64 was
	 * already filled in onActivityResult (gallery).
	 */
	int flag = 0;
	
    private String imagepath=null;
	String  FileName=null, FileExtension=null; 
	String Data = null;
	SoapObject result = new SoapObject(),namesObject;
	
	//Web Service Call
	KIOSK WS = new KIOSK();
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_updating_profile_image);
		
		
		 try {
		
				initialization();
				
				DatabaseHelper db = new DatabaseHelper(getApplicationContext());
				UserDetailEntity UD = db.getUSER_DETAIL();
			 	if(UD!=null)
				{
				  RegistrationId = String.valueOf(UD.RegistrationID);
				  ProfileImage = UD.ProfileImage;
				}
			 	else
				{
				  AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage("Problem in Loading your Information, Please try Later...!")
							   .setCancelable(false)
							   .setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								  
									dialog.cancel();
									// Accepting the message wipes local data and sends the user to
									// LogIn, since there is no registration ID to upload against.
									DatabaseHelper db = new DatabaseHelper(getApplicationContext());
									db.deleteAllData();
									Intent inte = new Intent(context, LogIn.class);
									context.startActivity(inte);

								  } });
					   AlertDialog alert = builder.create();
					   alert.show();	
					  
				}
			 	
			 	// A stored value equal to the literal anyType{} means no picture, so the default
			 	// drawable is shown instead of decoding.
			 	if(!ProfileImage.equalsIgnoreCase("anyType{}")){
				 	// CameraUploadFlag is still 0 here, which equals the Base64.DEFAULT flag, so
				 	// the stored text is decoded with default settings.
				 	byte[] decodedString = Base64.decode(ProfileImage,CameraUploadFlag);
			        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,decodedString.length);
			      
			        ImgViewProfilePic.setImageBitmap(decodedByte);
				 }
				else
				{
					ImgViewProfilePic.setImageResource(R.drawable.noprofilepic);
				}
					
				
				
				ImgBtnCapture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						try{
						
						               AlertDialog.Builder builder = new AlertDialog.Builder(context);
							           builder.setTitle("Image / Photo");
									   builder.setMessage("Do you want to take image/photo from GALLERY or start CAMERA ?");
										   builder.setPositiveButton( "Start Camera",
											   new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id ) {
												// With no output URI given, the camera app returns
												// only a small bitmap in the result's data extra,
												// which onActivityResult reads.
												Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
												CameraUploadFlag=1;
												startActivityForResult( intent, CAMERA_RESULT );
										   }});
											builder.setNegativeButton("Open Gallery",
											   new DialogInterface.OnClickListener() {
											   public void onClick(DialogInterface dialog, int id) {
												Intent Gintent = new Intent( Intent.ACTION_GET_CONTENT ).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
												CameraUploadFlag=2;
					                             startActivityForResult(Gintent, 1);

											   }});
											   
										//Create the alert dialog
										 AlertDialog alertDialog = builder.create();
											 //Set icon
										 alertDialog.setIcon(R.drawable.alert2);
											 //Show Dialog
										 alertDialog.show();
										 
							} catch ( Exception ex ) {
							    PUC.PleaseTryAgain();
						  	}
				         }});

					
		   } catch (Exception Ex) {
			   AlertDialog.Builder builder = new AlertDialog.Builder(context);
			   builder.setMessage("Please Try Again.")
				   .setCancelable(false)
					   .setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

							Intent i = new Intent(context, NewHome.class);
							context.startActivity(i);
							
							
						 } });
		   AlertDialog alert = builder.create();
		   alert.show();	
		    
		 }
  }
	
	
	private void initialization() {
		
		try{
				    // Button	
					ImgBtnCapture=(Button)findViewById(R.id.ImgBtnProfilePic);
					ImgViewProfilePic=(ImageView)findViewById(R.id.ImgViewProfileView);
				    	
		 }catch(Exception Ex){
	    	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    	    builder.setMessage("Please Try Again.")
		    	    .setCancelable(false)
		    	 	.setPositiveButton("Ok",
		    		new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int id) {
		    		dialog.cancel();
		    				
		    	        	Intent i = new Intent(context, NewHome.class);
		    		    	context.startActivity(i);
		    				
		    			 } });
		    	AlertDialog alert = builder.create();
		    	alert.show();
		 }
	   }
	
	/**
	 * Runs on the UpdateImage worker thread. For a camera image (flag 1) it compresses bmp as JPEG
	 * at quality 60 and Base64-encodes it, while a gallery image arrives already encoded. It sends
	 * the registration ID and the image as the two call parameters and reports success for any
	 * non-null response, without looking at its content.
	 */
	public boolean RegisterAccount() {
		
		if(flag==1)
		{
		  	ByteArrayOutputStream stream = new ByteArrayOutputStream();
		  	bmp.compress(Bitmap.CompressFormat.JPEG,60,stream);
	        strBase64 = Base64.encodeToString(stream.toByteArray(),android.util.Base64.DEFAULT);
	    }
			
				
	  String[][] nameValuePairs = new String[2][2];
	  nameValuePairs[0][0] = "RegistrationID";
	  nameValuePairs[0][1] = RegistrationId;
	  nameValuePairs[1][0] = "ProfileImage";
	  nameValuePairs[1][1] = strBase64;
					
      result = WS.ExecuteWebService(WS.METHOD_UpdateProfileImageByRegId, WS.SOAP_ACTION_UpdateProfileImageByRegId, nameValuePairs);
      if(result!=null)
         return true; 
      else
         return false;
					
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	 try{   
		 // Branches on the source recorded when the chooser was used; the camera branch does not
		 // check requestCode.
		 if(CameraUploadFlag==1)
		 {
		 
		super.onActivityResult(requestCode, resultCode, data);
			if(resultCode==RESULT_OK)
			{
				bmp = (Bitmap) data.getExtras().get("data");
			 ImgViewProfilePic.setImageBitmap(bmp);
			 flag=1;
			
			}
		}
	  else if(CameraUploadFlag==2)
		{		 
				// Gallery picks were started with request code 1.
				if ( requestCode == 1 && resultCode == RESULT_OK )  {
					// The path is null when the URI has no media store file; the image itself is
					// still read through the content resolver.
					imagepath = getPath(data.getData());
				
			       Bitmap myBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			       ImgViewProfilePic.setImageBitmap(myBitmap);
			       	
			        FileName = imagepath;
				  
				    // Takes everything from the last dot of the file name onward, so /x/pic.jpg gives
				    // .jpg. A name with no dot, or no path, gives an empty extension.
				    FileExtension = (imagepath != null && imagepath.lastIndexOf(".") > imagepath.lastIndexOf("/")) ? imagepath.substring(imagepath.lastIndexOf(".")) : "";
				    
	        	    ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Gallery images are compressed at quality 100, unlike the camera's 60, and
					// encoded here so RegisterAccount can send strBase64 as it is. Setting flag to
					// 0 stops it from encoding the older bmp again.
					myBitmap.compress(Bitmap.CompressFormat.JPEG,100,stream);
					FileData = stream.toByteArray();
					strBase64 = Base64.encodeToString(FileData,android.util.Base64.DEFAULT);
					flag=0;
					 	
			
			}		        
	}
		else
		{
			Toast.makeText(getApplicationContext(), "CameraUploadFlag == 0", Toast.LENGTH_LONG).show();
		}
	    // Uploads only a picked or taken photo; a cancelled pick keeps the stored one.
	    if(resultCode==RESULT_OK && CameraUploadFlag!=0)
	    new UpdateImage().execute();
      } catch(OutOfMemoryError oom){
    	  // Decoding or compressing a large picked image can run out of memory; the error is shown
    	  // as a toast instead of ending the activity.
    	  Toast.makeText(getApplicationContext(),"3"+oom, Toast.LENGTH_LONG).show();
      } catch(Exception ex){
    	  Toast.makeText(getApplicationContext(),"3"+ex, Toast.LENGTH_LONG).show();

      }
	}


	// Resolves a content URI to its file path through the media store, or null when it has none
	public String getPath(Uri uri) {
		// Any failure of the query, a null cursor, a missing DATA column or an empty result gives
		// null, which onActivityResult stores in FileName.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor;
		try {
			cursor = managedQuery(uri, projection, null, null, null);
		} catch (RuntimeException e) {
			return null;
		}
		if (cursor == null) return null;
		int column_index = cursor
		.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst()) return null;
		return cursor.getString(column_index);
	}
	
	@Override
	public void onBackPressed() {
		// Back opens NewHome as a new activity instead of finishing this one.
		Intent back = new Intent(context,NewHome.class);
		startActivity(back);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.updating_profile_image, menu);
		return true;
	}
	
	
	/**
	 * Shows a progress dialog, runs RegisterAccount off the main thread and then reports the
	 * outcome. RetFlag carries the background result to onPostExecute.
	 */
	private class UpdateImage extends AsyncTask<Void, Void, Void> {

		private final ProgressDialog dialog = new ProgressDialog(UpdatingProfileImage.this);
		boolean RetFlag;
		@Override
		protected void onPreExecute() {
			dialog.setMessage("Updating your image...");
			dialog.setCanceledOnTouchOutside(false);
	        dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			RetFlag = RegisterAccount();

			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			if (RetFlag) {
				
				//update data in local db
				DatabaseHelper db = new DatabaseHelper(getApplicationContext());
				UserDetailEntity UD = db.getUSER_DETAIL();
				if(UD!=null)
				{
				  // The registration ID was read from this same record as a string, so parsing it
				  // back gives the stored number; only the image field really changes.
				  UD.RegistrationID = Integer.parseInt(RegistrationId);
				  UD.ProfileImage =  strBase64;
				  db.updateUSER_DETAIL(UD);
			
				}
		
				Toast.makeText(getApplicationContext(), "Image updated successfully..", Toast.LENGTH_LONG).show();
			}
			else {
				Toast.makeText(getApplicationContext(), "Image failed to Update", Toast.LENGTH_LONG).show();
			}
		}

	}
}

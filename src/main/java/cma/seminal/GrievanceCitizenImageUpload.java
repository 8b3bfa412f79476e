/*
 * Full-screen screen for attaching photos to one grievance and listing the photos already stored.
 * The grievance id comes from the starting intent, and the stored user record supplies both the
 * image base URL and the service URL. On start, one background task fetches the stored file names
 * and fills the list. A camera shot or gallery pick is decoded into the shared bmp field. A second
 * task then sends it as base64 JPEG and, on success, reruns the listing task. CameraUploadFlag
 * records which source was opened, so onActivityResult knows how to read the result.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class GrievanceCitizenImageUpload extends Activity {

	String GrievanceId;
	/**
	 * Request code for the camera intent; gallery picks use request code 1.
	 */
	static final int CAMERA_RESULT = 0;
	View ImageGalleryPopup;
	Button BtnCamera, BtnGallery, BtnBack, BtnHome;
	ListView LstUploadedImage;
	ImageButton ImgBtnAttachment;
	GrievanceMultipleImageUploadingAdapter MultipleImageUploadingAdapter;
	/**
	 * Stays 0 until a picker button is tapped, then becomes 1 for camera or 2 for gallery;
	 * onActivityResult branches on this value.
	 */
	int CameraUploadFlag = 0;
	/**
	 * Bitmap waiting to be uploaded; it is set in onActivityResult and read by
	 * ImageUploadingToFolder on its background thread.
	 */
	public Bitmap bmp;
	private final Context context = this;
	/**
	 * Set to 1 just before each upload; the upload task encodes bmp only when this is 1.
	 */
	int flag = 0;
	private String imagepath = null;
	byte[] FileData = new byte[100];
	String FileName = null;
	String FileExtension = null;
	String Data = null;	
	/**
	 * Base64 text of the last encoded JPEG; it stays empty until the first encode.
	 */
	String strBase64 = "";
	KIOSK WS = new KIOSK();
	/**
	 * Rows behind the list, one map per stored image: the full URL under TAG_ImageUpload and the
	 * bare file name under TAG_ImageUploadFileName. The item click handler reads it by position.
	 */
	ArrayList<HashMap<String, String>> valuesList1 = new ArrayList<HashMap<String, String>>();
	public static final String TAG_ImageUpload = "ImageUpload";
	public static final String TAG_ImageUploadFileName = "ImageUploadFileName";
	ImageLoader imgLoader;
	/**
	 * Base URL for images, taken from the user record; file URLs are built as image_url +
	 * GrievanceId + "/" + name.
	 */
	String image_url = "";
	String ImageFileNameToDisplayParticularImage;
	String AURL = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_grievance_citizen_image_upload);

		try{			
			UserDetailEntity ur = new DatabaseHelper(getApplicationContext()).getUSER_DETAIL();
	    	// With no user record the dialog is shown, but setup continues with image_url empty
	    	// and AURL null.
	    	if(ur != null){
	    		image_url = ur.IURL;
	    		AURL = ur.AURL;
	    	}
	    	else{
	    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			    alertDialogBuilder.setMessage("Problem in Loading your Information, Please try Later...!").setCancelable(false).setPositiveButton("Ok",
			    new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			      	dialog.cancel();
			      	DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			      	db.deleteAllData();
				    Intent i = new Intent(context,LogIn.class);		
				    context.startActivity(i);
			    }
			    });
			    AlertDialog alertDialog = alertDialogBuilder.create();
			    alertDialog.show();
	    	}
			
			WS.SetURL(AURL);
			
			Intent start = getIntent();		
			// Null if the launching intent has no such extra; the value is sent unchanged to both
			// web-service calls.
			GrievanceId = start.getStringExtra("GrievanceId");
			
			ImageGalleryPopup = (View)findViewById(R.id.ImageAndGalleryPopup);		
			// Starts hidden; the attachment button toggles it.
			ImageGalleryPopup.setVisibility(View.GONE);
			
			ImgBtnAttachment = (ImageButton) findViewById(R.id.ImgBtnAttachment);
			BtnCamera = (Button) findViewById(R.id.BtnCamera);
			BtnGallery = (Button) findViewById(R.id.BtnGallery);
			BtnBack = (Button) findViewById(R.id.ImgBtnImgUploadBack);
			BtnHome = (Button) findViewById(R.id.ImgBtnImgUploadHome);		
			LstUploadedImage = (ListView) findViewById(R.id.LstUploadedImage);
			LstUploadedImage.setDivider(null);
			LstUploadedImage.setClickable(false);
			LstUploadedImage.setDrawSelectorOnTop(false);
			
			final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.buttonrotateexpression);
			final Animation animTraslateSlide_in_left = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			final Animation animTraslateSlide_in_right = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
			
			ImgBtnAttachment.setOnClickListener(new View.OnClickListener() {		
				public void onClick(View v) {								
					ImgBtnAttachment.startAnimation(animAlpha);
					// Toggle: when hidden, show it and slide it in from the right; otherwise hide
					// it with the slide-in-left animation.
					if (ImageGalleryPopup.getVisibility() == View.GONE) {
						ImageGalleryPopup.setVisibility(View.VISIBLE);					
						ImageGalleryPopup.startAnimation(animTraslateSlide_in_right);					
	                } 
					else {                    
	                	ImageGalleryPopup.setVisibility(View.GONE);
	                	ImageGalleryPopup.startAnimation(animTraslateSlide_in_left);
	                }     		
				}
			});

			// Loads the existing images straight away; the list stays empty until this task's
			// onPostExecute sets the adapter.
			new LoadGrievanceImageFromFolderToListView().execute();	

			BtnCamera.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				// Capture image from camera
				Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
				// Recorded before launch so onActivityResult takes the camera branch, which reads
				// a Bitmap from the result extras.
				CameraUploadFlag = 1;
				startActivityForResult(intent, CAMERA_RESULT);
				}
			});

			BtnGallery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			// Select image from gallery
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
			CameraUploadFlag = 2;
			startActivityForResult(intent, 1);
			}
			});
			
			BtnBack.setOnClickListener(new View.OnClickListener() {        
		        public void onClick(View v) {                
		            Intent i = new Intent(context, GrievanceHome.class);
		            startActivity(i);                                
		        }
		    }); 
			
			BtnHome.setOnClickListener(new View.OnClickListener() {        
		        public void onClick(View v) {                
		            Intent i = new Intent(context, NewHome.class);
		            startActivity(i);                                
		        }
		    });
			
			LstUploadedImage.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					HashMap<String, String> temp = new HashMap<String, String>();
					// The position indexes straight into valuesList1, the same list the adapter
					// was built on, so the row and the map match.
					temp = valuesList1.get(position);
					ImageFileNameToDisplayParticularImage = temp.get(TAG_ImageUpload);
					DisplayParticularImage(ImageFileNameToDisplayParticularImage);
				}
			});
		}
		catch(Exception e){
			// Any setup failure appears as a toast of the exception text prefixed with "1";
			// controls after the failing step keep no listener.
			Toast.makeText(getApplicationContext(), "1"+e, Toast.LENGTH_LONG).show();
		}

	}
	
	/**
	 * Shows one image in a borderless, transparent dialog that closes on an outside touch. A new
	 * ImageLoader is built on each call, and the last DisplayImage call on the view uses the
	 * chosen file's full URL.
	 */
	protected void DisplayParticularImage(String ImageFileNameToDisplayParticularImage) {
		Dialog dialog = new Dialog(GrievanceCitizenImageUpload.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
		new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.grievanceparticularimage);
		dialog.setCanceledOnTouchOutside(true);	
		ImageView ImgView = (ImageView) dialog.findViewById(R.id.ImgViewParticularimage);
		imgLoader = new ImageLoader(getApplicationContext());	
		imgLoader.DisplayImage(image_url, ImgView);
		imgLoader.DisplayImage(ImageFileNameToDisplayParticularImage, ImgView);		
		dialog.show();		
	}
	/**
	 * Fetches the stored image names for GrievanceId and rebuilds the list; it runs at startup and
	 * again after each successful upload.
	 */
	private class LoadGrievanceImageFromFolderToListView extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog Pdialog1 = new ProgressDialog(GrievanceCitizenImageUpload.this.context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		SoapObject namesObject = new SoapObject();
		final ArrayList<MatchIDByString> valuesList = new ArrayList<MatchIDByString>();
		final ArrayList<HashMap<String, String>> loadedList = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// The progress dialog cannot be dismissed by an outside touch, so the user waits for
			// the result.
			Pdialog1.setMessage("Images are loading.. Please wait..");
			Pdialog1.setCanceledOnTouchOutside(false);
			Pdialog1.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Filled into a separate list here and copied into valuesList1 on the UI thread, so a
			// reload after an upload does not duplicate entries.
			String[][] params1 = new String[1][2];
			params1[0][0] = "GrievanceId";
			params1[0][1] = GrievanceId;

			SoapObject namesObject = null;
			try {
				// A timeout is caught and leaves namesObject null, which leads to the failure
				// branch below.
				namesObject = WS.ExecuteWebServiceForCity(WS.METHOD_GetAllImagesFromFolderByGrievanceId, WS.SOAP_ACTION_GetAllImagesFromFolderByGrievanceId, params1);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			}

			// Any non-null reply counts as success, even with zero properties; in that case the
			// list is simply empty.
			if (namesObject != null) {
				FLAG = true;
				for (int i = 0; i < namesObject.getPropertyCount(); i++) {
					SoapObject rec = (SoapObject) namesObject.getProperty(i);
					// For example, image_url "base/", GrievanceId "42" and Text "a.jpg" give
					// "base/42/a.jpg"; the bare name "a.jpg" is stored next to it.
					String ImageUpload = image_url + GrievanceId + "/" + rec.getProperty("Text");
					String ImageUploadFileName = rec.getProperty("Text").toString();
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(TAG_ImageUpload, ImageUpload);
					map.put(TAG_ImageUploadFileName, ImageUploadFileName);
					loadedList.add(map);
				}
			}
			else{
				FLAG = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			// Dismissed first, so the progress dialog is gone before either the list or the error
			// dialog appears.
			if (Pdialog1.isShowing()) {
				Pdialog1.dismiss();
			}
			if(FLAG)
			{			
				valuesList1.clear();
				valuesList1.addAll(loadedList);
				// A new adapter over the refilled list replaces any earlier one.
				MultipleImageUploadingAdapter = new GrievanceMultipleImageUploadingAdapter(GrievanceCitizenImageUpload.this, valuesList1);
				LstUploadedImage.setAdapter(MultipleImageUploadingAdapter);
			}
			else{
				// On failure the only button leads to GrievanceHome; no retry of the load is
				// offered here.
				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(GrievanceCitizenImageUpload.this.context);
				alertDialogBuilder2.setMessage("Problem in loading Images.. Contact your administrator..!").setCancelable(false).setPositiveButton("Please Try Again.", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {				
					dialog.cancel();
						Intent i = new Intent(GrievanceCitizenImageUpload.this.context,GrievanceHome.class);
						GrievanceCitizenImageUpload.this.context.startActivity(i);
					}
				});
				AlertDialog alertDialog2 = alertDialogBuilder2.create();
				alertDialog2.show();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	try {		
	         // Branches on the last picker button tapped, not on requestCode; the camera branch
	         // accepts any request code.
	         if(CameraUploadFlag == 1) {
	 			super.onActivityResult(requestCode, resultCode, data);

	 			if(resultCode == Activity.RESULT_OK){
	 				
	 				// Without an output URI, the camera app returns a small Bitmap under the
	 				// "data" extra; a cancelled capture skips this block.
	 				Bundle bn = data.getExtras(); 
	 				Bitmap bitmap = (Bitmap) bn.get("data");
	 				bmp = bitmap;	 				
	 				
	 				flag = 1;
	 				
	 				new ImageUploadingToFolder().execute();
	 			}
	         }
	         else if(CameraUploadFlag == 2){
	 			// Request code 1 marks the gallery request.
	 			if(requestCode == 1 && resultCode == Activity.RESULT_OK){			
	 				Uri selectedimage = data.getData();
	 				// The URI is turned into a file path for BitmapFactory; a file that does not
	 				// decode gives null and stops here with a toast.
	 				imagepath = getPath(selectedimage);
	 				bmp = BitmapFactory.decodeFile(imagepath);
	 				if (bmp == null) {
	 					Toast.makeText(getApplicationContext(), "Please upload the Image Once again......", Toast.LENGTH_LONG).show();
	 					return;
	 				}
		
	 				flag = 1;
		
	 				new ImageUploadingToFolder().execute();
	 			}
	         }
	         else{
	        	 // Reached when CameraUploadFlag is still 0, meaning no picker button was tapped
	        	 // in this instance.
	        	 Toast.makeText(getApplicationContext(), "Please upload the Image Once again......", Toast.LENGTH_LONG).show();
	         }
	         
		}
		catch(Exception e){
			// Any exception in this method, including null result data or a null cursor from
			// getPath, ends on a dialog that leads to NewHome.
			AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(context);
			alertDialogBuilder2.setMessage("Please Try Again.").setCancelable(false).setPositiveButton("Ok",
		    new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {				
				dialog.cancel();
				Intent i = new Intent(context,NewHome.class);		
				context.startActivity(i);		
		      	}
		    });
			AlertDialog alertDialog2 = alertDialogBuilder2.create();
		    alertDialog2.show();
		}
	}

	/**
	 * Queries the DATA column for the content URI and returns its value from the first row; a null
	 * cursor throws, which onActivityResult catches.
	 */
	public String getPath(Uri uri) {
	String[] projection = { MediaStore.Images.Media.DATA };
	Cursor cursor = managedQuery(uri, projection, null, null, null);
	int column_index = cursor
	.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	cursor.moveToFirst();
	return cursor.getString(column_index);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.grievance_citizen_image_upload, menu);
		return true;
	}
	
	/**
	 * Encodes bmp as JPEG and sends it with GrievanceId and user type CITIZEN. Success requires
	 * the reply's result property to be the string "true".
	 */
	private class ImageUploadingToFolder extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog Pdialog = new ProgressDialog(GrievanceCitizenImageUpload.this.context);
		boolean FLAG = false;
		SoapObject result = new SoapObject();
		SoapObject namesObject = new SoapObject();
		final ArrayList<MatchIDByString> valuesList = new ArrayList<MatchIDByString>();

		@Override
		protected void onPreExecute() {		
			Pdialog.setMessage("Image is uploading.. Please wait...");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (flag == 1) {		
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				// JPEG quality 40 on the 0 to 100 scale, which shrinks the base64 payload at the
				// cost of detail.
				bmp.compress(Bitmap.CompressFormat.JPEG,40, baos);     
		        byte [] arr=baos.toByteArray(); 		
		        strBase64 = Base64.encodeToString(arr, Base64.DEFAULT);
			}
			
			// Three request pairs, each row holding a name and then its value.
			String[][] params1 = new String[3][2];
			params1[0][0] = "GrievanceId";
			params1[0][1] = GrievanceId;
			params1[1][0] = "UploadedImage";
			params1[1][1] = strBase64;
			params1[2][0] = "UserType";
			params1[2][1] = "CITIZEN";
			
			result = WS.ExecuteWebServiceForCity1(WS.METHOD_MultipleUploadingImageForGrievanceInFolder, WS.SOAP_ACTION_MultipleUploadingImageForGrievanceInFolder, params1);
				
			// A reply whose result is anything other than "true" leaves FLAG false, the same as no
			// reply at all.
			if (result != null) {
				if(result.getProperty("MultipleUploadingImageForGrievanceInFolderResult").toString().equals("true"))
					FLAG = true;
			}
			else{
				FLAG = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			if (FLAG) {
				Toast.makeText(getApplicationContext(), "Image uploaded successfully", Toast.LENGTH_LONG).show();
				// Reloads from the server so the new image shows up in the list.
				new LoadGrievanceImageFromFolderToListView().execute();
			} else {
				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(GrievanceCitizenImageUpload.this.context);
				alertDialogBuilder2.setMessage("Problem in loading Images.. Contact your administrator..!").setCancelable(false).setPositiveButton("Please Try Again.", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {				
					dialog.cancel();
						Intent i = new Intent(GrievanceCitizenImageUpload.this.context,GrievanceHome.class);
						GrievanceCitizenImageUpload.this.context.startActivity(i);
					}
				});
				AlertDialog alertDialog2 = alertDialogBuilder2.create();
				alertDialog2.show();
			}
			// Here the progress dialog is dismissed after the toast or error dialog is shown,
			// whereas the load task dismisses it first.
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
		}
	} 
}

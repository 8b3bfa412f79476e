/*
 * Shows tax status entries passed in through the "list" intent extra, once a user record is found.
 * Without one, a dialog offers only Ok, which deletes all local data and opens LogIn, and onCreate
 * returns before the list is built. With one, KIOSK is pointed at the "PTAX" address for the
 * user's city before the adapter is set, and a touch listener keeps a parent container from
 * intercepting gestures that start on the list.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class TaxStatus extends Activity {

	ListView list;
	TaxStatusAdadpter listAdapter;
	final Context context = this;
	
	public static final String TAG_NAME = "name";
	public static final String TAG_FLAG = "flag";
	public static final String TAG_PNO = "pno";
	public static final String TAG_TNO = "tno";
	public static final String TAG_AMOUNT = "amount";
	
	String CityID="";
	/**
	 * Used here only to look up the city's URL.
	 */
	KIOSK WS = new KIOSK();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_tax_status);
		try
		{
			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			UserDetailEntity user = db.getUSER_DETAIL();
			if(user!=null)
			{
				CityID=user.CityID;	
			}
			else
			{
				AlertDialog.Builder dialog_box = new AlertDialog.Builder(context);
				// setCancelable(false) means back cannot close the dialog, so Ok is the only way
				// out.
				dialog_box.setMessage("Problem in Loading your Information, Please try Later...!")
				.setCancelable(false)
				.setPositiveButton("Ok",new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int id)
					{
						// Closes the dialog, wipes local data and opens LogIn; this activity
						// itself is not finished.
						dialog.cancel();
						DatabaseHelper db = new DatabaseHelper(getApplicationContext());
						db.deleteAllData();
						Intent in = new Intent(context, LogIn.class);
						context.startActivity(in);
					}
				});
				AlertDialog alert = dialog_box.create();
				alert.show();
				// Returning here skips the URL setup and the list, so CityID is used only when a
				// user exists.
				return;
			}
			
			// SetURL is called through the class, so later KIOSK calls share the URL.
			KIOSK.SetURL(WS.GetCityURLByModuleName(CityID,"PTAX"));
			
			list=(ListView)findViewById(R.id.listView1);
			
			// The extra is cast to a list of string maps without a runtime check; a list of
			// another type fails only when its elements are used.
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, String>> Number_List = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("list");

			listAdapter = new TaxStatusAdadpter(this, Number_List);
			list.setAdapter(listAdapter);
			list.setOnTouchListener(new ListView.OnTouchListener() {			//keeps the parent from taking over the list's scrolling
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            int action = event.getAction();
		            switch (action) {
		            case MotionEvent.ACTION_DOWN:
		                // On touch down the parent is told not to intercept, so a scrolling parent
		                // cannot take over the gesture; on up interception is allowed again.
		                v.getParent().requestDisallowInterceptTouchEvent(true);
		                break;
		            case MotionEvent.ACTION_UP:
		                v.getParent().requestDisallowInterceptTouchEvent(false);
		                break;
		            }
		            // Returning false lets the ListView still handle every event itself.
		            return false;
		        }
		    });
		}
		catch(Exception e)
		{
			// Any failure shows the exception text as a long toast.
			Toast.makeText(getApplication(),""+e, Toast.LENGTH_LONG).show();
		}	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tax_status, menu);
		return true;
	}

}

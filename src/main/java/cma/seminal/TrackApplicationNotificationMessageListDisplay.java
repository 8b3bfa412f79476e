/*
 * Lists the locally stored notifications of the "TRACK APPLICATION" module from DatabaseHelper.
 * Tapping one marks it read, pulls the digits out of its message and opens InwardHome with them as
 * the application number. After each read or clear, the unread count for the user's registration
 * ID is pushed to the launcher badge. The options menu can delete all notifications or reload the
 * list. Both rebuild the adapter and click listener from a fresh query and reassign usersList,
 * which the onCreate listener reads at click time.
 */
package cma.seminal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackApplicationNotificationMessageListDisplay extends Activity {


	Button Back;
	Button BtnHome;

	LazyAdapter3 NotificationAdapter; 
	ListView NotificationInbox;
	DatabaseHelper db;
	String RegistrationID = "", StaffID = "", SaveStaffID = "" ;
	public String FullName = "", MobileNo = "",EmailID = "",CityID="";
	ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> DeletedList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> Notifications = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> RefreshList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> UpdateList = new ArrayList<HashMap<String, String>>();
	/**
	 * Static, so the last tapped notification ID is shared by every instance of this activity.
	 */
	static String selId;
	
	public static final String TAG_Status = "Status";
	public static final String TAG_Message = "Message";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.received_notification);

		db = new DatabaseHelper(getApplicationContext());

		Back = (Button) findViewById(R.id.ImgBtnBackGrievance);
		BtnHome = (Button) findViewById(R.id.ImgBtnHomeGrievance);
		NotificationInbox = (ListView) findViewById(R.id.LstNotificationInbox);
		
		// FullName, RegistrationID and MobileNo keep their empty defaults when no user detail row
		// exists.
		UserDetailEntity e1 = new DatabaseHelper(getApplicationContext()).getUSER_DETAIL();
		if (e1 != null) {
			FullName = e1.FullName;
			RegistrationID = String.valueOf(e1.RegistrationID);
			MobileNo = e1.MOBILENO;
		}
		
		
		// Registered before usersList is loaded below, which works because the field is read only
		// when a row is tapped.
		NotificationInbox.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long id) {
				HashMap<String, String> Check = new HashMap<String, String>();
				Check = (HashMap<String, String>) usersList.get(pos);
				selId = Check.get("Id");
				Log.d("", "" + selId);
				db.UpdateNotificationentity(selId);									
	
				// The application number is taken from the digits in the message
				String IASNO = Check.get(TAG_Message);
				// Keeps only digits, so a message such as "Application 1234/56 approved" yields
				// "123456". Every digit in the text is joined, not just one number.
				IASNO = IASNO.replaceAll("[^0-9]", "");
				Intent i =new Intent(TrackApplicationNotificationMessageListDisplay.this,InwardHome.class);
				i.putExtra("IASNo", IASNO);
				i.putExtra("From", "Notifications");
				startActivity(i);
				// Runs after the row is marked read, so the badge reflects the lowered unread
				// count.
				SetBadgeCount();
			}																			
																	
		});
												

		// Each returned map must hold the "Id" and TAG_Message keys, since the click handlers read
		// both.
		usersList = db.getAllMessagesByModule("TRACK APPLICATION");
		// With no notifications the adapter is never set, so the list stays empty and
		// NotificationAdapter stays null.
		if (usersList .isEmpty()== true)
		{
			Toast.makeText(this,"No Notifications Received", Toast.LENGTH_SHORT).show();
		}
		else
		{
				NotificationAdapter = new LazyAdapter3(this, usersList);
				NotificationInbox.setAdapter(NotificationAdapter);
		}
			
			Back.setOnClickListener(new OnClickListener() {					
				@Override
				public void onClick(View v) {
					// Opens InwardDetailsHomeNew as a new activity without finishing this one.
					Intent ımmm=new Intent(TrackApplicationNotificationMessageListDisplay.this,InwardDetailsHomeNew.class);
					startActivity(ımmm);
				}
			});

			BtnHome.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(TrackApplicationNotificationMessageListDisplay.this, NewHome.class);
					startActivity(i);
				}
			});

		}
	
 	/**
 	 * Unlike the Back button, this also finishes the activity, so it leaves the back stack.
 	 */
 	public void onBackPressed() {													
		startActivity(new Intent(this, InwardDetailsHomeNew.class));
		finish();
	}
	
		public void SetBadgeCount() 
		{
	    	  // The count is scoped to the registration ID read in onCreate.
	    	  int len = db.GetUnreadNotificationsCount(RegistrationID);
	    	  Log.d("", "Unread NotificationCount:"+len);
	    	  ShortcutBadger.with(getApplicationContext()).count(len);
	    	 }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.notifications, menu);

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.NotificationsClear:
			// After deleting, the same module is queried again, and any rows still returned are
			// shown with a fresh adapter and listener.
			db.DeleteAllNotifications();
			DeletedList = db.getAllMessagesByModule("TRACK APPLICATION");
			usersList  = DeletedList;
			if (DeletedList .isEmpty()== true) {
				Toast.makeText(this,"Cleared All Notifications",Toast.LENGTH_SHORT).show();
				  SetBadgeCount();
				  // Removing the adapter empties the list on screen.
				  NotificationInbox.setAdapter(null);
			} else {
				NotificationAdapter = new LazyAdapter3(this, DeletedList);
				NotificationInbox.setAdapter(NotificationAdapter);
				NotificationInbox.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
							long id) {
						HashMap<String, String> Check = new HashMap<String, String>();
						Check = (HashMap<String, String>) usersList.get(pos);
						selId = Check.get("Id");
						Log.d("", "" + selId);
						db.UpdateNotificationentity(selId);									
						// Here the badge updates before InwardHome starts, unlike in the other two
						// listeners.
						SetBadgeCount();

						String IASNO = Check.get(TAG_Message);
						IASNO = IASNO.replaceAll("[^0-9]", "");
						Intent i =new Intent(TrackApplicationNotificationMessageListDisplay.this,InwardHome.class);
						i.putExtra("IASNo", IASNO);
						i.putExtra("From", "Notifications");
						startActivity(i);
					
					}
				});

			}
			return true;
		case R.id.RefreshView:
			RefreshList = db.getAllMessagesByModule("TRACK APPLICATION");
			usersList = RefreshList; 
			if (RefreshList .isEmpty()== true) {
				Toast.makeText(this,"No Notifications Received",Toast.LENGTH_SHORT).show();
				  SetBadgeCount();
				  NotificationInbox.setAdapter(null);
			} else {
				NotificationAdapter = new LazyAdapter3(this, RefreshList);
				NotificationInbox.setAdapter(NotificationAdapter);

				NotificationInbox.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
							long id) {
						HashMap<String, String> Check = new HashMap<String, String>();
						// Reads RefreshList, which is the same list that usersList points to after
						// this refresh.
						Check = (HashMap<String, String>) RefreshList.get(pos);
						selId = Check.get("Id");
						Log.d("", "Inside Refreshview. .. "+ selId);

						db.UpdateNotificationentity(selId);									
						

						String IASNO = Check.get(TAG_Message);
						IASNO = IASNO.replaceAll("[^0-9]", "");
						Intent i =new Intent(TrackApplicationNotificationMessageListDisplay.this,InwardHome.class);
						i.putExtra("IASNo", IASNO);
						i.putExtra("From", "Notifications");
						startActivity(i);
						SetBadgeCount();
					}
				});

			}

		default:
			break;
		}

		return false;
	}

}

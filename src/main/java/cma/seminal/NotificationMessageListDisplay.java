/*
 * Shows the current user's stored notifications from the local database in a list and lets the
 * user open the screen each one belongs to. onCreate reads the user's RegistrationID first,
 * because both the message query and the unread count are keyed by it. A tapped row is looked up
 * by its position in the list field of the current handler, then routed by its Module value to a
 * target screen. The launcher badge is recomputed from the database's unread count. The options
 * menu can delete all notifications or reload them; each rebuilds the adapter and the click
 * handler.
 */
package cma.seminal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationMessageListDisplay extends Activity {
	/**
	 * Shared database helper, used by the click handlers, the menu actions and SetBadgeCount.
	 */
	DatabaseHelper db;
	/**
	 * Id of the most recently tapped notification; static, so one value is shared by all instances
	 * of this activity.
	 */
	static String selId;

	//Declaration
	ListView NotificationInbox;
	Button Back;
	Button BtnHome;
	String RegistrationID = "";
	String StaffID = "";
	String SaveStaffID = "";
	public static final String TAG_Message = "Message";
	public static final String TAG_Status = "Status";
	LazyAdapter3 NotificationAdapter;
	public String FullName = "";
	public String MobileNo = "";
	public String EmailID = "";
	public String CityID = "";
	/**
	 * Rows behind the list; the first two click handlers index into it by position, so it must
	 * hold the same rows the adapter was built from.
	 */
	ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
	/**
	 * Result of the reload after a clear; usersList is pointed at the same list.
	 */
	ArrayList<HashMap<String, String>> DeletedList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> Notifications = new ArrayList<HashMap<String, String>>();
	/**
	 * Result of a menu refresh; the refresh click handler indexes this list directly.
	 */
	ArrayList<HashMap<String, String>> RefreshList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> UpdateList = new ArrayList<HashMap<String, String>>();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws at
		// runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.received_notification);

		db = new DatabaseHelper(getApplicationContext()); 


		Back = (Button)findViewById(R.id.ImgBtnBackGrievance);
		BtnHome =(Button)findViewById(R.id.ImgBtnHomeGrievance);
		NotificationInbox = (ListView)findViewById(R.id.LstNotificationInbox);


		// If no user detail row is returned, FullName, RegistrationID and MobileNo keep their
		// empty defaults.
		UserDetailEntity u = new DatabaseHelper(getApplicationContext()).getUSER_DETAIL();
		if(u!=null)
		{
			FullName=u.FullName;
			RegistrationID= String.valueOf(u.RegistrationID);
			MobileNo=u.MOBILENO;
		}

		// Reads usersList at click time, not when registered, so loading the list after this call
		// still works.
		NotificationInbox.setOnItemClickListener(new OnItemClickListener()  // list item click event
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View viewClicked, int position, long id)
			{
				HashMap<String, String> o = new HashMap<String, String>();
				o = usersList.get(position);
				selId = o.get("Id");			

				Log.d("", "" + selId);	
				// Marks this notification in the database before navigating, so the badge count
				// taken afterwards leaves it out.
				db.UpdateNotificationentity(selId); 


				// Module is compared without regard to case; every row needs a Module entry, or
				// toString() throws. A Module matching none of the branches opens nothing, but the
				// badge is still refreshed.
				if(o.get("Module").toString().equalsIgnoreCase("GENERAL INFORAMTION")){
					Intent a = new Intent(NotificationMessageListDisplay.this, GeneralInformationHome.class);
					// Every target screen receives a From extra naming this activity.
					a.putExtra("From", "NotificationMessageListDisplay");
					startActivity(a);
				}
				else if(o.get("Module").toString().equalsIgnoreCase("TAX DETAILS")){
					Intent b = new Intent(NotificationMessageListDisplay.this, MyNewApplicationHome.class);
					b.putExtra("From", "NotificationMessageListDisplay");
					startActivity(b);
				}
				else if(o.get("Module").toString().equalsIgnoreCase("GRIEVANCE")){
					Intent c = new Intent(NotificationMessageListDisplay.this, GrievanceHome.class); 
					c.putExtra("From", "NotificationMessageListDisplay");
					startActivity(c);
				}
				else if(o.get("Module").toString().equalsIgnoreCase("LOCATIONS")){
					Intent d = new Intent(NotificationMessageListDisplay.this, LocationCategoryList.class);
					d.putExtra("From", "NotificationMessageListDisplay");
					startActivity(d);
				}
				else if(o.get("Module").toString().equalsIgnoreCase("EMERGENCY HELPLINE")){
					Intent e2 = new Intent(NotificationMessageListDisplay.this, Emergency.class);
					e2.putExtra("From", "NotificationMessageListDisplay");
					startActivity(e2);
				}
				else if(o.get("Module").toString().equalsIgnoreCase("ENews")){
				Intent e2 = new Intent(NotificationMessageListDisplay.this, NewsModule.class);
				e2.putExtra("From", "NotificationMessageListDisplay");
				startActivity(e2);
				}

				// Recounts unread notifications now that the tapped row has been updated.
				SetBadgeCount();

			}

		});

		usersList = db.getAllMessages(RegistrationID);

		// With no rows, no adapter is attached and the list stays blank.
		if(usersList.isEmpty()){
			Toast.makeText(this, "No Notifications Received", Toast.LENGTH_SHORT).show();
		}
		else
		{
			NotificationAdapter = new LazyAdapter3(this, usersList);
			NotificationInbox.setAdapter(NotificationAdapter);
		}

		// Opens the home screen without finishing this activity, unlike onBackPressed.
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i2=new Intent(NotificationMessageListDisplay.this, NewHome.class);
				startActivity(i2); 
			}
		});//Back

		BtnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i2=new Intent(NotificationMessageListDisplay.this, NewHome.class);
				startActivity(i2);
			}
		});//BtnHome.setOnClickListener
	}

	/**
	 * Replaces the default back behaviour: super is not called, so back always goes to NewHome,
	 * and finish() removes this screen from the stack.
	 */
	public void onBackPressed()
	{
		Intent i2= new Intent(NotificationMessageListDisplay.this, NewHome.class);		 
		startActivity(i2);
		finish();
		return; 
	} 

	//Get Notification Unread Count
	public void SetBadgeCount(){
		// The count is keyed by the same RegistrationID used to load the list, and ShortcutBadger
		// shows it on the launcher icon.
		int NotificationCount = db.GetUnreadNotificationsCount(RegistrationID); 
		Log.d("", "Unread NotificationCount:"+NotificationCount);
		ShortcutBadger.with(getApplicationContext()).count(NotificationCount);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.notifications, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}//onCreateOptionsMenu(Menu menu)

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.NotificationsClear:
			// Deletes every stored notification, then queries again so the screen shows what the
			// database actually holds.
			db.DeleteAllNotifications(); 
			DeletedList = db.getAllMessages(RegistrationID);
			// Re-pointed so position lookups in the click handler below match the new adapter.
			usersList = DeletedList;
			
			if(DeletedList.isEmpty()){
				Toast.makeText(this, "Cleared All Notifications", Toast.LENGTH_SHORT).show();
				SetBadgeCount();
				// A null adapter empties the visible list.
				NotificationInbox.setAdapter(null);
			}
			else
			{
				NotificationAdapter = new LazyAdapter3(this, DeletedList);
				NotificationInbox.setAdapter(NotificationAdapter);
				
				// Replaces the onCreate handler; it uses the same Module routing on the reloaded
				// rows, but this version makes no database update and no badge call.
				NotificationInbox.setOnItemClickListener(new OnItemClickListener()  // list item click event
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View viewClicked, int position, long id)
					{
						HashMap<String, String> o = new HashMap<String, String>();
						o = usersList.get(position);
						selId = o.get("Id"); 

						Log.d("", "" + selId); 

						if(o.get("Module").toString().equalsIgnoreCase("GENERAL INFORAMTION")){
							Intent a = new Intent(NotificationMessageListDisplay.this, GeneralInformationHome.class);
							a.putExtra("From", "NotificationMessageListDisplay");
							startActivity(a);
						}
						else if(o.get("Module").toString().equalsIgnoreCase("TAX DETAILS")){
							Intent b = new Intent(NotificationMessageListDisplay.this, MyNewApplicationHome.class);
							b.putExtra("From", "NotificationMessageListDisplay");
							startActivity(b);
						}
						else if(o.get("Module").toString().equalsIgnoreCase("GRIEVANCE")){
							Intent c = new Intent(NotificationMessageListDisplay.this, GrievanceHome.class); 
							c.putExtra("From", "NotificationMessageListDisplay");
							startActivity(c);
						}
						else if(o.get("Module").toString().equalsIgnoreCase("LOCATIONS")){
							Intent d = new Intent(NotificationMessageListDisplay.this, LocationCategoryList.class);
							d.putExtra("From", "NotificationMessageListDisplay");
							startActivity(d);
						}
						else if(o.get("Module").toString().equalsIgnoreCase("EMERGENCY HELPLINE")){
							Intent e1 = new Intent(NotificationMessageListDisplay.this, Emergency.class);
							e1.putExtra("From", "NotificationMessageListDisplay");
							startActivity(e1);
						}
						else if(o.get("Module").toString().equalsIgnoreCase("ENews")){
							Intent e2 = new Intent(NotificationMessageListDisplay.this, NewsModule.class);
							e2.putExtra("From", "NotificationMessageListDisplay");
							startActivity(e2);
						}
					}
					
				});
			}
			// True marks the clear action as handled.
			return true;			

		case R.id.RefreshView:  
			// Reloads from the database, picking up notifications stored since the screen opened.
			RefreshList = db.getAllMessages(RegistrationID);

			usersList = RefreshList;
			if(RefreshList.isEmpty()){
				Toast.makeText(this, "No Notifications Received", Toast.LENGTH_SHORT).show();
				SetBadgeCount();
				// Removes any rows still shown from the previous load.
				NotificationInbox.setAdapter(null);
			}
			else
			{
				NotificationAdapter = new LazyAdapter3(this, RefreshList);
				NotificationInbox.setAdapter(NotificationAdapter);
				
				NotificationInbox.setOnItemClickListener(new OnItemClickListener()  // list item click event
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View viewClicked, int position, long id)
					{
						HashMap<String, String> o = new HashMap<String, String>();
						// Indexes RefreshList directly; it is the same list the adapter was built
						// from.
						o = RefreshList.get(position);
						selId = o.get("Id"); 

						Log.d("", "Inside Refreshview. .. " + selId); 
						// Unlike the first handler, this one marks the row and refreshes the badge
						// before navigating.
						db.UpdateNotificationentity(selId);
						SetBadgeCount();

						if(o.get("Module").toString().equalsIgnoreCase("GENERAL INFORAMTION")){
							Intent a = new Intent(NotificationMessageListDisplay.this, GeneralInformationHome.class);
							a.putExtra("From", "NotificationMessageListDisplay");
							startActivity(a);
						}
						else if(o.get("Module").toString().equalsIgnoreCase("TAX DETAILS")){
							Intent b = new Intent(NotificationMessageListDisplay.this, MyNewApplicationHome.class);
							b.putExtra("From", "NotificationMessageListDisplay");
							startActivity(b);
						}
						else if(o.get("Module").toString().equalsIgnoreCase("GRIEVANCE")){
							Intent c = new Intent(NotificationMessageListDisplay.this, GrievanceHome.class); 
							c.putExtra("From", "NotificationMessageListDisplay");
							startActivity(c);
						}
						else if(o.get("Module").toString().equalsIgnoreCase("LOCATIONS")){
							Intent d = new Intent(NotificationMessageListDisplay.this, LocationCategoryList.class);
							d.putExtra("From", "NotificationMessageListDisplay");
							startActivity(d);
						}
						else if(o.get("Module").toString().equalsIgnoreCase("EMERGENCY HELPLINE")){
							Intent e1 = new Intent(NotificationMessageListDisplay.this, Emergency.class);
							e1.putExtra("From", "NotificationMessageListDisplay");
							startActivity(e1);
						}
						else if(o.get("Module").toString().equalsIgnoreCase("ENews")){
							Intent e2 = new Intent(NotificationMessageListDisplay.this, NewsModule.class);
							e2.putExtra("From", "NotificationMessageListDisplay");
							startActivity(e2);
						}
					}
					
				});
			}

		}
		// The refresh branch has no return of its own, so it also reaches this point and reports
		// false, as do unknown menu items.
		return false;			
	}//onOptionsItemSelected(MenuItem item)


}

/*
 * Lists the tagged properties stored through DatabaseHelper, or shows an empty-state image when
 * there are none. A tap opens the screen for the row's module and passes its Value under PID or
 * SEQNO; a long press asks for confirmation, sets the row's SyncStatus to "2", saves it and
 * reloads the list from the database. Flag is shared by both listeners: it is raised while the
 * delete dialog is open so the tap that can follow a long press does not navigate, and each dialog
 * button and cancelling lower it again.
 */
package cma.seminal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class TaggedPropertiesListDisplay extends Activity 
{
	public static final String TAG_Status = "Status";
	public static final String TAG_Message = "Message";

	String RegistrationID = "", StaffID = "", SaveStaffID = "";
	public String FullName = "", MobileNo = "", EmailID = "", CityID = "";

	ImageView notag;
	DatabaseHelper db;
	ListView NotificationInbox;
	TaggedPropertiesListAdapter NotificationAdapter;

	/**
	 * Indexed by list position in both listeners, so it must always be the same list the current
	 * adapter holds; it is replaced by a fresh database read after each delete.
	 */
	List<TaggedPropertyEntity> usersList = new ArrayList<TaggedPropertyEntity>();
	boolean Flag = false;
	static String selId;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_my_tagged_properties);

		db = new DatabaseHelper(getApplicationContext());
		NotificationInbox = (ListView) findViewById(R.id.taggedproperties);
		notag = (ImageView) findViewById(R.id.notag);

		/**
		 * @USER_DETAIL Loading From SQLITE
		 */

		UserDetailEntity user = db.getUSER_DETAIL();
		// Without a user record the name, registration id and mobile number stay empty strings.
		if (user != null) {
			FullName = user.FullName;
			RegistrationID = String.valueOf(user.RegistrationID);
			MobileNo = user.MOBILENO;
		}
		
		usersList = db.getAllTAGGED_PROPERTIESTableList();
		// An empty result shows the notag image and sets no adapter, leaving the list blank.
		if (usersList.isEmpty()) 
    	{
			notag.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		notag.setVisibility(View.GONE);
    		NotificationAdapter = new TaggedPropertiesListAdapter(TaggedPropertiesListDisplay.this, usersList);
    		NotificationInbox.setAdapter(NotificationAdapter);
    	}

		/**
		 * @Purpose: Long press asks for confirmation and removes the
		 *           selected property from the tag list
		 */

		NotificationInbox
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
		{

					public boolean onItemLongClick(AdapterView<?> parent, final View view,final int position, long id) 
					{
						try 
						{
							// Because this listener returns false, the list still delivers a tap
							// when the press ends; the raised Flag is what stops that tap from
							// opening a screen.
							Flag = true;
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaggedPropertiesListDisplay.this);

							// Setting dialog title
							alertDialogBuilder.setTitle("Delete From Tag List!!");

							// Setting dialog message
							alertDialogBuilder.setMessage("Are You Sure ?");
							alertDialogBuilder.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) 
										{
											// position was captured at the long press and indexes
											// usersList as it was then; the entity is marked with
											// SyncStatus "2" and updated rather than removed from
											// the database here.
											TaggedPropertyEntity user1 = usersList.get(position);
											user1.SyncStatus ="2";

											// updating the tag in db
											db.updateTAGGED_PROPERTIESTable(user1);
											
											// refreshing the list
											usersList = db.getAllTAGGED_PROPERTIESTableList();
											// Both branches set a new adapter on the freshly read
											// list so the rows match what the database now
											// returns; the empty branch also shows the notag
											// image.
											if (usersList.isEmpty()) 
							            	{
												
												notag.setVisibility(View.VISIBLE);
												NotificationAdapter = new TaggedPropertiesListAdapter(TaggedPropertiesListDisplay.this, usersList);
									    		NotificationInbox.setAdapter(NotificationAdapter);
							            	}
							            	else
							            	{
							            		
							            		notag.setVisibility(View.GONE);
							    	    		NotificationAdapter = new TaggedPropertiesListAdapter(TaggedPropertiesListDisplay.this, usersList);
							    	    		NotificationInbox.setAdapter(NotificationAdapter);
							            	}
											
											Flag = false;
										}

									});

							alertDialogBuilder.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) 
										{
											Flag = false;
										}

									});
							// Showing Alert Message
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.setIcon(R.drawable.alert1);
							alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog)
								{
									Flag = false;
								}
							});
							alertDialog.show();

						} catch (Exception e) {

							Log.d("Change City Dialogue Exception:",
									"Change City Dialogue Exception: " + e);
						}
						return false;

					}
				});

		NotificationInbox
				.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

					@SuppressWarnings("unused")
					public void onItemClick(AdapterView<?> parent, final View view,final int position, long id) 
				{

						Intent in;
						// Taps are ignored while the delete confirmation holds Flag up.
						if (!Flag)
						{
							TaggedPropertyEntity entity = usersList.get(position);
							// Module is matched ignoring case; PROPERTY TAX and ALL IN ONE take
							// Value under "PID", WATER CHARGE and UGD CHARGE under "SEQNO", each
							// with From set to "MyNewApp". A module matching none of the four
							// opens nothing.
							if(entity.Module.equalsIgnoreCase("PROPERTY TAX"))
							{
								in = new Intent(getApplicationContext(), PTAXHOME.class);
								in.putExtra("PID", entity.Value);
								in.putExtra("From", "MyNewApp");
								startActivity(in);
							}
							else if(entity.Module.equalsIgnoreCase("WATER CHARGE"))
							{
								in = new Intent(getApplicationContext(), WTAXHomeNewActivity.class);
								in.putExtra("SEQNO", entity.Value);
								in.putExtra("From", "MyNewApp");
								startActivity(in);
							}
							else if(entity.Module.equalsIgnoreCase("UGD CHARGE"))
							{
								in = new Intent(getApplicationContext(), UGDHomeNewActivity.class);
								in.putExtra("SEQNO", entity.Value);
								in.putExtra("From", "MyNewApp");
								startActivity(in);
							}
							else if(entity.Module.equalsIgnoreCase("ALL IN ONE"))
							{
								in = new Intent(getApplicationContext(), AllInOneHOME.class);
								in.putExtra("PID", entity.Value);
								in.putExtra("From", "MyNewApp");
								startActivity(in);
							}

						}

					}
				});

	}

	public void onBackPressed() 
	{
				// Back always starts NewHome and finishes this screen instead of returning through
				// the task stack.
				startActivity(new Intent(this, NewHome.class));
				finish();
	}

}

/*
 * Lists the inward applications tied to the user's stored mobile number and lets the user open
 * one. onCreate wires the views, shows an unread-notification badge counted from the local
 * database for the "TRACK APPLICATION" module, and starts GetComplaintList when online, and
 * Refresh repeats that load. GetComplaintList calls the service in the background, turns each
 * returned record into a map keyed by the TAG_ constants, and swaps those maps into valuesList1 on
 * the UI thread while showing either the list or the empty-inbox image. Tapping a row stores its
 * inward number in InwardNo and runs SearchIASById, whose non-empty reply makes SendResult open
 * InwardHome with that number. The back button, the home button and the back key all open NewHome.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class InwardDetailsHomeNew extends Activity
{

	KIOSK															WS					= new KIOSK();
	ListView													InwardApplications;
	Button														SearchApplication, Refresh;
	Button														BtnMenu, BtnBack;
	InwardListbyMobileNoListAdapter	InwardListAdapter;
	/**
	 * This list backs the adapter, and the row click indexes it by position, so it is changed only
	 * on the UI thread in onPostExecute to keep positions matching the rows shown.
	 */
	ArrayList<HashMap<String, String>>	valuesList1	= new ArrayList<HashMap<String, String>>();

	/**
	 * The row click sets this field, and SendResult reads it later to build the extra for
	 * InwardHome.
	 */
	String														InwardNo;

	/**
	 * The same keys are used to write each row map and to read the tapped row's inward number
	 * back.
	 */
	public static final String				TAG_INWARD_NO		= "InwardNo";
	public static final String				TAG_DATE				= "Date";
	public static final String				TAG_APPLICATION_TYPE	= "ApplicationType";
	public static final String				TAG_APPLICANT_NAME	= "ApplicantName";
	public static final String				TAG_STATUS			= "Status";

	ImageView													EmptyInbox, Notifications;
	TextView													NotifcationCount;
	PopUpClass												PUC					= new PopUpClass(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_inward_home_new);

		SearchApplication = (Button) findViewById(R.id.BtnGrievanceNewComplaint);
		InwardApplications = (ListView) findViewById(R.id.ListComplaint);
		EmptyInbox = (ImageView) findViewById(R.id.imageView1);
		Refresh = (Button) findViewById(R.id.BtnRefresh);
		Notifications = (ImageView) findViewById(R.id.imageView20);

		NotifcationCount = (TextView) findViewById(R.id.textView1);

		BtnBack = (Button) findViewById(R.id.ImgBtnBackPH);
		BtnMenu = (Button) findViewById(R.id.ImgBtnHomePH);

		DatabaseHelper db = new DatabaseHelper(InwardDetailsHomeNew.this);

		int notviewedcount = db.GetUnreadNotificationsCountByModule(String.valueOf(db.getUSER_DETAIL().RegistrationID), "TRACK APPLICATION");

		// For example, a count of 3 shows the bell icon with "3", and a count of 0 hides both the
		// icon and the text.
		if (notviewedcount > 0)
		{
			Notifications.setVisibility(View.VISIBLE);
			NotifcationCount.setText(String.valueOf(notviewedcount));

		}
		else
		{
			Notifications.setVisibility(View.GONE);
			NotifcationCount.setVisibility(View.GONE);
		}

		Refresh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (isOnline())
				{
					GetComplaintList getcomplaintlist = new GetComplaintList();
					getcomplaintlist.execute();
				}
			}
		});

		Notifications.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(InwardDetailsHomeNew.this, TrackApplicationNotificationMessageListDisplay.class);
				startActivity(intent);
				// Finishing here means that leaving the notification list does not return to this
				// page.
				finish();
			}
		});

		SearchApplication.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent ee = new Intent(InwardDetailsHomeNew.this, InwardSearchHomeActivity.class);
				startActivity(ee);

			}
		});

		InwardApplications.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				HashMap<String, String> hashmap1 = valuesList1.get(position);

				InwardNo = hashmap1.get(TAG_INWARD_NO);

				// Connectivity is checked again at tap time, since it may have changed after the
				// list loaded.
				if (!isOnline())
				{
					PUC.InternetServiceNotAvailbale();
				}
				else
				{
					SearchIASById searchwebserviceBYApplicationno = new SearchIASById(InwardNo);
					searchwebserviceBYApplicationno.execute();
				}

			}
		});

		BtnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent ee = new Intent(InwardDetailsHomeNew.this, NewHome.class);
				startActivity(ee);
			}
		});

		BtnMenu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent ee = new Intent(InwardDetailsHomeNew.this, NewHome.class);
				startActivity(ee);
			}
		});

		// When offline at start, no task runs, so the list stays empty and no message appears.
		if (isOnline())
		{
			GetComplaintList getcomplaintlist = new GetComplaintList();
			getcomplaintlist.execute();
		}
	}
	/**
	 * Loads the user's applications, with FLAG recording whether the service returned any data.
	 */
	private class GetComplaintList extends AsyncTask<Void, Void, Boolean>
	{
		private final ProgressDialog	Pdialog1	= new ProgressDialog(InwardDetailsHomeNew.this);
		/**
		 * The database read happens when the task is constructed, which is on the UI thread in
		 * onCreate or the Refresh handler.
		 */
		DatabaseHelper								db				= new DatabaseHelper(InwardDetailsHomeNew.this);
		UserDetailEntity							user			= db.getUSER_DETAIL();

		boolean												FLAG			= false;

		SoapObject										result11	= new SoapObject();
		SoapObject										ResultSub	= new SoapObject();
		boolean												CheckForComID;
		ArrayList<HashMap<String, String>>	fetched		= new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute()
		{
			Pdialog1.setMessage("Inward List is loading.. Please wait..");
			Pdialog1.setCanceledOnTouchOutside(false);
			Pdialog1.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0)
		{
			// Connectivity is checked again in the background, and when offline FLAG stays false,
			// so onPostExecute shows a message.
			if (isOnline())
			{
				// Rows are collected into a separate list that replaces valuesList1 on the UI thread,
				// so a failed call leaves it empty.

				String[][] p = new String[1][2];
				// p is a table of name/value rows, and here the single row sends MobileNo set to
				// the user's number.
				p[0][0] = "MobileNo";
				p[0][1] = user.MOBILENO;

				// The URL is set statically from the stored user record before each call, so every
				// task in this activity uses the same endpoint.
				KIOSK.SetURL(user.PURL);
				result11 = WS.ExecuteWebServiceN(WS.METHOD_GetInwardApplicationBasicDetailsByMobileNo, WS.SOAP_ACTION_GetInwardApplicationBasicDetailsByMobileNo, p);
				if (result11 != null && result11.getPropertyCount() > 0)
				{
					// The rows come wrapped under this result property, and each child SoapObject
					// is one application.
					SoapObject NewRes = (SoapObject) result11.getProperty("GetInwardApplicationBasicDetailsByMobileNoResult");
					for (int i = 0; i < NewRes.getPropertyCount(); i++)
					{

						SoapObject t = (SoapObject) NewRes.getProperty(i);

						HashMap<String, String> map = new HashMap<String, String>();
						map.put(TAG_INWARD_NO, t.getProperty("InwardNo").toString());
						map.put(TAG_DATE, t.getProperty("InwardDate").toString());
						map.put(TAG_APPLICATION_TYPE, t.getProperty("ApplicationType").toString());
						map.put(TAG_APPLICANT_NAME, t.getProperty("ApplicantName").toString());
						map.put(TAG_STATUS, t.getProperty("Status").toString());
						fetched.add(map);
					}
					FLAG = true;
				}
			}
			return FLAG;
		}

		@Override
		protected void onPostExecute(Boolean a)
		{
			if (Pdialog1.isShowing())
			{
				Pdialog1.dismiss();
			}
			valuesList1.clear();
			valuesList1.addAll(fetched);
			InwardApplications.setAdapter(InwardListAdapter);
			// When FLAG is true and there are zero rows, the empty-inbox image replaces the list.
			// When FLAG is false, only a popup appears and the views keep their previous state.
			if (FLAG)
			{
				if (valuesList1.size() > 0)
				{
					EmptyInbox.setVisibility(View.GONE);
					InwardApplications.setVisibility(View.VISIBLE);

					// A fresh adapter is built over the same valuesList1 after each successful
					// load.
					InwardListAdapter = new InwardListbyMobileNoListAdapter(InwardDetailsHomeNew.this, valuesList1);
					InwardApplications.setAdapter(InwardListAdapter);
				}
				else
				{
					EmptyInbox.setVisibility(View.VISIBLE);
					InwardApplications.setVisibility(View.GONE);

				}
			}
			else
			{
				// Connectivity at completion time picks the message, so a drop during the call
				// shows the internet notice instead of the retry prompt.
				if (isOnline())
				{
					PUC.PleaseTryAgain();
				}
				else
				{
					PUC.InternetServiceNotAvailbale();
				}
			}
		}
	}

	/**
	 * Only the size of the reply is checked, and the reply itself is not passed on. InwardHome
	 * receives IASNo from InwardNo and From set to "Home".
	 */
	public void SendResult(SoapObject resultdispatch)
	{
		if (resultdispatch.getPropertyCount() == 0)
		{
			Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
		}
		else
		{
			Intent in = new Intent(InwardDetailsHomeNew.this, InwardHome.class);
			in.putExtra("IASNo", InwardNo);
			in.putExtra("From", "Home");
			startActivity(in);
		}
	}

	/**
	 * Looks up one inward number, which arrives through the constructor rather than the execute
	 * arguments.
	 */
	private class SearchIASById extends AsyncTask<String, Void, Void>
	{

		private final ProgressDialog	Pdialog			= new ProgressDialog(InwardDetailsHomeNew.this);

		boolean												FLAG				= false;
		SoapObject										resultDisp	= new SoapObject();
		SoapObject										resultDisp1	= new SoapObject();

		String												InwardId1	= "";
		DatabaseHelper								db				= new DatabaseHelper(InwardDetailsHomeNew.this);
		UserDetailEntity							user			= db.getUSER_DETAIL();

		SearchIASById(String Value)
		{
			this.InwardId1 = Value;
		}

		@Override
		protected void onPreExecute()
		{
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			String[][] p = new String[1][2];

			p[0][0] = "InwardNo";
			p[0][1] = InwardId1;

			KIOSK.SetURL(user.PURL);
			resultDisp = WS.ExecuteWebServiceForCity1(WS.METHOD_GetInwardDetailsByInwardNo, WS.SOAP_ACTION_GetInwardDetailsByInwardNo, p);

			// A null reply or one with no properties sets FLAG to false and leads to the failure
			// dialog.
			if (resultDisp != null && resultDisp.getPropertyCount() > 0)
			{
				FLAG = true;
			}
			else
			{
				FLAG = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (Pdialog.isShowing())
			{
				Pdialog.dismiss();
			}
			if (FLAG)
			{
				SendResult(resultDisp);
			}
			else
			{
				// On failure both a dialog and a long toast appear, and the dialog's button only
				// closes it.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(InwardDetailsHomeNew.this);
						builder.setTitle("Data Not Found");
						builder.setMessage("Entered Tap does't Exists..!");
						builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{

							}
						});
						builder.show();
					}
				});
				Toast.makeText(getApplicationContext(), "Tap not found.. Try Again...!", Toast.LENGTH_LONG).show();
			}

		}

	}

	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
		{
			return true;
		}
		return false;
	}

	/**
	 * The back key opens NewHome instead of finishing this page, so this page stays on the back
	 * stack.
	 */
	@Override
	public void onBackPressed()
	{
		Intent ee = new Intent(InwardDetailsHomeNew.this, NewHome.class);
		startActivity(ee);
	}
}

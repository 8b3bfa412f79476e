/*
 * Screen that lists the signed-in citizen's grievances and offers actions on them. onCreate loads
 * the stored user record, passes its URL to KIOSK and wires the buttons. It then starts
 * GetComplaintList, which calls the SOAP service in the background; SendResult copies each
 * returned complaint into a map in valuesList1, and the list adapter displays those maps. A tap
 * opens the details screen, and a long press opens AlertBox, which shows edit, delete or
 * image-upload actions depending on status. A delete runs DeleteGrievanceById and then reloads the
 * list. The static ComplaintId and StatusForcheck hold the row that was last tapped or
 * long-pressed.
 */
package cma.seminal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class GrievanceHome extends Activity
{
	String StaffID = "";
	Button BtnNewCompliants, BtnViewCompliants, BtnBack, BtnMenu, BtnRefresh;
	GrievanceComplaintListAdapter Listadapter1;
	private Context context = this;
	PopUpClass PUC = new PopUpClass(this);
	ImageView ImgInboxIsEmpty;
	/**
	 * The adapter is given this same list, so a ListView position is also an index into this list.
	 */
	ArrayList<HashMap<String, String>> valuesList1 = new ArrayList<HashMap<String, String>>();
	ListView ListComplaints;
	/**
	 * Only FullName, RegistrationID, MobileNo and AURL are filled in, from the stored user record;
	 * RegistrationID is sent as Citizen_ID.
	 */
	String RegistrationID = null, MobileNo = null, FullName = null, EmailID = null, CityID = null, AURL = null, IURL = null;
	KIOSK WS = new KIOSK();
	/**
	 * Set on every tap and long press; DeleteGrievanceById reads it when the task object is
	 * created.
	 */
	public static String ComplaintId;
	public static String StatusForcheck;
	TextView TxtRV;

	/**
	 * These keys name the fields of each row map; the adapter reads the same literal strings, so a
	 * change here must also be made there.
	 */
	public static final String TAG_CCID = "ccid";
	public static final String TAG_CID = "cid";
	public static final String TAG_DATE = "date";
	public static final String TAG_STATUS = "status";
	public static final String TAG_STATUSID = "status_Id";
	public static final String TAG_Category = "Category";
	public static final String TAG_Type = "Type";


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_grievance_home);
		try
		{
			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			UserDetailEntity UDE = db.getUSER_DETAIL();

			// The user record supplies the fields needed later: RegistrationID for the list
			// request and AURL for the service address.
			if (UDE != null)
			{
				FullName = UDE.FullName;
				RegistrationID = String.valueOf(UDE.RegistrationID);
				MobileNo = UDE.MOBILENO;
				AURL = UDE.AURL;
			}
			else
			{
				// The dialog is not cancelable, and its only button deletes all local data and
				// opens LogIn; onCreate still goes on below with the fields left null.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				alertDialogBuilder.setMessage("Problem in Loading your Information, Please try Later...!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
						DatabaseHelper db = new DatabaseHelper(getApplicationContext());
						db.deleteAllData();
						Intent i = new Intent(context, LogIn.class);
						context.startActivity(i);
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}

			// Initialization assigns the buttons, so it must run before the listeners below are
			// attached; otherwise the outer catch shows the retry popup.
			Initialization();

			KIOSK.SetURL(AURL);

			BtnNewCompliants.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Intent i = new Intent(context, GrievanceNewComplaint.class);
					// A new complaint is sent as "0", while the edit action in AlertBox sends a
					// real complaint id under the same key.
					i.putExtra("ComplaintIdForEdit", "0");
					i.putExtra("From", "GrievanceHome");
					startActivity(i);
				}
			});

			BtnBack.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Intent i = new Intent(context, NewHome.class);
					startActivity(i);
				}
			});

			BtnMenu.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Intent i = new Intent(context, NewHome.class);
					startActivity(i);
				}
			});
			// The list stays hidden until a load finishes and SendResult decides between the list
			// and the empty-inbox image.
			ListComplaints = (ListView)findViewById(R.id.ListComplaint);
			ListComplaints.setVisibility(View.GONE);
			new GetComplaintList().execute();
			BtnRefresh.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Connectivity is checked here so that no progress dialog opens while offline;
					// GetComplaintList checks it again in the background.
					if (!isOnline())
						PUC.InternetServiceNotAvailbale();
					else
					{
						new GetComplaintList().execute();
					}
				}
			});

			ListComplaints.setDrawSelectorOnTop(true);
			ListComplaints.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					try
					{
						HashMap<String, String> Complaints = new HashMap<String, String>();
						Complaints = valuesList1.get(position);
						ComplaintId = Complaints.get("cid");

						Intent i = new Intent(context, GrievanceComplaintDetails.class);
						// CLEAR_TOP brings an existing details screen forward and finishes the
						// activities above it, instead of stacking another copy.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtra("ComplaintId", ComplaintId);
						startActivity(i);
					}
					catch (Exception e)
					{
						PUC.PleaseTryAgain();
					}
				}
			});

			ListComplaints.setOnItemLongClickListener(new OnItemLongClickListener()
			{
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					HashMap<String, String> Complaints = new HashMap<String, String>();
					Complaints = valuesList1.get(arg2);
					ComplaintId = Complaints.get("cid");
					StatusForcheck=Complaints.get("status");
					// Rows with a null id or id "0" get no options dialog.
					if (ComplaintId != null && !ComplaintId.toString().equals("0"))
					{
						AlertBox(ComplaintId, StatusForcheck);

					}

					// Returning true consumes the long press, so the tap listener does not also
					// fire.
					return true;
				}
			});

		}
		catch (Exception e)
		{
			PUC.PleaseTryAgain();
		}

	}

	/**
	 * Builds the per-complaint options dialog. Every action starts hidden, and each one is shown
	 * only when the status matches, ignoring case. For example, "Closed" shows only Delete, while
	 * "Open" or "In-Process" shows only Image Upload. A null status throws here, and the catch
	 * shows the error.
	 */
	public void AlertBox(String ComplaintId, String StatusForcheck)
	{
		try
		{
			// The parameter is copied into a final local so the click listeners created below can
			// use it.
			final String ComplaintID = ComplaintId;
			final Dialog dialog = new Dialog(GrievanceHome.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setContentView(R.layout.optiondialogcontent);
			dialog.setCanceledOnTouchOutside(true);
			Button BtnEdit = (Button)dialog.findViewById(R.id.BtnEdit);
			Button BtnDelete = (Button)dialog.findViewById(R.id.BtnDelete);
			final Button BtnDeleteGrievance = (Button)dialog.findViewById(R.id.BtnDeleteByUser);
			Button BtnImageUpload = (Button)dialog.findViewById(R.id.BtnImageUpload);
			RatingBar RatingB = (RatingBar)dialog.findViewById(R.id.ratingBar1);
			final EditText EdDeleteRemark = (EditText)dialog.findViewById(R.id.EdDeleteRemark);
			TxtRV = (TextView)dialog.findViewById(R.id.TxtRatingValue);
			// If the user never moves the rating bar, "0" is what gets sent as ResolveRating.
			TxtRV.setText("0");
			final View pnlDelete = dialog.findViewById(R.id.PnlDelete);
			pnlDelete.setVisibility(View.GONE);
			
			BtnEdit.setVisibility(View.GONE);
			BtnDelete.setVisibility(View.GONE);
			BtnImageUpload.setVisibility(View.GONE);

			final Animation bottomUp = AnimationUtils.loadAnimation(context, R.drawable.bottom_up);
				RatingB.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
			{
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
				{
					TxtRV.setText(String.valueOf(rating));
				}
			});
			
			
			if(StatusForcheck.equalsIgnoreCase("Not yet Open"))
			{
				BtnEdit.setVisibility(View.VISIBLE);
				BtnEdit.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent i = new Intent(GrievanceHome.this, GrievanceNewComplaint.class);
						i.putExtra("ComplaintIdForEdit", ComplaintID);
						i.putExtra("From", "GrievnaceHome");
						startActivity(i);
					}
				});
			}
			else
			{
				BtnEdit.setVisibility(View.GONE);
				dialog.dismiss();
			}
			
			if(StatusForcheck.equalsIgnoreCase("Not yet Open")|| StatusForcheck.equalsIgnoreCase("Closed"))
			{
				BtnDelete.setVisibility(View.VISIBLE);
				BtnDelete.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						// The first press slides the remark panel in and hides Edit and Delete, so
						// the panel's own button is the only action left; a later press while the
						// panel is showing hides it.
						if(pnlDelete.getVisibility()==View.GONE)
						{
							pnlDelete.startAnimation(bottomUp);
							pnlDelete.setVisibility(View.VISIBLE);
							BtnEdit.setVisibility(View.GONE);
							BtnDelete.setVisibility(View.GONE);
						}
						else
						{
							pnlDelete.setVisibility(View.GONE);
						}	
					}
				});
			}
			else
			{
				BtnDelete.setVisibility(View.GONE);
			}
			
		
			
			
			// This button lives inside the delete panel, so it can only be reached after Delete
			// has opened that panel.
			BtnDeleteGrievance.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String GrievanceId=ComplaintId;
					String Remark=EdDeleteRemark.getText().toString();
					String Rating=TxtRV.getText().toString();
					// A remark is required; the rating may be left at "0".
					if(EdDeleteRemark.length()>0)
					{
						// Both tasks use execute, which on Android 3.0 and later runs tasks one at
						// a time on a shared background thread, so the reload's request goes after
						// the delete request.
						new DeleteGrievanceById(GrievanceId,Remark,Rating).execute();
						dialog.dismiss();
						new GetComplaintList().execute();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Enter the feedback", Toast.LENGTH_LONG).show();
					}
				}
			});

			if (StatusForcheck.equalsIgnoreCase("Open") || StatusForcheck.equalsIgnoreCase("In-Process"))
			{
				BtnImageUpload.setVisibility(View.VISIBLE);
				BtnImageUpload.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						Intent i = new Intent(GrievanceHome.this, GrievanceCitizenImageUpload.class);
						i.putExtra("GrievanceId", ComplaintID);
						startActivity(i);
					}
				});
			}

			dialog.show();
		}
		catch (Exception e)
		{
			// The exception text is shown in a toast before the generic retry popup.
			Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
			PUC.PleaseTryAgain();
		}
	}

	/**
	 * Finds the header buttons; the empty-inbox image starts hidden and is shown only after a load
	 * finds no complaints.
	 */
	private void Initialization()
	{
		try
		{
			BtnNewCompliants = (Button)findViewById(R.id.BtnGrievanceNewComplaint);
			BtnBack = (Button)findViewById(R.id.ImgBtnBackGrievance);
			BtnMenu = (Button)findViewById(R.id.ImgBtnHomeGrievance);
			BtnRefresh = (Button)findViewById(R.id.BtnRefresh);
			ImgInboxIsEmpty = (ImageView)findViewById(R.id.imageView1);
			ImgInboxIsEmpty.setVisibility(View.GONE);
		}
		catch (Exception e)
		{
			PUC.PleaseTryAgain();
		}
	}

	/**
	 * Returns true only for an active, connected network; this says nothing about whether the
	 * service itself can be reached.
	 */
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
		{
			return true;
		}
		return false;
	}

	/**
	 * Shows a progress dialog, fetches the list off the UI thread, then updates the views in
	 * onPostExecute; the boolean result tells whether a reply arrived.
	 */
	private class GetComplaintList extends AsyncTask<Void, Void, Boolean>
	{
		private final ProgressDialog Pdialog1 = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject result11 = new SoapObject();
		SoapObject ResultSub = new SoapObject();
		/**
		 * While this is false, which is its starting value, onPostExecute parses the reply through
		 * SendResult.
		 */
		boolean CheckForComID = false;

		@Override
		protected void onPreExecute()
		{
			Pdialog1.setMessage("Complaints list is loading.. Please wait..");
			Pdialog1.setCanceledOnTouchOutside(false);
			Pdialog1.show();
		}

		@SuppressWarnings({"unused", "static-access"})
		@Override
		protected Boolean doInBackground(Void... arg0)
		{
			// When offline, valuesList1 is not cleared, so the rows already shown stay in place
			// next to the failure toast.
			if (!isOnline())
				FLAG = false;
			else
			{
				// Clearing first means a reload replaces the rows instead of adding to them.
				valuesList1.clear();
				// Each row of Values is a name/value pair; this request sends one pair,
				// Citizen_ID.
				String[][] Values = new String[1][2];

				Values[0][0] = "Citizen_ID";
				Values[0][1] = RegistrationID;
				

				result11 = WS.ExecuteWebServiceForCity1(WS.METHOD_GetCitizenGrvDetails, WS.SOAP_ACTION_GetCitizenGrvDetails, Values);
				if (result11 != null)
				{
					// Each property of this child element is one complaint, read later by
					// SendResult.
					ResultSub = (SoapObject)result11.getProperty("GetCitizenGrvDetailsResult");
					FLAG = true;
				}
				else
					FLAG = false;
			}

			return FLAG;
		}

		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Boolean result)
		{
			// The result is applied only while the progress dialog is still showing; if the dialog
			// was cancelled with the back key, the result is dropped.
			if (Pdialog1.isShowing() == true)
			{
				Pdialog1.dismiss();
				if (result)
				{
					if (!CheckForComID)
						SendResult(ResultSub);
					else
					{
						if (valuesList1.isEmpty())
						{
							ImgInboxIsEmpty.setVisibility(View.VISIBLE);
							ListComplaints.setVisibility(View.GONE);
						}
						else
						{
							ListComplaints.setVisibility(View.VISIBLE);
							Listadapter1 = new GrievanceComplaintListAdapter(GrievanceHome.this, valuesList1);
							ListComplaints.setAdapter(Listadapter1);
						}
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Problem in loading Complaint list.. Please try again..!", Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	/**
	 * Reads each property of data as one complaint record, copies six of its fields into a map and
	 * adds the map to valuesList1. It then shows either the list or the empty-inbox image. A null
	 * data skips parsing but still refreshes the views.
	 */
	public void SendResult(SoapObject data)
	{
		if (data != null)
		{

			for (int i = 0; i < data.getPropertyCount(); i++)
			{
				SoapObject dataSub = (SoapObject)data.getProperty(i);

				String ComplaintID = dataSub.getProperty("ComplaintId").toString();
				// ChangeFormat returns null when the date cannot be parsed, and that null is
				// stored in the map.
				String Date = ChangeFormat(dataSub.getProperty("Complaint_Date").toString());
				String Status_Id = dataSub.getProperty("Staff_Id").toString();
				String Status = dataSub.getProperty("Status_Name").toString();
				String Category = dataSub.getProperty("Category_Name").toString();
				String Type = dataSub.getProperty("CategoryType_Name").toString();

				HashMap<String, String> valuesHash = new HashMap<String, String>();
				valuesHash.put(TAG_CID, ComplaintID);
				valuesHash.put(TAG_DATE, Date);
				valuesHash.put(TAG_STATUS, Status);
				valuesHash.put(TAG_STATUSID, Status_Id);
				valuesHash.put(TAG_Category, Category);
				valuesHash.put(TAG_Type, Type);
				valuesList1.add(valuesHash);
			}
		}
		if (valuesList1.isEmpty())
		{
			ImgInboxIsEmpty.setVisibility(View.VISIBLE);
			ListComplaints.setVisibility(View.GONE);
		}
		else
		{
			ImgInboxIsEmpty.setVisibility(View.GONE);
			ListComplaints.setVisibility(View.VISIBLE);
			// A new adapter is built on each load, pointing at the same valuesList1.
			Listadapter1 = new GrievanceComplaintListAdapter(GrievanceHome.this, valuesList1);
			ListComplaints.setAdapter(Listadapter1);
		}

	}

	/**
	 * Parses the service timestamp and reformats it for display. For example, a time part of
	 * 14:05:00 comes out as "02:05 PM" under the hh:mm a pattern. The month is abbreviated by MMM
	 * in the default locale. On a parse failure the method shows the retry popup and returns null.
	 */
	public String ChangeFormat(String Input)
	{
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");// getting date
		try
		{
			Date date = inputFormat.parse(Input);
			String output = new SimpleDateFormat("dd/MMM/yyyy hh:mm a").format(date).toString();// outputDateString
			return output;
		}
		catch (Exception e)
		{
			PUC.PleaseTryAgain();
		}
		return null;
	}

	/**
	 * super is not called, so the back key opens NewHome instead of simply finishing this screen.
	 */
	@Override
	public void onBackPressed()
	{
		Intent i = new Intent(context, NewHome.class);
		startActivity(i);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.grievance_home, menu);
		return true;
	}

	/**
	 * Sends the grievance id, remark and rating to the delete service. FLAG is true only when the
	 * reply's first property is "1", and onPostExecute reports the outcome with a toast.
	 */
	private class DeleteGrievanceById extends AsyncTask<Void, Void, Void>
	{
		private final ProgressDialog Pdialog1 = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject result11 = new SoapObject();
		/**
		 * The id sent is the static ComplaintId as it stands when this task object is created.
		 */
		String GrievanceId=ComplaintId;
		String GrievanceRemark,RatingValues;
		public DeleteGrievanceById(String GrievanceId2, String Remark, String Rating)
		{
			GrievanceRemark=Remark;
			RatingValues=Rating;
		}

		@Override
		protected void onPreExecute()
		{
			Pdialog1.setMessage("Complaints list is loading.. Please wait..");
			Pdialog1.setCanceledOnTouchOutside(false);
			Pdialog1.show();
		}

		@SuppressWarnings({"unused", "static-access"})
		@Override
		protected Void doInBackground(Void... arg0)
		{
			if (!isOnline())
				FLAG = false;
			else
			{
				String[][] Values = new String[3][2];
				Values[0][0] = "GrievanceId";
				Values[0][1] = GrievanceId;

				Values[1][0] = "Remark";
				Values[1][1] = GrievanceRemark;

				Values[2][0] = "ResolveRating";
				Values[2][1] = RatingValues;

				result11 = WS.ExecuteWebServiceForCity1(WS.METHOD_DeleteMobileGrievanceById, WS.SOAP_ACTION_DeleteMobileGrievanceById, Values);
				// A null reply and any first property other than "1" both count as failure.
				if (result11 != null && result11.getProperty(0).toString().equals("1"))
					FLAG = true;
				else
					FLAG = false;
			}

			return null;
		}

		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result)
		{
			if (Pdialog1.isShowing() == true)
				Pdialog1.dismiss();

			// Only a toast is shown here; the list is reloaded by the separate GetComplaintList
			// started next to this task.
			if (FLAG)
			{
				Toast.makeText(getApplicationContext(), "Grievance deleted successfully..!", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Problem in deleting grievance.. Contact your administrator..!", Toast.LENGTH_LONG).show();
			}

		}

	}

}

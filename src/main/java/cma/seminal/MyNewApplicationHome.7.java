package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.lang.reflect.Array;
import java.net.SocketTimeoutException;

import org.ksoap2.serialization.SoapObject;

/**
 * Screen that looks up a tap, PID, ward or consumer record over SOAP and opens the matching detail
 * screen. Each lookup is its own AsyncTask, so each task instance can be executed only once.
 */
public class MyNewApplicationHome extends Activity {

	/**
	 * Taken at construction, so it is this activity. The progress dialogs and alerts below are
	 * built on it because they need an activity window, not the application context.
	 */
	private Context context =this;
	KIOSK WS = new KIOSK();
	EditText EdUgd,EdWtax;
	Spinner SpnUGDWards,SpnWtaxWards;
	
	/**
	 * Looks up an inward number. The result goes to SendResult, not to a new screen.
	 */
	private class SearchIASById extends AsyncTask<String, Void, Void> {
		String InwardId1="";
		/**
		 * Built when the task is constructed, so the task must be created on the UI thread while
		 * the activity is alive.
		 */
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		/**
		 * Starts as an empty object, so if the call throws it stays non-null rather than null.
		 */
		SoapObject resultDisp = new SoapObject();
		
		SearchIASById(String InwardId) {
			this.InwardId1=InwardId;
		}

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			// Touches outside the dialog must not dismiss it while the call is running.
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Same as new String[1][2]. Each row is a name/value pair: [i][0] is the SOAP
			// parameter name and [i][1] its value.
			String[][] arrayparams = (String[][]) Array.newInstance(String.class,
					new int[] { 1, 2 });
			arrayparams[0][0] = "InwardNo";
			arrayparams[0][1] = InwardId1;
			resultDisp=WS.ExecuteWebServiceForCity1(
					WS.METHOD_GetInwardDetailsByInwardNo, WS.SOAP_ACTION_GetInwardDetailsByInwardNo,
					arrayparams);
			// FLAG is written here on the worker thread and read in onPostExecute. AsyncTask makes
			// writes in doInBackground visible to onPostExecute, so no volatile is needed.
			if(resultDisp!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			// Runs on the UI thread after doInBackground returns. The dialog is dismissed first so
			// it does not stay over the next screen or the alert.
			if(FLAG==true)
			{
				SendResult(resultDisp);
			}
			else
			{
				// onPostExecute already runs on the UI thread, so this Runnable runs at once.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setMessage("Entered Tap does't Exists..!");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       // An empty listener is enough, because the button closes the alert
						       // on its own.
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
				// Shown together with the alert, not instead of it.
				Toast.makeText(getApplicationContext(), "Tap not found.. Try Again...!", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Looks up UGD bill details by PID and opens the UGD screen with the returned SeqNo.
	 */
	private class UGDPID extends AsyncTask<String, Void, Void> {
		String PID="";
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();
		
		UGDPID(String PID) {
			this.PID=PID;
		}

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[][] arrayparams = (String[][]) Array.newInstance(String.class,
					new int[] { 2, 2 });
			arrayparams[0][0] = "PID";
			arrayparams[0][1] = PID;
			// The user id is fixed at "1" for this call.
			arrayparams[1][0] = "UserId";
			arrayparams[1][1] = "1";
			try {
				resultDisp=WS.ExecuteWebServiceForCity(
						WS.METHOD_GetWTAXUGDBillDetailsByPID, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByPID,
						arrayparams);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			}
			// Here the task counts a result as found unless its string form is exactly "0". The
			// other tasks only test for null.
			if(!resultDisp.toString().equals("0"))
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				Intent SendTo = new Intent(getApplicationContext(),
						UGDHomeNewActivity.class);
				// SeqNo is passed on as a string. "From" tells the next screen that this screen
				// started it.
				SendTo.putExtra("SEQNO",resultDisp.getProperty("SeqNo").toString());
				SendTo.putExtra("From","MyNewApp");
				startActivity(SendTo);
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setMessage("Entered PID is not Exists..!");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
				
			}
		}
	}
	/**
	 * Same call and parameters as UGDPID, but success also needs a positive SeqNo before the WTAX
	 * screen opens.
	 */
	private class WTAXPID extends AsyncTask<String, Void, Void> {
		String PID="";
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();
		
		WTAXPID(String PID) {
			this.PID=PID;
		}

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[][] arrayparams = (String[][]) Array.newInstance(String.class,
					new int[] { 2, 2 });
			arrayparams[0][0] = "PID";
			arrayparams[0][1] = PID;
			arrayparams[1][0] = "UserId";
			arrayparams[1][1] = "1";
			try {
				resultDisp=WS.ExecuteWebServiceForCity(
						WS.METHOD_GetWTAXUGDBillDetailsByPID, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByPID,
						arrayparams);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			}
			if(resultDisp!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				// SeqNo must be a decimal integer string, or parseInt throws. A value of 0 or less
				// means the PID exists but has no WTAX record.
				if(Integer.parseInt(resultDisp.getProperty("SeqNo").toString())>0)
				{
					Intent SendTo = new Intent(getApplicationContext(),
							WTAXHomeNewActivity.class);
					SendTo.putExtra("SEQNO",resultDisp.getProperty("SeqNo").toString());
					SendTo.putExtra("From","MyNewApp");
					startActivity(SendTo);
				}
				else
				{
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							   builder.setTitle("Data Not Found");
							   builder.setMessage("Entered PID is not mapped with WTAX Details..!");
							   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
							       public void onClick(DialogInterface dialog, int which) {
							       }
							   });
							
							   builder.show();
						}
					});
				}
			
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setMessage("Entered PID is not Exists..!");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
				
			}
		}
	}

	/**
	 * Looks up UGD details by the selected ward and the tap number typed in EdUgd. Nothing is
	 * passed to the constructor.
	 */
	private class UGDbyUGDNoFunction extends AsyncTask<String, Void, Void> {

		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[][] arrayparams = (String[][]) Array.newInstance(String.class,
					new int[] { 4, 2 });
			arrayparams[0][0] = "CityId";
			// The city id and module name are fixed values. Only the ward and tap number come from
			// the user.
			arrayparams[0][1] = "101";
			arrayparams[1][0] = "WardName";
			// Reads the spinner and text field when the task runs, not when it is created. A
			// spinner with nothing selected returns null here.
			arrayparams[1][1] = SpnUGDWards.getSelectedItem().toString();
			arrayparams[2][0] = "TapNo";
			arrayparams[2][1] = EdUgd.getText().toString();
			arrayparams[3][0] = "ModuleName";
			arrayparams[3][1] = "UGD";
			try {
				resultDisp=WS.ExecuteWebServiceForCity(
						WS.METHOD_GetWTAXUGDBillDetailsByWardNameAndTapNo, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByWardNameAndTapNo,
						arrayparams);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			}
			if(resultDisp!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				Intent SendTo = new Intent(getApplicationContext(),
						UGDHomeNewActivity.class);
				SendTo.putExtra("SEQNO",resultDisp.getProperty("SeqNo").toString());
				SendTo.putExtra("From","MyNewApp");
				startActivity(SendTo);
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
				
			}
		}
	}
	/**
	 * WTAX lookup by the selected ward and tap number. It uses the same web method as the UGD
	 * lookup, but sends UserId instead of CityId and ModuleName.
	 */
	private class WTAXWardAndTapNo extends AsyncTask<String, Void, Void> {

		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[][] arrayparams = (String[][]) Array.newInstance(String.class,
					new int[] { 3, 2 });
			arrayparams[0][0] = "WardName";
			arrayparams[0][1] = SpnWtaxWards.getSelectedItem().toString();
			arrayparams[1][0] = "TapNo";
			arrayparams[1][1] = EdWtax.getText().toString();
			arrayparams[2][0] = "UserId";
			arrayparams[2][1] = "1";
			try {
				resultDisp=WS.ExecuteWebServiceForCity(
						WS.METHOD_GetWTAXUGDBillDetailsByWardNameAndTapNo, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByWardNameAndTapNo,
						arrayparams);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			}
			if(resultDisp!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				Intent SendTo = new Intent(getApplicationContext(),
						WTAXHomeNewActivity.class);
				SendTo.putExtra("SEQNO",resultDisp.getProperty("SeqNo").toString());
				SendTo.putExtra("From","MyNewApp");
				startActivity(SendTo);
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setMessage("Entered Tap does't Exists..!");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
				
			}
		}
	}
	/**
	 * WTAX lookup by ward and reference number. Both values are read from SpnWtaxWards and EdWtax.
	 */
	private class WTAXConsumerNo extends AsyncTask<String, Void, Void> {
		
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();
		
		WTAXConsumerNo(String ConsumerNo) {
		}

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[][] arrayparams = (String[][]) Array.newInstance(String.class,
					new int[] { 3, 2 });
			arrayparams[0][0] = "WardName";
			arrayparams[0][1] = SpnWtaxWards.getSelectedItem().toString();
			// The number typed in EdWtax is sent as RefNo here but as TapNo in WTAXWardAndTapNo.
			arrayparams[1][0] = "RefNo";
			arrayparams[1][1] = EdWtax.getText().toString();
			arrayparams[2][0] = "UserId";
			arrayparams[2][1] = "1";
			try {
				resultDisp=WS.ExecuteWebServiceForCity(
						WS.METHOD_GetByWardNameAndRefNo, WS.SOAP_ACTION_GetByWardNameAndRefNo,
						arrayparams);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			}
			if(resultDisp!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				Intent SendTo = new Intent(getApplicationContext(),
						WTAXHomeNewActivity.class);
				SendTo.putExtra("SEQNO",resultDisp.getProperty("SeqNo").toString());
				SendTo.putExtra("From","MyNewApp");
				startActivity(SendTo);
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setMessage("Entered Consumer is not Exists..!");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
			}
		}
	}
	/**
	 * WTAX lookup by a tap number given to the constructor, with no ward chosen.
	 */
	private class WTAXByTapNo extends AsyncTask<String, Void, Void> {
		String TapNo="";
		private final ProgressDialog Pdialog = new ProgressDialog(context);
		boolean FLAG = false;
		SoapObject resultDisp = new SoapObject();
		
		WTAXByTapNo(String TapNo) {
			this.TapNo= TapNo;
		}

		@Override
		protected void onPreExecute() {
			Pdialog.setTitle("Please wait...");
			Pdialog.setMessage("Searching......");
			Pdialog.setCanceledOnTouchOutside(false);
			Pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[][] arrayparams = (String[][]) Array.newInstance(String.class,
					new int[] { 3, 2 });
			arrayparams[0][0] = "WardName";
			// The ward is fixed at "-1", so only the tap number varies between calls.
			arrayparams[0][1] = "-1";
			arrayparams[1][0] = "TapNo";
			arrayparams[1][1] = TapNo;
			arrayparams[2][0] = "UserId";
			arrayparams[2][1] = "1";
			try {
				resultDisp=WS.ExecuteWebServiceForCity(
						WS.METHOD_GetWTAXUGDBillDetailsByWardNameAndTapNo, WS.SOAP_ACTION_GetWTAXUGDBillDetailsByWardNameAndTapNo,
						arrayparams);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			}
			if(resultDisp!=null)
			{
				FLAG=true;
			}
			else
			{
				FLAG=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (Pdialog.isShowing()) {
				Pdialog.dismiss();
			}
			if(FLAG==true)
			{
				Intent SendTo = new Intent(getApplicationContext(),
						WTAXHomeNewActivity.class);
				SendTo.putExtra("SEQNO",resultDisp.getProperty("SeqNo").toString());
				SendTo.putExtra("From","MyNewApp");
				startActivity(SendTo);
			}
			else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						   builder.setTitle("Data Not Found");
						   builder.setMessage("Entered Tap does't Exists..!");
						   builder.setPositiveButton("Search Again OK.", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						       }
						   });
						
						   builder.show();
					}
				});
				Toast.makeText(getApplicationContext(), "Tap not found.. Try Again...!", Toast.LENGTH_LONG).show();
			}
		}
	}
}

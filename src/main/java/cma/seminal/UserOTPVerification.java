/*
 * Asks the SOAP service to send an OTP to the stored mobile number and shows a 60-second countdown
 * in a TextView, ticking once per second. VerifyOTP takes a message, cuts the code out of it,
 * stops the countdown and sends the number and code for verification. On success it marks the
 * local record logged in and verified and opens NewHome, and on failure it opens LogIn. The timer,
 * task, context, number and database are static, so the static StopTimer and later instances can
 * reach them.
 */
package cma.seminal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapPrimitive;

public class UserOTPVerification extends Activity {
	Button btnResend;
	TextView tv;
	SoapPrimitive SoapResult;
	KIOSK WebService = new KIOSK();
    /**
     * Holds the application context. Activities started through it need FLAG_ACTIVITY_NEW_TASK
     * because it is not an Activity context.
     */
    public static Context con;
    /**
     * Stays "" when no local user row exists. In that case no OTP is requested.
     */
    static String mobNo="";
    
    /**
     * These are static so that StopTimer can cancel them and a new instance can stop a countdown
     * left running by an earlier one.
     */
    static MyTimerTask timerTask;
	static Timer itimer;
	/**
	 * Counts down from 60 to 0. VerifyOTP accepts a code only while this is above zero.
	 */
	int seconds = 60;
	static DatabaseHelper db2;
	static Timer t = new Timer();
	
	/**
	 * Back opens LogIn without finishing this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(UserOTPVerification.this,LogIn.class);
		startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //Removing title bar
	    getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_otp_verification);
		
		btnResend=(Button)findViewById(R.id.btnResend);
		tv=(TextView)findViewById(R.id.Clock);
		
        db2 = new DatabaseHelper(getApplicationContext());
        con=getApplicationContext();
        UserDetailEntity UD = new UserDetailEntity(); 
        UD = db2.getUSER_DETAIL(); 
        if(UD!=null)
        {
	        mobNo=UD.MOBILENO;
	        if(isOnline())
	        {
	        	String [][]param = new String [1][2];
	    		param[0][0]="MobileNo";
	    		param[0][1]=UD.MOBILENO;
	    		SoapResult=WebService.ExecuteWebServiceSoapPrimitive(WebService.METHOD_SendOTPToCitizen,WebService.SOAP_ACTION_SendOTPToCitizen,param);
	    		Log.d("SoapResult.getPropertyCount()",""+SoapResult.toString());
	    		
						// A reply whose text is "false" means no OTP was sent. Any other text
						// starts the countdown.
						if(SoapResult.toString().equals("false"))
						{ 
							Toast.makeText(con, "OTP Not Generated!!Please Try Again", Toast.LENGTH_LONG).show();
						}
						else
						{
							Toast.makeText(UserOTPVerification.this,"You Will Shortly Receive an OTP Message\nPlease Do Not Close Application", Toast.LENGTH_SHORT).show();

							// Countdown ticking once per second
							StopTimer();
							// The timer runs on a daemon thread, and the first tick fires at once.
							itimer = new Timer("alertTimer", true);
							timerTask = new MyTimerTask();
							itimer.schedule(timerTask, 0, 1000);
						}
	    		
	        }
	        else
	        {
	        	Toast.makeText(UserOTPVerification.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
	        }
			
        }
		btnResend.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				// Restart this screen to request a new OTP
				Intent i = new Intent(UserOTPVerification.this,UserOTPVerification.class);
				// The new instance's onCreate requests a fresh OTP and calls StopTimer, which
				// cancels the static timer left from this instance.
				startActivity(i);
				finish();
				
					
			}
			
		});
		
	  }
	
	public void VerifyOTP(String msg)
	{
		// Fails when the countdown has already reached zero.
		if(seconds>0)
		{
			StopTimer(); 
			// OTP code is taken from a fixed position in the message
			final String COde = msg.substring(24, 28);
		    KIOSK WS = new KIOSK();    
			String [][]param1 = new String [2][2];
			param1[0][0]="MobileNo";
			param1[0][1]=mobNo;
		    param1[1][0]="OTP";
		    param1[1][1]=COde;
	        SoapPrimitive SoapResult1=WS.ExecuteWebServiceSoapPrimitive(WS.METHOD_VerifyOTPForCitizen,WS.SOAP_ACTION_VerifyOTPForCitizen,param1);
	        // As when sending, "false" means the code was rejected. Any other reply counts as
	        // verified.
	        if(SoapResult1.toString().equals("false"))
	        {
				Toast.makeText(con, "OTP Verification Failed!!", Toast.LENGTH_LONG).show();
				runOnUiThread(new Runnable()
				{
					public void run() 
					{
						Intent i = new Intent(con,LogIn.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						con.startActivity(i);
					}
				});				
	        		        	
	        }else
	        {
	        	UserDetailEntity UD1 = new UserDetailEntity(); 
                UD1=db2.getUSER_DETAIL();
                // Both flags are saved, so the stored record shows a completed, verified login.
                UD1.hasLoggedIn="true";
				UD1.OTPVerification="true";
				db2.updateUSER_DETAIL(UD1);

				runOnUiThread(new Runnable()
				{
					public void run() 
					{
						Intent nextScreen;
						nextScreen = new Intent(con, NewHome.class);
						nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						con.startActivity(nextScreen);
					}
				});	    
				
	        }
		}
		else
		{
			// Reached once the countdown has run out. The user must resend to get a new code.
			Toast.makeText(con, "Please Try Again!!", Toast.LENGTH_SHORT).show();
		}
		
	}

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
	 * Runs on the timer thread, so the view change is posted with runOnUiThread. The first tick
	 * shows 60 and leaves 59. The sixtieth tick brings seconds to 0, shows "0" and stops the
	 * timer.
	 */
	public class MyTimerTask extends TimerTask
	{

		@Override
		public void run()
		{
			runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					tv.setText(String.valueOf(seconds));
					seconds--;
					if (seconds == 0)
					{
						tv.setText(String.valueOf(seconds));
						StopTimer();
					}

				}

			});
		}
	}
	
	/**
	 * The null checks let this run before any timer exists. Cancelling both the task and the timer
	 * stops any further ticks.
	 */
	public static void StopTimer()
	{
		
		if (timerTask != null)
			timerTask.cancel();
		if (itimer != null)
		{
			itimer.purge();
			itimer.cancel();
		}
		

	}

}

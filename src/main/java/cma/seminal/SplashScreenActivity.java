/*
 * Shows the splash layout with its texts and images hidden, then a background thread reveals and
 * animates them, waits about four seconds and reads the stored user record. If no login state
 * matches, it starts an AsyncTask on the UI thread that clears local data and writes default rows
 * when no user is logged in. Once the thread runs, it always ends by closing this screen and
 * opening LogIn, even after an exception.
 */
package cma.seminal;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class SplashScreenActivity extends Activity
{
	private Thread mSplashThread;
	ImageView Img1,Img2;
	TextView txtNameBjp,txtCityCorpVjp,Text1,Text2;

	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.flashscreen);
	    try
	    {
	    	// All four texts and both images start hidden so the thread can reveal them with
	    	// animations; Img1 is never made visible again in this class.
	    	Text1=(TextView) findViewById(R.id.textView1);
	    	Text1.setVisibility(View.GONE);
	    	
	    	Text2=(TextView) findViewById(R.id.TextView01);
	    	txtNameBjp=(TextView) findViewById(R.id.txtNameBjp);
	    	txtCityCorpVjp=(TextView) findViewById(R.id.CityCorpVjp);
	    	
	    	
	    	Text2.setVisibility(View.GONE);
	    	txtCityCorpVjp.setVisibility(View.GONE);
	    	txtNameBjp.setVisibility(View.GONE);
	    	
	    	Img1=(ImageView) findViewById(R.id.imageView1);
	    	Img1.setVisibility(View.GONE);
	    	Img2=(ImageView) findViewById(R.id.imageView2);
	    	Img2.setVisibility(View.GONE);

        	AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        	// Loaded once and shared: the four texts all use the slide-in-right animation, and
        	// Img2 uses the lefttoright one.
        	final Animation animTraslateSlide_in_right = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        	final Animation fadein = AnimationUtils.loadAnimation(this, R.anim.lefttoright);
	    	mSplashThread =  new Thread(){
	        	@Override
	        	public void run(){
	        		try {
	        			// The thread locks its own monitor because wait() must hold it; without
	        			// the lock, wait throws IllegalMonitorStateException.
	        			synchronized(this){
	        				// Views may only be changed on the UI thread.
	        				runOnUiThread(new Runnable() { public void run() {
	        				txtNameBjp.setVisibility(View.VISIBLE);
	        				txtNameBjp.startAnimation(animTraslateSlide_in_right);
	        				 
	        				txtCityCorpVjp.setVisibility(View.VISIBLE);
	        				txtCityCorpVjp.startAnimation(animTraslateSlide_in_right);
	        				
	        				Text1.setVisibility(View.VISIBLE);
	        				Text1.startAnimation(animTraslateSlide_in_right);
	        				Text2.setVisibility(View.VISIBLE);
	        				Text2.startAnimation(animTraslateSlide_in_right);
	        				
	        				Img2.setVisibility(View.VISIBLE);
	        				Img2.startAnimation(fadein);
	        				}});

	        				// Pauses this background thread for up to 4000 ms so the animations
	        				// can play before the redirect; nothing in this class notifies it, so
	        				// only the timeout or an interrupt ends the wait.
	        				wait(4000);
	        				 
	        				 DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
	        				 
	        				 UserDetailEntity user = dbHelper.getUSER_DETAIL();
	        				 Log.d("Log In FIRST", "user:" + user);
	        				 // A user whose hasLoggedIn is "true" or "false" (any case) only gets
	        				 // a log line; no user, or any other value, goes to
	        				 // MainThreadOperations. A null hasLoggedIn throws here and lands in
	        				 // the catch below.
	        				 if (user != null && user.hasLoggedIn.equalsIgnoreCase("true")) {
	        					
	        					 Log.d("Log In FIRST IF", "user : Redirecting To Home, Alredy Loged in : " + user.MOBILENO);
	        					 
	        				 } else if (user != null && user.hasLoggedIn.equalsIgnoreCase("false")) {
	        					 Log.d("Log In FIRST IF", "user : Redirecting To Home, Alredy Loged in : " + user.MOBILENO);
	        				 }
	        				 
	        				 else {
	        					 MainThreadOperations();
	        				 }
	        				}
                        } catch(Exception e) {
                        	// Exceptions are only printed, so the redirect below still runs.
                        	e.printStackTrace();
                        }
	        			
	        	        // These run after the try in every outcome, so LogIn always follows the
	        	        // splash whatever the stored login state.
	        	        finish();
	        	        Intent i = new Intent(SplashScreenActivity.this,LogIn.class);
	        	        startActivity(i);
                    
	        	}
	        };
	        mSplashThread.start();
	    }
	    catch(Exception e) 
	    {
	    	// Setup failures, such as a view id missing from the layout, show the exception text
	    	// as a toast and leave the splash open with no thread started.
	    	Toast.makeText(this, ""+e.toString(), Toast.LENGTH_LONG).show();
	    	Log.d("", "Flash Screen Exception: "+e);
	    }
	}
	/** Starts the default database transactions from the UI thread
	 * 
	 */
	public void MainThreadOperations() {
		
		// AsyncTask must be created and executed on the UI thread, so the splash thread posts the
		// start here rather than calling execute itself.
		runOnUiThread(new Runnable() {
			public void run() {
				/**
				 * @ SHOW DEFAULT OPERATIONS TO DELETE AND SET DEFAULT Values
				 *  IN SQLITE
				 */

				 new DefaultTransactins().execute();
			}
		});

	}
	
	/**
	 * @Purpose Deletes all local data and recreates the default records
	 *          when no user is logged in
	 */

	private class DefaultTransactins extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			 
			 
			try {
			// Reads the user again on the worker thread and resets only when no user exists or
			// hasLoggedIn is "false"; any failure is swallowed and the task just returns.
			UserDetailEntity user = new DatabaseHelper(getApplicationContext()).getUSER_DETAIL();
			if (user == null || user.hasLoggedIn.equalsIgnoreCase("false")) {

				DatabaseHelper dbHelper = new DatabaseHelper( getApplicationContext());

				// Deleting comes first so the default rows for TABLE_DB_STATUS, TABLE_STATUS and
				// SYNC_HISTORY are written into empty tables; reversing the order would erase
				// them.
				dbHelper.deleteAllData();
				dbHelper.insertDefaultRecordsForTABLE_DB_STATUS();
				dbHelper.insertDefaultRecordsForTABLE_STATUSTable();
				dbHelper.insertDefaultRecordsForSYNC_HISTORYTable();
				ShortcutBadger.with(getApplicationContext()).count(0);
			}
			} catch (Exception e) {

			}
			return (null);
		}
	}
	
	public boolean onTouchEvent(MotionEvent evt) {
			
		    if(evt.getAction() == MotionEvent.ACTION_DOWN){
		    	
		    }
		    return true;
	}
    
}

/*
 * Shows a full-screen help page whose text comes from a web service. When a connected network is
 * found, onCreate makes a blocking call on the UI thread and renders the reply as HTML, or shows a
 * toast when the reply is null or empty. When offline, a dialog that cannot be dismissed offers
 * Ok, which starts this activity again so the connectivity check reruns. The back and home buttons
 * both open NewHome, and isOnline is the connectivity test that decides which path runs.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.serialization.SoapPrimitive;

public class HelpMaster extends Activity
{

	TextView	TxtHelp;
	Button		BtnBack, BtnMenu;

	KIOSK			WS				= new KIOSK();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content, or the platform
		// throws, so these two lines must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_manual_page);

		TxtHelp = (TextView) findViewById(R.id.textView1);

		BtnBack = (Button) findViewById(R.id.ImgBtnBackHelp);
		BtnMenu = (Button) findViewById(R.id.ImgBtnHomeHelp);

		if (isOnline())
		{
			// The call below runs on the UI thread, where the platform's default policy throws
			// for network access, so that policy is lifted for this thread first.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
			SoapPrimitive soapPrimitivehelp = WS.ExecuteWebServiceForHelp(WS.METHOD_GetHelpDescription, WS.SOAP_ACTION_GetHelpDescription);
			// A null reply and an empty string both lead to the toast, and the text view keeps its
			// layout text.
			if (soapPrimitivehelp != null && !soapPrimitivehelp.toString().equalsIgnoreCase(""))
			{
				// Html.fromHtml turns markup tags into styled spans, while plain text passes
				// through as it is.
				TxtHelp.setText(Html.fromHtml(soapPrimitivehelp.toString()));
			}
			else
			{
				Toast.makeText(HelpMaster.this, "There is no Help description", Toast.LENGTH_SHORT).show();
			}

		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(HelpMaster.this);
			// Because the dialog is not cancelable, back and outside taps do nothing, and only Ok
			// closes it.
			builder.setMessage("Connection Issue..!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
					// The current instance is not finished, so each retry adds another copy of
					// this page on the back stack.
					Intent in = new Intent(HelpMaster.this, HelpMaster.class);
					startActivity(in);
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}

		BtnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent ee = new Intent(HelpMaster.this, NewHome.class);
				startActivity(ee);
			}
		});

		BtnMenu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent ee = new Intent(HelpMaster.this, NewHome.class);
				startActivity(ee);
			}
		});
	}

	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, and isConnected is
		// false while a link is still connecting, so either case counts as offline.
		if (netInfo != null && netInfo.isConnected())
		{
			return true;
		}
		return false;
	}
}

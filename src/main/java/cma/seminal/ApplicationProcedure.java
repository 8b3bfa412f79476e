/*
 * Sets up a full-screen tab host with a single "English" tab, which runs
 * ApplcationProcedureInEnglish as an embedded activity through an Intent. It also wires a back
 * button to GeneralInformationHome and a home button to NewHome. Any exception thrown during this
 * setup is shown as a long toast instead of propagating.
 */
package cma.seminal;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

public class ApplicationProcedure extends TabActivity {

	final Context context = this;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView. The platform rejects window
		// feature requests after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_application_procedure);

		try {

			// The tab's tag and its indicator label are both "English". Because setContent takes
			// an Intent, the tab body is a separate activity.
			TabHost tabHost = getTabHost();
			TabSpec placesforvisitspec = tabHost.newTabSpec("English");
			placesforvisitspec.setIndicator("English",
					getResources().getDrawable(R.drawable.location6));
			Intent placesforvisitIntent = new Intent(this,
					ApplcationProcedureInEnglish.class);
			placesforvisitspec.setContent(placesforvisitIntent);

			tabHost.addTab(placesforvisitspec);

			ActionBar actionBar = getActionBar();

			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);

			final Button BtnBack = (Button) findViewById(R.id.ImgBtnBackAP);
			final Button BtnHome = (Button) findViewById(R.id.ImgBtnHomeAP);

			// Each button starts its target without finishing this activity, so this screen stays
			// on the back stack underneath.
			BtnBack.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {

					Intent mainIntent = new Intent(ApplicationProcedure.this,
							GeneralInformationHome.class);
					ApplicationProcedure.this.startActivity(mainIntent);

				}
			});

			BtnHome.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {

					Intent mainIntent = new Intent(ApplicationProcedure.this,
							NewHome.class);
					ApplicationProcedure.this.startActivity(mainIntent);

				}
			});

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG)
			.show();

		}
	}


	/**
	 * Overrides the system back key without calling super, so this activity is not finished;
	 * GeneralInformationHome is started on top of it instead.
	 */
	public void onBackPressed() {		
		Intent inn = new Intent(context,GeneralInformationHome.class);
		startActivity(inn);
	}


}

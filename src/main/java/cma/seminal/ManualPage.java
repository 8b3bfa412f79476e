/*
 * Shows a static help screen. One TextView is filled at creation with HTML step lists converted by
 * Html.fromHtml, and two buttons lead back to NewHome. Nothing is loaded from storage or the
 * network, so the shown text changes only when the string literal is edited. The options menu
 * comes from the manual_page menu resource.
 */
package cma.seminal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class ManualPage extends Activity {

	TextView TxtSearchByPID;
	Button BtnBack, BtnMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request and the fullscreen flags both come before setContentView.
		// requestWindowFeature throws if it is called after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The content view must be set before the findViewById calls below, because they search
		// this layout.
		setContentView(R.layout.activity_manual_page);

		// textView1 is the only text view filled here, and it carries the whole manual as one
		// styled text eight sections long. setText replaces any text the layout gave it.
		TxtSearchByPID = (TextView) findViewById(R.id.textView1);
		
		// The menu names quoted in this text, such as 'TAX DETAILS', 'PROPERTY TAX', 'GENERAL
		// INFORMATION' and 'PAYMENT OUTLETS', are plain text and are not linked to the real
		// labels. Renaming a screen or option means editing the matching steps here as well.
		// Html.fromHtml turns the &lsquo;, &rsquo;, &mdash; and &nbsp; entities into characters
		// and renders <strong> as bold. The sections appear in this order: PID search, old
		// assessment number, new assessment number, property number, tax status, tax calculation,
		// ward staff contacts and payment outlet locations. Each "Step-1" line is repeated per
		// section, so a change to the main menu path must be made in every section.
		TxtSearchByPID
				.setText(Html
						.fromHtml("<p><strong>View Property Detail by PID</strong></p><p>Step-1: From main menu click on &lsquo;TAX DETAILS&rsquo; Option and you will get another window containing application menus.</p>"
								+ "<p>Step-2: Select &lsquo;PROPERTY TAX&rsquo; Option and you will get search criteria&rsquo;s list.</p>"
								+ "<p>Step-3: Click on &lsquo;&mdash;Select Search Criteria&mdash;&lsquo;dropdown list and select PID.</p>"
								+ "<p>Step-4: Enter PID in textbox and click on search button.</p><hr /><p>&nbsp;</p><p><strong>View Property Detail by Old Assessment No</strong></p>"
								+ "<p>Step-1: From main menu click on &lsquo;TAX DETAILS&rsquo; Option and you will get another window containing application menus.</p>"
								+ "<p>Step-2: Select &lsquo;PROPERTY TAX&rsquo; Option and you will get search criteria&rsquo;s list.</p>"
								+ "<p>Step-3: Click on &lsquo;&mdash;Select Search Criteria&mdash;&lsquo;dropdown list and select Old Assessment No.</p>"
								+ "<p>Step-4: Select your ward number from dropdown list and Enter old assessment in textbox then click on search button.</p><hr /><p>&nbsp;</p>"
								+ "<p><strong>View Property Detail by New Assessment No</strong></p><p>Step-1: From main menu click on &lsquo;TAX DETAILS&rsquo; Option and you will get another window containing application menus.</p>"
								+ "<p>Step-2: Select &lsquo;PROPERTY TAX&rsquo; Option and you will get search criteria&rsquo;s list.</p>"
								+ "<p>Step-3: Click on &lsquo;&mdash;Select Search Criteria&mdash;&lsquo;dropdown list and select New Assessment No.</p>"
								+ "<p>Step-4: Select your ward number from dropdown list and Enter New assessment number in textbox then click on search button.</p>"
								+ "<hr /><p>&nbsp;</p><p><strong>View Property Detail by Property Number</strong></p>"
								+ "<p>Step-1: From main menu click on &lsquo;TAX DETAILS&rsquo; Option and you will get another window containing application menus.</p>"
								+ "<p>Step-2: Select &lsquo;PROPERTY TAX&rsquo; Option and you will get search criteria&rsquo;s list.</p>"
								+ "<p>Step-3: Click on &lsquo;&mdash;Select Search Criteria&mdash;&lsquo;dropdown list and select Property No option.</p>"
								+ "<p>Step-4: Select your ward number from dropdown list and Enter your property number (if you don&rsquo;t know your property number completely, you can enter it partially) in textbox then click on search button, you will get result list in new window.</p>"
								+ "<p>Step-5: Now you can scroll and view all properties with owner name, PID and Property Number. Once you identify your property, click on it to get property details.</p>"
								+ "<hr /><p>&nbsp;</p><p><strong>View Tax Status</strong></p>"
								+ "<p>Step-1: From main menu click on &lsquo;TAX DETAILS&rsquo; Option and you will get another window containing application menus.</p>"
								+ "<p>Step-2: Select &lsquo;PROPERTY TAX&rsquo; Option and you will get search criteria&rsquo;s list.</p>"
								+ "<p>Step-3: Click on &lsquo;&mdash;Select Search Criteria&mdash;&lsquo;dropdown list and select any one parameter which you know.</p>"
								+ "<p>Step-4: Enter related value in textbox and click on search button and you will get new window labeled as &lsquo;Property Tax Details&rsquo;</p>"
								+ "<p>Step-5: Click on &lsquo;Tax Status&rsquo; option and you will get tax paid histories containing list item of each year with tax paid status.</p>"
								+ "<hr /><p>&nbsp;</p><p><strong>Steps to Calculate Tax </strong></p>"
								+ "<p>Step-1: From main menu click on &lsquo;TAX DETAILS&rsquo; Option and you will get another window containing application menus.</p>"
								+ "<p>Step-2: Select &lsquo;PROPERTY TAX&rsquo; Option and you will get search criteria&rsquo;s list.</p>"
								+ "<p>Step-3: Click on &lsquo;&mdash;Select Search Criteria&mdash;&lsquo;dropdown list and select any one parameter which you know.</p>"
								+ "<p>Step-4: Enter related value in textbox and click on search button and you will get new window labeled as &lsquo;Property Tax Details&rsquo;</p>"
								+ "<p>Step-5: Click on &lsquo;Tax Status&rsquo; option and you will get tax paid histories containing list item of each year with tax paid status.</p>"
								+ "<p>Step-6: To calculate tax of not paid year, click on Item which is having label &lsquo;click here to calculate tax&rsquo; and wait for a while to display result.</p>"
								+ "<hr /><p>&nbsp;</p><p><strong>To View Ward wise staffs contact details</strong></p>"
								+ "<p>Step-1: From main menu click on &lsquo;GENERAL INFORMATION&rsquo; and you will get new window with sub menus.</p>"
								+ "<p>Step-2: Click on Ward Information and you will get another window with wards dropdown list.</p>"
								+ "<p>Step-3: Select required ward from dropdown list and wait for a while to get concerned ward staff list.</p>"
								+ "<p>Step-4: Click on required row to view his/her information.</p>"
								+ "<hr /><p>&nbsp;</p><p><strong>View Payment Outlet Locations</strong></p>"
								+ "<p>Step-1: From main menu click on &lsquo;PAYMENT OUTLETS&rsquo; and you will be redirected to new window.</p>"
								+ "<p>Step-2: Now you can see Google map with red colored balloons showing locations.</p>"
								+ "<p>Step-3: To get outlet information and address click on any balloon.</p>"));
		
		// Both buttons are looked up by their help-screen ids. If the layout lacked either id,
		// findViewById would return null and the setOnClickListener call below would throw.
		BtnBack = (Button) findViewById(R.id.ImgBtnBackHelp);
		BtnMenu = (Button) findViewById(R.id.ImgBtnHomeHelp);

		// Back does not call finish(). It starts a fresh NewHome on top, so this screen stays
		// beneath it in the task unless NewHome's launch settings change that.
		BtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent myIntent2 = new Intent(ManualPage.this,
						NewHome.class);
				startActivity(myIntent2);
			}
		});

		// Home does exactly what back does. The two listeners are separate copies, so a change of
		// target must be made in both.
		BtnMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent myIntent2 = new Intent(ManualPage.this,
						NewHome.class);
				startActivity(myIntent2);
			}
		});

	}

	/**
	 * Returning true lets the menu inflated from manual_page be displayed.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.manual_page, menu);
		return true;
	}

}

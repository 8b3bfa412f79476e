/*
 * Shows a screen of application procedures as five collapsible sections, each a button over a
 * panel that starts hidden. The handlers for the PR, NTC, TL and BL buttons collapse every other
 * panel before toggling their own, so after one of those clicks at most one panel is open; the
 * Mutation handler collapses PR, NTC, TL and BL. Each toggle also swaps the button's right-hand
 * icon between group_up (open) and group_down (closed). The panels' text is HTML rendered into
 * TextViews once in onCreate and is never changed afterwards.
 */
package cma.seminal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Keeps no fields; all state lives in the visibility of the panel views and in the icon on each
 * button, which the click handlers read and write directly.
 */
public class ApplcationProcedureInEnglish extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById call, since until a content view is set the lookups
		// find nothing and return null.
		setContentView(R.layout.activity_applcation_procedure_in_english);

		// The buttons are declared final because the anonymous click handlers below capture them
		// and change their icons; Java only lets an inner class use a local variable that is final
		// or effectively final.
		final Button BtnMutation= (Button)findViewById(R.id.btnMutation);
		final Button BtnPR= (Button)findViewById(R.id.btnPR);
		final Button BtnNTC= (Button)findViewById(R.id.btnNTC);
		final Button BtnTL= (Button)findViewById(R.id.btnTL);
		final Button BtnBL= (Button)findViewById(R.id.BtnBL);

		// All five panels start collapsed whatever the layout says, which sets the starting state
		// the GONE checks in the handlers depend on. The id panelMutaion is used exactly as
		// spelled in every lookup.
		findViewById(R.id.panelMutaion).setVisibility(View.GONE);
		findViewById(R.id.panelPR).setVisibility(View.GONE);
		findViewById(R.id.panelNTC).setVisibility(View.GONE);
		findViewById(R.id.panelTL).setVisibility(View.GONE);
		findViewById(R.id.panelBL).setVisibility(View.GONE);
		
		// Toggles the Mutation panel, then collapses the other four. The other panels' visibility
		// does not affect the toggle, so doing it first or last gives the same result.
		BtnMutation.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) {
				
				// The panel is found again on each click rather than captured, so the handler
				// always acts on whatever view the layout holds under that id.
				View panelMutaion = (View)findViewById(R.id.panelMutaion);
				
			    // Only GONE counts as closed; any other state, VISIBLE or INVISIBLE, falls into
			    // the else branch and is collapsed. For example, a first tap finds GONE, opens the
			    // panel and shows group_up, and a second tap finds VISIBLE, closes it and shows
			    // group_down.
			    if(panelMutaion.getVisibility()==View.GONE){
			    	panelMutaion.setVisibility(View.VISIBLE);
			    	
			    	Drawable upgrade;
		    	    // Passing the icon as the third argument places it to the right of the button
		    	    // text at its natural size, with no icons on the other three sides.
		    	    upgrade=getBaseContext().getResources().getDrawable(R.drawable.group_up);
		    	    BtnMutation.setCompoundDrawablesWithIntrinsicBounds(null,null, upgrade, null);
			    }
				else{
					// Closing sets GONE rather than INVISIBLE, so the section takes no room and
					// the sections below it move up.
					panelMutaion.setVisibility(View.GONE);
					
					 Drawable downgrade;
		    	     downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
		    	     BtnMutation.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
				}
				
			    // From here the other four sections are forced shut with down arrows, whatever
			    // state they were in.
			    View panelPR = (View)findViewById(R.id.panelPR);
			    panelPR.setVisibility(View.GONE);
			    // One local is declared here and reassigned for each remaining button, because the
			    // downgrade declared in the else branch is out of scope at this point.
			    Drawable downgrade;
	    	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    	    BtnPR.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
				
			    View panelNTC = (View)findViewById(R.id.panelNTC);
			    panelNTC.setVisibility(View.GONE);
			    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    	    BtnNTC.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
	    	    
	    	    View panelTL = (View)findViewById(R.id.panelTL);
			    panelTL.setVisibility(View.GONE);
			    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    	    BtnTL.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
	    	    
	    	    View panelBL = (View)findViewById(R.id.panelBL);
			    panelBL.setVisibility(View.GONE);
			    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    	    BtnBL.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
			}
		});
		
// Collapses Mutation, then toggles PR, then collapses NTC, TL and BL. For example, with Mutation
// open, tapping PR hides Mutation and shows its group_down icon, finds PR GONE, opens it with
// group_up, and leaves every other panel hidden.
BtnPR.setOnClickListener(new View.OnClickListener() 
		
		{			
			@Override
			public void onClick(View v) {
				// No check is made here: Mutation is set GONE and its icon reset even when it is
				// already closed.
				View panelMutaion = (View)findViewById(R.id.panelMutaion);
				panelMutaion.setVisibility(View.GONE);
				Drawable downgrade;
			    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
			    BtnMutation.setCompoundDrawablesWithIntrinsicBounds(null,null, downgrade, null);
			    
			    View panelPR = (View)findViewById(R.id.panelPR);
			    // Same toggle rule as for Mutation: anything but GONE is taken as open and gets
			    // closed.
			    if(panelPR.getVisibility()==View.GONE){
			    	panelPR.setVisibility(View.VISIBLE);
			    	
			    	Drawable upgrade;
		    	    upgrade=getBaseContext().getResources().getDrawable(R.drawable.group_up);
		    	    BtnPR.setCompoundDrawablesWithIntrinsicBounds(null,null, upgrade, null);
			    }
				else{
					panelPR.setVisibility(View.GONE);
					
					 downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
		    	     BtnPR.setCompoundDrawablesWithIntrinsicBounds(null,null, downgrade, null);
				}
				
			    View panelNTC = (View)findViewById(R.id.panelNTC);
			    panelNTC.setVisibility(View.GONE);
			    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    	    BtnNTC.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
				
			    View panelTL = (View)findViewById(R.id.panelTL);
			    panelTL.setVisibility(View.GONE);
			    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    	    BtnTL.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
	    	    
	    	    View panelBL = (View)findViewById(R.id.panelBL);
			    panelBL.setVisibility(View.GONE);
			    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    	    BtnBL.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
			}
		});

// Collapses Mutation and PR, toggles NTC, then collapses BL and TL; the order of these steps does
// not change the final state.
BtnNTC.setOnClickListener(new View.OnClickListener() 
{			
	@Override
	public void onClick(View v) {
		View panelMutaion = (View)findViewById(R.id.panelMutaion);
		panelMutaion.setVisibility(View.GONE);
		Drawable downgrade;
	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    BtnMutation.setCompoundDrawablesWithIntrinsicBounds(null,null, downgrade, null);
	    
	    View panelPR = (View)findViewById(R.id.panelPR);
	    panelPR.setVisibility(View.GONE);
	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    BtnPR.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
	    
	    View panelNTC = (View)findViewById(R.id.panelNTC);
	    // A second tap on an open NTC panel lands in the else branch and leaves all five sections
	    // closed.
	    if(panelNTC.getVisibility()==View.GONE){
	    	panelNTC.setVisibility(View.VISIBLE);
	    	Drawable upgrade;
    	    upgrade=getBaseContext().getResources().getDrawable(R.drawable.group_up);
    	    BtnNTC.setCompoundDrawablesWithIntrinsicBounds(null,null, upgrade, null);
	    }
		else{
			panelNTC.setVisibility(View.GONE);
			 downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
    	     BtnNTC.setCompoundDrawablesWithIntrinsicBounds(null,null, downgrade, null);
		}
	    // BL is collapsed before TL here, while the other handlers do TL first; since each step
	    // only touches its own panel and button, the result is the same.
	    View panelBL = (View)findViewById(R.id.panelBL);
	    panelBL.setVisibility(View.GONE);
	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    BtnBL.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
	    
	    View panelTL = (View)findViewById(R.id.panelTL);
	    panelTL.setVisibility(View.GONE);
	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    BtnTL.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
		}
});

// Collapses the four other sections first and toggles TL last, so TL's own state is read only
// after the others are closed.
BtnTL.setOnClickListener(new View.OnClickListener() 
{			
	@Override
	public void onClick(View v) {
		View panelMutaion = (View)findViewById(R.id.panelMutaion);
		panelMutaion.setVisibility(View.GONE);
		Drawable downgrade;
	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    BtnMutation.setCompoundDrawablesWithIntrinsicBounds(null,null, downgrade, null);
	    
	    View panelPR = (View)findViewById(R.id.panelPR);
	    panelPR.setVisibility(View.GONE);
	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    BtnPR.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
	    
	    View panelNTC = (View)findViewById(R.id.panelNTC);
	    panelNTC.setVisibility(View.GONE);
	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    BtnNTC.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
	    
	    View panelBL = (View)findViewById(R.id.panelBL);
	    panelBL.setVisibility(View.GONE);
	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    BtnBL.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
	    
	    // Same GONE check as in the other handlers: a closed TL panel opens with group_up, and an
	    // open one closes with group_down.
	    View panelTL = (View)findViewById(R.id.panelTL);
	    if(panelTL.getVisibility()==View.GONE){
	    	panelTL.setVisibility(View.VISIBLE);
	    	Drawable upgrade;
    	    upgrade=getBaseContext().getResources().getDrawable(R.drawable.group_up);
    	    BtnTL.setCompoundDrawablesWithIntrinsicBounds(null,null, upgrade, null);
	    }
		else{
			panelTL.setVisibility(View.GONE);
			 downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
    	     BtnTL.setCompoundDrawablesWithIntrinsicBounds(null,null, downgrade, null);
		}
	    
	 
}
});

// Collapses Mutation, PR, NTC and TL, then toggles BL, completing the pattern in which each of
// these handlers shuts every section but its own.
BtnBL.setOnClickListener(new View.OnClickListener() 
{			
	@Override
	public void onClick(View v) {
		View panelMutaion = (View)findViewById(R.id.panelMutaion);
		panelMutaion.setVisibility(View.GONE);
		Drawable downgrade;
	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    BtnMutation.setCompoundDrawablesWithIntrinsicBounds(null,null, downgrade, null);
	    
	    View panelPR = (View)findViewById(R.id.panelPR);
	    panelPR.setVisibility(View.GONE);
	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    BtnPR.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
	    
	    View panelNTC = (View)findViewById(R.id.panelNTC);
	    panelNTC.setVisibility(View.GONE);
	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    BtnNTC.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
	    
	    View panelTL = (View)findViewById(R.id.panelTL);
	    panelTL.setVisibility(View.GONE);
	    downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
	    BtnTL.setCompoundDrawablesWithIntrinsicBounds(null, null, downgrade, null);
	    
	    // Same GONE check: BL opens if it was closed and closes otherwise, with its icon switched
	    // to match.
	    View panelBL = (View)findViewById(R.id.panelBL);
	    if(panelBL.getVisibility()==View.GONE){
	    	panelBL.setVisibility(View.VISIBLE);
	    	Drawable upgrade;
    	    upgrade=getBaseContext().getResources().getDrawable(R.drawable.group_up);
    	    BtnBL.setCompoundDrawablesWithIntrinsicBounds(null,null, upgrade, null);
	    }
		else{
			panelBL.setVisibility(View.GONE);
			 downgrade=getBaseContext().getResources().getDrawable(R.drawable.group_down);
    	     BtnBL.setCompoundDrawablesWithIntrinsicBounds(null,null, downgrade, null);
		}
	    
}
});
// The text views are filled here, after the handlers are attached; because the handlers change
// only visibility and icons, this text is not touched again while the activity runs.
TextView txtMutation=(TextView)findViewById(R.id.TxtMutation);
// The section texts are HTML strings rendered through Html.fromHtml, so line breaks must be
// written as <br /> tags rather than newlines. Bold headings use <strong>, and a literal ampersand
// is written as &amp; in the later strings. Setting the text here does not change panel
// visibility, so these blocks stay hidden until their button is clicked.
txtMutation.setText(Html.fromHtml("<address><p><strong>ATTACHMENTS & PROCESS FOR MUTATION:</strong><br />* SALE DEED Copy or GIFT DEED Copy.<br />" +
			"* KHATA EXTRACT Copy.<br />* Upto Date TAX PAID Receipts.<br />" +
			"<strong>IN CASE OF DEATH</strong><br />* Death Certificate. <br />* Affidavit on Rs. 20/- Stamp Paper. <br/>* Upto Date TAX PAID Receipts. <br />" +
			"* No Objection Certificate.<br /><strong>-:ALL THE ABOVE DOCUMENTS MUST BE ATTESTED:-</strong></p></address><address>&nbsp;</address>"));

// Lists two groups of documents, open-plot and constructed-property registration, each under its
// own bold heading, followed by the attestation notice.
TextView txtPR=(TextView)findViewById(R.id.TxtPR);
txtPR.setText(Html.fromHtml("<address><p><strong>PROPERTY REGISTRATION DETAILS.</strong><br/><strong>Registration of Open Plot:</strong><br />" +
		" * SALE DEED Copy or GIFT DEED Copy.<br /> " +
		"* NA Copy.<br /> * Layout Copy.<br /><strong>Registration of Constructed Property:</strong><br /> * Permission Letter with Map.<br /> " +
		"* Open Plot KHATA EXTRACT.<br /> * Upto Date TAX PAID Receipts.<br /> * SALE DEED Copy.<br /> * Building Completion Certificate.<br/>" +
		"<strong>-:ALL THE ABOVE DOCUMENTS MUST BE ATTESTED:-</strong></p></address><address class=style14f>&nbsp;</address>"));

TextView txtNTC=(TextView)findViewById(R.id.TxtNTC);
// The ampersand in the heading and in the CTS line is escaped as &amp;, so the parser shows a
// single & character.
txtNTC.setText(Html.fromHtml("<address><strong>ATTACHMENTS &amp; PROCESS FOR TRADE LICENSE:</strong></address><address>" +
			"<p>* Application Form.<br />* Tax Paid Receipt and 3 Copies of Blue Print.<br />* Owner/Neighbour Consent Letter.<br />* CTS extract &amp; Map.</p>" +
			"<p><strong>RENEWAL PROCEDURE</strong></p><p>* Original License Copy.<br />* Previous Year Fees Challans.<br />* " +
			"Upto Date Tax Paid Receipts.<br />* Delayed Renewal will attract 50% of License Fees.</p>" +
			"<p><span><strong>-:ALL THE ABOVE DOCUMENTS MUST BE ATTESTED:</strong></span><span><strong>-</strong></span></p></address>"));

TextView txtTL=(TextView)findViewById(R.id.TxtTL);
// A long text built from many concatenated string literals; the Java compiler joins adjacent
// constant strings into one constant, so the + operators cost nothing at run time. Numbered steps
// are separate lines joined by br tags, not list elements.
txtTL.setText(Html.fromHtml("<address><strong> WATER TAP/UGD CONNECTION</strong></address>" +
"<br /><address><strong>Name of the Service :</strong></address><br /><address>Water Tap and UGD connection.<br /><br />" +
"<strong>Whom to approach for this service (Designated Officer) ?</strong><br />Executive Engineer(Water supply & UGD)" +
"<br /><br /><strong>Procedure involved to get this service :</strong><br />1) Filing application through online or submitting hard copy consisting of relevant records and drawings.<br />" +
"2) Issue of Acknowledgement.<br />3) Application and documents verification by Case Worker and Revenue Section.<br />" +
"4) Inspection of the Site by Engineer.<br />5) Approval / Rejection by the Commissioner Issue of Demand Note to the party for payment of Requisite Fee.<br />" +
"6) Receipt of Requisite Fee.<br />7) Issue of Water/UGD connection Certificate.<br/>8) Work execution of Tap/UGD Connection<br /><br />" +
"<strong>Form to be submitted to get this service :</strong><br />1) Application form<br /><br />" +
"<strong>Who are eligible to get this service?</strong><br />Any owner of the property in the jurisdiction of Concerned CITY COPORATION, area who has " +
"<br />1) Sale deed.<br />2) Form \ufffd III (Extract of Property register)<br /><br /><strong>Documents to be enclosed with the request :" +
"</strong><br />1) Form \ufffd III (Extract of property tax register).<br />2) Latest Tax paid receipt.<br />3) Plumber sketch.<br />4) Plumber Certificate" +
"<br /><br /><strong>Fee/Charges to be paid to get this service :</strong><br />Tap / UGD connection fee, Road cutting charges, Boring Charges, Stone paving Charges, Meter Charges and Advance amount<br /><br />" +
"<strong>Maximum number days to get this service delivered :" +
"</strong><br />15 working days</address><address><br />"));

TextView txtBL=(TextView)findViewById(R.id.TxtBL);
// Follows the same layout as the TL text: the service name, the designated officer, numbered
// procedure steps, the form, eligibility, the documents to enclose, fees, and the maximum delivery
// time.
txtBL.setText(Html.fromHtml("<address><strong> BUILDING LICENSE SANCTION</strong></address><br />" +
			"<address><strong>Name of the Service :</strong></address><br />" +
			"<address>Sanction of Building License for residential Dwelling houses / Apartments / Non-Residential Buildings.<br /><br />" +
			"<strong>Whom to approach for this service (Designated Officer) ?</strong><br />Town Planning Officer / Assistant Executive Engineer<br /><br />" +
			"<strong>Procedure involved to get this service :</strong><br />1) Submission of Application with relevant records and drawings.<br />" +
			"2) Issue of Receipt / Acknowledgement.<br />3) Application and documents verification by Case Worker and Revenue Section.<br />" +
			"4) Verification of Documents and Drawing Site inspection by Urban Development / Town Planning Authority.<br />" +
			"5) Inspection of the Site by Engineer.<br />6) Approval / Rejection by the Commissioner.<br />7) Issue of Demand Note to the party for payment of Requisite Fee.<br />" +
			"8) Receipt of Requisite Fee.<br />9) Issue of Building Plan approval<br /><br />" +
			"<strong>Form to be submitted to get this service :</strong><br />1) Application form<br /><br />" +
			"<strong>Who are eligible to get this service?</strong><br />Any owner of the property in the jurisdiction of Concerned CITY COPORATION, area who has " +
			"<br />1) Sale deed.<br />2) Form \ufffd III (Extract of Property register)<br /><br /><strong>Documents to be enclosed with the request :</strong><br />" +
			"1) Form \ufffd III (Extract of property tax register).<br />2) Latest Tax paid receipt.<br />3) sale/title deed.<br />" +
			"4) Encumbrance certificate.<br />5) Conversion copy (Wherever applicable).<br />6) Change of Land Use copy (Wherever applicable).<br/>" +
			"7) Revenue Sketch(Wherever applicable).<br />8) NOC from Fire Force Department (Wherever applicable).<br />" +
			"9) NOC from KSPCB (Wherever applicable).<br />10) NOC from Airport Authority of India(Wherever applicable).<br />" +
			"11) NOC from SEIAA (Wherever applicable).<br />12) NOC from BESCOM (Wherever applicable).<br />" +
			"13) NOC from BSNL (Wherever applicable).<br />14) Detail building plan to required scale.<br />15) Architect license copy<br /><br />" +
			"<strong>Fee/Charges to be paid to get this service :</strong><br />License fee, development charges, ground rent, plan copy fees, compound wall fee, Road cutting charges " +
			"and labourcess wherever the estimated cost of the building exceeds Rs 10 .00 lakhs<br /><br />" +
			"<strong>Maximum number days to get this service delivered :</strong><br />30 working days</address><address><br /><br />"));


// A second text view holding a shorter variant of the building-license text; its string starts
// with two br tags, which put blank space above its heading.
TextView txtBL2=(TextView)findViewById(R.id.TxtBL2);
txtBL2.setText(Html.fromHtml("<br /><br /><address><strong> BUILDING LICENSE SANCTION UNDER SAKALA</strong></address>" +
			"<br /><address><strong>Name of the Service :</strong></address><br />" +
			"<address>Sanction of Building License in sites up to 2400 sq.ft. dimension for residential single dwelling unit.<br /><br />" +
			"<strong>Whom to approach for this service (Designated Officer) ?</strong><br />" +
			"Town Planning Officer / Assistant Executive Engineer<br /><br />" +
			"<strong>Procedure involved to get this service :</strong><br />1) Submission of Application with relevant records and drawings.<br />" +
			"2) Issue of Receipt / Acknowledgement.<br />3) Application and documents verification by Case Worker and Revenue Section.<br />" +
			"4) Verification of Documents and Drawing Site inspection by Urban Development / Town Planning Authority.<br />" +
			"5) Inspection of the Site by Engineer.<br />6) Approval / Rejection by the Commissioner.<br />" +
			"7) Issue of Demand Note to the party for payment of Requisite Fee.<br />8) Receipt of Requisite Fee.<br />" +
			"9) Issue of Building Plan approval<br /><br /><strong>Form to be submitted to get this service :</strong><br />" +
			"1) Application form<br /><br /><strong>Who are eligible to get this service?</strong><br />Any owner of the property in the jurisdiction of Concerned CITY COPORATION, area who has <br />" +
			"1) Sale deed.<br />2) Form \ufffd III (Extract of Property register)<br /><br /><strong>Documents to be enclosed with the request :" +
			"</strong><br />1) Form \ufffd III (Extract of property tax register).<br />2) Latest Tax paid receipt.<br />" +
			"3) sale/title deed.<br />4) Encumbrance certificate.<br />5) Conversion copy (Wherever applicable).<br />" +
			"6) Detail building plan to required scale.<br />7) Architect license copy<br /><br /><strong>" +
			"Fee/Charges to be paid to get this service :</strong><br />License fee, development charges, " +
			"ground rent, plan copy fees, compound wall fee, Road cutting charges and labourcess wherever the " +
			"estimated cost of the building exceeds Rs 10 .00 lakhs<br /><br /><strong>Maximum number days to get this service delivered :</strong>" +
			"<br />30 working days</address>"));


	}

	/**
	 * Inflates this screen's menu resource into the options menu; the inflate call appends its
	 * items to the menu object the system passes in.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.applcation_procedure_in_english, menu);
		// Returning true tells the platform to show the menu; returning false would keep it
		// hidden.
		return true;
	}


}

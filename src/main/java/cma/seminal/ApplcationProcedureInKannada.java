/*
 * Builds an accordion-style screen with four buttons, each tied to its own panel. All panels start
 * hidden. Tapping a button shows its panel, hides the other three, and swaps every button's
 * right-hand icon: group_up on the open one and group_down on the rest. So at most one panel is
 * open after any tap. The four buttons are final locals so the anonymous listeners can capture
 * them, and each listener rewrites the state of all four buttons rather than only its own.
 */
package cma.seminal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class ApplcationProcedureInKannada extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applcation_procedure_in_kannada);
		// Each of these buttons is read by all four listeners, since every tap resets the icon on
		// every button, not just the one tapped.
		final Button BtnMutation = (Button) findViewById(R.id.btnMutation);
		final Button BtnPR = (Button) findViewById(R.id.btnPR);
		final Button BtnNTC = (Button) findViewById(R.id.btnNTC);
		final Button BtnTL = (Button) findViewById(R.id.btnTL);
		
		
		
		// Hiding all four panels here means nothing is expanded until the first tap. The button
		// icons are not set in code at this point, so they show whatever the layout declares until
		// then.
		findViewById(R.id.panelMutaion).setVisibility(View.GONE);
		findViewById(R.id.panelPR).setVisibility(View.GONE);   
		findViewById(R.id.panelNTC).setVisibility(View.GONE);
		findViewById(R.id.panelTL).setVisibility(View.GONE);
		
		
		// Tapping a button that is already open does not collapse it. The listener just reapplies
		// the same state: this panel visible, the other three gone.
		BtnMutation.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				
				findViewById(R.id.panelMutaion).setVisibility(View.VISIBLE);
				// setCompoundDrawablesWithIntrinsicBounds puts the drawable in the third slot,
				// which is the right side of the text, sized to its own intrinsic width and
				// height. The null arguments clear the left, top and bottom slots.
				Drawable rightDrawable = getBaseContext().getResources().getDrawable(R.drawable.group_up);
				BtnMutation.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
				
				findViewById(R.id.panelPR).setVisibility(View.GONE);
				Drawable rightDrawable1 = getBaseContext().getResources().getDrawable(R.drawable.group_down);
				BtnPR.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable1, null);
				
				findViewById(R.id.panelNTC).setVisibility(View.GONE);
				Drawable rightDrawable2 = getBaseContext().getResources().getDrawable(R.drawable.group_down);
				BtnNTC.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable2, null);
				
				findViewById(R.id.panelTL).setVisibility(View.GONE);
				Drawable rightDrawable3 = getBaseContext().getResources().getDrawable(R.drawable.group_down);
				BtnTL.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable3, null);
				
				
			}
		});

		
		// Same pattern as the first listener, with the PR panel as the one left open.
		BtnPR.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				findViewById(R.id.panelMutaion).setVisibility(View.GONE);
				Drawable rightDrawable = getBaseContext().getResources().getDrawable(R.drawable.group_down);
				BtnMutation.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
				
				findViewById(R.id.panelPR).setVisibility(View.VISIBLE);
				Drawable rightDrawable1 = getBaseContext().getResources().getDrawable(R.drawable.group_up);
				BtnPR.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable1, null);
				
				
				findViewById(R.id.panelNTC).setVisibility(View.GONE);
				Drawable rightDrawable2 = getBaseContext().getResources().getDrawable(R.drawable.group_down);
				BtnNTC.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable2, null);
				
				findViewById(R.id.panelTL).setVisibility(View.GONE);
				Drawable rightDrawable3 = getBaseContext().getResources().getDrawable(R.drawable.group_down);
				BtnTL.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable3, null);

			}
		});
		
		// Same pattern again, with the NTC panel shown and the other three hidden.
		BtnNTC.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				findViewById(R.id.panelMutaion).setVisibility(View.GONE);
				Drawable rightDrawable = getBaseContext().getResources().getDrawable(R.drawable.group_down);
				BtnMutation.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
				
				findViewById(R.id.panelPR).setVisibility(View.GONE);
				Drawable rightDrawable1 = getBaseContext().getResources().getDrawable(R.drawable.group_down);
				BtnPR.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable1, null);
				
				
				findViewById(R.id.panelNTC).setVisibility(View.VISIBLE);
				Drawable rightDrawable2 = getBaseContext().getResources().getDrawable(R.drawable.group_up);
				BtnNTC.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable2, null);
				
				findViewById(R.id.panelTL).setVisibility(View.GONE);
				Drawable rightDrawable3 = getBaseContext().getResources().getDrawable(R.drawable.group_down);
				BtnTL.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable3, null);
			}
		});
		
		
		// Same pattern again, with the TL panel shown and all others collapsed.
		BtnTL.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				findViewById(R.id.panelMutaion).setVisibility(View.GONE);
				Drawable rightDrawable = getBaseContext().getResources().getDrawable(R.drawable.group_down);
				BtnMutation.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
				
				findViewById(R.id.panelPR).setVisibility(View.GONE);
				Drawable rightDrawable1 = getBaseContext().getResources().getDrawable(R.drawable.group_down);
				BtnPR.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable1, null);
				
				
				findViewById(R.id.panelNTC).setVisibility(View.GONE);
				Drawable rightDrawable2 = getBaseContext().getResources().getDrawable(R.drawable.group_down);
				BtnNTC.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable2, null);
				
				findViewById(R.id.panelTL).setVisibility(View.VISIBLE);
				Drawable rightDrawable3 = getBaseContext().getResources().getDrawable(R.drawable.group_up);
				BtnTL.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable3, null);
				
			}
		});

	}

	/**
	 * Returning true lets the inflated menu be displayed.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.applcation_procedure_in_kannada, menu);
		return true;
	}

}

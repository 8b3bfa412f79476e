/*
 * Fragment for the English page. It renders ApplicationProcedureHomeNew.DescEnglish as HTML into
 * the EngProcedure text view. The static field is read each time the view is created, so the page
 * shows whatever that activity last stored.
 */
package cma.seminal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ApplicationProcedureInEnglishNew extends Fragment{

	TextView Procedure;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.activity_application_procedure_in_english, container,
				false);

		Procedure = (TextView) rootView.findViewById(R.id.EngProcedure);
		// Html.fromHtml turns markup in the description into styled text. The "-" placeholder
		// passes through as a plain dash.
		Procedure.setText(Html.fromHtml(ApplicationProcedureHomeNew.DescEnglish.toString()));



		return rootView;
	}
}

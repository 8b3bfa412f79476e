/*
 * Fragment for the Kannada page. It renders ApplicationProcedureHomeNew.DescKannada as HTML into
 * the Procedure text view. The static field is read at view creation, so the page reflects the
 * activity's most recent fetch.
 */
package cma.seminal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ApplicationProcedureInKannadaNew extends Fragment{
	

	TextView Procedure;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.activity_application_procedure_in_kannada, container,
				false);

		Procedure = (TextView) rootView.findViewById(R.id.Procedure);
		// Html.fromHtml applies any tags in the stored text. An empty description, left when no
		// data was found, yields a blank view.
		Procedure.setText(Html.fromHtml(ApplicationProcedureHomeNew.DescKannada.toString()));
	

		return rootView;
	}

}

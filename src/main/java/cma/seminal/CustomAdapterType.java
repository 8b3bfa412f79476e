package cma.seminal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapterType extends ArrayAdapter<String> {

	private Activity activity;
	private ArrayList data;
	GriTypeEntity tempValues = null;
	LayoutInflater inflater;
	private int[] colors = new int[] { Color.parseColor("#F0F0F0"),
			Color.parseColor("#D2E4FC") };

	

	/************* CustomAdapterType Constructor *****************/
	public CustomAdapterType(Activity a, int textViewResourceId, ArrayList d) {
		super(a, textViewResourceId, d);

		/********** Take passed values **********/
		activity = a;
		data = d;

		/*********** Layout inflator to call external xml layout () **********************/
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	// This function is called for each row ( Called data.size() times
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	// Create a View to display the data at specified position in Spinner
	public View getCustomView(int position, View convertView, ViewGroup parent) {

		/********** Inflate spinner_rows.xml file for each row ************/
		View row = inflater.inflate(R.layout.spinner_rows, parent, false);

		/***** Get each Model object from Arraylist ********/
		tempValues = null;
		tempValues = (GriTypeEntity) data.get(position);

		TextView name = (TextView) row.findViewById(R.id.company);
		TextView eng = (TextView) row.findViewById(R.id.sub);
		TextView lineView = (TextView) row.findViewById(R.id.line);

		if (position == 0) {

			// Set values for spinner each row
			name.setText(tempValues.getValue());
			eng.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);

		} else {

			// Set values for spinner each row
			name.setText(tempValues.getValue());
			if (!tempValues.getKannadaValue().equalsIgnoreCase("anyType{}") && !tempValues.getKannadaValue().trim().equalsIgnoreCase("")) {
				eng.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);


			
			eng.setText(tempValues.getKannadaValue());
			}else {
				eng.setVisibility(View.GONE);
				lineView.setVisibility(View.GONE);
			}
			
			row.setBackgroundResource(R.layout.textlines);

		}
		return row;
	}
}

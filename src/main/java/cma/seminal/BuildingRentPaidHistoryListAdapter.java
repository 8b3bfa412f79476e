/*
 * Turns a list of maps into rows of building rent paid history, each showing bill period, previous
 * reading, present reading and total consumption. The map keys are constants from
 * BuildingRentPaidHistoryActivity. Every row is inflated fresh instead of being reused from
 * convertView. A value equal to "anyType{}", in any letter case, is shown as "-", and rows
 * alternate between two background colours.
 */
package cma.seminal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class BuildingRentPaidHistoryListAdapter extends BaseAdapter {
	/**
	 * Instance field: each adapter keeps the inflater of its own activity.
	 */
	public LayoutInflater inflater = null;
	public List<HashMap<String, String>> twitterList;
	/**
	 * Two stripe colours, picked in getView by row position.
	 */
	private int[] colors = new int[] { Color.parseColor("#F0F0F0"),
			Color.parseColor("#D2E4FC") };
	public Activity activity;

	public BuildingRentPaidHistoryListAdapter(Activity activity,
			List<HashMap<String, String>> twitterlist) {

		this.activity = activity;
		this.twitterList = twitterlist;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return twitterList.size();
	}

	/**
	 * Returns the position itself, not the map, so callers must read twitterList to get a row's
	 * data.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi;

		// Each map must hold all four keys; a missing key yields null, and the equalsIgnoreCase
		// call below then throws.
		HashMap<String, String> twitts = twitterList.get(position);
		vi = inflater.inflate(R.layout.building_rent_paid_history_list_item,
				null);

		
		TextView LabelBillPeriod, LabelPrevReading, LabelPreseReading, LabelConsumption;
		LabelBillPeriod = (TextView) vi.findViewById(R.id.BillPeriod);
		LabelPrevReading = (TextView) vi.findViewById(R.id.PrvReading);
		LabelPreseReading = (TextView) vi.findViewById(R.id.PreseReading);
		LabelConsumption = (TextView) vi.findViewById(R.id.Consumption);

		// The same dash-or-value rule is repeated for each of the four fields, so a new column
		// needs its own copy of this check.
		if (twitts.get(BuildingRentPaidHistoryActivity.TAG_BillPeriod)
				.equalsIgnoreCase("anyType{}"))
			LabelBillPeriod.setText("-");
		else
			LabelBillPeriod.setText(twitts
					.get(BuildingRentPaidHistoryActivity.TAG_BillPeriod));

		
		
		if (twitts.get(BuildingRentPaidHistoryActivity.TAG_PrevReading)
				.equalsIgnoreCase("anyType{}"))
			LabelPrevReading.setText("-");
		else
			LabelPrevReading.setText(twitts
					.get(BuildingRentPaidHistoryActivity.TAG_PrevReading));
	

		if (twitts.get(BuildingRentPaidHistoryActivity.TAG_PresentReading)
				.equalsIgnoreCase("anyType{}"))
			LabelPreseReading.setText("-");
		else
			LabelPreseReading.setText(twitts
					.get(BuildingRentPaidHistoryActivity.TAG_PresentReading));
	

		if (twitts.get(BuildingRentPaidHistoryActivity.TAG_TotalConsumption)
				.equalsIgnoreCase("anyType{}"))
			LabelConsumption.setText("-");
		else
			LabelConsumption.setText(twitts
					.get(BuildingRentPaidHistoryActivity.TAG_TotalConsumption));
		

		// With two colours, rows 0, 2, 4 get #F0F0F0 and rows 1, 3 get #D2E4FC.
		int colorPos = position % colors.length;
		vi.setBackgroundColor(colors[colorPos]);
		return vi;
	}

}

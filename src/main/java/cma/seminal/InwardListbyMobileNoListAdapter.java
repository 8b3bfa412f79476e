/*
 * Binds a list of string maps to rows of activity_inward_search_list_item, one map per row. Each
 * row's five TextViews are filled from the keys InwardNo, Date, ApplicationType, ApplicantName and
 * Status. A row is inflated only when no recycled view is passed in.
 */
package cma.seminal;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class InwardListbyMobileNoListAdapter extends BaseAdapter {

	/**
	 * Instance field: each adapter keeps the inflater of its own activity.
	 */
	public LayoutInflater inflater;
	public Activity activity;
	public List<HashMap<String, String>> twitterList;

	public InwardListbyMobileNoListAdapter(Activity activity,
			List<HashMap<String, String>> data) {
		this.activity = activity;
		this.twitterList = data;

		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return twitterList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the map; a caller that needs the row data must index
		// twitterList itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// inflate the layout
			convertView = inflater.inflate(
					R.layout.activity_inward_search_list_item, null);
		}

		TextView InWardNO = (TextView) convertView.findViewById(R.id.textView2);

		TextView InwardDate = (TextView) convertView
				.findViewById(R.id.textView4);

		TextView ApplicationType = (TextView) convertView
				.findViewById(R.id.textView6);

		TextView ApplicantName = (TextView) convertView
				.findViewById(R.id.textView8);

		TextView Status = (TextView) convertView
				.findViewById(R.id.textView10);

		// Setting all values in listview
		HashMap<String, String> map = twitterList.get(position);

		InWardNO.setText(map.get("InwardNo"));
		// Keeps the text before the first "T"; "abcTdef" shows "abc", and a value with no "T"
		// shows whole. Every map needs a "Date" entry, since a null value would throw at split.
		InwardDate.setText((map.get("Date").split("T"))[0]);
		ApplicationType.setText(map.get("ApplicationType"));
		ApplicantName.setText(map.get("ApplicantName"));
		Status.setText(map.get("Status"));
		
		return convertView;
	}

}

/*
 * Turns a list of complaint maps into list rows for a ListView. getView reuses a recycled row when
 * the ListView passes one, otherwise inflates a new one, and then fills five text fields from the
 * map at that position. It colours the status text by a case-insensitive match on four status
 * strings. It alternates the row background between the two entries of colors.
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

import java.util.ArrayList;
import java.util.HashMap;

public class GrievanceComplaintListAdapter extends BaseAdapter {

public Activity activity;
/**
 * The adapter keeps a reference to the caller's list, not a copy, so rows added to or cleared from
 * that list show up after the ListView refreshes.
 */
@SuppressWarnings("rawtypes")

public ArrayList<HashMap<String, String>> twitterList;

/**
 * Instance field: each adapter keeps the inflater of its own activity.
 */
public LayoutInflater inflater = null;

	 /**
	  * Row backgrounds alternate by position: even rows use the first entry and odd rows use the
	  * second.
	  */
	 private int[] colors = new int[] { Color.parseColor("#F0F0F0"), Color.parseColor("#D2E4FC") };


	@SuppressWarnings("rawtypes")
	public GrievanceComplaintListAdapter(Activity activity, ArrayList<HashMap<String, String>> twitterList) {

	this.activity = activity;
	this.twitterList = twitterList;
	inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override

	public int getCount() {

	return twitterList.size();
	}

	@Override
	public Object getItem(int position) {
	// This returns the position itself, not the map, so callers read row data from their own list
	// by index.
	return position;
	}

	@Override
	
		public long getItemId(int position) {
		return position;
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		// A null convertView means no row is available for reuse, so a new row is inflated;
		// otherwise the recycled row is refilled.
		if(convertView == null){
		vi = inflater.inflate(R.layout.grievancecomplaintlistitems, null);
		}
		TextView ComplaintNo = (TextView)vi.findViewById(R.id.cid);
		TextView Date = (TextView)vi.findViewById(R.id.date);
		TextView Category=(TextView)vi.findViewById(R.id.cc);
		TextView Type=(TextView)vi.findViewById(R.id.ct);
		TextView ComplaintStatus = (TextView)vi.findViewById(R.id.cs);

		
		HashMap<String, String> Complaints = new HashMap<String, String>();
		Complaints = twitterList.get(position);
		// Any status that matches none of the four strings leaves the text colour as it is.
		if (Complaints.get("status").equalsIgnoreCase("In Process"))
			ComplaintStatus.setTextColor(Color.parseColor("#008000"));
		if (Complaints.get("status").equalsIgnoreCase("Opened"))
			ComplaintStatus.setTextColor(Color.parseColor("#f87217"));
		if (Complaints.get("status").equalsIgnoreCase("Not Yet Opened"))
			ComplaintStatus.setTextColor(Color.parseColor("#FF0000"));
		if (Complaints.get("status").equalsIgnoreCase("Closed"))
			ComplaintStatus.setTextColor(Color.parseColor("#FF0000"));
		
		// The keys cid, date, status, Category and Type must match the keys the list builder puts
		// into each map.
		ComplaintNo.setText(Complaints.get("cid"));
		Date.setText(Complaints.get("date"));
		ComplaintStatus.setText(Complaints.get("status"));
		Category.setText(Complaints.get("Category"));
		Type.setText(Complaints.get("Type"));
		// For example, position 5 gives 5 % 2 = 1, which picks the second colour.
		int colorPos = position % colors.length;
		vi.setBackgroundColor(colors[colorPos]);
		return vi;
	}
}

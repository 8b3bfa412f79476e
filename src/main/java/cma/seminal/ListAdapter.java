/*
 * Rows are drawn directly from the list of maps passed in, by position, with no copying; getView
 * reuses a recycled row view when it is given one and fills its three text views from that
 * position's map.
 */
package cma.seminal;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists services and their contacts from the maps that ServiceAndContactInfo and Emergency
 * build, keyed "Name", "PersonName" and "MobileNo". Each row shows the service name, the
 * contact person and the number.
 */
public class ListAdapter extends BaseAdapter {

	public Activity activity;
	public ArrayList<HashMap<String, String>> twitterList;
	/**
	 * Obtained once in the constructor, so the Activity must be usable when the adapter is built.
	 */
	LayoutInflater inflater;

	public ListAdapter(Activity a, ArrayList<HashMap<String, String>> list) {
		activity = a;
		twitterList = list;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// Size is read live from the shared list, so changes to it show after
		// notifyDataSetChanged().
		return twitterList.size();
	}

	public Object getItem(int position) {
		return twitterList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, because the maps carry no id of their own.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// A recycled view already has this layout, so only a null convertView is inflated; any old
		// text is overwritten below.
		if (convertView == null)
			vi = inflater.inflate(R.layout.service_contact_list_item, null);

		TextView ServiceName = (TextView) vi.findViewById(R.id.txtServiceName);
		TextView PersonName = (TextView) vi.findViewById(R.id.txtContactPerson);
		TextView MobileNo = (TextView) vi.findViewById(R.id.txtContactNo);

		HashMap<String, String> service = twitterList.get(position);

		// A map that lacks a key gives null, which TextView shows as empty text.
		ServiceName.setText(service.get("Name"));
		PersonName.setText(service.get("PersonName"));
		MobileNo.setText(service.get("MobileNo"));

		return vi;
	}
}

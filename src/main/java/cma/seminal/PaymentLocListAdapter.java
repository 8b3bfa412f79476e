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
 * One row per payment location: name, service, address and distance in km, read from the
 * "name", "servicedescription", "address" and "distance" keys of each map. A distance of "-"
 * (no position known) is shown as it is.
 */
public class PaymentLocListAdapter extends BaseAdapter {

	public Activity activity;
	public ArrayList<HashMap<String, String>> locations;
	public LayoutInflater inflater;

	public PaymentLocListAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		locations = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return locations.size();
	}

	public Object getItem(int position) {
		return locations.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.payment_loc_list_item, null);

		TextView name = (TextView) vi.findViewById(R.id.TxtPayLocName);
		TextView service = (TextView) vi.findViewById(R.id.TxtPayLocService);
		TextView address = (TextView) vi.findViewById(R.id.TxtPayLocAddress);
		TextView distance = (TextView) vi.findViewById(R.id.TxtPayLocDistance);

		HashMap<String, String> location = locations.get(position);
		name.setText(location.get("name"));
		service.setText(location.get("servicedescription"));
		address.setText(location.get("address"));
		String km = location.get("distance");
		distance.setText("-".equals(km) ? km : km + " Km");

		return vi;
	}
}

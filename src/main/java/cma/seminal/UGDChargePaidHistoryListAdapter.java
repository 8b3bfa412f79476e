/*
 * Fills rows of the water charge history item layout from string maps, one per billing period,
 * showing bill period, demand, collection and balance. The layout's four meter reading fields and
 * their labels are hidden. Rows alternate between two background colours by position.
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

public class UGDChargePaidHistoryListAdapter extends BaseAdapter{
	public  Activity activity;
	/**
	 * Instance field: each adapter keeps the inflater of its own activity.
	 */
	public LayoutInflater inflater;
	public  List<HashMap<String, String>> twitterList ;
	/**
	 * Row backgrounds in order: even positions take the first colour and odd positions the second.
	 */
	private int[] colors = new int[] { Color.parseColor("#F0F0F0"),Color.parseColor("#D2E4FC") };
	
	public UGDChargePaidHistoryListAdapter(Activity a, List<HashMap<String, String>> d ) {
		
		activity = a; 
		twitterList = d;
		inflater =(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return twitterList .size();
	}

	/**
	 * Returns the position, not the row map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Each map must hold all four TAG_ keys of WaterChargePaidHistoryActivity, since each
		// value is compared before it is displayed.
		HashMap<String,String> check= new HashMap<String, String>();
		check=(HashMap<String,String>)twitterList.get(position);

		// A new view is inflated for every row and convertView is ignored, so nothing from a
		// recycled row carries over.
		convertView = inflater.inflate(R.layout.water_charge_paid_history_list_item, null);

		((TextView)convertView.findViewById(R.id.PrvReading)).setVisibility(View.GONE);
		((TextView)convertView.findViewById(R.id.PreseReading)).setVisibility(View.GONE);
		((TextView)convertView.findViewById(R.id.Consumption)).setVisibility(View.GONE);
		((TextView)convertView.findViewById(R.id.MtrStatus)).setVisibility(View.GONE);

		((TextView)convertView.findViewById(R.id.PrvReadingtext)).setVisibility(View.GONE);
		((TextView)convertView.findViewById(R.id.PreseReadingtext)).setVisibility(View.GONE);
		((TextView)convertView.findViewById(R.id.Consumptiontext)).setVisibility(View.GONE);
		((TextView)convertView.findViewById(R.id.MtrStatustext)).setVisibility(View.GONE);


		TextView billperiod=(TextView)convertView.findViewById(R.id.BillPeriod);
		TextView Demand=(TextView)convertView.findViewById(R.id.Demand);
		TextView Collection=(TextView)convertView.findViewById(R.id.Collection);
		TextView Balance=(TextView)convertView.findViewById(R.id.Balance);
		
		// Empty SOAP values arrive as "anyType{}" and are shown as "-"
		if(!check.get(WaterChargePaidHistoryActivity.TAG_BillPeriod).equalsIgnoreCase("anyType{}"))
		{
			billperiod.setText((CharSequence) check.get(WaterChargePaidHistoryActivity.TAG_BillPeriod));
		}
		else
		{
			billperiod.setText("-");
		}
		
		if(!check.get(WaterChargePaidHistoryActivity.TAG_Demand).equalsIgnoreCase("anyType{}"))
		{
			Demand.setText((CharSequence) check.get(WaterChargePaidHistoryActivity.TAG_Demand));
		}
		else
		{
			Demand.setText("-");
		}
		
		if(!check.get(WaterChargePaidHistoryActivity.TAG_Collection).equalsIgnoreCase("anyType{}"))
		{
			Collection.setText((CharSequence) check.get(WaterChargePaidHistoryActivity.TAG_Collection));
		}
		else
		{
			Collection.setText("-");
		}
		if(!check.get(WaterChargePaidHistoryActivity.TAG_Balance).equalsIgnoreCase("anyType{}"))
		{
			Balance.setText((CharSequence) check.get(WaterChargePaidHistoryActivity.TAG_Balance));
		}
		else
		{
			Balance.setText("-");
		}
		
		// With two colours, position 5 gives 5 % 2 = 1, the second colour, and position 4 gives
		// the first.
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);
		return convertView;
	}
}

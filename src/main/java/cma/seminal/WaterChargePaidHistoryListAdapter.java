/*
 * Turns each water-charge history row, a map of field names to text, into an inflated list item
 * for a ListView, with alternating row shading. getView picks a layout mode from the static
 * WTAXHOME.TapTypeMeteredFlag. Metered rows fill all eight fields. Unmetered rows hide the
 * reading, consumption and meter-status fields and their labels, and fill only the four billing
 * fields. Each field shows "-" in place of the text "anyType{}". The constructor keeps a reference
 * to the given list, so row count and content follow that list.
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

public class WaterChargePaidHistoryListAdapter extends BaseAdapter 
{
	public Activity activity;
	public LayoutInflater inflater = null;
	public List<HashMap<String, String>> twitterList;
	/**
	 * Two background colors that alternate by row position; the last step of getView chooses
	 * between them.
	 */
	private int[] colors = new int[] { Color.parseColor("#F0F0F0"),
			Color.parseColor("#D2E4FC") };
	
	/**
	 * Stores the activity and the row list, and gets the inflater from the activity's system
	 * services once so getView does not look it up for every row.
	 */
	public WaterChargePaidHistoryListAdapter(Activity a1,
			List<HashMap<String, String>> d) {
		this.activity = a1;
		this.twitterList = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount()
	{
		return twitterList.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		// Returns the position itself as the item, not the row map; the row data stays reachable
		// through twitterList at that position.
		return position;
	}
	
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public View getView(int position,View convertView,ViewGroup parent)
	{
		// Throws IndexOutOfBoundsException for a position outside the list; getCount keeps the
		// ListView within size().
		HashMap<String, String> curList = twitterList.get(position);
		
		// A fresh item view is inflated on every call and convertView is left aside, so each row
		// starts from the layout's default visibility before the metered flag is applied below.
		View vi = inflater.inflate(R.layout.water_charge_paid_history_list_item, null);
		
		
		//for metered area
		if(WTAXHOME.TapTypeMeteredFlag)
		{
		TextView BillPeriod1 = (TextView)vi.findViewById(R.id.BillPeriod);
		TextView PrvReading1 = (TextView)vi.findViewById(R.id.PrvReading);
		TextView PreseReading1 = (TextView)vi.findViewById(R.id.PreseReading);
		TextView Consumption1 = (TextView)vi.findViewById(R.id.Consumption);
		TextView Demand1 = (TextView)vi.findViewById(R.id.Demand);
		TextView Collection1 = (TextView)vi.findViewById(R.id.Collection);
		TextView Balance1 = (TextView)vi.findViewById(R.id.Balance);
		TextView MtrStatus1 = (TextView)vi.findViewById(R.id.MtrStatus);
		
		
		// Each field uses the same test: the map value is shown unless it equals "anyType{}"
		// ignoring case, in which case "-" is shown. A missing key returns null and
		// equalsIgnoreCase then throws NullPointerException, so in metered mode every row map must
		// hold all eight keys.
		if (!curList.get(WaterChargePaidHistoryActivity.TAG_BillPeriod).equalsIgnoreCase("anyType{}")) 
		{
			BillPeriod1.setText(curList.get(WaterChargePaidHistoryActivity.TAG_BillPeriod));
		}
		else
		{
			BillPeriod1.setText("-");
		}
		
		if (!curList.get(WaterChargePaidHistoryActivity.TAG_PrevReading).equalsIgnoreCase("anyType{}"))
		{
			 
			PrvReading1.setText(curList.get(WaterChargePaidHistoryActivity.TAG_PrevReading));
		}
		else
		{
			PrvReading1.setText("-");
		}
		
		if (!curList.get(WaterChargePaidHistoryActivity.TAG_PresentReading).equalsIgnoreCase("anyType{}"))
		{
			PreseReading1.setText(curList.get(WaterChargePaidHistoryActivity.TAG_PresentReading));
		}
		else
		{
			PreseReading1.setText("-");
		}
		
		if (!curList.get(WaterChargePaidHistoryActivity.TAG_TotalConsumption).equalsIgnoreCase("anyType{}"))
		{    
			Consumption1.setText(curList.get(WaterChargePaidHistoryActivity.TAG_TotalConsumption));
		}
		else
		{
			Consumption1.setText("-");
		}
		
		if (!curList.get(WaterChargePaidHistoryActivity.TAG_Demand).equalsIgnoreCase("anyType{}"))
		{
			Demand1.setText(curList.get(WaterChargePaidHistoryActivity.TAG_Demand));
		}
		else
		{
			Demand1.setText("-");
		}
		
		if (!curList.get(WaterChargePaidHistoryActivity.TAG_Collection).equalsIgnoreCase("anyType{}"))
		{
			Collection1.setText(curList.get(WaterChargePaidHistoryActivity.TAG_Collection));
		}
		else
		{
			Collection1.setText("-");
		}
		
		if (!curList.get(WaterChargePaidHistoryActivity.TAG_Balance).equalsIgnoreCase("anyType{}"))
		{
			Balance1.setText(curList.get(WaterChargePaidHistoryActivity.TAG_Balance));
		}
		else
		{
			Balance1.setText("-");
		}
		
		if (!curList.get(WaterChargePaidHistoryActivity.TAG_MeterStatus).equalsIgnoreCase("anyType{}"))
		{
			MtrStatus1.setText(curList.get(WaterChargePaidHistoryActivity.TAG_MeterStatus));
		}
		else
		{
			MtrStatus1.setText("-");
		}
		
		}
		
		//for non meterd area
		else if(!WTAXHOME.TapTypeMeteredFlag)
		{
			// Unmetered mode still looks up all eight views but fills only bill period, demand,
			// collection and balance, so only those four keys must exist in the row map here.
			TextView BillPeriod2 = (TextView)vi.findViewById(R.id.BillPeriod);
			TextView PrvReading2 = (TextView)vi.findViewById(R.id.PrvReading);
			TextView PreseReading2 = (TextView)vi.findViewById(R.id.PreseReading);
			TextView Consumption2 = (TextView)vi.findViewById(R.id.Consumption);
			TextView Demand2 = (TextView)vi.findViewById(R.id.Demand);
			TextView Collection2 = (TextView)vi.findViewById(R.id.Collection);
			TextView Balance2 = (TextView)vi.findViewById(R.id.Balance);
			TextView MtrStatus2 = (TextView)vi.findViewById(R.id.MtrStatus);
			
			
			
			// Hides both the value views and their label views so no empty columns remain; GONE,
			// unlike INVISIBLE, also frees their layout space.
			PrvReading2.setVisibility(View.GONE);
			PreseReading2.setVisibility(View.GONE);
			Consumption2.setVisibility(View.GONE);
			MtrStatus2.setVisibility(View.GONE);
			
			((TextView)vi.findViewById(R.id.PrvReadingtext)).setVisibility(View.GONE);
			((TextView)vi.findViewById(R.id.PreseReadingtext)).setVisibility(View.GONE);
			((TextView)vi.findViewById(R.id.Consumptiontext)).setVisibility(View.GONE);
			((TextView)vi.findViewById(R.id.MtrStatustext)).setVisibility(View.GONE);
			
			if (!curList.get(WaterChargePaidHistoryActivity.TAG_BillPeriod).equalsIgnoreCase("anyType{}")) 
			{
				BillPeriod2.setText(curList.get(WaterChargePaidHistoryActivity.TAG_BillPeriod));
			}
			else
			{
				BillPeriod2.setText("-");
			} 
			
			if (!curList.get(WaterChargePaidHistoryActivity.TAG_Demand).equalsIgnoreCase("anyType{}"))
			{
				Demand2.setText(curList.get(WaterChargePaidHistoryActivity.TAG_Demand));
			}
			else
			{
				Demand2.setText("-");
			}
			
			if (!curList.get(WaterChargePaidHistoryActivity.TAG_Collection).equalsIgnoreCase("anyType{}"))
			{
				Collection2.setText(curList.get(WaterChargePaidHistoryActivity.TAG_Collection));
			}
			else
			{
				Collection2.setText("-");
			}
			
			if (!curList.get(WaterChargePaidHistoryActivity.TAG_Balance).equalsIgnoreCase("anyType{}"))
			{
				Balance2.setText(curList.get(WaterChargePaidHistoryActivity.TAG_Balance));
			}
			else
			{
				Balance2.setText("-");
			}
		}
		
		// Even positions get the first color and odd positions the second; for example, position 5
		// gives 5 % 2 = 1, the #D2E4FC shade.
		final int colorPos = position % colors.length;
		vi.setBackgroundColor(colors[colorPos]);
		
		return vi;
	}
}

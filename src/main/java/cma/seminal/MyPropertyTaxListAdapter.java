/*
 * Binds a list of string-keyed row maps to list rows, one row per map, and picks each row's layout
 * by its module value. Property tax rows get their own layout, while water charge and UGD charge
 * rows share one layout. getView looks up the map at the position and inflates the matching
 * layout. It then fills the text views from the map, showing "-" for "anyType{}" values, and tints
 * the row with one of two alternating colors. getCount follows the list size, while getItem and
 * getItemId both return the position itself.
 */
package cma.seminal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class MyPropertyTaxListAdapter extends BaseAdapter {
	public Activity activity;
	/**
	 * Rows as maps keyed by the PropertiesBasedOnMobileNo TAG_ constants; the caller's list
	 * reference is kept, so getCount and getView read its current contents.
	 */
	public List<HashMap<String, String>> twitterList;
	public LayoutInflater inflater = null;
	/**
	 * Two alternating row backgrounds; getView picks one by position modulo the array length.
	 */
	private int[] colors = new int[] {Color.parseColor("#F0F0F0"),Color.parseColor("#D2E4FC")};
	public MyPropertyTaxListAdapter(Activity a,  List<HashMap<String, String>> twittes) {
		activity = a;
		twitterList = twittes;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return twitterList.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the row map, so getItem gives callers no row
	 * data.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Each row map must hold a non-null module value, and non-null values for every key its branch
	 * reads, because equalsIgnoreCase is called directly on them.
	 */
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		 HashMap<String, String> singleRow;
		 singleRow = twitterList.get(position);
		 // A fresh view is inflated for every matching row instead of reusing convertView, so a
		 // recycled view from the other layout is never searched for the wrong ids; module names
		 // match in any letter case.
		 if(singleRow.get(PropertiesBasedOnMobileNo.TAG_Module).equalsIgnoreCase("PROPERTY TAX"))
         {
         	  vi = inflater.inflate(R.layout.property_tax_list_item, null);
         } else if(singleRow.get(PropertiesBasedOnMobileNo.TAG_Module).equalsIgnoreCase("WATER CHARGE")){
        	  // UGD rows reuse the water charge layout, and both branches below fill the same
        	  // seven views, ward name included.
        	  vi = inflater.inflate(R.layout.water_charge_list_item, null);
         }else if(singleRow.get(PropertiesBasedOnMobileNo.TAG_Module).equalsIgnoreCase("UGD CHARGE")){
       	  vi = inflater.inflate(R.layout.water_charge_list_item, null);
        }
         // If the module matches none of the three names, no branch runs and vi stays the
         // convertView passed in, so only its background is changed below.
         if(singleRow.get(PropertiesBasedOnMobileNo.TAG_Module).equalsIgnoreCase("PROPERTY TAX"))
         {
         	TextView ModuleName = (TextView) vi.findViewById(R.id.ModuleName);
     		TextView PID = (TextView) vi.findViewById(R.id.textView2);
     		TextView OldAssmntNo = (TextView) vi.findViewById(R.id.textView8);
     		TextView NewAssmntNo = (TextView) vi.findViewById(R.id.textView10);
     		TextView OwnerName = (TextView) vi.findViewById(R.id.textView4);
     		TextView PropertyNo = (TextView) vi.findViewById(R.id.textView6);
     		// The OR keeps the view's existing paint flags and adds underline; applying it to an
     		// already underlined view changes nothing.
     		ModuleName.setPaintFlags(ModuleName.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG); 
     		ModuleName.setText("PROPERTY TAX");
     		// A value equal to the literal "anyType{}", in any letter case, is shown as a dash;
     		// any other string, including an empty one, is shown as it is.
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_PID).equalsIgnoreCase("anyType{}")) {
     			PID.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_PID));
     		} else {
     			PID.setText("-");
     		}
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_OwnerName).equalsIgnoreCase("anyType{}")) {
     			OwnerName.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_OwnerName));
     		} else {
     			OwnerName.setText("-");
     		}
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_PropNo).equalsIgnoreCase("anyType{}")) {
     			PropertyNo.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_PropNo));
     		} else {
     			PropertyNo.setText("-");
     		}
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_OldAsmntNo).equalsIgnoreCase("anyType{}")) {
     			OldAssmntNo.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_OldAsmntNo));
     		} else {
     			OldAssmntNo.setText("-");
     		}
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_NewAsmntNo).equalsIgnoreCase("anyType{}")) {
     			NewAssmntNo.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_NewAsmntNo));
     		} else {
     			NewAssmntNo.setText("-");
     		} 
         } else if(singleRow.get(PropertiesBasedOnMobileNo.TAG_Module).equalsIgnoreCase("WATER CHARGE"))
         {
         	TextView ModuleName = (TextView) vi.findViewById(R.id.ModuleName);
     		TextView PID = (TextView) vi.findViewById(R.id.textView2);
     		TextView OldAssmntNo = (TextView) vi.findViewById(R.id.textView8);
     		TextView NewAssmntNo = (TextView) vi.findViewById(R.id.textView10);
     		TextView OwnerName = (TextView) vi.findViewById(R.id.textView4);
     		TextView PropertyNo = (TextView) vi.findViewById(R.id.textView6);
     		TextView WardName = (TextView) vi.findViewById(R.id.textView12);
     		
     		ModuleName.setPaintFlags(ModuleName.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG); 
     		ModuleName.setText("WATER CHARGE");
     		// Water rows put the sequence number in the view the property tax layout uses for the
     		// PID; below, consumer and tap numbers go into the views named for old and new
     		// assessment numbers.
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_SequenceNo).equalsIgnoreCase("anyType{}")) {
     			PID.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_SequenceNo));
     		} else {
     			PID.setText("-");
     		}
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_OwnerName).equalsIgnoreCase("anyType{}")) {
     			OwnerName.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_OwnerName));
     		} else {
     			OwnerName.setText("-");
     		}
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_PropNo).equalsIgnoreCase("anyType{}")) {
     			PropertyNo.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_PropNo));
     		} else {
     			PropertyNo.setText("-");
     		}
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_ConsumerNo).equalsIgnoreCase("anyType{}")) {
     			OldAssmntNo.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_ConsumerNo));
     		} else {
     			OldAssmntNo.setText("-");
     		}
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_TapNo).equalsIgnoreCase("anyType{}")) {
     			NewAssmntNo.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_TapNo));
     		} else {
     			NewAssmntNo.setText("-");
     		} 
     		// Only the water and UGD branches look up textView12, because the property tax branch
     		// never shows a ward name.
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_WardName).equalsIgnoreCase("anyType{}")) {
     			WardName.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_WardName));
     		} else {
     			WardName.setText("-");
     		}
         }else if(singleRow.get(PropertiesBasedOnMobileNo.TAG_Module).equalsIgnoreCase("UGD CHARGE"))
         {
         	TextView ModuleName = (TextView) vi.findViewById(R.id.ModuleName);
     		TextView PID = (TextView) vi.findViewById(R.id.textView2);
     		TextView OldAssmntNo = (TextView) vi.findViewById(R.id.textView8);
     		TextView NewAssmntNo = (TextView) vi.findViewById(R.id.textView10);
     		TextView OwnerName = (TextView) vi.findViewById(R.id.textView4);
     		TextView PropertyNo = (TextView) vi.findViewById(R.id.textView6);
     		TextView WardName = (TextView) vi.findViewById(R.id.textView12);
     		
     		ModuleName.setPaintFlags(ModuleName.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG); 
     		ModuleName.setText("UGD CHARGE");
     		// UGD rows read exactly the same keys as water rows; only the title text differs.
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_SequenceNo).equalsIgnoreCase("anyType{}")) {
     			PID.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_SequenceNo));
     		} else {
     			PID.setText("-");
     		}
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_OwnerName).equalsIgnoreCase("anyType{}")) {
     			OwnerName.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_OwnerName));
     		} else {
     			OwnerName.setText("-");
     		}
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_PropNo).equalsIgnoreCase("anyType{}")) {
     			PropertyNo.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_PropNo));
     		} else {
     			PropertyNo.setText("-");
     		}
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_ConsumerNo).equalsIgnoreCase("anyType{}")) {
     			OldAssmntNo.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_ConsumerNo));
     		} else {
     			OldAssmntNo.setText("-");
     		}
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_TapNo).equalsIgnoreCase("anyType{}")) {
     			NewAssmntNo.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_TapNo));
     		} else {
     			NewAssmntNo.setText("-");
     		} 
     		if (!singleRow.get(PropertiesBasedOnMobileNo.TAG_WardName).equalsIgnoreCase("anyType{}")) {
     			WardName.setText(singleRow.get(PropertiesBasedOnMobileNo.TAG_WardName));
     		} else {
     			WardName.setText("-");
     		}
         }
         
         // Example: positions 0, 2 and 4 give colorPos 0 and #F0F0F0, while positions 1 and 3 give
         // colorPos 1 and #D2E4FC.
         int colorPos = position % colors.length;
         vi.setBackgroundColor(colors[colorPos]);
        return vi;
    }
}

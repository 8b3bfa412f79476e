/*
 * List adapter that shows each SmartCity_Document_Entity's Link_Name as one row and gives the rows
 * four backgrounds in turn.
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

public class SmartCityDocumentsListAdapter extends BaseAdapter {
	
	public LayoutInflater inflater;
	public Activity activity;
	public ArrayList<SmartCity_Document_Entity> twitterList;

	/**
	 * Background drawables cycled by row position, so neighbouring rows look different.
	 */
	private int[] colors = new int[] { 
		R.drawable.greenbuttontoucheffect,
		R.drawable.orangebtntoucheffect , 
		R.drawable.lightbluetoucheffect ,
		R.drawable.purplebtntoucheffect };
	 
	public SmartCityDocumentsListAdapter(Activity activity, ArrayList<SmartCity_Document_Entity> twitterList) 
	{
		this.activity  = activity;
		this.twitterList = twitterList;
		inflater       = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() 
	{
		return twitterList.size();
	}

	/**
	 * Returns the position itself, not the entity; a caller that needs the entity must index
	 * twitterList.
	 */
	public Object getItem(int position) 
	{
		return position;
	}

	public long getItemId(int position) 
	{
		return position;
	}
		
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		   View vi = convertView;	
			
			// A recycled convertView is reused as it is; only a null one is inflated from the
			// layout.
			if(vi == null)
				vi = inflater.inflate(R.layout.dynamic_smartcity_list_item, null);
			
				TextView LinkName  		= (TextView) vi.findViewById(R.id.LinkName);
			
				// Set value
				
				LinkName.setText(twitterList.get(position).Link_Name);
				
				// Set Color
				
				  int colorPos = position % colors.length;
			      // Position modulo 4 picks the background: row 5 gives 5 % 4 = 1, the second
			      // drawable, and row 8 wraps back to the first.
			      vi.setBackgroundResource( colors[colorPos]);
			      
			      // Return
			      
			 return vi;
	}
}

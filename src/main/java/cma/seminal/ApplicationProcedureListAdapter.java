/*
 * List adapter that shows the "Module_Name" value of each map in the supplied list, one row per
 * entry. It keeps the caller's list by reference, so changes to that list appear after
 * notifyDataSetChanged. Row views are inflated once and reused when the list recycles them.
 * getItem returns the position rather than the row's map, so callers needing data must index the
 * list themselves.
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

public class ApplicationProcedureListAdapter extends BaseAdapter{

	public Activity activity;
	 public ArrayList<HashMap<String, String>> twitterList; 
	  /**
	   * Instance field: each adapter keeps the inflater of its own activity.
	   */
	  public LayoutInflater inflater=null;

	  public ApplicationProcedureListAdapter(Activity a,ArrayList<HashMap<String, String>> ratelistdata) {
	    activity = a;
	    twitterList = ratelistdata;
	    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  }

	  public int getCount() {
	    return twitterList.size();
	  }

	  /**
	   * Returns the index boxed as an Integer, not the row data.
	   */
	  public Object getItem(int position) {
	    return position;
	  }

	  public long getItemId(int position) {
	    return position;
	  }
	  private int[] colors = new int[] {Color.parseColor("#F0F0F0"), Color.parseColor("#D2E4FC") };

	  public View getView(int position, View convertView, ViewGroup parent) {
	    View vi = convertView;

	    // A new row is inflated only when there is no recycled view. Passing a null root means the
	    // item layout's own root layout params are not applied from a parent.
	    if(convertView==null){
	    vi = inflater.inflate(R.layout.activity_application_procedure_listitem, null);
	    }
	    
	    TextView Module_Name = (TextView)vi.findViewById(R.id.AppName); // title
	    
	    HashMap<String, String> applicationpro = new HashMap<String, String>();
	    
	    // The row's map is looked up by position, and its "Module_Name" entry becomes the row
	    // title.
	    applicationpro = twitterList.get(position);
	    
	    Module_Name.setText(applicationpro.get("Module_Name"));
	  
		return vi;
	}
}

/*
 * Binds a list of string maps to rows inflated from notification_list, each row showing the map's
 * "Message" value. The text color comes from "Status": "1" gives green and "0" gives red, compared
 * ignoring case. getItem and getItemId both return the position rather than the map, so callers
 * index twitterList themselves.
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

public class LazyAdapter3 extends BaseAdapter {

    public Activity activity;
    private int[] colors = new int[] { Color.parseColor("#F0F0F0"), Color.parseColor("#D2E4FC") };
    public ArrayList <HashMap<String,String>> twitterList;
    public LayoutInflater inflater = null;
  
    public LazyAdapter3(Activity a,  ArrayList<HashMap<String,String>> d) {
        activity = a;
        twitterList=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return twitterList.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
   
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A non-null convertView is a recycled row and is reused as is, so a new row is inflated
        // only when none is passed in.
        if(convertView==null)
        vi = inflater.inflate(R.layout.notification_list, null);
        TextView t = (TextView) vi.findViewById(R.id.Message);
        
        HashMap<String, String> song = new HashMap<String, String>();        
        song = twitterList.get(position);
        
        // Neither branch runs for any other status value, so a recycled row keeps whatever text
        // color it was last given.
        if (song.get("Status").equalsIgnoreCase("1")){
        	t.setTextColor(Color.parseColor("#008000"));
        }
        
        if (song.get("Status").equalsIgnoreCase("0")){
        	t.setTextColor(Color.parseColor("#ff0000"));
        }
        
        t.setText(song.get("Message"));
        return vi;
    }

}

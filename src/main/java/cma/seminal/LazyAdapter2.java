/*
 * Binds a list of string maps to list_item2 rows, showing each map's seqno, occupname, shopno,
 * firmname and location values in five text views. Positions index the caller's list directly, and
 * getCount follows its size.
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

	public class LazyAdapter2 extends BaseAdapter

  {
    public Activity activity;
    public ArrayList<HashMap<String, String>> twitterList;
    
   
    /**
     * Instance field: each adapter keeps the inflater of its own activity.
     */
    public LayoutInflater inflater;

    public LazyAdapter2(Activity a, ArrayList<HashMap<String, String>> twitter) {
        activity = a;
        twitterList=twitter;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
     }

    public int getCount() 
    {
        return twitterList.size();
    }

    public Object getItem(int position) 
    {
        // Returns the position, not the map, so callers read the row data from twitterList.
        return position;
    }

    public long getItemId(int position) 
    {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        View vi=convertView;
        // A recycled view is kept as it is, and all five fields are refilled below so no text from
        // its earlier position remains.
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_item2, null);
        
	      TextView seqno = (TextView)vi.findViewById(R.id.sq);  // SEQNO
	      TextView occupname = (TextView)vi.findViewById(R.id.on);  // occupname
	      TextView shopno = (TextView)vi.findViewById(R.id.sn);  //shopno
	      TextView firmname = (TextView)vi.findViewById(R.id.fn);  // firmname
	      TextView location = (TextView)vi.findViewById(R.id.sl);  // location
     

        HashMap<String, String> song = new HashMap<String, String>();
        // The empty HashMap is discarded in favour of the row's map. Keys absent from it give
        // null, which setText shows as empty text.
        song = twitterList.get(position);
        
        // Setting all values in listview
        seqno.setText(song.get("seqno"));
        occupname.setText(song.get("occupname"));
        shopno.setText(song.get("shopno"));
        firmname.setText(song.get("firmname"));
        location.setText(song.get("location"));

        seqno.setText(song.get("seqno"));
        occupname.setText(song.get("occupname"));
        shopno.setText(song.get("shopno"));
        firmname.setText(song.get("firmname"));
        location.setText(song.get("location"));
        
       

        return vi;
    }
}

/*
 * Binds a list of string maps to list rows. Each map fills one inflated list_item view with five
 * heading/value pairs: name, trade number, property number, consumer number and application
 * number, and the headings also come from the map. The adapter holds the caller's list itself, so
 * getCount always reflects its current size.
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

	public class LazyAdapter extends BaseAdapter

  {
    public Activity activity;
    public ArrayList<HashMap<String, String>> twitterList;
    
   
    /**
     * Instance field: each adapter keeps the inflater of its own activity.
     */
    public LayoutInflater inflater;

    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> twitter) {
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
        // Returns the position, not the row's map, so getItem(3) gives the Integer 3; row data
        // must be read from twitterList.
        return position;
    }

    public long getItemId(int position) 
    {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        View vi=convertView;
        // Recycled rows are reused as they are, which is why every text view is rewritten below
        // for each position. Inflating with a null parent leaves the layout root's parameters
        // unapplied.
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_item, null);
        
        
        TextView nameHead = (TextView)vi.findViewById(R.id.textView1);    // NAME HEAD
        TextView name = (TextView)vi.findViewById(R.id.textView2);    // NAME
        
        TextView tnoHead = (TextView)vi.findViewById(R.id.textView3);  // TRADE NUMBER HEAD
        TextView tno = (TextView)vi.findViewById(R.id.textView4);  // TRADE NUMBER
        
        
        TextView pnoHead = (TextView)vi.findViewById(R.id.textView5);  // PROPERTY NO HEAD.
        TextView pno = (TextView)vi.findViewById(R.id.textView6);  // PROPERTY NO
        TextView cnoHead = (TextView)vi.findViewById(R.id.textView7);  // CONSUMER NO HEAD.
        TextView cno = (TextView)vi.findViewById(R.id.textView8);  // CONSUMER NO
        
        TextView anoHead = (TextView)vi.findViewById(R.id.textView9);  // APPLICATION NO HEAD.
        TextView ano = (TextView)vi.findViewById(R.id.textView10);  // APPLICATION NO

        HashMap<String, String> song = new HashMap<String, String>();
        // The HashMap created just above is replaced at once by the row's own map. Missing keys
        // give null, and setText(null) shows an empty view.
        song = twitterList.get(position);
        
        // Setting all values in listview
       
        pnoHead.setText(song.get("TAG_PNO_Head"));
        pno.setText(song.get("pno"));
        
        cnoHead.setText(song.get("TAG_CNO_Head"));
        cno.setText(song.get("cno"));
        
        tnoHead.setText(song.get("TAG_TNO_Head"));
        tno.setText(song.get("tno"));
        
        // Headings are looked up in the row map as well (keys such as "TAG_NAME_Head"), so each
        // row can carry its own labels. A map needs all ten keys to fill every view.
        nameHead.setText(song.get("TAG_NAME_Head"));
        name.setText(song.get("name"));
        
        anoHead.setText(song.get("TAG_ANO_Head"));
        ano.setText(song.get("ano"));
        

        return vi;
    }
}

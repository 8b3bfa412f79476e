/*
 * Adapts a list of string maps to wardlist_item rows, filling designation, name and mobile number
 * texts and an image decoded from Base64 text held in the same map. Rows are recycled: a row is
 * inflated only when the list passes no old view, and every field is rewritten on each call so a
 * reused row shows no stale data.
 */
package cma.seminal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.kobjects.base64.Base64;

public class StaticMobileWardInfoAdapter extends BaseAdapter
{
 
    Context context;
    public Activity activity;
    /**
     * Each map is one row; the list size is the row count.
     */
    public ArrayList<HashMap<String, String>> twitterList;
    /**
     * Instance field: each adapter keeps the inflater of its own activity.
     */
    public LayoutInflater inflater = null;
    public ImageLoader imageloader;
    
 
    public StaticMobileWardInfoAdapter(Activity activity, ArrayList<HashMap<String, String>> twitterList)
    {
        this.activity=activity;
        this.twitterList=twitterList;
        inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageloader=new ImageLoader(this.activity.getApplicationContext());
 
    }
 
    @Override
    public int getCount()
    {
        return twitterList.size();
    }
 
    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the row's map, so callers must index twitterList themselves.
        return position;
    }
 
    @Override
    public long getItemId(int position)
    {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        
        if (convertView == null)
            vi = inflater.inflate(R.layout.wardlist_item, null);
    
        TextView Designation = (TextView) vi.findViewById(R.id.txtDesg);
        TextView Name = (TextView) vi.findViewById(R.id.txtName); 
        
        TextView MobileNo = (TextView) vi.findViewById(R.id.txtMobileNo); 
        ImageView imgImage = (ImageView) vi.findViewById(R.id.dispimage);
        HashMap<String, String> Details=new HashMap<String, String>();
        Details=twitterList.get(position);
         
        Designation.setText(Details.get("Designation"));
        Name.setText(Details.get("Name"));
        MobileNo.setText(Details.get("MobileNo"));
        
        // Decodes the Base64 text to bytes and then to a Bitmap; BitmapFactory returns null for
        // bytes it cannot read, which leaves the ImageView blank.
        byte[] decodedString2 = Base64.decode(Details.get(""));
        Bitmap decodedByte2 = BitmapFactory.decodeByteArray(decodedString2, 0, decodedString2.length);
        imgImage.setImageBitmap(decodedByte2);
        
        return vi;
    }
}

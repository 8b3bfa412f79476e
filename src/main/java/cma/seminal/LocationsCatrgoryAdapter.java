/*
 * Feeds a list of string maps into rows inflated from location_category. Each row shows the map's
 * "CtgName" text and an image decoded from its Base64 "CtgImage" value. The count comes from the
 * list size, while getItem and getItemId return the position itself.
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

public class LocationsCatrgoryAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList <HashMap<String,String>> twitterList;
    public LayoutInflater inflater = null;
  
    Context context;
	public ImageLoader imageloader; 
	
    public LocationsCatrgoryAdapter(Activity a,  ArrayList<HashMap<String,String>> d) {
        activity = a;
        twitterList=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageloader=new ImageLoader(activity.getApplicationContext());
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
        // Reuses a recycled row when one is passed in and inflates a new one only when convertView
        // is null.
        if(convertView==null)
        vi = inflater.inflate(R.layout.location_category, null);
        	
        
        TextView t = (TextView) vi.findViewById(R.id.TxtCtgName); // title
        ImageView img = (ImageView) vi.findViewById(R.id.imgPaymentCtg);
        
        HashMap<String, String> song = new HashMap<String, String>();
        
        
        song = twitterList.get(position);
        t.setText(song.get("CtgName"));
        
        
        // The image is decoded again on every getView call, with no caching, so scrolling repeats
        // the Base64 and bitmap decoding. BitmapFactory.decodeByteArray returns null for bytes it
        // cannot decode, and that leaves the view with no image.
        byte[] unsignedBytes = Base64.decode(song.get("CtgImage"));
    	Bitmap decodedByte = BitmapFactory.decodeByteArray(unsignedBytes, 0, unsignedBytes.length);
    	img.setImageBitmap(decodedByte);

        return vi;
    }
 }

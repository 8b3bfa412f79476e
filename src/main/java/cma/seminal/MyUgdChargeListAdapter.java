/*
 * Shows a list of MyWaterChargeEntity records as rows, all titled "UGD CHARGE", using the water
 * charge row layout. getView reuses the recycled row when one is given and inflates the layout
 * only when convertView is null. It then rewrites all seven text views from the entity at that
 * position. Values equal to "anyType{}", ignoring case, appear as a dash.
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

import java.util.List;

public class MyUgdChargeListAdapter extends BaseAdapter {
	public Activity activity;
	public List<MyWaterChargeEntity> twitterList;
	public LayoutInflater inflater = null;
	private int[] colors = new int[] {Color.parseColor("#F0F0F0"),Color.parseColor("#D2E4FC")};
	public MyUgdChargeListAdapter(Activity a,  List<MyWaterChargeEntity> twittes) {
		activity = a;
		twitterList = twittes;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	@Override
	public int getCount() {
		return twitterList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		 // Reuse works because every row here uses this one layout, and each call sets the text of
		 // all seven views, so no text from an earlier row remains.
		 if(convertView == null)
         {
         	  vi = inflater.inflate(R.layout.water_charge_list_item, null);
         }
		 TextView ModuleName = (TextView) vi.findViewById(R.id.ModuleName);
		TextView PID = (TextView) vi.findViewById(R.id.textView2);
		TextView OldAssmntNo = (TextView) vi.findViewById(R.id.textView8);
		TextView NewAssmntNo = (TextView) vi.findViewById(R.id.textView10);
		TextView OwnerName = (TextView) vi.findViewById(R.id.textView4);
		TextView PropertyNo = (TextView) vi.findViewById(R.id.textView6);
		TextView WardName = (TextView) vi.findViewById(R.id.textView12);
		
	
		MyWaterChargeEntity mpTD=twitterList.get(position);
		// Adding the underline again to a reused view is harmless, since the flag is already set.
		ModuleName.setPaintFlags(ModuleName.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
		ModuleName.setText("UGD CHARGE");
	
		// Each entity field must be non-null because equalsIgnoreCase is called on it; consumer
		// and tap numbers land in the views named for old and new assessment numbers.
		if(!mpTD.SeqNo.equalsIgnoreCase("anyType{}")){
		PID.setText(mpTD.SeqNo);}else{
		PID.setText("-");
		}
		if(!mpTD.OwnerName.equalsIgnoreCase("anyType{}")){
		OwnerName.setText(mpTD.OwnerName);}
		else{
			OwnerName.setText("-");
		}
		if(!mpTD.PropertyNo.equalsIgnoreCase("anyType{}")){
			PropertyNo.setText(mpTD.PropertyNo);}
			else{
				PropertyNo.setText("-");
			}
		if(!mpTD.ConsumerNo.equalsIgnoreCase("anyType{}")){
			OldAssmntNo.setText(mpTD.ConsumerNo);
		}else{
			OldAssmntNo.setText("-");
		}
		if(!mpTD.TapNo.equalsIgnoreCase("anyType{}")){
			NewAssmntNo.setText(mpTD.TapNo);}
		else{
			NewAssmntNo.setText("-");
		}
		if(!mpTD.WardName.equalsIgnoreCase("anyType{}")){
			WardName.setText(mpTD.WardName);}
			else{
				WardName.setText("-");
			}
        return vi;
    }
}

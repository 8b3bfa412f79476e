/*
 * Turns TaggedPropertyEntity objects into tagged_property_list_item rows showing module, key,
 * value, name and property number. Values equal to "anyType{}" are shown as "-", the key label
 * gets padding that depends on its text, and backgrounds alternate between two colours by
 * position. Rows are recycled and every field is rewritten on each bind.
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

public class TaggedPropertiesListAdapter extends BaseAdapter 
{
	public Activity activity;
	public List<TaggedPropertyEntity> twitterList;
	public LayoutInflater inflater = null;
	private int[] colors = new int[] { Color.parseColor("#F0F0F0"), Color.parseColor("#D2E4FC") };

	public TaggedPropertiesListAdapter(Activity activity, List<TaggedPropertyEntity> twitterList) 
	{
		this.activity = activity;
		this.twitterList = twitterList;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		return twitterList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (convertView == null)
			vi = inflater.inflate(R.layout.tagged_property_list_item, null);

		TextView ModuleName = (TextView) vi.findViewById(R.id.ModuleName);
		TextView key = (TextView) vi.findViewById(R.id.textView1);
		TextView value = (TextView) vi.findViewById(R.id.textView2);
		TextView tname = (TextView) vi.findViewById(R.id.textView4);
		TextView pno = (TextView) vi.findViewById(R.id.textView6);

		 TaggedPropertyEntity entity = twitterList.get(position);

		// ORs in the underline flag so existing paint flags are kept; running on every bind keeps
		// recycled rows underlined too.
		ModuleName.setPaintFlags(ModuleName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		// Module, Key, Value, Name and PropertyNo must be non-null because equalsIgnoreCase is
		// called on them; "anyType{}" in any case becomes "-".
		if (!entity.Module.equalsIgnoreCase("anyType{}")) {
			ModuleName.setText(entity.Module);
		} else {
			ModuleName.setText("-");
		}
		
		// "Sequence No" gets a shorter run of spaces before the colon than any other key.
		if(entity.Key.equalsIgnoreCase("Sequence No"))
		{
			key.setText(entity.Key + "      :   ");
		}
		else
		{
			key.setText(entity.Key + "                  :  ");
		}
		
		if (!entity.Value.equalsIgnoreCase("anyType{}")) {
			value.setText(entity.Value);
		} else {
			value.setText("-");
		}
		
		if (!entity.Name.equalsIgnoreCase("anyType{}")) {
			tname.setText(entity.Name);
		} else {
			tname.setText("-");
		}
		
		if (!entity.PropertyNo.equalsIgnoreCase("anyType{}")) {
			pno.setText(entity.PropertyNo);
		} else {
			pno.setText("-");
		}
		
		 // Position modulo the two colours alternates the background: position 4 gives 4 % 2 = 0,
		 // the first colour, and position 5 gives 1, the second.
		 int colorPos = position % colors.length;
		 vi.setBackgroundColor(colors[colorPos]);

		return vi;
	}
}

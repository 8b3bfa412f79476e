/*
 * Binds a list of string maps to rows of the list_status layout, one map per row, using the keys
 * "pno", "tno", "flag" and "amount". getView picks one of two row styles from the flag. When it is
 * "1", the row is blue, the textView3 label shows, both amount views are hidden and tno is red.
 * Any other value gives a grey row that shows the amount and hides that label, with tno in dark
 * green.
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

public class TaxStatusAdadpter extends BaseAdapter {
	public  Activity activity;
	public LayoutInflater inflater;
	/**
	 * Static, so each new adapter replaces the list that every existing instance counts and reads.
	 */
	public static ArrayList<HashMap<String, String>> twitterList ;
	public ArrayList<String> ColorList=new ArrayList<String>();

	public TaxStatusAdadpter(Activity a, ArrayList<HashMap<String, String>> d ) {
		activity = a; 
		twitterList = d;
		inflater =(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return twitterList .size();
	}

	/**
	 * Returns the position itself rather than the row map, so rows are read from twitterList
	 * directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so both branches below set every view's state again.
		if (convertView == null){
			convertView = inflater.inflate(R.layout.list_status, null);

		}

		TextView pno=(TextView)convertView.findViewById(R.id.textView4);
		TextView tno=(TextView)convertView.findViewById(R.id.textView5);
		TextView NoDue=(TextView)convertView.findViewById(R.id.textView3);
		TextView amount=(TextView)convertView.findViewById(R.id.textView69);
		TextView amount1=(TextView)convertView.findViewById(R.id.textView68);

		HashMap<String,String> check= new HashMap<String, String>();
		check=(HashMap<String,String>)twitterList.get(position);
		pno.setText((CharSequence) check.get("pno"));
		tno.setText((CharSequence) check.get("tno"));

		if((check.get("flag")).equals("1"))
		{
			convertView.setBackgroundColor(Color.parseColor("#D2E4FC"));
			NoDue.setVisibility(View.VISIBLE);
			amount1.setVisibility(View.GONE);
			amount.setVisibility(View.GONE);
			tno.setTextColor(Color.RED);
		}
		else
		{
			convertView.setBackgroundColor(Color.parseColor("#F0F0F0"));
			amount1.setVisibility(View.VISIBLE);
			amount.setVisibility(View.VISIBLE);
			amount.setText((CharSequence) check.get("amount"));
			NoDue.setVisibility(View.INVISIBLE);
			tno.setTextColor(Color.parseColor("#006400"));  
		}

		return convertView;
	}
}

/*
 * Adapter for a list of uploaded-image rows. Each row map carries a file name and an image value.
 * getView shows the image in either the citizen view or the staff view, depending on which marker
 * the file name contains, and hands the image value to ImageLoader.DisplayImage for that view.
 */
package cma.seminal;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class GrievanceMultipleImageUploadingAdapter extends BaseAdapter 
{

	public Activity activity;
	public ArrayList<HashMap<String, String>> twitterList;

	public LayoutInflater inflater = null;
	ImageLoader imgLoader;
	
	int loader = R.drawable.noimage2;
	Context context;

	public GrievanceMultipleImageUploadingAdapter(Activity activity, ArrayList<HashMap<String, String>> twitterList)
	{

		this.activity = activity;
		this.twitterList = twitterList;
		// Each adapter keeps its own inflater for its activity.
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The ImageLoader is built with the application context, not the activity.
		imgLoader = new ImageLoader(this.activity.getApplicationContext());
	}

	@Override
	public int getCount()
	{

		return twitterList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// This returns the position, not the row map; callers index the list themselves.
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
		{
			vi = inflater.inflate(R.layout.imageuploadlistitem, null);
		}

		ImageView ImgStaff = (ImageView)vi.findViewById(R.id.ImgViewStaff);
		ImageView ImgCitizen = (ImageView)vi.findViewById(R.id.ImgViewCitizen);
		// Both views are hidden first so a recycled row does not keep the previous row's visible
		// view; a name containing neither marker leaves the row with no image.
		ImgStaff.setVisibility(View.GONE);
		ImgCitizen.setVisibility(View.GONE);

		HashMap<String, String> AdParsing = new HashMap<String, String>();
		AdParsing = twitterList.get(position);
		
		// The match is case-sensitive, and CITIZEN is checked first, so a name containing both
		// markers is shown as a citizen image.
		if(AdParsing.get("ImageUploadFileName").contains("CITIZEN"))
		{
			ImgCitizen.setVisibility(View.VISIBLE);
			imgLoader.DisplayImage(AdParsing.get("ImageUpload"), ImgCitizen);
		}
			
		else if(AdParsing.get("ImageUploadFileName").contains("STAFF"))
		{
			ImgStaff.setVisibility(View.VISIBLE);
			imgLoader.DisplayImage(AdParsing.get("ImageUpload"), ImgStaff);
		}
		
		return vi;
	}
}

/*
 * Adapts the list of news maps built by NewsModule into rows of the newslist layout. Each row
 * shows the name, duration and id read with NewsModule's TAG_ keys. It hands the KEY_THUMB_URL
 * value and the row's image view to one ImageLoader, which the constructor creates and every row
 * shares.
 */
package cma.seminal;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdpater extends BaseAdapter
{
    Context context;
    public Activity activity;
    public ArrayList<HashMap<String,String>> myList;
    ImageLoader imageLoader;
    SimpleDateFormat format1;
    /**
     * The list is kept by reference, so the adapter shows whatever the caller's list holds when
     * the ListView asks for rows.
     */
    public NewsAdpater(Context context, ArrayList<HashMap<String, String>> myList) {
        this.myList = myList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageLoader = new ImageLoader(this.context);
    }
    LayoutInflater inflater;

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ImageView ListImage;
        TextView News_Id;
        TextView News_Name;
        TextView txtduration;
        // Inflates newslist only when the ListView has no recycled row to give back; either way
        // the four child views are looked up again.
        if (view == null) {
            view = inflater.inflate(R.layout.newslist, null);
        }


        ListImage = (ImageView) view.findViewById(R.id.list_image);
        News_Id = (TextView)view.findViewById(R.id.txtNewsId);
        News_Name=(TextView)view.findViewById(R.id.txtnewsname);
        txtduration=(TextView)view.findViewById(R.id.txtduration);
        HashMap<String,String>result= new HashMap<String,String>();
        result=myList.get(position);
        String Image=result.get(NewsModule.KEY_THUMB_URL);
        News_Name.setText(result.get(NewsModule.TAG_NewsName));
        txtduration.setText(result.get(NewsModule.TAG_Duration));
        News_Id.setText(result.get(NewsModule.TAG_NewsId));
        // A key missing from the map gives null, which is passed on as is to setText and
        // DisplayImage.
        imageLoader.DisplayImage(result.get(NewsModule.KEY_THUMB_URL), ListImage);
        return view;

    }
}

/*
 * Binds a list of MyWaterChargeEntity records to rows of the water_charge_list_item layout for a
 * ListView. The list given to the constructor is held by reference and read on each getCount and
 * getView call, so the row count and contents follow it. getView reuses a recycled row view when
 * the ListView passes one. It fills an underlined fixed heading and six record fields, and shows
 * "-" for any field whose text equals "anyType{}" in any letter case.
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

public class MyWaterChargeListAdapter  extends BaseAdapter {
    public Activity activity;
    public List<MyWaterChargeEntity> twitterList;
    /**
     * Instance field: each adapter keeps the inflater of its own activity.
     */
    public LayoutInflater inflater = null;
    private int[] colors = new int[] { Color.parseColor("#F0F0F0"),  Color.parseColor("#D2E4FC") };

    /**
     * The inflater is looked up from the given activity once here; getView needs it whenever the
     * ListView passes no recycled row.
     */
    public MyWaterChargeListAdapter(Activity activity, List<MyWaterChargeEntity> twitterList) {
        this.activity = activity;
        this.twitterList = twitterList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return twitterList.size();
    }

    /**
     * Returns the position itself, not the entity; getView reads the entity directly from
     * twitterList.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View vi, ViewGroup parent) {
        // A recycled row already holds the inflated layout, so inflation happens only when vi is
        // null; the view lookups below run on every call either way.
        if (vi == null)
            vi = inflater.inflate(R.layout.water_charge_list_item, null);
        TextView ModuleName = (TextView) vi.findViewById( R.id.ModuleName );
        TextView PayeeAuthID = (TextView) vi.findViewById( R.id.textView2 );
        TextView ConsumerID = (TextView) vi.findViewById( R.id.textView8 );
        TextView TapNo = (TextView) vi.findViewById( R.id.textView10 );
        TextView OwnerName = (TextView) vi.findViewById( R.id.textView4 );
        TextView PropertyNo = (TextView) vi.findViewById( R.id.textView6 );
        TextView WardName = (TextView) vi.findViewById( R.id.textView12 );

        final MyWaterChargeEntity objMyWaterChargeEntity = twitterList.get(position);
        ModuleName.setPaintFlags(ModuleName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ModuleName.setText("WATER CHARGE");
        // All six fields follow the same rule: equalsIgnoreCase makes "anyType{}" and "ANYTYPE{}"
        // both show "-", and any other text is shown as given. A null field throws here, since the
        // check calls a method on it.
        if(!objMyWaterChargeEntity.SeqNo.equalsIgnoreCase("anyType{}")) {
            PayeeAuthID.setText(objMyWaterChargeEntity.SeqNo);
        }
        else
        {
            PayeeAuthID.setText("-");
        }
        if(!objMyWaterChargeEntity.OwnerName.equalsIgnoreCase("anyType{}")) {
            OwnerName.setText(objMyWaterChargeEntity.OwnerName);
        }
        else
        {
            OwnerName.setText("-");
        }
        if(!objMyWaterChargeEntity.PropertyNo.equalsIgnoreCase("anyType{}")) {
            PropertyNo.setText(objMyWaterChargeEntity.PropertyNo);
        }
        else
        {
            PropertyNo.setText("-");
        }
        if(!objMyWaterChargeEntity.ConsumerNo.equalsIgnoreCase("anyType{}")) {
            ConsumerID.setText(objMyWaterChargeEntity.ConsumerNo);
        }
        else
        {
            ConsumerID.setText("-");
        }
        if(!objMyWaterChargeEntity.TapNo.equalsIgnoreCase("anyType{}")) {
            TapNo.setText(objMyWaterChargeEntity.TapNo);
        }
        else
        {
            TapNo.setText("-");
        }
        if(!objMyWaterChargeEntity.WardName.equalsIgnoreCase("anyType{}")) {
            WardName.setText(objMyWaterChargeEntity.WardName);
        }
        else
        {
            WardName.setText("-");
        }


        return vi;
    }
}

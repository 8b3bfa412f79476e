/*
 * Fragment that shows the activity's loaded payment locations in a list, or an image when there
 * are none. On view creation it takes valuesList1 from PaymentLocationHomeNew, hands it to
 * PaymentLocListAdapter and switches visibility between the list and the no-locations image.
 */
package cma.seminal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentLocationListDisplay extends Fragment {


	ImageView nolocations;
	ArrayList<HashMap<String,String>> valuesList=new ArrayList<HashMap<String,String>>();
    /**
     * Used only to reach the static valuesList1 that the running activity fills.
     */
    PaymentLocationHomeNew PLT=new PaymentLocationHomeNew();

    PaymentLocListAdapter ListAdapter ;

	public PaymentLocationListDisplay() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.activity_payment_location_list_display, container,
				false);
		try
		{
		ListView lst = (ListView) rootView.findViewById(R.id.LstPaymentOutlets);
		 nolocations=(ImageView) rootView.findViewById(R.id.nolocations);
		 // Both views start hidden; the branch below shows exactly one of them.
		 nolocations.setVisibility(View.GONE);
			lst.setVisibility(View.GONE);
		// valuesList is filled only on this first pass. After that it refers to the activity's
		// static list itself, not a copy, so later changes to valuesList1 are seen through it.
		if (valuesList.isEmpty())
		{
			 valuesList=PLT.valuesList1;
			if(PLT.valuesList1.size() != 0)
			{
				nolocations.setVisibility(View.GONE);
				lst.setVisibility(View.VISIBLE);
			
				ListAdapter = new PaymentLocListAdapter(getActivity(),valuesList);
				lst.setAdapter(ListAdapter);
			}
			else {	
				lst.setVisibility(View.GONE);
				nolocations.setVisibility(View.VISIBLE);
			
				Log.d("", "value List is Empty");
			}
		}
		}
		catch(Exception e)
		{
			// Errors in view setup only show a toast; the inflated view is still returned.
			Toast.makeText(getActivity(), "e " + e, Toast.LENGTH_LONG).show();
		}
		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}

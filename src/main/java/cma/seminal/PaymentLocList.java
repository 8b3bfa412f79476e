package cma.seminal;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * The "Outlets List" tab of PaymentLocTab: the outlets PaymentLocTab loaded into its valuesList1,
 * with name, service, address and distance.
 */
public class PaymentLocList extends Activity {

	ListView LstOutlets;
	PaymentLocListAdapter ListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_loc_list);

		LstOutlets = (ListView) findViewById(R.id.LstOutlets);
		ListAdapter = new PaymentLocListAdapter(this, PaymentLocTab.valuesList1);
		LstOutlets.setAdapter(ListAdapter);
	}

	/**
	 * The back key of a tab goes to PaymentLocTab's own back handling.
	 */
	@Override
	public void onBackPressed() {
		getParent().onBackPressed();
	}
}

/*
 * The category rows come from the local database, with no service call, and each is turned into a
 * map of id, name and image text. The list of maps also drives the click handler, which passes the
 * three values on as intent extras.
 */
package cma.seminal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the location categories stored by the sync in LOCATION_CATEGORY. Tapping one opens
 * PaymentLocationHomeNew for it. Before the first sync the table is empty and a text says so.
 */
public class LocationCategoryList extends Activity {

	ListView LstCategories;
	TextView TxtNoCategories;
	LocationsCatrgoryAdapter CategoryAdapter;
	/**
	 * Built in database order and handed to the adapter, so a list position indexes both this list
	 * and the row shown.
	 */
	ArrayList<HashMap<String, String>> Categories = new ArrayList<HashMap<String, String>>();

	/**
	 * These keys are used only inside the maps; the extras sent onward use different names
	 * ("Loc_Ctg_Id", "LocCtgName", "LocCtgImage").
	 */
	public static final String TAG_CTG_ID = "CtgId";
	public static final String TAG_CTG_NAME = "CtgName";
	public static final String TAG_CTG_IMAGE = "CtgImage";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_category_list);

		LstCategories = (ListView) findViewById(R.id.LstLocationCategories);
		TxtNoCategories = (TextView) findViewById(R.id.TxtNoCategories);

		DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		List<LocationCategoryEntity> list = db.getAllOasisLocationCategoryTableList();
		for (LocationCategoryEntity category : list) {
			HashMap<String, String> map = new HashMap<String, String>();
			// The id is stored as text because the maps hold only strings, and it is passed on as
			// a String extra.
			map.put(TAG_CTG_ID, String.valueOf(category.Loc_Category_Id));
			map.put(TAG_CTG_NAME, category.Loc_Category_Name);
			// Rows added by an update log carry no image; an empty text decodes to no image.
			map.put(TAG_CTG_IMAGE, category.Loc_Ctg_Image == null ? "" : category.Loc_Ctg_Image);
			Categories.add(map);
		}

		// With no categories the list is hidden, so the click listener set below can never fire.
		if (Categories.isEmpty()) {
			LstCategories.setVisibility(View.GONE);
			TxtNoCategories.setVisibility(View.VISIBLE);
		} else {
			TxtNoCategories.setVisibility(View.GONE);
			LstCategories.setVisibility(View.VISIBLE);
			CategoryAdapter = new LocationsCatrgoryAdapter(this, Categories);
			LstCategories.setAdapter(CategoryAdapter);
		}

		LstCategories.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from Categories rather than the adapter; this is correct because the
				// adapter was built from the same list in the same order.
				HashMap<String, String> category = Categories.get(position);
				Intent i = new Intent(LocationCategoryList.this, PaymentLocationHomeNew.class);
				i.putExtra("Loc_Ctg_Id", category.get(TAG_CTG_ID));
				i.putExtra("LocCtgName", category.get(TAG_CTG_NAME));
				i.putExtra("LocCtgImage", category.get(TAG_CTG_IMAGE));
				startActivity(i);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back always opens NewHome and finishes this screen, instead of returning to whatever
		// started it.
		Intent i = new Intent(LocationCategoryList.this, NewHome.class);
		startActivity(i);
		finish();
	}
}

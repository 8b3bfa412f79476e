/*
 * Screen that only shows the activity_my_tagged_properties layout, with no further setup.
 */
package cma.seminal;

import android.app.Activity;
import android.os.Bundle;

public class MyTagedPropertiesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tagged_properties);
	}
}

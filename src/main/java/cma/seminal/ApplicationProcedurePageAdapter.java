package cma.seminal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of ApplicationProcedureHomeNew, in the order of its tabs: 0 English, 1 Kannada. Both
 * fragments read their text from the statics of ApplicationProcedureHomeNew.
 */
public class ApplicationProcedurePageAdapter extends FragmentPagerAdapter {

	public ApplicationProcedurePageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		if (index == 0)
			return new ApplicationProcedureInEnglishNew();
		return new ApplicationProcedureInKannadaNew();
	}

	@Override
	public int getCount() {
		return 2;
	}
}

package cma.seminal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of PaymentLocationHomeNew, in the order of its tabs: 0 List, 1 Map.
 */
public class PaymentLocationTabAdapter extends FragmentPagerAdapter {

	public PaymentLocationTabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		switch (index) {
		case 0:
			return new PaymentLocationListDisplay();
		case 1:
			return new PaymentLocationMapDisplaying();
		}
		return null;
	}

	@Override
	public int getCount() {
		return 2;
	}
}

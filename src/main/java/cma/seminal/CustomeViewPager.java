package cma.seminal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that can refuse swipes onto its last page. The last page is given by its place
 * counted from 1 (2 is the second page). While the last page is disabled, a swipe towards the next
 * page is ignored when that page is the last one; swipes back and setCurrentItem still work.
 */
public class CustomeViewPager extends ViewPager {

	private boolean lastPageEnabled = true;
	private int lastPageIndex;
	private float downX;

	public CustomeViewPager(Context context) {
		super(context);
	}

	public CustomeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLastPageEnabled(boolean enabled) {
		lastPageEnabled = enabled;
	}

	public void setLastPageIndex(int index) {
		lastPageIndex = index;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isSwipeAllowed(event)) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isSwipeAllowed(event)) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * False for a move towards the next page when that page is the disabled last page.
	 */
	private boolean isSwipeAllowed(MotionEvent event) {
		if (lastPageEnabled) {
			return true;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			return true;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getX() < downX) {
			// The finger moves left, so the pager would go to the next page.
			return getCurrentItem() + 1 < lastPageIndex - 1;
		}
		return true;
	}
}

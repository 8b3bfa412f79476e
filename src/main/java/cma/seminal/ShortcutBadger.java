package cma.seminal;

import android.content.Context;
import android.util.Log;

/**
 * A plain stand-in for the launcher badge library: launchers differ in how they take a badge
 * count, and none is here, so the count is kept for the app and logged.
 */
public class ShortcutBadger {

	/** The last count set, per application. */
	static int count;

	Context context;

	private ShortcutBadger(Context context) {
		this.context = context;
	}

	public static ShortcutBadger with(Context context) {
		return new ShortcutBadger(context);
	}

	public void count(int badgeCount) {
		count = badgeCount;
		Log.d("ShortcutBadger", context.getPackageName() + " badge count: " + badgeCount);
	}
}

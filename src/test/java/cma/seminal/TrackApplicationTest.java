/*
 * Tests the track-application screens: listing the logged-in user's inward applications,
 * refreshing after a server insert, opening one, and searching by inward number from two entry
 * points. It also covers the module's own notification inbox. Each test logs in through the base
 * class, then opens screens through the home tile or directly. Helpers poll the main looper until
 * background loads fill lists and text views, because results arrive after show returns.
 * Notification rows are written straight into the local database, the way the sync stores them.
 */
package cma.seminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/** Track application, and the inward status from the tax search screen. */
public class TrackApplicationTest extends ScreenTestBase {

	@Test
	public void myApplicationsAreListedRefreshedAndOpened() throws Exception {
		logIn("9876543210", "asha123");
		// The type argument fixes which activity openTile returns, after it goes through NewHome's
		// tile.
		InwardDetailsHomeNew mine = this.<InwardDetailsHomeNew>openTile("Track Application");
		final ListView list = (ListView) mine.findViewById(R.id.ListComplaint);
		// Waits for exactly two rows before reading them.
		waitForRows(list, 2);
		assertEquals(Arrays.asList("1001", "2024-05-02", "Trade Licence", "Asha Rao", "In Process"),
				row(list, 0));
		assertEquals(Arrays.asList("1002", "2024-06-18", "Building Permission", "Asha Rao",
				"Approved"), row(list, 1));

		HashMap<String, String> filed = new HashMap<String, String>();
		filed.put("InwardId", "1004");
		filed.put("InwardDate", "2024-08-01T00:00:00");
		filed.put("ApplicationName", "Water Connection");
		filed.put("ApplicantName", "Asha Rao");
		// The new row carries the same mobile number used to log in.
		filed.put("CFGNumber", "9876543210");
		filed.put("StatusName", "Received");
		server.table("InwardApplication").insert(filed);
		// Refresh queries the server again, so the inserted application appears as the third row.
		click(mine, R.id.BtnRefresh);
		waitForRows(list, 3);
		// Index 2 of a row is the application type.
		assertEquals("Water Connection", row(list, 2).get(2));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent opened = nextStarted();
		// The opened row's inward number travels to InwardHome as the IASNo extra.
		assertEquals("1001", opened.getStringExtra("IASNo"));
		InwardHome details = show(opened);
		assertEquals(Arrays.asList("1001", "Asha Rao", "12 Temple Street, Hosapura", "9876543210",
				"Trade Licence", "Health", "Health Inspector", "Suresh Gowda", "In Process"),
				shown(details));

		click(details, R.id.ImgBtnBackIO);
		// Back starts the list screen as a new activity instead of only finishing.
		assertEquals(InwardDetailsHomeNew.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void anApplicationIsFoundByItsInwardNumber() throws Exception {
		logIn("9876543210", "asha123");
		// On this screen the button with this id opens the inward number search.
		click(this.<InwardDetailsHomeNew>openTile("Track Application"), R.id.BtnGrievanceNewComplaint);
		InwardSearchHomeActivity search = showNext();
		type(search, R.id.edWtax, "1003");
		click(search, R.id.BtnPtaxSearch);

		InwardHome details = showNext();
		// Fields with no value stay "-". shown waits only on the inward number, so those dashes
		// remain.
		assertEquals(Arrays.asList("1003", "Ravi Kumar", "4 Lake Road, Hosapura", "9123456780",
				"Khata Transfer", "Revenue", "-", "-", "Pending"), shown(details));
		details.onBackPressed();
		assertEquals(InwardSearchHomeActivity.class.getName(),
				nextStarted().getComponent().getClassName());
	}

	@Test
	public void anUnknownInwardNumberIsReported() throws Exception {
		logIn("9876543210", "asha123");
		InwardSearchHomeActivity search = show(InwardSearchHomeActivity.class);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(search, R.id.BtnPtaxSearch);
		// An empty number shows no new alert and starts no screen.
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(app).getNextStartedActivity());

		type(search, R.id.edWtax, "4242");
		click(search, R.id.BtnPtaxSearch);
		// latestAlert skips the progress dialog, which is also an AlertDialog.
		AlertDialog dialog = latestAlert();
		assertEquals("Entered Inward No. does't Exists. Please enter valid Inward No. & Search Again",
				shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void statusNotificationsOpenTheirApplicationAreMarkedReadAndCleared() throws Exception {
		logIn("9876543210", "asha123");
		// The sync's notification step stores each message it receives through this insert.
		DatabaseHelper db = new DatabaseHelper(app);
		// Writes through the same insert the sync uses, for the logged-in user.
		notify(db, "Inward No. 1002 has been Approved", "TRACK APPLICATION");
		notify(db, "Property tax due for 2024-25", "TAX DETAILS");

		InwardDetailsHomeNew mine = this.<InwardDetailsHomeNew>openTile("Track Application");
		// The badge counts only this module's message, not the tax one.
		assertEquals("1", ((TextView) mine.findViewById(R.id.textView1)).getText().toString());
		click(mine, R.id.imageView20);
		TrackApplicationNotificationMessageListDisplay inbox = showNext();
		ListView list = (ListView) inbox.findViewById(R.id.LstNotificationInbox);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(inbox).contains("Inward No. 1002 has been Approved"));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent opened = nextStarted();
		assertEquals("1002", opened.getStringExtra("IASNo"));
		// Opening the message sets its Status to "1".
		assertEquals("1", db.getAllMessagesByModule("TRACK APPLICATION").get(0).get("Status"));
		InwardHome details = show(opened);
		assertEquals("Approved", shown(details).get(8));
		details.onBackPressed();
		// Back from the details starts the inbox again, so it is shown anew.
		inbox = showNext();

		shadowOf(inbox).clickMenuItem(R.id.NotificationsClear);
		assertEquals("Cleared All Notifications", latestToast());
		assertTrue(db.getAllMessagesByModule("TRACK APPLICATION").isEmpty());
		// Clear removes only this module's messages.
		assertEquals(1, db.getAllMessagesByModule("TAX DETAILS").size());
	}

	@Test
	public void inwardStatusFromTheTaxSearchScreen() throws Exception {
		logIn("9876543210", "asha123");
		final MyNewApplicationHome search = show(MyNewApplicationHome.class);
		// The search button is clicked only after the panel's button becomes visible.
		waitUntil("the INWARD APP. STATUS panel", new Callable<Boolean>() {
			public Boolean call() {
				return search.findViewById(R.id.btnIAS).getVisibility() == View.VISIBLE;
			}
		});
		click(search, R.id.btnIAS);
		click(search, R.id.BtnIASSearch);
		// An empty field is rejected with a toast before any search.
		assertEquals("Enter Inward Id ", latestToast());

		type(search, R.id.edIAS, "4242");
		click(search, R.id.BtnIASSearch);
		waitUntil("the not-found message", new Callable<Boolean>() {
			public Boolean call() {
				return "Data Not Found".equals(latestToast());
			}
		});
		assertNull(shadowOf(app).getNextStartedActivity());

		type(search, R.id.edIAS, "1002");
		click(search, R.id.BtnIASSearch);
		Intent opened = nextStarted();
		assertEquals("1002", opened.getStringExtra("IASNo"));
		InwardHome details = show(opened);
		assertEquals(Arrays.asList("1002", "Asha Rao", "12 Temple Street, Hosapura", "9876543210",
				"Building Permission", "Town Planning", "Assistant Engineer", "Meena Shetty",
				"Approved"), shown(details));

		// Both the back button and the system back start the tax details screen.
		click(details, R.id.ImgBtnBackIO);
		assertEquals(TaxDetailsHomeNewActivity.class.getName(),
				nextStarted().getComponent().getClassName());
		details.onBackPressed();
		assertEquals(TaxDetailsHomeNewActivity.class.getName(),
				nextStarted().getComponent().getClassName());
	}


	private void notify(DatabaseHelper db, String message, String module) {
		NotifioctionLogEntity entry = new NotifioctionLogEntity();
		// Needs the user row written by logIn, so logIn must come first.
		entry.UserId = String.valueOf(db.getUSER_DETAIL().RegistrationID);
		entry.Message = message;
		entry.Module = module;
		db.InsertNotificationEntry(entry);
	}

	private void waitForRows(final ListView list, final int count) throws Exception {
		waitUntil(count + " applications", new Callable<Boolean>() {
			public Boolean call() {
				// The count must match exactly. If more rows arrive than expected, the wait times
				// out.
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	/** Inward no., date, application type, applicant and status of a row. */
	private List<String> row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		List<String> texts = new ArrayList<String>();
		for (int id : new int[] { R.id.textView2, R.id.textView4, R.id.textView6, R.id.textView8,
				R.id.textView10 }) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** InwardHome's values once loaded: inward no., applicant, address, mobile, type, department,
	 * designation, staff and status. */
	private List<String> shown(final Activity details) throws Exception {
		// The inward number comes first because the wait checks only that view, whose "-"
		// placeholder means not yet loaded.
		final int[] ids = { R.id.TextView02, R.id.textView2, R.id.TextView04, R.id.TextView06,
				R.id.textView4, R.id.textView7, R.id.textView9, R.id.textView11, R.id.textView15 };
		waitUntil("the application's details", new Callable<Boolean>() {
			public Boolean call() {
				return !"-".equals(((TextView) details.findViewById(ids[0])).getText().toString());
			}
		});
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(((TextView) details.findViewById(id)).getText().toString());
		}
		return texts;
	}

	private AlertDialog latestAlert() throws Exception {
		waitUntil("a dialog", new Callable<Boolean>() {
			public Boolean call() {
				// A ProgressDialog may be the latest dialog while the search runs, so only a plain
				// alert ends the wait.
				return ShadowAlertDialog.getLatestAlertDialog() != null
						&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

}

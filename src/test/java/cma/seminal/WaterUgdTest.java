/*
 * Drives the tax screen's Search tab through Robolectric to check the water charge and UGD charge
 * searches, the connection screens they open, and tagging. Each test calls searchTab to log in and
 * open one module's panel, then calls search once for each query on that same screen. After each
 * search the test checks the intent started, the activity shown, a toast, or the next alert
 * dialog. The WATER and UGD arrays give search its view ids by position, and the tagging test
 * reads the tags table back through DatabaseHelper.
 */
package cma.seminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Water charge and UGD charge: the searches on the tax search tab, the connection
 * screens with their tabs, and tagging a connection.
 */
public class WaterUgdTest extends ScreenTestBase {

	// Criterion and ward spinners, text box and button of each panel.
	private static final int[] WATER = { R.id.btnWTAX, R.id.SpnWtaxSC, R.id.SpnWtaxWards, R.id.edWtax,
			R.id.BtnWtaxSearch };
	/**
	 * Index 0 is the button that opens the panel; search reads indexes 1 to 4 by position, so both
	 * arrays must keep the same order.
	 */
	private static final int[] UGD = { R.id.btnUGD, R.id.SpnUGDSC, R.id.SpnUGDWards, R.id.edUGD,
			R.id.BtnUGDSearch };

	/**
	 * Each row holds the criterion, the ward (null leaves the ward spinner alone), the typed value
	 * and the SEQNO expected; for example, "Tap No." 102 and "Consumer No." 50012 in ward 2 both
	 * lead to sequence 1002.
	 */
	@Test
	public void waterChargeFindsAConnectionByEachNumber() throws Exception {
		MyNewApplicationHome home = searchTab(WATER);
		String[][] searches = { { "Sequence No.", null, "1001", "1001" }, { "Tap No.", null, "102", "1002" },
				{ "Ward & Tap No.", "3", "101", "1003" }, { "Consumer No.", "2", "50012", "1002" },
				{ "PID", null, "10000127", "1003" } };
		for (String[] s : searches) {
			search(home, WATER, s[0], s[1], s[2]);
			// Only the intent is checked here; the connection screen is never shown in this test.
			Intent opened = nextStarted();
			assertEquals(s[0], WTAXHomeNewActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(s[0], s[3], opened.getStringExtra("SEQNO"));
			assertEquals("MyNewApp", opened.getStringExtra("From"));
		}
	}

	/**
	 * The Name search is limited to ward 2, so "gowda" lists connection 1002 and leaves out 1003.
	 */
	@Test
	public void waterChargeSearchByNameOrMobileNoListsConnections() throws Exception {
		MyNewApplicationHome home = searchTab(WATER);
		search(home, WATER, "Name", "2", "gowda");
		WTaxGridListData grid = showNext();
		List<String> texts = texts(grid);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1002", "2/15", "102", "Ramesh Gowda")));
		assertFalse(texts.contains("1003"));

		clickRow(grid, 0);
		Intent opened = nextStarted();
		assertEquals(WTAXHomeNewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1002", opened.getStringExtra("SEQNO"));
		WTAXHomeNewActivity connection = show(opened);
		// Back from a connection opened from the list starts the list again, with PAGEVAL "1" as
		// asserted below.
		click(connection, R.id.ImgBtnBackPH);
		Intent back = nextStarted();
		assertEquals(WTaxGridListData.class.getName(), back.getComponent().getClassName());
		assertEquals("1", back.getStringExtra("PAGEVAL"));

		// The criterion changes here, so search re-picks it and waits for the new hint; "Mobile
		// No." needs no ward.
		search(home, WATER, "Mobile No.", null, "9876543210");
		texts = texts((WTaxGridListData) showNext());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1001", "Asha Rao")));
		assertFalse(texts.contains("1002"));
	}

	@Test
	public void waterConnectionShowsTapDetailsAndDemandHistory() throws Exception {
		MyNewApplicationHome home = searchTab(WATER);
		search(home, WATER, "Sequence No.", null, "1001");
		WTAXHomeNewActivity connection = showNext();

		WTAXHOME details = show(tab(connection, "Tap Details"));
		// The details fields show "-" until the load finishes, so the assertions wait on the
		// sequence field first.
		waitUntil("the tap details", loaded(WTAXHOME.SeqNo));
		List<String> texts = texts(details);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Asha Rao", "50011", "2/14",
				"1004", "Meter", "2016-17", "312")));
		// The label and its value are adjacent entries in the screen's text list, so "No. of
		// taps:" is followed by "1".
		assertEquals("1", after(texts, "No. of taps:"));
		assertEquals("Domestic", after(texts, "Usage:"));

		final WaterChargePaidHistoryActivity history = show(tab(connection, "Demand History"));
		// The adapter stays null until the history is loaded; connection 1001 has three demand
		// rows.
		waitUntil("the demand history", () -> history.PaidHistory.getAdapter() != null);
		assertEquals(3, history.PaidHistory.getAdapter().getCount());
		texts = texts(history);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Apr-2016", "1262", "32", "96",
				"Working")));

		// Connection 1003 has no demand rows, so its history tab reports "List is Empty" as a
		// toast instead of a list.
		search(home, WATER, "Sequence No.", null, "1003");
		WTAXHomeNewActivity unbilled = showNext();
		show(tab(unbilled, "Demand History"));
		waitForToast("List is Empty");
	}

	@Test
	public void ugdChargeFindsAConnectionByEachNumber() throws Exception {
		MyNewApplicationHome home = searchTab(UGD);
		String[][] searches = { { "Sequence No.", null, "2001", "2001" }, { "UGD No.", "1", "202", "2002" },
				{ "Consumer No.", "4", "60013", "2003" }, { "Tap No.", null, "201", "2001" },
				{ "PID", null, "10000125", "2002" } };
		for (String[] s : searches) {
			search(home, UGD, s[0], s[1], s[2]);
			Intent opened = nextStarted();
			assertEquals(s[0], UGDHomeNewActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(s[0], s[3], opened.getStringExtra("SEQNO"));
			// Only the Consumer No. search is checked for Back, which leads to the tax screen
			// rather than a result list.
			if (s[0].equals("Consumer No.")) {
				click(show(opened), R.id.ImgBtnBackPH);
				assertEquals(TaxDetailsHomeNewActivity.class.getName(),
						nextStarted().getComponent().getClassName());
			}
		}
	}

	@Test
	public void ugdChargeSearchByPropertyNoListsConnectionsAndOpensOne() throws Exception {
		MyNewApplicationHome home = searchTab(UGD);
		// "Property No." needs the ward; ward 2 with 2/14 lists connection 2001.
		search(home, UGD, "Property No.", "2", "2/14");
		WTaxGridListData grid = showNext();
		List<String> texts = texts(grid);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2001", "2/14", "201", "Asha Rao")));

		clickRow(grid, 0);
		Intent opened = nextStarted();
		assertEquals(UGDHomeNewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2001", opened.getStringExtra("SEQNO"));
		// Back returns to the same list, whose rows still open the UGD screen.
		UGDHomeNewActivity connection = show(opened);
		click(connection, R.id.ImgBtnBackPH);
		// The list started by Back is shown as a new activity and its first row is clicked again.
		WTaxGridListData again = showNext();
		clickRow(again, 0);
		assertEquals(UGDHomeNewActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void ugdConnectionShowsDetailsAndPaidHistory() throws Exception {
		MyNewApplicationHome home = searchTab(UGD);
		search(home, UGD, "Sequence No.", null, "2001");
		UGDHomeNewActivity connection = showNext();

		UGDHome details = show(tab(connection, "UGD Details"));
		waitUntil("the UGD details", loaded(UGDHome.SeqNo));
		List<String> texts = texts(details);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2001", "201", "Asha Rao",
				"ಆಶಾ ರಾವ್", "2/14", "1004", "80", "150", "238")));

		// Connection 2001 has two paid years, 2015-16 and 2016-17, as the adapter count and texts
		// show.
		final UGDPaisHistoryListDisplay history = show(tab(connection, "Paid History"));
		waitUntil("the paid history", () -> history.PaidHistory.getAdapter() != null);
		assertEquals(2, history.PaidHistory.getAdapter().getCount());
		texts = texts(history);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2015-16", "2016-17", "70", "80")));

		search(home, UGD, "Sequence No.", null, "2003");
		UGDHomeNewActivity unbilled = showNext();
		show(tab(unbilled, "Paid History"));
		waitForToast("List is Empty");
	}

	@Test
	public void taggingAConnectionHidesTheTagButton() throws Exception {
		MyNewApplicationHome home = searchTab(WATER);
		search(home, WATER, "Sequence No.", null, "1001");
		WTAXHomeNewActivity water = showNext();
		// Tag is visible on a connection not yet tagged; the details tab is loaded before Tag is
		// pressed.
		assertEquals(View.VISIBLE, water.findViewById(R.id.tags).getVisibility());
		show(tab(water, "Tap Details"));
		waitUntil("the tap details", loaded(WTAXHOME.SeqNo));
		click(water, R.id.tags);
		assertEquals(View.GONE, water.findViewById(R.id.tags).getVisibility());

		// The same search screen switches to the UGD panel; searchTab is not called a second time.
		click(home, R.id.btnUGD);
		search(home, UGD, "Sequence No.", null, "2001");
		UGDHomeNewActivity ugd = showNext();
		show(tab(ugd, "UGD Details"));
		waitUntil("the UGD details", loaded(UGDHome.SeqNo));
		click(ugd, R.id.tags);

		// Rows come back in the order they were tagged: water first, then UGD, with the name,
		// property number and mobile number of the connection.
		List<TaggedPropertyEntity> tags = new DatabaseHelper(app).getAllTAGGED_PROPERTIESTableList();
		assertEquals(2, tags.size());
		assertEquals(Arrays.asList("WATER CHARGE", "Sequence No", "1001", "Asha Rao", "2/14", "9876543210"),
				Arrays.asList(tags.get(0).Module, tags.get(0).Key, tags.get(0).Value, tags.get(0).Name,
						tags.get(0).PropertyNo, tags.get(0).MobileNo));
		assertEquals(Arrays.asList("UGD CHARGE", "2001"), Arrays.asList(tags.get(1).Module, tags.get(1).Value));

		// Opened again, a tagged connection offers no Tag button.
		search(home, UGD, "Sequence No.", null, "2001");
		// showNext is cast to Activity because only the Tag button's visibility is read.
		assertEquals(View.GONE, ((Activity) showNext()).findViewById(R.id.tags).getVisibility());
		click(home, R.id.btnWTAX);
		search(home, WATER, "Sequence No.", null, "1001");
		assertEquals(View.GONE, ((Activity) showNext()).findViewById(R.id.tags).getVisibility());
	}

	@Test
	public void searchFormChecks() throws Exception {
		MyNewApplicationHome home = searchTab(WATER);
		// Search with no criterion picked only gives a toast.
		click(home, R.id.BtnWtaxSearch);
		assertEquals("Select Search Criteria", latestToast());
		search(home, WATER, "Sequence No.", null, "");
		assertEquals("Enter Sequence No.", latestToast());
		// The ward placeholder is picked on purpose to reach the ward check.
		search(home, WATER, "Consumer No.", "-- Select ward name --", "50011");
		assertEquals("Select ward name", latestToast());
		search(home, WATER, "Mobile No.", null, "98765");
		assertEquals("Enter 10 Digit Mobile No.", latestToast());
		// The dialog already showing is recorded so that nextDialog waits for a new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// Tap number 0 passes the form checks and is refused by a dialog, not a toast.
		search(home, WATER, "Tap No.", null, "0");
		assertEquals("Please enter valid Tap No...!", message(nextDialog(before)));

		click(home, R.id.btnUGD);
		click(home, R.id.BtnUGDSearch);
		assertEquals("Select Search Criteria", latestToast());
		search(home, UGD, "PID", null, "");
		assertEquals("Enter PID", latestToast());
		search(home, UGD, "UGD No.", "-- Select ward name --", "201");
		assertEquals("Select ward name", latestToast());
		before = ShadowAlertDialog.getLatestAlertDialog();
		search(home, UGD, "PID", null, "0");
		assertEquals("Please enter valid PID..!", message(nextDialog(before)));
		// No activity was started by any of the refused searches.
		assertNothingStarted();
	}

	@Test
	public void waterChargeNotFoundMessages() throws Exception {
		MyNewApplicationHome home = searchTab(WATER);
		String[][] searches = { { "Sequence No.", null, "9999", "Entered Sequence number is not Exists..!" },
				{ "Tap No.", null, "999", "Entered Tap does't Exists..!" },
				{ "Ward & Tap No.", "1", "101", "Entered Tap does't Exists..!" },
				{ "Consumer No.", "3", "50011", "Entered Consumer is not Exists..!" },
				{ "PID", null, "99999999", "Entered PID is not Exists..!" } };
		for (String[] s : searches) {
			// Each search is compared against the dialog that came before it, because every search
			// in this loop ends in a dialog.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			search(home, WATER, s[0], s[1], s[2]);
			assertEquals(s[0], s[3], message(nextDialog(before)));
		}
		// A PID with a UGD connection only is known to the city but has no water connection.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		search(home, WATER, "PID", null, "10000126");
		assertEquals("Entered PID is not mapped with WTAX Details..!", message(nextDialog(before)));

		// A Name search with no match still opens the list screen, which shows a "Data not found."
		// dialog over an empty list.
		search(home, WATER, "Name", "1", "gowda");
		WTaxGridListData grid = showNext();
		assertEquals("Data not found.", title(nextDialog(null)));
		assertEquals(0, ((ListView) grid.findViewById(R.id.listView1)).getAdapter().getCount());
		assertNothingStarted();
	}

	@Test
	public void ugdChargeNotFoundMessages() throws Exception {
		final MyNewApplicationHome home = searchTab(UGD);
		// Two rows expect an empty message, which message() returns when the dialog has a title
		// only; the Consumer No. row expects the sequence-number wording.
		String[][] searches = { { "PID", null, "10000127", "Entered PID is not Exists..!" },
				{ "Sequence No.", null, "9999", "" }, { "UGD No.", "2", "202", "" },
				{ "Consumer No.", "1", "60011", "Entered Sequence number is not Exists..!" } };
		for (String[] s : searches) {
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			search(home, UGD, s[0], s[1], s[2]);
			AlertDialog dialog = nextDialog(before);
			assertEquals(s[0], "Data Not Found", title(dialog));
			assertEquals(s[0], s[3], message(dialog));
		}
		// The searches run on a worker thread clear the number typed when nothing is found.
		assertEquals("", home.EdUgd.getText().toString());
		// A UGD Tap No. miss is reported by a toast rather than a dialog, and the box is cleared
		// afterwards, so the test waits for both.
		search(home, UGD, "Tap No.", null, "999");
		waitForToast("Entered Tap does't Exists..!");
		waitUntil("the tap number cleared", () -> home.EdUgd.getText().length() == 0);

		search(home, UGD, "Name", "3", "asha");
		showNext();
		assertEquals("Data not found.", title(nextDialog(null)));
		assertNothingStarted();
	}

	/** The tax search tab, after checking the tax screen's tabs, with the module's panel open. */
	private MyNewApplicationHome searchTab(final int[] panel) throws Exception {
		logIn("9876543210", "asha123");
		TaxDetailsHomeNewActivity tax = show(TaxDetailsHomeNewActivity.class);
		assertEquals(MyNewApplicationHome.class.getName(), tab(tax, "Search").getComponent().getClassName());
		assertEquals(TaggedPropertiesListDisplay.class.getName(),
				tab(tax, "My Tags").getComponent().getClassName());
		final MyNewApplicationHome home = show(tab(tax, "Search"));
		waitUntil("the module panels", () -> home.findViewById(panel[0]).getVisibility() == View.VISIBLE);
		click(home, panel[0]);
		return home;
	}

	/** Picks the criterion (and ward, when given), types the value and taps Search. */
	private void search(MyNewApplicationHome home, int[] panel, final String criterion, String ward,
			String value) throws Exception {
		Spinner criteria = (Spinner) home.findViewById(panel[1]);
		final Spinner wards = (Spinner) home.findViewById(panel[2]);
		final EditText box = (EditText) home.findViewById(panel[3]);
		if (!criterion.equals(String.valueOf(criteria.getSelectedItem()))) {
			final SpinnerAdapter old = wards.getAdapter();
			final boolean byWard = ward != null;
			// Robolectric's setSelection(int) also calls the listener at once, so the screen would
			// see the pick twice (and load the wards twice); this form leaves it to the layout.
			criteria.setSelection(position(criteria, criterion), false);
			waitUntil("the criterion " + criterion, () -> ("Enter " + criterion).equals(
					String.valueOf(box.getHint()))
					&& (!byWard || wards.getAdapter() != old && wards.getAdapter().getCount() > 1));
		}
		// A ward is picked on each call that gives one, even when the criterion was already
		// selected.
		if (ward != null) {
			wards.setSelection(position(wards, ward));
		}
		type(home, panel[3], value);
		click(home, panel[4]);
	}

	/**
	 * Matches by the item's string form and returns the first index that matches; a missing item
	 * fails the test with its name.
	 */
	private static int position(Spinner spinner, String item) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
				return i;
			}
		}
		throw new AssertionError("No " + item + " in the spinner");
	}

	/** The activity a tab of a tab screen hosts, with the extras the tab passes it. */
	private static Intent tab(TabActivity host, String tag) {
		return shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/**
	 * Builds the row's view from the adapter and passes the position as both position and id to
	 * performItemClick.
	 */
	private void clickRow(WTaxGridListData grid, int position) {
		ListView list = (ListView) grid.findViewById(R.id.listView1);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * True once the field no longer shows the "-" placeholder.
	 */
	private static Callable<Boolean> loaded(final TextView field) {
		return () -> !field.getText().toString().equals("-");
	}

	/** The text shown after a label. */
	private static String after(List<String> texts, String label) {
		return texts.get(texts.indexOf(label) + 1);
	}

	/** The next alert dialog shown after the one given (progress dialogs aside). */
	private AlertDialog nextDialog(final AlertDialog before) throws Exception {
		final AlertDialog[] shown = new AlertDialog[1];
		waitUntil("a dialog", () -> {
			shown[0] = ShadowAlertDialog.getLatestAlertDialog();
			return shown[0] != null && shown[0] != before && !(shown[0] instanceof ProgressDialog)
					&& shown[0].isShowing();
		});
		shown[0].dismiss();
		return shown[0];
	}

	private void assertNothingStarted() {
		Intent started = shadowOf(app).getNextStartedActivity();
		// On failure the message carries the intent and its extras.
		assertNull(started + " " + (started == null ? "" : started.getExtras()), started);
	}

	private static String message(AlertDialog dialog) {
		CharSequence message = shadowOf(dialog).getMessage();
		// A dialog without a message reads as "", which the not-found tables use for searches that
		// show only a title.
		return message == null ? "" : message.toString();
	}

	private static String title(AlertDialog dialog) {
		// A missing title reads as "null" through String.valueOf.
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	private void waitForToast(final String text) throws Exception {
		// Polls until the latest toast has exactly this text.
		waitUntil("the toast " + text, () -> text.equals(latestToast()));
	}
}

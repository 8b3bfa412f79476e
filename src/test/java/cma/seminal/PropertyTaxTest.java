/*
 * Exercises the TAX DETAILS tabs through Robolectric. Searches on the Search tab, by PID, owner
 * name or assessment number, open PTAXHOME or AllInOneHOME, and those screens' tabs, dues and
 * totals are checked against the seed properties. Tagging writes TAGGED_PROPERTIES rows, which the
 * My Tags tab lists, opens and deletes. Most tests begin in searchScreen and drive widgets with
 * choose, type and click. They poll with waitUntil because lookups end asynchronously and report
 * through alerts, toasts or a newly started activity. The real-spinner property is set before each
 * test and restored after it.
 */
package cma.seminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Property tax, all-in-one dues, tags and My Properties, from the TAX
 * DETAILS screen with Asha logged in. Seed properties: 1001 (ward 1, paid and unpaid years,
 * photos), 1002 (street not mapped), 1003 (ward 3, all paid), 1004 (Asha's, with her water and UGD
 * connections), 1005 (no year paid).
 */
public class PropertyTaxTest extends ScreenTestBase {

	/**
	 * Robolectric's spinner calls the selection listener at once on setSelection and the spinner's
	 * layout calls it again, so a criterion would load its wards twice and the second list would
	 * drop the ward chosen from the first; with this property only the layout calls it, as on a
	 * device.
	 */
	private static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";
	/**
	 * Holds the property's value from before the test, or null when it was unset, so
	 * restoreSpinnerSelection can put it back.
	 */
	private String realSpinner;

	@Before
	public void realSpinnerSelection() {
		realSpinner = System.setProperty(REAL_SPINNER, "true");
	}

	@After
	public void restoreSpinnerSelection() {
		// System.setProperty rejects a null value, so an unset property is cleared rather than
		// restored.
		if (realSpinner == null) {
			System.clearProperty(REAL_SPINNER);
		} else {
			System.setProperty(REAL_SPINNER, realSpinner);
		}
	}

	@Test
	public void searchByPidOpensThePropertyTaxScreenAfterAStreetNotMappedOne() throws Exception {
		MyNewApplicationHome search = searchScreen();
		click(search, R.id.btnPTAX);
		choose(search, R.id.SpnPtaxSC, "PID");
		type(search, R.id.edPtax, "1002");
		click(search, R.id.BtnPtaxSearch);
		// The searching dialog is captured before the wait, and its closing marks the end of the
		// 1002 lookup; no screen may open for a property whose street isn't mapped.
		final Dialog searching = ShadowDialog.getLatestDialog();
		waitUntil("the search to end", new Callable<Boolean>() {
			public Boolean call() {
				return !searching.isShowing();
			}
		});
		assertNull(shadowOf(app).getNextStartedActivity());

		type(search, R.id.edPtax, "1001");
		click(search, R.id.BtnPtaxSearch);
		Intent opened = nextStarted();
		assertEquals(PTAXHOME.class.getName(), opened.getComponent().getClassName());
		assertEquals("1001", opened.getStringExtra("PID"));
		// Row 2 of Tax Details is the third year, 2022-23, and its dues dialog is identified by
		// the year field.
		ListView years = (ListView) tab(show(opened), "Tax Details").findViewById(R.id.ListTax);
		clickRow(years, 2);
		assertEquals("2022-23", text(ShadowDialog.getLatestDialog(), R.id.textView8));
	}

	@Test
	public void searchByOwnerNameInAWardListsTheMatchesAndOpensOne() throws Exception {
		MyNewApplicationHome search = searchScreen();
		click(search, R.id.btnPTAX);
		choose(search, R.id.SpnPtaxSC, "Name");
		choose(search, R.id.SpnPTAXWARDSLIST, "1");
		// Typed in lower case, the name still matches exactly one row, PID 1001, which also shows
		// the owner's name in Kannada script.
		type(search, R.id.edPtax, "lakshmi");
		click(search, R.id.BtnPtaxSearch);

		WTaxGridListData grid = showNext();
		ListView list = (ListView) grid.findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());
		List<String> row = rowTexts(list, 0);
		// row.toString() is the failure message, so a mismatch prints every text the row drew.
		assertTrue(row.toString(), row.containsAll(Arrays.asList("1001", "1/101", "OA-101",
				"NA-1001", "ಲಕ್ಷ್ಮಿ ದೇವಿ")));

		clickRow(list, 0);
		Intent opened = nextStarted();
		assertEquals(PTAXHOME.class.getName(), opened.getComponent().getClassName());
		assertEquals("1001", opened.getStringExtra("PID"));
	}

	@Test
	public void propertyTaxSearchChecksAndNotFound() throws Exception {
		MyNewApplicationHome search = searchScreen();
		click(search, R.id.btnPTAX);
		choose(search, R.id.SpnPtaxSC, "PID");
		// The search button shows only for a real criterion, and going back to the placeholder
		// hides it again.
		assertEquals(View.VISIBLE, search.findViewById(R.id.BtnPtaxSearch).getVisibility());
		choose(search, R.id.SpnPtaxSC, "-- Select Search Criteria --");
		assertEquals("no criterion: no search button", View.GONE,
				search.findViewById(R.id.BtnPtaxSearch).getVisibility());

		choose(search, R.id.SpnPtaxSC, "PID");
		// The checks run in order: an empty PID gives a toast, 0 gives an alert at once, and the
		// unknown 9999 gives an alert only after the server answers, hence the wait.
		click(search, R.id.BtnPtaxSearch);
		assertEquals("Enter PID", latestToast());

		type(search, R.id.edPtax, "0");
		click(search, R.id.BtnPtaxSearch);
		assertEquals("Please enter valid PID..!", alertMessage());

		type(search, R.id.edPtax, "9999");
		click(search, R.id.BtnPtaxSearch);
		waitForAlert("Entered PID is not Exists..!");

		choose(search, R.id.SpnPtaxSC, "Property No.");
		// Choosing Property No. loads the wards asynchronously; waiting here makes the next search
		// meet a filled ward spinner with no ward yet chosen, so it stops at the ward check.
		waitForItems(search, R.id.SpnPTAXWARDSLIST);
		type(search, R.id.edPtax, "1/101");
		click(search, R.id.BtnPtaxSearch);
		assertEquals("Select ward name", latestToast());

		// With ward 2 the grid screen does open, but 1/101 belongs to ward 1, so the grid is empty
		// and a Data not found. alert is titled over it.
		choose(search, R.id.SpnPTAXWARDSLIST, "2");
		click(search, R.id.BtnPtaxSearch);
		WTaxGridListData grid = showNext();
		assertEquals(0, ((ListView) grid.findViewById(R.id.listView1)).getAdapter().getCount());
		assertEquals("Data not found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void propertyTaxScreenShowsDetailsYearsTaxDueAndImages() throws Exception {
		logIn("9876543210", "asha123");
		mainThreadNetworkThrows();
		PTAXHOME home = show(propertyTaxScreen("1001"));

		PTAXDetails details = tab(home, "Property Details");
		List<String> shown = texts(details);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Lakshmi Devi",
				"ಲಕ್ಷ್ಮಿ ದೇವಿ", "Ramesh Kumar", "1/101", "OA-101", "NA-1001",
				"12, Temple Street, Gandhi Nagar", "Residential", "Self Occupied", "2400", "RR-5521")));
		assertEquals("the owner photo is only for the owner's mobile", View.GONE,
				details.findViewById(R.id.webView1).getVisibility());

		PTAXTaxDetails years = tab(home, "Tax Details");
		ListView list = (ListView) years.findViewById(R.id.ListTax);
		// PID 1001 has four tax years: row 0 is 2020-21, paid at 1420, and row 2 is 2022-23, not
		// paid.
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(rowTexts(list, 0).containsAll(Arrays.asList("2020-21", "Paid", "1420")));
		assertTrue(rowTexts(list, 2).containsAll(Arrays.asList("2022-23", "Not Paid")));
		clickRow(list, 2);
		Dialog due = ShadowDialog.getLatestDialog();
		assertTrue(due.isShowing());
		assertEquals("2022-23", text(due, R.id.textView8));
		// The 2022-23 total is 1200 + 180 + 120 + 100 = 1600, the figure shown in textView13.
		assertEquals("1200", text(due, R.id.textView9));
		assertEquals("180", text(due, R.id.textView10));
		assertEquals("120", text(due, R.id.textView11));
		assertEquals("100", text(due, R.id.textView12));
		assertEquals("1600", text(due, R.id.textView13));

		final PropertyThreeSideImageActivity images = tab(home, "Property Image");
		// Each photo has a distinct width, 40, 30 and 20 pixels, so the wait also proves front,
		// left and right reached the right views; width gives -1 until a bitmap is set, which
		// keeps the wait polling.
		waitUntil("the three photos", new Callable<Boolean>() {
			public Boolean call() {
				return width(images.FrontView) == 40 && width(images.LeftView) == 30
						&& width(images.RightView) == 20;
			}
		});
		assertEquals("13.9299", images.LatitudeTV.getText().toString());
		assertEquals("75.5681", images.LongitudeTV.getText().toString());
	}

	@Test
	public void allInOneByPidShowsTheDuesTablesAndTotals() throws Exception {
		MyNewApplicationHome search = searchScreen();
		click(search, R.id.btnAIO);
		choose(search, R.id.SpnAIOSC, "PID");
		type(search, R.id.edAIO, "1004");
		click(search, R.id.BtnAIOSearch);

		mainThreadNetworkThrows();
		AllInOneHOME dues = showNext();
		assertEquals("1004", dues.getIntent().getStringExtra("PID"));
		// Passes when no alert appeared at all, since String.valueOf(null) is the text null, which
		// doesn't contain paid.
		assertFalse(String.valueOf(alertMessage()).contains("paid"));
		assertEquals("Asha Rao", dues.txtOwnerNameEng.getText().toString());
		assertEquals("18, Temple Street, Gandhi Nagar", dues.txtAdd.getText().toString());
		assertEquals("1000", dues.txtVCPTAX.getText().toString());
		assertEquals("1300", dues.txtVPTtot.getText().toString());
		List<String> shown = texts(dues);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1001", "1/2 inch", "2001")));
		assertEquals("120", dues.txtVWArrears.getText().toString());
		assertEquals("1", dues.txtVWnotaps.getText().toString());
		assertEquals("312", dues.txtVWTot.getText().toString());
		assertEquals("238", dues.txtVUTot.getText().toString());
		// The grand total is property 1300 + water 312 + UGD 238 = 1850.
		assertEquals("1850", dues.GrandTotal.getText().toString());
	}

	@Test
	public void allInOneByWardAndAssessmentNoOfAnAllPaidProperty() throws Exception {
		MyNewApplicationHome search = searchScreen();
		click(search, R.id.btnAIO);
		choose(search, R.id.SpnAIOSC, "Old Assessment No.");
		// Assessment-number criteria need a ward: OA-310 in ward 3 resolves to PID 1003, so the
		// started intent carries 1003 though no PID was typed.
		choose(search, R.id.SpnAIOWards, "3");
		type(search, R.id.edAIO, "OA-310");
		click(search, R.id.BtnAIOSearch);

		AllInOneHOME dues = showNext();
		assertEquals("1003", dues.getIntent().getStringExtra("PID"));
		assertEquals("Suresh Babu", dues.txtOwnerNameEng.getText().toString());
		assertEquals("0", dues.GrandTotal.getText().toString());
		// A property with every year paid still opens the dues screen, with a zero grand total and
		// this alert.
		assertEquals("All years tax paid by the consumer!", alertMessage());
	}

	@Test
	public void allInOneMessages() throws Exception {
		MyNewApplicationHome search = searchScreen();
		click(search, R.id.btnAIO);
		choose(search, R.id.SpnAIOSC, "PID");
		type(search, R.id.edAIO, "9999");
		click(search, R.id.BtnAIOSearch);
		waitForAlert("Entered PID is not Exists..!");

		type(search, R.id.edAIO, "1002");
		click(search, R.id.BtnAIOSearch);
		// The unmapped-street case is reported as an alert title rather than a message, so
		// waitForAlert can't be used here.
		waitUntil("the street message", new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
				return "Street ID not mapped..!".equals(String.valueOf(shadowOf(alert).getTitle()));
			}
		});

		choose(search, R.id.SpnAIOSC, "New Assessment No.");
		choose(search, R.id.SpnAIOWards, "1");
		type(search, R.id.edAIO, "NA-3010");
		click(search, R.id.BtnAIOSearch);
		waitForAlert("Entered New Assessment No. is not Exists..!");
		// None of the failed lookups above left a started screen in the queue.
		assertNull(shadowOf(app).getNextStartedActivity());

		choose(search, R.id.SpnAIOSC, "PID");
		type(search, R.id.edAIO, "1005");
		click(search, R.id.BtnAIOSearch);
		AllInOneHOME dues = showNext();
		assertEquals("1005", dues.txtPID.getText().toString());
		// PID 1005 has no paid year, so the dues screen opens with this alert instead of the
		// all-paid one.
		assertEquals("Tax Has Not Paid Till Now.", alertMessage());

		// With the server stopped, the screen's own request fails; shown directly by intent, the
		// screen reports that with this message.
		server.stop();
		show(new Intent(app, AllInOneHOME.class).putExtra("PID", "1005"));
		assertEquals("Could not get the details from the server. Please try again.", alertMessage());
	}

	@Test
	public void tagsPropertyFromPropertyTaxAndAllInOneScreens() throws Exception {
		logIn("9876543210", "asha123");
		PTAXHOME home = show(propertyTaxScreen("1001"));
		tab(home, "Property Details");
		// A tap on tags stores the tag and hides the button.
		click(home, R.id.tags);
		assertEquals(View.GONE, home.findViewById(R.id.tags).getVisibility());

		Intent allInOne = new Intent(app, AllInOneHOME.class).putExtra("PID", "1004");
		AllInOneHOME dues = show(allInOne);
		assertEquals(View.VISIBLE, dues.findViewById(R.id.tags).getVisibility());
		click(dues, R.id.tags);
		assertEquals(View.GONE, dues.findViewById(R.id.tags).getVisibility());

		// The rows come back in insertion order, property tax first and then all-in-one, and
		// describe joins their fields so one assertion checks all six.
		List<TaggedPropertyEntity> tags = new DatabaseHelper(app).getAllTAGGED_PROPERTIESTableList();
		assertEquals(2, tags.size());
		assertEquals("PROPERTY TAX PID 1001 Lakshmi Devi 1/101 9876543210", describe(tags.get(0)));
		assertEquals("ALL IN ONE PID 1004 Asha Rao 1/118 9876543210", describe(tags.get(1)));

		PTAXHOME again = show(propertyTaxScreen("1001"));
		// Reopening PID 1001 hides the button, because a tag for it is already stored.
		assertEquals("already tagged", View.GONE, again.findViewById(R.id.tags).getVisibility());
	}

	@Test
	public void myTagsListsOpensAndUntagsProperties() throws Exception {
		logIn("9876543210", "asha123");
		DatabaseHelper db = new DatabaseHelper(app);
		// Tags are inserted straight into the database, so this test doesn't go through the
		// tagging buttons.
		db.insertTAGGED_PROPERTIESTable(tag("PROPERTY TAX", "1001", "Lakshmi Devi", "1/101"));
		db.insertTAGGED_PROPERTIESTable(tag("ALL IN ONE", "1004", "Asha Rao", "1/118"));

		TaxDetailsHomeNewActivity tax = show(TaxDetailsHomeNewActivity.class);
		TaggedPropertiesListDisplay tags = tab(tax, "My Tags");
		ListView list = (ListView) tags.findViewById(R.id.taggedproperties);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(rowTexts(list, 0).containsAll(Arrays.asList("PROPERTY TAX", "1001",
				"Lakshmi Devi", "1/101")));

		// Each row opens its module's screen, PROPERTY TAX to PTAXHOME and ALL IN ONE to
		// AllInOneHOME, with the stored PID.
		clickRow(list, 0);
		Intent opened = nextStarted();
		assertEquals(PTAXHOME.class.getName(), opened.getComponent().getClassName());
		assertEquals("1001", opened.getStringExtra("PID"));
		clickRow(list, 1);
		opened = nextStarted();
		assertEquals(AllInOneHOME.class.getName(), opened.getComponent().getClassName());
		assertEquals("1004", opened.getStringExtra("PID"));

		// The long-click listener is called directly with a null view; the delete dialog is
		// cancelled first, to check that nothing is removed and the rows still open.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		idle();
		clickRow(list, 1);
		assertEquals("a dismissed delete leaves the rows working", AllInOneHOME.class.getName(),
				nextStarted().getComponent().getClassName());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete From Tag List!!", shadowOf(confirm).getTitle());
		// Confirming deletes row 0, the 1001 tag, from both the adapter and TAGGED_PROPERTIES,
		// leaving only 1004.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(rowTexts(list, 0).contains("1004"));
		assertEquals(1, db.getAllTAGGED_PROPERTIESTableList().size());
	}

	@Test
	public void myPropertiesListsTheOwnersPropertyAndOpensIt() throws Exception {
		logIn("9876543210", "asha123");
		TaxDetailsHomeNewActivity tax = show(TaxDetailsHomeNewActivity.class);
		PropertiesBasedOnMobileNo mine = tab(tax, "My Properties");
		final ListView list = (ListView) mine.findViewById(R.id.lstMyProperties);
		// The wait treats a set adapter as the end of loading.
		waitUntil("the properties", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		int property = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only PROPERTY TAX rows are considered, and the assertion inside fails if a second
			// one appears.
			if (rowTexts(list, i).contains("PROPERTY TAX")) {
				assertEquals("one property has Asha's mobile", -1, property);
				property = i;
			}
		}
		// If no row matched, property is still -1 and this lookup is made at an invalid position.
		assertTrue(rowTexts(list, property).containsAll(Arrays.asList("1004", "ಆಶಾ ರಾವ್",
				"1/118", "OA-118", "NA-1018")));

		clickRow(list, property);
		Intent opened = nextStarted();
		assertEquals(PTAXHOME.class.getName(), opened.getComponent().getClassName());
		assertEquals("1004", opened.getStringExtra("PID"));
	}


	/** Logs Asha in, opens TAX DETAILS and returns its Search tab once its sections are shown. */
	private MyNewApplicationHome searchScreen() throws Exception {
		logIn("9876543210", "asha123");
		TaxDetailsHomeNewActivity tax = show(TaxDetailsHomeNewActivity.class);
		mainThreadNetworkThrows();
		final MyNewApplicationHome search = tab(tax, "Search");
		// Tests click btnPTAX or btnAIO next, so both must be visible first.
		waitUntil("the search sections", new Callable<Boolean>() {
			public Boolean call() {
				return search.findViewById(R.id.btnPTAX).getVisibility() == View.VISIBLE
						&& search.findViewById(R.id.btnAIO).getVisibility() == View.VISIBLE;
			}
		});
		return search;
	}

	/** PTAXHOME as the search screen starts it. */
	private Intent propertyTaxScreen(String pid) {
		return new Intent(app, PTAXHOME.class).putExtra("PID", pid).putExtra("From", "MyNewApp");
	}

	/** The screen of a tab of a tab screen, shown as the tab host starts it. */
	private <T extends Activity> T tab(TabActivity host, String label) throws Exception {
		TabHost tabs = host.getTabHost();
		// Tries the first ten indexes; TabHost.setCurrentTab ignores an index past its tabs, so
		// the current spec stops changing and the loop ends in the AssertionError below.
		for (int i = 0; i < 10; i++) {
			tabs.setCurrentTab(i);
			TabHost.TabSpec spec = shadowOf(tabs).getCurrentTabSpec();
			if (spec != null && label.equals(shadowOf(spec).getIndicatorLabel())) {
				// The content intent is shown as its own activity and cast to the caller's
				// expected type, so a wrong type surfaces as a ClassCastException at the call
				// site.
				return show(shadowOf(spec).getContentAsIntent());
			}
		}
		throw new AssertionError("No tab " + label);
	}

	/** Waits until the spinner has more than its placeholder. */
	private void waitForItems(Activity activity, int spinnerId) throws Exception {
		final Spinner spinner = (Spinner) activity.findViewById(spinnerId);
		waitUntil("the spinner's items", new Callable<Boolean>() {
			public Boolean call() {
				return spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1;
			}
		});
	}

	/** Selects the spinner item that reads text, once the spinner has it. */
	private void choose(Activity activity, int spinnerId, final String text) throws Exception {
		final Spinner spinner = (Spinner) activity.findViewById(spinnerId);
		// A one-element array lets the anonymous Callable hand the found index back, since it can
		// capture only final locals.
		final int[] position = { -1 };
		waitUntil("'" + text + "' in the spinner", new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
					// Items are matched through String.valueOf, so an adapter of objects matches
					// on their toString text.
					if (String.valueOf(spinner.getAdapter().getItem(i)).equals(text)) {
						position[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		// With the real-spinner property set, the listener fires from layout during idle rather
		// than from setSelection itself, so idle must follow.
		spinner.setSelection(position[0]);
		idle();
	}

	private void clickRow(ListView list, int position) {
		// Passes the adapter's real item id, so a listener that reads the id gets the clicked
		// row's own.
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		idle();
	}

	/** The texts of a list row as its adapter draws it. */
	private List<String> rowTexts(ListView list, int position) {
		List<String> texts = new ArrayList<String>();
		collect(list.getAdapter().getView(position, null, list), texts);
		return texts;
	}

	private void collect(View view, List<String> texts) {
		// Walks depth first, with a TextView's trimmed text before its children's; buttons and
		// edit fields count too, because they are TextViews.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert has appeared; otherwise String.valueOf gives the text null
		// for an alert without a message.
		return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
	}

	private void waitForAlert(final String message) throws Exception {
		waitUntil("the message " + message, new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest alert is read, so an earlier alert with the same message would
				// end the wait at once.
				return message.equals(alertMessage());
			}
		});
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static int width(ImageView image) {
		Drawable drawable = image.getDrawable();
		// Gives -1 until the view holds a bitmap, so polling callers keep waiting instead of
		// failing on a missing drawable.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
	}

	private static String describe(TaggedPropertyEntity tag) {
		// Joins the fields with single spaces in this order, for example PROPERTY TAX PID 1001,
		// then the name, 1/101 and the mobile number.
		return tag.Module + " " + tag.Key + " " + tag.Value + " " + tag.Name + " " + tag.PropertyNo
				+ " " + tag.MobileNo;
	}

	private static TaggedPropertyEntity tag(String module, String pid, String name, String propertyNo) {
		TaggedPropertyEntity tag = new TaggedPropertyEntity();
		// The mobile number matches the one the tests log in with.
		tag.MobileNo = "9876543210";
		tag.Module = module;
		tag.Key = "PID";
		tag.Value = pid;
		tag.Name = name;
		tag.PropertyNo = propertyNo;
		tag.SyncStatus = "0";
		return tag;
	}
}

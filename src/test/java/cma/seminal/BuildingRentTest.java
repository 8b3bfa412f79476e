/*
 * Drives the building-rent screens through the app's own views. Each search test calls openSearch
 * to log in and show the Search tab, picks a criterion in the SpnBRSC spinner, fills the fields
 * and presses search. It then checks what follows: a shop's tab activity, a result list, or a
 * dialog message. Screens fill in after their loading ends, so choose, items, detailsTab and
 * searchAndWaitForMessage each wait for a condition before they read or act. The helpers read tab
 * specs, spinner items, list rows and dialogs through Robolectric shadows instead of through the
 * tab widget.
 */
package cma.seminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

/** Building rent: search a shop by sequence no., name or firm, or building, floor and shop. */
public class BuildingRentTest extends ScreenTestBase {

	@Test
	public void sequenceNumberOpensTheShopsRentDetailsAndDemandHistory() throws Exception {
		SearchBuildingRent search = openSearch();
		// The criterion is chosen first because it decides which fields the search screen uses:
		// the text box here, or the building, floor and shop spinners in the building test.
		choose(search, R.id.SpnBRSC, "Sequence No.");
		type(search, R.id.edBR, "10002");
		click(search, R.id.BtnBRSearch);

		// The search for a single sequence number goes straight to the shop's tabs, with the typed
		// number passed on in the SEQNO extra, and does not pass through the result list.
		BuildingRentTabsActivity shop = showNext();
		assertEquals("10002", shop.getIntent().getStringExtra("SEQNO"));
		// containsAll ignores order and any extra labels, so the assertion holds however the
		// details layout arranges these values.
		Activity details = detailsTab(shop);
		assertTrue(texts(details).containsAll(Arrays.asList("10002", "G-02", "Lakshmi Bai",
				"Sri Lakshmi Textiles", "Gandhi Market Complex", "Ground Floor", "1500", "6000", "4500")));

		// The Demand History tab is not switched to; a fresh activity is started from the intent
		// that its tab spec holds.
		Activity history = show(tabIntent(shop, "Demand History"));
		final ListView periods = (ListView) history.findViewById(R.id.BRHistory);
		// The list's adapter is only set once the history has loaded, so a null adapter means the
		// data is not in yet.
		waitUntil("the demand history", new Callable<Boolean>() {
			public Boolean call() {
				return periods.getAdapter() != null;
			}
		});
		assertEquals(2, periods.getAdapter().getCount());
		assertEquals(Arrays.asList("Bill period:", "Apr-2024", "Demand:", "3000", "Collection:", "3000",
				"Balance:", "0"), row(periods, 0));
		// The second period shows a balance of 3000 − 1500 = 1500, which is what remains after a
		// partial collection.
		assertEquals(Arrays.asList("Bill period:", "May-2024", "Demand:", "3000", "Collection:", "1500",
				"Balance:", "1500"), row(periods, 1));

		// Back on a shop opened from the search must not crash the app.
		click(shop, R.id.ImgBtnBackPH);
		// Both ways out are exercised, the screen's back image button first and then the system
		// back press, and neither may throw.
		shop.onBackPressed();
	}

	@Test
	public void firmNameListsItsShopsAndATapOpensOne() throws Exception {
		SearchBuildingRent search = openSearch();
		choose(search, R.id.SpnBRSC, "Firm Name");
		type(search, R.id.edBR, "Lakshmi Textiles");
		click(search, R.id.BtnBRSearch);

		// Set after the search is pressed and before the list screen is shown, so the rows
		// asserted next are produced under that condition.
		mainThreadNetworkThrows();
		SearchList list = showNext();
		ListView shops = (ListView) list.findViewById(R.id.listView1);
		assertEquals(2, shops.getAdapter().getCount());
		assertEquals(Arrays.asList("Sequence No.:", "10002", "Occupier name:", "Lakshmi Bai", "Shop No.:", "G-02",
				"Firm name:", "Sri Lakshmi Textiles", "Building:", "Gandhi Market Complex"), row(shops, 0));
		assertEquals(Arrays.asList("Sequence No.:", "10006", "Occupier name:", "Lakshmi Bai", "Shop No.:", "G-02",
				"Firm name:", "Sri Lakshmi Textiles", "Building:", "Nehru Shopping Centre"), row(shops, 1));
		// Position 1 is the second row, sequence number 10006. The same value is passed as the row
		// id.
		shops.performItemClick(shops.getAdapter().getView(1, null, shops), 1, 1);
		BuildingRentTabsActivity shop = showNext();
		assertTrue(texts(detailsTab(shop)).containsAll(Arrays.asList("10006", "Nehru Shopping Centre", "2800")));
	}

	@Test
	public void buildingFloorAndShopFindOneShop() throws Exception {
		SearchBuildingRent search = openSearch();
		choose(search, R.id.SpnBRSC, "Building Name");
		choose(search, R.id.SpnBRWARDSLIST, "Gandhi Market Complex");
		choose(search, R.id.SpnBRFloors, "First Floor");
		// The shop spinner is only filled once both the building and the floor are chosen, and its
		// first entry is a prompt rather than a shop.
		assertEquals(Arrays.asList("-- Select Shops --", "F-01", "F-02"), items(search, R.id.SpnBRShops));
		choose(search, R.id.SpnBRShops, "F-02");
		click(search, R.id.BtnBRSearch);

		SearchList list = showNext();
		ListView shops = (ListView) list.findViewById(R.id.listView1);
		assertEquals(1, shops.getAdapter().getCount());
		shops.performItemClick(shops.getAdapter().getView(0, null, shops), 0, 0);
		BuildingRentTabsActivity shop = showNext();
		assertTrue(texts(detailsTab(shop)).containsAll(Arrays.asList("10004", "F-02", "Farida Begum",
				"Noor Tailors", "First Floor", "3600", "7200")));
	}

	@Test
	public void searchChecksAndNotFoundMessages() throws Exception {
		SearchBuildingRent search = openSearch();
		choose(search, R.id.SpnBRSC, "Sequence No.");
		type(search, R.id.edBR, "1000200099");
		// The field keeps only the first eight characters: "1000200099" is cut to "10002000".
		assertEquals("10002000", text(search, R.id.edBR));
		type(search, R.id.edBR, "0");
		click(search, R.id.BtnBRSearch);
		// "0" is turned down before any loading starts, so the dialog is read at once, without
		// waiting for a progress dialog.
		assertEquals("Please enter valid Sequence No...!", latestMessage());

		type(search, R.id.edBR, "99999");
		// 99999 passes the local check, so the not-found message only comes after the search has
		// run.
		assertEquals("Entered Sequence No. is not Exists..!", searchAndWaitForMessage(search));

		choose(search, R.id.SpnBRSC, "Occupier Name");
		type(search, R.id.edBR, "Ramesh");
		assertEquals("Entered Occupier Name is not Exists..!", searchAndWaitForMessage(search));

		// Building Name with no building chosen.
		choose(search, R.id.SpnBRSC, "Building Name");
		assertEquals(Arrays.asList("-- Select building name --", "Gandhi Market Complex",
				"Nehru Shopping Centre"), items(search, R.id.SpnBRWARDSLIST));
		// With only the prompt selected in the building spinner, the search reports the building
		// as not found and does not ask for a building choice.
		assertEquals("Entered Building Name is not Exists..!", searchAndWaitForMessage(search));

		choose(search, R.id.SpnBRSC, "Firm Name");
		type(search, R.id.edBR, "Hegde Stores");
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the search has to stop at the message; the check that follows
		// confirms that no screen was started.
		shadowOf(network).setActiveNetworkInfo(null);
		click(search, R.id.BtnBRSearch);
		assertEquals("Internet Service is not available, Please turn it on.", latestMessage());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aTaggedShopIsStoredAndNotOfferedForTaggingAgain() throws Exception {
		SearchBuildingRent search = openSearch();
		choose(search, R.id.SpnBRSC, "Sequence No.");
		type(search, R.id.edBR, "10001");
		click(search, R.id.BtnBRSearch);
		Intent opened = nextStarted();
		BuildingRentTabsActivity shop = show(opened);
		// Called for its wait: the tag button is pressed only after the shop's figures have
		// loaded.
		detailsTab(shop);
		click(shop, R.id.tags);

		// The tag is read back from the local database that DatabaseHelper opens, not from the
		// screen.
		List<TaggedPropertyEntity> tags = new DatabaseHelper(app).getAllTAGGED_PROPERTIESTableList();
		assertEquals(1, tags.size());
		assertEquals(Arrays.asList("9876543210", "BUILDING RENT", "Sequence No", "10001", "Manjunath Hegde",
				"G-01"), Arrays.asList(tags.get(0).MobileNo, tags.get(0).Module, tags.get(0).Key,
						tags.get(0).Value, tags.get(0).Name, tags.get(0).PropertyNo));
		assertEquals(View.GONE, shop.findViewById(R.id.tags).getVisibility());

		// A new activity built from the same intent also hides the button, so the hidden state
		// follows the stored tag and is not left over from the first instance.
		BuildingRentTabsActivity again = show(opened);
		assertEquals(View.GONE, again.findViewById(R.id.tags).getVisibility());
	}

	@Test
	public void aVacantShopShowsDashesAndNoHistory() throws Exception {
		logIn("9876543210", "asha123");
		// The shop screen is opened with the SEQNO extra alone, without going through search,
		// which shows that the extra is all it needs.
		BuildingRentTabsActivity shop = show(new Intent(app, BuildingRentTabsActivity.class).putExtra("SEQNO", "10007"));
		Activity details = detailsTab(shop);
		// For a vacant shop the occupier and firm fields keep "-". Only the sequence number, which
		// detailsTab waits on, has to change from "-".
		assertEquals(Arrays.asList("G-03", "-", "-", "Nehru Shopping Centre"), Arrays.asList(
				text(details, R.id.ShopNoTV), text(details, R.id.OccupNameTV), text(details, R.id.FirmNameTV),
				text(details, R.id.BuildingNameTV)));

		final Activity history = show(tabIntent(shop, "Demand History"));
		waitUntil("the no-history note", new Callable<Boolean>() {
			public Boolean call() {
				return texts(history).contains("No history");
			}
		});
	}

	/** Logs in, opens the BUILDING RENT tile of NewHome, and shows its Search tab. */
	private SearchBuildingRent openSearch() throws Exception {
		logIn("9876543210", "asha123");
		BuildingRentTabsHomeActivity tabs = openTile("BUILDING RENT");
		// Each label is looked up by tag, so the check holds whatever order the tabs were added
		// in.
		assertEquals(Arrays.asList("Search", "My Tags", "My Properties"), Arrays.asList(
				tabLabel(tabs, "Search"), tabLabel(tabs, "My Tags"), tabLabel(tabs, "My Properties")));
		mainThreadNetworkThrows();
		final SearchBuildingRent search = show(tabIntent(tabs, "Search"));
		// More than one item is required, so a spinner that holds only a single entry before
		// loading is not taken as ready.
		waitUntil("the search criteria", new Callable<Boolean>() {
			public Boolean call() {
				Spinner criteria = (Spinner) search.findViewById(R.id.SpnBRSC);
				return criteria.getAdapter() != null && criteria.getAdapter().getCount() > 1;
			}
		});
		return search;
	}

	private static String tabLabel(TabActivity host, String tag) {
		// The label is the indicator text of the TabSpec registered under the tag, read from its
		// shadow.
		return shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getIndicatorLabel();
	}

	/** The intent the tab host gives a tab's activity. */
	private static Intent tabIntent(TabActivity host, String tag) {
		// Callers pass the intent to show, which starts a separate activity for the tab without
		// changing the host's current tab.
		return shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/** Shows the Rent Details tab of a shop and waits for its figures. */
	private Activity detailsTab(BuildingRentTabsActivity shop) throws Exception {
		final Activity details = show(tabIntent(shop, "Rent Details"));
		waitUntil("the rent details", new Callable<Boolean>() {
			public Boolean call() {
				// "-" is what the sequence number shows before the details arrive, so any other
				// text means the figures are filled in.
				return !text(details, R.id.SeqNoTV).equals("-");
			}
		});
		return details;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Selects the spinner item that reads text, once the spinner offers it and, as for a user, no
	 * progress dialog covers the screen.
	 */
	private void choose(Activity screen, int spinnerId, final String text) throws Exception {
		final Spinner spinner = (Spinner) screen.findViewById(spinnerId);
		waitUntil("'" + text + "' in the spinner", new Callable<Boolean>() {
			public Boolean call() {
				// While a progress dialog is showing, the position is forced to −1 so the wait
				// goes on; selecting under the dialog could race with the loading that refills the
				// spinners.
				int at = progressShowing() ? -1 : items(spinner).indexOf(text);
				if (at >= 0) {
					// The second argument turns off animation, and the selection is applied inside
					// the wait as soon as the item appears.
					spinner.setSelection(at, false);
				}
				return at >= 0;
			}
		});
		// Lets the selection listener, and any loading it starts, run before the test takes its
		// next step.
		idle();
	}

	/** Whether a progress dialog covers the screen, so that a user could not act on it yet. */
	private static boolean progressShowing() {
		// The shown-dialog list also keeps dialogs that were later dismissed, so isShowing is
		// checked for each one.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	private List<String> items(Activity screen, int spinnerId) throws Exception {
		final Spinner spinner = (Spinner) screen.findViewById(spinnerId);
		waitUntil("the spinner to show its items", new Callable<Boolean>() {
			public Boolean call() {
				// A hidden spinner, or one that holds only a single item, is not ready yet; its
				// items are returned only once it is visible with at least two.
				return spinner.getVisibility() == View.VISIBLE && items(spinner).size() > 1;
			}
		});
		return items(spinner);
	}

	private static List<String> items(Spinner spinner) {
		List<String> items = new ArrayList<String>();
		// The null check sits in the loop condition, so a spinner without an adapter yields an
		// empty list and not an exception.
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
			items.add(String.valueOf(spinner.getAdapter().getItem(i)));
		}
		return items;
	}

	/** The texts of a list row. */
	private static List<String> row(ListView list, int position) {
		List<String> texts = new ArrayList<String>();
		// The row is built fresh from the adapter with no view to recycle, so its texts reflect
		// the adapter's data for that position.
		collect(list.getAdapter().getView(position, null, list), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Empty texts are skipped, so a row lists only the non-blank labels and values, in
		// depth-first order: each label comes before its value.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private String latestMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert dialog has been shown. String.valueOf turns the message's
		// CharSequence into a String for assertEquals.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Presses Search and waits for the message dialog it brings up after its progress dialog. */
	private String searchAndWaitForMessage(SearchBuildingRent search) throws Exception {
		// The dialog already on record is remembered, so the message from an earlier search cannot
		// satisfy the wait.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(search, R.id.BtnBRSearch);
		waitUntil("a message", new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
				// ProgressDialog is a subclass of AlertDialog, so without this check the progress
				// dialog shown during the search would end the wait early.
				return latest != before && !(latest instanceof ProgressDialog);
			}
		});
		return latestMessage();
	}
}

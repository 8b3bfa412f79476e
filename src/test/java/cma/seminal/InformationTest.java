/*
 * Drives the information screens against the test server's tables. Each test logs in and reaches a
 * screen by tapping a NewHome tile or by showing it directly. It waits with waitUntil for
 * background loads, then checks list rows, popups, toasts and the intents that get started. Some
 * tests first edit server tables, such as moving a news date or emptying tables, to steer what the
 * screens display. The private helpers at the end wrap the waiting for adapters and images, and
 * the reading of text from views.
 */
package cma.seminal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import cityserver.Table;

/**
 * The information screens from NewHome: ward staff, services, application procedures, smart
 * city documents, emergency helplines, news, m-Payment, rating, help and the user manual.
 */
public class InformationTest extends ScreenTestBase {

	@Test
	public void electionWardStaffShowWithPhotoAndTheCallDialsTheirNumber() throws Exception {
		// The tile name is spelled as it appears in ModuleNames; openTile looks it up with
		// indexOf, so it must match exactly.
		GeneralInformationHome info = openTile(home("9876543210", "asha123"), "GENERAL INFORAMTION");
		click(info, R.id.button1);
		DisplayWards wards = showNext();

		Spinner spinner = (Spinner) wards.findViewById(R.id.SpnWards);
		// The spinner's adapter is only set after the wards load, so reading items earlier would
		// find no adapter.
		waitForAdapter(spinner);
		assertEquals(list("-- Select Wards --", "Election Ward 11", "Election Ward 12"),
				items(spinner.getAdapter()));
		// Index 1 skips the "-- Select Wards --" prompt at index 0. Passing false selects without
		// animation.
		spinner.setSelection(1, false);
		ListView staff = (ListView) wards.findViewById(R.id.ListWardInfoDetails);
		waitForAdapter(staff);
		assertEquals(2, staff.getAdapter().getCount());
		View row = staff.getAdapter().getView(0, null, staff);
		assertEquals("Assistant Engineer", text(row, R.id.txtDesg));
		assertEquals("Prakash Gowda", text(row, R.id.txtName));
		assertEquals("919845012346", text(row, R.id.txtMobileNo));
		// The row photo is decoded from the server's staff row; checking its width proves a real
		// bitmap was set.
		assertEquals(6, bitmap((ImageView) row.findViewById(R.id.dispimage)).getWidth());

		// Tapping a staff row opens a popup dialog rather than a new activity, so it is fetched as
		// the latest dialog.
		staff.performItemClick(row, 0, 0);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("Prakash Gowda", text(popup.findViewById(R.id.txtName1)));
		assertEquals("Roads, drains and street lights", text(popup.findViewById(R.id.txtDescription)));
		assertEquals(8, bitmap((ImageView) popup.findViewById(R.id.imageView1)).getHeight());
		popup.findViewById(R.id.BtnCall1).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The row shows 919845012346, but the call intent dials it with a leading plus.
		assertEquals("tel:+919845012346", call.getDataString());
	}

	@Test
	public void anotherCitysWardsAreThePlainWards() throws Exception {
		// A user from another city gets plain ward names instead of election wards and only one
		// staff row.
		logIn("9123456780", "ravi123");
		DisplayWards wards = show(DisplayWards.class);
		Spinner spinner = (Spinner) wards.findViewById(R.id.SpnWards);
		waitForAdapter(spinner);
		assertEquals(list("-- Select Wards --", "Gandhi Nagar", "Nehru Colony", "Market Road"),
				items(spinner.getAdapter()));
		spinner.setSelection(1, false);
		ListView staff = (ListView) wards.findViewById(R.id.ListWardInfoDetails);
		waitForAdapter(staff);
		assertEquals(1, staff.getAdapter().getCount());
		assertEquals("Kavya Rao", text(staff.getAdapter().getView(0, null, staff), R.id.txtName));
	}

	@Test
	public void servicesAndContactsListAndTheCallDialsTheNumber() throws Exception {
		GeneralInformationHome info = openTile(home("9876543210", "asha123"), "GENERAL INFORAMTION");
		// On the information home, button3 opens services, button2 opens procedures and button1
		// opens wards.
		click(info, R.id.button3);
		ServiceAndContactInfo services = showNext();

		ListView list = (ListView) services.findViewById(R.id.lstService);
		waitForAdapter(list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Birth and Death Registration", text(row, R.id.txtServiceName));
		assertEquals("Lakshmi Devi", text(row, R.id.txtContactPerson));
		assertEquals("919845020002", text(row, R.id.txtContactNo));

		list.performItemClick(row, 1, 1);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("Certificates are issued at the city office, counter 3",
				text(popup.findViewById(R.id.txtDesc)));
		popup.findViewById(R.id.BtnCall).performClick();
		assertEquals("tel:+919845020002", nextStarted().getDataString());
	}

	@Test
	public void applicationProcedureOpensInEnglishAndKannada() throws Exception {
		GeneralInformationHome info = openTile(home("9876543210", "asha123"), "GENERAL INFORAMTION");
		click(info, R.id.button2);
		ApplicationProceduresList procedures = showNext();

		ListView list = (ListView) procedures.findViewById(R.id.ApplicationNames);
		// There is no wait here, because the procedure list's adapter is expected to be set by the
		// time showNext returns.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Trade Licence", text(row, R.id.AppName));
		list.performItemClick(row, 1, 1);
		ApplicationProcedureHomeNew procedure = showNext();

		ActionBar bar = procedure.getActionBar();
		assertEquals("Trade Licence", bar.getTitle());
		assertEquals("English", bar.getTabAt(0).getText());
		assertEquals("Kannada", bar.getTabAt(1).getText());
		assertEquals("Step 1: Apply with the shop rent agreement.\n\nStep 2: Pay the licence fee.",
				text(procedure.findViewById(R.id.EngProcedure)).trim());
		bar.selectTab(bar.getTabAt(1));
		// Selecting tab 1 should move the pager to page 1. idle lets pending UI work run before
		// the current item is read.
		idle();
		View page = procedure.findViewById(R.id.PaymentOutletPager);
		assertEquals(1, ((android.support.v4.view.ViewPager) page).getCurrentItem());
		assertTrue(text(procedure.findViewById(R.id.Procedure))
				.startsWith("ಹಂತ 1: ಅಂಗಡಿ ಬಾಡಿಗೆ ಒಪ್ಪಂದದೊಂದಿಗೆ ಅರ್ಜಿ ಸಲ್ಲಿಸಿ."));
	}

	@Test
	public void smartCityDocumentIsOfferedAndAFailedDownloadOpensNothing() throws Exception {
		GeneralInformationHome info = openTile(home("9876543210", "asha123"), "GENERAL INFORAMTION");
		// The smart city button is hidden on this city's information home, so the screen is shown
		// directly instead.
		assertEquals(View.GONE, info.findViewById(R.id.button4).getVisibility());

		SmartCityInformation smartCity = show(SmartCityInformation.class);
		click(smartCity, R.id.button1);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do yo want to download..?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the document's host is a placeholder, so the download fails
		final Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog was captured right after the positive click; the test waits for it
		// to close rather than sleeping a fixed time.
		waitUntil("the download to end", new Callable<Boolean>() {
			public Boolean call() {
				return !progress.isShowing();
			}
		});
		// A null next started activity means nothing was launched to open the document.
		assertNull("no viewer for a file that was not downloaded", shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void emergencyHelplineCallDialsTheIndianNumber() throws Exception {
		Emergency emergency = openTile(home("9876543210", "asha123"), "EMERGENCY HELPLINE");

		ListView list = (ListView) emergency.findViewById(R.id.lstService);
		// The helpline list turns visible only after its rows load, so visibility is the signal to
		// wait on.
		waitUntil("the helplines", () -> list.getVisibility() == View.VISIBLE);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("Ambulance", text(row, R.id.txtServiceName));
		assertEquals("Dispatch Desk", text(row, R.id.txtContactPerson));

		list.performItemClick(row, 2, 2);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("+919480800108", text(popup.findViewById(R.id.txtMobile)));
		popup.findViewById(R.id.BtnCall).performClick();
		assertEquals("tel:+919480800108", nextStarted().getDataString());
	}

	@Test
	public void newsListArticleImageAndDownload() throws Exception {
		SimpleDateFormat wire = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// Subtracts 73 hours, (3*24+1)*3600*1000 = 262,800,000 ms. The extra hour keeps the age
		// past three whole days, so the row reads "3 Days ago".
		Date created = new Date(System.currentTimeMillis() - (3 * 24 + 1) * 3600 * 1000L);
		Table news = server.table("News");
		// Rewrites DateCreated of news 1 in the server's wire format so its age is measured from
		// now.
		news.update(news.find("News_Id", "1"), "DateCreated", wire.format(created));
		// The downloaded image is expected in DCIM as 1.jpg, so the directory is created first.
		File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
		downloads.mkdirs();

		NewsModule list = openTile(home("9876543210", "asha123"), "ENews");
		ListView items = (ListView) list.findViewById(R.id.newslistview);
		waitForAdapter(items);
		assertEquals(2, items.getAdapter().getCount());
		View row = items.getAdapter().getView(0, null, items);
		assertEquals("Road works on Market Road", text(row, R.id.txtnewsname));
		assertEquals("3 Days ago", text(row, R.id.txtduration));
		// Waiting for a 16 px wide bitmap separates the loaded news image from whatever the view
		// showed before.
		waitForImage((ImageView) row.findViewById(R.id.list_image), 16);

		items.performItemClick(row, 0, 0);
		NewsDescription article = showNext();
		assertEquals("Road works on Market Road", text(article.findViewById(R.id.txtTitle)));
		assertEquals("Market Road will be resurfaced from 15 January. Traffic will be diverted via Station Road.",
				text(article.findViewById(R.id.txtdesc)).trim());
		// Formatting and parsing through the wire format drops milliseconds, matching the value
		// stored on the server.
		assertEquals(new SimpleDateFormat("dd-MMM-yyyy hh:mm a").format(wire.parse(wire.format(created))),
				text(article.findViewById(R.id.txttime)));
		waitForImage((ImageView) article.findViewById(R.id.news_image), 16);

		click(article, R.id.imgbtn);
		Dialog popup = ShadowDialog.getLatestDialog();
		waitForImage((ImageView) popup.findViewById(R.id.poppedimage), 16);
		popup.findViewById(R.id.imgbtndwnd).performClick();
		// The expected file bytes are the Base64-decoded ImageData of the same news row.
		byte[] png = Base64.getDecoder().decode(news.find("News_Id", "1").get("ImageData"));
		File saved = new File(downloads, "1.jpg");
		// Saving runs in the background, so the bytes are compared only once the file has reached
		// the full length.
		waitUntil("the image saved", () -> saved.length() == png.length);
		assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
		// A second tap finds 1.jpg already present and only shows a toast.
		popup.findViewById(R.id.imgbtndwnd).performClick();
		assertEquals("Image Already Downloaded !!", latestToast());
	}

	@Test
	public void mPaymentButtonsOpenTheCitysPaymentPages() throws Exception {
		MPaymentHomeScreen payment = openTile(home("9876543210", "asha123"), "m-Payment");
		// button4 turning visible marks the end of the button load; the texts are read after that.
		waitUntil("the payment buttons",
				() -> payment.findViewById(R.id.button4).getVisibility() == View.VISIBLE);
		assertEquals(list("Back", "mPayment", "Home", "Pay Property Tax", "Pay Water Charge",
				"Pay UGD Charge"), texts(payment));

		click(payment, R.id.button1);
		Payment_Website_Display_Activity site = showNext();
		// button1 opens the water charge page, which is loaded from the test server's base
		// address.
		String url = server.base() + "/pay/wtax.html";
		assertEquals(url, shadowOf((WebView) site.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertEquals("WATER CHARGE", text(site.findViewById(R.id.textView1)));
	}

	@Test
	public void ratingsAreSavedOnTheServerAndTheAveragesComeBack() throws Exception {
		NewHome home = home("9876543210", "asha123");
		shadowOf(home).clickMenuItem(R.id.menu_rate);
		RateAllActivity rate = showNext();
		LinearLayout bars = (LinearLayout) rate.findViewById(R.id.linearMain);
		// One bar is added per module, nine in all. Each bar's view id is the module id it is
		// saved under, so id 3 matches ModuleId 3 below.
		waitUntil("the rating bars", () -> bars.getChildCount() == 9);
		RatingBar grievance = (RatingBar) rate.findViewById(3);
		assertEquals(0f, grievance.getRating(), 0f);
		grievance.setRating(4);
		((RatingBar) rate.findViewById(6)).setRating(5);

		click(rate, R.id.btnRateSubmit);
		Intent next = nextStarted();
		assertEquals(NewHome.class.getName(), next.getComponent().getClassName());
		assertEquals("Rating the app is successfully done, thank you.", latestToast());
		Table ratings = server.table("AppRating");
		// All nine bars are saved for user 1, including the ones left at zero.
		assertEquals(9, ratings.where("UserId", "1").size());
		assertEquals("4.0", ratings.find("UserId", "1", "ModuleId", "3").get("Ratings"));

		NewHome after = show(next);
		GridView grid = (GridView) after.findViewById(R.id.GVModules);
		waitForAdapter(grid);
		int tile = after.ModuleNames.indexOf("GRIEVANCE");
		RatingBar average = (RatingBar) grid.getAdapter().getView(tile, null, grid)
				.findViewById(R.id.ratingBarInGrid);
		// The tile shows the server's average for GRIEVANCE across stored ratings, not just this
		// user's 4.
		assertEquals(4.5f, average.getRating(), 0f);
		RateAllActivity again = show(RateAllActivity.class);
		waitUntil("the rating bars", () -> ((LinearLayout) again.findViewById(R.id.linearMain))
				.getChildCount() == 9);
		// Reopening the rate screen brings back this user's saved 4 for module 3.
		assertEquals(4f, ((RatingBar) again.findViewById(3)).getRating(), 0f);
	}

	@Test
	public void helpTextAndUserManualFromTheMenu() throws Exception {
		NewHome home = home("9876543210", "asha123");
		// Help and manual text must load while main-thread network calls throw.
		mainThreadNetworkThrows();
		shadowOf(home).clickMenuItem(R.id.menu_help);
		HelpMaster help = showNext();
		assertTrue(text(help.findViewById(R.id.textView1)).startsWith("Using m-OASIS\n\nPick a module"
				+ " on the home screen: TAX DETAILS to search your property"));

		shadowOf(home).clickMenuItem(R.id.menu_manual);
		ManualPage manual = showNext();
		String steps = text(manual.findViewById(R.id.textView1));
		assertTrue(steps.startsWith("View Property Detail by PID\n\nStep-1: From main menu click on"
				+ " \u2018TAX DETAILS\u2019 Option"));
		assertTrue(steps.contains("To View Ward wise staffs contact details"));
	}

	@Test
	public void emptyListsShowTheirNothingFoundState() throws Exception {
		// Emptying these five tables makes every screen below take its nothing-found path.
		for (String name : new String[] { "ServiceAndContact", "EmergencyHelpline", "News",
				"ApplicationProcedure", "HelpText" }) {
			Table table = server.table(name);
			for (Map<String, String> row : table.all()) {
				table.delete(row);
			}
		}
		logIn("9876543210", "asha123");

		ServiceAndContactInfo services = show(ServiceAndContactInfo.class);
		waitUntil("no services", () -> services.findViewById(R.id.ImgSCDNotFound)
				.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, services.findViewById(R.id.lstService).getVisibility());

		Emergency emergency = show(Emergency.class);
		waitUntil("no helplines", () -> emergency.findViewById(R.id.ImgEHNotFound)
				.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, emergency.findViewById(R.id.lstService).getVisibility());

		NewsModule news = show(NewsModule.class);
		waitUntil("no news", () -> news.findViewById(R.id.nonewsimg).getVisibility() == View.VISIBLE);

		// Procedures and help report an empty list by toast rather than an image.
		show(ApplicationProceduresList.class);
		assertEquals("There are No Applications", latestToast());
		show(HelpMaster.class);
		assertEquals("There is no Help description", latestToast());
	}

	/** Logs in and shows NewHome with its module tiles. */
	private NewHome home(String mobile, String password) throws Exception {
		logIn(mobile, password);
		NewHome home = show(NewHome.class);
		// Waiting for the tile adapter here lets openTile read tiles straight away.
		waitForAdapter((GridView) home.findViewById(R.id.GVModules));
		return home;
	}

	/** Taps a module tile of NewHome and shows the screen it opens. */
	private <T extends Activity> T openTile(NewHome home, String module) throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.GVModules);
		// indexOf gives -1 for an unknown name, and getView(-1) would then fail.
		int position = home.ModuleNames.indexOf(module);
		// The position is passed as the item id as well.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		// showNext returns the activity the tap started, typed by the caller's variable.
		return showNext();
	}

	/**
	 * Polls until the view has an adapter, which the screens set once their background load
	 * finishes.
	 */
	private void waitForAdapter(final AdapterView<?> view) throws Exception {
		waitUntil("the list", new Callable<Boolean>() {
			public Boolean call() {
				return view.getAdapter() != null;
			}
		});
	}

	/**
	 * Keeps waiting while the drawable is not a bitmap or has another width.
	 */
	private void waitForImage(final ImageView view, final int width) throws Exception {
		waitUntil("the image", new Callable<Boolean>() {
			public Boolean call() {
				Drawable d = view.getDrawable();
				return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
						&& ((BitmapDrawable) d).getBitmap().getWidth() == width;
			}
		});
	}

	/**
	 * Casts without checking, so any drawable other than a BitmapDrawable throws
	 * ClassCastException.
	 */
	private static Bitmap bitmap(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertNotNull(bitmap);
		return bitmap;
	}

	/**
	 * Uses String.valueOf, so a null item is listed as "null" instead of throwing.
	 */
	private static List<String> items(Adapter adapter) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(String.valueOf(adapter.getItem(i)));
		}
		return items;
	}

	private static List<String> list(String... items) {
		List<String> list = new ArrayList<String>();
		for (String item : items) {
			list.add(item);
		}
		return list;
	}

	private static String text(View row, int id) {
		return text(row.findViewById(id));
	}

	/**
	 * Casts to TextView, so passing a view of any other type throws.
	 */
	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}

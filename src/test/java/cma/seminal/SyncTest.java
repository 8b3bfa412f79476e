package cma.seminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import cityserver.Table;

/**
 * J41 and J42: LogIn's sync timer task, one tick at a time, against the stand-in server; J37:
 * the notification inbox.
 */
public class SyncTest extends ScreenTestBase {

	/**
	 * Asha logs in on a fresh install. The splash's first-run reset seeds the sync status tables
	 * (SplashScreenActivity.DefaultTransactins); under Robolectric its thread stops before that
	 * (it animates views off the main thread), so the same three calls are made here.
	 */
	private LogIn logInAsha() throws Exception {
		DatabaseHelper db = new DatabaseHelper(app);
		db.deleteAllData();
		db.insertDefaultRecordsForTABLE_DB_STATUS();
		db.insertDefaultRecordsForTABLE_STATUSTable();
		db.insertDefaultRecordsForSYNC_HISTORYTable();
		LogIn login = show(LogIn.class);
		logIn(login, "9876543210", "asha123");
		return login;
	}

	/** One run of the sync timer's task, as the timer makes it every 5 s. */
	private void tick(LogIn login) {
		login.new MyTimerTask().run();
	}

	/** Ticks until every module has had its first download. */
	private void firstDownload(LogIn login) {
		DatabaseHelper db = new DatabaseHelper(app);
		for (int i = 0; i < 60 && db.getLastTABLE_DB_STATUS() != null; i++) {
			tick(login);
		}
		assertNull("every module downloaded", db.getLastTABLE_DB_STATUS());
	}

	private static List<String> names(List<GriWardEntity> wards) {
		List<String> names = new ArrayList<String>();
		for (GriWardEntity ward : wards) {
			names.add(ward.wardid + ":" + ward.wardname);
		}
		return names;
	}

	private static Map<String, String> row(String... columnValuePairs) {
		Map<String, String> row = new HashMap<String, String>();
		for (int i = 0; i < columnValuePairs.length; i += 2) {
			row.put(columnValuePairs[i], columnValuePairs[i + 1]);
		}
		return row;
	}

	private static List<String> items(SpinnerAdapter adapter) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(String.valueOf(adapter.getItem(i)));
		}
		return items;
	}

	@Test
	public void firstDownloadFillsTheLocalTablesAndTheTaxSearchShowsThem() throws Exception {
		LogIn login = logInAsha();
		firstDownload(login);

		DatabaseHelper db = new DatabaseHelper(app);
		List<String> superModules = new ArrayList<String>();
		for (OpsModuleEntity module : db.getAllOpsModulesListByMode(1)) {
			superModules.add(module.ModuleName);
		}
		assertEquals(Arrays.asList("GENERAL INFORAMTION", "TAX DETAILS", "GRIEVANCE", "LOCATIONS",
				"EMERGENCY HELPLINE", "ENews", "Track Application", "m-Payment", "BUILDING RENT"),
				superModules);
		assertEquals(server.base() + "/pay/ptax.html",
				db.getModulesByModuleName("PROPERTY TAX PAYMENT").URL);
		List<String> criteria = new ArrayList<String>();
		for (SearchCriteriaEntity c : db.getAllSearchCriteriaListByModuleName("PROPERTY TAX")) {
			criteria.add(c.SearchName);
		}
		assertEquals(Arrays.asList("-- Select Search Criteria --", "PID", "Old Assessment No.",
				"New Assessment No.", "Property No.", "Name"), criteria);
		assertEquals("4.0", db.getOpsRating().get(0).AvgRating);
		List<String> wards = Arrays.asList("1:1", "2:2", "3:3", "4:4");
		assertEquals(wards, names(db.getAllWTaxWardTableList()));
		assertEquals(wards, names(db.getAllUGDWardTableList()));
		assertEquals(wards, names(db.getAllOasisPTaxWardTableList()));

		// the property tax search reads its wards from the synced table, not the ward service
		server.on("GetAllWards", r -> {
			throw new IllegalStateException("ward service down");
		});
		MyNewApplicationHome search = show(MyNewApplicationHome.class);
		final Spinner searchBy = (Spinner) search.findViewById(R.id.SpnPtaxSC);
		final Spinner wardList = (Spinner) search.findViewById(R.id.SpnPTAXWARDSLIST);
		waitUntil("the search criteria", new Callable<Boolean>() {
			public Boolean call() {
				return searchBy.getAdapter() != null;
			}
		});
		searchBy.setSelection(items(searchBy.getAdapter()).indexOf("Old Assessment No."));
		waitUntil("the wards", new Callable<Boolean>() {
			public Boolean call() {
				return wardList.getAdapter() != null;
			}
		});
		assertEquals(Arrays.asList("-- Select ward name --", "1", "2", "3", "4"),
				items(wardList.getAdapter()));
	}

	@Test
	public void opsComesInOneBatchAndPagedTablesResumeFromTheLastKey() throws Exception {
		LogIn login = logInAsha();
		DatabaseHelper db = new DatabaseHelper(app);

		// OPS makes one call per table and is done in the same tick: every row comes at once
		tick(login);
		assertEquals("GRI", db.getLastTABLE_DB_STATUS().dbname);
		assertEquals(11, db.getAllOpsModulesListByMode(0).size());
		assertEquals(5, db.getAllSearchCriteriaListByModuleName("BUILDING RENT SEARCH").size());

		for (int i = 0; i < 30 && !"WTAX".equals(db.getLastTABLE_DB_STATUS().dbname); i++) {
			tick(login);
		}
		tick(login);
		assertEquals(Arrays.asList("1:1", "2:2", "3:3"), names(db.getAllWTaxWardTableList()));
		assertEquals("3", db.getTABLE_Status_PkId_ByTablename("WTAX_WARD"));
		tick(login);
		assertEquals(Arrays.asList("1:1", "2:2", "3:3", "4:4"), names(db.getAllWTaxWardTableList()));
		assertEquals("FALSE", db.getTABLE_Status_Status_ByTablename("WTAX_WARD"));
		tick(login);
		assertEquals("TRUE", db.getTABLE_Status_Status_ByTablename("WTAX_WARD"));
		assertEquals(4, db.getAllWTaxWardTableList().size());
	}

	/** The server's time of a module, which the app stores as its lastUpdate. */
	private String serverTime(String family, String module) {
		KIOSKSYNC.SetURL(server.url(family));
		KIOSKSYNC ws = new KIOSKSYNC();
		return ws.ExecuteWebServiceN("Sync_getServerTimeOf" + module, "").getProperty(0).toString();
	}

	@Test
	public void serverChangesReachTheLocalTablesOnLaterTicks() throws Exception {
		LogIn login = logInAsha();
		firstDownload(login);
		DatabaseHelper db = new DatabaseHelper(app);

		Table water = server.table("WTaxWard");
		water.insert(row("WardId", "5", "WardNo", "5", "WardName", "Lake View"));
		water.update(water.find("WardId", "2"), "WardNo", "2A");
		water.delete(water.find("WardId", "3"));
		Table ugd = server.table("UgdWard");
		ugd.update(ugd.find("WardId", "1"), "WardNo", "1A");
		Table ptax = server.table("PTaxWard");
		ptax.delete(ptax.find("WardId", "4"));
		// two OPS collections change, the criterion first; a rating is sent as the new average
		Table criteria = server.table("SearchCriteria");
		criteria.update(criteria.find("SlNo", "6"), "Allow", "1");
		server.table("Module").insert(row("MappingId", "44", "CityId", "30", "ModuleId", "21",
				"ModuleName", "TRADE LICENCE", "ModuleNameInKannada", "ವ್ಯಾಪಾರ ಪರವಾನಗಿ",
				"IsSuperUser", "0", "URL", ""));
		server.table("AppRating").insert(row("CityId", "30", "ModuleId", "1", "UserId", "1",
				"MobileNo", "9876543210", "Ratings", "2.0"));

		tick(login);
		tick(login);
		assertEquals(Arrays.asList("1:1", "2:2A", "4:4", "5:5"), names(db.getAllWTaxWardTableList()));
		assertEquals(Arrays.asList("1:1A", "2:2", "3:3", "4:4"), names(db.getAllUGDWardTableList()));
		assertEquals(Arrays.asList("1:1", "2:2", "3:3"), names(db.getAllOasisPTaxWardTableList()));
		assertEquals("Mobile No.", db.getAllSearchCriteriaListByModuleName("PROPERTY TAX").get(6).SearchName);
		assertEquals(21, db.getModulesByModuleName("TRADE LICENCE").ModuleId);
		assertEquals("3.0", db.getOpsRating().get(0).AvgRating);
		assertEquals("2", db.getOpsRating().get(0).TotalUsers);
		// each module's lastUpdate has reached the server's time, so no log comes again
		assertEquals(serverTime("MAIN", "OPS"), db.getLastSYNC_HISTORY("OPS").synctime);
		assertEquals(serverTime("WURL", "WTAX"), db.getLastSYNC_HISTORY("WTAX").synctime);
		assertEquals(serverTime("PURL", "Oasis"), db.getLastSYNC_HISTORY("OASIS").synctime);
	}

	private static List<String> messages(ListView list) {
		List<String> messages = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			TextView message = (TextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.Message);
			messages.add(message.getText()
					+ (message.getCurrentTextColor() == Color.parseColor("#ff0000") ? " (new)" : ""));
		}
		return messages;
	}

	private void notify(String slNo, String message, String module) {
		server.table("Notification").insert(row("SlNo", slNo, "UserId", "1", "UserType",
				"CITIZEN", "Message", message, "Module", module, "Acknowledge", "false"));
	}

	private static String text(Notification notification) {
		return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void newNotificationsReachTheInboxOnceAndAlertTheUser() throws Exception {
		LogIn login = logInAsha();
		firstDownload(login);
		DatabaseHelper db = new DatabaseHelper(app);
		NotificationManager manager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(manager).size());

		tick(login);
		List<String> inbox = new ArrayList<String>();
		for (HashMap<String, String> m : db.getAllMessages("1")) {
			inbox.add(m.get("Module") + ": " + m.get("Message"));
		}
		assertEquals(Arrays.asList(
				"TRACK APPLICATION: Inward No. 1001: your application is approved.",
				"TAX DETAILS: Property tax for this year is due by the end of June.",
				"GRIEVANCE: Your grievance has been taken up by the ward engineer."), inbox);
		assertEquals("3 Notifications Received", text(shadowOf(manager).getAllNotifications().get(0)));
		assertEquals(3, ShortcutBadger.count);
		assertEquals("true", server.table("Notification").find("SlNo", "2").get("Acknowledge"));

		// acknowledged messages do not come again
		manager.cancelAll();
		tick(login);
		assertEquals(3, db.getAllMessages("1").size());
		assertEquals(0, shadowOf(manager).size());

		notify("6", "Your grievance has been closed.", "GRIEVANCE");
		tick(login);
		assertEquals(4, db.getAllMessages("1").size());
		assertEquals("1 Notification Received", text(shadowOf(manager).getAllNotifications().get(0)));
		assertEquals(4, ShortcutBadger.count);
	}

	@Test
	public void inboxListsOpensMarksReadClearsAndRefreshes() throws Exception {
		LogIn login = logInAsha();
		firstDownload(login);
		tick(login);
		NotificationManager manager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification alert = shadowOf(manager).getAllNotifications().get(0);
		NotificationMessageListDisplay screen = show(shadowOf(alert.contentIntent).getSavedIntent());
		ListView list = (ListView) screen.findViewById(R.id.LstNotificationInbox);
		assertEquals(Arrays.asList("Inward No. 1001: your application is approved. (new)",
				"Property tax for this year is due by the end of June. (new)",
				"Your grievance has been taken up by the ward engineer. (new)"), messages(list));

		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals(GrievanceHome.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(2, ShortcutBadger.count);

		// Clear removes the messages read
		shadowOf(screen).clickMenuItem(R.id.NotificationsClear);
		assertEquals(Arrays.asList("Inward No. 1001: your application is approved. (new)",
				"Property tax for this year is due by the end of June. (new)"), messages(list));

		notify("6", "Your grievance has been closed.", "GRIEVANCE");
		tick(login);
		shadowOf(screen).clickMenuItem(R.id.RefreshView);
		assertEquals(Arrays.asList("Your grievance has been closed. (new)",
				"Inward No. 1001: your application is approved. (new)",
				"Property tax for this year is due by the end of June. (new)"), messages(list));
	}
}

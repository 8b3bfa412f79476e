/*
 * Drives the app's background sync one timer tick at a time and checks what reaches the local
 * SQLite tables, the screens that read them, and the notification inbox. Each test first goes
 * through the launcher's first-run path and logs in (logInAsha). It then calls tick, which runs
 * LogIn's MyTimerTask directly on the test thread instead of waiting for the timer; firstDownload
 * repeats tick until the TABLE_DB_STATUS queue is empty. Between ticks the server's tables are
 * edited through server.table(...). Assertions compare local rows with the server's through
 * TABLES, or read screens after down() makes their direct service calls throw, so only synced data
 * can appear. The notification tests follow a server row into the inbox, the system notification
 * and ShortcutBadger.count.
 */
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
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import cityserver.Table;

/**
 * LogIn's sync timer task, one tick at a time, against the stand-in server, and the
 * notification inbox.
 */
public class SyncTest extends ScreenTestBase {

	/**
	 * Asha logs in on a fresh install, as the app starts: the launcher's splash resets the local
	 * data (seeding the sync status tables) and opens LogIn.
	 */
	private LogIn logInAsha() throws Exception {
		// The launcher activity runs the first-run reset and then starts the next screen.
		show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// The started intent is captured now, but LogIn is not shown until the reset below has
		// finished.
		Intent next = nextStarted();
		final DatabaseHelper db = new DatabaseHelper(app);
		waitUntil("the first-run reset", new Callable<Boolean>() {
			public Boolean call() {
				try {
					// the sync history is seeded last, UI its last row
					return "0".equals(db.getLastSYNC_HISTORY("UI").synctime);
				} catch (RuntimeException resetting) {
					// While the reset is still rebuilding tables the query can throw. That counts
					// as not done yet, so polling goes on instead of failing the test.
					return false;
				}
			}
		});
		// LogIn is shown only after the reset, so the user row it writes lands in the freshly
		// reset database.
		LogIn login = show(next);
		// The LogIn instance is returned because tick needs it as the outer instance of
		// MyTimerTask.
		logIn(login, "9876543210", "asha123");
		return login;
	}

	/** One run of the sync timer's task, as the timer makes it every 5 s. */
	private void tick(LogIn login) {
		// MyTimerTask is an inner class of LogIn, so it is created on this instance. run() is
		// called synchronously here instead of being scheduled, so the step runs exactly once per
		// call.
		login.new MyTimerTask().run();
	}

	/** Ticks until every module has had its first download. */
	private void firstDownload(LogIn login) {
		DatabaseHelper db = new DatabaseHelper(app);
		// getLastTABLE_DB_STATUS returns null once no module is left in the queue. The 60-tick cap
		// stops a sync that never empties it, and the assertion after the loop then names the
		// failure.
		for (int i = 0; i < 60 && db.getLastTABLE_DB_STATUS() != null; i++) {
			tick(login);
		}
		assertNull("every module downloaded", db.getLastTABLE_DB_STATUS());
	}

	/**
	 * Formats each ward as id:name in list order. For example, ward id 2 whose local name is 2A
	 * becomes "2:2A".
	 */
	private static List<String> names(List<GriWardEntity> wards) {
		List<String> names = new ArrayList<String>();
		for (GriWardEntity ward : wards) {
			names.add(ward.wardid + ":" + ward.wardname);
		}
		return names;
	}

	/**
	 * Arguments alternate column and value: row("WardId", "5", "WardNo", "5") gives {WardId=5,
	 * WardNo=5}. A repeated column keeps its last value, and an odd count of arguments throws on
	 * the missing value.
	 */
	private static Map<String, String> row(String... columnValuePairs) {
		Map<String, String> row = new HashMap<String, String>();
		for (int i = 0; i < columnValuePairs.length; i += 2) {
			row.put(columnValuePairs[i], columnValuePairs[i + 1]);
		}
		return row;
	}

	/**
	 * String.valueOf keeps the adapter's order and turns a null item into "null".
	 */
	private static List<String> items(SpinnerAdapter adapter) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(String.valueOf(adapter.getItem(i)));
		}
		return items;
	}

	/**
	 * The grievance, helpline and information tables: the server's table, the local one, then
	 * "server column=local column" pairs, the local key first.
	 */
	private static final String[][] TABLES = {
			{ "GrievanceWard", "GRIEVANCE_GEN_WARD_MASTER", "WardId=wardid", "WardName=wardname" },
			{ "GrievanceCategory", "GRIEVANCE_CATEGORY_MASTER", "Cat_ID=categoryid",
					"Category_Name=categoryname", "Category_Name_Kan=categorynamekann" },
			{ "GrievanceType", "GRIEVANCE_TYPE_MASTER", "CategoryType_ID=gritypeid",
					"Cat_ID=categoryid", "CategoryType_Name=gritypename",
					"Category_Type_Name_Kann=gritypenamekann", "CategoryType_Desc=gritypedesc" },
			{ "EmergencyHelpline", "EMERGENCY_HELPLINE", "_id=HelpLineId",
					"_servicename=ServiceName", "_servicedescription=ServiceDescription",
					"_contactno=ContactNo", "_personname=PersonName" },
			{ "WardInformation", "OASIS_WARD_INFORMATION", "SlNo=SlNo", "WardId=WardId",
					"WardName=WardName", "DeptName=DeptName", "DesiName=DesiName", "Name=Name",
					"ActiveInactive=ActiveInactive", "MobileNo=MobileNo", "Image1=ImageBase",
					"Description=Description", "Priority=Priority" },
			{ "ServiceAndContact", "OASIS_SERVICE_AND_CONTACT", "ServiceNo=ServiceNo",
					"ServiceName=ServiceName", "MobileNo=MobileNo", "Description=Description",
					"ActiveInactive=ActiveInactive", "PersonName=PersonName" },
			{ "PaymentLocation", "OASIS_PAYMENT_LOCATION", "locationId=locationId", "Name=LocName",
					"ServiceDescription=ServiceDescription", "Address=Address",
					"LocCtgId=LocCategoryId", "Latitude=printf('%.4f', Lattitude)",
					"Longitude=printf('%.4f', Longitude)" },
			// log rows carry no image: the first-download test checks the images
			{ "LocationCategory", "LOCATION_CATEGORY", "Loc_Category_Id=Loc_Category_Id",
					"Loc_Category_Name=Loc_Category_Name", "Loc_Category_Desc=Loc_Category_Desc" },
			{ "ApplicationProcedure", "APPLICATION_PROCEDURE", "Id=App_Proce_Id",
					"Module_Id=App_Proce_Module_Id", "ProcedureName=App_Proce_Module_Name",
					"ProcedureDescription=App_Proce_ProcInEng",
					"ProcedureDescKannada=App_Proce_ProcInKann" } };

	/** Each of TABLES holds the server's rows: the same columns, the same values. */
	private void assertTablesHoldTheServersRows() {
		// For each entry of TABLES, builds one '|'-joined line per server row from the server-side
		// columns. It builds the same kind of line from the local table, selecting the local-side
		// columns in the same order. The two lists must be equal. A local side can be an SQL
		// expression: printf('%.4f', Lattitude) rounds to four decimals, so it matches server text
		// such as 12.9750.
		SQLiteDatabase local = new DatabaseHelper(app).getReadableDatabase();
		for (String[] table : TABLES) {
			List<String> expected = new ArrayList<String>();
			// The expected lines keep the order of the server's all(), while the local query is
			// sorted by its first column. So the two lists match only if the server's rows already
			// come in that key order.
			for (Map<String, String> row : server.table(table[0]).all()) {
				StringBuilder line = new StringBuilder();
				for (int i = 2; i < table.length; i++) {
					// split with limit 2 cuts only at the first '='. Part 0 is the server column
					// and part 1 is everything after it.
					line.append(row.get(table[i].split("=", 2)[0])).append('|');
				}
				expected.add(line.toString());
			}
			StringBuilder columns = new StringBuilder();
			for (int i = 2; i < table.length; i++) {
				// Joins the local sides from index 2 on, e.g. "wardid, wardname" for the ward
				// table.
				columns.append(i > 2 ? ", " : "").append(table[i].split("=", 2)[1]);
			}
			List<String> actual = new ArrayList<String>();
			// ORDER BY 1 sorts by the first selected column, which TABLES places as the local key.
			Cursor rows = local.rawQuery("SELECT " + columns + " FROM " + table[1] + " ORDER BY 1",
					null);
			while (rows.moveToNext()) {
				StringBuilder line = new StringBuilder();
				for (int i = 0; i < rows.getColumnCount(); i++) {
					line.append(rows.getString(i)).append('|');
				}
				actual.add(line.toString());
			}
			rows.close();
			// The local table name is the failure message, so a mismatch shows which table
			// differs.
			assertEquals(table[1], expected, actual);
		}
	}

	/** These operations of the server fail, so a screen can show only what the sync stored. */
	private void down(String family, String... operations) {
		for (String operation : operations) {
			// Registers a handler for each listed operation that throws. Any call the screen makes
			// to that operation fails, and what it still shows must come from local tables.
			server.on(family, operation, r -> {
				throw new IllegalStateException(operation + " down");
			});
		}
	}

	/** The text of the view id in each row of the list. */
	private static List<String> column(ListView list, int id) {
		// getView with a null convertView builds a fresh row view for each position. The texts can
		// therefore be read without the list being laid out.
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id))
					.getText().toString());
		}
		return texts;
	}

	/**
	 * Spinners and lists get an adapter only once the screen's background load posts its result to
	 * the main looper, which waitUntil keeps running.
	 */
	private void waitForAdapter(final AdapterView<?> view) throws Exception {
		waitUntil("the items of " + view, new Callable<Boolean>() {
			public Boolean call() {
				return view.getAdapter() != null;
			}
		});
	}

	@Test
	public void firstDownloadFillsTheLocalTablesAndTheScreensShowThem() throws Exception {
		LogIn login = logInAsha();
		firstDownload(login);

		DatabaseHelper db = new DatabaseHelper(app);
		List<String> superModules = new ArrayList<String>();
		// Mode 1 selects the modules whose names are expected to match the nine super-module tiles
		// listed below.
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
		// The placeholder entry is stored as the first criterion, ahead of the real search fields.
		assertEquals(Arrays.asList("-- Select Search Criteria --", "PID", "Old Assessment No.",
				"New Assessment No.", "Property No.", "Name"), criteria);
		assertEquals("4.0", db.getOpsRating().get(0).AvgRating);
		// All three ward tables are expected to hold the same four wards after the first download.
		List<String> wards = Arrays.asList("1:1", "2:2", "3:3", "4:4");
		assertEquals(wards, names(db.getAllWTaxWardTableList()));
		assertEquals(wards, names(db.getAllUGDWardTableList()));
		assertEquals(wards, names(db.getAllOasisPTaxWardTableList()));
		assertTablesHoldTheServersRows();
		// LocationCategory's image column is left out of TABLES, so it is checked here. The third
		// local row is compared with the server row whose id is 3.
		assertEquals(server.table("LocationCategory").find("Loc_Category_Id", "3").get("Image1"),
				db.getAllOasisLocationCategoryTableList().get(2).Loc_Ctg_Image);

		// the property tax search reads its wards from the synced table, not the ward service
		server.on("GetAllWards", r -> {
			throw new IllegalStateException("ward service down");
		});
		MyNewApplicationHome search = show(MyNewApplicationHome.class);
		Spinner searchBy = (Spinner) search.findViewById(R.id.SpnPtaxSC);
		Spinner wardList = (Spinner) search.findViewById(R.id.SpnPTAXWARDSLIST);
		waitForAdapter(searchBy);
		// The ward spinner is waited for only after this selection. setSelection(..., false)
		// selects without animating, and indexOf yields -1 if the text is missing.
		searchBy.setSelection(items(searchBy.getAdapter()).indexOf("Old Assessment No."), false);
		waitForAdapter(wardList);
		assertEquals(Arrays.asList("-- Select ward name --", "1", "2", "3", "4"),
				items(wardList.getAdapter()));

		// so do the new grievance's wards, categories and a category's types
		down("AURL", "GrievanceCategories", "GrievanceTypes");
		GrievanceNewComplaint form = show(new Intent(app, GrievanceNewComplaint.class)
				.putExtra("ComplaintIdForEdit", "0"));
		Spinner griWards = (Spinner) form.findViewById(R.id.SpnNewComWards);
		Spinner categories = (Spinner) form.findViewById(R.id.SpnNewComCategories);
		Spinner types = (Spinner) form.findViewById(R.id.SpnNewComCategoryType);
		waitForAdapter(griWards);
		waitForAdapter(categories);
		assertEquals(Arrays.asList("-- Select Wards --", "Gandhi Nagar", "Nehru Colony"),
				items(griWards.getAdapter()));
		assertEquals(Arrays.asList("-- Select Grievance Category --", "Water Supply", "Roads",
				"Street Lights", "Sanitation"), items(categories.getAdapter()));
		// Index 2 is "Roads": 0 is the placeholder and 1 is "Water Supply". idle() lets the
		// selection listener run before the wait for the type adapter.
		categories.setSelection(2, false);
		idle();
		waitForAdapter(types);
		assertEquals(Arrays.asList("-- Select Grievance Type --", "Potholes",
				"Road Damaged After Digging"), items(types.getAdapter()));

		// the emergency helplines and the location categories
		down("EHURL", "GetAllServices");
		Emergency emergency = show(Emergency.class);
		final ListView helplines = (ListView) emergency.findViewById(R.id.lstService);
		// The helpline list counts as loaded once it becomes visible, because its adapter alone is
		// not what this test waits on.
		waitUntil("the helplines", new Callable<Boolean>() {
			public Boolean call() {
				return helplines.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(Arrays.asList("Police Control Room", "Fire Station", "Ambulance"),
				column(helplines, R.id.txtServiceName));
		// This list is read right after show without waiting: show has already idled the main
		// looper.
		LocationCategoryList locations = show(LocationCategoryList.class);
		assertEquals(Arrays.asList("Tax Payment Counters", "Citizen Service Centres",
				"Public Toilets"), column((ListView) locations
				.findViewById(R.id.LstLocationCategories), R.id.TxtCtgName));
	}

	@Test
	public void opsComesInOneBatchAndPagedTablesResumeFromTheLastKey() throws Exception {
		LogIn login = logInAsha();
		DatabaseHelper db = new DatabaseHelper(app);

		// OPS makes one call per table and is done in the same tick: every row comes at once
		tick(login);
		// After one tick the queue head has moved from OPS to GRI.
		assertEquals("GRI", db.getLastTABLE_DB_STATUS().dbname);
		assertEquals(11, db.getAllOpsModulesListByMode(0).size());
		assertEquals(5, db.getAllSearchCriteriaListByModuleName("BUILDING RENT SEARCH").size());

		// a grievance tick takes a page of each table, then goes on with the helplines
		tick(login);
		// After one grievance tick, each table holds one page: 2 wards, 3 categories, and types up
		// to key 3.
		assertEquals(2, db.getAllGRIWardTableList().size());
		assertEquals(3, db.getAllGriCategoryTableList().size());
		// The stored key is the last one downloaded, and the next page resumes after it.
		assertEquals("3", db.getTABLE_Status_PkId_ByTablename("GRIEVANCE_TYPE_MASTER"));
		assertEquals(3, db.getEMERGENCY_HELPLINEs().size());
		// GRI stays at the head of the queue while its tables still have pages left.
		assertEquals("GRI", db.getLastTABLE_DB_STATUS().dbname);

		// Ticks until WTAX heads the queue; 30 ticks bound the loop.
		for (int i = 0; i < 30 && !"WTAX".equals(db.getLastTABLE_DB_STATUS().dbname); i++) {
			tick(login);
		}
		// The first WTAX tick brings wards 1–3 and stores key 3. The next tick brings ward 4 but
		// leaves the status "FALSE". Only the third tick, which finds nothing after key 4, sets
		// "TRUE".
		tick(login);
		assertEquals(Arrays.asList("1:1", "2:2", "3:3"), names(db.getAllWTaxWardTableList()));
		assertEquals("3", db.getTABLE_Status_PkId_ByTablename("WTAX_WARD"));
		tick(login);
		assertEquals(Arrays.asList("1:1", "2:2", "3:3", "4:4"), names(db.getAllWTaxWardTableList()));
		assertEquals("FALSE", db.getTABLE_Status_Status_ByTablename("WTAX_WARD"));
		tick(login);
		assertEquals("TRUE", db.getTABLE_Status_Status_ByTablename("WTAX_WARD"));
		// The empty final page adds no rows.
		assertEquals(4, db.getAllWTaxWardTableList().size());
	}

	/** The server's time of a module, which the app stores as its lastUpdate. */
	private String serverTime(String family, String module) {
		// SetURL is called on the class before the instance is made, so the call below goes to
		// that family's endpoint.
		KIOSKSYNC.SetURL(server.url(family));
		KIOSKSYNC ws = new KIOSKSYNC();
		// The operation name is built from the module, e.g. "Sync_getServerTimeOfOPS". The time is
		// the response's first property.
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
		// Setting Allow to 1 should make criterion 6 appear in the property tax list, checked
		// below at index 6 as "Mobile No.".
		criteria.update(criteria.find("SlNo", "6"), "Allow", "1");
		server.table("Module").insert(row("MappingId", "44", "CityId", "30", "ModuleId", "21",
				"ModuleName", "TRADE LICENCE", "ModuleNameInKannada", "ವ್ಯಾಪಾರ ಪರವಾನಗಿ",
				"IsSuperUser", "0", "URL", ""));
		// A second rating from user 1 changes the module's average, which the assertions below
		// check.
		server.table("AppRating").insert(row("CityId", "30", "ModuleId", "1", "UserId", "1",
				"MobileNo", "9876543210", "Ratings", "2.0"));

		// Two ticks after the first download carry all of these changes.
		tick(login);
		tick(login);
		// The local name shows the server's WardNo: updating WardNo to 2A gives "2:2A", and the
		// new ward 5 shows "5:5". Ward 3's deletion removes it.
		assertEquals(Arrays.asList("1:1", "2:2A", "4:4", "5:5"), names(db.getAllWTaxWardTableList()));
		assertEquals(Arrays.asList("1:1A", "2:2", "3:3", "4:4"), names(db.getAllUGDWardTableList()));
		assertEquals(Arrays.asList("1:1", "2:2", "3:3"), names(db.getAllOasisPTaxWardTableList()));
		assertEquals("Mobile No.", db.getAllSearchCriteriaListByModuleName("PROPERTY TAX").get(6).SearchName);
		assertEquals(21, db.getModulesByModuleName("TRADE LICENCE").ModuleId);
		// The old average 4.0 and the new 2.0 give (4.0 + 2.0) / 2 = 3.0 from two users.
		assertEquals("3.0", db.getOpsRating().get(0).AvgRating);
		assertEquals("2", db.getOpsRating().get(0).TotalUsers);
		// each module's lastUpdate has reached the server's time, so no log comes again
		assertEquals(serverTime("MAIN", "OPS"), db.getLastSYNC_HISTORY("OPS").synctime);
		assertEquals(serverTime("WURL", "WTAX"), db.getLastSYNC_HISTORY("WTAX").synctime);
		assertEquals(serverTime("PURL", "Oasis"), db.getLastSYNC_HISTORY("OASIS").synctime);
	}

	/** Whether the app's lastUpdate of a module has reached the server's time. */
	private boolean caughtUp(DatabaseHelper db, String family, String module, String dbname) {
		// The module name sent to the server and the local dbname can differ, e.g. "Grievance" and
		// "GRI".
		return serverTime(family, module).equals(db.getLastSYNC_HISTORY(dbname).synctime);
	}

	@Test
	public void grievanceHelplineAndInformationChangesReachTheLocalTables() throws Exception {
		LogIn login = logInAsha();
		firstDownload(login);

		// rows are inserted, updated and deleted on the server, in several tables of a module
		server.table("GrievanceType").insert(row("CategoryType_ID", "9", "Cat_ID", "2",
				"CategoryType_Name", "Footpath Broken", "Category_Type_Name_Kann",
				"ಪಾದಚಾರಿ ಮಾರ್ಗ ಹಾಳಾಗಿದೆ", "CategoryType_Desc", ""));
		Table categories = server.table("GrievanceCategory");
		categories.update(categories.find("Cat_ID", "3"), "Category_Name", "Street Lighting");
		Table wards = server.table("GrievanceWard");
		wards.delete(wards.find("WardId", "2"));
		Table helplines = server.table("EmergencyHelpline");
		helplines.update(helplines.find("_id", "2"), "_contactno", "101");
		helplines.insert(row("_id", "4", "_servicename", "Women Helpline", "_servicedescription",
				"Round the clock", "_contactno", "1091", "_personname", "Duty Officer"));
		Table staff = server.table("WardInformation");
		// Row 2 takes row 1's image, so a change in the image column is also synced.
		staff.update(staff.find("SlNo", "2"), "MobileNo", "919845012399", "Image1",
				staff.find("SlNo", "1").get("Image1"));
		Table services = server.table("ServiceAndContact");
		services.delete(services.find("ServiceNo", "3"));
		// Four-decimal coordinates, matching the printf('%.4f', ...) local expressions in TABLES.
		server.table("PaymentLocation").insert(row("locationId", "6", "Name", "Bus Stand Toilets",
				"ServiceDescription", "Open 6 am to 10 pm", "Address", "Bus Stand, Hosapura",
				"LocCtgId", "3", "Latitude", "12.9750", "Longitude", "77.5800"));
		Table locationCategories = server.table("LocationCategory");
		locationCategories.update(locationCategories.find("Loc_Category_Id", "3"),
				"Loc_Category_Name", "Public Toilets and Baths");
		server.table("ApplicationProcedure").insert(row("Id", "4", "Module_Id", "4",
				"ProcedureName", "Water Connection", "ProcedureDescription",
				"<p>Apply with the property tax receipt.</p>", "ProcedureDescKannada",
				"<p>ಆಸ್ತಿ ತೆರಿಗೆ ರಸೀದಿಯೊಂದಿಗೆ ಅರ್ಜಿ ಸಲ್ಲಿಸಿ.</p>"));

		// a tick applies each module's changes of one table: tick until the app has them all
		DatabaseHelper db = new DatabaseHelper(app);
		// Ticks until all three modules have caught up, at most 10 times. If they never do, the
		// table comparison below fails instead of a timeout.
		for (int i = 0; i < 10 && !(caughtUp(db, "AURL", "Grievance", "GRI")
				&& caughtUp(db, "EHURL", "UI", "UI") && caughtUp(db, "PURL", "Oasis", "OASIS")); i++) {
			tick(login);
		}
		assertTablesHoldTheServersRows();
		LocationCategoryList locations = show(LocationCategoryList.class);
		assertEquals(Arrays.asList("Tax Payment Counters", "Citizen Service Centres",
				"Public Toilets and Baths"), column((ListView) locations
				.findViewById(R.id.LstLocationCategories), R.id.TxtCtgName));
	}

	private static List<String> messages(ListView list) {
		List<String> messages = new ArrayList<String>();
		// The adapter is checked before counting, so a list with no adapter yields an empty list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			TextView message = (TextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.Message);
			// Unread messages are drawn in red. Those rows get " (new)" appended.
			messages.add(message.getText()
					+ (message.getCurrentTextColor() == Color.parseColor("#ff0000") ? " (new)" : ""));
		}
		return messages;
	}

	private void notify(String slNo, String message, String module) {
		// Acknowledge starts as "false", so the next tick delivers the message to user 1.
		server.table("Notification").insert(row("SlNo", slNo, "UserId", "1", "UserType",
				"CITIZEN", "Message", message, "Module", module, "Acknowledge", "false"));
	}

	private static String text(Notification notification) {
		// String.valueOf turns a missing text into "null" instead of throwing.
		return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void newNotificationsReachTheInboxOnceAndAlertTheUser() throws Exception {
		LogIn login = logInAsha();
		firstDownload(login);
		DatabaseHelper db = new DatabaseHelper(app);
		NotificationManager manager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// No notification has been posted yet: the first download alone posts none.
		assertEquals(0, shadowOf(manager).size());

		// This tick brings the three unacknowledged messages.
		tick(login);
		List<String> inbox = new ArrayList<String>();
		for (HashMap<String, String> m : db.getAllMessages("1")) {
			inbox.add(m.get("Module") + ": " + m.get("Message"));
		}
		assertEquals(Arrays.asList(
				"TRACK APPLICATION: Inward No. 1001: your application is in process.",
				"TAX DETAILS: Property tax for this year is due by the end of June.",
				"GRIEVANCE: Your grievance has been taken up by the ward engineer."), inbox);
		// One notification carries the count of messages the tick received.
		assertEquals("3 Notifications Received", text(shadowOf(manager).getAllNotifications().get(0)));
		assertEquals(3, ShortcutBadger.count);
		// Delivery marks the server's row acknowledged, which keeps it from coming again.
		assertEquals("true", server.table("Notification").find("SlNo", "2").get("Acknowledge"));

		// acknowledged messages do not come again
		manager.cancelAll();
		tick(login);
		assertEquals(3, db.getAllMessages("1").size());
		assertEquals(0, shadowOf(manager).size());

		notify("6", "Your grievance has been closed.", "GRIEVANCE");
		tick(login);
		assertEquals(4, db.getAllMessages("1").size());
		// With one message the text is singular. The badge rises to 4: the three earlier unread
		// messages plus this one.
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
		// The notification's saved intent opens the inbox screen.
		NotificationMessageListDisplay screen = show(shadowOf(alert.contentIntent).getSavedIntent());
		ListView list = (ListView) screen.findViewById(R.id.LstNotificationInbox);
		assertEquals(Arrays.asList("Inward No. 1001: your application is in process. (new)",
				"Property tax for this year is due by the end of June. (new)",
				"Your grievance has been taken up by the ward engineer. (new)"), messages(list));

		// Opening the grievance row starts GrievanceHome and marks the row read, so the badge
		// drops from 3 to 2.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals(GrievanceHome.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(2, ShortcutBadger.count);

		// Clear removes the messages read
		shadowOf(screen).clickMenuItem(R.id.NotificationsClear);
		assertEquals(Arrays.asList("Inward No. 1001: your application is in process. (new)",
				"Property tax for this year is due by the end of June. (new)"), messages(list));

		notify("6", "Your grievance has been closed.", "GRIEVANCE");
		tick(login);
		// RefreshView reloads from the database, and the newest message comes first.
		shadowOf(screen).clickMenuItem(R.id.RefreshView);
		assertEquals(Arrays.asList("Your grievance has been closed. (new)",
				"Inward No. 1001: your application is in process. (new)",
				"Property tax for this year is due by the end of June. (new)"), messages(list));
		// Opening the new top row marks it read, so the two older unread messages remain for the
		// badge.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(GrievanceHome.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("a row opened after a refresh is read", 2, ShortcutBadger.count);
	}
}

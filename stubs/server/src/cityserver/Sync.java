/* Part of the stand-in for the city's SOAP server: the app's background sync and notifications. */
package cityserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * What LogIn's sync timer asks through KIOSKSYNC (soap-ops §3.14, §3.17, §4): each module's
 * master tables page by page (rows keyed above the key sent, ascending), the server's time, the
 * changes logged since a time, and the citizens' new notifications.
 *
 * Each write to a synced table is logged with a time that counts the writes; a module's server
 * time is that of its last logged write. A module's log since a time holds the oldest later writes
 * of one collection, up to the first write of another: the app moves its lastUpdate to each row
 * it applies, collection after collection, so a reply mixing collections could move it back past
 * a row it already inserted, and that row would come back every tick. Rating changes are sent
 * as the modules' new averages, rows without a logTime: the app's lastUpdate does not move past
 * them, so they come again (and change nothing) until a later module or criterion change.
 */
public class Sync implements CityServer.Module {

	/** Rows per first-download batch. OPS gets all its rows at once: its tables get one call. */
	static final int PAGE = 3;

	/** A synced table: its module, key, city column (OPS) and the fields of its rows. */
	static final class Synced {
		final String module, table, key, city, collection;
		final String[] fields;

		Synced(String module, String table, String key, String city, String collection,
				String... fields) {
			this.module = module;
			this.table = table;
			this.key = key;
			this.city = city;
			this.collection = collection;
			this.fields = fields;
		}
	}

	static final List<Synced> SYNCED = Arrays.asList(
			new Synced("OPS", "Module", "MappingId", "CityId", "ModuleCollection", "MappingId",
					"ModuleId", "ModuleName", "ModuleNameInKannada", "IsSuperUser", "URL"),
			new Synced("OPS", "SearchCriteria", "SlNo", "CityId", "SearchCriteriaCollection",
					"SlNo", "SearchId", "SearchName", "ModuleId", "ModuleName", "Allow"),
			new Synced("GRI", "GrievanceWard", "WardId", null, "WardsCollection", "WardId",
					"WardName"),
			new Synced("GRI", "GrievanceCategory", "Cat_ID", null, "CategoryCollection", "Cat_ID",
					"Category_Name", "Category_Name_Kan"),
			new Synced("GRI", "GrievanceType", "CategoryType_ID", null, "TypeCollection",
					"CategoryType_ID", "CategoryType_Name", "Category_Type_Name_Kann",
					"CategoryType_Desc", "Cat_ID"),
			new Synced("WTAX", "WTaxWard", "WardId", null, "WTAXWARDCollection", "WardId",
					"WardNo", "WardName"),
			new Synced("UGD", "UgdWard", "WardId", null, "UGDWardCollection", "WardId", "WardNo",
					"WardName"),
			new Synced("UI", "EmergencyHelpline", "_id", null, "EmergencyCollection", "_id",
					"_servicename", "_servicedescription", "_contactno", "_personname"),
			new Synced("OASIS", "WardInformation", "SlNo", null, "WardInfoCollection", "SlNo",
					"WardId", "WardName", "DeptName", "DesiName", "Name", "ActiveInactive",
					"MobileNo", "Strinbase64=Image1", "Description", "Priority"),
			new Synced("OASIS", "ServiceAndContact", "ServiceNo", null,
					"ServiceAndContactCollection", "ServiceNo", "ServiceName", "MobileNo",
					"Description", "ActiveInactive", "PersonName"),
			new Synced("OASIS", "PaymentLocation", "locationId", null, "PayLocationCollection",
					"locationId", "Name", "ServiceDescription", "Address", "LocCtgId",
					"Longitude", "Latitude"),
			new Synced("OASIS", "PTaxWard", "WardId", null, "PTaxWardCollection", "WardId",
					"WardNo", "WardName"),
			new Synced("OASIS", "LocationCategory", "Loc_Category_Id", null,
					"LocCtgInfoCollection", "Loc_Category_Id", "Loc_Category_Name",
					"Loc_Category_Desc", "Image1"),
			// the first download reads the name as ProcedureName, the logs as Module_Name
			new Synced("OASIS", "ApplicationProcedure", "Id", null,
					"ApplicationProcedureCollection", "Id", "Module_Id", "ProcedureName",
					"Module_Name=ProcedureName", "ProcedureDescription", "ProcedureDescKannada"));

	/** The family each module's calls come to, and the name its time and log ops end with. */
	static final String[][] MODULES = { { "OPS", "MAIN", "OPS" }, { "GRI", "AURL", "Grievance" },
			{ "UI", "EHURL", "UI" }, { "OASIS", "PURL", "Oasis" }, { "UGD", "UURL", "UGD" },
			{ "WTAX", "WURL", "WTAX" } };

	/** One logged write. */
	static final class Change {
		final String table, operation;
		final Map<String, String> row;
		final long time;

		Change(String table, String operation, Map<String, String> row, long time) {
			this.table = table;
			this.operation = operation;
			this.row = new LinkedHashMap<>(row);
			this.time = time;
		}
	}

	private final List<Change> changes = new ArrayList<>();

	@Override
	public void register(CityServer s) {
		s.listenAll((table, operation, row) -> {
			if ("AppRating".equals(table.name) || synced(table.name) != null) {
				synchronized (changes) {
					changes.add(new Change(table.name, operation, row, changes.size() + 1));
				}
			}
		});

		firstDownload(s, "MAIN", "Sync_getOpsAllModules", "Module", "MappingId");
		firstDownload(s, "MAIN", "Sync_getOpsAllSearchCriterias", "SearchCriteria", "SlNo");
		s.on("MAIN", "Sync_getOpsRating", r -> {
			StringBuilder rows = new StringBuilder();
			for (Map<String, String> module : sorted(s.table("Module").where("CityId",
					r.get("CityID"), "IsSuperUser", "1"), "ModuleId")) {
				if (number(module.get("ModuleId")) > number(r.get("ModuleId"))) {
					rows.append(rating(s, r.get("CityID"), module.get("ModuleId")));
				}
			}
			return r.result(rows.toString());
		});
		firstDownload(s, "AURL", "Sync_getGrievanceWards", "GrievanceWard", "WardId");
		firstDownload(s, "AURL", "Sync_getGrievanceCategories", "GrievanceCategory", "GriCatID");
		firstDownload(s, "AURL", "Sync_getGrievanceTypes", "GrievanceType", "GriTypeID");
		firstDownload(s, "EHURL", "Sync_getEmergencyHelplines", "EmergencyHelpline", "PkId");
		firstDownload(s, "PURL", "Sync_getOasisWardInformation", "WardInformation", "SlNo");
		firstDownload(s, "PURL", "Sync_getOasisServiceAndContacts", "ServiceAndContact",
				"ServiceNo");
		firstDownload(s, "PURL", "Sync_getOasisPaymentLocation", "PaymentLocation", "LocationId");
		firstDownload(s, "PURL", "Sync_getAllPTaxWards", "PTaxWard", "WardId");
		firstDownload(s, "PURL", "Sync_getOasisLocationCategory", "LocationCategory",
				"LocationCategoryId");
		firstDownload(s, "PURL", "Sync_getOasisApplicationProcedure", "ApplicationProcedure",
				"ApplicationProcId");
		firstDownload(s, "UURL", "Sync_getAllUGDWards", "UgdWard", "WardId");
		firstDownload(s, "WURL", "Sync_getAllWTAXWards", "WTaxWard", "WardId");

		for (String[] module : MODULES) {
			s.on(module[1], "Sync_getServerTimeOf" + module[2], r -> r.text(now(module[0])));
			s.on(module[1], "Sync_GetUpdatedLogsOf" + module[2], r -> logs(s, r, module[0]));
		}

		s.on("AURL", "LoadNewNotificationMessages", r -> {
			List<Map<String, String>> fresh = new ArrayList<>();
			for (Map<String, String> n : s.table("Notification").where("UserId", r.get("UserId"),
					"UserType", r.get("UserType"))) {
				if (!"true".equalsIgnoreCase(n.get("Acknowledge"))) {
					fresh.add(n);
				}
			}
			return r.result(Request.rows("Notification", sorted(fresh, "SlNo"), "SlNo", "Message",
					"UserId", "Acknowledge", "Module"));
		});
		s.on("AURL", "SendMessageReceieveAck", r -> {
			Map<String, String> n = s.table("Notification").find("SlNo", r.get("SlNo"));
			if (n != null) {
				s.table("Notification").update(n, "Acknowledge", "true");
			}
			return r.text(n != null);
		});
	}

	/** A batch of rows keyed above the key sent: all of them for OPS (city's rows), else a page. */
	private static void firstDownload(CityServer s, String family, String operation,
			String table, String keyParam) {
		Synced t = synced(table);
		s.on(family, operation, r -> {
			List<Map<String, String>> batch = new ArrayList<>();
			long after = number(r.get(keyParam));
			for (Map<String, String> row : sorted(rows(s, table), t.key)) {
				if (number(row.get(t.key)) > after
						&& (t.city == null || row.get(t.city).equals(r.get("CityID")))) {
					batch.add(out(s, row));
				}
			}
			if (!"OPS".equals(t.module) && batch.size() > PAGE) {
				batch = batch.subList(0, PAGE);
			}
			return r.result(Request.rows(table, batch, t.fields));
		});
	}

	/** Every collection of the module, the changes of one run of them filled in (see above). */
	private String logs(CityServer s, Request r, String module) {
		long since = number(r.get("lastUpdate"));
		String city = r.get("CityID");
		List<Change> run = new ArrayList<>();
		Set<String> rated = new LinkedHashSet<>();
		String collection = null;
		synchronized (changes) {
			for (Change c : changes) {
				if (c.time > since && "OPS".equals(module) && "AppRating".equals(c.table)
						&& c.row.get("CityId").equals(city)) {
					rated.add(c.row.get("ModuleId"));
				}
			}
			for (Change c : changes) {
				Synced t = synced(c.table);
				if (c.time <= since || t == null || !t.module.equals(module)
						|| (t.city != null && !c.row.get(t.city).equals(city))) {
					continue;
				}
				if (collection == null) {
					collection = t.collection;
				} else if (!collection.equals(t.collection)) {
					break;
				}
				run.add(c);
			}
		}
		StringBuilder inner = new StringBuilder();
		for (Synced t : SYNCED) {
			if (t.module.equals(module)) {
				StringBuilder rows = new StringBuilder();
				for (Change c : run) {
					if (c.table.equals(t.table)) {
						Map<String, String> row = out(s, c.row);
						row.put("operation", c.operation);
						row.put("logTime", String.valueOf(c.time));
						List<String> fields = new ArrayList<>(Arrays.asList(t.fields));
						fields.add("operation");
						fields.add("logTime");
						rows.append(Request.row(t.table, row, fields.toArray(new String[0])));
					}
				}
				inner.append(Request.el(t.collection, rows.toString()));
			}
		}
		if ("OPS".equals(module)) {
			StringBuilder rows = new StringBuilder();
			for (String moduleId : rated) {
				rows.append(rating(s, city, moduleId));
			}
			inner.append(Request.el("AppRatingCollection", rows.toString()));
		}
		return r.result(inner.toString());
	}

	/** A module's time: that of its last logged change, 0 before any. */
	private long now(String module) {
		long now = 0;
		synchronized (changes) {
			for (Change c : changes) {
				Synced t = synced(c.table);
				if (t != null && t.module.equals(module)) {
					now = c.time;
				}
			}
		}
		return now;
	}

	/** The average rating and the number of citizens who rated a module of a city. */
	private static String rating(CityServer s, String city, String moduleId) {
		double sum = 0;
		int users = 0;
		for (Map<String, String> rating : s.table("AppRating").where("CityId", city, "ModuleId",
				moduleId)) {
			sum += Double.parseDouble(rating.get("Ratings"));
			users++;
		}
		Map<String, String> row = new HashMap<>();
		row.put("ModuleId", moduleId);
		row.put("OverAllRating", String.format(Locale.ROOT, "%.1f", users == 0 ? 0 : sum / users));
		row.put("UserCounts", String.valueOf(users));
		return Request.row("Rating", row, "ModuleId", "OverAllRating", "UserCounts");
	}

	static Synced synced(String table) {
		for (Synced t : SYNCED) {
			if (t.table.equals(table)) {
				return t;
			}
		}
		return null;
	}

	/** The table's rows; none when the server holds no such table. */
	private static List<Map<String, String>> rows(CityServer s, String table) {
		try {
			return s.table(table).all();
		} catch (IllegalStateException e) {
			return new ArrayList<>();
		}
	}

	/** A copy of the row as sent: stored module URLs name this server. */
	private static Map<String, String> out(CityServer s, Map<String, String> row) {
		Map<String, String> copy = new LinkedHashMap<>(row);
		if (copy.get("URL") != null) {
			copy.put("URL", Cities.urls(s, copy.get("URL")));
		}
		return copy;
	}

	private static List<Map<String, String>> sorted(List<Map<String, String>> rows, String key) {
		List<Map<String, String>> copy = new ArrayList<>(rows);
		copy.sort(Comparator.comparingLong(row -> number(row.get(key))));
		return copy;
	}

	/** A key or time as a number; 0 for none ("0" is what the app sends first). */
	private static long number(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}

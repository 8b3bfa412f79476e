/* Part of the stand-in for the city's SOAP server: the citizens' ratings of the modules. */
package cityserver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Ratings of a city's super modules: one row per citizen and module. */
public class Ratings implements CityServer.Module {

	@Override
	public void register(CityServer s) {
		s.on("MAIN", "GetAppRatingOfOverAllCitizens", r -> {
			StringBuilder rows = new StringBuilder();
			for (Map<String, String> module : s.table("Module").where("CityId", r.get("CityID"),
					"IsSuperUser", "1")) {
				double sum = 0;
				int users = 0;
				for (Map<String, String> rating : s.table("AppRating").where("CityId",
						r.get("CityID"), "ModuleId", module.get("ModuleId"))) {
					sum += Double.parseDouble(rating.get("Ratings"));
					users++;
				}
				Map<String, String> row = new HashMap<>();
				row.put("ModuleId", module.get("ModuleId"));
				row.put("OverAllRating", String.format(Locale.ROOT, "%.1f", users == 0 ? 0 : sum / users));
				row.put("UserCounts", String.valueOf(users));
				rows.append(Request.row("Rating", row, "ModuleId", "OverAllRating", "UserCounts"));
			}
			return r.result(rows.toString());
		});
	}
}

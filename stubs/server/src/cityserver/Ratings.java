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
		// The citizen's own rating of each super module, in the order of
		// GetSuperModulesBasedOnCityId; 0 for a module not rated yet.
		s.on("MAIN", "GetAppRatingOfParticularCitizen", r -> {
			StringBuilder rows = new StringBuilder();
			for (Map<String, String> module : s.table("Module").where("CityId", r.get("CityID"),
					"IsSuperUser", "1")) {
				Map<String, String> rating = s.table("AppRating").find("CityId", r.get("CityID"),
						"ModuleId", module.get("ModuleId"), "UserId", r.get("UserId"));
				Map<String, String> row = new HashMap<>();
				row.put("ModuleId", module.get("ModuleId"));
				row.put("Ratings", rating == null ? "0" : rating.get("Ratings"));
				rows.append(Request.row("Rating", row, "ModuleId", "Ratings"));
			}
			return r.result(rows.toString());
		});
		// Saves the citizen's rating of one module: a new row, or the one given before changed.
		s.on("MAIN", "AppRatingForInsertingAndUpdating", r -> {
			Table ratings = s.table("AppRating");
			float stars = Float.parseFloat(r.get("Ratings"));
			if (s.table("Module").find("CityId", r.get("CityID"), "ModuleId", r.get("ModuleId"),
					"IsSuperUser", "1") == null || stars < 0 || stars > 5) {
				return r.text(false);
			}
			Map<String, String> rating = ratings.find("CityId", r.get("CityID"), "ModuleId",
					r.get("ModuleId"), "UserId", r.get("UserId"));
			if (rating == null) {
				Map<String, String> row = new HashMap<>();
				row.put("CityId", r.get("CityID"));
				row.put("ModuleId", r.get("ModuleId"));
				row.put("UserId", r.get("UserId"));
				row.put("MobileNo", r.get("MobileNo"));
				row.put("Ratings", r.get("Ratings"));
				ratings.insert(row);
			} else {
				ratings.update(rating, "MobileNo", r.get("MobileNo"), "Ratings", r.get("Ratings"));
			}
			return r.text(true);
		});
	}
}

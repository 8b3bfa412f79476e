/* Part of the stand-in for the city's SOAP server: districts, cities, their module URLs, modules, wards. */
package cityserver;

import java.util.Map;

/** What the main service tells of a city. */
public class Cities implements CityServer.Module {

	@Override
	public void register(CityServer s) {
		s.on("MAIN", "GetCityURLByModuleName", r -> {
			Map<String, String> url = s.table("CityModuleUrl").find("CityId", r.get("CityId"),
					"ModuleName", r.get("ModuleName"));
			// Stored URLs are templates rewritten to this server's own address, so every module
			// URL the app is given leads back to this server.
			return url == null ? "" : r.text(urls(s, url.get("Url")));
		});
		s.on("MAIN", "GetVersion", r -> r.text(s.table("AppVersion").all().get(0).get("Version")));
		s.on("MAIN", "LoadModules", r -> r.result(Request.rows("Module", s.table("Module")
				.where("CityId", r.get("CityId"), "IsSuperUser", "0"), "ModuleName")));
		s.on("MAIN", "GetSuperModulesBasedOnCityId", r -> r.result(Request.rows("Module",
				s.table("Module").where("CityId", r.get("CityID"), "IsSuperUser", "1"), "ModuleId",
				"ModuleName", "ModuleNameInKannada")));
		s.on("MAIN", "LoadSearchCriteriaOnCityAndModuleName", r -> r.result(Request.rows(
				"SearchCriteria", s.table("SearchCriteria").where("CityId", r.get("CityId"),
						"ModuleName", r.get("ModuleName")), "SearchId", "SearchName", "Allow")));
		s.on("MAIN", "LoadWTAXWards", r -> r.result(wards(s, "WTaxWard")));
		s.on("MAIN", "LoadPTAXWards", r -> r.result(wards(s, "PTaxWard")));
		s.on("MAIN", "LoadOtherWards", r -> r.result(wards(s, "CitizenWard")));
		s.on("MAIN", "GetAllDistricts", r -> r.result(Request.rows("District",
				s.table("District").all(), "DistrictId", "DistrictName")));
		s.on("MAIN", "GetAllCitiesByDistrictId", r -> r.result(Request.rows("City",
				s.table("City").where("DistrictId", r.get("DistrictId")), "CityId", "CityName")));
	}

	private static String wards(CityServer s, String table) {
		return Request.rows("Ward", s.table(table).all(), "WardName");
	}

	/** Fills {FAMILY} and {base} with this server's addresses. */
	static String urls(CityServer s, String template) {
		for (String family : CityServer.PATHS.keySet()) {
			template = template.replace("{" + family + "}", s.url(family));
		}
		return template.replace("{base}", s.base());
	}
}

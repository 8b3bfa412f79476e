/* Part of the stand-in for the city's SOAP server: citizens (log in, registration, profile). */
package cityserver;

import java.util.HashMap;
import java.util.Map;

/** The citizens of the main service. */
public class Accounts implements CityServer.Module {

	static final String[] USER = { "RegistrationID", "FullName", "EmailID", "Password",
			"MobileNo", "CityId", "CityName", "ProfileImage" };

	@Override
	public void register(CityServer s) {
		s.on("MAIN", "GetUserDetailsByMobileNoPassword", r -> user(r, s.table("Citizen").find(
				"MobileNo", r.get("MobileNo"), "Password", r.get("Password"))));
		s.on("MAIN", "GetUserDetailsByMobileNo", r -> user(r, s.table("Citizen").find(
				"MobileNo", r.get("MobileNo"))));
	}

	/** The citizen's details with the city's name; RegistrationID 0 when there is none. */
	static String user(Request r, Map<String, String> citizen) {
		Map<String, String> row = new HashMap<>();
		row.put("RegistrationID", "0");
		if (citizen != null) {
			row.putAll(citizen);
			Map<String, String> city = r.server.table("City").find("CityId", citizen.get("CityId"));
			row.put("CityName", city == null ? "" : city.get("CityName"));
		}
		return Request.row(r.operation + "Result", row, USER);
	}
}

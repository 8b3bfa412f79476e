/* Part of the stand-in for the city's SOAP server: location categories, their locations, routes. */
package cityserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * On the static-information path (OURL): GetLocationsByCtgId lists one category's locations
 * (an empty result when it has none) and GetMobilePaymentLocationDetails lists every location.
 * The categories themselves reach the app through the sync (LOCATION_CATEGORY). A GET under
 * /directions/ (origin=lat,lng&destination=lat,lng&mode=...) answers a straight route from origin
 * to destination in the XML the app's route reader takes.
 */
public class Locations implements CityServer.Module {

	private static final String[] FIELDS = { "Latitude", "Longitude", "Name", "ServiceDescription",
			"Address" };

	@Override
	public void register(CityServer s) {
		s.on("OURL", "GetLocationsByCtgId", r -> r.result(Request.rows("Location",
				s.table("PaymentLocation").where("LocCtgId", r.get("LocCtgId")), FIELDS)));
		s.on("OURL", "GetMobilePaymentLocationDetails", r -> r.result(Request.rows("Location",
				s.table("PaymentLocation").all(), FIELDS)));
		s.onGet("/directions/", (path, query) -> route(query).getBytes(StandardCharsets.UTF_8));
	}

	private static String route(String query) throws Exception {
		Map<String, String> q = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		if (q.get("origin") == null || q.get("destination") == null) {
			return "<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>";
		}
		String[] from = q.get("origin").split(",");
		String[] to = q.get("destination").split(",");
		return "<DirectionsResponse><status>OK</status><route><leg><step>"
				+ point("start_location", from) + point("end_location", to)
				+ "</step></leg></route></DirectionsResponse>";
	}

	private static String point(String name, String[] latLng) {
		return "<" + name + "><lat>" + latLng[0].trim() + "</lat><lng>" + latLng[1].trim()
				+ "</lng></" + name + ">";
	}
}

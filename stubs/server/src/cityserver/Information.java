/*
 * Part of the stand-in for the city's SOAP server: the citizens' information screens (ward staff,
 * services and contacts, application procedures, emergency helplines, news, payment pages, help).
 */
package cityserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** What the static-information, property-tax, helpline and main services tell a citizen. */
public class Information implements CityServer.Module {

	@Override
	public void register(CityServer s) {
		// Wards of the ward-information screen: election wards (city 30) or the plain ones.
		s.on("OURL", "GetCitizenElectionWardDetails", r -> r.result(Request.rows("Ward",
				s.table("CitizenWard").where("IsElection",
						"Election".equalsIgnoreCase(r.get("WardType")) ? "1" : "0"),
				"WardName", "WardId")));
		s.on("OURL", "GetCitizenWardDetails", r -> r.result(Request.rows("Ward",
				s.table("CitizenWard").where("IsElection", "0"), "WardName", "WardId")));
		// The active staff of a ward, by priority, with their photo.
		s.on("OURL", "GetMobileElectionWardInformation", r -> r.result(staff(s, r, "1")));
		s.on("OURL", "GetMobileWardInformation", r -> r.result(staff(s, r, "0")));
		s.on("OURL", "GetMobileServiceAndContactDetails", r -> r.result(Request.rows("Service",
				s.table("ServiceAndContact").where("ActiveInactive", "1"), "ServiceName",
				"MobileNo", "Description", "PersonName")));

		// Application procedures: the names, then one procedure's English and Kannada text.
		s.on("PURL", "GetApplicatonProcedureName", r -> r.result(Request.rows("Procedure",
				s.table("ApplicationProcedure").all(), "Module_Id", "ProcedureName")));
		s.on("PURL", "GetApplicatonProcedureById", r -> {
			Map<String, String> procedure = s.table("ApplicationProcedure").find("Module_Id",
					r.get("Module_Id"));
			return procedure == null ? "" : Request.row(r.operation + "Result", procedure,
					"Module_Id", "ProcedureName", "ProcedureDescription", "ProcedureDescKannada");
		});

		// Emergency helplines (the app's METHOD_GetEmergencyHelplineDetails).
		s.on("EHURL", "GetAllServices", r -> r.result(Request.rows("Helpline",
				s.table("EmergencyHelpline").all(), "_id", "_servicename", "_servicedescription",
				"_contactno", "_personname")));

		// News, newest first; the images are served under the OURL prefix.
		s.on("OURL", "GetAllNews", r -> {
			List<Map<String, String>> news = new ArrayList<>(s.table("News").all());
			news.sort(Comparator.comparing((Map<String, String> n) -> n.get("DateCreated"))
					.reversed());
			return r.result(Request.rows("News", news, "News_Id", "Name", "Image",
					"DateCreated"));
		});
		s.on("OURL", "GetAllNewsByNewsId", r -> {
			Map<String, String> news = s.table("News").find("News_Id", r.get("id"));
			return news == null ? "" : Request.row(r.operation + "Result", news, "News_Id",
					"Name", "News_Description", "DateCreated", "Image");
		});
		s.onGet("/NewsImages/", (path, query) -> {
			Map<String, String> news = s.table("News").find("Image", path.substring(1));
			return news == null ? null : Base64.getDecoder().decode(news.get("ImageData"));
		});

		// The online payment page of each payment module (its Module.URL).
		s.onGet("/pay/", (path, query) -> {
			for (Map<String, String> module : s.table("Module").all()) {
				if (module.get("URL").endsWith(path)) {
					String name = Request.esc(module.get("ModuleName"));
					return ("<html><head><title>" + name + "</title></head><body><h1>" + name
							+ "</h1><form><p>Account number <input name=\"account\"/></p>"
							+ "<p><input type=\"submit\" value=\"Pay now\"/></p></form></body></html>")
							.getBytes(StandardCharsets.UTF_8);
				}
			}
			return null;
		});

		s.on("MAIN", "GetHelpDescription", r -> {
			List<Map<String, String>> help = s.table("HelpText").all();
			return r.text(help.isEmpty() ? "" : help.get(0).get("HTML"));
		});
	}

	private static String staff(CityServer s, Request r, String election) {
		List<Map<String, String>> staff = new ArrayList<>(s.table("WardInformation").where(
				"WardId", r.get("WardId"), "IsElection", election, "ActiveInactive", "1"));
		staff.sort(Comparator.comparingInt(w -> Integer.parseInt(w.get("Priority"))));
		return Request.rows("WardInformation", staff, "DesiName", "Name", "MobileNo",
				"Description", "Image1");
	}
}

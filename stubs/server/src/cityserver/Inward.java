/* Part of the stand-in for the city's SOAP server: inward (application) tracking. */
package cityserver;

import java.util.Map;

/**
 * Inward applications and the staff handling them. GetInwardDetailsByInwardNo answers on the
 * property-tax path (PURL, the track-application screens) and the inward path (IOURL, the tax
 * search screen); an unknown number gets no result, which the callers take as not found.
 */
public class Inward implements CityServer.Module {

	@Override
	public void register(CityServer s) {
		for (String family : new String[] { "PURL", "IOURL" }) {
			s.on(family, "GetInwardDetailsByInwardNo", r -> {
				Map<String, String> row = s.table("InwardApplication").find("InwardId",
						r.get("InwardNo"));
				return row == null ? "" : Request.row(r.operation + "Result", row, "InwardId",
						"ApplicantAddress", "CFGNumber", "ApplicantName", "ApplicationName",
						"DeptName", "DesignationName", "MemberName", "StatusName", "MemberId");
			});
		}
		s.on("PURL", "GetUserDetailsByUserId", r -> {
			Map<String, String> staff = s.table("InwardStaff").find("MemberId", r.get("UserId"));
			return staff == null ? "" : Request.row(r.operation + "Result", staff,
					"UserId=MemberId", "UserName=MemberName", "Designation=DesignationName",
					"Department=DeptName", "MobileNo");
		});
		s.on("PURL", "GetInwardApplicationBasicDetailsByMobileNo", r -> r.result(Request.rows(
				"Inward", s.table("InwardApplication").where("CFGNumber", r.get("MobileNo")),
				"InwardNo=InwardId", "InwardDate", "ApplicationType=ApplicationName",
				"ApplicantName", "Status=StatusName")));
	}
}

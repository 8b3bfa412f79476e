/* Part of the stand-in for the city's SOAP server: water charge and UGD connections and bills. */
package cityserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The water (WURL) and UGD (UURL) services answer the same operations, each from its own rows:
 * WaterConnection / WaterDcb (PID column SasPid) and UgdConnection / UgdDcb (PID column Pid).
 * Wards are named by their display text (WardNo). In searches "-1" and "" mean "not given".
 */
public class WaterUgd implements CityServer.Module {

	/** The bill fields the detail screens read, besides the family's PID field. */
	private static final String[] BILL = { "SeqNo", "WardNo", "TapNo", "RvnRefNo", "PropertyNo",
			"OwnerNameEng", "OwnerFName", "Address", "MobileNo", "TapStatus", "Type", "Size",
			"Usage", "NoOfTaps", "Arrears", "Interest", "Penalty", "CurDMD", "TotalAmount",
			"TaxYear" };

	@Override
	public void register(CityServer s) {
		for (String family : new String[] { "WURL", "UURL" }) {
			s.on(family, "GetWTAXUGDBillDetailsBySeqNo", r -> bill(r,
					connections(s, r).find("SeqNo", r.get("SeqNo"))));
			s.on(family, "GetWTAXUGDBillDetailsByWardNameAndTapNo", r -> {
				for (Map<String, String> row : connections(s, r).where("TapNo", r.get("TapNo"))) {
					if (!given(r.get("WardName")) || r.get("WardName").equalsIgnoreCase(row.get("WardNo"))) {
						return bill(r, row);
					}
				}
				return "";
			});
			s.on(family, "GetByWardNameAndRefNo", r -> bill(r, connections(s, r).find(
					"WardNo", r.get("WardName"), "RvnRefNo", r.get("RefNo"))));
			s.on(family, "GetWTAXUGDBillDetailsByPID", r -> {
				Map<String, String> row = connections(s, r).find(pid(r), r.get("PID"));
				if (row != null) {
					return bill(r, row);
				}
				// A PID the city knows but with no connection here is "not mapped" (SeqNo 0); the
				// UGD screen needs that answer for every PID, the water screen only for known ones.
				return "UURL".equals(r.family) || known(s, r.get("PID"))
						? r.result(Request.el("SeqNo", "0")) : "";
			});
			s.on(family, "SearchWaterTaxDetails", r -> r.result(Request.rows("Connection",
					search(connections(s, r), r), "RvnSeqNo=SeqNo", "PropNo=PropertyNo",
					"WardName=WardNo", "TapNo", "OwnerNameEng")));
		}
		s.on("WURL", "GetWTAXDCBDetailsforMeterAndFixed", r -> r.result(Request.rows("Dcb",
				s.table("WaterDcb").where("SeqNo", r.get("seqno")), "BillPeriod", "PrevReading",
				"PresentReading", "TotalConsuption", "Demand", "Colletction", "Balance",
				"MeterStatus")));
		s.on("UURL", "GetUGDDCBDetailsForFixed", r -> r.result(Request.rows("Dcb",
				s.table("UgdDcb").where("SeqNo", r.get("seqno")), "BillPeriod", "Demand",
				"Colletction", "Balance")));
	}

	private static Table connections(CityServer s, Request r) {
		return s.table("UURL".equals(r.family) ? "UgdConnection" : "WaterConnection");
	}

	private static String pid(Request r) {
		return "UURL".equals(r.family) ? "Pid" : "SasPid";
	}

	/** The bill of a connection as the result element, or no result when there is none. */
	private static String bill(Request r, Map<String, String> row) {
		if (row == null) {
			return "";
		}
		StringBuilder fields = new StringBuilder();
		for (String field : BILL) {
			fields.append(Request.el(field, Request.esc(row.get(field))));
		}
		fields.append(Request.el(pid(r), Request.esc(row.get(pid(r)))));
		return r.result(fields.toString());
	}

	/** A PID of a water or UGD connection, or of a property. */
	private static boolean known(CityServer s, String pid) {
		return s.table("WaterConnection").find("SasPid", pid) != null
				|| s.table("UgdConnection").find("Pid", pid) != null
				|| s.table("Property").find("PID", pid) != null;
	}

	private static boolean given(String value) {
		return value != null && !value.isEmpty() && !value.equals("-1");
	}

	/** The connections matching every filter given; the name matches any part of the owner's. */
	private static List<Map<String, String>> search(Table table, Request r) {
		String[][] filters = { { "WardName", "WardNo" }, { "ConsNo", "RvnRefNo" },
				{ "pid", pid(r) }, { "tapno", "TapNo" }, { "SeqNo", "SeqNo" },
				{ "PropNo", "PropertyNo" }, { "MobileNo", "MobileNo" } };
		List<Map<String, String>> found = new ArrayList<>();
		boolean any = given(r.get("Name"));
		for (String[] f : filters) {
			any |= given(r.get(f[0]));
		}
		for (Map<String, String> row : any ? table.all() : new ArrayList<Map<String, String>>()) {
			boolean match = !given(r.get("Name")) || row.get("OwnerNameEng").toLowerCase()
					.contains(r.get("Name").trim().toLowerCase());
			for (String[] f : filters) {
				match &= !given(r.get(f[0])) || r.get(f[0]).trim().equalsIgnoreCase(row.get(f[1]));
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}
}

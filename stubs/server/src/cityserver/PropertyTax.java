/* Part of the stand-in for the city's SOAP server: property tax and the all-in-one dues (PURL). */
package cityserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Properties (Property), their year-wise tax (PropertyTaxYear), their dues (PropertyDemand) and
 * the water and UGD dues of their connections (WaterConnection by SasPid, UgdConnection by Pid, as
 * their bills stand), and the property photos the details screen shows.
 *
 * A property's state, as the replies' ErrMsg tells it: PIDNF no such property, StreetNF its street
 * is not mapped (StreetMapped 0), SASNF no year paid yet, NORMAL otherwise.
 */
public class PropertyTax implements CityServer.Module {

	static final String[] ALL_IN_ONE_PTAX = { "ErrMsg", "PID", "WardNo", "PropertyNo",
			"OldAssessmentNo", "NewAssessmentNo", "Name=OwnerFirstNameEng", "Bal_PTAX_Amount",
			"Bal_Cess_Amount", "Bal_Penalty_Amount", "Bal_SWMCess_Amount", "Cur_PTAX_Amount",
			"Cur_Cess_Amount", "Cur_Penalty_Amount", "Cur_SWMCess_Amount", "Total_Amount" };

	static final String[] DETAILS = { "PID", "WardNo", "PropertyNo", "OldAssessmentNo",
			"NewAssessmentNo", "OwnerFirstNameEng", "OwnerFName", "OccupierFirstName", "MobileNo",
			"StreetAddress", "Address=StreetAddress", "TotalArea", "TotalAreaBuilt", "RRNo", "PageNo",
			"Latitude", "Longitude" };

	static final String[] CONNECTION = { "SeqNo", "TapNo", "Size", "Usage", "Arrears", "Interest",
			"Penalty", "CurDMD", "TotalAmount", "NoofTaps=NoOfTaps" };

	@Override
	public void register(CityServer s) {
		s.on("PURL", "GetPTAXBillDetails", r -> {
			Map<String, String> p = property(s, r.get("PID"));
			Map<String, String> row = demand(s, p);
			row.put("ErrMsg", status(s, p));
			return r.result(fields(row, "ErrMsg", "PID", "WardNo", "PropertyNo",
					"Name=OwnerFirstNameEng", "Total_Amount"));
		});

		// Only the criteria sent with a value count: PID and wardid "-1" and empty texts do not.
		s.on("PURL", "SearchPropDetByAll", r -> {
			List<Map<String, String>> found = new ArrayList<>();
			for (Map<String, String> p : s.table("Property").all()) {
				if (matches(p, "PID", r.get("PID"), "-1") && matches(p, "WardId", r.get("wardid"), "-1")
						&& matches(p, "PropertyNo", r.get("propno"), "")
						&& matches(p, "OldAssessmentNo", r.get("OldAssessNo"), "")
						&& matches(p, "NewAssessmentNo", r.get("NewAssessNo"), "")
						&& matches(p, "MobileNo", r.get("mobileno"), "")
						&& named(p, r.get("ownername"))) {
					found.add(p);
				}
			}
			return r.result(Request.rows("Property", found, "OwnerFName", "PID", "PropertyNo",
					"OldAssmntNo=OldAssessmentNo", "NewAssmntNo=NewAssessmentNo"));
		});

		s.on("PURL", "GetSASTaxStatusDetails", r -> {
			Map<String, String> p = property(s, r.get("PID"));
			if (p == null) {
				return "";
			}
			StringBuilder years = new StringBuilder();
			for (Map<String, String> year : s.table("PropertyTaxYear").where("PID", p.get("PID"))) {
				years.append(Request.row("TaxStatusDetails", year, "AssessmentYear", "Status",
						"AmountPaid"));
			}
			String inner = fields(p, DETAILS)
					+ Request.row("PropertyType", p, "PropTypeName")
					+ Request.row("PropertyUsage", p, "PropUsageName")
					+ Request.row("PhysicalProperty", p, "PhysicalPropName")
					+ Request.el("TaxStatusDetailsList", years.toString())
					+ Request.row("PropImageEnitity", p, "FrontviewImage=FrontViewImage",
							"LeftviewImage=LeftViewImage", "RightViewImage");
			return r.result(inner);
		});

		// The tax of one year as it stands today.
		s.on("PURL", "GetFormNo2WithEntityReturn", r -> {
			Map<String, String> year = s.table("PropertyTaxYear").find("PID", r.get("Id"),
					"AssessmentYear", r.get("year"));
			if (year == null) {
				return "";
			}
			return r.result(fields(year, "TaxationYear", "TotPropTax", "TotCess", "Penalty",
					"SWMCess", "TotPayableAmount"));
		});

		s.on("PURL", "Get_PTAX_WTAX_UGD_ByPID", r -> r.result(allInOne(s, property(s, r.get("PID")))));

		// WardId carries the selected ward's id; one assessment number.
		s.on("PURL", "Get_PTAX_WTAX_UGD_ByWardAndAssessmentNo", r -> {
			Map<String, String> found = null;
			for (Map<String, String> p : s.table("Property").where("WardId", r.get("WardId"))) {
				if (matches(p, "OldAssessmentNo", r.get("OldAssessmentNo"), "")
						&& matches(p, "NewAssessmentNo", r.get("NewAssessmentNo"), "")
						&& !(empty(r.get("OldAssessmentNo")) && empty(r.get("NewAssessmentNo")))) {
					found = p;
					break;
				}
			}
			return r.result(allInOne(s, found));
		});

		// The photos of GetSASTaxStatusDetails' PropImageEnitity, under the PURL service folder:
		// plain PNGs, 40, 30 and 20 pixels wide for the front, left and right views.
		String folder = CityServer.PATHS.get("PURL").replace("Service.asmx", "");
		s.onGet(folder + "PropertyImages/", (path, query) -> {
			String image = path.substring(folder.length());
			String[] views = { "FrontViewImage", "LeftViewImage", "RightViewImage" };
			for (Map<String, String> p : s.table("Property").all()) {
				for (int v = 0; v < views.length; v++) {
					if (image.equalsIgnoreCase(p.get(views[v]))) {
						return png(40 - 10 * v, 30, new Color(60 + 60 * v, 120, 200 - 60 * v));
					}
				}
			}
			return null;
		});
	}

	/** The named fields of a row, without an element around them (see Request.row). */
	static String fields(Map<String, String> row, String... names) {
		String inner = Request.row("x", row, names);
		return inner.equals("<x/>") ? "" : inner.substring(3, inner.length() - 4);
	}

	static Map<String, String> property(CityServer s, String pid) {
		return pid == null ? null : s.table("Property").find("PID", pid);
	}

	static String status(CityServer s, Map<String, String> p) {
		if (p == null) {
			return "PIDNF";
		}
		if ("0".equals(p.get("StreetMapped"))) {
			return "StreetNF";
		}
		return s.table("PropertyTaxYear").find("PID", p.get("PID"), "Status", "Paid") == null
				? "SASNF" : "NORMAL";
	}

	/** The property with its dues; PID "0" and zero dues when there is no property. */
	static Map<String, String> demand(CityServer s, Map<String, String> p) {
		Map<String, String> row = new HashMap<>();
		for (String field : ALL_IN_ONE_PTAX) {
			row.put(field.replaceAll(".*=", ""), "0");
		}
		if (p != null) {
			row.putAll(p);
			Map<String, String> due = s.table("PropertyDemand").find("PID", p.get("PID"));
			if (due != null) {
				row.putAll(due);
			}
		}
		return row;
	}

	/** One item: PTAX, and WTAX1 and UGD1 with a SeqNo 0 row when the PID has no connection. */
	static String allInOne(CityServer s, Map<String, String> p) {
		Map<String, String> row = demand(s, p);
		row.put("ErrMsg", status(s, p));
		return Request.el("PTAX_WTAX_UGD", Request.row("PTAX", row, ALL_IN_ONE_PTAX)
				+ connections(s, p, "WaterConnection", "SasPid", "WTAX1")
				+ connections(s, p, "UgdConnection", "Pid", "UGD1"));
	}

	static String connections(CityServer s, Map<String, String> p, String table, String pid,
			String tag) {
		List<Map<String, String>> rows = p == null ? new ArrayList<>()
				: s.table(table).where(pid, p.get("PID"));
		if (rows.isEmpty()) {
			Map<String, String> none = new HashMap<>();
			for (String field : CONNECTION) {
				none.put(field.replaceAll(".*=", ""), "0");
			}
			none.put("Usage", "-");
			rows.add(none);
		}
		return Request.el(tag, Request.rows("Connection", rows, CONNECTION));
	}

	static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	/** True when the criterion was not sent (null, empty or its "none" value) or the column equals it. */
	static boolean matches(Map<String, String> p, String column, String value, String none) {
		return empty(value) || value.trim().equals(none) || value.trim().equalsIgnoreCase(p.get(column));
	}

	/** An owner name criterion matches part of the English or the Kannada name. */
	static boolean named(Map<String, String> p, String name) {
		if (empty(name)) {
			return true;
		}
		String n = name.trim().toLowerCase();
		return p.get("OwnerFirstNameEng").toLowerCase().contains(n) || p.get("OwnerFName").contains(n);
	}

	static byte[] png(int width, int height, Color color) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}

/* Part of the stand-in for the city's SOAP server: the city's rented shops (building rent). */
package cityserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Buildings, their floors and shops, and each shop's rent by period, on the BRURL path. A shop is
 * found by its sequence number, shop number, building and floor (exact) or by a part of its
 * occupier's or firm's name; a search with no criterion finds nothing.
 */
public class BuildingRent implements CityServer.Module {

	@Override
	public void register(CityServer s) {
		s.on("BRURL", "GetBuildingNames", r -> r.result(Request.rows("Building",
				s.table("Building").all(), "Building_Name", "Building_Id")));
		s.on("BRURL", "GetFloorNames", r -> r.result(Request.rows("Floor",
				s.table("Floor").where("Building_Id", r.get("Building_Id")), "FloorName", "FloorId")));
		s.on("BRURL", "GetShopNumbers", r -> r.result(Request.rows("Shop",
				s.table("Shop").where("Building_Id", r.get("BuildingId"), "FloorLevel",
						r.get("FloorLevel")), "Shop_No", "Shop_Id")));
		s.on("BRURL", "GetBulidingRentDetailsByAllCriteria", r -> {
			StringBuilder shops = new StringBuilder();
			for (Map<String, String> shop : shops(s, r.get("SeqNo"), r.get("Shop_No"),
					r.get("Occupier_Name"), r.get("Firm_Name"), r.get("Building_Name"),
					r.get("Floor_Level"))) {
				shops.append(details(s, shop));
			}
			return r.result(shops.toString());
		});
		// SearchList sends "-1" for an empty sequence or shop number.
		s.on("BRURL", "GetShopRentByDifferentCriteria", r -> {
			StringBuilder rows = new StringBuilder();
			for (Map<String, String> shop : shops(s, unset(r.get("SeqNo")), unset(r.get("ShopNo")),
					r.get("OccupName"), r.get("FirmName"), r.get("Building_Name"), null)) {
				rows.append(Request.row("Shop", named(s, shop), "Occupier_Name", "Shop_No",
						"Firm_Name", "Building_Name", "Seq_No"));
			}
			return r.result(rows.toString());
		});
	}

	private static String unset(String value) {
		return "-1".equals(value) ? null : value;
	}

	private static boolean given(String value) {
		return value != null && !value.trim().isEmpty();
	}

	private static boolean contains(String text, String part) {
		return text.toLowerCase().contains(part.trim().toLowerCase());
	}

	/** The shops that meet every criterion given; none when no criterion is given. */
	private static List<Map<String, String>> shops(CityServer s, String seqNo, String shopNo,
			String occupier, String firm, String building, String floor) {
		List<Map<String, String>> found = new ArrayList<>();
		if (!given(seqNo) && !given(shopNo) && !given(occupier) && !given(firm) && !given(building)
				&& !given(floor)) {
			return found;
		}
		for (Map<String, String> shop : s.table("Shop").all()) {
			Map<String, String> b = s.table("Building").find("Building_Id", shop.get("Building_Id"));
			if ((!given(seqNo) || seqNo.trim().equals(shop.get("Seq_No")))
					&& (!given(shopNo) || shopNo.trim().equalsIgnoreCase(shop.get("Shop_No")))
					&& (!given(occupier) || contains(shop.get("Occupier_Name"), occupier))
					&& (!given(firm) || contains(shop.get("Firm_Name"), firm))
					&& (!given(building) || b != null
							&& building.trim().equalsIgnoreCase(b.get("Building_Name")))
					&& (!given(floor) || floor.trim().equals(shop.get("FloorLevel")))) {
				found.add(shop);
			}
		}
		return found;
	}

	/** The shop's row with its building's and floor's names. */
	private static Map<String, String> named(CityServer s, Map<String, String> shop) {
		Map<String, String> row = new LinkedHashMap<>(shop);
		Map<String, String> building = s.table("Building").find("Building_Id", shop.get("Building_Id"));
		Map<String, String> floor = s.table("Floor").find("FloorId", shop.get("FloorLevel"));
		row.put("Building_Name", building == null ? "" : building.get("Building_Name"));
		row.put("FloorName", floor == null ? "" : floor.get("FloorName"));
		return row;
	}

	/**
	 * One shop: its names, rent and arrears, the demand and collection of its periods summed, the
	 * balance (arrears + demand - collection), and each period's figures under RentHistory.
	 */
	private static String details(CityServer s, Map<String, String> shop) {
		Map<String, String> row = named(s, shop);
		long demand = 0, collection = 0;
		StringBuilder history = new StringBuilder();
		for (Map<String, String> period : s.table("RentHistory").where("Seq_No", shop.get("Seq_No"))) {
			long d = Long.parseLong(period.get("Demand")), c = Long.parseLong(period.get("Collection"));
			demand += d;
			collection += c;
			history.append(Request.el("Period", Request.el("BillPeriod", Request.esc(period.get("BillPeriod")))
					+ Request.el("Demand", String.valueOf(d)) + Request.el("Collection", String.valueOf(c))
					+ Request.el("Balance", String.valueOf(d - c))));
		}
		long arrears = Long.parseLong(shop.get("Arrears"));
		row.put("Demand", String.valueOf(demand));
		row.put("Collection", String.valueOf(collection));
		row.put("Balance", String.valueOf(arrears + demand - collection));
		StringBuilder fields = new StringBuilder();
		for (String field : new String[] { "Seq_No", "Shop_No", "Occupier_Name", "Firm_Name",
				"Building_Name", "FloorName", "Rent", "Arrears", "Demand", "Collection", "Balance" }) {
			fields.append(Request.el(field, Request.esc(row.get(field))));
		}
		return Request.el("Shop", fields + Request.el("RentHistory", history.toString()));
	}
}

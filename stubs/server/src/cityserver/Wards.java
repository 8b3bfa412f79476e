/* Part of the stand-in for the city's SOAP server: the wards of each tax module. */
package cityserver;

/**
 * GetAllWards answers on whichever module path the app set last, by the ModuleName sent: SAS
 * (property tax), WTAX (water) or UGD. Tax screens show WardNo, the grievance screen WardName.
 */
public class Wards implements CityServer.Module {

	@Override
	public void register(CityServer s) {
		s.on("GetAllWards", r -> {
			String module = r.get("ModuleName");
			String table = "UGD".equalsIgnoreCase(module) ? "UgdWard"
					: "WTAX".equalsIgnoreCase(module) ? "WTaxWard" : "PTaxWard";
			return r.result(Request.rows("Ward", s.table(table).all(), "WardId", "WardNo",
					"WardName"));
		});
	}
}

package cma.seminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.ksoap2.serialization.SoapObject;

import cityserver.CityServer;

/** KIOSK against the stand-in server, the way LogIn.runService calls it. */
public class KioskTest {

	static CityServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = new CityServer().start();
		KIOSK.URL = server.url("MAIN");
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	private SoapObject logIn(KIOSK ws, String mobile, String password) {
		return ws.ExecuteWebService(ws.METHOD_GetUserDetailsByMobileNoPassword,
				ws.SOAP_ACTION_GetUserDetailsByMobileNoPassword,
				new String[][] { { "MobileNo", mobile }, { "Password", password } });
	}

	@Test
	public void seededCitizenGetsDetailsAndCityUrls() {
		KIOSK ws = new KIOSK();
		SoapObject user = logIn(ws, "9876543210", "asha123");
		assertEquals("1", user.getProperty("RegistrationID").toString());
		assertEquals("Asha Rao", user.getProperty("FullName").toString());
		assertEquals("Hosapura", user.getProperty("CityName").toString());
		assertEquals("anyType{}", user.getProperty("ProfileImage").toString());
		String city = user.getProperty("CityId").toString();
		assertEquals(server.url("PURL"), ws.GetCityURLByModuleName(city, "PROPERTY TAX"));
		String others = ws.GetCityURLByModuleName(city, "OTHERS");
		assertEquals(server.url("AURL") + "," + server.url("IURL") + "," + server.url("OURL"), others);
		assertEquals("31", ws.GetVersion("31"));
		assertTrue(ws.LoadModules(city).contains("PROPERTY TAX"));
		assertTrue(ws.LoadPTAXWards(city).contains("Gandhi Nagar"));
	}

	@Test
	public void wrongPasswordIsNotFound() {
		KIOSK ws = new KIOSK();
		assertEquals("0", logIn(ws, "9876543210", "wrong").getProperty("RegistrationID").toString());
	}
}

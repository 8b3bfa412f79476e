/* Part of the stand-in for the city's SOAP server: citizens (log in, registration, profile). */
package cityserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The citizens of the main service. */
public class Accounts implements CityServer.Module {

	static final String[] USER = { "RegistrationID", "FullName", "EmailID", "Password",
			"MobileNo", "CityId", "CityName", "ProfileImage" };

	/** The text of the SMS that carries a code; the app reads the code at [24, 28). */
	static final String OTP_SMS = "OTP For Your m-OASIS is %s. Do not share it with anyone.";

	private final SecureRandom random = new SecureRandom();

	@Override
	public void register(CityServer s) {
		s.on("MAIN", "GetUserDetailsByMobileNoPassword", r -> user(r, s.table("Citizen").find(
				"MobileNo", r.get("MobileNo"), "Password", r.get("Password"))));
		s.on("MAIN", "GetUserDetailsByMobileNo", r -> user(r, s.table("Citizen").find(
				"MobileNo", r.get("MobileNo"))));
		s.on("MAIN", "CheckRegister", r -> r.text(checkRegister(s, r.get("MobileNo"),
				r.get("EmailID"))));
		s.on("MAIN", "InsertRegistrationDetailsFromMobile", r -> {
			String id = "-1";
			if (checkRegister(s, r.get("MobileNo"), r.get("EmailID")) == 0
					&& s.table("City").find("CityId", r.get("CityId")) != null) {
				Map<String, String> citizen = new HashMap<>();
				citizen.put("RegistrationID", id = String.valueOf(s.table("Citizen")
						.nextId("RegistrationID")));
				for (String column : new String[] { "FullName", "EmailID", "Password", "MobileNo",
						"CityId", "ProfileImage", "IMEI" }) {
					citizen.put(column, r.get(column) == null ? "" : r.get(column));
				}
				s.table("Citizen").insert(citizen);
			}
			return r.result(Request.el("ShowRegID", id));
		});
		// "-1" leaves a value as it is.
		s.on("MAIN", "UpdatePasswordCityMobileNo", r -> {
			Table citizens = s.table("Citizen");
			Map<String, String> citizen = citizens.find("RegistrationID", r.get("RegisterNo"));
			String password = r.get("Password"), city = r.get("CityID"), mobile = r.get("MobileNo");
			if (citizen == null || city == null || password == null || mobile == null
					|| !city.equals("-1") && s.table("City").find("CityId", city) == null
					|| !mobile.equals("-1") && citizens.find("MobileNo", mobile) != null) {
				return r.text("false");
			}
			citizens.update(citizen, "Password", password.equals("-1") ? citizen.get("Password")
					: password, "CityId", city.equals("-1") ? citizen.get("CityId") : city,
					"MobileNo", mobile.equals("-1") ? citizen.get("MobileNo") : mobile);
			return r.text("true");
		});
		// The app counts any result element as done: an empty one.
		s.on("MAIN", "UpdateProfileImageByRegId", r -> {
			Map<String, String> citizen = s.table("Citizen").find("RegistrationID",
					r.get("RegistrationID"));
			if (citizen == null || r.get("ProfileImage") == null) {
				return "";
			}
			s.table("Citizen").update(citizen, "ProfileImage", r.get("ProfileImage"));
			return r.result("");
		});
		s.on("MAIN", "SendOTPToCitizen", r -> {
			String mobile = r.get("MobileNo");
			if (s.table("Citizen").find("MobileNo", mobile) == null) {
				return r.text("false");
			}
			// No SMS is sent: the code and the message text are only stored as rows of the Otp and
			// Sms tables.
			String code = String.format("%04d", random.nextInt(10000));
			String now = String.valueOf(System.currentTimeMillis());
			Map<String, String> otp = new HashMap<>();
			otp.put("MobileNo", mobile);
			otp.put("Code", code);
			otp.put("CreatedAt", now);
			s.table("Otp").insert(otp);
			Map<String, String> sms = new HashMap<>();
			sms.put("MobileNo", mobile);
			sms.put("Message", String.format(OTP_SMS, code));
			sms.put("SentAt", now);
			s.table("Sms").insert(sms);
			return r.text("true");
		});
		// Only the latest code sent to the number counts.
		s.on("MAIN", "VerifyOTPForCitizen", r -> {
			List<Map<String, String>> codes = s.table("Otp").where("MobileNo", r.get("MobileNo"));
			return r.text(!codes.isEmpty()
					&& codes.get(codes.size() - 1).get("Code").equals(r.get("OTP")));
		});
	}

	/** 0 neither is registered, 1 the mobile number is, 2 the e-mail is, 3 both are. */
	private static int checkRegister(CityServer s, String mobile, String email) {
		Table citizens = s.table("Citizen");
		boolean mobileTaken = mobile != null && !mobile.isEmpty()
				&& citizens.find("MobileNo", mobile) != null;
		boolean emailTaken = email != null && !email.isEmpty()
				&& citizens.find("EmailID", email) != null;
		return (mobileTaken ? 1 : 0) + (emailTaken ? 2 : 0);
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

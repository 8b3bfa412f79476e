/*
 * Every public helper funnels into call, which builds and sends one request and hands back the
 * envelope holding the reply. response and body catch any failure and return null, and object and
 * primitive then drop a reply of the wrong kind, so a caller sees null both for a failed call and
 * for an unexpected reply type. URL is fixed, but URL1 is static state shared by every KIOSK
 * instance and stays empty until SetURL stores a value, so each URL1 helper depends on SetURL
 * having run first. The list loaders share names, which reads one field from each row of a result
 * element.
 */
package cma.seminal;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The kiosk service client the screens use, sibling of KIOSKSYNC: the method and action names of
 * the service, and helpers that send a request named METHODNAME in NAMESPACE in a SOAP 1.1, .NET
 * style envelope. A helper returns the parsed reply, or null when the call fails. They differ in
 * endpoint (URL, or URL1 set by SetURL), whether they send parameters, and whether they return
 * getResponse(), the result element, or bodyIn, the whole response element.
 */
public class KIOSK {

	/** Endpoint of the main service (users, cities, modules, ratings, search criteria). */
	public static String URL = "http://kiosk.service.example/kiosk.asmx";

	/** Endpoint of the module service chosen by SetURL. */
	public static String URL1 = "";

	/**
	 * Every SOAP_ACTION field below is this namespace followed by the method name, and every
	 * request element is created in this namespace; the action fields are computed each time a
	 * KIOSK is constructed.
	 */
	private static String NAMESPACE = "http://tempuri.org/";

	/**
	 * Callers pass a METHOD field and its SOAP_ACTION field together to one of the Execute
	 * helpers: the first names the request element, the second is sent as the SOAPAction header.
	 */
	public String METHOD_AppRatingForInsertingAndUpdating = "AppRatingForInsertingAndUpdating";
	public String SOAP_ACTION_AppRatingForInsertingAndUpdating = NAMESPACE + "AppRatingForInsertingAndUpdating";

	public String METHOD_DeleteMobileGrievanceById = "DeleteMobileGrievanceById";
	public String SOAP_ACTION_DeleteMobileGrievanceById = NAMESPACE + "DeleteMobileGrievanceById";

	public String METHOD_GetAllCitiesByDistrictId = "GetAllCitiesByDistrictId";
	public String SOAP_ACTION_GetAllCitiesByDistrictId = NAMESPACE + "GetAllCitiesByDistrictId";

	public String METHOD_GetAllDistricts = "GetAllDistricts";
	public String SOAP_ACTION_GetAllDistricts = NAMESPACE + "GetAllDistricts";

	public String METHOD_GetAllImagesFromFolderByGrievanceId = "GetAllImagesFromFolderByGrievanceId";
	public String SOAP_ACTION_GetAllImagesFromFolderByGrievanceId = NAMESPACE + "GetAllImagesFromFolderByGrievanceId";

	public String METHOD_GetAllNews = "GetAllNews";
	public String SOAP_ACTION_GetAllNews = NAMESPACE + "GetAllNews";

	public String METHOD_GetAllNewsByNewsId = "GetAllNewsByNewsId";
	public String SOAP_ACTION_GetAllNewsByNewsId = NAMESPACE + "GetAllNewsByNewsId";

	public String METHOD_GetAllWards = "GetAllWards";
	public String SOAP_ACTION_GetAllWards = NAMESPACE + "GetAllWards";

	public String METHOD_GetAppRatingOfOverAllCitizens = "GetAppRatingOfOverAllCitizens";
	public String SOAP_ACTION_GetAppRatingOfOverAllCitizens = NAMESPACE + "GetAppRatingOfOverAllCitizens";

	public String METHOD_GetAppRatingOfParticularCitizen = "GetAppRatingOfParticularCitizen";
	public String SOAP_ACTION_GetAppRatingOfParticularCitizen = NAMESPACE + "GetAppRatingOfParticularCitizen";

	public String METHOD_GetApplicatonProcedureById = "GetApplicatonProcedureById";
	public String SOAP_ACTION_GetApplicatonProcedureById = NAMESPACE + "GetApplicatonProcedureById";

	public String METHOD_GetApplicatonProcedureName = "GetApplicatonProcedureName";
	public String SOAP_ACTION_GetApplicatonProcedureName = NAMESPACE + "GetApplicatonProcedureName";

	public String METHOD_GetBuildingNames = "GetBuildingNames";
	public String SOAP_ACTION_GetBuildingNames = NAMESPACE + "GetBuildingNames";

	public String METHOD_GetBulidingRentDetailsByAllCriteria = "GetBulidingRentDetailsByAllCriteria";
	public String SOAP_ACTION_GetBulidingRentDetailsByAllCriteria = NAMESPACE + "GetBulidingRentDetailsByAllCriteria";

	public String METHOD_GetByWardNameAndRefNo = "GetByWardNameAndRefNo";
	public String SOAP_ACTION_GetByWardNameAndRefNo = NAMESPACE + "GetByWardNameAndRefNo";

	public String METHOD_GetCitizenElectionWardDetails = "GetCitizenElectionWardDetails";
	public String SOAP_ACTION_GetCitizenElectionWardDetails = NAMESPACE + "GetCitizenElectionWardDetails";

	public String METHOD_GetCitizenGrvDetails = "GetCitizenGrvDetails";
	public String SOAP_ACTION_GetCitizenGrvDetails = NAMESPACE + "GetCitizenGrvDetails";

	public String METHOD_GetCitizenWardDetails = "GetCitizenWardDetails";
	public String SOAP_ACTION_GetCitizenWardDetails = NAMESPACE + "GetCitizenWardDetails";

	public String METHOD_GetComplaintDetailforCitizen = "GetComplaintDetailforCitizen";
	public String SOAP_ACTION_GetComplaintDetailforCitizen = NAMESPACE + "GetComplaintDetailforCitizen";

	public String METHOD_GetDistrictDetailsByCityId = "GetDistrictDetailsByCityId";
	public String SOAP_ACTION_GetDistrictDetailsByCityId = NAMESPACE + "GetDistrictDetailsByCityId";

	/**
	 * The field is named for emergency helplines, but the request it names is GetAllServices.
	 */
	public String METHOD_GetEmergencyHelplineDetails = "GetAllServices";
	public String SOAP_ACTION_GetEmergencyHelplineDetails = NAMESPACE + "GetAllServices";

	public String METHOD_GetFloorNames = "GetFloorNames";
	public String SOAP_ACTION_GetFloorNames = NAMESPACE + "GetFloorNames";

	public String METHOD_GetFormNo2WithEntityReturn = "GetFormNo2WithEntityReturn";
	public String SOAP_ACTION_GetFormNo2WithEntityReturn = NAMESPACE + "GetFormNo2WithEntityReturn";

	public String METHOD_GetHelpDescription = "GetHelpDescription";
	public String SOAP_ACTION_GetHelpDescription = NAMESPACE + "GetHelpDescription";

	public String METHOD_GetInwardApplicationBasicDetailsByMobileNo = "GetInwardApplicationBasicDetailsByMobileNo";
	public String SOAP_ACTION_GetInwardApplicationBasicDetailsByMobileNo = NAMESPACE + "GetInwardApplicationBasicDetailsByMobileNo";

	public String METHOD_GetInwardDetailsByInwardNo = "GetInwardDetailsByInwardNo";
	public String SOAP_ACTION_GetInwardDetailsByInwardNo = NAMESPACE + "GetInwardDetailsByInwardNo";

	public String METHOD_GetLastupdatestatusimage = "GetLastupdatestatusimage";
	public String SOAP_ACTION_GetLastupdatestatusimage = NAMESPACE + "GetLastupdatestatusimage";

	public String METHOD_GetLocationsByCtgId = "GetLocationsByCtgId";
	public String SOAP_ACTION_GetLocationsByCtgId = NAMESPACE + "GetLocationsByCtgId";

	public String METHOD_GetMobileElectionWardInformation = "GetMobileElectionWardInformation";
	public String SOAP_ACTION_GetMobileElectionWardInformation = NAMESPACE + "GetMobileElectionWardInformation";

	public String METHOD_GetMobileServiceAndContactDetails = "GetMobileServiceAndContactDetails";
	public String SOAP_ACTION_GetMobileServiceAndContactDetails = NAMESPACE + "GetMobileServiceAndContactDetails";

	public String METHOD_GetMobileWardInformation = "GetMobileWardInformation";
	public String SOAP_ACTION_GetMobileWardInformation = NAMESPACE + "GetMobileWardInformation";

	/**
	 * The field is named for nearby payment locations, but the request it names is
	 * GetMobilePaymentLocationDetails.
	 */
	public String METHOD_GetNearbyPaymentLocation = "GetMobilePaymentLocationDetails";
	public String SOAP_ACTION_GetNearbyPaymentLocation = NAMESPACE + "GetMobilePaymentLocationDetails";

	public String METHOD_GetPTAXBillDetails = "GetPTAXBillDetails";
	public String SOAP_ACTION_GetPTAXBillDetails = NAMESPACE + "GetPTAXBillDetails";

	public String METHOD_GetSASTaxStatusDetails = "GetSASTaxStatusDetails";
	public String SOAP_ACTION_GetSASTaxStatusDetails = NAMESPACE + "GetSASTaxStatusDetails";

	public String METHOD_GetShopNumbers = "GetShopNumbers";
	public String SOAP_ACTION_GetShopNumbers = NAMESPACE + "GetShopNumbers";

	public String METHOD_GetShopRentByDifferentCriteria = "GetShopRentByDifferentCriteria";
	public String SOAP_ACTION_GetShopRentByDifferentCriteria = NAMESPACE + "GetShopRentByDifferentCriteria";

	public String METHOD_GetSuperModulesBasedOnCityId = "GetSuperModulesBasedOnCityId";
	public String SOAP_ACTION_GetSuperModulesBasedOnCityId = NAMESPACE + "GetSuperModulesBasedOnCityId";

	public String METHOD_GetUGDDCBDetailsForFixed = "GetUGDDCBDetailsForFixed";
	public String SOAP_ACTION_GetUGDDCBDetailsForFixed = NAMESPACE + "GetUGDDCBDetailsForFixed";

	public String METHOD_GetUserDetailsByMobileNo = "GetUserDetailsByMobileNo";
	public String SOAP_ACTION_GetUserDetailsByMobileNo = NAMESPACE + "GetUserDetailsByMobileNo";

	public String METHOD_GetUserDetailsByMobileNoPassword = "GetUserDetailsByMobileNoPassword";
	public String SOAP_ACTION_GetUserDetailsByMobileNoPassword = NAMESPACE + "GetUserDetailsByMobileNoPassword";

	public String METHOD_GetUserDetailsByUserId = "GetUserDetailsByUserId";
	public String SOAP_ACTION_GetUserDetailsByUserId = NAMESPACE + "GetUserDetailsByUserId";

	public String METHOD_GetWTAXDCBDetailsforMeterAndFixed = "GetWTAXDCBDetailsforMeterAndFixed";
	public String SOAP_ACTION_GetWTAXDCBDetailsforMeterAndFixed = NAMESPACE + "GetWTAXDCBDetailsforMeterAndFixed";

	public String METHOD_GetWTAXUGDBillDetailsByPID = "GetWTAXUGDBillDetailsByPID";
	public String SOAP_ACTION_GetWTAXUGDBillDetailsByPID = NAMESPACE + "GetWTAXUGDBillDetailsByPID";

	public String METHOD_GetWTAXUGDBillDetailsBySeqNo = "GetWTAXUGDBillDetailsBySeqNo";
	/**
	 * This action field has a shorter name than its method field above; the two must still be
	 * passed together.
	 */
	public String SOAP_ACTION_GetWtaxBillBySeqNo = NAMESPACE + "GetWTAXUGDBillDetailsBySeqNo";

	public String METHOD_GetWTAXUGDBillDetailsByWardNameAndTapNo = "GetWTAXUGDBillDetailsByWardNameAndTapNo";
	public String SOAP_ACTION_GetWTAXUGDBillDetailsByWardNameAndTapNo = NAMESPACE + "GetWTAXUGDBillDetailsByWardNameAndTapNo";

	public String METHOD_Get_PTAX_WTAX_UGD_ByPID = "Get_PTAX_WTAX_UGD_ByPID";
	public String SOAP_ACTION_Get_PTAX_WTAX_UGD_ByPID = NAMESPACE + "Get_PTAX_WTAX_UGD_ByPID";

	public String METHOD_Get_PTAX_WTAX_UGD_ByWardAndAssessmentNo = "Get_PTAX_WTAX_UGD_ByWardAndAssessmentNo";
	public String SOAP_ACTION_Get_PTAX_WTAX_UGD_ByWardAndAssessmentNo = NAMESPACE + "Get_PTAX_WTAX_UGD_ByWardAndAssessmentNo";

	public String METHOD_GrievanceCategories = "GrievanceCategories";
	public String SOAP_ACTION_GrievanceCategories = NAMESPACE + "GrievanceCategories";

	public String METHOD_GrievanceTypes = "GrievanceTypes";
	public String SOAP_ACTION_GrievanceTypes = NAMESPACE + "GrievanceTypes";

	public String METHOD_InsertMobileGrievance = "InsertMobileGrievance";
	public String SOAP_ACTION_InsertMobileGrievance = NAMESPACE + "InsertMobileGrievance";

	public String METHOD_InsertMobileGrievanceWithAudio = "InsertMobileGrievanceWithAudio";
	public String SOAP_ACTION_InsertMobileGrievanceWithAudio = NAMESPACE + "InsertMobileGrievanceWithAudio";

	public String METHOD_InsertRegistrationDetailsFromMobile = "InsertRegistrationDetailsFromMobile";
	public String SOAP_ACTION_InsertRegistrationDetailsFromMobile = NAMESPACE + "InsertRegistrationDetailsFromMobile";

	public String METHOD_LoadCities = "LoadCities";
	public String SOAP_ACTION_LoadCities = NAMESPACE + "LoadCities";

	public String METHOD_LoadSearchCriteriaOnCityAndModuleName = "LoadSearchCriteriaOnCityAndModuleName";
	public String SOAP_ACTION_LoadSearchCriteriaOnCityAndModuleName = NAMESPACE + "LoadSearchCriteriaOnCityAndModuleName";

	public String METHOD_MultipleUploadingImageForGrievanceInFolder = "MultipleUploadingImageForGrievanceInFolder";
	public String SOAP_ACTION_MultipleUploadingImageForGrievanceInFolder = NAMESPACE + "MultipleUploadingImageForGrievanceInFolder";

	public String METHOD_SearchPropDetByAll = "SearchPropDetByAll";
	public String SOAP_ACTION_SearchPropDetByAll = NAMESPACE + "SearchPropDetByAll";

	public String METHOD_SearchWaterTaxDetails = "SearchWaterTaxDetails";
	public String SOAP_ACTION_SearchWaterTaxDetails = NAMESPACE + "SearchWaterTaxDetails";

	public String METHOD_SendOTPToCitizen = "SendOTPToCitizen";
	public String SOAP_ACTION_SendOTPToCitizen = NAMESPACE + "SendOTPToCitizen";

	public String METHOD_UpadteAllDetailsOfGrievanceFromCitizens = "UpadteAllDetailsOfGrievanceFromCitizens";
	public String SOAP_ACTION_UpadteAllDetailsOfGrievanceFromCitizens = NAMESPACE + "UpadteAllDetailsOfGrievanceFromCitizens";

	public String METHOD_UpadteAllDetailsOfGrievanceFromCitizensWithAudio = "UpadteAllDetailsOfGrievanceFromCitizensWithAudio";
	public String SOAP_ACTION_UpadteAllDetailsOfGrievanceFromCitizensWithAudio = NAMESPACE + "UpadteAllDetailsOfGrievanceFromCitizensWithAudio";

	public String METHOD_UpdatePasswordCityMobileNo = "UpdatePasswordCityMobileNo";
	public String SOAP_ACTION_UpdatePasswordCityMobileNo = NAMESPACE + "UpdatePasswordCityMobileNo";

	public String METHOD_UpdateProfileImageByRegId = "UpdateProfileImageByRegId";
	public String SOAP_ACTION_UpdateProfileImageByRegId = NAMESPACE + "UpdateProfileImageByRegId";

	public String METHOD_VerifyOTPForCitizen = "VerifyOTPForCitizen";
	public String SOAP_ACTION_VerifyOTPForCitizen = NAMESPACE + "VerifyOTPForCitizen";

	/**
	 * URL1 is static, so the value stored here applies to every KIOSK instance and every later
	 * URL1 call until SetURL runs again; it returns the value it stored.
	 */
	public static String SetURL(String URL1) {
		KIOSK.URL1 = URL1;
		return KIOSK.URL1;
	}

	/**
	 * Each parameter row is read as {name, value} and added in array order, so a row with fewer
	 * than two entries throws here; null parameters adds none, because the loop tests for null on
	 * every pass.
	 */
	private SoapSerializationEnvelope call(String url, String METHODNAME, String SOAP_ACTION,
			String[][] parameters) throws Exception {
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);
		for (int i = 0; parameters != null && i < parameters.length; ++i) {
			request.addProperty(parameters[i][0], parameters[i][1]);
		}
		// The reply is parsed into the same envelope, which is why the envelope itself is returned
		// and the caller chooses getResponse() or bodyIn from it.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// dotNet makes ksoap2 write the parameters in the form an ASP.NET service expects; without
		// it the service may not read the parameter values.
		envelope.dotNet = true;
		// Any error from sending the request or parsing the reply is thrown from here, up to
		// response, body or ExecuteWebServiceForCity.
		new HttpTransportSE(url).call(SOAP_ACTION, envelope);
		return envelope;
	}

	/** getResponse() of the call, or null on any failure. */
	private Object response(String url, String METHODNAME, String SOAP_ACTION,
			String[][] parameters) {
		try {
			// getResponse() can give a SoapObject or a SoapPrimitive depending on what the method
			// returns, so the value stays an Object until object or primitive checks its type.
			return call(url, METHODNAME, SOAP_ACTION, parameters).getResponse();
		} catch (Exception e) {
			// The exception is only printed, so callers cannot tell a network error from a fault;
			// both end as null.
			e.printStackTrace();
		}
		return null;
	}

	/** bodyIn of the call, or null on any failure. */
	private SoapObject body(String url, String METHODNAME, String SOAP_ACTION,
			String[][] parameters) {
		try {
			// If bodyIn is not a SoapObject the cast throws, and the catch below turns that into
			// null too.
			return (SoapObject) call(url, METHODNAME, SOAP_ACTION, parameters).bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A primitive reply gives null here, so a method that returns a plain string, called through a
	 * SoapObject helper, looks like a failure to the caller.
	 */
	private static SoapObject object(Object result) {
		return result instanceof SoapObject ? (SoapObject) result : null;
	}

	/**
	 * The mirror of object: a structured reply gives null, so string-returning methods must go
	 * through ExecuteWebServiceSoapPrimitive or ExecuteWebServiceForHelp.
	 */
	private static SoapPrimitive primitive(Object result) {
		return result instanceof SoapPrimitive ? (SoapPrimitive) result : null;
	}

	/**
	 * Returns the result element from URL; for a list reply its children are the rows, which is
	 * how names and NewHome read them.
	 */
	public SoapObject ExecuteWebService(String METHODNAME, String SOAP_ACTION,
			String[][] parameters) {
		return object(response(URL, METHODNAME, SOAP_ACTION, parameters));
	}

	/**
	 * bodyIn is the response element wrapping the result, so the caller must go one level deeper,
	 * with getProperty(0), to reach what ExecuteWebService would return for the same call.
	 */
	public SoapObject ExecuteWebService1(String METHODNAME, String SOAP_ACTION,
			String[][] parameters) {
		return body(URL, METHODNAME, SOAP_ACTION, parameters);
	}

	/**
	 * Same as ExecuteWebService1 but sends no parameters, for service methods that take none.
	 */
	public SoapObject ExecuteWebService2(String METHODNAME, String SOAP_ACTION) {
		return body(URL, METHODNAME, SOAP_ACTION, null);
	}

	/**
	 * The URL1 counterpart of ExecuteWebService: the result element, or null on failure or a
	 * primitive reply.
	 */
	public SoapObject ExecuteWebService26(String METHODNAME, String SOAP_ACTION,
			String[][] parameters) {
		return object(response(URL1, METHODNAME, SOAP_ACTION, parameters));
	}

	/**
	 * The response element from URL1 with no parameters sent; the overload below sends them.
	 */
	public SoapObject ExecuteWebServiceN(String METHODNAME, String SOAP_ACTION) {
		return body(URL1, METHODNAME, SOAP_ACTION, null);
	}

	/**
	 * Passing null parameters here gives the same request as the two-argument overload.
	 */
	public SoapObject ExecuteWebServiceN(String METHODNAME, String SOAP_ACTION,
			String[][] parameters) {
		return body(URL1, METHODNAME, SOAP_ACTION, parameters);
	}

	/** The result element from URL1; a timed-out call is thrown to the caller. */
	public SoapObject ExecuteWebServiceForCity(String METHODNAME, String SOAP_ACTION,
			String[][] parameters) throws SocketTimeoutException {
		try {
			// Unlike the other helpers, this one calls call directly, so that one exception type
			// can escape instead of being swallowed in response.
			return object(call(URL1, METHODNAME, SOAP_ACTION, parameters).getResponse());
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The response element from URL1 with parameters, the same request as the three-argument
	 * ExecuteWebServiceN.
	 */
	public SoapObject ExecuteWebServiceForCity1(String METHODNAME, String SOAP_ACTION,
			String[][] parameters) {
		return body(URL1, METHODNAME, SOAP_ACTION, parameters);
	}

	/**
	 * The response element from URL1 without parameters.
	 */
	public SoapObject ExecuteWebServiceForCity2(String METHODNAME, String SOAP_ACTION) {
		return body(URL1, METHODNAME, SOAP_ACTION, null);
	}

	/**
	 * The result element from URL1 without parameters, or null on failure or a primitive reply.
	 */
	public SoapObject ExecuteWebServiceForCity4(String METHODNAME, String SOAP_ACTION) {
		return object(response(URL1, METHODNAME, SOAP_ACTION, null));
	}

	/**
	 * Sends the same request and returns the same kind of value as ExecuteWebServiceForCity2.
	 */
	public SoapObject ExecuteWebServiceForCity5(String METHODNAME, String SOAP_ACTION) {
		return body(URL1, METHODNAME, SOAP_ACTION, null);
	}

	/**
	 * Sends the same request and returns the same kind of value as ExecuteWebServiceForCity4.
	 */
	public SoapObject ExecuteWebServiceForCity26(String METHODNAME, String SOAP_ACTION) {
		return object(response(URL1, METHODNAME, SOAP_ACTION, null));
	}

	/**
	 * The primitive result from URL; GetCityURLByModuleName, GetVersion and CheckRegister read
	 * their text through this helper.
	 */
	public SoapPrimitive ExecuteWebServiceSoapPrimitive(String METHODNAME, String SOAP_ACTION,
			String[][] parameters) {
		return primitive(response(URL, METHODNAME, SOAP_ACTION, parameters));
	}

	/**
	 * The primitive result from URL with no parameters sent.
	 */
	public SoapPrimitive ExecuteWebServiceForHelp(String METHODNAME, String SOAP_ACTION) {
		return primitive(response(URL, METHODNAME, SOAP_ACTION, null));
	}

	/** The service URL of a module of the city ("OTHERS": several, comma separated). */
	public String GetCityURLByModuleName(String CityID, String ModuleName) {
		// The service reads the parameters as CityId and ModuleName; a failed call or a structured
		// reply leaves url null and the method returns null.
		SoapPrimitive url = ExecuteWebServiceSoapPrimitive("GetCityURLByModuleName",
				NAMESPACE + "GetCityURLByModuleName",
				new String[][] { { "CityId", CityID }, { "ModuleName", ModuleName } });
		// toString() of a SoapPrimitive gives its text value.
		return url == null ? null : url.toString();
	}

	/** The latest version of the app, asked with the version that is running. */
	public String GetVersion(String Currentversion) {
		// The running version goes out as the "Version" parameter; the reply's text comes back, or
		// null when the call fails.
		SoapPrimitive version = ExecuteWebServiceSoapPrimitive("GetVersion",
				NAMESPACE + "GetVersion", new String[][] { { "Version", Currentversion } });
		return version == null ? null : version.toString();
	}

	/**
	 * "0" when neither the mobile number nor the e-mail is registered, "1" the mobile number is,
	 * "2" the e-mail is, "3" both are.
	 */
	public String CheckRegister(String MobileNo, String EmailID) {
		// The code string is returned as the service sends it, without being checked, so a caller
		// comparing it with "0" to "3" must also handle null on failure.
		SoapPrimitive answer = ExecuteWebServiceSoapPrimitive("CheckRegister",
				NAMESPACE + "CheckRegister",
				new String[][] { { "MobileNo", MobileNo }, { "EmailID", EmailID } });
		return answer == null ? null : answer.toString();
	}

	/** The names of the sub modules assigned to the city; empty when none or on failure. */
	public ArrayList<String> LoadModules(String CityID) {
		// Each row's ModuleName is read through names from the LoadModules reply.
		return names("LoadModules", CityID, "ModuleName");
	}

	/**
	 * Reads WardName from each row of the LoadWTAXWards reply; empty when the call fails.
	 */
	public ArrayList<String> LoadWTAXWards(String CityID) {
		return names("LoadWTAXWards", CityID, "WardName");
	}

	/**
	 * Reads WardName from each row of the LoadPTAXWards reply; empty when the call fails.
	 */
	public ArrayList<String> LoadPTAXWards(String CityID) {
		return names("LoadPTAXWards", CityID, "WardName");
	}

	/**
	 * Reads WardName from each row of the LoadOtherWards reply; empty when the call fails.
	 */
	public ArrayList<String> LoadOtherWards(String CityID) {
		return names("LoadOtherWards", CityID, "WardName");
	}

	/**
	 * The request goes to URL with the single parameter CityId, and the action is built from the
	 * namespace and METHODNAME.
	 */
	private ArrayList<String> names(String METHODNAME, String CityID, String field) {
		ArrayList<String> names = new ArrayList<String>();
		SoapObject rows = ExecuteWebService(METHODNAME, NAMESPACE + METHODNAME,
				new String[][] { { "CityId", CityID } });
		// A null reply leaves the list empty, but a row that is not a SoapObject, or that lacks
		// the field, throws here without being caught. For example, rows with WardName "1" and "2"
		// give ["1", "2"].
		for (int i = 0; rows != null && i < rows.getPropertyCount(); i++) {
			names.add(((SoapObject) rows.getProperty(i)).getProperty(field).toString());
		}
		return names;
	}
}

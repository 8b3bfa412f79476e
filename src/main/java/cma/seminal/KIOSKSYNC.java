/*
 * Wraps ksoap2 calls to SOAP web-service operations. The public string fields hold operation names
 * and their SOAP actions, which the Execute methods take as arguments. Every Execute method builds
 * a request in NAMESPACE, puts it in an envelope, posts it over HTTP and returns the parsed
 * response, or null on any failure. The methods differ in three ways: the endpoint they use (the
 * fixed URL, or the static URL1 set through SetURL), whether they add name/value parameters, and
 * what they return (the unwrapped result as a SoapObject or SoapPrimitive, or the whole response
 * body).
 */
package cma.seminal;

import android.app.Activity;
import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class KIOSKSYNC extends Activity {

	/**
	 * Static endpoint shared by all instances. ExecuteWebService, ExecuteWebService1,
	 * ExecuteWebService2 and ExecuteWebService3 read it each time they build a transport.
	 */
	public static String URL = "http://kiosk.service.example/kiosk.asmx";

	/**
	 * Second endpoint, shared by every instance. It starts empty, so SetURL has to run before the
	 * URL1-based methods: both ExecuteWebServiceN overloads, the ForCity variants,
	 * ExecuteWebServiceForPremetive, ExecuteWebService26 and ExecuteWebServiceNotifications.
	 */
	public static String URL1 = "";

	/**
	 * Instance field initializers run in declaration order, and each SOAP_ACTION field below reads
	 * this by simple name, so it must stay declared above them. It is also the namespace of every
	 * request object built here.
	 */
	private String NAMESPACE = "http://tempuri.org/";

	/** Grievance Module **/
	public String SOAP_ACTION_Sync_getGrievanceWards = NAMESPACE
			+ "Sync_getGrievanceWards";
	/**
	 * Each operation uses two fields. The METHOD value becomes the request element name. The
	 * SOAP_ACTION value, which is NAMESPACE followed by that same name, is sent as the SOAPAction
	 * header.
	 */
	public String METHOD_Sync_getGrievanceWards = "Sync_getGrievanceWards";

	public String SOAP_ACTION_Sync_getGrievanceCategories = NAMESPACE
			+ "Sync_getGrievanceCategories";
	public String METHOD_Sync_getGrievanceCategories = "Sync_getGrievanceCategories";

	public String SOAP_ACTION_Sync_getGrievanceTypes = NAMESPACE
			+ "Sync_getGrievanceTypes";
	public String METHOD_Sync_getGrievanceTypes = "Sync_getGrievanceTypes";

	public String SOAP_ACTION_Sync_getServerTimeOfGrievance = NAMESPACE
			+ "Sync_getServerTimeOfGrievance";
	public String METHOD_Sync_getServerTimeOfGrievance = "Sync_getServerTimeOfGrievance";

	public String SOAP_ACTION_Sync_GetUpdatedLogsOfGrievance = NAMESPACE
			+ "Sync_GetUpdatedLogsOfGrievance";
	public String METHOD_Sync_GetUpdatedLogsOfGrievance = "Sync_GetUpdatedLogsOfGrievance";

	public String SOAP_ACTION_Sync_getAllGrievance = NAMESPACE
			+ "Sync_getAllGrievance";
	public String METHOD_Sync_getAllGrievance = "Sync_getAllGrievance";

	/** Notifications Module **/
	public String METHOD_SendMessageReceieveAck = "SendMessageReceieveAck";
	/**
	 * These fields send the name LoadNewNotificationMessages, without the WithUserType part that
	 * appears in the field names. The matching action is NAMESPACE plus that shorter name.
	 */
	public String METHOD_LoadNewNotificationMessagesWithUserType = "LoadNewNotificationMessages";
	public String SOAP_ACTION_LoadNewNotificationMessagesWithUserType = NAMESPACE
			+ "LoadNewNotificationMessages";
	public String SOAP_ACTION_SendMessageReceieveAck = NAMESPACE
			+ "SendMessageReceieveAck";

	public String METHOD_SendTrackApplicationNotificationMessageReceieveAck = "SendTrackApplicationNotificationMessageReceieveAck";
	public String METHOD_LoadNewTrackApplicationNotificationMessagesWithUserType = "LoadNewTrackApplicationNotificationMessagesWithUserType";
	public String SOAP_ACTION_LoadNewTrackApplicationNotificationMessagesWithUserType = NAMESPACE
			+ "LoadNewTrackApplicationNotificationMessagesWithUserType";
	public String SOAP_ACTION_SendTrackApplicationNotificationMessageReceieveAck = NAMESPACE
			+ "SendTrackApplicationNotificationMessageReceieveAck";

	public String METHOD_SendNewsNotificationMessageReceieveAck = "SendNewsNotificationMessageReceieveAck";
	public String METHOD_LoadNewNewsNotificationMessagesWithUserType = "LoadNewNewsNotificationMessagesWithUserType";
	public String SOAP_ACTION_LoadNewNewsNotificationMessagesWithUserType = NAMESPACE
			+ "LoadNewNewsNotificationMessagesWithUserType";
	public String SOAP_ACTION_SendNewsNotificationMessageReceieveAck = NAMESPACE
			+ "SendNewsNotificationMessageReceieveAck";

	/** OASIS Module **/
	public String SOAP_ACTION_Sync_getOasisServiceAndContacts = NAMESPACE
			+ "Sync_getOasisServiceAndContacts";
	public String METHOD_Sync_getOasisServiceAndContacts = "Sync_getOasisServiceAndContacts";

	public String SOAP_ACTION_Sync_getOasisPaymentLocation = NAMESPACE
			+ "Sync_getOasisPaymentLocation";
	public String METHOD_Sync_getOasisPaymentLocation = "Sync_getOasisPaymentLocation";

	public String SOAP_ACTION_Sync_getOasisLocation_Category = NAMESPACE
			+ "Sync_getOasisLocationCategory";
	/**
	 * The names sent drop the underscore that the field names carry: Sync_getOasisLocationCategory
	 * here, and Sync_getOasisApplicationProcedure in the next pair.
	 */
	public String METHOD_Sync_getOasisLocation_Category = "Sync_getOasisLocationCategory";

	public String SOAP_ACTION_Sync_getOasisApplication_Procedure = NAMESPACE
			+ "Sync_getOasisApplicationProcedure";
	public String METHOD_Sync_getOasisApplication_Procedure = "Sync_getOasisApplicationProcedure";

	public String SOAP_ACTION_Sync_getAllPTaxWards = NAMESPACE
			+ "Sync_getAllPTaxWards";
	public String METHOD_Sync_getAllPTaxWards = "Sync_getAllPTaxWards";

	public String SOAP_ACTION_Sync_getOasisWardInformation = NAMESPACE
			+ "Sync_getOasisWardInformation";
	public String METHOD_Sync_getOasisWardInformation = "Sync_getOasisWardInformation";

	public String SOAP_ACTION_Sync_getServerTimeOfOasis = NAMESPACE
			+ "Sync_getServerTimeOfOasis";
	public String METHOD_Sync_getServerTimeOfOasis = "Sync_getServerTimeOfOasis";

	public String SOAP_ACTION_Sync_GetUpdatedLogsOfOasis = NAMESPACE
			+ "Sync_GetUpdatedLogsOfOasis";
	public String METHOD_Sync_GetUpdatedLogsOfOasis = "Sync_GetUpdatedLogsOfOasis";

	/** OPS Module **/
	public String SOAP_ACTION_Sync_getOpsAllModules = NAMESPACE
			+ "Sync_getOpsAllModules";
	public String METHOD_Sync_getOpsAllModules = "Sync_getOpsAllModules";

	public String SOAP_ACTION_Sync_getOpsAllSearchCriterias = NAMESPACE
			+ "Sync_getOpsAllSearchCriterias";
	public String METHOD_Sync_getOpsAllSearchCriterias = "Sync_getOpsAllSearchCriterias";

	public String SOAP_ACTION_Sync_getServerTimeOfOPS = NAMESPACE
			+ "Sync_getServerTimeOfOPS";
	public String METHOD_Sync_getServerTimeOfOPS = "Sync_getServerTimeOfOPS";

	public String SOAP_ACTION_Sync_GetUpdatedLogsOfOPS = NAMESPACE
			+ "Sync_GetUpdatedLogsOfOPS";
	public String METHOD_Sync_GetUpdatedLogsOfOPS = "Sync_GetUpdatedLogsOfOPS";

	// Operations Rating
	public String SOAP_ACTION_Sync_getOpsRating = NAMESPACE
			+ "Sync_getOpsRating";
	public String METHOD_Sync_getOpsRating = "Sync_getOpsRating";
	
	
	/**PTAX Tagged Properties**/
	public String SOAP_ACTION_GetAllTaggedProperties = NAMESPACE
			+ "GetAllTaggedProperties";
	public String METHOD_GetAllTaggedProperties = "GetAllTaggedProperties";
	
	/**Emergency Helpline**/
	public String SOAP_ACTION_EmergencyHelpline = NAMESPACE
			+ "Sync_getEmergencyHelplines";
	/**
	 * The helpline fields do not follow the field names. The list is requested as
	 * Sync_getEmergencyHelplines, and the fields whose names end in EmergencyHelplineUpdated send
	 * Sync_GetUpdatedLogsOfUI.
	 */
	public String METHOD_Sync_EmergencyHelpline = "Sync_getEmergencyHelplines";
	public String SOAP_ACTION_Sync_getServerTimeOfUI = NAMESPACE
			+ "Sync_getServerTimeOfUI";
	public String METHOD_Sync_getServerTimeOfUI = "Sync_getServerTimeOfUI";

	public String SOAP_ACTION_EmergencyHelplineUpdated = NAMESPACE
			+ "Sync_GetUpdatedLogsOfUI";
	public String METHOD_Sync_EmergencyHelplineUpdated = "Sync_GetUpdatedLogsOfUI";
	
	
	
	/** WTAX Module **/
	public String SOAP_ACTION_Sync_getAllWTAXWards = NAMESPACE
			+ "Sync_getAllWTAXWards";
	public String METHOD_Sync_getAllWTAXWards = "Sync_getAllWTAXWards";

	public String SOAP_ACTION_Sync_getServerTimeOfWTAX = NAMESPACE
			+ "Sync_getServerTimeOfWTAX";
	public String METHOD_Sync_getServerTimeOfWTAX = "Sync_getServerTimeOfWTAX";

	public String SOAP_ACTION_Sync_GetUpdatedLogsOfWTAX = NAMESPACE
			+ "Sync_GetUpdatedLogsOfWTAX";
	public String METHOD_Sync_GetUpdatedLogsOfWTAX = "Sync_GetUpdatedLogsOfWTAX";

	
	/** UGD Module **/
	public String SOAP_ACTION_Sync_getAllUGDWards = NAMESPACE + "Sync_getAllUGDWards";
	public String METHOD_Sync_getAllUGDWards = "Sync_getAllUGDWards";

	public String SOAP_ACTION_Sync_getServerTimeOfUGD = NAMESPACE + "Sync_getServerTimeOfUGD";
	public String METHOD_Sync_getServerTimeOfUGD = "Sync_getServerTimeOfUGD";
	public String SOAP_ACTION_Sync_GetUpdatedLogsOfUGD = NAMESPACE + "Sync_GetUpdatedLogsOfUGD";
	public String METHOD_Sync_GetUpdatedLogsOfUGD = "Sync_GetUpdatedLogsOfUGD";
	
	/**
	 * Because it is static, the new value applies to the URL1-based calls of every instance from
	 * then on. It returns exactly what it stored, so passing null stores null and returns null.
	 */
	public static String SetURL(String URL1) {
		KIOSKSYNC.URL1 = URL1;
		return KIOSKSYNC.URL1;
		
	}

	/**
	 * Sends METHODNAME to URL, with each parameters row added as one property (row[0] is the name,
	 * row[1] the value). It returns getResponse(), which for an object body is its first child, so
	 * the caller gets the result element and not the response wrapper. Parameters are added before
	 * the try block, so a null array or a row with fewer than two entries throws out of the method
	 * instead of giving null.
	 */
	public SoapObject ExecuteWebService(String METHODNAME,
			String SOAP_ACTION, String[][] parameters) {

		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);

		// Rows are added in array order. For example, {{"wardId","5"},{"lang","en"}} yields
		// wardId=5 followed by lang=en. An empty array sends a request with no properties.
		for (int i = 0; i < parameters.length; ++i) {

			request.addProperty(parameters[i][0], parameters[i][1]);
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);

		envelope.setOutputSoapObject(request);
		// Switches ksoap2 to its .NET-compatible serialization of the request. Every Execute
		// method here sets it the same way.
		envelope.dotNet = true;
		try {

			HttpTransportSE aht = new HttpTransportSE(URL);

			// Blocks until the HTTP response arrives, then parses it into the envelope. Network or
			// parse failures throw into the catch below, which prints the trace and falls through
			// to return null.
			aht.call(SOAP_ACTION, envelope);

			// getResponse throws when the body is a SOAP fault, and the cast throws when the first
			// child is a primitive, so both cases end as null through the catch. A body with no
			// children makes getResponse return null, which takes the toast branch.
			SoapObject sa = (SoapObject) envelope.getResponse();

			// A null result shows a long "No Response" toast and then still returns null. Callers
			// therefore see null for every kind of failure.
			if (sa != null)
				return sa;
			else
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Builds the same request as ExecuteWebService and sends it to the same endpoint, but returns
	 * envelope.bodyIn, the whole response element, so the caller digs the result out itself. A
	 * fault body cannot be cast to SoapObject, so it also ends as null.
	 */
	public SoapObject ExecuteWebService1(String METHODNAME,
			String SOAP_ACTION, String[][] parameters) {
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);
		for (int i = 0; i < parameters.length; ++i) {
			request.addProperty(parameters[i][0], parameters[i][1]);
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {
			HttpTransportSE aht = new HttpTransportSE(URL);

			aht.call(SOAP_ACTION, envelope);

			SoapObject sa;
			sa = (SoapObject) envelope.bodyIn;
			if (sa != null)
				return sa;
			else {
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * Parameterless form of ExecuteWebService1: it sends an empty METHODNAME request to URL and
	 * returns the whole response body.
	 */
	public SoapObject ExecuteWebService2(String METHODNAME,
			String SOAP_ACTION) {
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {
			HttpTransportSE aht = new HttpTransportSE(URL);

			aht.call(SOAP_ACTION, envelope);

			SoapObject sa;
			sa = (SoapObject) envelope.bodyIn;
			if (sa != null)
				return sa;
			else {
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	// URL 1 Function
	public SoapObject ExecuteWebServiceN(String METHODNAME,
			String SOAP_ACTION, String[][] parameters) {
		// Like ExecuteWebService1 but posts to URL1, so it depends on SetURL having run. Java
		// picks between this and the overload below by argument count.
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);
		for (int i = 0; i < parameters.length; ++i) {
			request.addProperty(parameters[i][0], parameters[i][1]);
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {

			// The transport is built per call from the current URL1, so a SetURL between calls
			// takes effect on the next request.
			HttpTransportSE aht = new HttpTransportSE(URL1);
			aht.call(SOAP_ACTION, envelope);

			SoapObject sa;
			sa = (SoapObject) envelope.bodyIn;
			if (sa != null)
				return sa;
			else {
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Overload without parameters: it sends an empty request to URL1 and returns the whole
	 * response body.
	 */
	public SoapObject ExecuteWebServiceN(String METHODNAME,
			String SOAP_ACTION) {
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {
			HttpTransportSE aht = new HttpTransportSE(URL1);

			aht.call(SOAP_ACTION, envelope);

			SoapObject sa;
			sa = (SoapObject) envelope.bodyIn;
			if (sa != null)
				return sa;
			else {
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * Parameterless counterpart of ExecuteWebService: it sends an empty request to URL and returns
	 * the first child of the body, not bodyIn.
	 */
	public SoapObject ExecuteWebService3(String METHODNAME,
			String SOAP_ACTION) {

		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);

		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {

			HttpTransportSE aht = new HttpTransportSE(URL);

			aht.call(SOAP_ACTION, envelope);

			SoapObject sa = (SoapObject) envelope.getResponse();

			if (sa != null)
				return sa;
			else
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// URL1 Functions

	public SoapObject ExecuteWebServiceForCity(String METHODNAME,
			String SOAP_ACTION, String[][] parameters) {

		// Same steps as ExecuteWebService but aimed at URL1: parameters are added, and the result
		// is the first child of the response body.
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);

		for (int i = 0; i < parameters.length; ++i) {

			request.addProperty(parameters[i][0], parameters[i][1]);
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);

		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {

			HttpTransportSE aht = new HttpTransportSE(URL1);

			aht.call(SOAP_ACTION, envelope);

			SoapObject sa = (SoapObject) envelope.getResponse();
			if (sa != null)
				return sa;
			else
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Behaves like the parameter-taking ExecuteWebServiceN: it posts to URL1 and returns the whole
	 * body.
	 */
	public SoapObject ExecuteWebServiceForCity1(String METHODNAME,
			String SOAP_ACTION, String[][] parameters) {
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);
		for (int i = 0; i < parameters.length; ++i) {
			request.addProperty(parameters[i][0], parameters[i][1]);
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {
			HttpTransportSE aht = new HttpTransportSE(URL1);

			aht.call(SOAP_ACTION, envelope);

			SoapObject sa;
			sa = (SoapObject) envelope.bodyIn;
			if (sa != null)
				return sa;
			else {
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * Sends an empty request to URL1 and returns the whole body, the same behaviour as the
	 * parameterless ExecuteWebServiceN and ExecuteWebServiceForCity5.
	 */
	public SoapObject ExecuteWebServiceForCity2(String METHODNAME,
			String SOAP_ACTION) {
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {
			HttpTransportSE aht = new HttpTransportSE(URL1);

			aht.call(SOAP_ACTION, envelope);

			SoapObject sa;
			sa = (SoapObject) envelope.bodyIn;
			if (sa != null)
				return sa;
			else {
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	// for primitive responses
	public SoapPrimitive ExecuteWebServiceForPremetive(String METHODNAME,
			String SOAP_ACTION, String[][] parameters) {
		// For operations whose result is a single value. getResponse yields the first child of the
		// body; a scalar result such as a string or number arrives as a SoapPrimitive, while an
		// object result makes the cast throw and the method return null. Requests go to URL1.
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);
		for (int i = 0; i < parameters.length; ++i) {
			request.addProperty(parameters[i][0], parameters[i][1]);
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {
			HttpTransportSE aht = new HttpTransportSE(URL1);

			aht.call(SOAP_ACTION, envelope);

			SoapPrimitive sa;
			// The returned primitive's toString gives the value's text, for example "42" for a
			// numeric result.
			sa = (SoapPrimitive) envelope.getResponse();
			if (sa != null)
				return sa;
			else {
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * Sends an empty request to URL1 and returns the unwrapped first child: ExecuteWebService3's
	 * behaviour on the second endpoint.
	 */
	public SoapObject ExecuteWebServiceForCity4(String METHODNAME,
			String SOAP_ACTION) {

		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);

		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {

			HttpTransportSE aht = new HttpTransportSE(URL1);

			aht.call(SOAP_ACTION, envelope);

			SoapObject sa = (SoapObject) envelope.getResponse();

			if (sa != null)
				return sa;
			else
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Same behaviour as ExecuteWebServiceForCity: it adds parameters, posts to URL1 and returns
	 * the first child of the body.
	 */
	public SoapObject ExecuteWebService26(String METHODNAME,
			String SOAP_ACTION, String[][] parameters) {
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);
		for (int i = 0; i < parameters.length; ++i) {
			request.addProperty(parameters[i][0], parameters[i][1]);
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {

			HttpTransportSE aht = new HttpTransportSE(URL1);
			aht.call(SOAP_ACTION, envelope);

			SoapObject sa;
			sa = (SoapObject) envelope.getResponse();

			if (sa != null)
				return sa;
			else {
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends an empty request to URL1 and returns the whole response body.
	 */
	public SoapObject ExecuteWebServiceForCity5(String METHODNAME,
			String SOAP_ACTION) {
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {
			HttpTransportSE aht = new HttpTransportSE(URL1);

			aht.call(SOAP_ACTION, envelope);

			SoapObject sa;
			sa = (SoapObject) envelope.bodyIn;
			if (sa != null)
				return sa;
			else {
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * Adds parameters, posts to URL1 and returns envelope.bodyIn, the whole response element,
	 * rather than the unwrapped result.
	 */
	public SoapObject ExecuteWebServiceNotifications(String METHODNAME,
			String SOAP_ACTION, String[][] parameters) {
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);
		for (int i = 0; i < parameters.length; ++i) {
			request.addProperty(parameters[i][0], parameters[i][1]);
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {

			HttpTransportSE aht = new HttpTransportSE(URL1);
			aht.call(SOAP_ACTION, envelope);

			SoapObject sa;
			sa = (SoapObject) envelope.bodyIn;
			if (sa != null)
				return sa;
			else {
				Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}

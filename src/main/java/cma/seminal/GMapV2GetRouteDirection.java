package cma.seminal;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Asks the directions service for the route between two points and reads the route's points
 * from its XML answer.
 *
 * Request: GET URL?origin=lat,lng&destination=lat,lng&mode=MODE
 * Answer:
 * <pre>
 * &lt;DirectionsResponse&gt;
 *   &lt;route&gt;&lt;leg&gt;
 *     &lt;step&gt;
 *       &lt;start_location&gt;&lt;lat&gt;..&lt;/lat&gt;&lt;lng&gt;..&lt;/lng&gt;&lt;/start_location&gt;
 *       &lt;end_location&gt;&lt;lat&gt;..&lt;/lat&gt;&lt;lng&gt;..&lt;/lng&gt;&lt;/end_location&gt;
 *     &lt;/step&gt; ...
 *   &lt;/leg&gt;&lt;/route&gt;
 * &lt;/DirectionsResponse&gt;
 * </pre>
 */
public class GMapV2GetRouteDirection {

	/** Address of the directions service. */
	public static String URL = "http://directions.service.example/directions/xml";

	public GMapV2GetRouteDirection() {
	}

	/**
	 * The service's answer for the route from start to end; mode is e.g. "driving". A failed
	 * request or an answer that is not XML throws.
	 */
	public Document getDocument(LatLng start, LatLng end, String mode)
			throws IOException, ParserConfigurationException, SAXException {
		String url = URL + "?origin=" + start.latitude + "," + start.longitude
				+ "&destination=" + end.latitude + "," + end.longitude
				+ "&mode=" + mode;
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			InputStream in = connection.getInputStream();
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = builder.parse(in);
			in.close();
			return doc;
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The route's points in order: the start of the first step, then the end of every step. No
	 * steps give an empty list.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			if (i == 0) {
				points.add(getPoint(step, "start_location"));
			}
			points.add(getPoint(step, "end_location"));
		}
		return points;
	}

	private LatLng getPoint(Element step, String name) {
		Element location = (Element) step.getElementsByTagName(name).item(0);
		double lat = Double.parseDouble(location.getElementsByTagName("lat").item(0).getTextContent().trim());
		double lng = Double.parseDouble(location.getElementsByTagName("lng").item(0).getTextContent().trim());
		return new LatLng(lat, lng);
	}
}

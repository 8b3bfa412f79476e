/*
 * Stand-in for the city's kiosk SOAP server, which can't be had here. It answers the app's SOAP
 * 1.1 calls from seed rows under stubs/server/data, on 127.0.0.1 at a free port, and serves the
 * files the app fetches. Started in-process by the tests and by the start.
 */
package cityserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CityServer {

	/** Answers one operation: returns what goes inside the reply element (see Request). */
	public interface Handler {
		String handle(Request request) throws Exception;
	}

	/** Answers a GET under a path prefix; null is "not found". */
	public interface GetHandler {
		byte[] get(String path, String query) throws Exception;
	}

	/** A part of the server: registers its operations. */
	public interface Module {
		void register(CityServer server);
	}

	/** The service path of each module family, as the app's stored URLs name them. */
	public static final Map<String, String> PATHS = new LinkedHashMap<>();
	static {
		PATHS.put("MAIN", "/Service.asmx");
		PATHS.put("PURL", "/ptax/Service.asmx");
		PATHS.put("WURL", "/wtax/Service.asmx");
		PATHS.put("UURL", "/ugd/Service.asmx");
		PATHS.put("AURL", "/kiosk/Service.asmx");
		PATHS.put("OURL", "/mobilestaticInformation/Service.asmx");
		PATHS.put("IOURL", "/inward/Service.asmx");
		PATHS.put("EHURL", "/helpline/Service.asmx");
		PATHS.put("BRURL", "/buildingrent/Service.asmx");
		PATHS.put("IURL", "/GrievanceImages/");
	}

	private final Path data;
	private final Map<String, Table> tables = new HashMap<>();
	private final List<Table.Listener> tableListeners = new ArrayList<>();
	private final Map<String, Handler> handlers = new HashMap<>();
	private final Map<String, GetHandler> getHandlers = new LinkedHashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private HttpServer http;

	public CityServer() {
		this.data = Paths.get("stubs/server/data");
		for (Module module : new Module[] {
				new Accounts(),
				new Cities(),
				new Ratings(),
				new Wards(),
				new Information(),
				new Sync(),
				new Locations(),
				new Inward(),
				new BuildingRent(),
				new Grievances(),
				new PropertyTax(),
				new WaterUgd(),
		}) {
			module.register(this);
		}
	}

	public CityServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::exchange);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	/** http://127.0.0.1:port */
	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The URL of a family: url("MAIN"), url("PURL"), ... */
	public String url(String family) {
		return base() + PATHS.get(family);
	}

	/** A seed table, read from its file on first use. */
	public synchronized Table table(String name) {
		return tables.computeIfAbsent(name, n -> {
			try {
				Table table = new Table(n, data.resolve(n + ".tsv"));
				for (Table.Listener listener : tableListeners) {
					table.listen(listener);
				}
				return table;
			} catch (IOException e) {
				throw new IllegalStateException("No seed table " + n, e);
			}
		});
	}

	/** A listener told of the writes of every table, tables read later included. */
	public synchronized void listenAll(Table.Listener listener) {
		tableListeners.add(listener);
		for (Table table : tables.values()) {
			table.listen(listener);
		}
	}

	/** An operation answered on one family's path. */
	public void on(String family, String operation, Handler handler) {
		handlers.put(family + " " + operation, handler);
	}

	/** An operation answered on every path. */
	public void on(String operation, Handler handler) {
		handlers.put("* " + operation, handler);
	}

	public void onGet(String pathPrefix, GetHandler handler) {
		getHandlers.put(pathPrefix, handler);
	}

	/** A file that GET and HEAD serve at that path. */
	public synchronized void putFile(String path, byte[] bytes) {
		files.put(path, bytes);
	}

	public synchronized byte[] file(String path) {
		return files.get(path);
	}

	private void exchange(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		byte[] reply;
		int status = 200;
		String type = "text/xml; charset=utf-8";
		try {
			if ("POST".equals(x.getRequestMethod())) {
				reply = soap(path, read(x.getRequestBody()));
			} else {
				reply = get(path, x.getRequestURI().getRawQuery());
				type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
						: path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".html") ? "text/html; charset=utf-8"
						: "text/xml; charset=utf-8";
				if (reply == null) {
					status = 404;
					reply = new byte[0];
				}
			}
		} catch (Exception e) {
			// A failing handler, an unknown operation or an unreadable request gives status 500,
			// with the exception's text as a plain body under the text/xml type, not a soap:Fault
			// envelope.
			e.printStackTrace();
			status = 500;
			reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		x.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(x.getRequestMethod());
		x.sendResponseHeaders(status, head ? -1 : reply.length == 0 ? -1 : reply.length);
		if (!head && reply.length > 0) {
			try (OutputStream out = x.getResponseBody()) {
				out.write(reply);
			}
		}
		x.close();
	}

	private byte[] get(String path, String query) throws Exception {
		byte[] file = file(path);
		if (file != null) {
			return file;
		}
		for (Map.Entry<String, GetHandler> h : getHandlers.entrySet()) {
			if (path.startsWith(h.getKey())) {
				return h.getValue().get(path, query);
			}
		}
		return null;
	}

	private byte[] soap(String path, byte[] body) throws Exception {
		String family = null;
		for (Map.Entry<String, String> p : PATHS.entrySet()) {
			if (p.getValue().equals(path)) {
				family = p.getKey();
			}
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder()
				.parse(new java.io.ByteArrayInputStream(body)).getDocumentElement();
		Element call = child(child(envelope, "Body"), null);
		// The SOAPAction header is not read. The operation is the local name of the body's first
		// element, and a handler registered for the path's family is tried before one registered
		// for every path.
		String operation = call.getLocalName();
		Map<String, String> params = new LinkedHashMap<>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element p = (Element) n;
				boolean nil = "true".equals(p.getAttributeNS(
						"http://www.w3.org/2001/XMLSchema-instance", "null"));
				params.put(p.getLocalName(), nil ? null : p.getTextContent());
			}
		}
		Handler handler = handlers.get(family + " " + operation);
		if (handler == null) {
			handler = handlers.get("* " + operation);
		}
		if (handler == null) {
			throw new IllegalArgumentException("No operation " + operation + " at " + path);
		}
		String inside;
		synchronized (this) {
			inside = handler.handle(new Request(this, family, operation, params));
		}
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><" + operation + "Response xmlns=\"http://tempuri.org/\">" + inside
				+ "</" + operation + "Response></soap:Body></soap:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
	}

	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("No element " + localName);
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}

/* Part of the stand-in for the city's SOAP server: one call, and how its reply is written. */
package cityserver;

import java.util.List;
import java.util.Map;

/**
 * One SOAP call: its family (the path it came to), operation and parameters. The helpers write
 * the reply element's content without whitespace: an element with children, text, or empty.
 */
public class Request {

	public final CityServer server;
	public final String family;
	public final String operation;
	public final Map<String, String> params;

	Request(CityServer server, String family, String operation, Map<String, String> params) {
		this.server = server;
		this.family = family;
		this.operation = operation;
		this.params = params;
	}

	/** A parameter's value; null when it was not sent or sent as null. */
	public String get(String name) {
		return params.get(name);
	}

	/** &lt;OpResult&gt;inner&lt;/OpResult&gt; */
	public String result(String inner) {
		return el(operation + "Result", inner);
	}

	/** &lt;OpResult&gt;text&lt;/OpResult&gt; */
	public String text(Object value) {
		return result(esc(String.valueOf(value)));
	}

	/** One element per row, each holding the named fields. */
	public static String rows(String tag, List<Map<String, String>> rows, String... fields) {
		StringBuilder s = new StringBuilder();
		for (Map<String, String> row : rows) {
			s.append(row(tag, row, fields));
		}
		return s.toString();
	}

	/** An element holding the named fields of a row: fields "A" or "A=Column" (renamed). */
	public static String row(String tag, Map<String, String> row, String... fields) {
		StringBuilder s = new StringBuilder();
		for (String field : fields) {
			String[] names = field.split("=", 2);
			String value = row.get(names[names.length - 1]);
			s.append(el(names[0], esc(value == null ? "" : value)));
		}
		return el(tag, s.toString());
	}

	/** &lt;name&gt;inner&lt;/name&gt;, or &lt;name/&gt; when inner is empty. */
	public static String el(String name, String inner) {
		return inner == null || inner.isEmpty() ? "<" + name + "/>"
				: "<" + name + ">" + inner + "</" + name + ">";
	}

	public static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}

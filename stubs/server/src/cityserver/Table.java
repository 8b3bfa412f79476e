/* Part of the stand-in for the city's SOAP server (the real one can't be had): a table of seed rows. */
package cityserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows read from a tab-separated file whose first line names the columns; writes change the rows
 * in memory only, and each write is told to the table's listeners (the change logs of the sync).
 */
public class Table {

	/** A write: operation is INSERT, UPDATE or DELETE; row is the row after it. */
	public interface Listener {
		void changed(Table table, String operation, Map<String, String> row);
	}

	public final String name;
	public final List<String> columns;
	private final List<Map<String, String>> rows = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();

	Table(String name, Path file) throws IOException {
		this.name = name;
		List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		columns = Arrays.asList(lines.get(0).split("\t", -1));
		for (String line : lines.subList(1, lines.size())) {
			if (line.isEmpty()) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < columns.size(); i++) {
				row.put(columns.get(i), i < cells.length ? cells[i].replace("\\n", "\n") : "");
			}
			rows.add(row);
		}
	}

	public void listen(Listener listener) {
		listeners.add(listener);
	}

	public List<Map<String, String>> all() {
		return new ArrayList<>(rows);
	}

	/** The rows whose columns hold the given values: where("CityId", "30", "IsSuperUser", "1"). */
	public List<Map<String, String>> where(String... columnValuePairs) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : rows) {
			boolean match = true;
			for (int i = 0; i < columnValuePairs.length; i += 2) {
				match &= columnValuePairs[i + 1] != null
						&& columnValuePairs[i + 1].equalsIgnoreCase(row.get(columnValuePairs[i]));
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first row that matches, or null. */
	public Map<String, String> find(String... columnValuePairs) {
		List<Map<String, String>> found = where(columnValuePairs);
		return found.isEmpty() ? null : found.get(0);
	}

	/** One more than the largest integer in the column. */
	public int nextId(String column) {
		int max = 0;
		for (Map<String, String> row : rows) {
			try {
				max = Math.max(max, Integer.parseInt(row.get(column)));
			} catch (NumberFormatException e) {
				// not a number: not an id
			}
		}
		return max + 1;
	}

	/** Adds a row; columns it does not name are empty. */
	public Map<String, String> insert(Map<String, String> values) {
		Map<String, String> row = new LinkedHashMap<>();
		for (String column : columns) {
			row.put(column, values.getOrDefault(column, ""));
		}
		rows.add(row);
		tell("INSERT", row);
		return row;
	}

	/** Sets columns of a row: update(row, "Password", "x", "CityId", "31"). */
	public void update(Map<String, String> row, String... columnValuePairs) {
		for (int i = 0; i < columnValuePairs.length; i += 2) {
			row.put(columnValuePairs[i], columnValuePairs[i + 1]);
		}
		tell("UPDATE", row);
	}

	public void delete(Map<String, String> row) {
		rows.remove(row);
		tell("DELETE", row);
	}

	private void tell(String operation, Map<String, String> row) {
		for (Listener listener : listeners) {
			listener.changed(this, operation, row);
		}
	}
}

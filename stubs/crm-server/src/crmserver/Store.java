package crmserver;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * The CRM server stand-in's in-memory data: named tables of rows, each row a map field→text (a
 * missing field reads as ""). Loaded from every *.xml in the data directory, in file-name order:
 * <pre>
 * &lt;data&gt;
 *   &lt;table name="users"&gt;
 *     &lt;row&gt;&lt;EMPID&gt;1001&lt;/EMPID&gt;...&lt;/row&gt;     fields as child elements
 *     &lt;row EMPID="1001" .../&gt;                     or as attributes
 *   &lt;/table&gt;
 *   &lt;table name="syscode" CODETYPE="FIN_XContacts_Sex"&gt;  other table attributes: defaults for its rows
 * </pre>
 * Several table elements (in one or more files) with the same name add to one table. Rows handed
 * out are copies; change data with insert/update/delete. All methods are synchronized.
 */
public class Store {

	private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, Long> lastIds = new HashMap<String, Long>();

	/** A store with the rows of every dir/*.xml (none when dir does not exist). */
	public static Store load(Path dir) throws IOException {
		Store s = new Store();
		if (!Files.isDirectory(dir)) {
			return s;
		}
		TreeSet<Path> files = new TreeSet<Path>();
		try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.xml")) {
			for (Path p : ds) {
				files.add(p);
			}
		}
		for (Path p : files) {
			Document doc;
			try {
				doc = new SAXBuilder().build(p.toFile());
			} catch (Exception e) {
				throw new IOException("bad data file " + p + ": " + e.getMessage(), e);
			}
			for (Object t : doc.getRootElement().getChildren("table")) {
				Element table = (Element) t;
				String name = table.getAttributeValue("name");
				for (Object r : table.getChildren("row")) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					for (Object a : ((Element) r).getAttributes()) {
						row.put(((Attribute) a).getName(), ((Attribute) a).getValue());
					}
					for (Object f : ((Element) r).getChildren()) {
						row.put(((Element) f).getName(), ((Element) f).getTextTrim());
					}
					for (Object a : table.getAttributes()) {
						if (!"name".equals(((Attribute) a).getName())) {
							row.putIfAbsent(((Attribute) a).getName(), ((Attribute) a).getValue());
						}
					}
					s.rows(name).add(row);
				}
			}
		}
		return s;
	}

	/** A row from field/value pairs, e.g. row("EMPID", "1001", "NAME", "x"). */
	public static Map<String, String> row(String... fieldValues) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < fieldValues.length; i += 2) {
			m.put(fieldValues[i], fieldValues[i + 1]);
		}
		return m;
	}

	private List<Map<String, String>> rows(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<Map<String, String>>());
	}

	private static String get(Map<String, String> row, String field) {
		String v = row.get(field);
		return v == null ? "" : v;
	}

	/** Equality on field/value pairs; a missing field and a null value both count as "". */
	private static boolean matches(Map<String, String> row, String[] where) {
		for (int i = 0; i + 1 < where.length; i += 2) {
			String v = where[i + 1] == null ? "" : where[i + 1];
			if (!get(row, where[i]).equals(v)) {
				return false;
			}
		}
		return true;
	}

	/** Copies of the rows, in table order, whose fields equal the given field/value pairs (none given = all). */
	public synchronized List<Map<String, String>> select(String table, String... where) {
		return select(table, r -> matches(r, where));
	}

	/** Copies of the rows that pass the test (which sees the rows themselves: it must not change them). */
	public synchronized List<Map<String, String>> select(String table, Predicate<Map<String, String>> test) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : rows(table)) {
			if (test.test(r)) {
				out.add(new LinkedHashMap<String, String>(r));
			}
		}
		return out;
	}

	/** A copy of the first row matching the field/value pairs, or null. */
	public synchronized Map<String, String> first(String table, String... where) {
		List<Map<String, String>> l = select(table, where);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Appends a copy of row; returns another copy. */
	public synchronized Map<String, String> insert(String table, Map<String, String> row) {
		rows(table).add(new LinkedHashMap<String, String>(row));
		return new LinkedHashMap<String, String>(row);
	}

	/** Puts the given values into every row matching the field/value pairs; returns how many rows. */
	public synchronized int update(String table, Map<String, String> values, String... where) {
		int n = 0;
		for (Map<String, String> r : rows(table)) {
			if (matches(r, where)) {
				r.putAll(values);
				n++;
			}
		}
		return n;
	}

	/** Removes every row matching the field/value pairs; returns how many. */
	public synchronized int delete(String table, String... where) {
		int n = 0;
		for (Iterator<Map<String, String>> it = rows(table).iterator(); it.hasNext();) {
			if (matches(it.next(), where)) {
				it.remove();
				n++;
			}
		}
		return n;
	}

	/** A new numeric id for table.field: one more than any number it holds or has handed out, at least 1. */
	public synchronized String nextId(String table, String field) {
		String key = table + "." + field;
		long max = lastIds.getOrDefault(key, 0L);
		for (Map<String, String> r : rows(table)) {
			try {
				max = Math.max(max, Long.parseLong(get(r, field)));
			} catch (NumberFormatException e) {
				// not a number: ignored
			}
		}
		lastIds.put(key, max + 1);
		return String.valueOf(max + 1);
	}
}

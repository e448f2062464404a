package com.evnefen.crm.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Rows of a query result.
 */
public class DataTable {

	private List<DataRow> rows = new ArrayList<DataRow>();

	public int getRowsCount() {
		return rows.size();
	}

	public List<DataRow> getRows() {
		return rows;
	}

	/** One row: column name (any case) to value; SQL NULL is null. */
	public static class DataRow {

		final Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

		public Object getValue(String column) {
			return values.get(column);
		}

		public String getString(String column) {
			Object v = values.get(column);
			return v == null ? null : v.toString();
		}
	}
}

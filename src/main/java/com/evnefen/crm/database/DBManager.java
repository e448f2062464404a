package com.evnefen.crm.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.SystemConfig;

import java.sql.Types;

/**
 * Runs parameterised SQL on the local database, which SrxUtil.copyDataBase puts in place.
 * Each value is bound by its java.sql.Types type; a null value binds SQL NULL.
 */
public class DBManager {

	private SQLiteDatabase open() {
		return SQLiteDatabase.openDatabase(SrxUtil.getLocalPath() + SystemConfig.System_dataBasePath
				+ SystemConfig.System_dataBaseName, null, SQLiteDatabase.OPEN_READWRITE);
	}

	/** The rows found, or null when the query fails. */
	public DataTable executeQuery(String sql, final String[] values, final int[] sqlTypes) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = open();
			c = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
				@Override
				public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
						String editTable, SQLiteQuery query) {
					bind(query, values, sqlTypes);
					return new SQLiteCursor(driver, editTable, query);
				}
			}, sql, null, null);
			DataTable dt = new DataTable();
			while (c.moveToNext()) {
				DataTable.DataRow row = new DataTable.DataRow();
				for (int i = 0; i < c.getColumnCount(); i++) {
					Object v;
					switch (c.getType(i)) {
					case Cursor.FIELD_TYPE_NULL:
						v = null;
						break;
					case Cursor.FIELD_TYPE_INTEGER:
						v = c.getLong(i);
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						v = c.getDouble(i);
						break;
					case Cursor.FIELD_TYPE_BLOB:
						v = c.getBlob(i);
						break;
					default:
						v = c.getString(i);
					}
					row.values.put(c.getColumnName(i), v);
				}
				dt.getRows().add(row);
			}
			return dt;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/** The number of rows inserted, changed or deleted; -1 when the statement fails. */
	public int execute(String sql, String[] values, int[] sqlTypes) {
		SQLiteDatabase db = null;
		try {
			db = open();
			SQLiteStatement st = db.compileStatement(sql);
			try {
				bind(st, values, sqlTypes);
				return st.executeUpdateDelete();
			} finally {
				st.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	private static void bind(SQLiteProgram p, String[] values, int[] sqlTypes) {
		for (int i = 0; values != null && i < values.length; i++) {
			int type = sqlTypes != null && i < sqlTypes.length ? sqlTypes[i] : Types.VARCHAR;
			if (values[i] == null) {
				p.bindNull(i + 1);
			} else if (type == Types.INTEGER || type == Types.BIGINT) {
				p.bindLong(i + 1, Long.parseLong(values[i].trim()));
			} else {
				p.bindString(i + 1, values[i]);
			}
		}
	}
}

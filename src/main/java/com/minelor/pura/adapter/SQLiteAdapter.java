/*
 * Keeps a local SQLite database of flight, trip and map tables, and reads and writes their rows as
 * string arrays. The constructor turns the parallel arrays DATABASE_TABLE and KEY_TABLE into one
 * CREATE TABLE script per table, and the helper runs those scripts only when the database file is
 * first created. openToRead or openToWrite must be called before any insert, update, delete, query
 * or count, since those use the sqLiteDatabase field that the open calls set. Rows come back with
 * their columns in KEY_TABLE order, without the _id column.
 */
package com.minelor.pura.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteAdapter {
	/**
	 * An inner, non-static class, so onCreate can read the outer SCRIPT_CREATE_TABLE that the
	 * SQLiteAdapter constructor has already filled.
	 */
	public class SQLiteHelper extends SQLiteOpenHelper {

		public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			int i = 0;
			// Creates the tables in DATABASE_TABLE order, one statement per execSQL call.
			for (i = 0; i < SCRIPT_CREATE_TABLE.length; i++) {
				db.execSQL(SCRIPT_CREATE_TABLE[i]);
			}
		}

		/**
		 * Raising DATABASE_VERSION leads here, and this body changes no tables.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	public static final String DATABASE_NAME = "ap2.xdata";
	public static final int DATABASE_VERSION = 1;

	// Table Name
	public final String[] DATABASE_TABLE = { "tbl_flight_data_arr_dom", "tbl_flight_data_arr_int", "tbl_flight_data_dep_dom",
			"tbl_flight_data_dep_int", "tbl_trip_data", "tbl_map" };
	/**
	 * KEY_TABLE[i] lists the columns of DATABASE_TABLE[i]. Lookups pair the two arrays by index,
	 * so both must keep the same length and order.
	 */
	public final String[][] KEY_TABLE = {
			{ "flight_code", "airlines", "terminal", "date", "time", "fromto", "remark", "gate" },
			{ "flight_code", "airlines", "terminal", "date", "time", "fromto", "remark", "gate" },
			{ "flight_code", "airlines", "terminal", "date", "time", "fromto", "remark", "gate" },
			{ "flight_code", "airlines", "terminal", "date", "time", "fromto", "remark", "gate" },
			{ "flight_code", "airlines", "terminal", "date", "time", "fromto", "remark", "gate", "arrdep", "domint", "notify_date",
					"notify_remark", "notify_gate" },
			{ "cd_category", "nm_area", "axis_x", "axis_y", "id_terminal", "fl_departure" } };

	/**
	 * Sized from DATABASE_TABLE, which is declared above it, so that array is already set when
	 * this initializer runs.
	 */
	private String[] SCRIPT_CREATE_TABLE = new String[DATABASE_TABLE.length];
	private SQLiteHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;

	private Context context;

	public SQLiteAdapter(Context c) {
		context = c;
		int i = 0;

		for (i = 0; i < SCRIPT_CREATE_TABLE.length; i++) {
			SCRIPT_CREATE_TABLE[i] = createTable(DATABASE_TABLE[i], KEY_TABLE[i]);
		}
	}

	/**
	 * Every column is nullable text after an autoincrement _id. For example, createTable("t",
	 * {"a","b"}) returns "CREATE TABLE t (_id INTEGER PRIMARY KEY AUTOINCREMENT, a text null, b
	 * text null);".
	 */
	public String createTable(String dbTable, String[] dbKey) {
		// Script Create Table
		String SCRIPT_CREATE_TABLE = "CREATE TABLE " + dbTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ";
		int i = 0;

		for (i = 0; i < dbKey.length; i++) {
			SCRIPT_CREATE_TABLE += dbKey[i] + " text null";
			// Adds the separator only between columns, so none follows the last one.
			if (i < dbKey.length - 1) {
				SCRIPT_CREATE_TABLE += ", ";
			}
		}
		SCRIPT_CREATE_TABLE += ");";

		return SCRIPT_CREATE_TABLE;
	}

	public SQLiteAdapter openToRead() throws SQLException {
		// Each open call builds a new helper and replaces both fields, and close() closes only the
		// latest helper.
		sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public SQLiteAdapter openToWrite() throws SQLException {
		sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		sqLiteHelper.close();
	}

	/**
	 * Puts all the rows in one transaction. If any insert throws, the error is logged and
	 * endTransaction runs without setTransactionSuccessful, which rolls back every row. A row that
	 * SQLiteDatabase.insert reports as -1 does not throw, so it leaves the transaction marked
	 * successful.
	 */
	public void bulk_insert(String dbTable, String[][] content) {
		// this is a key thing: create a new transaction
		sqLiteDatabase.beginTransaction();
		try {
			for (int i = 0; i < content.length; i++) {
				insert(dbTable, content[i]);
			}

			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("Error in transaction", e.toString());
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}

	/**
	 * content[i] fills column KEY_TABLE[tableIndex][i]. It must have at least that many entries, and
	 * extra entries are ignored. A table name not in DATABASE_TABLE leaves tableIndex at 0.
	 */
	public long insert(String dbTable, String[] content) {
		int i = 0, tableIndex = 0;

		// Does not stop at a match, so the last matching index wins.
		for (i = 0; i < DATABASE_TABLE.length; i++) {
			if (DATABASE_TABLE[i].equals(dbTable)) {
				tableIndex = i;
			}
		}

		ContentValues contentValues = new ContentValues();

		for (i = 0; i < KEY_TABLE[tableIndex].length; i++) {
			// Looks each value up by column name, so content has to follow the KEY_TABLE order.
			contentValues.put(KEY_TABLE[tableIndex][i], content[i]);
		}

		// Insert it into the database.
		return sqLiteDatabase.insert(dbTable, null, contentValues);
	}

	public int deleteAllTable(String dbTable) {
		// A null where clause deletes every row, and the return value is the number of rows
		// removed.
		return sqLiteDatabase.delete(dbTable, null, null);
	}

	/**
	 * Sets notify_date to "1" on every trip row with this flight code and returns how many rows
	 * changed, which is 0 when none match.
	 */
	public int updateNotifyDate(String id) {
		ContentValues args = new ContentValues();
		args.put("notify_date", "1");
		return sqLiteDatabase.update("tbl_trip_data", args, "flight_code = ?", new String[] { String.valueOf(id) });
	}

	public int updateNotifyRemark(String id) {
		ContentValues args = new ContentValues();
		args.put("notify_remark", "1");
		return sqLiteDatabase.update("tbl_trip_data", args, "flight_code = ?", new String[] { String.valueOf(id) });
	}

	public int updateNotifyGate(String id) {
		ContentValues args = new ContentValues();
		args.put("notify_gate", "1");
		return sqLiteDatabase.update("tbl_trip_data", args, "flight_code = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Writes the new remark to every trip row with this flight code and returns how many rows
	 * changed.
	 */
	public int updateRemark(String id, String remark) {
		ContentValues args = new ContentValues();
		args.put("remark", remark);
		return sqLiteDatabase.update("tbl_trip_data", args, "flight_code = ?", new String[] { String.valueOf(id) });
	}

	public int updateGate(String id, String gate) {
		ContentValues args = new ContentValues();
		args.put("gate", gate);
		return sqLiteDatabase.update("tbl_trip_data", args, "flight_code = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * SQLite reads "LIMIT start, limit" as offset then count, so start 20 with limit 10 returns at
	 * most the 21st to the 30th row.
	 */
	public String[][] renderQuery(String dbTable, String whereClause, int start, int limit) {
		String dbQuery = "";
		if (whereClause != null) {
			dbQuery = "SELECT * FROM " + dbTable + " WHERE " + whereClause + " LIMIT " + start + ", " + limit;
		} else {
			dbQuery = "SELECT * FROM " + dbTable + " LIMIT " + start + ", " + limit;
		}
		Cursor cur = sqLiteDatabase.rawQuery(dbQuery, null);
		int tableIndex = 0, i = 0, y = 0;
		for (i = 0; i < DATABASE_TABLE.length; i++) {
			if (DATABASE_TABLE[i].equals(dbTable)) {
				tableIndex = i;
			}
		}
		// Has one row per cursor row and one column per KEY_TABLE entry, so a query with no
		// results returns an empty array.
		String[][] items = new String[cur.getCount()][KEY_TABLE[tableIndex].length];
		int[] columnIndexes = new int[KEY_TABLE[tableIndex].length];

		for (i = 0; i < KEY_TABLE[tableIndex].length; i++) {
			// Looks up each column's position by name once, so the row loop reads by index and the
			// output keeps KEY_TABLE order whatever the table's own column order is.
			columnIndexes[i] = cur.getColumnIndex(KEY_TABLE[tableIndex][i]);
		}

		i = 0;
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					for (y = 0; y < KEY_TABLE[tableIndex].length; y++) {
						items[i][y] = cur.getString(columnIndexes[y]);
					}
					i = i + 1;
				} while (cur.moveToNext());
			}
		}
		cur.close();

		return items;
	}

	/**
	 * Runs the same reading steps as the paged version, with no LIMIT, so it returns every
	 * matching row.
	 */
	public String[][] renderQuery(String dbTable, String whereClause) {
		String dbQuery = "";
		if (whereClause != null) {
			dbQuery = "SELECT * FROM " + dbTable + " WHERE " + whereClause;
		} else {
			dbQuery = "SELECT * FROM " + dbTable;
		}
		Cursor cur = sqLiteDatabase.rawQuery(dbQuery, null);
		int tableIndex = 0, i = 0, y = 0;
		for (i = 0; i < DATABASE_TABLE.length; i++) {
			if (DATABASE_TABLE[i].equals(dbTable)) {
				tableIndex = i;
			}
		}
		String[][] items = new String[cur.getCount()][KEY_TABLE[tableIndex].length];
		int[] columnIndexes = new int[KEY_TABLE[tableIndex].length];

		for (i = 0; i < KEY_TABLE[tableIndex].length; i++) {
			columnIndexes[i] = cur.getColumnIndex(KEY_TABLE[tableIndex][i]);
		}
		i = 0;
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					for (y = 0; y < KEY_TABLE[tableIndex].length; y++) {
						items[i][y] = cur.getString(columnIndexes[y]);
					}
					i = i + 1;
				} while (cur.moveToNext());
			}
		}
		cur.close();

		return items;
	}

	public int countTable(String dbTable) {
		// COUNT(*) always returns exactly one row, so moveToFirst lands on it and column 0 holds
		// the count.
		Cursor mCount = sqLiteDatabase.rawQuery("SELECT COUNT(*) FROM " + dbTable, null);
		mCount.moveToFirst();
		int count = mCount.getInt(0);
		mCount.close();

		return count;
	}

	/**
	 * Expects a query whose first row's first column is the count, such as a SELECT COUNT(*) with
	 * a WHERE clause.
	 */
	public int countQuery(String dbQuery) {
		Cursor mCount = sqLiteDatabase.rawQuery(dbQuery, null);
		mCount.moveToFirst();
		int count = mCount.getInt(0);
		mCount.close();

		return count;
	}
}

/*
 * Loads facility points from the local "tbl_map" table into per-category arrays that other code
 * reads straight from public fields. The constructor counts the table's rows and runs init only
 * when that count is above zero. init runs one filtered query for each of seven categories, three
 * terminals and two fl_departure values, which is 42 queries, all while one adapter connection is
 * open. For each category, three parallel arrays share a slot index and a row index: integer pairs
 * parsed from each row, one string per row, and a popup flag per row set to false. A slot whose
 * query returns no rows stays null, so readers must check a slot before indexing into it.
 */
package com.minelor.pura.storage;

import android.content.Context;

import com.minelor.pura.adapter.SQLiteAdapter;

/**
 * Results are exposed as public fields instead of being returned. Every caller holding this
 * instance therefore shares the same arrays by reference and sees any change another caller makes.
 */
public class MapStorage {
	/**
	 * Used only in the constructor, to build the adapter.
	 */
	private Context ctx;
	/**
	 * Created once in the constructor and reused by init. Each use is wrapped in its own
	 * openToRead and close pair.
	 */
	private SQLiteAdapter sql;
	
	/**
	 * Scratch holder for the latest query result, overwritten by each block in init. Each row is
	 * read as strings: column 1 is the text kept in the info arrays, and columns 2 and 3 are
	 * parsed as integers. Column 0 is never read here. After init it still holds the rows of the
	 * last query, nursery with id_terminal 3 and fl_departure 1.
	 */
	private String[][] tempString;
	/**
	 * Row count of tbl_map taken in the constructor. Zero means init is skipped.
	 */
	private int tempCount = 0;
	
	/**
	 * After init each array has six slots, and inner length equals the row count of that slot's
	 * query. The field is null until init runs, so it stays null when the table was empty at
	 * construction.
	 */
	public String[][] infoToilet;
	public String[][] infoMushola;
	public String[][] infoCash;
	public String[][] infoAtm;
	public String[][] infoTransportation;
	public String[][] infoHospital;
	public String[][] infoNursery;
	/**
	 * Indexed as [slot][row][0 or 1], holding the integers parsed from columns 2 and 3 of that
	 * row. For the same slot and row it lines up with the info and popup arrays of the same
	 * category.
	 */
	public int[][][] markerToilet;
	public int[][][] markerMushola;
	public int[][][] markerCash;
	public int[][][] markerAtm;
	public int[][][] markerTransportation;
	public int[][][] markerHospital;
	public int[][][] markerNursery;
	/**
	 * Unlike the marker and info fields, these outer arrays are allocated when the object is
	 * built, whatever the table holds. They are therefore non-null even if init never runs, but
	 * their six slots stay null until a query fills them. init never replaces these outer arrays,
	 * only the inner arrays of slots that return rows.
	 */
	public boolean[][] popupToilet = new boolean[6][];
	public boolean[][] popupMushola = new boolean[6][];
	public boolean[][] popupCash = new boolean[6][];
	public boolean[][] popupAtm = new boolean[6][];
	public boolean[][] popupTransportation = new boolean[6][];
	public boolean[][] popupHospital = new boolean[6][];
	public boolean[][] popupNursery = new boolean[6][];
	
	/**
	 * Reads the table size first so that no arrays are built for an empty table. The adapter is
	 * opened and closed here before init, because init opens it again itself.
	 */
	public MapStorage(Context context) {
		ctx = context;
		sql = new SQLiteAdapter(ctx);
		sql.openToRead();
		// The count covers the whole table, not one category. A single row in any category is
		// enough to run all 42 queries.
		tempCount = sql.countTable("tbl_map");
		sql.close();
		// With an empty table the info and marker fields remain null and the popup arrays keep six
		// null slots. init is public, so a caller may run it later once the table has rows.
		if(tempCount>0) {
			init();
		}
	}
	// Slot index per category: (id_terminal - 1) * 2 + fl_departure
	public void init() {
		// The connection stays open across all the queries below and is closed only after the last
		// block.
		sql.openToRead();
		// New outer arrays are made on every call, so a second init rebuilds marker and info data
		// from the table's current contents. A slot with no rows on that call becomes null even if
		// it held data before.
		markerToilet = new int[6][][];
		markerMushola = new int[6][][];
		markerCash = new int[6][][];
		markerAtm = new int[6][][];
		markerTransportation = new int[6][][];
		markerHospital = new int[6][][];
		markerNursery = new int[6][][];
		// Allocated together with the marker arrays, so marker and info slots are always rebuilt
		// as a pair.
		infoToilet = new String[6][];
		infoMushola = new String[6][];
		infoCash = new String[6][];
		infoAtm = new String[6][];
		infoTransportation = new String[6][];
		infoHospital = new String[6][];
		infoNursery = new String[6][];
		// Category toilet, id_terminal 1, fl_departure 0 gives slot (1 - 1) * 2 + 0 = 0. The
		// category text must match the stored cd_category value for any row to be picked up.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'toilet' AND id_terminal = 1 AND fl_departure = 0");
		// An empty result leaves slot 0 null rather than a zero-length array. Code reading
		// markerToilet[0] must test for null first.
		if(tempString.length>0) {
			// The second dimension of 2 holds the pair parsed from columns 2 and 3. All three
			// arrays for this slot get the same length, so the row index i is valid in each.
			markerToilet[0] = new int[tempString.length][2];
			infoToilet[0] = new String[tempString.length];
			popupToilet[0] = new boolean[tempString.length];
			// Row order follows the order in which renderQuery returns rows. Index i in the
			// marker, info and popup arrays therefore refers to the same database row.
			for(int i=0;i<tempString.length;i++) {
				// Integer.parseInt throws NumberFormatException for text that is not a plain
				// base-10 integer, such as "12.5", " 12" or null. The exception leaves init at
				// this point, and later slots and categories are not filled.
				markerToilet[0][i][0] = Integer.parseInt(tempString[i][2]);
				markerToilet[0][i][1] = Integer.parseInt(tempString[i][3]);
				// Only column 1 is kept as the info text for this row.
				infoToilet[0][i] = tempString[i][1];
				// Every popup flag starts out false after init. Flags a caller set earlier on a
				// slot that this call rebuilds are lost.
				popupToilet[0][i] = false;
			}
		}
		// Same category and terminal with fl_departure 1 lands one slot higher: (1 - 1) * 2 + 1 =
		// 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'toilet' AND id_terminal = 1 AND fl_departure = 1");
		if(tempString.length>0) {
			markerToilet[1] = new int[tempString.length][2];
			infoToilet[1] = new String[tempString.length];
			popupToilet[1] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerToilet[1][i][0] = Integer.parseInt(tempString[i][2]);
				markerToilet[1][i][1] = Integer.parseInt(tempString[i][3]);
				infoToilet[1][i] = tempString[i][1];
				popupToilet[1][i] = false;
			}
		}
		// id_terminal 2 with fl_departure 0 gives (2 - 1) * 2 + 0 = 2. Each terminal takes two
		// adjacent slots.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'toilet' AND id_terminal = 2 AND fl_departure = 0");
		if(tempString.length>0) {
			markerToilet[2] = new int[tempString.length][2];
			infoToilet[2] = new String[tempString.length];
			popupToilet[2] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerToilet[2][i][0] = Integer.parseInt(tempString[i][2]);
				markerToilet[2][i][1] = Integer.parseInt(tempString[i][3]);
				infoToilet[2][i] = tempString[i][1];
				popupToilet[2][i] = false;
			}
		}
		// id_terminal 2 with fl_departure 1 gives (2 - 1) * 2 + 1 = 3.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'toilet' AND id_terminal = 2 AND fl_departure = 1");
		if(tempString.length>0) {
			markerToilet[3] = new int[tempString.length][2];
			infoToilet[3] = new String[tempString.length];
			popupToilet[3] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerToilet[3][i][0] = Integer.parseInt(tempString[i][2]);
				markerToilet[3][i][1] = Integer.parseInt(tempString[i][3]);
				infoToilet[3][i] = tempString[i][1];
				popupToilet[3][i] = false;
			}
		}
		// id_terminal 3 with fl_departure 0 gives slot 4. Only terminals 1 to 3 are queried, so
		// rows with any other id_terminal are never loaded.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'toilet' AND id_terminal = 3 AND fl_departure = 0");
		if(tempString.length>0) {
			markerToilet[4] = new int[tempString.length][2];
			infoToilet[4] = new String[tempString.length];
			popupToilet[4] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerToilet[4][i][0] = Integer.parseInt(tempString[i][2]);
				markerToilet[4][i][1] = Integer.parseInt(tempString[i][3]);
				infoToilet[4][i] = tempString[i][1];
				popupToilet[4][i] = false;
			}
		}
		// Last toilet slot, 5. Rows whose fl_departure is neither 0 nor 1 match no query and are
		// ignored.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'toilet' AND id_terminal = 3 AND fl_departure = 1");
		if(tempString.length>0) {
			markerToilet[5] = new int[tempString.length][2];
			infoToilet[5] = new String[tempString.length];
			popupToilet[5] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerToilet[5][i][0] = Integer.parseInt(tempString[i][2]);
				markerToilet[5][i][1] = Integer.parseInt(tempString[i][3]);
				infoToilet[5][i] = tempString[i][1];
				popupToilet[5][i] = false;
			}
		}
		// Mushola starts again at slot 0 in its own arrays. markerToilet[0] and markerMushola[0]
		// cover the same terminal and flag, but their row indexes are unrelated.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'mushola' AND id_terminal = 1 AND fl_departure = 0");
		if(tempString.length>0) {
			markerMushola[0] = new int[tempString.length][2];
			infoMushola[0] = new String[tempString.length];
			popupMushola[0] = new boolean[tempString.length];
			// Same parse-and-copy step as for toilets. Row i in each mushola array comes from row
			// i of this query.
			for(int i=0;i<tempString.length;i++) {
				markerMushola[0][i][0] = Integer.parseInt(tempString[i][2]);
				markerMushola[0][i][1] = Integer.parseInt(tempString[i][3]);
				infoMushola[0][i] = tempString[i][1];
				popupMushola[0][i] = false;
			}
		}
		// Slot 1 for mushola: id_terminal 1, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'mushola' AND id_terminal = 1 AND fl_departure = 1");
		if(tempString.length>0) {
			markerMushola[1] = new int[tempString.length][2];
			infoMushola[1] = new String[tempString.length];
			popupMushola[1] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerMushola[1][i][0] = Integer.parseInt(tempString[i][2]);
				markerMushola[1][i][1] = Integer.parseInt(tempString[i][3]);
				infoMushola[1][i] = tempString[i][1];
				popupMushola[1][i] = false;
			}
		}
		// Slot 2 for mushola: id_terminal 2, fl_departure 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'mushola' AND id_terminal = 2 AND fl_departure = 0");
		if(tempString.length>0) {
			markerMushola[2] = new int[tempString.length][2];
			infoMushola[2] = new String[tempString.length];
			popupMushola[2] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerMushola[2][i][0] = Integer.parseInt(tempString[i][2]);
				markerMushola[2][i][1] = Integer.parseInt(tempString[i][3]);
				infoMushola[2][i] = tempString[i][1];
				popupMushola[2][i] = false;
			}
		}
		// Slot 3 for mushola: id_terminal 2, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'mushola' AND id_terminal = 2 AND fl_departure = 1");
		if(tempString.length>0) {
			markerMushola[3] = new int[tempString.length][2];
			infoMushola[3] = new String[tempString.length];
			popupMushola[3] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerMushola[3][i][0] = Integer.parseInt(tempString[i][2]);
				markerMushola[3][i][1] = Integer.parseInt(tempString[i][3]);
				infoMushola[3][i] = tempString[i][1];
				popupMushola[3][i] = false;
			}
		}
		// Slot 4 for mushola: id_terminal 3, fl_departure 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'mushola' AND id_terminal = 3 AND fl_departure = 0");
		if(tempString.length>0) {
			markerMushola[4] = new int[tempString.length][2];
			infoMushola[4] = new String[tempString.length];
			popupMushola[4] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerMushola[4][i][0] = Integer.parseInt(tempString[i][2]);
				markerMushola[4][i][1] = Integer.parseInt(tempString[i][3]);
				infoMushola[4][i] = tempString[i][1];
				popupMushola[4][i] = false;
			}
		}
		// Slot 5 for mushola: id_terminal 3, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'mushola' AND id_terminal = 3 AND fl_departure = 1");
		if(tempString.length>0) {
			markerMushola[5] = new int[tempString.length][2];
			infoMushola[5] = new String[tempString.length];
			popupMushola[5] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerMushola[5][i][0] = Integer.parseInt(tempString[i][2]);
				markerMushola[5][i][1] = Integer.parseInt(tempString[i][3]);
				infoMushola[5][i] = tempString[i][1];
				popupMushola[5][i] = false;
			}
		}
		// Cash fills its six slots in the same terminal-then-flag order as the categories above,
		// starting with id_terminal 1 and fl_departure 0 in slot 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'cash' AND id_terminal = 1 AND fl_departure = 0");
		if(tempString.length>0) {
			// A new inner array replaces any earlier slot 0 data only when rows exist. An empty
			// result leaves popupCash[0] as it was, because popup outer arrays are not
			// reallocated.
			markerCash[0] = new int[tempString.length][2];
			infoCash[0] = new String[tempString.length];
			popupCash[0] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerCash[0][i][0] = Integer.parseInt(tempString[i][2]);
				markerCash[0][i][1] = Integer.parseInt(tempString[i][3]);
				infoCash[0][i] = tempString[i][1];
				popupCash[0][i] = false;
			}
		}
		// Slot 1 for cash: id_terminal 1, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'cash' AND id_terminal = 1 AND fl_departure = 1");
		if(tempString.length>0) {
			markerCash[1] = new int[tempString.length][2];
			infoCash[1] = new String[tempString.length];
			popupCash[1] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerCash[1][i][0] = Integer.parseInt(tempString[i][2]);
				markerCash[1][i][1] = Integer.parseInt(tempString[i][3]);
				infoCash[1][i] = tempString[i][1];
				popupCash[1][i] = false;
			}
		}
		// Slot 2 for cash: id_terminal 2, fl_departure 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'cash' AND id_terminal = 2 AND fl_departure = 0");
		if(tempString.length>0) {
			markerCash[2] = new int[tempString.length][2];
			infoCash[2] = new String[tempString.length];
			popupCash[2] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerCash[2][i][0] = Integer.parseInt(tempString[i][2]);
				markerCash[2][i][1] = Integer.parseInt(tempString[i][3]);
				infoCash[2][i] = tempString[i][1];
				popupCash[2][i] = false;
			}
		}
		// Slot 3 for cash: id_terminal 2, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'cash' AND id_terminal = 2 AND fl_departure = 1");
		if(tempString.length>0) {
			markerCash[3] = new int[tempString.length][2];
			infoCash[3] = new String[tempString.length];
			popupCash[3] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerCash[3][i][0] = Integer.parseInt(tempString[i][2]);
				markerCash[3][i][1] = Integer.parseInt(tempString[i][3]);
				infoCash[3][i] = tempString[i][1];
				popupCash[3][i] = false;
			}
		}
		// Slot 4 for cash: id_terminal 3, fl_departure 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'cash' AND id_terminal = 3 AND fl_departure = 0");
		if(tempString.length>0) {
			markerCash[4] = new int[tempString.length][2];
			infoCash[4] = new String[tempString.length];
			popupCash[4] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerCash[4][i][0] = Integer.parseInt(tempString[i][2]);
				markerCash[4][i][1] = Integer.parseInt(tempString[i][3]);
				infoCash[4][i] = tempString[i][1];
				popupCash[4][i] = false;
			}
		}
		// Slot 5 for cash: id_terminal 3, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'cash' AND id_terminal = 3 AND fl_departure = 1");
		if(tempString.length>0) {
			markerCash[5] = new int[tempString.length][2];
			infoCash[5] = new String[tempString.length];
			popupCash[5] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerCash[5][i][0] = Integer.parseInt(tempString[i][2]);
				markerCash[5][i][1] = Integer.parseInt(tempString[i][3]);
				infoCash[5][i] = tempString[i][1];
				popupCash[5][i] = false;
			}
		}
		// ATM rows start at slot 0 in their own arrays. Category text is compared as the literal
		// 'atm'.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'atm' AND id_terminal = 1 AND fl_departure = 0");
		if(tempString.length>0) {
			markerAtm[0] = new int[tempString.length][2];
			infoAtm[0] = new String[tempString.length];
			popupAtm[0] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerAtm[0][i][0] = Integer.parseInt(tempString[i][2]);
				markerAtm[0][i][1] = Integer.parseInt(tempString[i][3]);
				infoAtm[0][i] = tempString[i][1];
				popupAtm[0][i] = false;
			}
		}
		// Slot 1 for ATM: id_terminal 1, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'atm' AND id_terminal = 1 AND fl_departure = 1");
		if(tempString.length>0) {
			markerAtm[1] = new int[tempString.length][2];
			infoAtm[1] = new String[tempString.length];
			popupAtm[1] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerAtm[1][i][0] = Integer.parseInt(tempString[i][2]);
				markerAtm[1][i][1] = Integer.parseInt(tempString[i][3]);
				infoAtm[1][i] = tempString[i][1];
				popupAtm[1][i] = false;
			}
		}
		// Slot 2 for ATM: id_terminal 2, fl_departure 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'atm' AND id_terminal = 2 AND fl_departure = 0");
		if(tempString.length>0) {
			markerAtm[2] = new int[tempString.length][2];
			infoAtm[2] = new String[tempString.length];
			popupAtm[2] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerAtm[2][i][0] = Integer.parseInt(tempString[i][2]);
				markerAtm[2][i][1] = Integer.parseInt(tempString[i][3]);
				infoAtm[2][i] = tempString[i][1];
				popupAtm[2][i] = false;
			}
		}
		// Slot 3 for ATM: id_terminal 2, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'atm' AND id_terminal = 2 AND fl_departure = 1");
		if(tempString.length>0) {
			markerAtm[3] = new int[tempString.length][2];
			infoAtm[3] = new String[tempString.length];
			popupAtm[3] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerAtm[3][i][0] = Integer.parseInt(tempString[i][2]);
				markerAtm[3][i][1] = Integer.parseInt(tempString[i][3]);
				infoAtm[3][i] = tempString[i][1];
				popupAtm[3][i] = false;
			}
		}
		// Slot 4 for ATM: id_terminal 3, fl_departure 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'atm' AND id_terminal = 3 AND fl_departure = 0");
		if(tempString.length>0) {
			markerAtm[4] = new int[tempString.length][2];
			infoAtm[4] = new String[tempString.length];
			popupAtm[4] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerAtm[4][i][0] = Integer.parseInt(tempString[i][2]);
				markerAtm[4][i][1] = Integer.parseInt(tempString[i][3]);
				infoAtm[4][i] = tempString[i][1];
				popupAtm[4][i] = false;
			}
		}
		// Slot 5 for ATM: id_terminal 3, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'atm' AND id_terminal = 3 AND fl_departure = 1");
		if(tempString.length>0) {
			markerAtm[5] = new int[tempString.length][2];
			infoAtm[5] = new String[tempString.length];
			popupAtm[5] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerAtm[5][i][0] = Integer.parseInt(tempString[i][2]);
				markerAtm[5][i][1] = Integer.parseInt(tempString[i][3]);
				infoAtm[5][i] = tempString[i][1];
				popupAtm[5][i] = false;
			}
		}
		// Transportation follows the same six-slot layout. For example, a row with id_terminal 2
		// and fl_departure 1 ends up in markerTransportation[3].
		tempString = sql.renderQuery("tbl_map", "cd_category = 'transportation' AND id_terminal = 1 AND fl_departure = 0");
		if(tempString.length>0) {
			markerTransportation[0] = new int[tempString.length][2];
			infoTransportation[0] = new String[tempString.length];
			popupTransportation[0] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerTransportation[0][i][0] = Integer.parseInt(tempString[i][2]);
				markerTransportation[0][i][1] = Integer.parseInt(tempString[i][3]);
				infoTransportation[0][i] = tempString[i][1];
				popupTransportation[0][i] = false;
			}
		}
		// Slot 1 for transportation: id_terminal 1, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'transportation' AND id_terminal = 1 AND fl_departure = 1");
		if(tempString.length>0) {
			markerTransportation[1] = new int[tempString.length][2];
			infoTransportation[1] = new String[tempString.length];
			popupTransportation[1] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerTransportation[1][i][0] = Integer.parseInt(tempString[i][2]);
				markerTransportation[1][i][1] = Integer.parseInt(tempString[i][3]);
				infoTransportation[1][i] = tempString[i][1];
				popupTransportation[1][i] = false;
			}
		}
		// Slot 2 for transportation: id_terminal 2, fl_departure 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'transportation' AND id_terminal = 2 AND fl_departure = 0");
		if(tempString.length>0) {
			markerTransportation[2] = new int[tempString.length][2];
			infoTransportation[2] = new String[tempString.length];
			popupTransportation[2] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerTransportation[2][i][0] = Integer.parseInt(tempString[i][2]);
				markerTransportation[2][i][1] = Integer.parseInt(tempString[i][3]);
				infoTransportation[2][i] = tempString[i][1];
				popupTransportation[2][i] = false;
			}
		}
		// Slot 3 for transportation: id_terminal 2, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'transportation' AND id_terminal = 2 AND fl_departure = 1");
		if(tempString.length>0) {
			markerTransportation[3] = new int[tempString.length][2];
			infoTransportation[3] = new String[tempString.length];
			popupTransportation[3] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerTransportation[3][i][0] = Integer.parseInt(tempString[i][2]);
				markerTransportation[3][i][1] = Integer.parseInt(tempString[i][3]);
				infoTransportation[3][i] = tempString[i][1];
				popupTransportation[3][i] = false;
			}
		}
		// Slot 4 for transportation: id_terminal 3, fl_departure 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'transportation' AND id_terminal = 3 AND fl_departure = 0");
		if(tempString.length>0) {
			markerTransportation[4] = new int[tempString.length][2];
			infoTransportation[4] = new String[tempString.length];
			popupTransportation[4] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerTransportation[4][i][0] = Integer.parseInt(tempString[i][2]);
				markerTransportation[4][i][1] = Integer.parseInt(tempString[i][3]);
				infoTransportation[4][i] = tempString[i][1];
				popupTransportation[4][i] = false;
			}
		}
		// Slot 5 for transportation: id_terminal 3, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'transportation' AND id_terminal = 3 AND fl_departure = 1");
		if(tempString.length>0) {
			markerTransportation[5] = new int[tempString.length][2];
			infoTransportation[5] = new String[tempString.length];
			popupTransportation[5] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerTransportation[5][i][0] = Integer.parseInt(tempString[i][2]);
				markerTransportation[5][i][1] = Integer.parseInt(tempString[i][3]);
				infoTransportation[5][i] = tempString[i][1];
				popupTransportation[5][i] = false;
			}
		}
		// Hospital rows start at slot 0. If three rows match, markerHospital[0] becomes a 3 by 2
		// array, and infoHospital[0] and popupHospital[0] get length 3.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'hospital' AND id_terminal = 1 AND fl_departure = 0");
		if(tempString.length>0) {
			markerHospital[0] = new int[tempString.length][2];
			infoHospital[0] = new String[tempString.length];
			popupHospital[0] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerHospital[0][i][0] = Integer.parseInt(tempString[i][2]);
				markerHospital[0][i][1] = Integer.parseInt(tempString[i][3]);
				infoHospital[0][i] = tempString[i][1];
				popupHospital[0][i] = false;
			}
		}
		// Slot 1 for hospital: id_terminal 1, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'hospital' AND id_terminal = 1 AND fl_departure = 1");
		if(tempString.length>0) {
			markerHospital[1] = new int[tempString.length][2];
			infoHospital[1] = new String[tempString.length];
			popupHospital[1] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerHospital[1][i][0] = Integer.parseInt(tempString[i][2]);
				markerHospital[1][i][1] = Integer.parseInt(tempString[i][3]);
				infoHospital[1][i] = tempString[i][1];
				popupHospital[1][i] = false;
			}
		}
		// Slot 2 for hospital: id_terminal 2, fl_departure 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'hospital' AND id_terminal = 2 AND fl_departure = 0");
		if(tempString.length>0) {
			markerHospital[2] = new int[tempString.length][2];
			infoHospital[2] = new String[tempString.length];
			popupHospital[2] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerHospital[2][i][0] = Integer.parseInt(tempString[i][2]);
				markerHospital[2][i][1] = Integer.parseInt(tempString[i][3]);
				infoHospital[2][i] = tempString[i][1];
				popupHospital[2][i] = false;
			}
		}
		// Slot 3 for hospital: id_terminal 2, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'hospital' AND id_terminal = 2 AND fl_departure = 1");
		if(tempString.length>0) {
			markerHospital[3] = new int[tempString.length][2];
			infoHospital[3] = new String[tempString.length];
			popupHospital[3] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerHospital[3][i][0] = Integer.parseInt(tempString[i][2]);
				markerHospital[3][i][1] = Integer.parseInt(tempString[i][3]);
				infoHospital[3][i] = tempString[i][1];
				popupHospital[3][i] = false;
			}
		}
		// Slot 4 for hospital: id_terminal 3, fl_departure 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'hospital' AND id_terminal = 3 AND fl_departure = 0");
		if(tempString.length>0) {
			markerHospital[4] = new int[tempString.length][2];
			infoHospital[4] = new String[tempString.length];
			popupHospital[4] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerHospital[4][i][0] = Integer.parseInt(tempString[i][2]);
				markerHospital[4][i][1] = Integer.parseInt(tempString[i][3]);
				infoHospital[4][i] = tempString[i][1];
				popupHospital[4][i] = false;
			}
		}
		// Slot 5 for hospital: id_terminal 3, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'hospital' AND id_terminal = 3 AND fl_departure = 1");
		if(tempString.length>0) {
			markerHospital[5] = new int[tempString.length][2];
			infoHospital[5] = new String[tempString.length];
			popupHospital[5] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerHospital[5][i][0] = Integer.parseInt(tempString[i][2]);
				markerHospital[5][i][1] = Integer.parseInt(tempString[i][3]);
				infoHospital[5][i] = tempString[i][1];
				popupHospital[5][i] = false;
			}
		}
		// Nursery is the last category filled. A parse failure in any earlier block means none of
		// these slots are set.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'nursery' AND id_terminal = 1 AND fl_departure = 0");
		if(tempString.length>0) {
			markerNursery[0] = new int[tempString.length][2];
			infoNursery[0] = new String[tempString.length];
			popupNursery[0] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerNursery[0][i][0] = Integer.parseInt(tempString[i][2]);
				markerNursery[0][i][1] = Integer.parseInt(tempString[i][3]);
				infoNursery[0][i] = tempString[i][1];
				popupNursery[0][i] = false;
			}
		}
		// Slot 1 for nursery: id_terminal 1, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'nursery' AND id_terminal = 1 AND fl_departure = 1");
		if(tempString.length>0) {
			markerNursery[1] = new int[tempString.length][2];
			infoNursery[1] = new String[tempString.length];
			popupNursery[1] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerNursery[1][i][0] = Integer.parseInt(tempString[i][2]);
				markerNursery[1][i][1] = Integer.parseInt(tempString[i][3]);
				infoNursery[1][i] = tempString[i][1];
				popupNursery[1][i] = false;
			}
		}
		// Slot 2 for nursery: id_terminal 2, fl_departure 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'nursery' AND id_terminal = 2 AND fl_departure = 0");
		if(tempString.length>0) {
			markerNursery[2] = new int[tempString.length][2];
			infoNursery[2] = new String[tempString.length];
			popupNursery[2] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerNursery[2][i][0] = Integer.parseInt(tempString[i][2]);
				markerNursery[2][i][1] = Integer.parseInt(tempString[i][3]);
				infoNursery[2][i] = tempString[i][1];
				popupNursery[2][i] = false;
			}
		}
		// Slot 3 for nursery: id_terminal 2, fl_departure 1.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'nursery' AND id_terminal = 2 AND fl_departure = 1");
		if(tempString.length>0) {
			markerNursery[3] = new int[tempString.length][2];
			infoNursery[3] = new String[tempString.length];
			popupNursery[3] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerNursery[3][i][0] = Integer.parseInt(tempString[i][2]);
				markerNursery[3][i][1] = Integer.parseInt(tempString[i][3]);
				infoNursery[3][i] = tempString[i][1];
				popupNursery[3][i] = false;
			}
		}
		// Slot 4 for nursery: id_terminal 3, fl_departure 0.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'nursery' AND id_terminal = 3 AND fl_departure = 0");
		if(tempString.length>0) {
			markerNursery[4] = new int[tempString.length][2];
			infoNursery[4] = new String[tempString.length];
			popupNursery[4] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerNursery[4][i][0] = Integer.parseInt(tempString[i][2]);
				markerNursery[4][i][1] = Integer.parseInt(tempString[i][3]);
				infoNursery[4][i] = tempString[i][1];
				popupNursery[4][i] = false;
			}
		}
		// Final query, slot 5: (3 - 1) * 2 + 1 = 5. Its rows are what tempString still holds once
		// init returns.
		tempString = sql.renderQuery("tbl_map", "cd_category = 'nursery' AND id_terminal = 3 AND fl_departure = 1");
		if(tempString.length>0) {
			markerNursery[5] = new int[tempString.length][2];
			infoNursery[5] = new String[tempString.length];
			popupNursery[5] = new boolean[tempString.length];
			for(int i=0;i<tempString.length;i++) {
				markerNursery[5][i][0] = Integer.parseInt(tempString[i][2]);
				markerNursery[5][i][1] = Integer.parseInt(tempString[i][3]);
				infoNursery[5][i] = tempString[i][1];
				popupNursery[5][i] = false;
			}
		}
		// Closes the connection opened at the start of init. It is reached only when every query
		// and parse above has finished without an exception.
		sql.close();
	}
}

/*
 * Robolectric tests that drive the flight board, its search, detail and My Trip screens through
 * Host, and compare each list's flight-number column with rows read from Host.stub(). The hour
 * field is read once from the clock, and assertPage uses it to skip the leading rows whose
 * departure hour is later, so a feed is expected to list its latest flights first. Tests that call
 * Host.stub(data) rewrite the data before launching, so the app loads the edited rows.
 * Host.settle() after each tap lets the loading task finish before the check.
 */
package com.minelor.pura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.apps.R;
import com.minelor.pura.adapter.SQLiteAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlightTest {
	/**
	 * The 24-hour clock hour when the test object is made; at 14:05 it is 14.
	 */
	private final int hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));

	private static List<String> flights(JSONArray rows, int from, int to) throws Exception {
		List<String> names = new ArrayList<String>();
		// Clipping both ends lets callers pass a window that runs off the array: from -5 to 15
		// over 10 rows yields rows 0 to 9.
		for (int i = Math.max(from, 0); i < Math.min(to, rows.length()); i++) {
			names.add(rows.getJSONObject(i).getString("no_flight"));
		}
		return names;
	}

	/** The board's page for a feed: the flights of this hour and earlier, twenty at most. */
	private void assertPage(MainFlightInf board, String feed, String head) throws Exception {
		JSONArray rows = Host.stub().getJSONArray(feed);
		// Counts the leading rows whose departure hour is after the current one. With hours 23,
		// 22, 14, 13 at hour 14, later ends at 2, so the page is expected to start at the third
		// row.
		int later = 0;
		while (later < rows.length()
				&& Integer.parseInt(rows.getJSONObject(later).getString("time_departure").split(":")[0]) > hour) {
			later++;
		}
		// Arrival feeds head the place column with FROM and departure feeds with TO.
		assertEquals(head, ((TextView) board.findViewById(R.id.headDest)).getText().toString());
		assertEquals(flights(rows, later, later + 20),
				Host.column((ListView) board.findViewById(R.id.mainflight_listview), R.id.textFlightNumber));
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void boardShowsEachFeedFromTheCurrentHour() throws Exception {
		// The Flight tab opens on domestic arrivals. Each button keeps the other choice, so the
		// international button after departures gives international departures, and arrivals then
		// gives international arrivals.
		MainFlightInf board = Host.tab(1);
		assertPage(board, "list_flight_arr_dom", "FROM");
		board.findViewById(R.id.departuresTabButton).performClick();
		Host.settle();
		assertPage(board, "list_flight_dep_dom", "TO");
		board.findViewById(R.id.InternationalTabButton).performClick();
		Host.settle();
		assertPage(board, "list_flight_dep_int", "TO");
		board.findViewById(R.id.arrivalsTabButton).performClick();
		Host.settle();
		assertPage(board, "list_flight_arr_int", "FROM");
	}

	@Test
	public void headerAndFooterPageByTwentyAndRefreshGoesBackToTheHour() throws Exception {
		// Two flights an hour from 23 to 1, then 45 in the 00 hour: more than a page each way.
		JSONArray rows = new JSONArray();
		// Hours 1 to 23 each get minutes 40 and 10, and hour 0 gets minutes 44 down to 0, so there
		// are 46 + 45 = 91 rows, newest first. The name joins hour and minute, so 23:40 becomes XX
		// 2340.
		for (int h = 23; h >= 0; h--) {
			for (int m = h == 0 ? 44 : 40; m >= 0; m -= h == 0 ? 1 : 30) {
				rows.put(new JSONObject().put("no_flight", "XX " + (h * 100 + m)).put("nm_airline", "X")
						.put("terminal", "1").put("date_departure", "2026-01-01")
						.put("time_departure", String.format("%02d:%02d", h, m)).put("from_to", "Y")
						.put("remark", "On Time").put("gate", "A1"));
			}
		}
		JSONObject data = Host.stub();
		Host.stub(data.put("list_flight_arr_dom", rows));
		// Two rows per hour lie after the current hour; at hour 14 that skips 18 rows. At hour 0
		// the offset is 46 and the first page is 20 of the 45 rows left.
		int offset = 2 * (23 - hour);

		MainFlightInf board = Host.tab(1);
		final ListView list = (ListView) board.findViewById(R.id.mainflight_listview);
		assertEquals(flights(rows, offset, offset + 20), Host.column(list, R.id.textFlightNumber));

		// The header loads the twenty later flights above the page; at hour 14 offset - 20 is
		// negative and is clipped to row 0.
		board.doAppend2(null);
		Host.waitFor(() -> list.getFooterViewsCount() == 1);
		assertEquals(flights(rows, offset - 20, offset + 20), Host.column(list, R.id.textFlightNumber));

		// The footer adds the next twenty earlier flights below, so the list now spans forty rows
		// past the offset.
		board.doAppend(null);
		// The loader's progress updates queue up while the UI thread is busy; only one loads.
		Thread.sleep(2000);
		Host.waitFor(() -> list.getFooterViewsCount() == 1);
		assertEquals(flights(rows, offset - 20, offset + 40), Host.column(list, R.id.textFlightNumber));

		// Refresh drops both extra pages and shows the page from the current hour again.
		shadowOf(board).clickMenuItem(R.id.refreshMenu);
		Host.settle();
		assertEquals(flights(rows, offset, offset + 20), Host.column(list, R.id.textFlightNumber));
	}

	@Test
	public void searchListsTheMatchingFlightsAndOpensOne() {
		MainFlightInf board = Host.tab(1);
		board.findViewById(R.id.SearchTabButton).performClick();
		// The search screen is started from the intent the board's search button asked for.
		FlightInfSearch search = Host.next(board);
		ListView list = (ListView) search.findViewById(R.id.mainflight_listview);
		search.findViewById(R.id.departSearchButton).performClick();
		search.findViewById(R.id.InternationalSearchButton).performClick();
		((TextView) search.findViewById(R.id.edtSearching)).setText("ga 8");
		search.findViewById(R.id.btn_findflight).performClick();
		Host.settle();
		assertEquals(List.of("GA 880"), Host.column(list, R.id.textFlightNumber));

		Host.click(list, 0);
		FlightInfDetail detail = Host.next(search);
		assertEquals("GA 880", text(detail, R.id.detailFlight_number));
		assertEquals("Tokyo", text(detail, R.id.detailDestination));
		// Searching departures marks the detail with arrdep 1, and the international choice marks
		// it with domint 1.
		assertEquals("1", detail.getIntent().getStringExtra("arrdep"));
		assertEquals("1", detail.getIntent().getStringExtra("domint"));

		((TextView) search.findViewById(R.id.edtSearching)).setText("no such flight");
		search.findViewById(R.id.btn_findflight).performClick();
		Host.settle();
		// A search with no match leaves the list empty rather than keeping the earlier result.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void boardOpenedOfflineLoadsOnRefreshAndTellsWhenTheConnectionDrops() throws Exception {
		// The board is created offline, so it has nothing to show until the refresh after the
		// network returns.
		Host.online(false);
		MainFlightInf board = Host.tab(1);
		Host.online(true);
		shadowOf(board).clickMenuItem(R.id.refreshMenu);
		Host.settle();
		assertPage(board, "list_flight_arr_dom", "FROM");

		Host.online(false);
		board.findViewById(R.id.departuresTabButton).performClick();
		Host.settle();
		assertEquals("You are not online!!!!", ShadowToast.getTextOfLatestToast());
		// Switching tabs offline shows only the toast and leaves no loading dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void searchLeavesOutARowThatLacksAField() throws Exception {
		JSONObject data = Host.stub();
		JSONArray rows = data.getJSONArray("list_flight_dep_int");
		// Copying through toString leaves the first row untouched. Putting null removes nm_airline
		// in org.json, so the new GA 881 matches the query but lacks a field.
		rows.put(new JSONObject(rows.getJSONObject(0).toString()).put("no_flight", "GA 881").put("nm_airline", null));
		Host.stub(data);
		FlightInfSearch search = Host.start(new Intent(RuntimeEnvironment.getApplication(), FlightInfSearch.class));
		search.findViewById(R.id.departSearchButton).performClick();
		search.findViewById(R.id.InternationalSearchButton).performClick();
		((TextView) search.findViewById(R.id.edtSearching)).setText("ga 8");
		search.findViewById(R.id.btn_findflight).performClick();
		Host.settle();
		// The incomplete row gives the not found toast, and the list still shows the complete
		// match.
		assertEquals("not found", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("GA 880"), Host.column((ListView) search.findViewById(R.id.mainflight_listview),
				R.id.textFlightNumber));
	}

	@Test
	public void detailAddsTheFlightToMyTripOnce() throws Exception {
		MainFlightInf board = Host.tab(1);
		ListView list = (ListView) board.findViewById(R.id.mainflight_listview);
		String first = Host.column(list, R.id.textFlightNumber).get(0);
		// Position 1 is the first data row, because the board's list has a header at position 0.
		Host.click(list, 1);
		FlightInfDetail detail = Host.next(board);
		assertEquals(first, text(detail, R.id.detailFlight_number));

		detail.findViewById(R.id.addBtn).performClick();
		assertEquals("Add to My Flight Success", ShadowToast.getTextOfLatestToast());
		// A second add of the same flight is refused, so the table keeps one row.
		detail.findViewById(R.id.addBtn).performClick();
		assertEquals("Flight data already exist", ShadowToast.getTextOfLatestToast());

		SQLiteAdapter sql = new SQLiteAdapter(detail);
		sql.openToRead();
		String[][] trips = sql.renderQuery("tbl_trip_data", null);
		sql.close();
		assertEquals(1, trips.length);
		assertEquals(first, trips[0][0]);
		// Columns 8 and 9 hold 0 and 0 for a flight taken from the board's default domestic
		// arrivals feed.
		assertEquals("0", trips[0][8]);
		assertEquals("0", trips[0][9]);
	}

	@Test
	public void myTripListsShowsAndClearsTheSavedTrips() {
		// GA 415 is saved as an arrival and GA 402 as a departure, and the list shows them in the
		// order they were added.
		Host.addTrip("GA 415", "21:40", "0", "0");
		Host.addTrip("GA 402", "22:30", "1", "0");
		MainMore more = Host.tab(0);
		more.findViewById(R.id.btnFlight).performClick();
		MainMyTrip trips = Host.next(more);
		final ListView list = (ListView) trips.findViewById(R.id.myTripListView);
		// The trip list fills in the background, so the test waits until an adapter is set.
		Host.waitFor(() -> list.getAdapter() != null);
		assertEquals(List.of("GA 415", "GA 402"), Host.column(list, R.id.textFlightNumber));

		Host.click(list, 1);
		TripInfDetail trip = Host.next(trips);
		// GA 402 was saved with arrdep 1, so its detail reads Departing.
		assertEquals("Departing", text(trip, R.id.fromtotxt));
		assertEquals("GA 402", text(trip, R.id.detailFlight_number));

		trips.findViewById(R.id.clearButton).performClick();
		// Clearing empties the list in the background before the toast is checked.
		Host.waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("clear trip data success", ShadowToast.getTextOfLatestToast());
	}
}

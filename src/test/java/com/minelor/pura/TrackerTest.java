package com.minelor.pura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.minelor.pura.adapter.SQLiteAdapter;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
	private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.NOTIFICATION_SERVICE);
	private final ShadowNotificationManager notifications = shadowOf(manager);

	/** Lets the tracker's next poll, 90 s on, run to its end. */
	private static void poll() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
		Host.settle();
	}

	/** Gives a flight of the arrival domestic feed another value in the stand-in's data. */
	private static void change(String flight, String field, String value) throws Exception {
		JSONObject data = Host.stub();
		JSONArray rows = data.getJSONArray("list_flight_arr_dom");
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString("no_flight").equals(flight)) {
				rows.getJSONObject(i).put(field, value);
			}
		}
		Host.stub(data);
	}

	private static String[] trip(String flight) {
		SQLiteAdapter sql = new SQLiteAdapter(RuntimeEnvironment.getApplication());
		sql.openToRead();
		String[][] trips = sql.renderQuery("tbl_trip_data", null);
		sql.close();
		for (String[] trip : trips) {
			if (trip[0].equals(flight)) {
				return trip;
			}
		}
		throw new AssertionError("no trip " + flight);
	}

	private String onlyText() {
		List<Notification> posted = notifications.getAllNotifications();
		assertEquals(1, posted.size());
		return shadowOf(posted.get(0)).getContentText().toString();
	}

	@Test
	public void newRemarkOfASavedTripIsStoredAndNotified() throws Exception {
		Host.addTrip("GA 415", "00:00", "0", "0");
		MainHome home = Host.launch();
		assertEquals(0, notifications.size());

		change("GA 415", "remark", "Delayed");
		for (int feed = 0; feed < 4; feed++) {
			poll();
		}
		assertTrue(onlyText().contains("Delayed"));
		assertEquals("Delayed", trip("GA 415")[6]);

		Notification posted = notifications.getAllNotifications().get(0);
		assertEquals(MainMyTrip.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		home.finish();
	}

	@Test
	public void newGateIsStoredAndNotified() throws Exception {
		Host.addTrip("GA 415", "00:00", "0", "0");
		change("GA 415", "gate", "F6");
		Host.launch();
		assertTrue(onlyText().contains("move to gate F6"));
		assertEquals("F6", trip("GA 415")[7]);
	}

	@Test
	public void departureWithinTheHourIsRemindedOnce() {
		Calendar now = Calendar.getInstance();
		int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 30;
		Host.addTrip("ZZ 100", String.format("%02d:%02d", minutes / 60, minutes % 60), "1", "0");
		Host.launch();
		assertTrue(onlyText().contains("a hour later"));
		assertEquals("1", trip("ZZ 100")[10]);

		manager.cancelAll();
		poll();
		assertEquals(0, notifications.size());
	}

	@Test
	public void reminderGoesByTheTimeOfThePollNotOfTheStart() {
		MainHome home = Host.launch();
		// As if the app had been started long before this poll.
		ReflectionHelpers.setField(ReflectionHelpers.getField(home, "bp"), "dateTime", new String[] { "01", "01", "2000", "00", "00" });
		Calendar now = Calendar.getInstance();
		int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 30;
		Host.addTrip("ZZ 100", String.format("%02d:%02d", minutes / 60, minutes % 60), "1", "0");
		poll();
		assertTrue(onlyText().contains("a hour later"));
	}

	@Test
	public void aFeedThatFailsKeepsTheStoredFlights() {
		Host.launch();
		JSONObject data = Host.stub();
		data.remove("list_flight_arr_dom");
		Host.stub(data);
		for (int feed = 0; feed < 4; feed++) {
			poll();
		}
		SQLiteAdapter sql = new SQLiteAdapter(RuntimeEnvironment.getApplication());
		sql.openToRead();
		int stored = sql.countTable("tbl_flight_data_arr_dom");
		sql.close();
		assertEquals(6, stored);
	}

	@Test
	public void tripWhoseFlightTheFeedDoesNotListIsLeftAlone() {
		Host.addTrip("ZZ 999", "00:00", "0", "0");
		Host.launch();
		poll();
		assertEquals(0, notifications.size());
		assertEquals("Scheduled", trip("ZZ 999")[6]);
		assertEquals("F4", trip("ZZ 999")[7]);
	}
}

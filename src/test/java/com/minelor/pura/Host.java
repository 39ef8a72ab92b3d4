package com.minelor.pura;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cydavio.apps.R;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The part of the system that Robolectric leaves out: it starts the activities the app asks for,
 * starts a tab's activity inside MainHome, and waits for the app's own threads and tasks.
 */
public class Host {

	/** Runs the main looper until the condition holds, for twenty seconds at most. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the queued AsyncTasks finish and hands their results to the UI thread. */
	public static void settle() {
		for (int i = 0; i < 3; i++) {
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			try {
				done.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Keeps the app's AsyncTasks waiting until the returned latch is counted down. */
	public static CountDownLatch hold() {
		final CountDownLatch release = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				release.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		return release;
	}

	/** Turns the network on or off for the app. */
	public static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Starts the activity an intent names, inside parent when it is not null. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent, Activity parent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent);
			if (parent != null) {
				shadowOf(controller.get()).setParent(parent);
			}
			T activity = controller.setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static <T extends Activity> T start(Intent intent) {
		return start(intent, null);
	}

	/** Starts what the activity asked for last. */
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		}
		return start(intent);
	}

	/** Starts the manifest's launcher activity and the MainHome that its splash opens. */
	public static MainHome launch() {
		Context app = RuntimeEnvironment.getApplication();
		final SplashScreen splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return next(splash);
	}

	/** The tabs of MainHome in the order they were added. */
	public static List<TabHost.TabSpec> tabs(MainHome home) {
		return ReflectionHelpers.getField(shadowOf(home.getTabHost()), "tabSpecs");
	}

	/**
	 * Starts the activity of MainHome's current tab, as the tab host would. A tab's activity that
	 * finishes finishes MainHome too, as an activity group does on Android.
	 */
	public static <T extends Activity> T showTab(MainHome home) {
		T tab = start(shadowOf(shadowOf(home.getTabHost()).getCurrentTabSpec()).getContentAsIntent(), home);
		if (tab.isFinishing()) {
			home.finish();
		}
		return tab;
	}

	/** Launches the app and shows the tab at this index of MainHome. */
	public static <T extends Activity> T tab(int index) {
		MainHome home = launch();
		home.getTabHost().setCurrentTab(index);
		return showTab(home);
	}

	/** The text of one view in every data row of a list. */
	public static List<String> column(ListView list, int id) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<String> values = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			values.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return values;
	}

	/** Taps a row of a list, counting its header rows. */
	public static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** The stand-in API's data as this test sees it. */
	public static JSONObject stub() {
		try {
			return new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data"))), "UTF-8"));
		} catch (IOException | JSONException e) {
			throw new AssertionError(e);
		}
	}

	/** Replaces the stand-in API's data for the rest of this test. */
	public static void stub(JSONObject data) {
		try {
			Files.write(Paths.get(System.getProperty("stub.data")), data.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Saves a trip the way the board's detail screen does. */
	public static void addTrip(String flight, String time, String arrdep, String domint) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightInfDetail.class)
				.putExtra("arrival", arrdep.equals("0") ? "ARRIVAL" : "DEPARTURE").putExtra("flightnumber", flight)
				.putExtra("airline", "Garuda Indonesia").putExtra("terminal", "3")
				.putExtra("dateflight", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
				.putExtra("timeflight", time).putExtra("destination", "Denpasar").putExtra("remark", "Scheduled")
				.putExtra("gate", "F4").putExtra("arrdep", arrdep).putExtra("domint", domint);
		FlightInfDetail detail = Host.start(intent);
		detail.findViewById(R.id.addBtn).performClick();
	}
}

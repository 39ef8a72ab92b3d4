/*
 * Robolectric tests of the app's shell. Launching through the splash gives MainHome with its tabs
 * in order, the Exit tab finishes MainHome, and an offline launch shows a toast. Other tests check
 * that screens destroyed while loading dismiss their dialogs, and that CekTab is declared and
 * shows its layout. Host.hold blocks the serial AsyncTask executor so a loading dialog stays up
 * until the test releases it.
 */
package com.minelor.pura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TabHost;

import com.cydavio.apps.R;
import com.minelor.pura.map.MapSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

	@Test
	public void splashOpensMainHomeWithFiveTabsHomeFirst() {
		MainHome home = Host.launch();
		List<String> labels = new ArrayList<String>();
		for (TabHost.TabSpec tab : Host.tabs(home)) {
			// Tab labels are read through Start.label.
			labels.add(Start.label(tab).toString());
		}
		assertEquals(Arrays.asList("Home", "Flight", "Maps", "News", "Exit"), labels);
		assertEquals(0, home.getTabHost().getCurrentTab());
		assertTrue(Host.showTab(home) instanceof MainMore);
	}

	@Test
	public void exitTabLeavesTheApp() {
		MainHome home = Host.launch();
		// Index 4 is Exit. MainExit finishes in onCreate, and Host.showTab then finishes MainHome
		// as a tab host would.
		home.getTabHost().setCurrentTab(4);
		Activity exit = Host.showTab(home);
		assertTrue(exit instanceof MainExit);
		assertTrue(home.isFinishing());
	}

	@Test
	public void offlineHomeSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app counts as offline at launch.
		shadowOf(cm).setActiveNetworkInfo(null);
		Host.launch();
		assertEquals("Ups...You Need Internet Connection~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aScreenLeftWhileItLoadsClosesItsDialog() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		List<Intent> screens = List.of(new Intent(app, FlightInfSearch.class), new Intent(app, MoreProcedure.class),
				new Intent(app, MoreProcedureList.class).putExtra("procedure", "Cargo"), new Intent(app, MapSelection.class));
		for (Intent screen : screens) {
			// While the executor is held, the screen's loading task cannot finish, so its dialog
			// is still showing. Destroying the screen must dismiss it. Releasing and settling then
			// drains the queued tasks before the next screen.
			CountDownLatch release = Host.hold();
			Class<Activity> type = (Class<Activity>) Class.forName(screen.getComponent().getClassName());
			ActivityController<Activity> controller = Robolectric.buildActivity(type, screen).setup();
			// The search screen shows its dialog only after a search is started.
			if (controller.get() instanceof FlightInfSearch) {
				controller.get().findViewById(R.id.btn_findflight).performClick();
			}
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			controller.destroy();
			assertFalse(loading.isShowing());
			release.countDown();
			Host.settle();
		}
	}

	@Test
	public void cekTabIsDeclaredAndShowsTheSplashLayout() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CekTab.class);
		// A non-null resolution shows that the manifest declares CekTab.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		assertNotNull(Host.start(intent).findViewById(R.id.progg_splash));
	}
}

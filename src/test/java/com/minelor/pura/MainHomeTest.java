package com.minelor.pura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TabHost;

import com.cydavio.apps.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

	@Test
	public void splashOpensMainHomeWithFiveTabsHomeFirst() {
		MainHome home = Host.launch();
		List<String> labels = new ArrayList<String>();
		for (TabHost.TabSpec tab : Host.tabs(home)) {
			labels.add(Start.label(tab).toString());
		}
		assertEquals(Arrays.asList("Home", "Flight", "Maps", "News", "Exit"), labels);
		assertEquals(0, home.getTabHost().getCurrentTab());
		assertTrue(Host.showTab(home) instanceof MainMore);
	}

	@Test
	public void exitTabLeavesTheApp() {
		MainHome home = Host.launch();
		home.getTabHost().setCurrentTab(4);
		Activity exit = Host.showTab(home);
		assertTrue(exit instanceof MainExit);
		assertTrue(home.isFinishing());
	}

	@Test
	public void offlineHomeSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Host.launch();
		assertEquals("Ups...You Need Internet Connection~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cekTabIsDeclaredAndShowsTheSplashLayout() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CekTab.class);
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		assertNotNull(Host.start(intent).findViewById(R.id.progg_splash));
	}
}

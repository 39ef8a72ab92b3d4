package com.minelor.pura;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.cydavio.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its users do, with Robolectric as the host and the stand-in API behind it,
 * and prints what the first screen shows. Run it with the start command of the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		MainHome home = Host.launch();
		StringBuilder labels = new StringBuilder("Tabs:");
		for (TabHost.TabSpec tab : Host.tabs(home)) {
			labels.append(" [").append(label(tab)).append(']');
		}
		System.out.println(labels);
		Activity shown = Host.showTab(home);
		System.out.println(shown.getClass().getSimpleName() + " shows:");
		print(shown.findViewById(android.R.id.content));
	}

	static CharSequence label(TabHost.TabSpec tab) {
		return ((TextView) shadowOf(tab).getIndicatorAsView().findViewById(R.id.tabsText)).getText();
	}

	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

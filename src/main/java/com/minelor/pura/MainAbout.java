package com.minelor.pura;

import android.app.Activity;
import android.os.Bundle;

import com.cydavio.apps.R;

/**
 * Static screen showing the app's name and what it is from the main_about layout.
 */
public class MainAbout extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_about);
	}
}

package com.minelor.pura;

import android.app.Activity;
import android.os.Bundle;

import com.cydavio.apps.R;

/**
 * Static screen showing the city map from the more_citymap layout.
 */
public class MoreCityMap extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_citymap);
	}
}

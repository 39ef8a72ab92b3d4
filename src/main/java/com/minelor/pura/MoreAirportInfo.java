/*
 * Static screen that only inflates the airport information layout.
 */
package com.minelor.pura;

import android.app.Activity;
import android.os.Bundle;

import com.cydavio.apps.R;

public class MoreAirportInfo extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_airportinfo);
	}
}

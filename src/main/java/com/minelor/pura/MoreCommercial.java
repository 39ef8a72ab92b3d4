package com.minelor.pura;

import android.app.Activity;
import android.os.Bundle;

import com.cydavio.apps.R;

/**
 * Static screen showing the commercial map from the more_commercial layout.
 */
public class MoreCommercial extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_commercial);
	}
}

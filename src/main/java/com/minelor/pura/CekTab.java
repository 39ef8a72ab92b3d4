/*
 * An activity that only shows the splashscreen layout when it is created.
 */
package com.minelor.pura;

import android.app.Activity;
import android.os.Bundle;

import com.cydavio.apps.R;

public class CekTab extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
	}
}

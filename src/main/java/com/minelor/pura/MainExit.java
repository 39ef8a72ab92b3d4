package com.minelor.pura;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Exit tab. Inside MainHome, finishing this child finishes the tab host too, which leaves the
 * app.
 */
public class MainExit extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}

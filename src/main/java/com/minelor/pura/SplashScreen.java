/*
 * Shows a splash layout with a progress bar that a worker thread advances one step every 50 ms,
 * then opens MainHome and finishes. The thread raises progress and copies it into status, posting
 * each value to the bar through the Handler made on the UI thread, since views may only be changed
 * there. Once status reaches 100 it posts the switch to MainHome.
 */
package com.minelor.pura;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cydavio.apps.R;

public class SplashScreen extends Activity{
	
	Context ctx;
private Booting bt;
private BackgroundProgress bp;
ImageView iv;	
ProgressBar progressBar;
private int status = 0;
/**
 * Static, so it keeps its value for later instances in the same process. On a second launch it is
 * already 100, loading returns 101, and the loop ends after one step.
 */
private static int progress = 0;
Handler handler = new Handler(); 
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);                
        setContentView(R.layout.splashscreen);  
        progressBar = (ProgressBar) findViewById(R.id.progg_splash);
		new Thread(new Runnable() {
			public void run() {
				while (status < 100) {
					status = loading();

					// Update the progress bar
					handler.post(new Runnable() {
						public void run() {
							progressBar.setProgress(status);							
						}
					});
				}

				handler.post(new Runnable() {
					public void run() {    
						Intent i = new Intent(SplashScreen.this, MainHome.class);
		        		startActivity(i);
		        		SplashScreen.this.finish();
					}
				});
			}

			public int loading() {
				try {
					// An interrupt is only printed; the step still counts.
					Thread.sleep(50);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				return ++progress;
			}
		}).start();	
    }		
	private class loadSplashScreen extends AsyncTask<Void, Void, Boolean>{
    	
    	private Context mContext;
		protected Boolean doInBackground(Void... params) {
			Context c = mContext;
			bt = new Booting(c); 
			bp = new BackgroundProgress(c);						
			return true;
		}		
		protected void onPostExecute(Boolean result, Context c) {
			bp.start();			
		}
	}
}

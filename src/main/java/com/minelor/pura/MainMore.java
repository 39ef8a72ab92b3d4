/*
 * Home menu screen: a set of buttons, each opening one feature activity, plus an options menu for
 * hotline, help and about pages. onCreate inflates the layout, then SettingResolution binds the
 * nine buttons, and only then are click listeners attached; that order must be kept or the
 * listeners would be set on null fields. Every listener just starts its target activity with an
 * explicit intent and passes no extras.
 */
package com.minelor.pura;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.cydavio.apps.R;

/*
 * Main Category Informasi 
 * 
 * 1.City Map
 * 2.Airport Info 
 * 3.Partners
 * 4.Aviation Charges
 * 5.Commercial
 * 6.Procedure
 * 7.Transport
 * 8.Customer Feedback
 * 9.My Trip
 */

public class MainMore extends Activity {
	/**
	 * Filled by SettingResolution; they stay null until it runs.
	 */
	Button citymap,airportinfo, partners,aviation,
				commercial,procedure,transport, feedback, flight;
	Bitmap ic_newsfeed;
	
	float width = 320.0f;
	int height = 480;
	
	/* binds the menu buttons; the display metrics are read but not used */ 
	public void SettingResolution(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		citymap = (Button)findViewById(R.id.btnCityMap);
		airportinfo = (Button)findViewById(R.id.btnAirportInfo);
		
		partners = (Button)findViewById(R.id.btnPartners);
		aviation = (Button)findViewById(R.id.btnAviation);
		commercial = (Button)findViewById(R.id.btnCommercial);
		
		procedure = (Button)findViewById(R.id.btnProcedure);
		transport = (Button)findViewById(R.id.btnTransport);
		feedback = (Button)findViewById(R.id.btnFeed);
		flight = (Button)findViewById(R.id.btnFlight);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_more);
		SettingResolution();
		
		// Each listener is an anonymous class, so it uses MainMore.this as the intent's context,
		// since plain this would be the listener itself.
		citymap.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) {
				Intent intent = new Intent(MainMore.this,MoreCityMap.class);
				startActivity(intent);	
			}
				
		});
		
		airportinfo.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) {
				Intent intent = new Intent(MainMore.this,MoreAirportInfo.class);
				startActivity(intent);	
			}
				
		});
		
		partners.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) {
				Intent intent = new Intent(MainMore.this,MorePartners.class);
				startActivity(intent);	
			}
				
		});
		
		aviation.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) {
				Intent intent = new Intent(MainMore.this,MoreAviation.class);
				startActivity(intent);	
			}
				
		});
		
		commercial.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) {
				Intent intent = new Intent(MainMore.this,MoreCommercial.class);
				startActivity(intent);	
			}
				
		});
		
		procedure.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) {
				Intent intent = new Intent(MainMore.this,MoreProcedure.class);
				startActivity(intent);	
			}
				
		});
		
		transport.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) {
				Intent intent = new Intent(MainMore.this,MoreTransport.class);
				startActivity(intent);	
			}
				
		});
		
		feedback.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) {
				Intent intent = new Intent(MainMore.this,MoreFeedBack.class);
				startActivity(intent);	
			}
				
		});
		
		// The button bound to btnFlight opens the saved trip list, MainMyTrip.
		flight.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) {
				Intent intent = new Intent(MainMore.this,MainMyTrip.class);
				startActivity(intent);	
			}
				
		});
		

		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflate = getMenuInflater();
		// The menu is inflated from a resource under R.layout rather than R.menu; returning true
		// lets the menu be shown.
		inflate.inflate(R.layout.main_home_option,menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids with no case fall through the switch and still return true, so they count as handled
		// and no superclass handling runs.
		switch(item.getItemId()) {
			case R.id.menuHotline:{
				Intent hotline = new Intent(this, MenuHotline.class);
				startActivity(hotline);
				break;
			}
			case R.id.menuHelp:{
				Intent help = new Intent(this, MainHelp.class);
				startActivity(help);
				break;
			}
			case R.id.menuAbout:{
				Intent about = new Intent(this, MainAbout.class);
				startActivity(about);
				break;
			}
		}
		return true;
	}

}

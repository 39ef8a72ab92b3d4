/*
 * Shows one transport entry from five strings passed in its launching intent, each written into
 * its own TextView behind a fixed label.
 */
package com.minelor.pura;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cydavio.apps.R;

/**
 * All fields are set once in onCreate; the screen has no other lifecycle handling.
 */
public class MoreTransportDetail extends Activity{
	private TextView titletv;
	private TextView phonetv;
	private TextView emailtv;
	private Intent localIntent;
	private String title;
	private String phone;
	private String email;
	private String location;
	private String quantity;
	private TextView locationtv;
	private TextView quantitytv;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_transportation_detail);
		
		titletv = (TextView) findViewById(R.id.titleTrans);
		phonetv = (TextView) findViewById(R.id.PhoneTransport);
		emailtv = (TextView) findViewById(R.id.EmailTransport);
		locationtv = (TextView) findViewById(R.id.LocationTransport);
		quantitytv = (TextView) findViewById(R.id.QuantityTransport);
		
		localIntent = getIntent();
		title = localIntent.getStringExtra("title");
		phone = localIntent.getStringExtra("phone");
		email = localIntent.getStringExtra("email");
		// The terminal extra is shown as the location: a value of 2 reads Location : Terminal 2.
		location = localIntent.getStringExtra("terminal");
		quantity = localIntent.getStringExtra("quantity");
		
		
		titletv.setText(title);
		// String concatenation turns a missing extra into the literal text null, for example Phone
		// : null.
		phonetv.setText("Phone : " + phone);
		emailtv.setText("Email : " + email);
		locationtv.setText("Location : " + "Terminal " + location);
		quantitytv.setText("Capacity Person : " + quantity);
	}
}

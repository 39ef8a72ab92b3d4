/*
 * Displays one flight's details passed in as string extras of the launching intent. onCreate sets
 * the trip_detail layout and then calls TripDetail, which reads each extra, finds its TextView and
 * sets the text. The layout must be set first, since findViewById searches it.
 */
package com.minelor.pura;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cydavio.apps.R;

public class TripInfDetail extends Activity{

	private Intent localIntent;
	
	//Variable list
	private String detFlight_number; 
	private TextView detFlight;
	
	private String detTerm;
	private TextView detTerminal;
	
	private String detDest;
	private TextView detDestination;
	
	private String detAir;
	private TextView detAirline;
	
	private String detDate, arrdep;
	private TextView detFlightDate;
	
	private String detTime;
	private TextView detTimeFlight;
	
	private String detStat;
	private TextView detRemark;
	
	private String detGat;
	private TextView detGate;
	private TextView txtFromTo;

	public void TripDetail() {
		localIntent = getIntent();
		
		// A missing extra gives null, which setText shows as an empty field.
		detFlight_number = localIntent.getStringExtra("flightnumber");		
    	detAir = localIntent.getStringExtra("airline");
    	detTerm = localIntent.getStringExtra("terminal");
    	detDate = localIntent.getStringExtra("dateflight");
    	detTime = localIntent.getStringExtra("timeflight");
    	detDest = localIntent.getStringExtra("destination");
    	detStat = localIntent.getStringExtra("remark");
    	detGat = localIntent.getStringExtra("gate");
    	// arrdep must be present: it is dereferenced below, and a null value throws
    	// NullPointerException.
    	arrdep = localIntent.getStringExtra("arrdep");
    	
    		detAirline = (TextView)findViewById(R.id.detailAirline);
    		detAirline.setText(detAir);   	
    		detFlight = (TextView)findViewById(R.id.detailFlight_number);
    		detFlight.setText(detFlight_number);   	
    		detDestination = (TextView)findViewById(R.id.detailDestination);
    		detDestination.setText(detDest);   	
    		detFlightDate = (TextView)findViewById(R.id.detailSchedule);
    		detFlightDate.setText(detDate);   	
    		detTimeFlight = (TextView)findViewById(R.id.detailActual);
    		detTimeFlight.setText(detTime);   	
    		detRemark = (TextView)findViewById(R.id.detailRemark);
    		detRemark.setText(detStat);   	
    		detTerminal = (TextView)findViewById(R.id.detailTerminal);
    		detTerminal.setText(detTerm);   	    		    		
    		detGate = (TextView)findViewById(R.id.detailGate);
    		detGate.setText(detGat);   	
    		
    		txtFromTo = (TextView)findViewById(R.id.fromtotxt);
    		// "0" shows Arriving; any other value, such as "1", shows Departing.
    		if(arrdep.equals("0"))
        		txtFromTo.setText("Arriving");        		
        	else
        		txtFromTo.setText("Departing");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_detail);
		TripDetail();
	}
	
	/**
	 * clearComposingText removes only input-method composing spans; the airline text stays.
	 * detAirline is set only by TripDetail, so this must run after onCreate.
	 */
	public void clearText(){
		detAirline.clearComposingText();		
	}	
}

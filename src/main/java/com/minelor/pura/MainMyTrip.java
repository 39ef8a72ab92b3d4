/*
 * Lists the trips saved in table tbl_trip_data and lets the user open one or clear them all.
 * Eleven parallel Vectors hold the rows column by column; GenerateData empties them, refills them
 * through ParseDataFlight and sets a new MainItemFlightInf adapter on the list. A row click sends
 * that index's values to TripInfDetail, and the clear button deletes the table then reloads. A
 * progress dialog covers each reload.
 */
package com.minelor.pura;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.minelor.pura.adapter.SQLiteAdapter;
import com.cydavio.apps.R;

import java.util.Vector;

public class MainMyTrip extends Activity {
	private Button btnClear = null;
	private ListView localListView = null;
	/**
	 * Opened and closed around each use rather than held open; every read or write below brackets
	 * its calls with openToRead or openToWrite and close.
	 */
	private SQLiteAdapter sql;
	
	/* Trip item fields */
	private Vector<String> list_flight = new Vector<String>();
	private Vector<String> list_airline = new Vector<String>();
	private Vector<String> list_date = new Vector<String>();
	private Vector<String> list_time = new Vector<String>();
	private Vector<String> list_dest = new Vector<String>();
	private Vector<String> list_ter = new Vector<String>();
	private Vector<String> list_gate = new Vector<String>();
	private Vector<String> list_stat = new Vector<String>();
	private Vector<String> list_remark = new Vector<String>();
	private Vector<String> list_arrdep = new Vector<String>();
	private Vector<String> list_domint = new Vector<String>();
	
	private ProgressDialog localDialog;
	private MainItemFlightInf localItem;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * there.
	 */
	private Handler handler = new Handler();
	
	/* 
	 * On Create override 
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_mytrip);
		
		sql = new SQLiteAdapter(this);
		
		btnClear = (Button) findViewById(R.id.clearButton);
		localListView = (ListView) findViewById(R.id.myTripListView);
    	
		GenerateData();
		
        btnClear.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			sql.openToRead();
    			int countTrip = sql.countTable("tbl_trip_data");
    			sql.close();
    			
    			// Only a non-empty table is deleted, so an empty one shows a message without
    			// opening the database for writing.
    			if(countTrip > 0){
    				sql.openToWrite();
        			int result = sql.deleteAllTable("tbl_trip_data");
        			
        			// deleteAllTable returns the number of rows deleted; one or more means success.
        			switch (result > 0 ? 1 : 0) {
    		        case 1:
    		            Toast.makeText(MainMyTrip.this, "clear trip data success", Toast.LENGTH_LONG).show();
    		            break;
    		        default:
    		            Toast.makeText(MainMyTrip.this, "failed to clear trip data", Toast.LENGTH_SHORT).show();
    		            break;
        			}
        			
        			// The reload is only queued here; its runnable cannot run on the main thread
        			// until this handler returns, by which time close has run, so ParseDataFlight
        			// reopens the database itself.
        			GenerateData();
        			sql.close();
    			}else
    				Toast.makeText(MainMyTrip.this, "no data to clear", Toast.LENGTH_SHORT).show();
    		}
    	});
        
       /** Define a click listener for the ListView listview items */
        localListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
        	/** This method will be invoked when an item in the listview is selected */
    		public void onItemClick(AdapterView<?> parentView, View childView, int position, long id)
    		{
   		 		// position indexes every Vector alike, since ParseDataFlight appends one entry per
   		 		// row to each.
   		 		Intent intent = new Intent(MainMyTrip.this, TripInfDetail.class);
    			intent.putExtra("airline", list_airline.get(position));
    			intent.putExtra("flightnumber", list_flight.get(position));
    			intent.putExtra("destination", list_dest.get(position));
    			intent.putExtra("dateflight", list_date.get(position));
    			intent.putExtra("timeflight", list_time.get(position));
    			intent.putExtra("remark", list_remark.get(position));
	      		intent.putExtra("terminal", list_ter.get(position));
	      		intent.putExtra("gate", list_gate.get(position));
	      		intent.putExtra("arrdep", list_arrdep.get(position));
	      		intent.putExtra("domint", list_domint.get(position));
			
	      		startActivityForResult(intent,100);
			}
		});
    	
	}
	public void clearList(){
		// Must run before each parse, because ParseDataFlight appends rather than replaces;
		// without it a reload would double every row.
		list_date.clear();
		list_time.clear();
		list_dest.clear();
		list_gate.clear();
		list_ter.clear();
		list_stat.clear();
		list_flight.clear();
		list_airline.clear();
		list_remark.clear();
		list_arrdep.clear();
		list_domint.clear();
	}

	/** Closes the dialog with the screen, so a reload that ends later finds it already closed. */
	@Override
	protected void onDestroy() {
		if (localDialog != null) {
			localDialog.dismiss();
		}
		super.onDestroy();
	}
	public MainItemFlightInf ParseDataFlight(String tablename, String filter, int start, int limit) {
		
		sql.openToRead();
		// Each row is read by fixed column index: 0 flight, 1 airline, 2 terminal, 3 date, 4 time,
		// 5 destination, 6 remark, 7 gate, 8 arrdep, 9 domint; a row with fewer than ten entries
		// throws.
		String itemlist[][] = sql.renderQuery(tablename, filter, start, limit);
		
		for (int i=0; i<itemlist.length; i++) {
			list_flight.add(itemlist[i][0]);
			list_airline.add(itemlist[i][1]);
			list_ter.add(itemlist[i][2]);
			list_date.add(itemlist[i][3]);
			list_time.add(itemlist[i][4]);
			list_dest.add(itemlist[i][5]);
			list_remark.add(itemlist[i][6]);
			list_gate.add(itemlist[i][7]);
			list_arrdep.add(itemlist[i][8]);
			list_domint.add(itemlist[i][9]);
		}
		sql.close();
		
		// The remark list is passed in the adapter's status slot, so the row's remark field shows
		// remarks; the date list is passed but the adapter does not keep it.
		return new MainItemFlightInf(this,list_airline,list_date,list_time,list_dest,list_remark,
					list_flight,list_gate);
	}
    
	public void GenerateData() {
		/* show progress dialog box 
		 * user interface section
		 * */
		localDialog = ProgressDialog.show(this,"","Get data from database...");
		/* call threading */
		new Thread(new Runnable() {
			public void run() {
				/* postting handler */
				handler.post(new Runnable() {
					public void run() {
						// The background thread only posts this runnable, so clearing, querying
						// and binding all run on the main thread, one reload after another.
						clearList();
						localItem = ParseDataFlight("tbl_trip_data",null, 0, 50);
						showList(localItem);
						localDialog.dismiss();
					}
				});
			}
		}).start();
	}
	
	/* function to show list */
	public void showList(final MainItemFlightInf localItem){
		localListView.setAdapter(localItem);
	}
}

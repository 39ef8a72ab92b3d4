/*
 * Shows one flight's details and lets the user save it to the local trip table. onCreate sets the
 * layout and then calls FlightDetail, which copies the string extras from the launching intent
 * into fields, writes them to the text views and wires the add button. The button counts
 * tbl_trip_data rows with the same flight code and inserts a new row only when that count is zero.
 * The other methods share the same SQLiteAdapter: table-filling helpers that act only on an empty
 * table, a reader that copies stored rows into parallel lists, and a blocking HTTP GET helper. sql
 * and bt are set only inside FlightDetail, so every other method needs onCreate to have run first.
 */
package com.minelor.pura;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.minelor.pura.adapter.SQLiteAdapter;
import com.minelor.pura.api.ApiReferences;
import com.cydavio.apps.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FlightInfDetail extends Activity {
	private Intent localIntent;
	private SQLiteAdapter sql;
	private String arridep, detFlight_number, detAir, detTerm, detDate, detTime, detDest,
			detStat, detGat, arrdep = "0", domint = "0";
	
	private TextView arrivaldep,detAirline,detFlight,detTerminal,
	detGate,detRemark,detTimeFlight,detDestination,detFlightDate;
	private Button ImgStatus,addBtn;
 
	private Vector<String> list_airline = new Vector<String>();
	private Vector<String> list_date = new Vector<String>();
	private Vector<String> list_time = new Vector<String>();
	private Vector<String> list_dest = new Vector<String>();
	private Vector<String> list_ter = new Vector<String>();
	private Vector<String> list_gate = new Vector<String>();
	private Vector<String> list_flight = new Vector<String>();
	private Vector<String> list_remark = new Vector<String>();
	
	Bitmap imgArrival,imgDeparture;
	private Booting bt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_detail);
		FlightDetail();
	}
	
	public void FlightDetail() {
		localIntent = getIntent();
		arridep = localIntent.getStringExtra("arrival");
		detFlight_number = localIntent.getStringExtra("flightnumber");
		detAir = localIntent.getStringExtra("airline");
		detTerm  = localIntent.getStringExtra("terminal");
		detDate = localIntent.getStringExtra("dateflight");
		detTime = localIntent.getStringExtra("timeflight");
		detDest = localIntent.getStringExtra("destination");
		detStat = localIntent.getStringExtra("remark");
		detGat = localIntent.getStringExtra("gate");
		// getStringExtra returns null for a missing key, so the "0" defaults on arrdep and domint
		// are replaced by null whenever the launching intent omits these extras.
		arrdep=localIntent.getStringExtra("arrdep");
		domint=localIntent.getStringExtra("domint");
		
			
		arrivaldep  = (TextView) findViewById(R.id.detailArrDep);
		detAirline = (TextView) findViewById(R.id.detailAirline);
		detFlight=(TextView) findViewById(R.id.detailFlight_number);
		detDestination = (TextView) findViewById(R.id.detailDestination);
		detFlightDate=(TextView) findViewById(R.id.detailSchedule);
		detTimeFlight = (TextView) findViewById(R.id.detailActual);
		detRemark=(TextView) findViewById(R.id.detailRemark);
		detTerminal=(TextView) findViewById(R.id.detailTerminal);
		detGate=(TextView) findViewById(R.id.detailGate);
		ImgStatus = (Button) findViewById(R.id.detailImgStatus);
		
		imgArrival = BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrival); // Arrivals
        imgDeparture = BitmapFactory.decodeResource(getResources(), R.drawable.ic_depart); // Departures

		if (arrivaldep.equals("DEPARTURE")) {
			ImgStatus.setBackgroundResource(R.drawable.ic_arrival);
		} else if(arrivaldep.equals("ARRIVAL")){
			ImgStatus.setBackgroundResource(R.drawable.ic_depart);
		}else{
			ImgStatus.setBackgroundResource(R.drawable.ic_arrival);
		}

			ImgStatus.setBackgroundResource(R.drawable.ic_arrival);
		
		
		
		arrivaldep .setText(arridep);
		detFlight.setText(detFlight_number);
		detAirline.setText(detAir);
		detDestination.setText(detDest);
		detFlightDate.setText(detDate);
		detTimeFlight.setText(detTime);
		detRemark.setText(detStat);
		detTerminal.setText(detTerm);
		detGate.setText(detGat);
		 
		 addBtn=(Button) findViewById(R.id.addBtn);
		 // sql and bt are assigned only here, so the Generate, Parse and add-button code all need
		 // FlightDetail to have run before they use them.
		 sql=new SQLiteAdapter(this);
		 bt = new Booting(this);
		 addBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				
				// The read handle is closed before a write handle is opened, so the two never
				// overlap within one click.
				sql.openToRead();
				// count rows already saved for this flight code
				int countReg = sql.countTable("tbl_trip_data WHERE flight_code = " + "\"" + String.valueOf(detFlight_number).replace("\"", "\"\"") + "\"" );
				sql.close();
				
				// Only the flight code is compared, so the same code with another date or
				// direction is still reported as already existing.
				if(countReg==0){
					
					sql.openToWrite();
					// insert receives the values by position only; the first eight follow the
					// order ParseDataFlight reads back as indexes 0 to 7, then come the arrdep and
					// domint codes and three fixed "0" values.
					String[] key = {detFlight_number,detAir,detTerm,detDate,detTime,detDest,detStat,detGat,arrdep,domint,"0","0","0"};
					sql.insert("tbl_trip_data", key);
					sql.close();
					Toast.makeText(FlightInfDetail.this, "Add to My Flight Success", Toast.LENGTH_SHORT).show();
				}
				else{
				Toast.makeText(FlightInfDetail.this, "Flight data already exist", Toast.LENGTH_SHORT).show();
			}
			}
		});	
		
		}
	
	public void clearText() {
		detAirline.clearComposingText();
	}
	
	/**
	 * Opens for reading, and only when the arrival international table has zero rows passes that
	 * table name and the ApiReferences URL to bt.loadFlight; a table with any rows is left
	 * unchanged. The handle is closed after loadFlight returns.
	 */
	public void GenerateDataArrivalInt() {
		sql.openToRead();
		if (sql.countTable("tbl_flight_data_arr_int") == 0) {
			bt.loadFlight("tbl_flight_data_arr_int",ApiReferences.getArrivalInternational());
			}
		sql.close();
	}

	/**
	 * Same check-then-load order as GenerateDataArrivalInt, for the departure domestic table.
	 */
	public void GenerateDataDepartureDom() {
		sql.openToRead();
		if (sql.countTable("tbl_flight_data_dep_dom") == 0) {
			bt.loadFlight("tbl_flight_data_dep_dom",ApiReferences.getDepartureDomestic());
			}
		sql.close();
	}

	/**
	 * Same check-then-load order as GenerateDataArrivalInt, for the departure international table.
	 */
	public void GenerateDataDepartureInt() {
		sql.openToRead();
		if (sql.countTable("tbl_flight_data_dep_int") == 0) {
			bt.loadFlight("tbl_flight_data_dep_int",ApiReferences.getDepartureInternational());
			}
		sql.close();
	}
	/**
	 * Runs q against nTbl through renderQuery and appends each row to the parallel lists by fixed
	 * column index: 0 flight, 1 airline, 2 terminal, 3 date, 4 time, 5 destination, 6 remark, 7
	 * gate. Each row needs at least eight columns, and the lists are not cleared here, so a second
	 * call adds to the first.
	 */
	public void ParseDataFlight(String nTbl, String q) {
		sql.openToRead();
		String[][] itemlist = sql.renderQuery(nTbl, q);
		for (int i = 0; i < itemlist.length; i++) {
			list_flight.add(itemlist[i][0]);
			list_airline.add(itemlist[i][1]);
			list_date.add(itemlist[i][3]);
			list_time.add(itemlist[i][4]);
			list_dest.add(itemlist[i][5]);
			list_remark.add(itemlist[i][6]);
			list_gate.add(itemlist[i][7]);
			list_ter.add(itemlist[i][2]);
			
		}
		sql.close();
	}

	/**
	 * Performs a blocking GET and returns the body as text with a newline after each line, e.g. a
	 * body of lines a and b comes back as "a\nb\n". On a protocol or I/O error the stack trace is
	 * printed and whatever was read so far, possibly an empty string, is returned instead of an
	 * exception.
	 */
	public String getData(String url) {
		// get http
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		StringBuilder sbResult = new StringBuilder();
		try {
			HttpResponse response = httpClient.execute(httpget);
			HttpEntity entity = response.getEntity();
			InputStream instream;
			instream = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sbResult.append(line + "\n");
			}
			instream.close();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so the connection manager never outlives the call.
			httpClient.getConnectionManager().shutdown();
		}

		return sbResult.toString();
	}
}

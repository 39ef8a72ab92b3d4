/*
 * Lets the user search flights by typed text and by two choices, arrival or departure and domestic
 * or international, kept only as the selected state of four buttons. The search button picks one
 * of four ApiReferences search URLs from that state and the key, then GenerateData clears the nine
 * parallel lists, shows a progress dialog and starts loadSearch. loadSearch fetches the URL off
 * the main thread; onPostExecute parses the JSON into the lists, builds the list adapter and
 * closes the dialog. Tapping a row sends that row's values plus "0"/"1" direction and scope codes
 * to FlightInfDetail.
 */
package com.minelor.pura;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.minelor.pura.api.ApiReferences;
import com.cydavio.apps.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class FlightInfSearch extends Activity {
	private ListView localListView;

	private ProgressDialog localDialog;
	private MainItemFlightInf localItem;
	/**
	 * Written by the search button and read by loadSearch on its background thread, so it must be
	 * set before GenerateData is called.
	 */
	private String url = "";
	
	/**
	 * Parallel lists: index i of each holds one field of the i-th result, so all must keep the
	 * same length for a row click to read one consistent flight.
	 */
	private Vector<String> list_date = new Vector<String>();
	private Vector<String> list_time = new Vector<String>();
	private Vector<String> list_dest = new Vector<String>();
	private Vector<String> list_ter = new Vector<String>();
	private Vector<String> list_gate = new Vector<String>();
	private Vector<String> list_stat = new Vector<String>();
	private Vector<String> list_flight = new Vector<String>();
	private Vector<String> list_airline = new Vector<String>();
	private Vector<String> list_remark = new Vector<String>();
	
	TextView txtSearch;

	String[] savedFiles;
	private Button arriveID, departureID, domesticID, internationalID, searchBtn;
	
	Handler handler = new Handler();
	ProgressBar progressBar;
	TextView headPosition;
	TextView loadm;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_flightinf_search);
		localListView = (ListView) findViewById(R.id.mainflight_listview);
		Settings();
		// Starts as arrival and domestic, the same pair that every fallback branch below uses when
		// nothing is selected.
		arriveID.setSelected(true);
		domesticID.setSelected(true);

	}

	private void Settings() {
		arriveID = (Button) findViewById(R.id.arrivalsSearchButton);
		departureID = (Button) findViewById(R.id.departSearchButton);
		domesticID = (Button) findViewById(R.id.DomesticSearchButton);
		internationalID = (Button) findViewById(R.id.InternationalSearchButton);
		searchBtn = (Button) findViewById(R.id.btn_findflight);
		txtSearch = (TextView) findViewById(R.id.edtSearching);
		headPosition = (TextView) findViewById(R.id.headDest);
		
		arriveID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Choosing arrival, or departure below, also resets the scope pair to domestic.
				arriveID.setSelected(true);
				departureID.setSelected(false);
				
				domesticID.setSelected(true);
				internationalID.setSelected(false);
			}
		});

		departureID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				arriveID.setSelected(false);
				departureID.setSelected(true);
				
				domesticID.setSelected(true);
				internationalID.setSelected(false);
			}
		});

		domesticID.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				domesticID.setSelected(true);
				internationalID.setSelected(false);
			}
		});

		internationalID.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				domesticID.setSelected(false);
				internationalID.setSelected(true);
			}
		});

		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				String key = "";
				// toString() never returns null, so key is the typed text. An empty field still
				// sends a search.
				if (txtSearch.getText().toString() != null) {
					key = txtSearch.getText().toString();
				}
				// Example: departure with international selected gives
				// getSearchingDepartureInt(key); with neither scope button selected the domestic
				// URL is used, and with neither direction selected the arrival domestic one.
				if (arriveID.isSelected()) {
					if (domesticID.isSelected()) {
						url =ApiReferences.getSearchingArrivalDom(key);
					} else if(internationalID.isSelected()){
						url = ApiReferences.getSearchingArrivalInt(key);
					}
					else{
						url =ApiReferences.getSearchingArrivalDom(key);
					}
				} else if (departureID.isSelected()) {
					if (domesticID.isSelected()) {
						url = ApiReferences.getSearchingDepartureDom(key);
					} else if(internationalID.isSelected()){
						url = ApiReferences.getSearchingDepartureInt(key);
					}
					else{
						
						url = ApiReferences.getSearchingDepartureDom(key);
					}
				} else {
					url = ApiReferences.getSearchingArrivalDom(key);
				}
				GenerateData();
			}
		});
		
		 // position indexes all the parallel lists, which stay equal in length because ParseData
		 // trims partial rows.
		 localListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parentView, View childView,int position,
						long id) {
					Intent localIntent = new Intent(FlightInfSearch.this, FlightInfDetail.class);
					localIntent.putExtra("airline", list_airline.get(position));
					localIntent.putExtra("flightnumber", list_flight.get(position));
					localIntent.putExtra("destination", list_dest.get(position));
					localIntent.putExtra("dateflight", list_date.get(position));
					localIntent.putExtra("timeflight", list_time.get(position));
					localIntent.putExtra("remark", list_remark.get(position));
					localIntent.putExtra("terminal", list_ter.get(position));
					localIntent.putExtra("gate", list_gate.get(position));
					
					// The codes sent are "0" for arrival or domestic and "1" for departure or
					// international, with "0" when neither button of a pair is selected;
					// FlightInfDetail stores them unchanged in tbl_trip_data.
					if (arriveID.isSelected()) {
						localIntent.putExtra("arrdep", "0");
					} else if (departureID.isSelected()) {
						localIntent.putExtra("arrdep", "1");
					}
					else{
						localIntent.putExtra("arrdep", "0");
					}
					if (domesticID.isSelected()) {
						localIntent.putExtra("domint", "0");
					} else if (internationalID.isSelected()) {
						localIntent.putExtra("domint", "1");
					}
					else{
						localIntent.putExtra("domint", "0");
					}
					
					startActivityForResult(localIntent, 100);
				}
			});
	}
	
	public void ClickHandler(View v){
	}

	/**
	 * Expects a JSON array of objects. "remark" fills both list_stat, which the adapter shows, and
	 * list_remark, which the detail screen gets. A missing key or bad JSON shows "not found", and
	 * rows parsed before the failure stay in the lists; the failing row is dropped from all of them.
	 */
	public MainItemFlightInf ParseData(String data) {
		try {
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jObj = jsonArray.getJSONObject(i);
				list_date.add(jObj.getString("date_departure"));
				list_time.add(jObj.getString("time_departure"));
				list_dest.add(jObj.getString("from_to"));
				list_ter.add(jObj.getString("terminal"));
				list_gate.add(jObj.getString("gate"));
				list_stat.add(jObj.getString("remark"));
				list_flight.add(jObj.getString("no_flight"));
				list_airline.add(jObj.getString("nm_airline"));
				list_remark.add(jObj.getString("remark"));
			}
		} catch (Exception e) {
			// list_remark is the last list each row is added to, so its size counts only complete
			// rows, and setSize cuts the others back to it. Example: three rows parse, then the
			// fourth lacks gate after date, time, destination and terminal were added; those four
			// lists hold 4 items and are cut to 3.
			for (Vector<String> list : Arrays.asList(list_date, list_time, list_dest, list_ter, list_gate, list_stat,
					list_flight, list_airline)) {
				list.setSize(list_remark.size());
			}
			Toast.makeText(getBaseContext(), "not found", Toast.LENGTH_LONG).show();
		}
		// The adapter is built from the lists even after a failure, so an empty or partial result
		// still replaces the previous one on screen.
		return new MainItemFlightInf(this, list_airline, list_date, list_time,list_dest,list_stat,list_flight,list_gate);
	}

	public void GenerateData() {
		// The lists are emptied first so a new search does not append to the previous search's
		// results.
		clearList();
		// The dialog is indeterminate and stays up until onPostExecute or onDestroy dismisses it.
		localDialog = ProgressDialog.show(this, "", "Loading...", true);
		new loadSearch().execute();
	}

	/** Closes the dialog with the screen, so a search that ends later finds it already closed. */
	@Override
	protected void onDestroy() {
		if (localDialog != null) {
			localDialog.dismiss();
		}
		super.onDestroy();
	}

	public void showList(MainItemFlightInf adapter) {	
		localListView.setAdapter(localItem);
	}

	/**
	 * content is set in doInBackground and read in onPostExecute; AsyncTask runs the second on the
	 * main thread after the first returns, so the read sees the fetched text.
	 */
	private class loadSearch extends AsyncTask<Void, Void, Boolean> {
		String content;

		@Override
		protected Boolean doInBackground(Void... arg0) {
			content = getData(url);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// When getData failed it returns an empty string, which the JSONArray constructor
			// rejects, so the user sees "not found" and an empty list.
			localItem = ParseData(content);
			showList(localItem);
			localDialog.dismiss();
		}
	}
	
	/**
	 * Empties all nine lists, including list_stat and list_remark, which are both filled from the
	 * same remark key.
	 */
	public void clearList(){
		list_date.clear();
		list_time.clear();
		list_dest.clear();
		list_gate.clear();
		list_ter.clear();
		list_stat.clear();
		list_flight.clear();
		list_airline.clear();
		list_remark.clear();
	}

	/**
	 * Same blocking GET as FlightInfDetail.getData: lines are joined with newlines, errors are
	 * printed and give back the text read so far or an empty string, and the client is shut down
	 * on every path. loadSearch calls it from doInBackground so the request stays off the main
	 * thread.
	 */
	public String getData(String url){
		// get http
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		StringBuilder sbResult = new StringBuilder();
		try {
			HttpResponse response = httpClient.execute(httpget);
			HttpEntity entity = response.getEntity();
			InputStream instream;
			instream = entity.getContent();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(instream));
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
			httpClient.getConnectionManager().shutdown();
		}

		return sbResult.toString();
	}
}

/*
 * Downloads JSON arrays over HTTP and replaces the contents of local SQLite tables with them.
 * getData fetches the response body as one string. loadMap and loadFlight then clear their table,
 * copy fixed fields of each JSON object into a String matrix and bulk-insert it. Each table change
 * opens the adapter for writing and closes it again.
 */
package com.minelor.pura;

import android.content.Context;

import com.minelor.pura.adapter.SQLiteAdapter;
import com.minelor.pura.api.ApiReferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class Booting {
	private SQLiteAdapter mySQLiteAdapter;
	private Context c;
	public Booting(Context c) {
		this.c = c;
		mySQLiteAdapter = new SQLiteAdapter(c);
	}

	/**
	 * Map rows have six columns taken from the keys below, in the same order.
	 */
	public void loadMap() {
		String[][] itemFromJson = null;
		String str = getData(ApiReferences.getMap());
		// A failed or empty download leaves the stored map as it is.
		if(str.length() > 0){
			mySQLiteAdapter.openToWrite();
			mySQLiteAdapter.deleteAllTable("tbl_map");
			mySQLiteAdapter.close();
			JSONArray json;
			try {
				json = new JSONArray(str);

				itemFromJson = new String[json.length()][6];
				for (int i = 0; i < json.length(); i++) {
					// getString throws when a key is missing, which ends the loop through the
					// catch below.
					JSONObject jObj = json.getJSONObject(i);
					itemFromJson[i][0] = jObj.getString("cd_category");
					itemFromJson[i][1] = jObj.getString("nm_area");
					itemFromJson[i][2] = jObj.getString("axis_x");
					itemFromJson[i][3] = jObj.getString("axis_y");
					itemFromJson[i][4] = jObj.getString("id_terminal");
					itemFromJson[i][5] = jObj.getString("fl_departure");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mySQLiteAdapter.openToWrite();
			mySQLiteAdapter.bulk_insert("tbl_map", itemFromJson);
			mySQLiteAdapter.close();
		}
	}
	/**
	 * Flight rows have eight columns in this order. Columns 6 and 7, remark and gate, are the ones
	 * BackgroundProgress compares against saved trips.
	 */
	public void loadFlight(String tblName, String url) {
		String[][] itemFromJson = null;
		String str = getData(url);
		// Existing rows are deleted before parsing, so the table holds only rows from this
		// response. A failed or empty download leaves the stored rows as they are.
		if(str.length() > 0){
			mySQLiteAdapter.openToWrite();
			mySQLiteAdapter.deleteAllTable(tblName);
			mySQLiteAdapter.close();
			JSONArray json;
			try {
				json = new JSONArray(str);

				itemFromJson = new String[json.length()][8];
				for (int i = 0; i < json.length(); i++) {
					JSONObject jObj = json.getJSONObject(i);
					itemFromJson[i][0] = jObj.getString("no_flight");
					itemFromJson[i][1] = jObj.getString("nm_airline");
					itemFromJson[i][2] = jObj.getString("terminal");
					itemFromJson[i][3] = jObj.getString("date_departure");
					itemFromJson[i][4] = jObj.getString("time_departure");
					itemFromJson[i][5] = jObj.getString("from_to");
					itemFromJson[i][6] = jObj.getString("remark");
					itemFromJson[i][7] = jObj.getString("gate");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mySQLiteAdapter.openToWrite();
			mySQLiteAdapter.bulk_insert(tblName, itemFromJson);
			mySQLiteAdapter.close();
		}
	}

	/**
	 * Returns the response body with the line breaks that readLine drops, so a body sent as two
	 * lines, "[{..}" and "]", comes back as "[{..}]". A network or protocol error is printed, and
	 * whatever was read so far is returned, often an empty string, which callers treat as no
	 * update.
	 */
	private String getData(String url) {
		DefaultHttpClient httpclient = new DefaultHttpClient();

		// Prepare a request object
		HttpGet httpget = new HttpGet(url);

		// Execute the request
		HttpResponse response;
		// The timeouts go on the client's own parameters, before the request is sent.
		HttpParams param = httpclient.getParams();
		// Connecting may take up to 3 seconds, and each read may wait up to 5 seconds.
		HttpConnectionParams.setConnectionTimeout(param, 3000);
		HttpConnectionParams.setSoTimeout(param, 5000);
		StringBuilder str = new StringBuilder();
		try {
			response = httpclient.execute(httpget);

			// A Simple JSON Response Read
			InputStream in = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in));
			String line = "";

			while ((line = reader.readLine()) != null) {
				str.append(line);
			}
			in.close();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager in finally releases the connection whether the
			// request succeeded or failed.
			httpclient.getConnectionManager().shutdown();
		}
		return str.toString();
	}
	
}

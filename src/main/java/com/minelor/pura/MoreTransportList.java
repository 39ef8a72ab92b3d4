/*
 * Downloads a JSON array of transport entries, keeps those whose cd_tipe_transportation equals the
 * "cd" extra of the launching intent, and lists their names; tapping a row opens
 * MoreTransportDetail with that row's fields. onCreate wires the click listener and calls
 * GenerateTransportation, which shows a progress dialog and starts loadTransportationList. Its
 * background step fetches the text with getData, and onPostExecute parses it with ParseData, sets
 * the adapter and dismisses the dialog. Five vectors hold one field each, so index i in every
 * vector describes the same entry.
 */
package com.minelor.pura;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.minelor.pura.api.ApiReferences;
import com.cydavio.apps.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoreTransportList extends Activity{
	private ProgressDialog localDialog;
	
	ListView localListView;
	
	//Load Json from URL to parse
	private String urlTransportation = ApiReferences.getTransportation();
	
	//Vector for Transportation Category Name
	private Vector<String> list_transportation = new Vector<String>();
	/**
	 * Parallel to list_transportation: entry i of each vector comes from the same JSON object, so
	 * one list position reads them all.
	 */
	private Vector<String> list_phone = new Vector<String>();
	private Vector<String> list_email = new Vector<String>();
	private Vector<String> list_location = new Vector<String>();
	private Vector<String> list_quantity = new Vector<String>();

	// Call custom layout for the type of list
	private ItemTransport localItem;
	
	//Function for clicking each list item
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_procedurelist);        
        localListView = (ListView)findViewById(R.id.procedure_itemlist);
        localListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parentView, View childView,
					int position, long id) {
				Intent localIntent = new Intent(MoreTransportList.this, 
                        MoreTransportDetail.class);
				// The clicked position is used as the index into every vector, so the rows shown
				// must follow list_transportation's order.
				localIntent.putExtra("title", list_transportation.get(position));
				localIntent.putExtra("phone", list_phone.get(position));
				localIntent.putExtra("email", list_email.get(position));
				localIntent.putExtra("terminal", list_location.get(position));
				localIntent.putExtra("quantity", list_quantity.get(position));
				startActivityForResult(localIntent, 100);
				
			}});
        GenerateTransportation();
    }
	public ItemTransport  ParseData(String content){
		try{ 		
			JSONArray json = new JSONArray(content);	
			for(int i = 0; i < json.length(); i++){
				JSONObject jObj = json.getJSONObject(i);								
				// The filter code is read from the intent on every pass; an absent extra gives
				// null, and equals(null) is false, so then no entry matches.
				String cd = getIntent().getStringExtra("cd");
				if(jObj.getString("cd_tipe_transportation").equals(cd)){	
					// The five adds run in this order, so a missing key part way through leaves
					// the earlier vectors one longer. For example, after three matched rows a
					// fourth without "email" leaves 4, 4, 3, 3, 3 entries, and the catch trims all
					// to 3.
					list_transportation.add(jObj.getString("nm_transportation"));
					list_phone.add(jObj.getString("phone"));
					list_email.add(jObj.getString("email"));
					list_location.add(jObj.getString("location"));
					list_quantity.add(jObj.getString("quantity"));
				}
			}
		}catch(Exception e){
			// Rows added before the failure are kept, and an adapter is still returned below. The
			// failing row is dropped from every vector, so they stay parallel.
			for (Vector<String> list : Arrays.asList(list_transportation, list_phone, list_email, list_location)) {
				list.setSize(list_quantity.size());
			}
			Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_LONG).show();
		}
		// The adapter is built over list_transportation even when it is empty or parsing stopped
		// early.
		return new ItemTransport(this, list_transportation);
	}
	public void GenerateTransportation() {	    		
		// Emptied first so a repeated load does not append to the previous names.
		clearList();
		localDialog = ProgressDialog.show(this, "", "Loading...", true);
		new loadTransportationList().execute();
	}
	public void showList(ItemTransport item){    		
		localListView.setAdapter(item);
	}
	public void clearList(){
		list_transportation.clear();
	}
	private class loadTransportationList extends AsyncTask<Void, Void, Boolean>{

		String content;
		protected Boolean doInBackground(Void... params) {
			// getData returns an empty string when the download fails; new JSONArray("") then
			// throws, so ParseData shows its Error toast and the list stays empty.
			content  = getData(urlTransportation);
			return true;
		}
		protected void onPostExecute(Boolean result) {
			// Parsed on the UI thread, since parsing errors show a Toast
			localItem = ParseData(content);
			showList(localItem);
			// Dismissed only after the adapter is set, so the dialog covers the whole load.
			localDialog.dismiss();
		}
	}
	/**
	 * Blocking HTTP GET, so it is called from doInBackground. The body is read line by line with
	 * "\n" appended after each line. On ClientProtocolException or IOException the trace is
	 * printed and whatever was read so far, possibly nothing, is returned. The finally block shuts
	 * the connection manager down either way.
	 */
	public String getData(String url){
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		String line = null;
		
		StringBuilder result = new StringBuilder();
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream inputStream = httpResponse.getEntity().getContent();
			
			// InputStreamReader without a charset decodes with the platform default.
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			while((line=bufferedReader.readLine())!= null){
				result.append(line+"\n");
			}
			inputStream.close();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result.toString();
	}
	String url = null;
	
	String[] imageType = { ".jpg", ".jpeg", ".bmp", ".png"};
	String[] docType = { ".doc", ".docx", ".xls", ".xlsx", ".pdf"};
	
	
	/** Closes the dialog with the screen, so a load that ends later finds it already closed. */
	@Override
	protected void onDestroy() {
		if (localDialog != null) {
			localDialog.dismiss();
		}
		super.onDestroy();
	}
}

package com.minelor.pura;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hotline names and numbers fetched from the hotline API. Tapping a row dials that number.
 */
public class MenuHotline extends Activity {
	
	/* Hotline names and numbers */
	private Vector<String> list_namehotline = new Vector<String>();
	private Vector<String> list_nohotline = new Vector<String>();
	
	
	private ItemHotline localItem;
	ListView localListView;
	/**
	 * The URL is read once, when the activity object is created.
	 */
	private String urlHotline = ApiReferences.getHotline();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_hotlinelist);
		
		localListView  = (ListView) findViewById(R.id.hotline_itemlist);
		
		 /** Define a click listener for the ListView listview items */
        localListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
        	/** This method will be invoked when an item in the listview is selected */
    		public void onItemClick(AdapterView<?> parentView, View childView, int position, long id)
    		{
    			// The stored number gets the prefix 021 before dialling. For a stored phone of
    			// 5505000 the URI is tel:0215505000.
    			String no_hotline = "021"+list_nohotline.get(position);
    			
    			// ACTION_CALL places the call without a confirmation screen and needs the
    			// CALL_PHONE permission.
    			Intent callIntent = new Intent(Intent.ACTION_CALL);
    			callIntent.setData(Uri.parse("tel:"+no_hotline));
    			startActivity(callIntent);
    		}
        });
        
		GenerateHotline();
	}
	
	/**
	 * Expects a JSON array of objects with nm_hunting and phone. On any error a toast appears and
	 * the rows parsed so far are kept, less a name whose phone is missing. An empty response
	 * yields an empty list.
	 */
	public ItemHotline ParseData(String content) {
		try{
			JSONArray json = new JSONArray(content);
			for(int i=0; i<json.length();i++){
				JSONObject jObj = json.getJSONObject(i);
				list_namehotline.add(jObj.getString("nm_hunting"));
				list_nohotline.add(jObj.getString("phone"));
			}
		}catch(Exception e){
			list_namehotline.setSize(list_nohotline.size());
			Toast.makeText(getBaseContext(), "Error",Toast.LENGTH_LONG).show();
			
		}
		return new ItemHotline(this,list_namehotline, list_nohotline);
	}
	
	public void GenerateHotline() {

		// Clears the lists first, because ParseData appends to them.
		clearList();
		new loadHotline().execute();
	}

	/**
	 * The download runs in doInBackground, off the UI thread. Parsing may show a Toast, so it runs
	 * in onPostExecute.
	 */
	private class loadHotline extends AsyncTask<Void, Void, Boolean> {
		String content;

		@Override
		protected Boolean doInBackground(Void... params) {
			content = getData(urlHotline);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			localItem = ParseData(content);
			showList(localItem);
		}
	}
	
	public void showList(final ItemHotline localItem){
		localListView.setAdapter(localItem);
	}
	public void clearList(){
		list_namehotline.clear();
		list_nohotline.clear();
	}
	
	/**
	 * Each line is re-terminated with a newline. On an IO or protocol error the text read so far
	 * is returned, possibly an empty string.
	 */
	public String getData(String Url){
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(Url);
		StringBuilder builder = new StringBuilder();
		try{
			HttpResponse response = httpClient.execute(httpGet);
			InputStream content = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(content));
			
			String line;
	        while ((line = reader.readLine()) != null) {
	        	builder.append(line + "\n");
	        }
	        content.close();
		
		} catch (ClientProtocolException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        httpClient.getConnectionManager().shutdown();
	    }
		return builder.toString();
	}
}

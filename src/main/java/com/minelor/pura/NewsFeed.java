/*
 * Fetches a JSON array of news items, lists their titles, and opens NewsFeedDetail with the tapped
 * item's idx_newsfeed value as the "id" extra. onCreate sets the click listener and calls
 * GenerateTypeNews, which clears the titles, shows a progress dialog and starts loadNews. The
 * background step downloads with getData, and onPostExecute parses with ParseData, sets the
 * ItemNews adapter and dismisses the dialog. list_title and list_id are parallel: entry i of both
 * comes from array element i.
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
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFeed extends Activity {
	private ProgressDialog localDialog;
	ListView localListView;
	//Load Json from URL to parse
	private String urlTypeNews = ApiReferences.getNewsFeed();
	
	//Vector for news titles and ids
	private Vector<String> list_title = new Vector<String>();
	private Vector<String> list_id = new Vector<String>();
	
	// Call custom layout for the type of list
	private ItemNews localItem;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        
        //Find View by ID and Methods
        
        localListView = (ListView)findViewById(R.id.news_itemlist);
        localListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parentView, View childView,
					int position, long id) {
				Intent localIntent = new Intent(NewsFeed.this, 
						NewsFeedDetail.class);
				// Only the id is passed on; NewsFeedDetail downloads the feed again and looks the
				// item up by this id.
				localIntent.putExtra("id", list_id.get(position));	
				startActivityForResult(localIntent, 100);    
			}});        
        GenerateTypeNews();
    }	
	
	public ItemNews ParseData(String content){
		try{ 		
			// An empty or malformed download makes this constructor throw, so nothing is added and
			// the catch shows the toast.
			JSONArray json = new JSONArray(content);	
			for(int i = 0; i < json.length(); i++){
				JSONObject jObj = json.getJSONObject(i);								
				
				// The title is added before idx_newsfeed is read. If element 2 lacks an id,
				// list_title holds 3 entries and list_id 2 until the catch trims list_title back
				// to 2.
				list_title.add(jObj.getString("title"));
				list_id.add(jObj.getString("idx_newsfeed"));
			}
		}catch(Exception e){
			// Items added before the failing element stay in both vectors; a title without an id
			// is dropped.
			list_title.setSize(list_id.size());
			Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_LONG).show();
		}
		return new ItemNews(this, list_title);
	}
	
	public void GenerateTypeNews() {	    		
		clearList();
		localDialog = ProgressDialog.show(this, "", "Loading...", true);
		// The dialog is indeterminate and stays up until onPostExecute dismisses it.
		new loadNews().execute();
	}
	public void showList(ItemNews item){    		
		localListView.setAdapter(item);
	}
	public void clearList(){
		list_title.clear();
	}
	private class loadNews extends AsyncTask<Void, Void, Boolean>{
		
		String content;
		protected Boolean doInBackground(Void... params) {
			content  = getData(urlTypeNews);
			return true;
		}
		protected void onPostExecute(Boolean result) {
			localItem = ParseData(content);
			showList(localItem);
			localDialog.dismiss();
		}
	}
	
	/**
	 * Blocking GET run from doInBackground: the body is joined line by line with "\n", and a
	 * protocol or I/O error returns only what was read, possibly "". The connection manager is
	 * shut down in finally.
	 */
	public String getData(String url){
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		String line = null;
		
		StringBuilder result = new StringBuilder();
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream inputStream = httpResponse.getEntity().getContent();
			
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
	/** Closes the dialog with the screen, so a load that ends later finds it already closed. */
	@Override
	protected void onDestroy() {
		if (localDialog != null) {
			localDialog.dismiss();
		}
		super.onDestroy();
	}
}

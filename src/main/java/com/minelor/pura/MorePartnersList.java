/*
 * Shows a list of partners of one type and opens a detail screen for the one tapped. onCreate
 * wires the click handler and calls GeneratePartnersList, which shows a progress dialog and starts
 * loadPartnersList. Its background step fetches the JSON text with getData. Back on the UI thread,
 * ParseData fills four parallel vectors, keeping only rows whose cd_tipe_partner equals the
 * tipepartner intent extra. The company names back the ItemPartners adapter, and a tap sends all
 * four values at that position to MorePartnersDetail.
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

public class MorePartnersList extends Activity{
	private ItemPartners localItem;
	private String urlPartners = ApiReferences.getPartners();
	/**
	 * The four vectors are parallel: index n in each holds one field of the same kept row, which
	 * is how a single list position yields a company, logo, phone and website.
	 */
	private Vector<String> list_namepartner = new Vector<String>();
	private Vector<String> list_logo = new Vector<String>();
	private Vector<String> list_phone = new Vector<String>();
	private Vector<String> list_website = new Vector<String>();
	private ProgressDialog localDialog;
	ListView localListView;
	String url = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_partnerslist);
		
		localListView = ((ListView)findViewById(R.id.partners_itemlist));
		localListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
         @Override
         public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                 Intent i = new Intent(MorePartnersList.this, MorePartnersDetail.class);
                 // The position indexes the adapter's names, so the other three lookups rely on
                 // the vectors staying in step with list_namepartner.
                 i.putExtra("company", list_namepartner.get(position));
                 i.putExtra("image", list_logo.get(position));
                 i.putExtra("phone", list_phone.get(position));
                 i.putExtra("website", list_website.get(position));
                 startActivityForResult(i, 100);
                 
     }
     });
		
		GeneratePartnersList();
    }
	
	public ItemPartners ParseData(String jsonString) {
        try {
            JSONArray json = new JSONArray(jsonString);
            for (int i = 0; i < json.length(); i++) {
                JSONObject jObj = json.getJSONObject(i);
                // The extra is read again for each row but does not change. If it is absent,
                // parttype is null, equals returns false for every row and the list comes out
                // empty. Skipped rows mean list positions are not JSON indexes: with row types A,
                // B, A and extra A, list position 1 is JSON row 2.
                String parttype = getIntent().getStringExtra("tipepartner");
                if (jObj.getString("cd_tipe_partner").equals(parttype)){
                list_namepartner.add(jObj.getString("company"));
                list_logo.add(jObj.getString("logo"));
                list_phone.add(jObj.getString("phone"));
                list_website.add(jObj.getString("website"));
                }
            }
        } catch (Exception e) {
            // The failing row is dropped from every list, so they stay parallel.
            for (Vector<String> list : Arrays.asList(list_namepartner, list_logo, list_phone)) {
                list.setSize(list_website.size());
            }
            Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT).show();
        }
        return new ItemPartners(this, list_namepartner);
    }
	
	public void GeneratePartnersList()
    {
        this.clearList();
        // The dialog is kept in a field so that both onPostExecute and onDestroy can close it.
        localDialog = ProgressDialog.show(this, "", "Loading...", true);
        new loadPartnersList().execute();
    }

    public void showList(ItemPartners item)
    {
        localListView.setAdapter(item);
    }
    
    public void clearList()
    {
        list_namepartner.clear();
    }
    
    public String getData(String urls)
    {
        // Each call builds a new client. A failed request is only logged, and the text read before
        // the failure is returned, an empty string if nothing arrived. The JSONArray constructor
        // then rejects it and the Error toast shows.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(urls);
        StringBuilder jsonResult = new StringBuilder();

        try {
            HttpResponse response = httpClient.execute(httpGet);
            InputStream inputstream = response.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream));

            String rd;
            while((rd = reader.readLine()) != null)
                jsonResult.append(rd + "\n");

            inputstream.close();
        } catch(ClientProtocolException e) {
            e.printStackTrace();
        } catch(IOException e1) {
            e1.printStackTrace();
        } finally {
            // Shutting the manager down in finally releases the connection on success and failure
            // alike.
            httpClient.getConnectionManager().shutdown();
        }

        return jsonResult.toString();
    }
    
    private class loadPartnersList extends AsyncTask<Void, Void, Boolean> {
        String content;

        @Override
        protected Boolean doInBackground(Void... params)
        {
            // Runs off the UI thread, so it only fetches; everything that touches views waits for
            // onPostExecute.
            content = getData(urlPartners);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            // Parsing may show a Toast, so it runs on the UI thread
            localItem = ParseData(content);
            showList(localItem);
            // The dialog opened in GeneratePartnersList is dismissed only after the adapter is
            // set.
            localDialog.dismiss();
        }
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

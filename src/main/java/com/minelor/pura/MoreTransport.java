/*
 * Lists transport types from the API and opens MoreTransportList for the tapped one, passing its
 * code rather than its name. onCreate sets the click handler and loads only when AppStatus reports
 * the device online; otherwise it shows an Offline toast. GenerateTypeTransportation clears both
 * vectors, shows a progress dialog and starts loadTransportation, whose background step fetches
 * JSON with getData. Back on the UI thread, ParseData fills parallel name and code vectors, and
 * the names back the ItemTransport adapter.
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
import android.widget.TextView;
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

public class MoreTransport extends Activity {
    private ItemTransport localItem;
    private String urlTypeTransportation = ApiReferences.getTypeTransportation();
    private Vector<String> list_transport = new Vector<String>();
    /**
     * Parallel to list_transport: the code at index n belongs to the name shown at list position
     * n.
     */
    private Vector<String> list_code = new Vector<String>();
    TextView txtProcedure1;
    TextView txtProcedure2;
    private ProgressDialog localDialog;
    ListView localListView;
    private AppStatus appStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the procedure screen's layout and its list id.
        setContentView(R.layout.more_procedure);
        appStatus = new AppStatus(MoreTransport.this);

        localListView = ((ListView)findViewById(R.id.procedure_list));
        localListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Intent i = new Intent(MoreTransport.this, MoreTransportList.class);
                i.putExtra("cd", list_code.get(position));
                startActivityForResult(i, 100);

            }
        });

        // When offline no dialog is ever shown, so localDialog stays null until onDestroy checks
        // it.
        if(appStatus.isOnline(MoreTransport.this))
        {
            GenerateTypeTransportation();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Offline", Toast.LENGTH_LONG).show();
        }
    }

    public ItemTransport ParseData(String jsonString) {
        try {
            JSONArray json = new JSONArray(jsonString);
            for (int i = 0; i < json.length(); i++) {
                JSONObject jObj = json.getJSONObject(i);
                list_transport.add(jObj.getString("nm_tipe_transportation"));
                list_code.add(jObj.getString("cd_tipe_transportation"));
            }
        } catch (Exception e) {
            // Example: if the third row has a name but no code, the name is added and then the
            // code lookup throws, leaving three names and two codes. setSize(2) drops that name so
            // positions still pair up. Later rows are not read.
            list_transport.setSize(list_code.size());
            Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_LONG).show();
        }
        return new ItemTransport(this, list_transport);
    }

    public void GenerateTypeTransportation()
    {
        this.clearList();
        localDialog = ProgressDialog.show(this, "", "Loading...", true);
        new loadTransportation().execute();
    }

    public void showList(ItemTransport item)
    {
        localListView.setAdapter(item);
    }

    public void clearList()
    {
        list_transport.clear();
        // Both vectors are cleared together so a reload starts them at equal length.
        list_code.clear();
    }

    public String getData(String urls)
    {
        // Each call builds its own client. A failed request is logged and returns whatever text
        // arrived, often none, which the JSONArray constructor rejects with the Error toast.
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
            // Placed in finally so the connection is released on every path.
            httpClient.getConnectionManager().shutdown();
        }

        return jsonResult.toString();
    }


    private class loadTransportation extends AsyncTask<Void, Void, Boolean> {
		String content;

		@Override
		protected Boolean doInBackground(Void... params) 
		{
			// Background thread: only the network read is done here, and content carries the text
			// to onPostExecute.
			content = getData(urlTypeTransportation);
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			// Parsing may show a Toast, so it runs on the UI thread
			localItem = ParseData(content);
			showList(localItem);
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

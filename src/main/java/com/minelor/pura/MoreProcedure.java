/*
 * Lists procedure types fetched from the API and opens MoreProcedureList for the tapped type.
 * onCreate sets the click handler, then loads only when AppStatus reports the device online;
 * otherwise it shows an Offline toast and the list stays empty. GenerateTypeProcedure clears the
 * names, shows a progress dialog and starts loadProcedure. That task fetches JSON with getData in
 * the background, and on the UI thread ParseData collects each row's nm_tipe_procedure into the
 * ItemProcedure adapter.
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

public class MoreProcedure extends Activity {
    private ItemProcedure localItem;
    private String urlTypeProcedure = ApiReferences.getTypeProcedure();
    private Vector<String> list_procedure = new Vector<String>();
    TextView txtProcedure1;
    TextView txtProcedure2;
    private ProgressDialog localDialog;
    ListView localListView;
    private AppStatus appStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_procedure);
        appStatus = new AppStatus(MoreProcedure.this);

        localListView = ((ListView)findViewById(R.id.procedure_list));
        localListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    Intent i = new Intent(MoreProcedure.this, MoreProcedureList.class);
                    // The tapped label itself is the extra. MoreProcedureList maps the labels
                    // Aeronautical, Cargo and Non Aeronautical to its row codes, so these names
                    // must match that mapping.
                    i.putExtra("procedure", list_procedure.get(position));
                    startActivityForResult(i, 100);
        }
        });

        // When offline no dialog is created, so localDialog stays null, which is why onDestroy
        // checks it.
        if(appStatus.isOnline(MoreProcedure.this))
        {
            GenerateTypeProcedure();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Offline", Toast.LENGTH_LONG).show();
        }
    }

    public ItemProcedure ParseData(String jsonString) {
        try {
            JSONArray json = new JSONArray(jsonString);
            for (int i = 0; i < json.length(); i++) {
                JSONObject jObj = json.getJSONObject(i);
                // One name is added per row. A row lacking the key throws, which keeps the names
                // before it, drops the rest and shows the Error toast. An empty or failed response
                // already fails at the JSONArray constructor, giving an empty list.
                list_procedure.add(jObj.getString("nm_tipe_procedure"));
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_LONG).show();
        }
        return new ItemProcedure(this, list_procedure);
    }

    public void GenerateTypeProcedure()
    {
        // Clearing first keeps a repeated call from appending a second copy of the rows.
        this.clearList();
        localDialog = ProgressDialog.show(this, "", "Loading...", true);
        new loadProcedure().execute();
    }

    public void showList(ItemProcedure item)
    {
        localListView.setAdapter(item);
    }

    public void clearList()
    {
        list_procedure.clear();
    }

    public String getData(String urls)
    {
        // A failure here is logged, and whatever text was read, possibly none, is returned for
        // ParseData to reject.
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
            // Runs in finally so the connection is released whether or not the read succeeded.
            httpClient.getConnectionManager().shutdown();
        }

        return jsonResult.toString();
    }

    private class loadProcedure extends AsyncTask<Void, Void, Boolean> {
        String content;

        @Override
        protected Boolean doInBackground(Void... params)
        {
            // Background thread: only the network read happens here, and the field hands the text
            // to onPostExecute.
            content = getData(urlTypeProcedure);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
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

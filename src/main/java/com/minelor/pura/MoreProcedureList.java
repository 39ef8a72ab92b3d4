/*
 * Lists the procedures of the type chosen on the previous screen and opens the tapped one's linked
 * file. GenerateProcedureList shows a progress dialog and starts loadProcedureList, which fetches
 * JSON via getData. On the UI thread, ParseData maps the procedure extra to a code and keeps the
 * name and link of each matching row in two parallel vectors. A tap normalizes the link and routes
 * it by file extension: images go to MainImageView, documents to an external ACTION_VIEW intent.
 */
package com.minelor.pura;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class MoreProcedureList extends Activity {
    private ItemProcedure localItem;
    private String urlProcedure = ApiReferences.getProcedure();
    private Vector<String> list_procedure = new Vector<String>();
    private Vector<String> list_link = new Vector<String>();
    private ProgressDialog localDialog;
    ListView localListView;
    String url = null;

    /**
     * Matching uses a case-sensitive endsWith, so a link with a query string or an upper-case
     * extension matches neither array and the tap opens nothing.
     */
    String[] imageType = {".jpg",".jpeg",".bmp",".png"};
    String[] docType = {".doc",".docx",".xls",".xlsx",".pdf"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_procedurelist);

        localListView = ((ListView)findViewById(R.id.procedure_itemlist));
        localListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // Strip backslashes and ensure a single http:// prefix; an https:// link keeps its own
                url = list_link.get(position);
                url = url.replace("\\","").replace("http://","");
                url = url.startsWith("https://") ? url : "http://"+url;

                for(int x = 0;x<imageType.length;x++ ){
                    if(url.endsWith(imageType[x])){
                        Intent i = new Intent(MoreProcedureList.this, MainImageView.class);
                        // The image viewer receives the stored link as it came from the server.
                        // The normalized url is used only for the extension test and for the
                        // document intent.
                        i.putExtra("link", list_link.get(position));
                        startActivity(i);
                    }
                }

                for(int y = 0;y<docType.length;y++ ){
                    if(url.endsWith(docType[y])){
                        Intent iWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(iWeb);
                    }
                }
        }
        });

        GenerateProcedureList();
    }

    public ItemProcedure ParseData(String jsonString) {
        try {
            JSONArray json = new JSONArray(jsonString);
            for (int i = 0; i < json.length(); i++) {
                JSONObject jObj = json.getJSONObject(i);

                String prodtype;
                // The extra is the label tapped in MoreProcedure. Each known label maps to a row
                // code, and any other label falls back to aero. For example, Cargo keeps only rows
                // whose cd_tipe_procedure is cargo.
                String procedure = getIntent().getStringExtra("procedure");
                if (procedure.equals("Aeronautical"))
                {
                    prodtype = "aero";
                }
                else if (procedure.equals("Cargo"))
                {
                    prodtype = "cargo";
                }
                else if (procedure.equals("Non Aeronautical"))
                {
                    prodtype = "nonaero";
                }
                else
                {
                    prodtype = "aero";
                }

                if (jObj.getString("cd_tipe_procedure").equals(prodtype)){
                list_procedure.add(jObj.getString("nm_procedure"));
                list_link.add(jObj.getString("link"));
                }
            }
        } catch (Exception e) {
            // If a row has nm_procedure but no link, its name was added before the throw. Trimming
            // the names to the link count keeps the two vectors aligned. Rows after the failing
            // one are not read.
            list_procedure.setSize(list_link.size());
            Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_LONG).show();
        }
        // The adapter shows names only; the click handler reads back the link at the same
        // position.
        return new ItemProcedure(this, list_procedure);
    }

    public void GenerateProcedureList()
    {
        this.clearList();
        localDialog = ProgressDialog.show(this, "", "Loading...", true);
        new loadProcedureList().execute();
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
        // A fresh client is built per call. Failures are logged, and the text read so far,
        // possibly empty, is returned; ParseData then rejects an empty result with the Error
        // toast.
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
            httpClient.getConnectionManager().shutdown();
        }

        return jsonResult.toString();
    }

    private class loadProcedureList extends AsyncTask<Void, Void, Boolean> {
        String content;

        @Override
        protected Boolean doInBackground(Void... params)
        {
            // Only the network read runs in the background; parsing and view updates wait for
            // onPostExecute on the UI thread.
            content = getData(urlProcedure);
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

/*
 * Shows the international and domestic text for the aviation type whose code came in the
 * "aviation" extra. onCreate binds the ListView and calls GenerateAviationList. That call empties
 * list_aviation and runs loadAviationList, which fetches the whole JSON array with getData in the
 * background. onPostExecute then keeps only the matching rows through ParseData and binds them
 * with an ItemAviation adapter. This screen checks no connectivity and shows no progress dialog.
 */
package com.minelor.pura;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class MoreAviationList extends Activity{

	 private String urlAviation    = ApiReferences.getAviation();
     private ItemAviation localItem;
     ListView localListView;
     /**
      * One entry per matching row; each entry is a ready-made display text, not separate fields.
      */
     private Vector<String> list_aviation=new Vector<String>();
     String url = null;
     
     @Override
     public void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             setContentView(R.layout.more_procedurelist);
            
             localListView = (ListView)findViewById(R.id.procedure_itemlist);
            
             // The download runs in the background; the list is bound when it ends.
             GenerateAviationList();
     }

     
     public ItemAviation ParseData( String str ) {
     	
 		 try
 	       {
 	         // An empty body from a failed request throws here, and the screen shows the Error
 	         // toast and an empty list.
 	         JSONArray jsonarray = new JSONArray(str);
 	         for (int i = 0; i < jsonarray.length();i++)
 	         {
 	        	 JSONObject json_data = jsonarray.getJSONObject(i);

 	             String item= json_data.getString("cd_tipe_aviation");
 	             // getString throws when the key is missing, so item is never null. If the extra
 	             // is absent, equals(null) is false and no row matches.
 	             if( item.equals( getIntent().getStringExtra("aviation")) ) {

 	            	// For international "A" and domestik "B" the entry is "International :
 	            	// A\n\nDomestik : B". Either key missing throws, and the catch keeps the
 	            	// entries added before it.
 	            	list_aviation.add("International : " +json_data.getString("international")+"\n\nDomestik : "+json_data.getString("domestik"));
 	             }
 	         }
 	       }
 	       catch(Exception e)
 	       {
 	         Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT).show();
 	       }
 		 
      	// The adapter is given the list_aviation Vector filled above.
      	return ( new ItemAviation(MoreAviationList.this, this.list_aviation) );
      }
      
      public void GenerateAviationList() {
              this.clearList();
              new loadAviationList().execute();
      }

      /**
       * The download runs in doInBackground, off the UI thread. Parsing may show a Toast, so it
       * runs in onPostExecute.
       */
      private class loadAviationList extends AsyncTask<Void, Void, Boolean> {
              private String content;

              @Override
              protected Boolean doInBackground(Void... params) {
                      // getData blocks on the network, which is why it runs here and not in
                      // onCreate.
                      this.content = getData( urlAviation );
                      // Always true; onPostExecute does not read it.
                      return true;
              }

              @Override
              protected void onPostExecute(Boolean result) {
                      localItem = ParseData( this.content );
                      showList( localItem );
              }
      }

      
      public void showList(ItemAviation item) {
              this.localListView.setAdapter(item);
      }
      
      public void clearList() {
      	this.list_aviation.clear();
      }
      
      /**
       * Same blocking GET as in MoreAviation: lines are joined with "\n", errors are printed, and
       * the text read so far (possibly "") is returned.
       */
      public String getData( String url ) {
      	DefaultHttpClient httpClient = new DefaultHttpClient();
          HttpGet httpGet = new HttpGet(url);
          
          StringBuilder localStringBuilder = new StringBuilder();
          
          try {	
          	HttpResponse httpResponse = httpClient.execute(httpGet);
          	InputStream localInputStream = httpResponse.getEntity().getContent();
          	BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream));
          	String str;
          	while ((str = localBufferedReader.readLine()) != null)
          	{

          		localStringBuilder.append( str + "\n" );	
          	}				
          	
              localInputStream.close();							

          } catch (ClientProtocolException e) {
              e.printStackTrace();				
          } catch (IOException e) {
              e.printStackTrace();
          } finally {
              httpClient.getConnectionManager().shutdown();
          }

          return localStringBuilder.toString();
      }
      
    
}

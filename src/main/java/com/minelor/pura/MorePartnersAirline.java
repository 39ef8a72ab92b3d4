/*
 * Shows the airline partners with their domestic and international details. onCreate starts the
 * load at once, with no connectivity check. GeneratePartnersAirline shows a dialog and runs
 * loadPartnersAirline, which fetches the full partner array in the background. Then, on the UI
 * thread, ParseData keeps only rows whose cd_tipe_partner is "AIRLINES", and the result is bound
 * through an ItemAirline adapter. Names, domestic and international values sit in three parallel
 * lists, one entry per kept row.
 */
package com.minelor.pura;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class MorePartnersAirline extends Activity{

	 private String urlPartnersAirline    = ApiReferences.getPartners();
	 
     private ItemAirline localItem;
     private ProgressDialog localDialog;
     ListView localListView;
     /**
      * Partner names, index-aligned with list_domestic and list_international; all three go to the
      * adapter.
      */
     private Vector<String> list_namepartner=new Vector<String>();
     private Vector<String> list_domestic=new Vector<String>();
     private Vector<String> list_international=new Vector<String>();
     String url = null;
     
     @Override
     public void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             setContentView(R.layout.more_partnersairlinelist);
            
             localListView = (ListView)findViewById(R.id.airline_listview);
            
             GeneratePartnersAirline();
     }

     
     public ItemAirline ParseData( String str ) {
     	
 		 try
 	       {
 	         JSONArray jsonarray = new JSONArray(str);
 	         for (int i = 0; i < jsonarray.length();i++)
 	         {
 	        	 JSONObject json_data = jsonarray.getJSONObject(i);

        	     String item= json_data.getString("cd_tipe_partner");
 	             // Rows of other types are skipped without touching any list.
 	             if( item.equals("AIRLINES") ) {
 	            	 
 	        	     // If domestic or international is missing, getString throws after earlier
 	        	     // adds for that element; the catch drops them and the error Toast follows.
 	        	     list_namepartner.add(json_data.getString("nm_partner"));
 	        	     list_domestic.add(json_data.getString("domestic"));
 	        	     list_international.add(json_data.getString("international"));
 	        	      	        	    
 	             }
 	        	 
 	         }
 	       }
 	       catch(Exception e)
 	       {
 	         // list_international is added last, so it is never longer than the others, and
 	         // trimming to its size realigns them. Example: a third airline lacks international,
 	         // giving 3 names, 3 domestic and 2 international; both longer lists drop to 2.
 	         list_namepartner.setSize(list_international.size());
 	         list_domestic.setSize(list_international.size());
 	         Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT).show();
 	       }
 		 
      	// All three Vectors are passed, in the order name, domestic, international.
      	return ( new ItemAirline(MorePartnersAirline.this, this.list_namepartner, this.list_domestic, this.list_international) );
      }
      
      public void GeneratePartnersAirline() {
              this.clearList();
              // The dialog is stored so onPostExecute and onDestroy can close it.
              this.localDialog = ProgressDialog.show( this, "", "Loading...", true );
              new loadPartnersAirline().execute();
      }

      
      public void showList(ItemAirline item) {
              this.localListView.setAdapter(item);
      }
      
      public void clearList() {
      	// Only the names are emptied; the other two lists start empty with each new instance.
      	this.list_namepartner.clear();
      }
      
      /**
       * Blocking GET run from doInBackground. It joins lines with "\n", prints any protocol or IO
       * error and returns the text read so far.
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
      
      private class loadPartnersAirline extends AsyncTask<Void, Void, Boolean> {

	    	private String content;
	    	
          @Override
          protected Boolean doInBackground(Void... params) {
          	// Fetches the unfiltered partner list; the "AIRLINES" filtering happens in ParseData.
          	this.content = getData( urlPartnersAirline );
              return true;
          }
          
          @Override
          protected void onPostExecute(Boolean result) {
              // Parsing may show a Toast, so it runs on the UI thread.
              localItem = ParseData( this.content );
              showList( localItem );
              // Closes the dialog only after the adapter is set.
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

/*
 * Shows the aviation types downloaded from the server and opens MoreAviationList for the one
 * tapped. onCreate wires the list click and, only when AppStatus reports the device online, calls
 * GenerateTypeAviation. That call empties the two parallel lists, shows a progress dialog and
 * starts loadAviation. Its background step fetches the JSON text with getData, and onPostExecute
 * parses it with ParseData, binds the adapter and closes the dialog. list_tipe and list_aviation
 * are filled row by row together, so a list position indexes both.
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

public class MoreAviation extends Activity{

	 private String urlTypeAviation    = ApiReferences.getTypeAviation();
	 
     private ItemAviation localItem;
     private ProgressDialog localDialog;
     ListView localListView;
     private AppStatus appStatus;
     /**
      * Type codes, kept at the same index as their display names in list_aviation; the click
      * handler looks a code up by list position.
      */
     private Vector<String> list_tipe=new Vector<String>();
     private Vector<String> list_aviation=new Vector<String>();
     TextView txtProcedure1,txtProcedure2;
     
     @Override
     public void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             setContentView(R.layout.more_procedure);
             this.appStatus = new AppStatus(this);
             localListView = (ListView)findViewById(R.id.procedure_list);
             localListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parentView, View childView,
							int position, long id) {
						Intent localIntent = new Intent(MoreAviation.this, MoreAviationList.class);
					    // The tapped row's code goes out under "aviation", and MoreAviationList
					    // compares it against cd_tipe_aviation.
					    localIntent.putExtra("aviation", list_tipe.get(position));
						startActivityForResult(localIntent, 100);
						
					}
                });
             // When offline, no load starts and the ListView keeps no adapter.
             boolean online = this.appStatus.isOnline(this);
             if( online ) {
            	 GenerateTypeAviation();
             } else {
                 Toast.makeText(getApplicationContext(),
             			 "Offline", Toast.LENGTH_LONG).show();   
             }     
     }

     
     /**
      * Expects a JSON array of objects with cd_tipe_aviation and nm_tipe_aviation. A body of ""
      * (what getData returns when the request fails early) throws at once, so only the Error toast
      * and an empty adapter result.
      */
     public ItemAviation ParseData( String str ) {
     	
 		 try
 	       {
 	         JSONArray jsonarray = new JSONArray(str);
 	         for (int i = 0; i < jsonarray.length();i++)
 	         {
 	        	 JSONObject json_data = jsonarray.getJSONObject(i);
 	            
 	             // The code is added before the name is read. A row without nm_tipe_aviation
 	             // therefore leaves its code in list_tipe with no matching name.
 	             list_tipe.add(json_data.getString("cd_tipe_aviation"));	 	            
 	             list_aviation.add(json_data.getString("nm_tipe_aviation"));
 	         
 	         }
 	       }
 	       catch(Exception e)
 	       {
 	         Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_LONG).show();
 	       }
 		 
      	// The adapter is given the list_aviation Vector that ParseData filled.
      	return ( new ItemAviation(MoreAviation.this, this.list_aviation) );
      }
      
      public void GenerateTypeAviation() {
              // Clearing first keeps a new load from appending to rows from an earlier one.
              this.clearList();
              // The dialog is kept in a field so onPostExecute and onDestroy can close it.
              this.localDialog = ProgressDialog.show( this, "", "Loading...", true );
              new loadAviation().execute();
      }

      
      public void showList(ItemAviation item) {
              this.localListView.setAdapter(item);
      }
      
      public void clearList() {
      	this.list_aviation.clear();
          this.list_tipe.clear();
      }
      
      /**
       * A blocking GET, so it is only called from doInBackground. Each line read gets "\n"
       * appended, so a body of the lines "[" and "]" comes back as "[\n]\n". On a protocol or IO
       * error the trace is printed and the text read so far is returned, possibly "".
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
              // Each call creates its own client, so its connection manager is shut down whether
              // the read succeeded or not.
              httpClient.getConnectionManager().shutdown();
          }

          return localStringBuilder.toString();
      }
      
      /**
       * Carries the fetched text from the background step to onPostExecute in content.
       */
      private class loadAviation extends AsyncTask<Void, Void, Boolean> {

	    	private String content;
	    	
          @Override
          protected Boolean doInBackground(Void... params) {
          	this.content = getData( urlTypeAviation );
              // The result is always true and onPostExecute ignores it; failure shows up only as
              // empty or partial text.
              return true;
          }
          
          @Override
          protected void onPostExecute(Boolean result) {
              // This runs on the UI thread, which ParseData's toast and setAdapter both need.
              localItem = ParseData( this.content );
              showList( localItem );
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

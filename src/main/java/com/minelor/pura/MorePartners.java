/*
 * Lists partner types from the server and opens a detail screen for the tapped one. The load works
 * as in the aviation screens: if online, GenerateTypePartners shows a dialog and starts
 * loadPartners. loadPartners fetches in the background, then parses, binds and closes the dialog
 * on the UI thread. A click reads the type code at that position. "AIRLINES" opens
 * MorePartnersAirline with no extras; any other code opens MorePartnersList with the code under
 * "tipepartner". list_namepartners and list_code are filled in parallel, one entry each per row.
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

public class MorePartners extends Activity{

	 private String urlTypePartners    = ApiReferences.getTypePartners();
     private ItemPartners localItem;
     private ProgressDialog localDialog;
     ListView localListView;
     private AppStatus appStatus;
     /**
      * Display names, index-aligned with list_code; only this list goes to the adapter.
      */
     private Vector<String> list_namepartners=new Vector<String>();
     /**
      * Codes by row position. clearList does not empty it; it starts empty with each new instance.
      */
     private Vector<String> list_code=new Vector<String>();
     
     
     @Override
     public void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             setContentView(R.layout.more_partnerslist);
             this.appStatus = new AppStatus(this);
             localListView = (ListView)findViewById(R.id.partners_itemlist);
             localListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parentView, View childView,
							int position, long id) {
						
						// The adapter position indexes list_code directly, which relies on
						// ParseData keeping both lists the same length.
						String code=list_code.get(position);
						
						// An exact, case-sensitive match decides which screen opens.
						if(code.equals("AIRLINES")){
							 Intent localIntent = new Intent(MorePartners.this, MorePartnersAirline.class);
							 		         
							     startActivity(localIntent);
							 
							 
						}else{
							 Intent localIntent = new Intent(MorePartners.this, MorePartnersList.class);
						     localIntent.putExtra("tipepartner", list_code.get(position));
							 startActivityForResult(localIntent, 100);
						}
						
					}
                });
             // When offline, the dialog is never created, and onDestroy's null check covers that.
             boolean online = this.appStatus.isOnline(this);
             if( online ) {
            	 GenerateTypePartners();
             } else {
                 Toast.makeText(getApplicationContext(),
             			 "Offline", Toast.LENGTH_LONG).show();   
             }     
     }

     
     /**
      * Expects a JSON array of objects with nm_tipe_partner and cd_tipe_partner. Rows parsed
      * before an error stay in the lists; a name whose code is missing is dropped.
      */
     public ItemPartners ParseData( String str ) {
     	
 		 try
 	       {
 	         JSONArray jsonarray = new JSONArray(str);
 	         for (int i = 0; i < jsonarray.length();i++)
 	         {
 	        	 JSONObject json_data = jsonarray.getJSONObject(i);
 	            
 	        	// The name is added before the code is read, so a row missing only its code leaves
 	        	// one extra name until the catch trims it.
 	        	list_namepartners.add(json_data.getString("nm_tipe_partner"));	 	
 	        	list_code.add(json_data.getString("cd_tipe_partner"));	 	
 	         }
 	       }
 	       catch(Exception e)
 	       {
 	         // Example: the third row lacks cd_tipe_partner. That gives 3 names and 2 codes, and
 	         // setSize(2) drops the third name, so the two lists line up again.
 	         list_namepartners.setSize(list_code.size());
 	         Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_LONG).show();
 	       }
 		 
      	// The adapter is given the list_namepartners Vector filled above.
      	return ( new ItemPartners(MorePartners.this, this.list_namepartners) );
      }
      
      public void GenerateTypePartners() {
              this.clearList();
              this.localDialog = ProgressDialog.show( this, "", "Loading...", true );
              new loadPartners().execute();
      }

      
      public void showList(ItemPartners item) {
              this.localListView.setAdapter(item);
      }
      
      /**
       * Only the names are emptied; see list_code.
       */
      public void clearList() {
      	this.list_namepartners.clear();
      }
      
      /**
       * Blocking GET joined with "\n" per line; on a protocol or IO error it prints the trace and
       * returns whatever was read, possibly "".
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
      
      /**
       * The download runs in doInBackground; parsing and binding run in onPostExecute on the UI
       * thread.
       */
      private class loadPartners extends AsyncTask<Void, Void, Boolean> {
	    	private String content;
	    	
	    	
          @Override
          protected Boolean doInBackground(Void... params) {
          	content = getData( urlTypePartners );

              // Always true, and onPostExecute ignores it.
              return true;
          }
          
          @Override
          protected void onPostExecute(Boolean result) {
              // Parsing may show a Toast, so it runs on the UI thread.
              localItem = ParseData(content);
              showList( localItem );
              // Closes the dialog that GenerateTypePartners opened once the list is bound.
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

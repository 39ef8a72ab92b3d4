/*
 * Collects a note, a name and an email and posts them to the feedback URL. A button click goes
 * through checkConn, which starts sendFeed only when AppStatus reports the device online. sendFeed
 * runs InsertFeed in the background, and InsertFeed form-encodes the three fields, posts them and
 * toasts a verdict for each reply line through toast(). onPostExecute then shows a final toast
 * chosen by InsertFeed's boolean.
 */
package com.minelor.pura;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.minelor.pura.api.ApiReferences;
import com.cydavio.apps.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MoreFeedBack extends Activity{

	private AppStatus appStatus;

    EditText note, name, email;
    Button sendButton;
    /**
     * Target URL for the POST, read once when the activity is constructed.
     */
    String sendfeed    = ApiReferences.getFeedback();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.more_feedback);
            
            appStatus = new AppStatus(this);
            note =  (EditText)findViewById(R.id.edtNote);
            name = (EditText)findViewById(R.id.edtName);
            email = (EditText)findViewById(R.id.edtEmail);
            sendButton = (Button)findViewById(R.id.btnSendFeed);
            sendButton.setOnClickListener(new View.OnClickListener() {
 			
			@Override
			public void onClick(View v) {
				checkConn();
				
			}
		});
           
    	
    }
    
    /**
     * Online, the post runs in the background. "Success" follows once InsertFeed has a reply,
     * whatever it says; when the post fails, "Gagal" is shown instead.
     */
    private void checkConn() {
		boolean online = this.appStatus.isOnline(this);
        if( online ) {
        	new sendFeed().execute();
        } else {
            Toast.makeText(getApplicationContext(),
        			 "Ups..You Need Internet Connection~", Toast.LENGTH_LONG).show();   
        }     
	}

    private class sendFeed extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // The boolean passed to onPostExecute is whatever InsertFeed returns.
            return InsertFeed();
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            Toast.makeText(getBaseContext(), sent ? "Success" : "Gagal", Toast.LENGTH_LONG).show();
        }
    }

    /** Shows a toast from the thread that posts. */
    private void toast(final String text) {
        // Toasts have to be made on the UI thread, and InsertFeed runs inside doInBackground.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(MoreFeedBack.this, text, Toast.LENGTH_LONG).show();
            }
        });
    }
    
    /**
     * Sends one POST and reports the reply through toasts. IO and protocol errors are printed and
     * give false.
     */
    private boolean InsertFeed() {
        //create the HTTP client
        HttpClient httpclient = new DefaultHttpClient();
        //POST request to the feedback URL
        HttpPost httppost = new HttpPost(sendfeed);

        // These three keys, in this order, are the form fields the server receives; empty fields
        // are sent as empty strings.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("note", note.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("name", name.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("email", email.getText().toString()));

        // we send to the server
        try {
           // form-encode the parameters
           httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
           // execute the request
           HttpResponse response = httpclient.execute(httppost);
           HttpEntity entity = response.getEntity();

           InputStream is = entity.getContent();
           BufferedReader reader = new BufferedReader(new InputStreamReader(is));
           // datos gathers the reply lines with no separator between them.
           String datos = ""; 
           String linea = "";
           // the result is reported after each line read
           while((linea = reader.readLine())!= null) {    
              datos = datos + linea;
              // The check runs on the text gathered so far after every line. A one-line reply
              // "null" toasts "Gagal", and any other single line toasts "Berhasil". The two lines
              // "nu" then "ll" toast "Berhasil", then "Gagal".
              if (!datos.equals("null")) {
                 toast("Berhasil");
              }else{
                 toast("Gagal");
              }
           }
           // Reached after the whole reply is read, even when it is empty; an empty reply gives no
           // toast here.
           return true;
        } catch (ClientProtocolException e) {
        	e.printStackTrace();
        } catch (IOException e) {
        	e.printStackTrace();
        } finally {
        	httpclient.getConnectionManager().shutdown();
        }
        // Reached only after a caught exception, with the client already shut down by finally.
        return false;
    }
}

/*
 * Shows one partner's logo, company name, phone and website, taken from the launching intent's
 * extras. onCreate finds the views, shows a dialog and starts loadPartnerDetail. In the
 * background, ParseData copies the extras into fields and loadBitmap downloads the logo from the
 * "image" extra. onPostExecute then writes those fields to the views through showList and closes
 * the dialog. The string fields and imageLogo are written in doInBackground and read afterwards in
 * onPostExecute.
 */
package com.minelor.pura;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.apps.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MorePartnersDetail extends Activity {

	
    private ProgressDialog localDialog;
    private ImageView ivPartner = null;
	private TextView tvTitle    = null;
	private TextView tvPhone    = null;
	private TextView tvWeb      = null;
	/**
	 * Logo fetched by loadBitmap; null when the download or decoding failed.
	 */
	public Bitmap imageLogo;
	
    private String title;
	private String image;
	private String phone;
	private String web;
    
    String url = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.more_partnerdetail );
		
		 this.ivPartner        = (ImageView)findViewById( R.id.imgPartnerDetail );
		 this.tvTitle          = (TextView)findViewById( R.id.txtPartnerDetail );	
		 this.tvPhone       = (TextView)findViewById( R.id.txtPhoneDetail );
		 this.tvWeb      	   = (TextView)findViewById( R.id.txtWebDetail );
		 this.localDialog = ProgressDialog.show( this, "", "Loading", true );
		 new loadPartnerDetail().execute();
       
	}
	
	
	
     /**
      * Reads only intent extras; a missing extra leaves its field null.
      */
     public void ParseData(){
     	
 		Intent intent=getIntent();
    	// Handed to loadBitmap as a URL string.
    	image        = intent.getStringExtra("image");
    	title = intent.getStringExtra("company");
    	phone    = intent.getStringExtra("phone");
    	web      = intent.getStringExtra("website");
 
      }
      

     
      public void showList() {
    	  	
    	  	this.ivPartner.setImageBitmap(imageLogo);
    	  	this.tvTitle.setText(title);
    	  	this.tvPhone.setText(phone);
    	  	this.tvWeb.setText(web);
              
      }
      
      /**
       * Opens an HttpURLConnection to src and decodes the stream into a Bitmap. An IOException,
       * including a malformed URL, is printed and gives null. decodeStream also returns null when
       * the bytes are not an image.
       */
      public static Bitmap loadBitmap( String src ) {
		   
		    URL url;
		    Bitmap bmp = null;
		    try {
		      url = new URL( src );
		      
		      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		      connection.setDoInput(true);
		      connection.connect();
		      InputStream input = connection.getInputStream();
		      
		      bmp = BitmapFactory.decodeStream(input);
		      input.close();
		      connection.disconnect();

		    } catch (IOException e) {
		      e.printStackTrace();
		    }
		    
		    
		    return bmp;
		  }
      
      
      private class loadPartnerDetail extends AsyncTask<Void, Void, Boolean> {

	    	
	    	
          @Override
          protected Boolean doInBackground(Void... params) {
          	// Must run before loadBitmap, which reads the image field it sets.
          	ParseData();
          	imageLogo      = loadBitmap( image );
              return true;
          }
          
          @Override
          protected void onPostExecute(Boolean result) {
              // Runs on the UI thread, after doInBackground has filled every field showList reads.
              showList();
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

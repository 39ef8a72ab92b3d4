/*
 * Shows one news item: downloads the feed, picks the element whose idx_newsfeed equals the "id"
 * extra, and renders its title in a TextView and its long_desc as HTML in a WebView. onCreate
 * binds the views and calls GenerateNewsDetail, which blanks the title, shows a cancelable
 * horizontal progress dialog and starts loadNews. onPostExecute runs ParseData, then showList,
 * then dismisses the dialog. The chosen title and body pass from ParseData to showList through the
 * title and content fields.
 */
package com.minelor.pura;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.minelor.pura.api.ApiReferences;
import com.cydavio.apps.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFeedDetail extends Activity{
	
	private ProgressDialog localDialog;	
	private ItemProcedure localItem;
	
	//Load Json from URL to parse
	private String urlNewsFeed = ApiReferences.getNewsFeed();
	private TextView titletv;
	private WebView mWebView;
	/**
	 * Written by ParseData and read by showList; both stay null when no element matches.
	 */
	private String title, content;	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_item);
        
        titletv = (TextView)findViewById(R.id.ndi_txt_title);
        mWebView = (WebView)findViewById(R.id.ndi_txt_content);      
        GenerateNewsDetail();
    }
	
	public void ParseData(String str){
		try{ 			
			JSONArray json = new JSONArray(str);	
			            			
			for(int i = 0; i < json.length(); i++){
				JSONObject jObj = json.getJSONObject(i);								
				// The loop does not stop at a match, so if several elements share the id the last
				// one wins; a missing extra gives null and nothing matches.
				String id = getIntent().getStringExtra("id");
				if(jObj.getString("idx_newsfeed").equals(id)){	
					title = jObj.getString("title");
					content = jObj.getString("long_desc");
				}
			}
		}catch(Exception e){
			Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT).show();
		}
	}

	public void GenerateNewsDetail() {	    		
		clearList();
		localDialog = new ProgressDialog(this);
		localDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		localDialog.setMessage("Loading News ...");
		localDialog.setCancelable(true);
		localDialog.show();
		new loadNews().execute();
	}
	public void showList(ItemProcedure item){    		
		titletv.setText(title);
		
		//Parse the content into HTML for webview to display
		// A failed download or an id the feed does not hold leaves content null: show no text.
		String newscontent = escapeHtml(content != null ? content : "");
		// \r\n pairs must become paragraph breaks before lone \n become <br />, or the \n of each
		// pair would be taken first. The quote stripping below also removes the quotes this step
		// inserts: "a\r\nb\nc" ends as "a</p><p align=justify>b<br />c".
		newscontent = newscontent.replace("\r\n", "</p><p align=\"justify\">");
		newscontent = newscontent.replace("\n", "<br />");
		newscontent = newscontent.replace("\"", "");
		newscontent = newscontent.replace("\\", "");
		newscontent = newscontent.replace("rnrn", "");
		newscontent = "<html><body><p align=\"justify\">"+newscontent+"</p> </body></html>";
		// Passed as a data string with type text/html and utf-8 encoding.
		mWebView.loadData(newscontent, "text/html", "utf-8");
	}
	
	public void clearList(){
		titletv.setText("");
	}
	
	/**
	 * "&" must be replaced first. Otherwise the "&lt;" produced for "<" would turn into
	 * "&amp;lt;".
	 */
	private static String escapeHtml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	private class loadNews extends AsyncTask<Void, Void, Boolean>{

		/**
		 * This field shadows the activity's content: it holds the raw download handed to
		 * ParseData, which then writes the activity's content field.
		 */
		String content;
		protected Boolean doInBackground(Void... params) {
			content  = getData(urlNewsFeed);				
			return true;
		}
		protected void onProgressUpdate(String... progress) {
			localDialog.setProgress(Integer.parseInt(progress[0]));
		}

		protected void onPostExecute(Boolean result) {
			ParseData(content);
			showList(localItem);
			localDialog.dismiss();
		}

	}

	/**
	 * Blocking GET run from doInBackground; lines are joined with "\n", errors print a trace and
	 * return what was read, possibly "", and the connection manager is shut down in finally.
	 */
	public String getData(String url){
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);

		String line = null;

		StringBuilder result = new StringBuilder();
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream inputStream = httpResponse.getEntity().getContent();

			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			while ((line = bufferedReader.readLine()) != null) {
				result.append(line + "\n");
			}
			inputStream.close();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result.toString();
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

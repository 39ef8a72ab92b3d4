package com.minelor.pura;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import com.cydavio.apps.R;

/**
 * Shows the image at the URL given in the "link" extra, downloaded off the UI thread.
 */
public class MainImageView extends Activity {
	private ImageView imageView;
	private Bitmap image;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_image_view);
		imageView = (ImageView) findViewById(R.id.imageView);
		new loadImage().execute();
	}

	private class loadImage extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			image = MorePartnersDetail.loadBitmap(getIntent().getStringExtra("link"));
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A link that could not be read leaves the view empty.
			imageView.setImageBitmap(image);
		}
	}
}

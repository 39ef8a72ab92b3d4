/*
 * Shows an airport terminal map in an ImageView that the user can pan and pinch-zoom, with
 * category icons and tap-to-open info popups drawn onto a copy of the map bitmap. onCreate counts
 * rows in tbl_map; if there are none, a background task fills it through Booting before MapStorage
 * is built and SettingMap wires the views, otherwise those two steps run at once. Terminal and
 * arrival/departure buttons set terminal and arrdep, clear marker, popup and gallery state, then
 * call genMap to compute mapSelect and changeMap to decode the matching bitmap and redraw it
 * through overlay. The category gallery flips flags in statCat, which setMarker copies into
 * marker; both overlay and the hit test in onTouch read marker. Touch input moves the shared
 * matrix for drag and zoom, and on release maps each marker's position to the screen to toggle one
 * popup at a time.
 */
package com.minelor.pura.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.minelor.pura.Booting;
import com.minelor.pura.adapter.ImageAdapter;
import com.minelor.pura.adapter.SQLiteAdapter;
import com.minelor.pura.storage.MapStorage;
import com.cydavio.apps.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The activity is also the touch listener of the map view, so its own drag, zoom and marker taps
 * all come through onTouch.
 */
public class MapSelection extends Activity implements View.OnTouchListener  {

	/**
	 * Fills the map table from the background task in loadMap.
	 */
	private Booting bt = null;
	/**
	 * Opened in onCreate just long enough to count the rows of tbl_map, then closed.
	 */
	private SQLiteAdapter sql = null;
	
	/**
	 * Holds marker positions, popup flags and info text, indexed first by mapSelect; it is null
	 * until onCreate or loadMap creates it, and changeMap skips the overlay while it is null.
	 */
	public MapStorage ms;
	/**
	 * Per-category draw flags in the order of imageCategory; null until the first gallery tap, and
	 * overlay and the hit test draw or test nothing while it is null.
	 */
	public boolean[] marker;
	/**
	 * Base bitmap for the current terminal and mode; changeMap recycles it and sets it to null
	 * after composing, so getWidthMap and getHeightMap give a value only inside that call.
	 */
	public Bitmap map;
	/**
	 * Category icons, decoded in SettingMap and drawn by overlay at each marker's pixel position.
	 */
	private Bitmap toilet;
	
	private Bitmap mushola;
	private Bitmap transportation;
	private Bitmap hospital;
	private Bitmap cash;
	private Bitmap nursery;
	private Bitmap atm;
	/**
	 * Map selectors; their handlers set arrdep or terminal before redrawing.
	 */
	Button arrival;
	Button departure;
	Button terminal1;
	Button terminal2;
	Button terminal3;
	ImageView view;
	float xmove=0, ymove=0;
	
	public boolean test=false;
	/**
	 * Scratch copy of the matrix values; onTouch refills it before each use, and on release it
	 * alters the scale in this copy, not in matrix itself.
	 */
	float[] valuesMatrix = new float[9];
	float scale;
	Canvas canv;
	/**
	 * Background image drawn behind a marker's info text.
	 */
	private Bitmap popup; 
	/**
	 * Last composed image shown in the view; it is kept as is when changeMap runs with ms still
	 * null.
	 */
	private Bitmap result;
	private DisplayMetrics dm;
	/**
	 * Progress dialog shown while loadMap runs; onPostExecute and onDestroy dismiss it.
	 */
	private ProgressDialog localDialog;
	
	/**
	 * Clears the gallery toggles in statCat; marker is a separate copy, so clean_marker is needed
	 * as well.
	 */
	public void cleanstat(){
		for(int a=0;a<statCat.length;a++){
			statCat[a]=false;
		}
	}
	/**
	 * Decodes the icons and wires the gallery, buttons and touch listener; the listeners it
	 * installs read ms, so it must run after ms is set, and it runs again after every refresh.
	 */
	@SuppressWarnings("deprecation")
	public void SettingMap(){
		
		localCategory = (Gallery)findViewById(R.id.CategoryChoose);
		map = BitmapFactory.decodeResource(getResources(), R.drawable.map_terminal_1);
		toilet = BitmapFactory.decodeResource(getResources(), R.drawable.ic_category_toilet);
		mushola = BitmapFactory.decodeResource(getResources(), R.drawable.ic_category_mosquee);
		cash = BitmapFactory.decodeResource(getResources(), R.drawable.ic_category_cash);
		atm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_category_atm);
		transportation = BitmapFactory.decodeResource(getResources(), R.drawable.ic_category_transportation);
		hospital = BitmapFactory.decodeResource(getResources(), R.drawable.ic_category_medical);
		nursery = BitmapFactory.decodeResource(getResources(), R.drawable.ic_category_nursery);
		popup = BitmapFactory.decodeResource(getResources(), R.drawable.popups);
		view = (ImageView) findViewById(R.id.map_view);
		// Once this listener is set, every touch on the map goes to onTouch, which reads ms on
		// release.
		view.setOnTouchListener(this);
		// Starts the view with a one-pixel offset; the small-screen branch below replaces it with
		// a scale.
		matrix.setTranslate(1f, 1f);
        	view.setImageMatrix(matrix);
	       
		// Every category starts off, matching the gallery's new adapter.
		for(int a=0;a<statCat.length;a++){
			statCat[a]=false;
		}
		
		// Gallery positions follow imageCategory, so a tapped position is also the index into
		// statCat and marker.
		imgAdapterCategory= new ImageAdapter(this,imageCategory);
		localCategory.setAdapter(imgAdapterCategory);
		localCategory.setSpacing(10);
		localCategory.setOnItemClickListener(categoryClickListener);
		
	       arrival = (Button) findViewById(R.id.arrButton);
	       // Each selector clears marker, popups and gallery toggles before redrawing, so no flags
	       // from the old map index carry over; genMap must run before changeMap because overlay
	       // reads mapSelect.
	       arrival.setOnClickListener(new View.OnClickListener() {            
	    	   	
	            public void onClick(View v) {
	    	   		arrdep=0;
	    	   		clean_marker();
	    	   		clean_popup();
	    	   		cleanstat();
	    	   		genMap();
	    	   		changeMap();
	    	   		// Only the other mode button is cleared; the terminal buttons keep their
	    	   		// state.
	    	   		arrival.setSelected(true);
	    	   		if(arrival.isSelected() == true){
		   		    	departure.setSelected(false);
		   		    }
	    	   		
	        	}
	    	});
	       
	       // Same steps as arrival, with arrdep set to 1.
	       departure = (Button) findViewById(R.id.depButton);
	       departure.setOnClickListener(new View.OnClickListener() {            
		   @Override
		   public void onClick(View v) {
		   		arrdep=1;
		   		clean_marker();
		   		clean_popup();
		   		cleanstat();
		   		genMap();
		   		changeMap();
		   		departure.setSelected(true);
		   		if(departure.isSelected() == true){
	    		    	arrival.setSelected(false);
	    		 }
	       }
	       });
	       
	       terminal1 = (Button) findViewById(R.id.terminal1Button);
	       // Terminal buttons leave arrdep as it is, so switching terminal keeps the current mode;
	       // the two other terminal buttons are cleared.
	       terminal1.setOnClickListener(new View.OnClickListener() {            
			   @Override
			   public void onClick(View v) {
			   		terminal=0;
			   		clean_marker();
			   		clean_popup();
			   		cleanstat();
			   		genMap();
			   		changeMap();
			   		terminal1.setSelected(true);
			   		if(terminal1.isSelected() == true){
		    		    	terminal2.setSelected(false);
		    		    	terminal3.setSelected(false);
		    		}
		       }
		    });
	       
	       terminal2 = (Button) findViewById(R.id.terminal2Button);
	       terminal2.setOnClickListener(new View.OnClickListener() {            
			   @Override
			   public void onClick(View v) {
			   		terminal=1;
			   		clean_marker();
			   		clean_popup();
			   		cleanstat();
			   		genMap();
			   		changeMap();
			   		terminal2.setSelected(true);
			   		if(terminal2.isSelected() == true){
		    		    	terminal1.setSelected(false);
		    		    	terminal3.setSelected(false);
		    		 }
		       }
		    });
	       
	       terminal3 = (Button) findViewById(R.id.terminal3Button);
	       terminal3.setOnClickListener(new View.OnClickListener() {            
			   @Override
			   public void onClick(View v) {
			   		terminal=2;
			   		clean_marker();
			   		clean_popup();
			   		cleanstat();
			   		genMap();
			   		changeMap();
			   		terminal3.setSelected(true);
			   		if(terminal3.isSelected() == true){
		    		    	terminal2.setSelected(false);
		    		    	terminal1.setSelected(false);
		    		 }
		       }
		    });
	       
		// On first setup, terminal, arrdep and mapSelect are all 0 and marker is null, so terminal
		// 1 arrival shows with no icons.
		changeMap();
		
		// A display narrower than 500 px or shorter than 400 px, such as 480 × 800, starts zoomed
		// out.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		// Small screens start zoomed out
		if(width<500||height<400){
			// setScale replaces the one-pixel translate; mid is still (0, 0) unless an earlier
			// pinch set it, so the map shrinks toward the top-left corner.
			matrix.setScale(0.4f, 0.4f, mid.x,mid.y);
        	view.setImageMatrix(matrix);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_selection);
		sql = new SQLiteAdapter(this);
		bt = new Booting(this);
		sql.openToRead();
		int data = sql.countTable("tbl_map");
		sql.close();
		
		if(data==0){
			localDialog = ProgressDialog.show(this, "", "Loading...");
			// SettingMap is not called here; onPostExecute calls it once the data is in, so the
			// screen has no map until then.
			new loadMap().execute();
		}
		else{
			ms = new MapStorage(this);
			SettingMap();
		}
	}
	
	/**
	 * The argument is ignored; the result is the width of the current map bitmap, which must not
	 * yet be recycled.
	 */
	public int getWidthMap(int map) {
		return this.map.getWidth();
		}

	public int getHeightMap(int map) {
		return this.map.getHeight();
	}
	
	/**
	 * Picks the map bitmap from terminal and arrdep, then draws the overlay and shows the result.
	 * Any terminal outside 0..2 falls back to the terminal 1 map.
	 */
	public void changeMap(){
		
		//Terminal 1
		if(terminal==0)
		{
			// Terminal 1 also marks its button, and for arrival the arrival button too, which
			// gives the selected state seen at first draw.
			if(arrdep==0){
				map = BitmapFactory.decodeResource(getResources(), R.drawable.map_terminal_1_arr);
				terminal1.setSelected(true);
				arrival.setSelected(true);
			}
				
			else{
				// Terminal 1 departure uses the plain terminal 1 image.
				map = BitmapFactory.decodeResource(getResources(), R.drawable.map_terminal_1);
				terminal1.setSelected(true);
			}
				
		}
		//Terminal 2
		if(terminal==1)
		{
			if(arrdep==0)
				map = BitmapFactory.decodeResource(getResources(), R.drawable.map_terminal_2_arr);
			else
				map = BitmapFactory.decodeResource(getResources(), R.drawable.map_terminal_2_dep);
		}
		
		//Terminal 3
		if(terminal==2)
		{
			if(arrdep==0)
				map = BitmapFactory.decodeResource(getResources(), R.drawable.map_terminal_3_arr);
			else
				map = BitmapFactory.decodeResource(getResources(), R.drawable.map_terminal_3_dep);
		}	
		
		if(terminal!=0&&terminal!=1&&terminal!=2)
		{
			if(arrdep==0){
				map = BitmapFactory.decodeResource(getResources(), R.drawable.map_terminal_1);
				terminal1.setSelected(true);
			}
				
			else{
				map = BitmapFactory.decodeResource(getResources(), R.drawable.map_terminal_1);
				terminal1.setSelected(true);
			}
		}	
		
		// overlay reads the map field through getWidthMap and getHeightMap, so it must run before
		// the recycle below.
		if(ms!=null)
			result=overlay(map);

		// Only the composed copy is kept; the base bitmap is freed at once, and the next changeMap
		// decodes a new one.
		if (map != null) {
		    map.recycle();
		    map = null;
		}
		
		// With ms null this shows the previous result again, or nothing before the first compose.
		view.setImageBitmap(result);
	}
	
		
	Handler handler= new Handler();

		/**
		 * Sends a GET to url and joins the body lines with no line breaks between them; on a
		 * protocol or I/O error it prints the trace and returns what was read so far, which can be
		 * an empty string.
		 */
		public String getData(String url) {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet request = new HttpGet(url);
				StringBuilder str = new StringBuilder();
					
				try {
					HttpResponse response = client.execute(request);
					InputStream in;
					in = response.getEntity().getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					for(;;) {
						String line = reader.readLine();
					    if (line == null)
					    	break;
					    	str.append(line);
					    }
					in.close();
					}
					catch (ClientProtocolException e) {
					    e.printStackTrace();
					    }
					catch (IOException e) {
					    e.printStackTrace();
						} finally {
					    // In finally, so the connection manager is shut down whether the read
					    // finished or failed.
					    client.getConnectionManager().shutdown();
						}
					return str.toString();
			}

    /**
     * Gesture state for onTouch: DRAG after the first finger goes down, ZOOM once a second finger
     * lands more than 10 px from it, NONE after any finger lifts.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;

    /**
     * First-finger position at touch-down; a drag translates by the offset from it.
     */
    PointF start = new PointF();
    /**
     * Pinch centre, also used as the pivot of the small-screen scale in SettingMap.
     */
    PointF mid = new PointF();
    /**
     * Finger distance at pinch start; each zoom move divides the new distance by it.
     */
    float oldDist = 1f;
    /**
     * Live transform of the view; savedMatrix is its copy at gesture start, and each move rebuilds
     * matrix from that copy so changes do not pile up from event to event.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * 0 means arrival and any other value departure; terminal runs 0 to 2, and other values fall
     * back to terminal 1.
     */
    int arrdep=0;
    int terminal=0;
	/**
	 * Index 0 to 5 into every ms array, set by genMap.
	 */
	int mapSelect=0;
	
	/**
	 * Runs bt.loadMap off the main thread, then on the main thread builds a new MapStorage so it
	 * reads the new data, reruns SettingMap and closes the dialog.
	 */
	private class loadMap extends AsyncTask<Void, Void, Boolean> {
      	@Override
      	protected Boolean doInBackground(Void... params) {
      		bt.loadMap();
	      	    return true;
      	}

          @Override
          protected void onPostExecute(Boolean result) {
        	ms = new MapStorage(MapSelection.this);
		SettingMap();
		localDialog.dismiss();
          }
    }
	
	/**
	 * Handles pan, pinch and marker taps; it returns true for each event so the view keeps getting
	 * the rest of the gesture.
	 */
	@SuppressLint("FloatMath")
	public boolean onTouch(View v, MotionEvent rawEvent) {
		// x and y come from the raw event as whole pixels for the hit test; the gesture code reads
		// the wrapped event.
		WrapMotionEvent event = WrapMotionEvent.wrap(rawEvent);
		final int x = (int) rawEvent.getX();
		final int y = (int) rawEvent.getY();
		
		ImageView iv = (ImageView) v;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // The matrix at touch-down is the base for the drag that follows.
            savedMatrix.set(matrix);
            start.set(event.getX(), event.getY());
            mode = DRAG;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // A pinch needs the fingers more than 10 px apart, since later moves divide by this
            // distance and a tiny value would give a huge ratio.
            oldDist = spacing(event);
            if (oldDist > 10f) {
                // Zoom starts from the current matrix, so the distance already dragged is kept.
                savedMatrix.set(matrix);
                midPoint(mid, event);
                mode = ZOOM;
            }
            break;
        // The hit test runs on every last-finger release, so a drag that ends over a marker also
        // toggles it.
        case MotionEvent.ACTION_UP:
            // Refreshed here because the hit test below needs the current scale and translation.
            this.matrix.getValues(valuesMatrix); // get all the matrix values into an array
            // Markers are stored in dp and drawn in px, so the hit test scales by the density too.
            valuesMatrix[Matrix.MSCALE_X] *= getResources().getDisplayMetrics().density;
        	// marker is null until the first category tap, so no popup can toggle before then.
        	if(marker!=null){
            	// Toilet
				if(marker[0]==true)
				{
					// Rows can be null for a map index with no markers of this kind.
					if(ms.markerToilet[mapSelect] != null){
						for(int a=0;a<ms.markerToilet[mapSelect].length;a++){
							// Each marker's hit box is 20 map units square, mapped to the screen
							// with the X scale for both axes. That is valid because zoom always
							// scales X and Y equally. Example: at density 1, marker x=100 at
							// scale 0.5 with translate 30 is hit for touch x from 80 to 90.
							if((x>=ms.markerToilet[mapSelect][a][0]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								x<=(ms.markerToilet[mapSelect][a][0]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								y>=ms.markerToilet[mapSelect][a][1]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y]&&
								y<=(ms.markerToilet[mapSelect][a][1]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y])){
								// Opening a popup first closes all others, and closing one also
								// clears all others, so at most one is open; either way changeMap
								// redraws.
								if(ms.popupToilet[mapSelect][a]==false){
									clean_popup();
									ms.popupToilet[mapSelect][a]=true;
								}
								else
								{
									ms.popupToilet[mapSelect][a]=false;
									clean_popup();
								}
									// The loop goes on after a hit, so markers with overlapping
									// boxes are each toggled in list order.
									changeMap();
							}
						}
					}
				}
				// Mosquee
				if(marker[1]==true)
				{
					if(ms.markerMushola[mapSelect] != null){
						for(int a=0;a<ms.markerMushola[mapSelect].length;a++){
							// Same hit box and toggle as for toilets, on this category's arrays.
							if((x>=ms.markerMushola[mapSelect][a][0]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								x<=(ms.markerMushola[mapSelect][a][0]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								y>=ms.markerMushola[mapSelect][a][1]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y]&&
								y<=(ms.markerMushola[mapSelect][a][1]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y])){
								if(ms.popupMushola[mapSelect][a]==false){
									clean_popup();
									ms.popupMushola[mapSelect][a]=true;
								}
								else
								{
									ms.popupMushola[mapSelect][a]=false;
									clean_popup();
								}
									changeMap();
							}
						}
					}
				}
				// Cash
				if(marker[2]==true)
				{
					if(ms.markerCash[mapSelect] != null){
						for(int a=0;a<ms.markerCash[mapSelect].length;a++){
							if((x>=ms.markerCash[mapSelect][a][0]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								x<=(ms.markerCash[mapSelect][a][0]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								y>=ms.markerCash[mapSelect][a][1]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y]&&
								y<=(ms.markerCash[mapSelect][a][1]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y])){
								if(ms.popupCash[mapSelect][a]==false){
									clean_popup();
									ms.popupCash[mapSelect][a]=true;
								}
								else
								{
									ms.popupCash[mapSelect][a]=false;
									clean_popup();
								}
									changeMap();
							}
						}
					}
				}
				// ATM
				if(marker[3]==true)
				{
					if(ms.markerAtm[mapSelect] != null){
						for(int a=0;a<ms.markerAtm[mapSelect].length;a++){
							if((x>=ms.markerAtm[mapSelect][a][0]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								x<=(ms.markerAtm[mapSelect][a][0]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								y>=ms.markerAtm[mapSelect][a][1]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y]&&
								y<=(ms.markerAtm[mapSelect][a][1]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y])){
								if(ms.popupAtm[mapSelect][a]==false){
									clean_popup();
									ms.popupAtm[mapSelect][a]=true;
								}
								else
								{
									ms.popupAtm[mapSelect][a]=false;
									clean_popup();
								}
									changeMap();
							}
						}
					}
				}
				// Transportation
				if(marker[4]==true)
				{
					if(ms.markerTransportation[mapSelect] != null){
						for(int a=0;a<ms.markerTransportation[mapSelect].length;a++){
							if((x>=ms.markerTransportation[mapSelect][a][0]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								x<=(ms.markerTransportation[mapSelect][a][0]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								y>=ms.markerTransportation[mapSelect][a][1]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y]&&
								y<=(ms.markerTransportation[mapSelect][a][1]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y])){
								if(ms.popupTransportation[mapSelect][a]==false){
									clean_popup();
									ms.popupTransportation[mapSelect][a]=true;
								}
								else
								{
									ms.popupTransportation[mapSelect][a]=false;
									clean_popup();
								}
									changeMap();
							}
						}
					}
				}
				// Hospital
				if(marker[5]==true)
				{
					if(ms.markerHospital[mapSelect] != null){
						for(int a=0;a<ms.markerHospital[mapSelect].length;a++){
							if((x>=ms.markerHospital[mapSelect][a][0]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								x<=(ms.markerHospital[mapSelect][a][0]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								y>=ms.markerHospital[mapSelect][a][1]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y]&&
								y<=(ms.markerHospital[mapSelect][a][1]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y])){
								if(ms.popupHospital[mapSelect][a]==false){
									clean_popup();
									ms.popupHospital[mapSelect][a]=true;
								}
								else
								{
									ms.popupHospital[mapSelect][a]=false;
									clean_popup();
								}
									changeMap();
							}
						}
					}
				}
				// Nursery
				if(marker[6]==true)
				{
					if(ms.markerNursery[mapSelect] != null){
						for(int a=0;a<ms.markerNursery[mapSelect].length;a++){
							if((x>=ms.markerNursery[mapSelect][a][0]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								x<=(ms.markerNursery[mapSelect][a][0]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_X]&&
								y>=ms.markerNursery[mapSelect][a][1]*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y]&&
								y<=(ms.markerNursery[mapSelect][a][1]+20)*valuesMatrix[Matrix.MSCALE_X]+valuesMatrix[Matrix.MTRANS_Y])){
								if(ms.popupNursery[mapSelect][a]==false){
									clean_popup();
									ms.popupNursery[mapSelect][a]=true;
								}
								else
								{
									ms.popupNursery[mapSelect][a]=false;
									clean_popup();
								}
									changeMap();
							}
						}
					}
				}
			}
            // The last finger lifting ends any gesture.
            mode = NONE;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // Lifting one of two fingers ends the zoom, and no drag resumes until a new first
            // touch.
            mode = NONE;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) {
                // Rebuilt from savedMatrix so the offset is measured from the gesture start, not
                // from the last event.
                matrix.set(savedMatrix);
                matrix.postTranslate(event.getX() - start.x, event.getY() - start.y); // create the transformation in the matrix of points
            }
            else if (mode == ZOOM) {
                float newDist = spacing(event);
                // Read fresh so the bound below sees the scale now on screen.
                this.matrix.getValues(valuesMatrix); // get all the matrix values into an array
                if (newDist > 10f) {
                    // Ratio to the distance at pinch start; fingers going from 100 px to 150 px
                    // apart give 1.5.
                    float scale = newDist / oldDist; // setting the scaling of the matrix...if scale > 1 means zoom in...if scale < 1 means zoom out

                   // stop zooming beyond the 0.3 to 1.5 scale range
                   if((valuesMatrix[Matrix.MSCALE_X]<=0.3f&&scale<1)||(valuesMatrix[Matrix.MSCALE_X]>=1.5f&&scale>1))
                   return true;
                    // The bound tests the scale already applied, so one move can pass it: with a
                    // saved scale of 1.0 and a current scale of 1.4, a ratio of 2 gives 2.0, and
                    // only the moves after that are held.
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
            }
            break;
    }

    // Applied after every event, even ones that leave matrix as it was; the early return of the
    // zoom bound skips it.
    iv.setImageMatrix(matrix); // display the transformation on screen
    
    return true; // indicate event was handled

	}
	/**
	 * Distance between the first two pointers; fingers at (0, 0) and (30, 40) give 50. It is
	 * called only in the pointer-down and zoom cases, where two pointers are down.
	 */
	@SuppressLint("FloatMath")
	private float spacing(WrapMotionEvent event) {
	   float x = event.getX(0) - event.getX(1);
	   float y = event.getY(0) - event.getY(1);
	   return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Average of the first two pointers, written into point so no new object is made per event.
	 */
	private void midPoint(PointF point, WrapMotionEvent event) {
	   float x = event.getX(0) + event.getX(1);
	   float y = event.getY(0) + event.getY(1);
	   point.set(x / 2, y / 2);
	}
	
	/**
	 * Clears open-popup flags for all six map indexes, skipping unset rows; ms must be set, which
	 * holds for every caller because SettingMap installs them after ms exists.
	 */
	public void clean_popup(){
		for(int f=0;f<6;f++){
				if(ms.popupToilet[f] != null){
				for(int a=0;a<ms.popupToilet[f].length;a++){
					ms.popupToilet[f][a]=false;
				}
			}

				if(ms.popupMushola[f] != null){
					for(int a=0;a<ms.popupMushola[f].length;a++){
						ms.popupMushola[f][a]=false;
					}
				}
				if(ms.popupCash[f] != null){
					for(int a=0;a<ms.popupCash[f].length;a++){
						ms.popupCash[f][a]=false;
					}
				}
				if(ms.popupAtm[f] != null){
					for(int a=0;a<ms.popupAtm[f].length;a++){
						ms.popupAtm[f][a]=false;
					}
				}
				if(ms.popupTransportation[f] != null){
					for(int a=0;a<ms.popupTransportation[f].length;a++){
						ms.popupTransportation[f][a]=false;
					}
				}
				if(ms.popupHospital[f] != null){
					for(int a=0;a<ms.popupHospital[f].length;a++){
						ms.popupHospital[f][a]=false;
					}
				}
				if(ms.popupNursery[f] != null){
					for(int a=0;a<ms.popupNursery[f].length;a++){
						ms.popupNursery[f][a]=false;
					}
				}
		}
	}
	/**
	 * Turns every category off but keeps the array, so later code sees all-false flags rather than
	 * null.
	 */
	public void clean_marker(){
		if(marker!=null){
			for(int a=0;a<marker.length;a++){
				marker[a]=false;
			}
		}
	}
	
	// Maps terminal and arrival/departure to the storage index 0..5
	public void genMap(){
		//Terminal 1
		switch(terminal){
			// mapSelect is 2 × terminal + arrdep. For example, terminal 2 departure gives index
			// 3.
			case 0:
				if(arrdep==0){
					mapSelect=0;
				}else{
					mapSelect=1;
				}
				break;
			//Terminal 2
			case 1:
				if(arrdep==0){
					mapSelect=2; 
				}else{
					mapSelect=3;
				}
				break;
			//Terminal 3
			case 2:
				if(arrdep==0){
					mapSelect=4;
				}else{
					mapSelect=5;
				}
				break;
			// Out-of-range terminals use terminal 1's indexes, as changeMap uses terminal 1's
			// image for them.
			default:
				if(arrdep==0){
					mapSelect=0;
				}else{
					mapSelect=1;
				}
				break;
		}
	}
	
	/**
	 * Copies mark so later edits to statCat reach marker only at the next call; every caller
	 * passes statCat, giving seven flags.
	 */
	public void setMarker(boolean[] mark){
		marker = new boolean[mark.length];
		for(int a=0;a<mark.length;a++){
			marker[a]=mark[a];
		}
	}
	
	/**
	 * Builds the menu from R.layout.refresh, whose refresh item is handled below.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.layout.refresh, menu);
		return true;
	}
	
	/**
	 * Refresh shows a new dialog and starts another load, which ends in a new MapStorage and a
	 * fresh SettingMap.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case R.id.refreshMenu:
					localDialog = ProgressDialog.show(this, "", "Loading...");
					new loadMap().execute();
				
				break;
		}
		return true;
		
	}
	
	/**
	 * Seven gallery icons whose order sets the category index used by statCat, marker, overlay and
	 * onTouch: toilet, mosque, cash, ATM, transportation, medical, nursery.
	 */
	Integer[] imageCategory = { R.drawable.ic_category_toilet_menu, R.drawable.ic_category_mosquee_menu, R.drawable.ic_category_cash_menu, R.drawable.ic_category_atm_menu, R.drawable.ic_category_transportation_menu, R.drawable.ic_category_medical_menu, R.drawable.ic_category_nursery_menu }; 
	
	private ImageAdapter imgAdapterCategory;
	
	private Gallery localCategory;
	
	/**
	 * Declared after imageCategory because its initializer reads that array's length, and Java
	 * rejects such a forward reference.
	 */
	boolean[] statCat = new boolean[imageCategory.length];
	
	/**
	 * Closes popups, flips the tapped category and copies the flags into marker before redrawing;
	 * mapSelect is not recomputed, so it stays as the last button set it.
	 */
	AdapterView.OnItemClickListener categoryClickListener= new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
			clean_popup();
			if(statCat[position]==true){
				statCat[position]=false;
			}else{
				statCat[position]=true;
			}
			setMarker(statCat);
			changeMap();
		}
	};
		
	//CEK DAN OVERLAY
	private Bitmap overlay(Bitmap mp) {
		// Composes a new bitmap of mp's size: first the base map, then icons for enabled
		// categories, then the popups in a second pass so they sit above every icon.
		Resources res = getResources();
		int a=0;
		Bitmap bmOverlay ;
		// mp is left unchanged; drawing goes to the copy, which changeMap keeps after freeing mp.
		bmOverlay = Bitmap.createBitmap(mp.getWidth(), mp.getHeight(), mp.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(mp, 0, 0, null);
		
		if(marker!=null){
			if(marker[0]==true)
			{
				//TOILET
				if(ms.markerToilet[mapSelect] != null){
					for(a=0;a<ms.markerToilet[mapSelect].length;a++){
						// Marker coordinates are in dp and become pixels here; the first four
						// categories also need 50 px of room to the right and below. At density 2,
						// a marker at x 380 dp is 760 px and is skipped on an 800 px wide map,
						// since 810 is not less than 800.
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerToilet[mapSelect][a][0],res.getDisplayMetrics()) + 50 < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerToilet[mapSelect][a][1],res.getDisplayMetrics()) + 50< getHeightMap(mapSelect) ){			   
							//Marker
							canvas.drawBitmap(toilet, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerToilet[mapSelect][a][0], res.getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerToilet[mapSelect][a][1], res.getDisplayMetrics())  , null);						
						}
								
					}
				}
						
			}

			if(marker[1]==true)
			{
				//Mushola

				if(ms.markerMushola[mapSelect] != null){
					for(a=0;a<ms.markerMushola[mapSelect].length;a++){
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerMushola[mapSelect][a][0],res.getDisplayMetrics()) + 50 < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerMushola[mapSelect][a][1],res.getDisplayMetrics()) + 50< getHeightMap(mapSelect) ){			
							canvas.drawBitmap(mushola, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerMushola[mapSelect][a][0], res.getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerMushola[mapSelect][a][1], res.getDisplayMetrics())  , null);						
						}
					}
				}
						
				
			}
			if(marker[2]==true)
			{
				//CASH

				if(ms.markerCash[mapSelect] != null){
					for(a=0;a<ms.markerCash[mapSelect].length;a++){
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerCash[mapSelect][a][0],res.getDisplayMetrics()) + 50 < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerCash[mapSelect][a][1],res.getDisplayMetrics()) + 50< getHeightMap(mapSelect) ){			
							canvas.drawBitmap(cash, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerCash[mapSelect][a][0], res.getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerCash[mapSelect][a][1], res.getDisplayMetrics())  , null);						
						}
					}
				}			
		
			}
			if(marker[3]==true)
			{
				//ATM
				if(ms.markerAtm[mapSelect] != null){
					for(a=0;a<ms.markerAtm[mapSelect].length;a++){
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerAtm[mapSelect][a][0],res.getDisplayMetrics()) + 50 < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerAtm[mapSelect][a][1],res.getDisplayMetrics()) + 50< getHeightMap(mapSelect) ){			
							canvas.drawBitmap(atm, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerAtm[mapSelect][a][0], res.getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerAtm[mapSelect][a][1], res.getDisplayMetrics())  , null);						
						}
					}
				}			
		
		
			}
			if(marker[4]==true)
			{
				//TRANSPORTATION

				if(ms.markerTransportation[mapSelect] != null){
					for(a=0;a<ms.markerTransportation[mapSelect].length;a++){
						// Transportation, hospital and nursery only need the point inside the map,
						// with no 50 px margin.
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerTransportation[mapSelect][a][0],res.getDisplayMetrics()) < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerTransportation[mapSelect][a][1],res.getDisplayMetrics()) < getHeightMap(mapSelect) ){			
							canvas.drawBitmap(transportation, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerTransportation[mapSelect][a][0], res.getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerTransportation[mapSelect][a][1], res.getDisplayMetrics())  , null);						
						}
					}
				}			
		
			}
			if(marker[5]==true)
			{
				//HOSPITAL

				if(ms.markerHospital[mapSelect] != null){
					for(a=0;a<ms.markerHospital[mapSelect].length;a++){
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerHospital[mapSelect][a][0],res.getDisplayMetrics()) < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerHospital[mapSelect][a][1],res.getDisplayMetrics()) < getHeightMap(mapSelect) ){			
							canvas.drawBitmap(hospital, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerHospital[mapSelect][a][0], res.getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerHospital[mapSelect][a][1], res.getDisplayMetrics())  , null);						
						}
					}
				}			
				
			}
			if(marker[6]==true)
			{		
					
				//NURSERY

				if(ms.markerNursery[mapSelect] != null){
					for(a=0;a<ms.markerNursery[mapSelect].length;a++){
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerNursery[mapSelect][a][0],res.getDisplayMetrics()) < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerNursery[mapSelect][a][1],res.getDisplayMetrics()) < getHeightMap(mapSelect) ){			
							canvas.drawBitmap(nursery, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerNursery[mapSelect][a][0], res.getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerNursery[mapSelect][a][1], res.getDisplayMetrics())  , null);						
						}
					}
				}			
		
			}
		}
		//POPUP
		if(marker!=null){
			// TOILET
			if(marker[0]==true)
			{
				// The popup pass repeats each category's bounds test, so a popup is drawn only
				// where its icon was.
				if(ms.markerToilet[mapSelect] != null){
					for(a=0;a<ms.markerToilet[mapSelect].length;a++){
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerToilet[mapSelect][a][0],res.getDisplayMetrics()) + 50 < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerToilet[mapSelect][a][1],res.getDisplayMetrics()) + 50< getHeightMap(mapSelect) ){	
							// The bubble goes 24 px left and 68 px up from the icon's corner and
							// the text 15 px left and 50 px up; at density 2 a marker at (100,
							// 200) dp puts the bubble at (176, 332) and the text at (185, 350).
							// Popup and info rows share the marker's index.
							if(ms.popupToilet[mapSelect][a]==true){
								canvas.drawBitmap(popup, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerToilet[mapSelect][a][0], res.getDisplayMetrics())-29+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerToilet[mapSelect][a][1], res.getDisplayMetrics())-68  , null);						
								Paint p = new Paint();
							    p.setColor(Color.BLACK);
								canvas.drawText(ms.infoToilet[mapSelect][a], TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerToilet[mapSelect][a][0], res.getDisplayMetrics())-20+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerToilet[mapSelect][a][1], res.getDisplayMetrics())-50  ,p);
							}
						}	
								
					}
				}
						
			}
			
			// Mushola

			if(marker[1]==true)
			{	
				if(ms.markerMushola[mapSelect] != null){
					for(a=0;a<ms.markerMushola[mapSelect].length;a++){
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerMushola[mapSelect][a][0],res.getDisplayMetrics()) + 50 < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerMushola[mapSelect][a][1],res.getDisplayMetrics()) + 50< getHeightMap(mapSelect) ){	
							if(ms.popupMushola[mapSelect][a]==true){
								canvas.drawBitmap(popup, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerMushola[mapSelect][a][0], res.getDisplayMetrics())-29+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerMushola[mapSelect][a][1], res.getDisplayMetrics())-68  , null);						
								Paint p = new Paint();
							    p.setColor(Color.BLACK);
								canvas.drawText(ms.infoMushola[mapSelect][a], TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerMushola[mapSelect][a][0], res.getDisplayMetrics())-20+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerMushola[mapSelect][a][1], res.getDisplayMetrics())-50  ,p);
							}
						}	
					}
				}					
				
			}

			// CASH

			if(marker[2]==true)
			{	
					

				if(ms.markerCash[mapSelect] != null){
					for(a=0;a<ms.markerCash[mapSelect].length;a++){
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerCash[mapSelect][a][0],res.getDisplayMetrics()) + 50 < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerCash[mapSelect][a][1],res.getDisplayMetrics()) + 50< getHeightMap(mapSelect) ){	
							if(ms.popupCash[mapSelect][a]==true){
								canvas.drawBitmap(popup, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerCash[mapSelect][a][0], res.getDisplayMetrics())-29+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerCash[mapSelect][a][1], res.getDisplayMetrics())-68  , null);						
								Paint p = new Paint();
							    p.setColor(Color.BLACK);
								canvas.drawText(ms.infoCash[mapSelect][a], TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerCash[mapSelect][a][0], res.getDisplayMetrics())-20+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerCash[mapSelect][a][1], res.getDisplayMetrics())-50  ,p);
							}
						}	
					}
				}		
					
			}
			// ATM
			if(marker[3]==true)
			{	
				if(ms.markerAtm[mapSelect] != null){
					for(a=0;a<ms.markerAtm[mapSelect].length;a++){
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerAtm[mapSelect][a][0],res.getDisplayMetrics()) + 50 < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerAtm[mapSelect][a][1],res.getDisplayMetrics()) + 50< getHeightMap(mapSelect) ){	
							if(ms.popupAtm[mapSelect][a]==true){
								canvas.drawBitmap(popup, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerAtm[mapSelect][a][0], res.getDisplayMetrics())-29+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerAtm[mapSelect][a][1], res.getDisplayMetrics())-68  , null);						
								Paint p = new Paint();
							    p.setColor(Color.BLACK);
								canvas.drawText(ms.infoAtm[mapSelect][a], TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerAtm[mapSelect][a][0], res.getDisplayMetrics())-20+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerAtm[mapSelect][a][1], res.getDisplayMetrics())-50  ,p);
							}
						}	
					}
				}		
					
			}
			// TRANSPORTATION
			if(marker[4]==true)
			{	
				if(ms.markerTransportation[mapSelect] != null){
					for(a=0;a<ms.markerTransportation[mapSelect].length;a++){
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerTransportation[mapSelect][a][0],res.getDisplayMetrics()) < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerTransportation[mapSelect][a][1],res.getDisplayMetrics()) < getHeightMap(mapSelect) ){	
							if(ms.popupTransportation[mapSelect][a]==true){
								canvas.drawBitmap(popup, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerTransportation[mapSelect][a][0], res.getDisplayMetrics())-29+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerTransportation[mapSelect][a][1], res.getDisplayMetrics())-68  , null);						
								Paint p = new Paint();
							    p.setColor(Color.BLACK);
								canvas.drawText(ms.infoTransportation[mapSelect][a], TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerTransportation[mapSelect][a][0], res.getDisplayMetrics())-20+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerTransportation[mapSelect][a][1], res.getDisplayMetrics())-50  ,p);
							}
						}	
					}
				}		
					
			}
			// HOSPITAL
			if(marker[5]==true)
			{	
				if(ms.markerHospital[mapSelect] != null){
					for(a=0;a<ms.markerHospital[mapSelect].length;a++){
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerHospital[mapSelect][a][0],res.getDisplayMetrics()) < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerHospital[mapSelect][a][1],res.getDisplayMetrics()) < getHeightMap(mapSelect) ){	
							if(ms.popupHospital[mapSelect][a]==true){
								canvas.drawBitmap(popup, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerHospital[mapSelect][a][0], res.getDisplayMetrics())-29+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerHospital[mapSelect][a][1], res.getDisplayMetrics())-68  , null);						
								Paint p = new Paint();
							    p.setColor(Color.BLACK);
								canvas.drawText(ms.infoHospital[mapSelect][a], TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerHospital[mapSelect][a][0], res.getDisplayMetrics())-20+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerHospital[mapSelect][a][1], res.getDisplayMetrics())-50  ,p);
							}
						}	
					}
				}			
					
			}
			// NURSERY
			if(marker[6]==true){		
				if(ms.markerNursery[mapSelect] != null){
					for(a=0;a<ms.markerNursery[mapSelect].length;a++){
						if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerNursery[mapSelect][a][0],res.getDisplayMetrics()) < getWidthMap(mapSelect) && 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerNursery[mapSelect][a][1],res.getDisplayMetrics()) < getHeightMap(mapSelect) ){	
							if(ms.popupNursery[mapSelect][a]==true){
								canvas.drawBitmap(popup, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerNursery[mapSelect][a][0], res.getDisplayMetrics())-29+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerNursery[mapSelect][a][1], res.getDisplayMetrics())-68  , null);						
								Paint p = new Paint();
							    p.setColor(Color.BLACK);
								canvas.drawText(ms.infoNursery[mapSelect][a], TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerNursery[mapSelect][a][0], res.getDisplayMetrics())-20+5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ms.markerNursery[mapSelect][a][1], res.getDisplayMetrics())-50  ,p);
							}
						}	
					}
				}		
			}
		}
		// The caller keeps the returned bitmap; mp is still the caller's to free.
		return bmOverlay;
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

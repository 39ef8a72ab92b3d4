/*
 * Builds the app's main tab screen: five tabs, each hosting its own activity (home menu, flight
 * info, maps, news, exit), with a custom indicator of icon plus label. onCreate adds the tabs in
 * display order and selects the first. It then checks connectivity through AppStatus and either
 * starts a BackgroundProgress or stops it and warns the user with a toast.
 */
package com.minelor.pura;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.minelor.pura.map.MapSelection;
import com.cydavio.apps.R;

public class MainHome extends TabActivity {
	private TabHost mTabHost;
	private BackgroundProgress bp;
	private AppStatus appStatus;

	// layout tab
	private View createTabView(Context context, final String text, final int resId) {
		// A fresh tablayout view is inflated on each call, without a parent, so each tab gets its
		// own indicator; the icon comes from resId and the label from text.
		LayoutInflater  inflater = LayoutInflater.from(context);
        View tabView  = inflater.inflate(R.layout.tablayout, null);
        ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tabsIcon);
        TextView tabText = (TextView) tabView.findViewById(R.id.tabsText);
        tabIcon.setImageResource(resId);
        tabText.setText(text);
        return tabView;
    }

    // tab widget
	private void setupTab(final View view, final String tag,final Intent i,final int resId) {
        // The tag string serves both as the tab's visible label and as its TabSpec tag.
        View tabview = createTabView(mTabHost.getContext(), tag, resId);
        TabHost.TabSpec setContent = mTabHost.newTabSpec(tag).setIndicator(tabview).setContent(i);
        mTabHost.addTab(setContent);
    }
	
	// override on create class
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_home);
		mTabHost = getTabHost();

		// Tab for Home
		Intent m = new Intent(this, MainMore.class);
		setupTab(new TextView(this), "Home", m, R.drawable.tab_home);

		//Tab for Flight Info
		Intent f = new Intent(this, MainFlightInf.class);
		setupTab(new TextView(this), "Flight", f, R.drawable.tab_flight);

		//Tab for Maps
		Intent mp = new Intent(this, MapSelection.class);
		setupTab(new TextView(this), "Maps", mp, R.drawable.tab_place);

		//Tab for News
		Intent n = new Intent(this, NewsFeed.class);
		setupTab(new TextView(this), "News", n, R.drawable.tab_news);

		//Tab for Exit
		Intent e = new Intent(this, MainExit.class);
		setupTab(new TextView(this), "Exit", e, R.drawable.tab_exit);

		// Index 0 is the Home tab, since tabs are indexed in the order they were added above.
		mTabHost.setCurrentTab(0);
		
		// Background loading runs only when a connection is available
		appStatus = new AppStatus(this);
		
		bp = new BackgroundProgress(this);
		// Either branch leaves bp created, so the field is never null after onCreate.
		if(appStatus.isOnline(this)){
			bp.start();
		}else{
			bp.stop();
			Toast.makeText(getApplicationContext(), "Ups...You Need Internet Connection~", Toast.LENGTH_LONG).show();
		}
    }
}

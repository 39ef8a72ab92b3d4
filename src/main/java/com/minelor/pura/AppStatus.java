/*
 * Reports whether the device has a usable network connection, by asking the platform connectivity
 * service for its active network.
 */
package com.minelor.pura;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class AppStatus {
	boolean connected = false;
	ConnectivityManager connectivityManager;
	NetworkInfo wifiInfo, mobileInfo;
	Context c;

	public AppStatus(Context mContext) {
		c = mContext;
	}

	/**
	 * Uses the Context passed in, not the stored one. The answer is kept in connected, so if the
	 * lookup throws, the last stored answer is returned, which is false before any successful
	 * check.
	 */
	public boolean isOnline(Context con) {
		try {
			connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected();
			return connected;

		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: "
					+ e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return connected;
	}
}

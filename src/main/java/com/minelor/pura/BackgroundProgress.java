/*
 * Polls flight feeds on a timer and turns changes to the user's saved trips into system
 * notifications. start posts a Runnable on a Handler. While progress is set and the device is
 * online, that Runnable launches one backgroundProgresses task and reposts itself every timeDelay
 * seconds. Each task refreshes one of four flight tables through Booting, taking them in turn by
 * the shared stat counter. When it finishes, it walks tbl_trip_data, raises a reminder about an
 * hour before each trip, and notifies on remark or gate changes found in the matching flight
 * table.
 */
package com.minelor.pura;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.minelor.pura.adapter.SQLiteAdapter;
import com.minelor.pura.api.ApiReferences;
import com.cydavio.apps.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BackgroundProgress {
	private Booting bt;
	private Context ctx;
	private AppStatus appStatus;
	private Handler mHandler;
	private final Runnable m_Runnable;
	private ProgressDialog localDialog;
	/**
	 * timeDelay is the number of seconds between polls. stat picks which flight table the next
	 * poll refreshes, from 0 to 3.
	 */
	private int timeDelay = 90, stat = 0;
	private SQLiteAdapter sql;
	private String curentDateandTime, flight_code, remark, gate, arrdep, domint, notify_date, notify_remark, notify_gate, mess;
	private String [][] res;
	private String[] dateTime;
	private boolean progress = true;
	// Notification
	private static final int NOTIFICATION_ID = 1;
	public BackgroundProgress(Context c) {
		this.ctx = c;
		this.m_Runnable = new Runnable() {
			public void run() {
				// If progress is cleared or the device is offline, the Runnable does not repost
				// itself, so polling stays stopped until start is called again.
				if (progress == true && appStatus.isOnline(ctx)) {
					new backgroundProgresses().execute();
					mHandler.postDelayed(m_Runnable, (timeDelay * 1000));
				} else {
					Log.v("Home","############################You are not online!!!!");
				}
			}
		};
		// The time is captured at construction and again before each poll's checks. dateTime
		// holds day, month, year, hour and minute at indexes 0 to 4.
		SimpleDateFormat sdf = new SimpleDateFormat("dd:MM:yyyy:HH:mm");
		this.curentDateandTime = sdf.format(new Date());
		this.dateTime = curentDateandTime.split(":");
		sql = new SQLiteAdapter(ctx);
		bt = new Booting(ctx);
		appStatus = new AppStatus(ctx);
	}

	/**
	 * The no-argument Handler binds to the calling thread's Looper, so start must be called on a
	 * thread that has one, such as the main thread.
	 */
	public void start() {
		progress = true;
		mHandler = new Handler();
		// The first poll runs at once.
		mHandler.postDelayed(m_Runnable, 0);
		
	}

	/**
	 * Polling ends at the next scheduled run rather than at once. A task that has already started
	 * still completes and may still notify.
	 */
	public void stop() {
		progress = false;
	}

	private class backgroundProgresses extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// Each poll refreshes only one table, so with the 90 second delay every table is
			// refreshed once per 360 seconds. stat is read and changed only in this switch.
			switch (stat) {
			case 0:
				bt.loadFlight("tbl_flight_data_arr_dom",ApiReferences.getArrivalDomestic());
				stat++;
				break;
			case 1:
				bt.loadFlight("tbl_flight_data_arr_int",ApiReferences.getArrivalInternational());
				stat++;
				break;
			case 2:
				bt.loadFlight("tbl_flight_data_dep_dom",ApiReferences.getDepartureDomestic());
				stat++;
				break;
			case 3:
				bt.loadFlight("tbl_flight_data_dep_int",ApiReferences.getDepartureInternational());
				stat = 0;
				break;
			default:
				stat = 0;
				break;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean hasil) {
			curentDateandTime = new SimpleDateFormat("dd:MM:yyyy:HH:mm").format(new Date());
			dateTime = curentDateandTime.split(":");
			sql.openToRead();
			String [][] itemlist = sql
					.renderQuery("tbl_trip_data",null);
			sql.close();
			for(int i = 0; i < itemlist.length ; i++){
				String[] date = itemlist[i][3].split("-");
				String[] time = itemlist[i][4].split(":");
				flight_code = itemlist[i][0];
				remark = itemlist[i][6];
				gate = itemlist[i][7];
				arrdep = itemlist[i][8];
				domint  = itemlist[i][9];
				notify_date = itemlist[i][10];
				notify_remark = itemlist[i][11];
				notify_gate = itemlist[i][12];
				int currentTime;
				if(arrdep.equals("0")){
					mess = "Arriving";
				}else{
					mess = "Departing";
				}
				
				// Times are compared as minutes since midnight. For example, a trip at 14:30 gives
				// 870, so the reminder fires for current times 13:31 to 14:29. The date must match
				// today's day, month and year exactly, so a trip just after midnight gets no
				// reminder the evening before.
				int systemTime = Integer.parseInt(time[0])*60+Integer.parseInt(time[1]);
				currentTime = Integer.parseInt(dateTime[3])*60+Integer.parseInt(dateTime[4]);
				if(date[2].equals(dateTime[0])){
					if((date[1].equals(dateTime[1]))){
						if((date[0].equals(dateTime[2]))){
							if(currentTime > systemTime-60 && currentTime < systemTime){
								// Only a row whose notify_date is "0" gets the reminder, and the
								// row is passed to updateNotifyDate before the notification is
								// shown.
								if(notify_date.equals("0")){
									sql.openToWrite();
									sql.updateNotifyDate(flight_code);
									sql.close();
									createNotification("My Trip","Flight number \"" + flight_code + mess + " a hour later");
								}
							}
						}
					}
				}
				// Picks the live table from the two flags: arrdep 0 means arrival and 1 departure,
				// and domint 0 means domestic and 1 international. Any other domint value falls
				// back to the domestic table, and any other arrdep value to
				// tbl_flight_data_arr_dom. sqlEscapeString quotes the flight code as an SQL string
				// literal.
				if(arrdep.equals("0")){
					if(domint.equals("0")){
						sql.openToRead();
						res = sql.renderQuery("tbl_flight_data_arr_dom", "flight_code = " + DatabaseUtils.sqlEscapeString(flight_code));
						sql.close();
					}else if(domint.equals("1")){
						sql.openToRead();
						res = sql.renderQuery("tbl_flight_data_arr_int", "flight_code = " + DatabaseUtils.sqlEscapeString(flight_code));
						sql.close();
					}else{
						sql.openToRead();
						res = sql.renderQuery("tbl_flight_data_arr_dom", "flight_code = " + DatabaseUtils.sqlEscapeString(flight_code));
						sql.close();
					}
				}else if(arrdep.equals("1")){
					if(domint.equals("0")){
						sql.openToRead();
						res = sql.renderQuery("tbl_flight_data_dep_dom", "flight_code = " + DatabaseUtils.sqlEscapeString(flight_code));
						sql.close();
					}else if(domint.equals("1")){
						sql.openToRead();
						res = sql.renderQuery("tbl_flight_data_dep_int", "flight_code = " + DatabaseUtils.sqlEscapeString(flight_code));
						sql.close();
					}else{
						sql.openToRead();
						res = sql.renderQuery("tbl_flight_data_dep_dom", "flight_code = " + DatabaseUtils.sqlEscapeString(flight_code));
						sql.close();
					}
				}else{
					sql.openToRead();
					res = sql.renderQuery("tbl_flight_data_arr_dom", "flight_code = " + DatabaseUtils.sqlEscapeString(flight_code));
					sql.close();
				}
				// Only the first matching live row is compared, and an empty or null value on
				// either side skips that check.
				if(res.length>0 && res != null && !res.equals("")){
					if(remark!=null && res[0][6]!=null && !remark.equals("") && !res[0][6].equals("")){
						// Notifies when the live remark differs from the stored one or
						// notify_remark is not "0". The stored remark is then replaced with the
						// live value.
						if((!remark.equals(res[0][6]))||(!notify_remark.equals("0"))){
							sql.openToWrite();
							sql.updateRemark(flight_code,res[0][6]);
							sql.updateNotifyRemark(flight_code);
							sql.close();
							createNotification("My Trip","Flight number\""+flight_code+" "+res[0][6]);
						}
					}
					if(gate!=null && res[0][7]!=null && !gate.equals("") && !res[0][7].equals("")){
						// Same rule as the remark, applied to the gate in column 7.
						if((!gate.equals(res[0][7]))||(!notify_gate.equals("0"))){
							sql.openToWrite();
							sql.updateGate(flight_code,res[0][7]);
							sql.updateNotifyGate(flight_code);
							sql.close();
							createNotification("My Trip","Flight number \""+flight_code+"  move to gate " + res[0][7]);
						}
					}
				}
			}
		}

	}

	// Create Notification
	public void createNotification(String from, String message) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(ns);

		int icon = R.drawable.ic_soetta;
		CharSequence tickerText = message;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);
		// Auto-cancel dismisses the notification when it is tapped, and the PendingIntent opens
		// MainMyTrip.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		Context context = ctx.getApplicationContext();
		CharSequence contentTitle = from;
		CharSequence contentText = message;

		Intent notificationIntent = new Intent(ctx, MainMyTrip.class);
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, 0);

		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);

		// Every notification uses the same id, so a new one replaces any earlier notification
		// still showing instead of adding another.
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}
}

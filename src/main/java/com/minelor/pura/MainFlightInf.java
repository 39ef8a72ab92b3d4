/*
 * Shows a paged list of flights read from four local SQLite tables: arrivals or departures, each
 * domestic or international. The tab buttons set arrdep and domint. Each choice shows a modal
 * "Loading..." dialog and runs an AsyncTask. Its background step downloads the chosen table
 * through Booting only when the table is empty. Its onPostExecute then counts the rows whose hour
 * is later than the current hour and uses that count as the start offset. It reads 20 rows from
 * there into parallel vectors and shows them. The header and footer views page backward and
 * forward through loadMore and LoadMoreData, and tapping a row opens FlightInfDetail with that
 * row's values.
 */
package com.minelor.pura;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.minelor.pura.adapter.SQLiteAdapter;
import com.minelor.pura.api.ApiReferences;
import com.cydavio.apps.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class MainFlightInf extends Activity {
	private View previousButton;
	private View nextButton;
	private View localLoadmore;
	private ListView localListView;
	private SQLiteAdapter sql;
	private Button arriveID;
	private Button departureID;
	private Button searchID;
	private Button domesticID;
	private Button internationalID;
	TextView loadm, txtHeadDest;
	ProgressDialog localDialog;
	private MainItemFlightInf localItem;
	ProgressBar progressBar;

	/**
	 * Parallel per-row lists: index i of every list belongs to the same flight, and ListView
	 * position p maps to index p - 1 because the header view sits at position 0.
	 */
	private Vector<String> list_airline = new Vector<String>();
	private Vector<String> list_date = new Vector<String>();
	private Vector<String> list_time = new Vector<String>();
	private Vector<String> list_dest = new Vector<String>();
	private Vector<String> list_ter = new Vector<String>();
	private Vector<String> list_gate = new Vector<String>();
	private Vector<String> list_stat = new Vector<String>();
	private Vector<String> list_flight = new Vector<String>();
	private Vector<String> list_remark = new Vector<String>();
	/**
	 * Latest value returned by loading() on the load-more thread, read by the UI-thread runnable
	 * to drive the progress bar and to detect the 100 mark.
	 */
	private int status = 0;
	/**
	 * Load-more counter from 0 to 100; any nonzero value means a load is running, so loadMore
	 * refuses a second one. Being static, it is shared by every instance of this activity.
	 */
	private static int progress = 0;
	Handler handler = new Handler();
	String[] savedFiles;
	private Booting bt;
	private BackgroundProgress bp;
	private AppStatus appStatus;
	protected Handler mHandler;
	/**
	 * limit is the offset the next forward page reads from, and limit2 is the offset of the first
	 * row shown, which backward paging lowers toward 0.
	 */
	private int limit = 0, limit2 = 0;
	/**
	 * 0 means arrivals and 1 means departures; together with domint (0 domestic, 1 international)
	 * it picks one of the four tables for refresh.
	 */
	private int arrdep = 0;
	private int domint = 0;

	/**
	 * Must run after setContentView, since it looks up views. It creates the database adapter and
	 * adds the header and footer views before showList first calls setAdapter.
	 */
	private void Settings() {
		// Database
		this.sql = new SQLiteAdapter(this);
		this.previousButton = getLayoutInflater().inflate(
				R.layout.loadmore_button2, null);
		this.nextButton = getLayoutInflater().inflate(
				R.layout.loadmore_button, null);
		this.localLoadmore = getLayoutInflater().inflate(
				R.layout.loadmore_refresh, null);
		this.localListView = ((ListView) findViewById(R.id.mainflight_listview));
		this.localListView.addHeaderView(previousButton);
		this.localListView.addFooterView(nextButton);

		this.arriveID = ((Button) findViewById(R.id.arrivalsTabButton));
		this.departureID = ((Button) findViewById(R.id.departuresTabButton));
		this.searchID = ((Button) findViewById(R.id.SearchTabButton));
		this.domesticID = ((Button) findViewById(R.id.DomesticTabButton));
		this.internationalID = ((Button) findViewById(R.id.InternationalTabButton));
		this.txtHeadDest = ((TextView) findViewById(R.id.headDest));
		arriveID.setSelected(true);
		domesticID.setSelected(true);

		// Keeps the current domestic or international choice and reloads it for arrivals. The
		// limit of 50 set here is replaced by count + 20 once the task's onPostExecute runs.
		this.arriveID.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				arriveID.setSelected(true);
				// Deselects departures so only one direction tab stays selected, which
				// LoadMoreData and the detail extras read to pick the table.
				if (arriveID.isSelected()) {
					departureID.setSelected(false);
				}
				if (domint == 0) {
					GenerateDataArrivalDom();
				} else if (domint == 1) {
					GenerateDataArrivalInt();
				}
				limit = 50;
				arrdep = 0;

			}

		});

		this.departureID.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				departureID.setSelected(true);
				if (departureID.isSelected()) {
					arriveID.setSelected(false);
				}
				if (domint == 0) {
					GenerateDataDepartureDom();
				} else if (domint == 1) {
					GenerateDataDepartureInt();
				}
				limit = 50;
				arrdep = 1;
			}

		});
		// Opens the search screen with no extras; the list state here is left as it is.
		this.searchID.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent localIntent = new Intent(MainFlightInf.this,
						FlightInfSearch.class);
				startActivity(localIntent);
			}

		});
		// Keeps the current arrival or departure choice and reloads it from the domestic table.
		domesticID.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				domesticID.setSelected(true);

				if (domesticID.isSelected()) {
					internationalID.setSelected(false);
				}
				if (arrdep == 0) {
					GenerateDataArrivalDom();
				} else if (arrdep == 1) {
					GenerateDataDepartureDom();
				}
				limit = 50;
				domint = 0;
			}

		});

		// Keeps the current arrival or departure choice and reloads it from the international
		// table.
		internationalID.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				internationalID.setSelected(true);
				if (internationalID.isSelected()) {
					domesticID.setSelected(false);
				}
				if (arrdep == 0) {
					GenerateDataArrivalInt();
				} else if (arrdep == 1) {
					GenerateDataDepartureInt();
				}
				limit = 50;
				domint = 1;
			}

		});

		// Every row value is read at position - 1 to skip the header view added in Settings.
		this.localListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parentView,
							View childView, int position, long id) {

						Intent localIntent = new Intent(MainFlightInf.this,
								FlightInfDetail.class);
						localIntent.putExtra("airline",
								list_airline.get(position - 1));
						localIntent.putExtra("flightnumber",
								list_flight.get(position - 1));
						localIntent.putExtra("destination",
								list_dest.get(position - 1));
						localIntent.putExtra("dateflight",
								list_date.get(position - 1));
						localIntent.putExtra("timeflight",
								list_time.get(position - 1));
						localIntent.putExtra("remark",
								list_remark.get(position - 1));
						localIntent.putExtra("terminal",
								list_ter.get(position - 1));
						localIntent.putExtra("gate",
								list_gate.get(position - 1));
						// arrdep and domint are passed as strings, not ints, so the receiver must
						// read them with getStringExtra.
						localIntent.putExtra("arrdep",
								Integer.toString(arrdep));
						localIntent.putExtra("domint",
								Integer.toString(domint));

						// The direction label comes from the tab selection state; when neither tab
						// is selected it defaults to ARRIVAL.
						if (arriveID.isSelected()) {
							localIntent.putExtra("arrival", "ARRIVAL");
						} else if (departureID.isSelected()) {
							localIntent.putExtra("arrival", "DEPARTURE");
						} else {
							localIntent.putExtra("arrival", "ARRIVAL");
						}
						startActivityForResult(localIntent, 100);

					}
				});

	}

	/**
	 * Settings and the first load run only when online. An offline start leaves sql and the list
	 * unset until a refresh finds a connection.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_flightinf_list);

		this.bt = new Booting(this);
		this.bp = new BackgroundProgress(this);
		appStatus = new AppStatus(this);
		if (appStatus.isOnline(this)) {
			Settings();
			GenerateDataArrivalDom();
		} else {
			bp.stop();
			Toast.makeText(getApplicationContext(),
					"Ups...You Need Internet Connection ~", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.layout.refresh, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.refreshMenu:
			if (appStatus.isOnline(this)) {
				// A screen that opened offline is set up on its first refresh online.
				if (sql == null) {
					Settings();
				}
				// Maps arrdep and domint to the same four loaders the tabs use; any other value
				// falls back to arrival domestic.
				switch (arrdep) {
				case 0:
					switch (domint) {
					case 0:
						GenerateDataArrivalDom();
						break;
					case 1:
						GenerateDataArrivalInt();
						break;
					default:
						GenerateDataArrivalDom();
						break;
					}
					break;
				case 1:
					switch (domint) {
					case 0:
						GenerateDataDepartureDom();
						break;
					case 1:
						GenerateDataDepartureInt();
						break;
					default:
						GenerateDataDepartureDom();
						break;
					}
					break;
				default:
					GenerateDataArrivalDom();
					break;
				}

			} else {
				Toast.makeText(
						getApplicationContext(),
						"Please Check Your Intenet Connection ~",
						Toast.LENGTH_LONG).show();
			}
			return true;
		default:
			// Other menu items are also reported as handled, so no further handling of them runs.
			return true;
		}
	}

	public void ClickHandler(View paramView) {
	}

	/** Closes the dialog with the screen, so a load that ends later finds it already closed. */
	@Override
	protected void onDestroy() {
		if (localDialog != null) {
			localDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * Sets the adapter again and scrolls to count; LoadMoreData uses this to keep the new rows in
	 * view after a forward page.
	 */
	public void showList(int count) {
		this.localListView.setAdapter(this.localItem);
		this.localItem.notifyDataSetChanged();
		this.localListView.setSelection(count);
	}
	
	public void showList() {
		this.localListView.setAdapter(this.localItem);
		this.localItem.notifyDataSetChanged();
		this.localListView.setSelection(0);
	}

	/**
	 * Empties the lists in place before a fresh tab load, so the previous table's rows do not mix
	 * into the new one.
	 */
	public void clearList() {
		list_airline.clear();
		list_date.clear();
		list_time.clear();
		list_dest.clear();
		list_ter.clear();
		list_gate.clear();
		list_stat.clear();
		list_flight.clear();
		list_remark.clear();
	}

	// ---------------------------------------------- LOAD MORE HANDLER
	public void loadMore(final int count) {
		if (progress == 0) {
			this.localLoadmore = getLayoutInflater().inflate(
					R.layout.loadmore_refresh, null);
			this.localListView.addFooterView(this.localLoadmore);
			progressBar = (ProgressBar) findViewById(R.id.progBar);
			status = 0;

			// The worker thread adds 1 to progress every 10 ms, so it reaches 100 in about a
			// second. Each step posts a progress update to the UI thread.
			new Thread(new Runnable() {
				public void run() {
					while (status < 100) {

						// process some tasks
						status = loading();

						// Update the progress bar
						handler.post(new Runnable() {
							public void run() {
								progressBar.setProgress(status);
								// Runs on the UI thread through handler, because the footer and
								// the list adapter may only be touched there. progress is reset
								// only after LoadMoreData, which keeps the busy flag set until
								// then; later queued updates see it reset and load nothing.
								if (status >= 100 && progress != 0) {
									localListView
											.removeFooterView(localLoadmore);
									LoadMoreData(count);
									progress = 0;
								}

							}

						});
					}
				}

				// Sleeps 10 ms, then increments the static counter and returns the new value. An
				// interrupt is only logged, and the increment still happens.
				public int loading() {
					try {
						// Sleep the Thread
						Thread.sleep(10);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
					return progress += 1;
				}
			}).start();

		} else {
			Toast.makeText(getBaseContext(), "get data on progress",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Appends the rows to the existing field lists without clearing them, so forward pages build
	 * up below the rows already shown. Columns map as: 0 flight, 1 airline, 2 terminal, 3 date, 4
	 * time, 5 destination, 6 remark, 7 gate. start and limit are passed unchanged to renderQuery.
	 */
	public MainItemFlightInf ParseDataFlight(String db, String where, int start,
			int limit) {
		sql.openToRead();

		String[][] itemlist = sql.renderQuery(db, where, start, limit);
		for (int i = 0; i < itemlist.length; i++) {
			list_flight.add(itemlist[i][0]);
			list_airline.add(itemlist[i][1]);
			list_date.add(itemlist[i][3]);
			list_time.add(itemlist[i][4]);
			// Spaces are removed from destination and gate values; other columns are kept as read.
			list_dest.add(itemlist[i][5].replace(" ", ""));
			list_remark.add(itemlist[i][6]);
			list_gate.add(itemlist[i][7].replace(" ", ""));
			list_ter.add(itemlist[i][2]);

		}

		sql.close();
		return new MainItemFlightInf(this, list_airline, list_date, list_time,
				list_dest, list_remark, list_flight, list_gate);
	}

	/**
	 * Builds new lists with the fetched rows first and the existing rows after, so earlier rows
	 * appear above. For example, 5 fetched rows plus 20 held rows give 25 rows, with the fetched
	 * ones at indexes 0 to 4.
	 */
	public MainItemFlightInf ParseDataFlighttoFirst(String db, String where,
			int start, int limit) {
		sql.openToRead();

		String[][] itemlist = sql.renderQuery(db, where, start, limit);
		Vector<String> llist_flight = new Vector<String>();
		Vector<String> llist_airline = new Vector<String>();
		Vector<String> llist_date = new Vector<String>();
		Vector<String> llist_time = new Vector<String>();
		Vector<String> llist_dest = new Vector<String>();
		Vector<String> llist_remark = new Vector<String>();
		Vector<String> llist_gate = new Vector<String>();
		Vector<String> llist_ter = new Vector<String>();
		for (int i = 0; i < itemlist.length; i++) {
			llist_flight.add(itemlist[i][0]);
			llist_airline.add(itemlist[i][1]);
			llist_date.add(itemlist[i][3]);
			llist_time.add(itemlist[i][4]);
			llist_dest.add(itemlist[i][5].replace(" ", ""));
			llist_remark.add(itemlist[i][6]);
			llist_gate.add(itemlist[i][7].replace(" ", ""));
			llist_ter.add(itemlist[i][2]);

		}

		sql.close();
		for (int i = 0; i < list_flight.size(); i++) {
			llist_flight.add(list_flight.get(i));
			llist_airline.add(list_airline.get(i));
			llist_date.add(list_date.get(i));
			llist_time.add(list_time.get(i));
			llist_dest.add(list_dest.get(i));
			llist_remark.add(list_remark.get(i));
			llist_gate.add(list_gate.get(i));
			llist_ter.add(list_ter.get(i));

		}
		// The fields now point to the new lists, so the item-click lookups and later pages use the
		// merged order.
		list_flight = llist_flight;
		list_airline = llist_airline;
		list_date = llist_date;
		list_time = llist_time;
		list_dest = llist_dest;
		list_remark = llist_remark;
		list_gate = llist_gate;
		list_ter = llist_ter;

		return new MainItemFlightInf(this, list_airline, list_date, list_time,
				list_dest, list_remark, list_flight, list_gate);
	}

	/**
	 * Each loader stores its dialog in localDialog, which the task's onPostExecute dismisses;
	 * starting a second load before the first ends replaces the stored dialog.
	 */
	public void GenerateDataArrivalDom() {
		localDialog = ProgressDialog.show(this, "", "Loading...", true);
		new loadArrivalDomestic().execute();

	}

	public void GenerateDataArrivalInt() {
		localDialog = ProgressDialog.show(this, "", "Loading...", true);
		new loadArrivalInternational().execute();

	}
	
	public void GenerateDataDepartureDom() {
		localDialog = ProgressDialog.show(this, "", "Loading...", true);
		new loadDepartureDomestic().execute();

	}

	public void GenerateDataDepartureInt() {
		localDialog = ProgressDialog.show(this, "", "Loading...", true);
		new loadDepartureInternational().execute();

	}

	/**
	 * The table comes from the tabs' selection state rather than arrdep and domint; when no tab is
	 * selected it falls back to arrival domestic.
	 */
	public void LoadMoreData(int count) {
		String bTablename;
		if (arriveID.isSelected()) {
			if (domesticID.isSelected()) {
				bTablename = "tbl_flight_data_arr_dom";
			} else if (internationalID.isSelected()) {
				bTablename = "tbl_flight_data_arr_int";
			} else {
				bTablename = "tbl_flight_data_arr_dom";
			}
		} else if (departureID.isSelected()) {
			if (domesticID.isSelected()) {
				bTablename = "tbl_flight_data_dep_dom";
			} else if (internationalID.isSelected()) {
				bTablename = "tbl_flight_data_dep_int";
			} else {
				bTablename = "tbl_flight_data_dep_dom";
			}
		} else {
			bTablename = "tbl_flight_data_arr_dom";
		}
		int repair;
		if (count == 0) {
			if (limit2 <= 0) {
				repair = 0;
			} else {
				repair = Math.min(limit2, 20);
			}

			// Count 0 pages backwards: it loads the up to 20 rows just before limit2 and prepends
			// them. Example: limit2 = 45 reads offsets 25 to 44 and leaves limit2 at 25; limit2 = 5
			// reads offsets 0 to 4 and leaves limit2 at 0. When limit2 is already 0, the row limit
			// is 0 and nothing is added.
			this.localItem = ParseDataFlighttoFirst(bTablename, null, limit2 - repair, repair);
			this.localListView.scrollTo(0, 0);
			limit2 = limit2 - repair;
			this.showList(0);
		} else {
			this.localItem = ParseDataFlight(bTablename, null, limit, 20);
			limit = limit + 20;
			this.showList(count+20);
		}

	}

	/**
	 * getCount includes the header and footer views, so it is at least 2 and this always pages
	 * forward.
	 */
	public void doAppend(View paramView) {
		loadMore(this.localListView.getCount());
	}

	/**
	 * The first visible position is 0 while the header is at the top, which pages backward; any
	 * other position pages forward.
	 */
	public void doAppend2(View paramView) {
		loadMore(this.localListView.getFirstVisiblePosition());
	}
	
	/**
	 * Counts the rows whose hour is later than the current hour. The hour is the text before the
	 * first ':' in the time column, compared with the device's current "HH" hour. Example: at
	 * 14:xx, rows 09:30, 14:45 and 15:00 count 1, since 14 is not later than 14. A time with a
	 * non-numeric hour makes Integer.parseInt throw NumberFormatException.
	 */
	public int countData (String db, String where)
	{
		sql.openToRead();
		int count = 0;
		String[][] itemlist = sql.renderQuery(db, where);
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		String currentHour = sdf.format(new Date());
		sql.close();
		for (int i = 0; i < itemlist.length; i++) {
			if (Integer.parseInt(itemlist[i][4].split(":")[0]) > Integer.parseInt(currentHour)) {
				count++;
			}
		}
		return count;
	}

	// ======================================= AsyncTask Class ================
	private class loadArrivalDomestic extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			if (appStatus.isOnline(MainFlightInf.this)) {
				sql.openToRead();
				int rows = sql.countTable("tbl_flight_data_arr_dom");
				sql.close();
				if (rows == 0) {
					bt.loadFlight("tbl_flight_data_arr_dom",
							ApiReferences.getArrivalDomestic());
				} 
				sql.close();
			} else {
				// doInBackground has no looper, so the notice is shown on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"You are not online!!!!", Toast.LENGTH_LONG).show();
					}
				});
				Log.v("Home",
						"############################You are not online!!!!");
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread after the download step. The future-row count becomes the
			// start offset. Example: count 12 shows offsets 12 to 31 and sets limit2 to 12 and
			// limit to 32.
			int count = countData("tbl_flight_data_arr_dom", null);
			txtHeadDest.setText("FROM");
			clearList();
			localItem = ParseDataFlight("tbl_flight_data_arr_dom", null, count, 20);
			showList();
			localDialog.dismiss();
			limit2 = count;
			limit = count + 20;
		}

	}
	
	/**
	 * Same flow as loadArrivalDomestic for the international arrivals table, with the FROM header.
	 */
	private class loadArrivalInternational extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			if (appStatus.isOnline(MainFlightInf.this)) {
				sql.openToRead();
				if (sql.countTable("tbl_flight_data_arr_int") == 0) {
					bt.loadFlight("tbl_flight_data_arr_int",
							ApiReferences.getArrivalInternational());
				} 
				sql.close();
			} else {
				// doInBackground has no looper, so the notice is shown on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"You are not online!!!!", Toast.LENGTH_LONG).show();
					}
				});
				Log.v("Home",
						"############################You are not online!!!!");
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			int count = countData("tbl_flight_data_arr_int", null);
			txtHeadDest.setText("FROM");
			clearList();
			localItem = ParseDataFlight("tbl_flight_data_arr_int", null, count, 20);
			showList();
			localDialog.dismiss();
			limit = count + 20;
			limit2 = count;
		}

	}
	
	/**
	 * Same flow for the domestic departures table; the header reads TO because destinations are
	 * shown.
	 */
	private class loadDepartureDomestic extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			if (appStatus.isOnline(MainFlightInf.this)) {
				sql.openToRead();
				if (sql.countTable("tbl_flight_data_dep_dom") == 0) {
					bt.loadFlight("tbl_flight_data_dep_dom",
							ApiReferences.getDepartureDomestic());
				} 
				sql.close();
			} else {
				// doInBackground has no looper, so the notice is shown on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"You are not online!!!!", Toast.LENGTH_LONG).show();
					}
				});
				Log.v("Home",
						"############################You are not online!!!!");
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			int count = countData("tbl_flight_data_dep_dom", null);
			txtHeadDest.setText("TO");
			clearList();
			localItem = ParseDataFlight("tbl_flight_data_dep_dom", null, count, 20);
			showList();
			localDialog.dismiss();
			limit = count + 20;
			limit2 = count;
		}

	}
	
	/**
	 * Same flow for the international departures table, also with the TO header.
	 */
	private class loadDepartureInternational extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			if (appStatus.isOnline(MainFlightInf.this)) {
				sql.openToRead();
				if (sql.countTable("tbl_flight_data_dep_int") == 0) {
					bt.loadFlight("tbl_flight_data_dep_int",
							ApiReferences.getDepartureInternational());
				} 
				sql.close();
			} else {
				// doInBackground has no looper, so the notice is shown on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"You are not online!!!!", Toast.LENGTH_LONG).show();
					}
				});
				Log.v("Home",
						"############################You are not online!!!!");
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			int count = countData("tbl_flight_data_dep_int", null);
			txtHeadDest.setText("TO");
			clearList();
			localItem = ParseDataFlight("tbl_flight_data_dep_int", null, count, 20);
			showList();
			localDialog.dismiss();
			limit = count + 20;
			limit2 = count;
		}

	}
}

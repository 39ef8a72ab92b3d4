/*
 * ListView adapter that shows one flight per row from parallel string lists, where the same index
 * in each list describes the same flight. getView inflates or reuses a row view and fills six text
 * fields from the lists at that position. The lists are held by reference, not copied.
 */
package com.minelor.pura;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydavio.apps.R;

import java.util.List;

public class MainItemFlightInf extends BaseAdapter {
	private Context mContext;
	private List<String> list_flight, list_dest,
	list_time, list_airline,list_gate, list_stat;

	private int counter;

	public MainItemFlightInf(Context context, List<String> airline, List<String> date,
			List<String> time, List<String> dest, List<String> stat, List<String> flight,
			List<String> gate) {
		mContext = context;
		list_airline = airline;
		list_time = time;
		list_dest = dest;
		list_gate = gate;
		list_stat = stat;
		list_flight = flight;

		// Each assignment replaces the last, so the row count ends up as flight.size(); every list
		// read in getView must hold at least that many entries or get throws
		// IndexOutOfBoundsException.
		counter = airline.size();
		counter = date.size();
		counter = time.size();
		counter = dest.size();
		counter = gate.size();
		counter = stat.size();
		counter = flight.size();
	}
	
	public int getCount() {
		return counter;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		// A recycled convertView is reused as is and only a null one is inflated; every field is
		// overwritten below, so no text from an older row remains.
		if(v == null){
			LayoutInflater lf = (LayoutInflater)this.mContext.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = lf.inflate(R.layout.main_flightinf_item, null);
		}

		TextView txtAirLine = (TextView) v.findViewById(R.id.textFlight);
		txtAirLine.setText(list_airline.get(position));
		TextView txtTime = (TextView) v.findViewById(R.id.textTime);
		txtTime.setText(list_time.get(position));
		// textFlight shows the airline and textOrigin the destination.
		TextView txtFlightNumber = (TextView) v.findViewById(R.id.textFlightNumber);
		txtFlightNumber.setText(list_flight.get(position));
		TextView txtstat = (TextView) v.findViewById(R.id.textRemark);
		txtstat.setText(list_stat.get(position));
		TextView txtOrigin = (TextView) v.findViewById(R.id.textOrigin);
		txtOrigin.setText(list_dest.get(position));
		TextView txtGate = (TextView) v.findViewById(R.id.textGate);
		txtGate.setText(list_gate.get(position));
		return v;
	}
}

/*
 * List adapter for flight rows: each position shows a time, flight, destination, remark and gate
 * taken from five parallel lists and placed into main_flight_item, which is inflated only when no
 * recycled row is passed in.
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

public class ItemList extends BaseAdapter{
	private Context mContext;
    private List<String> list_time, list_flight,
    list_dest, list_remark, list_gate;
    private int counter;

    public ItemList(Context c, List<String> list_time, List<String> list_flight,
    		List<String> list_dest, List<String> list_remark, List<String> list_gate) {
        mContext = c;
        this.list_time = list_time;
        this.list_flight = list_flight;
        this.list_dest = list_dest;
        this.list_remark = list_remark;
        this.list_gate = list_gate;
        // Each assignment overwrites the one before, so the count ends as the gate list's size,
        // read once here; getView reads every list at each position below that count, so all five
        // must be at least as long as the gate list.
        counter = this.list_time.size();
        counter = this.list_flight.size();
        counter = this.list_dest.size();
        counter = this.list_remark.size();
        counter = this.list_gate.size();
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

    /**
     * Every text is set on each call, so a recycled row shows only the current position's values.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.main_flight_item, null);
        }

        TextView txtTime = (TextView) convertView.findViewById(R.id.textTime);
        txtTime.setText(list_time.get(position));
        
        TextView txtFlight = (TextView) convertView.findViewById(R.id.textFlight);
        txtFlight.setText(list_flight.get(position));
        
        TextView txtDestFrom = (TextView) convertView.findViewById(R.id.textDest);
        txtDestFrom.setText(list_dest.get(position));
        
        TextView txtRemark = (TextView) convertView.findViewById(R.id.textRemark);
        txtRemark.setText(list_remark.get(position));
        
        TextView txtGate = (TextView) convertView.findViewById(R.id.textGate);
        txtGate.setText(list_gate.get(position));
       
        return convertView;
    }
}

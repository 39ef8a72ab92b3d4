/*
 * List adapter that shows one partner row per position, with a name, a domestic text and an
 * international text taken from three parallel lists and placed into the more_partnersairlineitem
 * layout, reusing a row view when the list passes one back.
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

public class ItemAirline extends BaseAdapter{
	private Context mContext;
    private List<String> list_namepartner, list_domestic, list_international;
    private int counter;

    public ItemAirline(Context c, List<String> list_namepartner, List<String> list_domestic,
    		List<String> list_international) {
        mContext = c;
        this.list_namepartner = list_namepartner;        
        this.list_domestic = list_domestic;
        this.list_international = list_international;
        // Only the last assignment counts, so getCount reports the international list's size, read
        // once here; getView indexes all three lists by position, so the name and domestic lists
        // must be at least that long.
        counter = this.list_namepartner.size();
        counter = this.list_domestic.size();
        counter = this.list_international.size();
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

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already holds the inflated row, so only its texts are replaced.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.more_partnersairlineitem, null);
        }

        TextView txtPartAir = (TextView) convertView.findViewById(R.id.txtPartAirline);
        txtPartAir.setText(list_namepartner.get(position));
        TextView txtPartDom = (TextView) convertView.findViewById(R.id.txtpartDom);
        txtPartDom.setText(list_domestic.get(position));
        TextView txtPartInter = (TextView) convertView.findViewById(R.id.txtPartInter);
        txtPartInter.setText(list_international.get(position));
        return convertView;
    }
}

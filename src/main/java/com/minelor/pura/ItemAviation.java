/*
 * List adapter that puts one string per row into a single text view, using the aviation row layout
 * by default or a layout and text id that a subclass supplies through the protected constructor.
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

public class ItemAviation extends BaseAdapter{
	private Context mContext;
    private List<String> list_aviation;
    private int counter;
    // Row layout and its text view; the other adapters of names pass their own.
    private int layout = R.layout.more_aviationitem, text = R.id.txtAviation;

    public ItemAviation(Context c, List<String> list_aviation) {
        mContext = c;
        this.list_aviation = list_aviation;        
        // The size is read once, so items added to the list later are not counted.
        counter = this.list_aviation.size();
    }

    /**
     * Chains to the public constructor for the context, list and count, then replaces the default
     * layout and text ids.
     */
    protected ItemAviation(Context c, List<String> list, int layout, int text) {
        this(c, list);
        this.layout = layout;
        this.text = text;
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
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(layout, null);
        }

        TextView txtItem = (TextView) convertView.findViewById(text);
        txtItem.setText(list_aviation.get(position));
       
        return convertView;
    }
}

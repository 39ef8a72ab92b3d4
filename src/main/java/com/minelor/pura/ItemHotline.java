/*
 * List adapter that shows a hotline name and number per row from two parallel lists, inflating
 * menu_hotlineitem only when no recycled row view is passed in.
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

public class ItemHotline extends BaseAdapter{
	private Context mContext;
    private List<String> list_namehotline, list_nohotline;
    private int counter;

    public ItemHotline(Context c, List<String> list_namehotline, List<String> list_nohotline) {
        mContext = c;
        this.list_namehotline = list_namehotline;
        this.list_nohotline = list_nohotline;
        // The second assignment wins, so the row count is the size of the number list, read once;
        // getView reads the name list at the same positions, so it must be at least as long.
        counter = this.list_namehotline.size();
        counter = this.list_nohotline.size();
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
     * Both texts are set on each call, so a reused row never keeps values from an earlier
     * position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.menu_hotlineitem, null);
        }

        TextView txtNameHotline = (TextView) convertView.findViewById(R.id.txtNameHunting);
        txtNameHotline.setText(list_namehotline.get(position));
        TextView txtNoHotline = (TextView) convertView.findViewById(R.id.txtNoHunting);
        txtNoHotline.setText(list_nohotline.get(position));
        return convertView;
    }
}

/*
 * Supplies a gallery with one image per resource ID in the array given at construction, reporting
 * the array length as its item count and each position as both item and ID.
 */
package com.minelor.pura.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	Context con;

	private ImageAdapter(Context c) {
		con = c;
	}

	public ImageAdapter(Context c, Integer[] mGalleryImg) {
		this(c);
		ImgCat = mGalleryImg;
	}

	Integer[] ImgCat;

	public int getCount() {
		return ImgCat.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call builds a new 50 by 50 pixel ImageView and sets the resource at that position, so
	 * position must be below ImgCat.length.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i = new ImageView(con);
		i.setLayoutParams(new Gallery.LayoutParams(50, 50));

		i.setImageResource(ImgCat[position]);
		return i;
	}
}

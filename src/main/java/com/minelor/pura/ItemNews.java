/*
 * Hands the news titles, the news_item row layout and its txtNews view to ItemAviation.
 */
package com.minelor.pura;

import android.content.Context;

import com.cydavio.apps.R;

import java.util.List;

/**
 * One news title per row.
 */
public class ItemNews extends ItemAviation {
    public ItemNews(Context c, List<String> list_news) {
        super(c, list_news, R.layout.news_item, R.id.txtNews);
    }
}

package com.minelor.pura;

import android.content.Context;

import com.cydavio.apps.R;

import java.util.List;

/**
 * One transport or transport type name per row.
 */
public class ItemTransport extends ItemAviation {
    public ItemTransport(Context c, List<String> list_transport) {
        super(c, list_transport, R.layout.more_transportitem, R.id.txtTransport);
    }
}

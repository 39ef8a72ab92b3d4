package com.minelor.pura;

import android.content.Context;

import com.cydavio.apps.R;

import java.util.List;

/**
 * One partner or partner type name per row.
 */
public class ItemPartners extends ItemAviation {
    public ItemPartners(Context c, List<String> list_partners) {
        super(c, list_partners, R.layout.more_partnersitem, R.id.txtPartner);
    }
}

package com.minelor.pura;

import android.content.Context;

import com.cydavio.apps.R;

import java.util.List;

/**
 * One procedure or procedure type name per row.
 */
public class ItemProcedure extends ItemAviation {
    public ItemProcedure(Context c, List<String> list_procedure) {
        super(c, list_procedure, R.layout.more_procedureitem, R.id.txtPro1);
    }
}

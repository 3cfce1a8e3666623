/*
 * Shows each AreaBean in the list as a row holding its label, through BottomDialogListAdapter.
 */
package com.mideren.bnyh.app.widget.adapter;

import android.content.Context;

import com.mideren.bnyh.app.bean.AreaBean;

import java.util.List;

/**
 * The provinces, cities or districts of the area dialog, by name.
 */
public class AreaAdapter extends BottomDialogListAdapter<AreaBean> {

    /**
     * The two arguments are passed to the parent in reverse order.
     */
    public AreaAdapter(List<AreaBean> list, Context context) {
        super(context, list);
    }

    @Override
    public String convert(int pos) {
        return getItem(pos).getLabel();
    }
}

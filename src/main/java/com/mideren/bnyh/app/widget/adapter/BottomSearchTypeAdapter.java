/*
 * Shows each Value in the list as a row holding the text from getValue.
 */
package com.mideren.bnyh.app.widget.adapter;

import android.content.Context;

import com.mideren.bnyh.app.bean.Value;

import java.util.List;

/**
 * The search types of the search type dialog, by name.
 */
public class BottomSearchTypeAdapter extends BottomDialogListAdapter<Value> {

    /**
     * The two arguments are passed to the parent in reverse order.
     */
    public BottomSearchTypeAdapter(List<Value> list, Context context) {
        super(context, list);
    }

    @Override
    public String convert(int pos) {
        return getItem(pos).getValue();
    }
}

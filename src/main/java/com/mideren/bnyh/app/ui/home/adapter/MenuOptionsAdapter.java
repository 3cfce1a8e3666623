/*
 * Adapts a list of Value items for BottomDialogListAdapter by supplying the text shown at each
 * position.
 */
package com.mideren.bnyh.app.ui.home.adapter;

import android.content.Context;

import com.mideren.bnyh.app.bean.Value;
import com.mideren.bnyh.app.widget.adapter.BottomDialogListAdapter;

import java.util.ArrayList;

/**
 * The options of a menu dialog, by name; it starts empty.
 */
public class MenuOptionsAdapter extends BottomDialogListAdapter<Value> {

    public MenuOptionsAdapter(Context context) {
        // Each adapter gets its own new ArrayList, so no two instances start with a shared list.
        super(context, new ArrayList<>());
    }

    @Override
    public String convert(int pos) {
        // Returns the Value's text, not its id; a Value with no text set yields null.
        return getItem(pos).getValue();
    }
}

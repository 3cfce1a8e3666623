/*
 * Shows each string in the list as a row, exactly as it stands.
 */
package com.mideren.bnyh.app.widget.adapter;

import android.content.Context;

import java.util.List;

/**
 * The options of the type dialog.
 */
public class BottomTypeAdapter extends BottomDialogListAdapter<String> {

    public BottomTypeAdapter(List<String> list, Context context) {
        super(context, list);
    }

    @Override
    public String convert(int pos) {
        return getItem(pos);
    }
}

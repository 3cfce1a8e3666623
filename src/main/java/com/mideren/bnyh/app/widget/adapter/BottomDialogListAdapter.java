/*
 * Serves a fixed list to a ListView: the count, items and ids come from the list. Each row is the
 * item_text layout, and subclasses supply its tv_value text through convert.
 */
package com.mideren.bnyh.app.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mideren.bnyh.app.R;

import java.util.List;

/**
 * The rows of a bottom list dialog, one line of text each; convert gives the text of a row.
 */
public abstract class BottomDialogListAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is held as given, so changes to it show after notifyDataSetChanged.
     */
    private final List<T> list;

    public BottomDialogListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract String convert(int pos);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they don't stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its text is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(convert(position));
        return convertView;
    }
}

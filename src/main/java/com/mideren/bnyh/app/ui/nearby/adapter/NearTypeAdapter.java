/*
 * Feeds a grid of category cells from a list held by reference. getCount and getItem read that
 * list on every call, and getItemId is just the position, so an id changes whenever the list order
 * does. getView inflates item_near_type only when no recycled view is given, then always rewrites
 * the name. Because of that, a reused cell always shows the category at its new position.
 */
package com.mideren.bnyh.app.ui.nearby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.NearCommonType;

import java.util.List;

/**
 * Cells of the nearby tab's category grid; it shows the caller's list itself, so the caller
 * changes that list and notifies.
 */
public class NearTypeAdapter extends BaseAdapter {

    private final Context context;
    private final List<NearCommonType> list;

    public NearTypeAdapter(Context context, List<NearCommonType> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NearCommonType getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // parent is passed with attachToRoot false so the layout params apply, while the grid
            // itself adds the view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_near_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        return convertView;
    }
}

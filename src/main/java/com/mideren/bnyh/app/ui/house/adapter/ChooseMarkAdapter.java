/*
 * Shows selectable tags in a list widget and lets the user turn each tag on or off by tapping it.
 * The adapter keeps the caller's list object itself. Each tap flips that tag's checked flag in
 * place and then asks the widget to redraw, so the item colours follow the new state.
 */
package com.mideren.bnyh.app.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.TagsBean;

import java.util.List;

public class ChooseMarkAdapter extends BaseAdapter {

    Context context;
    /**
     * This is the same list object the caller passed in, so checked flags written here are seen by
     * whoever holds it. A null list makes getCount throw.
     */
    List<TagsBean.ListBean> data;

    public ChooseMarkAdapter(Context context, List<TagsBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_house_mark, null);
        TextView textView = (TextView) convertView.findViewById(com.loper7.base.R.id.tv_title);
        textView.setText(data.get(position).getName());

        // Colours depend only on the checked flag, so after a toggle and redraw the item shows its
        // new state.
        if (data.get(position).isChecked()) {
            textView.setBackgroundResource(R.drawable.shape_btn_round_red);
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorTextWhite));
        } else {
            textView.setBackgroundResource(R.drawable.shape_btn_round_gray);
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorTextGrayDark));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.get(position).setChecked(!data.get(position).isChecked());
                notifyDataSetChanged();
            }
        });

        return convertView;
    }



}

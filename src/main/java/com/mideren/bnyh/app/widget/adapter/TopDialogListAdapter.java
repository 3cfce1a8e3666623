/*
 * Shows strings in a RecyclerView through EasyRecyclerAdapter, each row being the item_text layout
 * with the string in tv_value. The strings come from the base adapter's own list, not through the
 * constructor.
 */
package com.mideren.bnyh.app.widget.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.mideren.bnyh.app.R;

/**
 * The options of a drop-down list, one line of text each.
 */
public class TopDialogListAdapter extends EasyRecyclerAdapter<String> {

    public TopDialogListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder sets only the text, so a reused row shows just its new string.
        return new BaseViewHolder<String>(parent, R.layout.item_text) {
            @Override
            public void setData(String data) {
                ((TextView) itemView.findViewById(R.id.tv_value)).setText(data);
            }
        };
    }
}

/*
 * Supplies rows for a recycler list of HouseSelectOption.Level items. Each row shows the item's
 * label, and its background marks whether the item is checked. The adapter creates one ViewHolder
 * per row, which inflates item_text and binds its views; setData then paints the row from the
 * item.
 */
package com.mideren.bnyh.app.widget.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.HouseSelectOption;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

public class ChooseAreaListAdapter extends EasyRecyclerAdapter<HouseSelectOption.Level> {
    public ChooseAreaListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup arg0, int arg1) {
        // The view type (arg1) is ignored, so every row uses the same holder and layout.
        return new ViewHolder(arg0);
    }


    class ViewHolder extends BaseViewHolder<HouseSelectOption.Level> {
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_text);
            // itemView is the view that the super constructor inflated from item_text, so binding
            // has to come after it.
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void setData(final HouseSelectOption.Level data) {
            super.setData(data);

            tvValue.setText(data.getLabel());
            // Both branches set a colour, so a recycled row that was checked loses its highlight
            // when it next shows an unchecked item.
            if (data.isCheck()) {
                llContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorBackGround));
            }else {
                llContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            }
        }
    }
}

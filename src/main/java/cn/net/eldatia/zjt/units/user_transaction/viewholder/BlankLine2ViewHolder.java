/*
 * Shows one list row from the view_blank_dashed_zjt layout and binds nothing from its String item
 * itself.
 */
package cn.net.eldatia.zjt.units.user_transaction.viewholder;

import android.view.ViewGroup;

import cn.net.eldatia.zjt.R;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 空白单行，有虚线
 */
public class BlankLine2ViewHolder extends BaseViewHolder<String> {


    public BlankLine2ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_dashed_zjt);
    }
}

/*
 * Lists shopping guide cases, with each row shown by a UserQuestionSetSGHolder.
 */
package cn.net.eldatia.zjt.units.user_course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.zjt.model.ShoppingGuideCaseBean;
import cn.net.eldatia.zjt.ui.viewholder.UserQuestionSetSGHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ShoppingGuideCaseAdapter extends RecyclerArrayAdapter<ShoppingGuideCaseBean> {

    /**
     * Icon and currency strings are given once and passed unchanged to every row holder.
     */
    private String area_case_icon,area_case_currency;
    public ShoppingGuideCaseAdapter(Context context,String area_case_icon,String area_case_currency) {
        super(context);
        this.area_case_icon=area_case_icon;
        this.area_case_currency=area_case_currency;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every case uses the same holder type.
        return new UserQuestionSetSGHolder(parent,area_case_icon,area_case_currency);
    }
}

/*
 * Binds one shopping-guide case row: the title is the currency text followed by the case amount,
 * the subtitle is the case name, and a theme-tinted marker icon is shown only for the default
 * case. The icon string and the currency are fixed per holder when it is built.
 */
package cn.net.eldatia.zjt.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.ShoppingGuideCaseBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.CommonUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserQuestionSetSGHolder extends BaseViewHolder<ShoppingGuideCaseBean> {

    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_icon;

    private final String area_case_icon;
    private final String area_case_currency;

    public UserQuestionSetSGHolder(ViewGroup parent, String area_case_icon, String area_case_currency) {
        super(parent, R.layout.item_user_quesiont_set_sg_zjt);
        this.area_case_icon = SkbApp.style.iconStr(area_case_icon);
        this.area_case_currency = area_case_currency;
        tv_title = (TextView) $(R.id.tv_title);
        tv_subtitle = (TextView) $(R.id.tv_subtitle);
        iv_icon = (ImageView) $(R.id.iv_icon);

        tv_title.setTextColor(Style.gray1);
        tv_subtitle.setTextColor(Style.gray1);

    }

    @Override
    public void setData(ShoppingGuideCaseBean data) {
        super.setData(data);

        // Plain string concatenation, so currency "$" and amount 5 give "$5", and a null currency
        // would show as "null5".
        tv_title.setText(area_case_currency + data.amount);
        tv_subtitle.setText(data.name);
        if (data.defaultX) {
            iv_icon.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(area_case_icon, Style.themeA1, iv_icon);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so default and non-default rows
            // line up the same.
            iv_icon.setVisibility(View.INVISIBLE);
        }
    }
}

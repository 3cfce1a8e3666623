/*
 * Binds one wallet record to a list row. The constructor inflates the row once, looks up its views
 * and sets fixed colours and font sizes. setData then fills the row for each record, formatting
 * the amount to two decimals and colouring it by its sign.
 */
package cn.net.eldatia.zjt.units.user_wallet.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_wallet.model.UserWalletDetailRecordBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserWalletDetailRecordViewHolder extends BaseViewHolder<UserWalletDetailRecordBean> {

    private final TextView tv_title;
    private final TextView tv_money;
    private final TextView tv_time;

    public UserWalletDetailRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_wallet_detail_record_zjt);
        LinearLayout ll_container = $(R.id.ll_container);
        tv_title = $(R.id.tv_title);
        tv_money = $(R.id.tv_money);
        tv_time = $(R.id.tv_time);
        //底色
        ll_container.setBackgroundColor(Style.white1);
        tv_title.setTextColor(Style.black1);
        tv_time.setTextColor(Style.gray2);
        //字体大小
        tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        tv_money.setTextSize(SkbApp.style.fontsize(30, false));
        tv_time.setTextSize(SkbApp.style.fontsize(24, false));
    }

    @Override
    public void setData(UserWalletDetailRecordBean data) {
        tv_title.setText(data.description);
        //保留俩位小数点
        float ff = Float.parseFloat(data.amount);
        String count1 = String.format("%.2f", ff).toString();
        //正负
        if (ff < 0) {
            tv_money.setText(count1 + "");
            tv_money.setTextColor(Style.red1);
        } else {
            tv_money.setText("+" + count1);
            tv_money.setTextColor(Style.green1);
        }
        tv_time.setText(data.created);
    }
}

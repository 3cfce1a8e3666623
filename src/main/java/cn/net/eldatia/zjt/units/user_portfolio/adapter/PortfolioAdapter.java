/*
 * Fills each portfolio grid cell with a bean's label and count, as a BaseQuickAdapter over
 * PortfolioBean whose item layout id is given by the caller.
 */
package cn.net.eldatia.zjt.units.user_portfolio.adapter;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.user_portfolio.model.PortfolioBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PortfolioAdapter extends BaseQuickAdapter<PortfolioBean, BaseViewHolder> {
    public PortfolioAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PortfolioBean item) {
        // Both values are strings, so the count must already be formatted by whoever builds the
        // bean.
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_num, item.num);
    }
}

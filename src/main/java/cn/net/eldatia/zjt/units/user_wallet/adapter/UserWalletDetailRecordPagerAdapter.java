/*
 * Keeps its own copy of the switch items, so later changes to the caller's list do not show until
 * updateData is called. Each page is a new UserWalletDetailRecordFragment built from the item's k
 * and titled with its label.
 */
package cn.net.eldatia.zjt.units.user_wallet.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.eldatia.zjt.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.eldatia.zjt.units.user_wallet.page.UserWalletDetailRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包明细：每个切换项（k、label）一页记录
 */
public class UserWalletDetailRecordPagerAdapter extends FragmentStatePagerAdapter {
    private final List<UserWalletSwitchBean> list = new ArrayList<>();

    public UserWalletDetailRecordPagerAdapter(FragmentManager fm, List<UserWalletSwitchBean> list) {
        super(fm);
        this.list.addAll(list);
    }

    public void updateData(List<UserWalletSwitchBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return UserWalletDetailRecordFragment.newInstance(list.get(position).k);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).label;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page after
     * notifyDataSetChanged. Without it, updateData would not refresh pages whose index stayed the
     * same.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

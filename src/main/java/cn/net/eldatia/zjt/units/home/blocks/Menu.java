/*
 * Fills the home screen's horizontal menu row. It reads the menu entries stored at "p.menu" and
 * keeps only those whose sg_key equals the user's subject-group setting and whose s_key contains
 * "all" or the current subject. The survivors are shown through a HorizontalTagAdapter. Tapping an
 * item builds a click payload from the item's unitKey, options and action and passes it with its
 * cmdType to Pdu.cmd.run. setUI hides the block and returns false when nothing is left.
 */
package cn.net.eldatia.zjt.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.home.adapter.HomeHolder;
import cn.net.eldatia.zjt.units.home.adapter.list.HorizontalTagAdapter;
import cn.net.eldatia.zjt.units.home.model.HomeMenuNewBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Menu {


    /**
     * Kept across calls; it is rebuilt whenever the holder's RecyclerView does not currently hold
     * it.
     */
    HorizontalTagAdapter adapter = null;

    public boolean setUI(BaseViewHolder holder, Activity context, String subjectKey) {


        LinearLayout ll_view = holder.getView(R.id.ll_view);

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        List<HomeMenuNewBean> homeMenuBeans = JsonUtil.toJSONArray(Pdu.dp.get("p.menu"), HomeMenuNewBean.class);


        // With no menu list at all, the block is hidden before any filtering.
        if (homeMenuBeans == null) {
            CommonUtil.setRvVisibility(false, ll_view);
            return false;

        }


        String subject_group = Pdu.dp.get("p.user.setting.subjectgroup");

        // Filters in place. After a failing entry, i-- followed by remove(i + 1) deletes the
        // current element, and the loop's i++ lands on the same index again. Example with [A, B,
        // C] where B fails at i = 1: i becomes 0, B is removed, i++ gives 1, and C is checked
        // next.
        for (int i = 0; i < homeMenuBeans.size(); i++) {

            if (homeMenuBeans.get(i).sg_key.equals(subject_group)) {

                if (homeMenuBeans.get(i).getS_key().contains("all") || homeMenuBeans.get(i).getS_key().contains(subjectKey)) {


                } else {
                    i--;
                    homeMenuBeans.remove(i + 1);
                }

            } else {
                i--;
                homeMenuBeans.remove(i + 1);
            }

        }




        if (homeMenuBeans.size() == 0) {
            CommonUtil.setRvVisibility(false, ll_view);
            return false;
        } else {
            CommonUtil.setRvVisibility(true, ll_view);
        }



        // Layout manager and margins are set whenever this view lacks the current adapter; otherwise
        // only its data is replaced.
        if (adapter == null || recyclerView.getAdapter() != adapter) {

            LinearLayoutManager lm = new LinearLayoutManager(context);
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(lm);
            adapter = new HorizontalTagAdapter(context, homeMenuBeans, false);
            recyclerView.setAdapter(adapter);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(0, DensityUtil.dp2px(context, 15.0F), 0, DensityUtil.dp2px(context, 15.0F));

            recyclerView.setLayoutParams(layoutParams);


        } else {
            adapter.setData(homeMenuBeans);
        }


        // The listener is set again on every call and captures this call's filtered list, so
        // position indexes that list.
        adapter.setOnItemClickLitener(new HorizontalTagAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every matched entry is expected to have a click with a param; the payload is
                // assembled by CommonUtil.genClickEventJson.
                HomeMenuNewBean menuNewBean = homeMenuBeans.get(position);
                String cmdType = menuNewBean.getClick().getCmdType();
                String unitKey = menuNewBean.getClick().getParam().getUnitKey();

                String action = menuNewBean.getClick().getParam().action;

                String param = CommonUtil.genClickEventJson(unitKey, menuNewBean.getClick().getParam().options, action);
                LogUtil.e("  unitKey  " + unitKey);
                Pdu.cmd.run(context, cmdType, param);
            }
        });



        return true;
    }

    public boolean setUI(HomeHolder.MenuViewHolder holder, Context context, String subjectKey) {

        return true;
    }
}

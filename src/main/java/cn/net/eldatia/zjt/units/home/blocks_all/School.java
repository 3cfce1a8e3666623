/*
 * Builds a home-page block that shows recommended schools from the "p.school" data node in a
 * horizontal RecyclerView. The title and the right button's command come from blocksObject, while
 * item clicks run a command read from "u.school.data.list.cmd_click" with the school's key as its
 * id. Schools limited to other sites than the user's profile site are skipped. The container's
 * visibility follows whether any school was collected, and that visibility is returned.
 */
package cn.net.eldatia.zjt.units.home.blocks_all;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.home.adapter.list.HomeSchoolAdapter;
import cn.net.eldatia.zjt.units.home.model.SchoolBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class School {
    /**
     * These public view fields are reassigned from the holder on every setUI call.
     */
    public RecyclerView recyclerView;
    public TextView tvTitle;
    public TextView tvRightButton;

    /**
     * Created once on first use and kept; each call clears and refills it.
     */
    private HomeSchoolAdapter adapter;
    private LinearLayout ll_view;

    public School() {
    }

    public boolean setUI(BaseViewHolder helper, Activity context, final JSONObject blocksObject)
    {
        this.recyclerView = helper.getView(R.id.recycler_school);


        this.tvRightButton = helper.getView(R.id.btn_school_more);
        this.tvTitle = (TextView) helper.getView(R.id.tv_school_title);
        this.ll_view = helper.getView(R.id.ll_view);
        tvTitle.setText(JsonUtil.getJsonData(blocksObject, "blocks_school.title"));
        // The label set here is overwritten below by a fixed text, so only btn_right.cmd_click
        // from this node affects behaviour.
        tvRightButton.setText(JsonUtil.getJsonData(blocksObject, "blocks_school.btn_right.label"));
        tvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command is read from blocksObject at click time, not when the block is
                // built.
                String cmdType = JsonUtil.getJsonData(blocksObject, "blocks_school.btn_right.cmd_click.cmdType");
                String param = JsonUtil.getJsonData(blocksObject, "blocks_school.btn_right.cmd_click.param");
                Pdu.cmd.run(context, cmdType, param);
            }
        });
        tvRightButton.setText("查看更多");
        tvRightButton.setVisibility(View.VISIBLE);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView.setNestedScrollingEnabled(false);
        if (this.adapter == null) {
            this.adapter = new HomeSchoolAdapter(context);
        }
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Unlike the button, item clicks take their command from the data provider. The id
                // passed is the school's key in "p.school", stored on the bean during the loop
                // below.
                String cmdType = Pdu.dp.get("u.school.data.list.cmd_click.cmdType");
                String param = Pdu.dp.get("u.school.data.list.cmd_click.param");
                String constructParam = Pdu.dp.updateNode(param, "options.constructParam.id", adapter.getItem(position).getId());
                Log.e("homeblock", "cmd:" + cmdType);
                Log.e("homeblock", "param:" + constructParam + "------adapter:" + adapter.getItem(position).getId());
                Pdu.cmd.run(context, cmdType, constructParam);
            }
        });


        List<SchoolBean> schoolModels = new ArrayList<>();
        // No try/catch surrounds this part, so a non-object entry throws to the caller; a missing
        // "p.school" node yields no schools.
        JSONObject jsonData = Pdu.dp.getJsonObject("p.school");
        if (jsonData == null) {
            jsonData = new JSONObject();
        }
        for (String key : jsonData.keySet()) {

            JSONObject k2jsonData = jsonData.getJSONObject(key);
            // skip schools restricted to other sites than the user's
            if (k2jsonData.getJSONArray("siteid") == null || k2jsonData.getJSONArray("siteid").size() <= 0) {

            } else {
                // The site rule: an empty or missing siteid list shows the school everywhere, and
                // otherwise the profile siteid must match one entry or the school is skipped.
                String s = Pdu.dp.get("p.user.profile.siteid");
                boolean ishav = false;

                List<String> siteList = k2jsonData.getJSONArray("siteid").toJavaList(String.class);
                for (String s2 : siteList) {
                    if (TextUtils.equals(s, s2)) {
                        ishav = true;
                        break;
                    }
                }

                if (!ishav) {
                    continue;
                }
            }

            // Only recommend=1 is required here, and a missing value reads as 0; status is not
            // checked.
            if (jsonData.getJSONObject(key).getIntValue("recommend") == 1) {
                SchoolBean schoolModel = JsonUtil.toJSONObject(jsonData.getJSONObject(key), SchoolBean.class);
                // The id is taken from the map key, not from the object's fields, because the key
                // is what the click command sends.
                schoolModel.setId(key);
                schoolModels.add(schoolModel);
            }
        }
        // Clearing before addAll keeps repeated calls from piling duplicate schools into the
        // reused adapter.
        this.adapter.clear();
        this.adapter.addAll(schoolModels);
        CommonUtil.setRvVisibility(schoolModels.size() > 0, ll_view);
        // The result is read back from the container after setRvVisibility, so it is true exactly
        // when that call made the container visible.
        return ll_view.getVisibility() == View.VISIBLE ? true : false;
    }

}

/*
 * Fills the home page's school block: it binds a title and a right-hand button from the block's
 * JSON config, then builds a horizontal list of up to four schools from the shared data store
 * under "p.school". A school is kept only if its siteid array is absent, empty or holds the user's
 * site, and its sg_keys array holds the user's current subject group. The adapter is created once
 * per instance and reused, with its contents replaced on each call. setUI returns whether the
 * block ended up visible.
 */
package cn.net.eldatia.zjt.units.home.blocks;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

public class School {

    private LinearLayout ll_view;
    public TextView tvRightButton;
    public TextView tvTitle;
    public RecyclerView recyclerView;
    private HomeSchoolAdapter adapter;

    public boolean setUI(BaseViewHolder holder, final Activity context , String skey , final JSONObject blocksObject) {
        recyclerView = holder.getView(R.id.recycler_school);
        tvRightButton = holder.getView(R.id.btn_school_more);
        tvTitle = holder.getView(R.id.tv_school_title);
        ll_view = holder.getView(R.id.ll_view);

        // 标题
        tvTitle.setText(JsonUtil.getJsonData(blocksObject, "blocks_school.title"));


        // 右上按钮
        tvRightButton.setText(JsonUtil.getJsonData(blocksObject,"blocks_school.btn_right.label"));
        tvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command is read from blocksObject at click time, so it reflects the config
                // captured when setUI last ran.
                String cmdType = JsonUtil.getJsonData(blocksObject,"blocks_school.btn_right.cmd_click.cmdType");
                String param = JsonUtil.getJsonData(blocksObject,"blocks_school.btn_right.cmd_click.param");
                Pdu.cmd.run(context, cmdType, param);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter survives repeated binds of this instance; only its items are swapped below.
        if (adapter == null) {
            adapter = new HomeSchoolAdapter(context);
        }
        recyclerView.setAdapter(adapter);
        // 设置监听
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The item command template comes from the data store rather than from
                // blocksObject.
                String cmdType = Pdu.dp.get("u.school.data.list.cmd_click.cmdType");
                String param = Pdu.dp.get("u.school.data.list.cmd_click.param");

                // The clicked school's store key, set as its id below, is written into
                // options.constructParam.id of the template.
                String param_new = Pdu.dp.updateNode(param, "options.constructParam.id", adapter.getItem(position).getId());
                Pdu.cmd.run(context, cmdType, param_new);
            }
        });
        List<SchoolBean> listSchool = new ArrayList<>();
        // 所有学校
        JSONObject obj = Pdu.dp.getJsonObject("p.school");
        // A missing "p.school" node gives an empty entry set, so the loop is skipped and the block
        // ends up hidden.
        Set<Map.Entry<String,Object>> keys = obj == null ? new JSONObject().entrySet() : obj.entrySet();
        for (Map.Entry<String,Object> one : keys) {
            // 限制4个item显示
            if(listSchool.size() >= 4) {
                break;
            }
            // Each value is re-parsed from its string form into a JSONObject.
            JSONObject info = JSONObject.parseObject(one.getValue().toString());
            // 只保留当前站点的学校
            if (info.getJSONArray("siteid")!=null&& info.getJSONArray("siteid").size()>0){
                String na=Pdu.dp.get("p.user.profile.siteid");
                List<String> list = info.getJSONArray("siteid").toJavaList(String.class);
                boolean flag=false;
                for (String s : list) {
                    // TextUtils.equals tolerates a null user site, which only matches a null
                    // entry.
                    if(TextUtils.equals(na,s)){
                        flag=true;
                        break;
                    }
                }
                if(!flag)
                    continue;
            }
            Log.e("SchoolBlock", info.toJSONString());
            Log.e("SchoolBlock", "--------"+Pdu.dp.get("p.user.setting.subjectgroup"));
            // 匹配当前科目组的学校
            if(info.getJSONArray("sg_keys")!=null && info.getJSONArray("sg_keys").size()>0) {
                List<String> list = info.getJSONArray("sg_keys").toJavaList(String.class);
                for (String so : list) {
                    if (so.equals(Pdu.dp.get("p.user.setting.subjectgroup"))) {
                        SchoolBean bean = info.toJavaObject(SchoolBean.class);
                        // The bean's id is the school's key in "p.school", not a field of the JSON
                        // value.
                        bean.setId(one.getKey());
                        listSchool.add(bean);
                    }
                }
            }

        }


        // Clearing first keeps repeated binds from piling up duplicate items.
        adapter.clear();
        adapter.addAll(listSchool);
        CommonUtil.setRvVisibility(listSchool.size() > 0, ll_view);

        // CommonUtil.setRvVisibility has just set ll_view from whether any school matched, so this
        // reports that outcome.
        return ll_view.getVisibility() == View.VISIBLE;
    }
}

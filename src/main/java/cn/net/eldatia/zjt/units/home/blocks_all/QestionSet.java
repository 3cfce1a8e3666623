/*
 * Builds a home-page block that lists recommended, active question sets read from the
 * "p.question_set" data node. Sets limited to sites other than the user's profile site are
 * dropped, and each kept set gets a price label chosen by its "usability" value. The block's title
 * and status texts come from the blocksObject configuration. The collected list is bound once,
 * after iteration ends, to a vertical RecyclerView whose container is hidden when the list is
 * empty or reading fails. A fixed "my" button opens the "user_subject" unit.
 */
package cn.net.eldatia.zjt.units.home.blocks_all;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.home.adapter.list.HomeQsAdapter;
import cn.net.eldatia.zjt.units.home.model.HomeQuestionSetBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QestionSet {
    /**
     * Created lazily on the first call and then reused, so repeated setUI calls on the same
     * instance swap in new data rather than building a new adapter.
     */
    HomeQsAdapter adapter;

    /**
     * Returns true when at least one question set was collected into arrayList by the time the
     * method ends.
     */
    public boolean setUI(BaseViewHolder helper, Activity context, final JSONObject blocksObject) {

        TextView btnMy = helper.getView(R.id.tv_my);
        TextView btnAll = helper.getView(R.id.tv_all);

        LinearLayout ll_view = helper.getView(R.id.ll_view);

        TextView tvTitle = helper.getView(R.id.tv_title);

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is disabled so the list moves with the outer scrolling page instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

        tvTitle.setText(JsonUtil.getJsonData(blocksObject, "blocks_question_set.title"));

        JsonUtil.getJsonData(blocksObject, "blocks_question_set.btn_bottom.label");

        btnAll.setText("\u67e5\u770b\u66f4\u591a");
        btnMy.setText("\u67e5\u770b\u66f4\u591a");

        JsonUtil.getJsonData(blocksObject, "blocks_question_set.btn_right.label");

        // These two status texts double as price labels: text2 for owned product sets and for
        // every identity set, and text1 for free sets without a virtual-goods record.
        String text1 = JsonUtil.getJsonData(blocksObject, "blocks_question_set.list.status_text.text1");
        String text2 = JsonUtil.getJsonData(blocksObject, "blocks_question_set.list.status_text.text2");

        // Prefixed to the first case amount for product sets the user has no qualification for;
        // for example "$" and an amount of "30" give "$30".
        String currency = JsonUtil.getJsonData(blocksObject, "blocks_question_set.list.currency");

        List<HomeQuestionSetBean> arrayList = new ArrayList<>();

        boolean flag = true;
        try {
            // If the node is absent, calling keySet on null throws, and the catch below hides the
            // whole block.
            JSONObject jsonData = Pdu.dp.getJsonObject("p.question_set");
            Iterator<String> iterator = jsonData.keySet().iterator();
            // Iteration and finishing share one loop: the else branch runs exactly once, when the
            // keys are exhausted, binds the list and then breaks.
            while (true) {
                if (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject question_klOdelObject = jsonData.getJSONObject(key);

                    // skip question sets restricted to other sites than the user's
                    if (question_klOdelObject.getJSONArray("siteid") == null || question_klOdelObject.getJSONArray("siteid").size() <= 0) {

                    } else {
                        // A missing or empty siteid array means the set shows on every site.
                        // Otherwise the profile siteid must equal one entry; for example ["3","5"]
                        // with profile "5" keeps the set, while profile "7" skips it through
                        // continue.
                        String s = Pdu.dp.get("p.user.profile.siteid");
                        boolean ishav = false;

                        List<String> siteList = question_klOdelObject.getJSONArray("siteid").toJavaList(String.class);
                        for (String s2:siteList){
                            if (TextUtils.equals(s,s2)){
                                ishav = true;
                                break;
                            }
                        }

                        if (!ishav) {
                            continue;
                        }
                    }

                    // getIntValue yields 0 for a missing field, so a set without recommend=1 and
                    // status=1 is left out.
                    if (jsonData.getJSONObject(key).getIntValue("recommend") == 1) {
                        if (jsonData.getJSONObject(key).getIntValue("status") == 1) {
                            JSONObject question_set_JsonModel = jsonData.getJSONObject(key);
                            HomeQuestionSetBean question_set_bean = new HomeQuestionSetBean();


                            question_set_bean.name = question_set_JsonModel.getString("name");
                            question_set_bean.no = question_set_JsonModel.getString("no");
                            question_set_bean.summary = question_set_JsonModel.getString("summary");

                            question_set_bean.usability = question_set_JsonModel.getString("usability");

                            // A switch on a null usability throws and is caught below. An
                            // unmatched value still adds the bean, but its price stays unset.
                            switch (question_set_bean.usability){
                                case "product":
                                    if (CommonUtil.checkQualification("question_set",question_set_bean.no)){
                                        question_set_bean.price = text2;
                                    }else {
                                        // A missing or empty case_list throws here, which hides
                                        // the block through the catch.
                                        question_set_bean.price = currency + question_set_JsonModel.getJSONArray("case_list").getJSONObject(0).getString("amount");
                                    }
                                    break;
                                case "course":
                                    // course sets are not listed here
                                    continue;
                                // Inside the switch, continue resumes the outer while loop, so
                                // course sets never reach arrayList.add.
                                case "identity":
                                    if (CommonUtil.checkQualification("question_set",question_set_bean.no)){
                                        if (CommonUtil.checkVirtualGoods("question_set",question_set_bean.no)){
                                            question_set_bean.price = text2;
                                        }else {
                                            question_set_bean.price = text2;
                                        }
                                    }else {
                                        question_set_bean.price = text2;
                                    }
                                    break;
                                case "free":
                                    if (CommonUtil.checkVirtualGoods("question_set",question_set_bean.no)){
                                        question_set_bean.price = text2;
                                    }else {
                                        question_set_bean.price = text1;
                                    }
                                    break;
                            }

                            arrayList.add(question_set_bean);
                        }
                    }
                } else {
                    if (arrayList.size() > 0) {
                        CommonUtil.setRvVisibility(true, ll_view);


                        if (adapter == null) {
                            adapter = new HomeQsAdapter(R.layout.item_qs_zjt);
                        }
                        recyclerView.setAdapter(adapter);

                        adapter.setNewData(arrayList);


                        // Command type and parameters are read from blocksObject on each click.
                        // The clicked bean's no is passed to updateNode at
                        // options.constructParam.no, and the result is run as the command.
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                List<HomeQuestionSetBean> mData = adapter.getData();
                                String cmdType = JsonUtil.getJsonData(blocksObject, "blocks_question_set.list.cmd_click.cmdType");

                                String param = JsonUtil.getJsonData(blocksObject, "blocks_question_set.list.cmd_click.param");
                                HomeQuestionSetBean homeQuestionSetBean = mData.get(position);

                                String constructParam = Pdu.dp.updateNode(param, "options.constructParam.no", homeQuestionSetBean.no);

                                Pdu.cmd.run(context, cmdType, constructParam);

                            }
                        });

                    } else {
                        CommonUtil.setRvVisibility(false, ll_view);

                    }

                    break;
                }
            }

        } catch (Exception e) {
            // Beans collected before the failure stay in arrayList, so the return value can still
            // be true while the container is hidden.
            e.printStackTrace();
            CommonUtil.setRvVisibility(false, ll_view);
        }


        // This button setup runs whatever the list outcome: "my" is shown and "all" is hidden.
        btnMy.setVisibility(View.VISIBLE);
        btnAll.setVisibility(View.GONE);

        btnMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject openUnitJson = new JSONObject();
                openUnitJson.put("unitKey", "user_subject");
                openUnitJson.put("options", null);
                String parameter = openUnitJson.toJSONString();
                Pdu.cmd.run(context, "openUnit", parameter);
            }
        });

        return arrayList.size() != 0 & flag;
    }


}

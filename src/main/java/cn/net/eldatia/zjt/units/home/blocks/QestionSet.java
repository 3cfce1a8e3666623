/*
 * Builds the question-set block for a subject. Keys listed at
 * "p.home_block.question_set.<subjectKey>" are looked up in "p.question_set" and filtered by
 * subject and site. Each becomes a HomeQuestionSetBean row whose price label is chosen by its
 * usability type, shown through a HomeQsAdapter kept across calls. The title, labels, currency and
 * click commands all come from the "blocks_question_set" section of blocksObject. An exception
 * while building the list hides the block. setUI returns true only when at least one row was
 * built.
 */
package cn.net.eldatia.zjt.units.home.blocks;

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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QestionSet {
    /**
     * Created on the first call that has rows and reused afterwards.
     */
    HomeQsAdapter adapter;

    public boolean setUI(BaseViewHolder holder, final Activity context, String subjectKey, final JSONObject blocksObject) {

        TextView tvMy = holder.getView(R.id.tv_my);
        TextView tvAll = holder.getView(R.id.tv_all);
        LinearLayout ll_view = holder.getView(R.id.ll_view);
        TextView tvTitle = holder.getView(R.id.tv_title);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);

        //title
        String json = JsonUtil.getJsonData(blocksObject, "blocks_question_set.title");

        tvTitle.setText(json);

        String all = JsonUtil.getJsonData(blocksObject, "blocks_question_set.btn_bottom.label");
        tvAll.setText(all);
        // The bottom button is always hidden, though it still gets a label and a listener.
        tvAll.setVisibility(View.GONE);

        String my = JsonUtil.getJsonData(blocksObject, "blocks_question_set.btn_right.label");
        tvMy.setText(all);

        String free = JsonUtil.getJsonData(blocksObject, "blocks_question_set.list.status_text.text1");
        String payMent = JsonUtil.getJsonData(blocksObject, "blocks_question_set.list.status_text.text2");

        String money = JsonUtil.getJsonData(blocksObject, "blocks_question_set.list.currency");

        final JSONObject qsObject = Pdu.dp.getJsonObject("p.question_set");

        List<HomeQuestionSetBean> exerList = new ArrayList<>();
        try {

            JSONArray QsArray = Pdu.dp.getJsonArray("p.home_block.question_set." + subjectKey);
            // A missing key array skips the loop, leaving an empty list and a hidden block.
            for (int i = 0; QsArray != null && i < QsArray.size(); i++) {
                String key = QsArray.getString(i);
                JSONObject qsjsonObject = qsObject.getJSONObject(key);

                //验证subject_key
                boolean contains = qsjsonObject.getJSONArray("subject_key").contains(subjectKey);
                // A set must list this subject in its "subject_key" array. When it also has a
                // non-empty "siteid" array, the user's "p.user.profile.siteid" must equal one of
                // its entries. A missing or empty siteid array admits every site.
                if (contains) {
                    //验证站点
                    if (qsjsonObject.getJSONArray("siteid") != null && qsjsonObject.getJSONArray("siteid").size() > 0) {
                        String userSiteid = Pdu.dp.get("p.user.profile.siteid");

                        boolean isSite = false;
                        List<String> SiteidList = qsjsonObject.getJSONArray("siteid").toJavaList(String.class);
                        for (String s : SiteidList) {
                            if (TextUtils.equals(userSiteid, s)) {
                                isSite = true;
                                break;
                            }
                        }
                        if (!isSite) {
                            continue;
                        }
                    }
                    HomeQuestionSetBean home_exer = new HomeQuestionSetBean();
                    home_exer.name = qsjsonObject.getString("name");
                    home_exer.no = qsjsonObject.getString("no");
                    home_exer.summary = qsjsonObject.getString("summary");
                    home_exer.usability = qsjsonObject.getString("usability");


                    // A null usability makes the string switch throw a NullPointerException, which
                    // the catch below turns into a hidden block. Values other than the four cases
                    // leave price unset and still add the row.
                    switch (home_exer.usability) {

                        // For "identity", every branch sets the text2 label, so qualification and
                        // purchase checks do not change the label shown.
                        case "identity":
                            if (CommonUtil.checkQualification("question_set", home_exer.no)) {  //开放

                                //已有资质 开放，进入
                                if (CommonUtil.checkVirtualGoods("question_set", home_exer.no)) {
                                    //已购
                                    home_exer.price = payMent;
                                } else {
                                    //未购买
                                    home_exer.price = payMent;
                                }
                            } else {
                                //没有资质 未开放，不能进入

                                home_exer.price = payMent;
                            }

                            break;
                        case "course":
                            //课程形式的不显示
                            continue;
                        case "product":
                            // A set with the qualification shows the text2 label. Otherwise the
                            // label is the currency plus the first case's amount, e.g. currency
                            // "$" and amount "12" give "$12"; later cases are ignored.
                            if (CommonUtil.checkQualification("question_set", home_exer.no)) {  //开放
                                //已有资质 开放，进入

                                home_exer.price = payMent;
                            } else {

                                JSONArray case_list = qsjsonObject.getJSONArray("case_list");
                                String amount = case_list.getJSONObject(0).getString("amount");

                                home_exer.price = money + amount;
                                //没有资质 未开放，不能进入


                            }
                            break;
                        case "free":

                            // A purchased free set shows the text2 label; otherwise it shows the
                            // text1 label.
                            if (CommonUtil.checkVirtualGoods("question_set", home_exer.no)) {
                                //已购

                                home_exer.price = payMent;

                            } else {
                                //未购买
                                home_exer.price = free;
                            }
                            break;


                    }


                    exerList.add(home_exer);

                }
            }

            int size = exerList.size();
            if (size > 0) {
                CommonUtil.setRvVisibility(true, ll_view);
                if (adapter == null) {
                    adapter = new HomeQsAdapter(R.layout.item_qs_zjt);
                }
                // The adapter is attached on every call, because the holder's RecyclerView may
                // differ between calls, and is then given this call's rows.
                recyclerView.setAdapter(adapter);
                adapter.setNewData(exerList);

                // Reads the row from adapter.getData(), so position matches the data currently
                // shown. The row's no is written into options.constructParam.no of the list
                // command template before running it.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        List<HomeQuestionSetBean> wrongBeanList = adapter.getData();
                        String cmdType = JsonUtil.getJsonData(blocksObject, "blocks_question_set.list.cmd_click.cmdType");
                        String param = JsonUtil.getJsonData(blocksObject, "blocks_question_set.list.cmd_click.param");
                        HomeQuestionSetBean homeQuestionSetBean = wrongBeanList.get(position);
                        String keyPath = "options.constructParam.no";
                        param = Pdu.dp.updateNode(param, keyPath, homeQuestionSetBean.no);
                        Pdu.cmd.run(context, cmdType, param);
                    }
                });


            } else {
                CommonUtil.setRvVisibility(false, ll_view);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.setRvVisibility(false, ll_view);
        }


        // tvMy and tvAll both run the btn_bottom command from blocksObject.
        tvMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmdType = JsonUtil.getJsonData(blocksObject, "blocks_question_set.btn_bottom.cmd_click.cmdType");
                String param = JsonUtil.getJsonData(blocksObject, "blocks_question_set.btn_bottom.cmd_click.param");

                Pdu.cmd.run(context, cmdType, param);


            }
        });

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String cmdType = JsonUtil.getJsonData(blocksObject, "blocks_question_set.btn_bottom.cmd_click.cmdType");
                String param = JsonUtil.getJsonData(blocksObject, "blocks_question_set.btn_bottom.cmd_click.param");
                Pdu.cmd.run(context, cmdType, param);
            }
        });


        // True when at least one row was added to exerList.
        boolean b = true;
        if (exerList.size() == 0) {
            b = false;
        } else {
            b = true;
        }

        return b;


    }
}

/*
 * Builds the chapter-practice block of the home screen for one subject: a three-level tree of
 * points (top point, child, grandchild) with done, wrong and consolidate counts, shown through a
 * HomeExerAdapter, plus a button that jumps to the last practised point. setUI drives everything.
 * It rebuilds the list with getData, creates the adapter once or hands it new data, shows or hides
 * the block by whether the list is empty, and wires the jump button. pointObject is read once,
 * when the instance is constructed, while the jump button reads "p.point.<subjectKey>" again at
 * click time. Each node's stored progress comes from trimExer0/1/2, and each parent ends up with
 * its own stored counts plus the sums of its children.
 */
package cn.net.eldatia.zjt.units.home.blocks;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.home.adapter.list.HomeExerAdapter;
import cn.net.eldatia.zjt.units.home.model.ExerBean0;
import cn.net.eldatia.zjt.units.home.model.ExerBean1;
import cn.net.eldatia.zjt.units.home.model.ExerBean2;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 章节练习
 */
public class ExerChpter {
    /**
     * Created on the first setUI call and kept, so later calls give it new data instead of
     * building another adapter.
     */
    HomeExerAdapter adapter;
    /**
     * The tree most recently built by getData; replaced on every setUI call and passed to the
     * adapter.
     */
    private ArrayList<MultiItemEntity> list;
    JSONObject pointObject = Pdu.dp.getJsonObject("p.point");
    /**
     * The RecyclerView given to the constructor, which goes only to the HomeExerAdapter
     * constructor; the items are shown in the holder's own RecyclerView inside setUI.
     */
    RecyclerView OutrecyclerView;

    public ExerChpter(RecyclerView recyclerView) {
        OutrecyclerView = recyclerView;
    }

    /**
     * Returns true when the subject has at least one top-level point and false otherwise.
     * blocksObject supplies the adapter's URL and the command template for the jump button.
     */
    public boolean setUI(BaseViewHolder holder, final Activity context, final String subjectKey, final JSONObject blocksObject) {


        TextView tvMy = holder.getView(R.id.tv_my);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        final LinearLayout llView = holder.getView(R.id.ll_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off, so scrolling is left to the containing view.
        recyclerView.setNestedScrollingEnabled(false);

        list = getData(subjectKey);

        // Used only when the adapter is first created; on later calls this value is read but not
        // passed anywhere.
        String all_url = JsonUtil.getJsonData(blocksObject, "blocks_exer_chapter.content");


        // The adapter is created once; later calls swap in new data and attach the adapter to
        // the current holder's RecyclerView when it does not have it yet.
        if (adapter == null) {
            adapter = new HomeExerAdapter(this.list, OutrecyclerView, all_url, context, subjectKey);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(this.list);
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }


        // Hides ll_view when the subject has no points.
        CommonUtil.setRvVisibility(this.list.size() == 0 ? false : true, llView);


//跳转到上次练到的章节
        final JSONObject recordObject = Pdu.dp.getJsonObject("p.user.record.exercise.chapter." + subjectKey);

        // Keep the button hidden whenever recordObject is null, because the listener below reads
        // the record without checking it.
        if (recordObject == null) {
            tvMy.setVisibility(View.GONE);
        } else {
            tvMy.setVisibility(View.VISIBLE);
        }


        tvMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The recorded point is matched only against top-level keys of
                // "p.point.<subjectKey>". If it names a deeper child or nothing matches, the click
                // does nothing. The loop stops at the first match, so the command runs at most
                // once.
                String point = recordObject.getString("point");
                JSONArray pointArray = Pdu.dp.getJsonArray("p.point." + subjectKey);
                for (int i = 0; i < pointArray.size(); i++) {
                    String key = pointArray.getJSONObject(i).getString("key");
                    if (key.equals(point)) {


                        String cmdType = JsonUtil.getJsonData(blocksObject, "blocks_exer_chapter.btn_right.cmd_click.cmdType");
                        String param = JsonUtil.getJsonData(blocksObject, "blocks_exer_chapter.btn_right.cmd_click.param");

                        // genParam sets options.constructParam.subject_key and
                        // options.constructParam.point in the template before it is passed to
                        // Pdu.cmd.run with cmdType.
                        param = genParam(param, "subject_key", subjectKey);
                        param = genParam(param, "point", key);

                        Pdu.cmd.run(context, cmdType, param);


                        break;
                    }
                }
            }
        });

        // Same test as the visibility call above: true exactly when at least one point was built.
        boolean b = false;
        if (this.list.size() == 0) {
            b = false;
        } else {
            b = true;
        }

        return b;
    }


    /**
     * 填充章节练习
     */
    private ArrayList<MultiItemEntity> getData(String subject_key) {
        // Returns an empty list when pointObject is null or has no array for subject_key; a point
        // or child without "child" simply gets no sub-items.
        ArrayList<MultiItemEntity> list0 = new ArrayList<>();


        if (pointObject != null) {
            JSONArray pointArray = pointObject.getJSONArray(subject_key);

            if (pointArray != null) {
                for (int i = 0; i < pointArray.size(); i++) {
                    ExerBean0 exerBean0 = new ExerBean0();
                    JSONObject jsonObject = pointArray.getJSONObject(i);
                    exerBean0.key = jsonObject.getString("key");
                    exerBean0.name = jsonObject.getString("name");
                    exerBean0.questiontotal = jsonObject.getString("questiontotal");
                    JSONArray child = jsonObject.getJSONArray("child");

                    // Stored counts are loaded before any children are processed, so the
                    // children's sums are added on top of them rather than replaced by them.
                    exerBean0 = trimExer0(exerBean0);

                    if (child != null) {
                        for (int j = 0; j < child.size(); j++) {
                            JSONObject jsonObject1 = child.getJSONObject(j);
                            ExerBean1 exerBean1 = new ExerBean1();
                            exerBean1.key = jsonObject1.getString("key");
                            exerBean1.name = jsonObject1.getString("name");
                            exerBean1.questiontotal = jsonObject1.getString("questiontotal");
                            JSONArray child1 = jsonObject1.getJSONArray("child");
                            exerBean1 = trimExer1(exerBean1);
                            if (child1 != null) {
                                for (int k = 0; k < child1.size(); k++) {
                                    JSONObject jsonObject2 = child1.getJSONObject(k);
                                    ExerBean2 exerBean2 = new ExerBean2();
                                    exerBean2.key = jsonObject2.getString("key");
                                    exerBean2.name = jsonObject2.getString("name");
                                    exerBean2.questiontotal = jsonObject2.getString("questiontotal");
                                    exerBean2 = trimExer2(exerBean2);
                                    // Example: a child stores done 2 and has grandchildren with
                                    // done 3 and 4, so it ends with done 9; its top point then
                                    // adds 9 to its own stored done.
                                    exerBean1.done += exerBean2.done;
                                    exerBean1.wrong += exerBean2.wrong;
                                    exerBean1.consolidate += exerBean2.consolidate;
                                    exerBean1.addSubItem(exerBean2);
                                }
                            }
                            // childSize is the raw number of JSON children, and 0 when "child" is
                            // absent.
                            exerBean1.childSize = child1 == null ? 0 : child1.size();
                            exerBean0.done += exerBean1.done;
                            exerBean0.wrong += exerBean1.wrong;
                            exerBean0.consolidate += exerBean1.consolidate;
                            exerBean0.addSubItem(exerBean1);
                        }


                    }
                    exerBean0.childSize = child == null ? 0 : child.size();
                    list0.add(exerBean0);
                }
            }
        }


        return list0;
    }

    /**
     * Reads progress from "p.user.process.exercise.chapter.point.<key>". When nothing is stored,
     * the bean keeps its initial counts. Fields missing from the stored object read as 0 through
     * getIntValue. trimExer1 and trimExer2 do the same for the other two levels.
     */
    private ExerBean0 trimExer0(ExerBean0 exerBean0) {

        JSONObject process = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point." + exerBean0.key);

        if (process != null) {
            exerBean0.done = process.getIntValue("done");
            exerBean0.consolidate = process.getIntValue("consolidate");
            exerBean0.wrong = process.getIntValue("wrong");
        }
        return exerBean0;
    }

    private ExerBean1 trimExer1(ExerBean1 exerBean1) {
        JSONObject process2 = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point." + exerBean1.key);

        if (process2 != null) {
            exerBean1.done = process2.getIntValue("done");
            exerBean1.consolidate = process2.getIntValue("consolidate");
            exerBean1.wrong = process2.getIntValue("wrong");
        }
        return exerBean1;
    }

    private ExerBean2 trimExer2(ExerBean2 exerBean2) {
        JSONObject process3 = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point." + exerBean2.key);
        if (process3 != null) {
            exerBean2.done = process3.getIntValue("done");
            exerBean2.consolidate = process3.getIntValue("consolidate");
            exerBean2.wrong = process3.getIntValue("wrong");
        }
        return exerBean2;
    }

    /**
     * Writes value at "options.constructParam.<key>" through Pdu.dp.updateNode and returns the
     * resulting string; the caller must use that returned value.
     */
    private String genParam(String param, String key, String value) {
        String keyPath = "options.constructParam." + key;
        param = Pdu.dp.updateNode(param, keyPath, value);
        return param;
    }
}

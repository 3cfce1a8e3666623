/*
 * Builds a horizontal recommendation list for one home-page block from a JSON map of courses
 * passed in as obj. Each entry becomes a HomeCourseBean with teacher portraits looked up in
 * "p.teacher" and a status number and text derived from its usability, the user's virtual goods
 * and the user's qualifications. Entries whose course number is already in the list are dropped.
 * The four store nodes are read once when the instance is created, so later store changes are not
 * seen by that instance. checkQualification follows associated_no links through the course map
 * until it reaches a free or product entry.
 */
package cn.net.eldatia.zjt.units.home.blocks_all;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.CourseBean;
import cn.net.eldatia.zjt.ui.AllHotCourseListActivity;
import cn.net.eldatia.zjt.units.home.adapter.list.HomeCourseAdapter;
import cn.net.eldatia.zjt.units.home.model.HomeCourseBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Course {
    HomeCourseAdapter adapter;
    /**
     * These snapshots are taken at construction; any of them may be null if the store has no such
     * node.
     */
    JSONObject teacherObject = Pdu.dp.getJsonObject("p.teacher");
    JSONObject virtual_goods = Pdu.dp.getJsonObject("p.user.virtual_goods");
    JSONObject courseObj = Pdu.dp.getJsonObject("p.course");
    JSONObject qualification = Pdu.dp.getJsonObject("p.user.qualification");
    public boolean setUI(BaseViewHolder holder, final Activity context, final  JSONObject blocksObject, final int position,JSONObject obj) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        TextView tv_all = holder.getView(R.id.tv_all);
        String label = JsonUtil.getJsonData(blocksObject, "blocks_course.btn_bottom.label");
        tv_all.setText("查看更多");
        tv_all.setVisibility(View.VISIBLE);
        TextView tv_title = holder.getView(R.id.tv_title);
        // position picks the title here and, as position+1, the list type opened by the "more"
        // button.
        tv_title.setText(position==0?"课程推荐":"活动推荐");
        String currency = JsonUtil.getJsonData(blocksObject, "blocks_course.list.currency");
        // num is a suffix appended to each course's view_number, so a view_number of 120 shows as
        // "120" followed by this text.
        String num = JsonUtil.getJsonData(blocksObject, "blocks_course.list.text");
        String text1 = JsonUtil.getJsonData(blocksObject, "blocks_course.list.status_text.text1");
        String text2 = JsonUtil.getJsonData(blocksObject, "blocks_course.list.status_text.text2");
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // A fresh adapter per call means items from an earlier bind are not carried over.
        adapter = new HomeCourseAdapter(R.layout.item_course_zjt_home, context, blocksObject);
        recyclerView.setAdapter(adapter);
        LinearLayout ll_view = holder.getView(R.id.ll_view);
        List<HomeCourseBean> homeCourseBeanList = new ArrayList<>();
        // With no course map, the block is hidden and nothing else is wired.
        if (obj==null){
            CommonUtil.setRvVisibility(false, ll_view);
            return false;
        }
            Set<String> ks = obj.keySet();
            for (String key : ks) {
                JSONObject jsonObject = obj.getJSONObject(key);
                HomeCourseBean pCourse = new HomeCourseBean();
                pCourse.tag = jsonObject.getString("tag");
                pCourse.img = jsonObject.getString("img");
                pCourse.name = jsonObject.getString("name");
                pCourse.summary = jsonObject.getString("summary");
                pCourse.no = jsonObject.getString("no");
                pCourse.usability = jsonObject.getString("usability");
                pCourse.case_list = JsonUtil.toJSONArray(jsonObject.getString("case_list"),CourseBean.CaseListBean.class);
                pCourse.num = jsonObject.getString("view_number") + num;
                JSONArray teachers = jsonObject.getJSONArray("referral_teachers");
                if (teachers!=null){
                    List<String> list = new ArrayList<>();
                    for (int i=0;i<teachers.size();i++){
                        // Without the teacher store, the course still gets an empty portrait list.
                        if (null == teacherObject) {
                            continue;
                        }
                        String teacher= teachers.get(i).toString();
                            JSONObject t = teacherObject.getJSONObject(teacher);
                            // Teacher ids that have no entry in "p.teacher" are skipped.
                            if (null != t) {
                                list.add(t.getString("portrait"));
                            }
                    }
                    pCourse.teachers=  list;
                }
                // Usability values other than the three cases leave status and statusText as the
                // bean has them.
                switch (pCourse.usability) {
                    case "free":
                        boolean checkVirtualGoods;
                        // A free course held in the user's virtual goods under "course" gets
                        // status 4 and text2; otherwise status 2 and text1.
                        checkVirtualGoods = checkVirtualGoods(virtual_goods, "course", pCourse.no);
                        if (!checkVirtualGoods) {
                            pCourse.status = 2;
                            pCourse.statusText = text1;
                        } else {
                            pCourse.status = 4;
                            pCourse.statusText = text2;
                        }
                        break;

                    case "product":
                        // A product the user is qualified for gets status 4; otherwise status 1,
                        // priced from the first case flagged defaultX, e.g. an amount of 99 gives
                        // "￥99"; if no case is flagged, statusText stays unset.
                        boolean checkQualification = checkQualification(courseObj, "course", pCourse.no);
                        if (!checkQualification) {
                            pCourse.status = 1;
                            List<CourseBean.CaseListBean> case_list = pCourse.case_list;
                            for (int i = 0; i < case_list.size(); i++) {
                                CourseBean.CaseListBean caseListBean = case_list.get(i);
                                if (caseListBean.defaultX) {
                                    pCourse.statusText = "￥"+caseListBean.amount;
                                    break;
                                }
                            }
                        } else {
                            pCourse.status = 4;
                            pCourse.statusText = text2;
                        }
                        break;

                    case "identity":
                        // An identity course gets status 4 only when the user is both qualified
                        // and holds it in virtual goods; every other path gives status 3 with
                        // identity_name.
                        boolean checkQua = checkQualification(courseObj, "course", pCourse.no);
                        if (checkQua) {
                            checkVirtualGoods = checkVirtualGoods(virtual_goods, "course", pCourse.no);
                            if (!checkVirtualGoods) {
                                pCourse.status = 3;
                                pCourse.statusText = pCourse.identity_name;
                            } else {
                                pCourse.status = 4;
                                pCourse.statusText = text2;
                            }
                        } else {
                            pCourse.status = 3;
                            pCourse.statusText = pCourse.identity_name;
                        }
                        break;
                }


                // TextUtils.equals also treats two null course numbers as a duplicate, so only the
                // first such course is kept.
                boolean flag=false;
                for (int i=0;i<homeCourseBeanList.size();i++){
                    String id=homeCourseBeanList.get(i).no;
                    if (TextUtils.equals(pCourse.no,id)){
                        flag=true;
                    }
                }
                if (!flag){
                    homeCourseBeanList.add(pCourse);
                    adapter.addData(pCourse);
                }

            }
            // The block is hidden when empty and shown when items exist.
            if (homeCourseBeanList.size() <= 0) {
                CommonUtil.setRvVisibility(false, ll_view);
            } else {
                CommonUtil.setRvVisibility(true, ll_view);
            }

        // The command is read from the block config at click time, and the clicked course's no is
        // written into options.constructParam.no.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeCourseBean> data = adapter.getData();
                String cmdType = JsonUtil.getJsonData(blocksObject, "blocks_course.list.cmd_click.cmdType");
                String param = JsonUtil.getJsonData(blocksObject, "blocks_course.list.cmd_click.param");

                HomeCourseBean pCourse = data.get(position);
                String param_new = Pdu.dp.updateNode(param, "options.constructParam.no", pCourse.no);
                Pdu.cmd.run(context, cmdType, param_new);
            }
        });
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra "type" is position plus one as a string, so position 0 sends "1".
                context.startActivity(new Intent(context, AllHotCourseListActivity.class).putExtra("type",""+(position+1)));
            }
        });
        return ll_view.getVisibility() == View.VISIBLE;
    }


    /**
     * Returns true only when object[key] is a JSON array that contains aboutNo; object itself must
     * be non-null.
     */
    public static boolean checkVirtualGoods(JSONObject object, String key, String aboutNo) {
        JSONArray jsonArray = object.getJSONArray(key);
        if (jsonArray != null) {
            return jsonArray.contains(aboutNo);
        }
        return false;
    }
    /**
     * Looks up aboutNo's usability in object: "free" yields true, "identity" or "course" recurse
     * on the associated_no with that usability as the new key, and "product" checks whether the
     * user's qualification array under key holds aboutNo. For example, course A with usability
     * "course" and associated_no B, where B is a product, becomes a check for B in
     * qualification["course"]. Any other usability yields false.
     */
    public boolean checkQualification(JSONObject object, String key, String aboutNo) {
        boolean r = false;
        String usability = JsonUtil.getJsonData(object, aboutNo + ".usability");
        String associated_no = JsonUtil.getJsonData(object , aboutNo + ".associated_no");
        switch (usability) {
            case "free":
                r = true;
                break;
            case "identity":
            case "course":
                r = checkQualification(object, usability , associated_no);
                break;
            case "product":
                if (qualification != null) {
                    r = qualification.getJSONArray(key).contains(aboutNo);
                }
                break;
        }
        return r;
    }
}

/*
 * Builds a horizontal course list block. It reads the course numbers for a block key from
 * "p.home_block.course.<key>", looks up each course under "p.course.<no>" and skips courses
 * limited to other site ids. Each remaining course becomes a HomeCourseBean with teacher
 * portraits, a status code and a status label, and the beans go to a HomeCourseAdapter that is
 * reused across calls. Texts and click commands come from the blocks_course config. Teacher, owned
 * goods, course and qualification data are read once, when the Course object is created.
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
import cn.net.eldatia.zjt.model.CourseBean;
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

public class Course {
    HomeCourseAdapter adapter;
    /**
     * These four field snapshots are taken at construction, so later changes in Pdu.dp are not
     * seen by this instance.
     */
    JSONObject  teacherObject= Pdu.dp.getJsonObject("p.teacher");
    JSONObject virtual_goods = Pdu.dp.getJsonObject("p.user.virtual_goods");
    JSONObject course_obj = Pdu.dp.getJsonObject("p.course");
    JSONObject qualification=Pdu.dp.getJsonObject("p.user.qualification");
    public boolean setUI(BaseViewHolder helper, final Activity context, String key, final JSONObject blocks_course) {
        RecyclerView recyclerView =helper.getView(R.id.recyclerView);
        TextView tv_all=helper.getView(R.id.tv_all);
        TextView tv_title=helper.getView(R.id.tv_title);
        tv_title.setText(JsonUtil.getJsonData(blocks_course,"blocks_course.title"));
        tv_all.setText(JsonUtil.getJsonData(blocks_course,"blocks_course.btn_bottom.label"));
        JsonUtil.getJsonData(blocks_course,"blocks_course.list.currency");
        // Suffix appended to each course's view count: a view_number of "120" gives "120" followed
        // by this text.
        final String view_number =JsonUtil.getJsonData(blocks_course,"blocks_course.list.text");
        final String text1 =JsonUtil.getJsonData(blocks_course,"blocks_course.list.status_text.text1");
        final String text2 =JsonUtil.getJsonData(blocks_course,"blocks_course.list.status_text.text2");
        recyclerView.setLayoutManager(
                new LinearLayoutManager(context,
                        LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off so the horizontal list does not take scroll gestures from
        // the parent page.
        recyclerView.setNestedScrollingEnabled(false);
        JSONArray array1= Pdu.dp.getJsonArray("p.home_block.course."+key);
        LinearLayout ll_view = (LinearLayout) helper.getView(R.id.ll_view);
        // The block container is shown whenever the key's array exists, even if every course in it
        // is filtered out below.
        CommonUtil.setRvVisibility(array1!=null,ll_view );
        List<HomeCourseBean> list = new ArrayList<>();
        if (array1!=null){
            HomeCourseBean homeCourseBean=null;
            // The label lets the site check below skip straight to the next course with continue
            // out.
            out:for (int i = 0; i < array1.size(); i++) {
                JSONObject  course =Pdu.dp.getJsonObject("p.course."+array1.getString(i));
                // Courses with no siteid list or an empty one are shown on every site.
                if (course.getJSONArray("siteid")!=null&&course.getJSONArray("siteid").size()>0){//siteid 是否大于0
                    //当前登录的siteid
                    String siteid = Pdu.dp.get("p.user.profile.siteid");
                    boolean isSiteid=false;
                    List<String> list_siteid = course
                            .getJSONArray("siteid").toJavaList(String.class);
                    for (String site : list_siteid) {
                        if (TextUtils.equals(siteid,site)){
                            isSiteid=true;
                            break;
                        }
                    }

                    if (!isSiteid){
                        continue out;
                    }
                }
                homeCourseBean=new HomeCourseBean();

                homeCourseBean.tag=course.getString("tag");
                homeCourseBean.img=course.getString("img");
                homeCourseBean.name=course.getString("name");
                homeCourseBean.summary=course.getString("summary");
                homeCourseBean.no=course.getString("no");
                homeCourseBean.usability=course.getString("usability");
                homeCourseBean.case_list=JsonUtil.toJSONArray(course.getString("case_list"),CourseBean.CaseListBean.class);
                homeCourseBean.num =course.getString("view_number")+view_number;
                // Teacher ids are mapped to portrait URLs, and ids missing from the teacher data
                // are skipped. teachers stays unset when the course has no referral_teachers.
                JSONArray teachers = course.getJSONArray("referral_teachers");
                if (teachers !=null){
                    List<String> list1 = new ArrayList<>();
                    for (int j = 0; j < teachers.size(); j++) {
                        if (teacherObject!=null){
                            String teacher = teachers.get(j).toString();
                            JSONObject jsonObject =teacherObject.getJSONObject(teacher);
                            if (jsonObject!=null){
                                list1.add(jsonObject.getString("portrait") );
                            }
                        }
                    }
                    homeCourseBean.teachers=list1;
                }


                // Status codes: free is 4 with text2 when the user owns the course, otherwise 2
                // with text1. identity is 4 with text2 when the user is qualified and owns it,
                // otherwise 3 with identity_name. product is 4 with text2 when qualified,
                // otherwise 1 with a price label. Any other usability leaves status and statusText
                // at their defaults.
                if("free".equals(homeCourseBean.usability)){//free	免费课程
                    if (checkVirtualGoods(virtual_goods,"course",homeCourseBean.no)){
                        homeCourseBean.status=4;
                        homeCourseBean.statusText =text2;
                    }else {
                        homeCourseBean.status=2;
                        homeCourseBean.statusText =text1;
                    }
                }else if("identity".equals(homeCourseBean.usability)){//identity	限资格课程
                    if (checkQualification(course_obj,"course",homeCourseBean.no)){
                        if (checkVirtualGoods(virtual_goods,"course",homeCourseBean.no)){
                            homeCourseBean.status=4;
                            homeCourseBean.statusText =text2;
                        }else {
                            homeCourseBean.status=3;
                            homeCourseBean.statusText =homeCourseBean.identity_name;
                        }
                    }else {
                        homeCourseBean.status=3;
                        homeCourseBean.statusText =homeCourseBean.identity_name;
                    }

                }else if("product".equals(homeCourseBean.usability)){//product	商品专属课程
                    if (checkQualification(course_obj,"course",homeCourseBean.no)){
                        homeCourseBean.status=4;
                        homeCourseBean.statusText =text2;
                    }else {
                        homeCourseBean.status=1;
                        // The price label is the currency sign plus the amount of the first case
                        // marked default. If no case is default, statusText stays unset.
                        for (int j = 0; j < homeCourseBean.case_list.size(); j++) {
                            CourseBean.CaseListBean bean = homeCourseBean.case_list.get(j);
                            if (bean.defaultX){
                                homeCourseBean.statusText ="\uffe5"+bean.amount;
                                break;
                            }
                        }
                    }
                }
                list.add(homeCourseBean);
            }
            // The adapter is created once and kept, so the context and blocks_course from the
            // first call stay with it.
            if (adapter==null){
                adapter = new HomeCourseAdapter(R.layout.item_course_zjt_home, context, blocks_course);
            }
            recyclerView.setAdapter(adapter);
            // setNewData replaces the adapter's whole item list with this call's courses.
            adapter.setNewData(list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<HomeCourseBean> bookListBeans = adapter.getData();
                    String cmdType = JsonUtil.getJsonData(blocks_course, "blocks_course.list.cmd_click.cmdType");
                    String options = JsonUtil.getJsonData(blocks_course, "blocks_course.list.cmd_click.param");
                    HomeCourseBean bookListBean=bookListBeans.get(position);
                    String no = bookListBean.no;
                    // The clicked course's no is written into options.constructParam.no of the
                    // configured param before the command runs.
                    options = Pdu.dp.updateNode(options, "options.constructParam.no", no);
                    Pdu.cmd.run(context, cmdType, options);


                }
            });
            // The "see all" button runs the btn_bottom command with its param unchanged.
            tv_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cmdType = JsonUtil.getJsonData(blocks_course, "blocks_course.btn_bottom.cmd_click.cmdType");
                    String options = JsonUtil.getJsonData(blocks_course, "blocks_course.btn_bottom.cmd_click.param");
                    Pdu.cmd.run(context, cmdType, options);
                }
            });

        }
        // False when the key's array is missing or every course was skipped.
        return list.size()!=0;
    }

    /**
     * True only when virtual_goods has an array under key and that array contains no.
     */
    public static boolean checkVirtualGoods(JSONObject virtual_goods, String key, String no){
        JSONArray jsonArray = virtual_goods.getJSONArray(key);
        if (jsonArray!=null){
            return  jsonArray.contains(no);
        }
        return false;
    }

    //检查是否有资格学习
    public boolean checkQualification(JSONObject course_obj,String key,String no) {
        // Reads the course's usability and associated_no from course_obj. "course" and "identity"
        // recurse on associated_no, passing the usability as the new key. "product" checks the
        // user's qualification array under key, "free" is always true, and any other value gives
        // false. Example: course A has usability "course" and associated_no B, and B is "product",
        // so the result is whether qualification "course" contains B.
        String usability= JsonUtil.getJsonData(course_obj,no +".usability");
        String associated_no =JsonUtil.getJsonData(course_obj,no +".associated_no");
        boolean isQualification=false;
        switch (usability){

            case "course"://  course	关联课程资格
                isQualification= checkQualification(course_obj,usability, associated_no);
                break;
            case "identity"://  identity	关联身份资格
                isQualification= checkQualification(course_obj,usability, associated_no);
                break;

            case "product"://  product	限商品资格
                if (qualification!=null){
                    isQualification=qualification.getJSONArray(key).contains(no);
                }
                break;
            case "free"://  free	免费
                isQualification=true;
                break;
        }
        return  isQualification;
    }
}

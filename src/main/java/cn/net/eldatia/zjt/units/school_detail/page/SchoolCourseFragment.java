/*
 * Shows a two-column grid of course cards on the school detail screen, built from a JSON array of
 * course numbers passed as the first argument. Each number is looked up under p.course in the
 * Pdu.dp store. It becomes a CourseBean with image, teacher portraits and view count, plus a
 * status code and text chosen from its usability and the user's virtual goods and qualification
 * data. The beans then go to a CourseAdapter. Tapping a card runs a command taken from the home
 * blocks config, with the course number written into its parameters. The view is inflated once and
 * reused across onCreateView calls. The second argument is a position under which that view is
 * registered with the enclosing ViewPagerForScrollView.
 */
package cn.net.eldatia.zjt.units.school_detail.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.CourseBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_course_list.page.adapter.CourseAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.GridSpacingItemDecoration;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SchoolCourseFragment extends Fragment {
    /**
     * Bundle keys for the three strings given to newInstance; onCreate reads them back into the
     * fields below.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private SchoolDetailActivity activity;
    @BindView(R.id.recyclerView)
    RecyclerView rv;
    Unbinder unbinder;
    private View view;
    /**
     * Set only by the one-argument constructor. A fragment built through the empty constructor, as
     * the framework does when it recreates one, has this null, and setVp then does nothing.
     */
    private ViewPagerForScrollView vp;
    JSONObject jsonObject;
    /**
     * These store lookups run once, when the fragment object is constructed. initView, getData and
     * the two check methods all read these references.
     */
    JSONObject teacherObject = Pdu.dp.getJsonObject("p.teacher");
    JSONObject virtual_goods = Pdu.dp.getJsonObject("p.user.virtual_goods");
    JSONObject courseObj = Pdu.dp.getJsonObject("p.course");
    JSONObject qualification = Pdu.dp.getJsonObject("p.user.qualification");
    private CourseAdapter adapter;
    JSONObject blocksObject = Pdu.dp.getJsonObject("u.home.data.blocks_config");

    public SchoolCourseFragment() {
        // Required empty public constructor
    }

    /**
     * The lint check for fragments with non-default constructors is suppressed, so vp can be
     * handed in directly.
     */
    @SuppressLint("ValidFragment")
    public SchoolCourseFragment(ViewPagerForScrollView vp) {
        this.vp = vp;
    }

    /**
     * param1 is JSON array text of course numbers, param2 a decimal position for vp, and param3 is
     * only kept in mParam3. Example: param1 ["C1","C2"] with param2 "0" gives two cards, looked up
     * as p.course.C1 and p.course.C2, and the view is registered at position 0.
     */
    public static SchoolCourseFragment newInstance(String param1, String param2, String param3, ViewPagerForScrollView vp) {
        SchoolCourseFragment fragment = new SchoolCourseFragment(vp);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    private void setVp() {
        // Integer.parseInt throws NumberFormatException when mParam2 is null or not a whole
        // number, but only when vp is non-null.
        if (vp != null) vp.setObjectForPosition(view, Integer.parseInt(mParam2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // The view survives onDestroyView, so when the fragment comes back the same view is
            // returned, still holding its adapter and data.
            view = inflater.inflate(
                    R.layout.fragment_recyclerview_zjt,
                    null);
            unbinder = ButterKnife.bind(this, view);
            // initData and initView run only on the first inflation, so this path builds the list
            // once per fragment instance. Later refreshes go through getData.
            initData();
            initView();
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned. It is bound again because onDestroyView unbound the
            // fields.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                LogUtil.e("loadingPage已经不为空了: parent: " + parent.getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    private void initView() {
        rv.setBackgroundColor(Style.gray5);
        // This padding is in raw pixels, while the item spacing below is converted from 10dp.
        rv.setPadding(22, 0, 22, 22);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(getContext(), 10), false));

        // If this returns null the loop is skipped and the adapter is given an empty list.
        JSONArray jsonArray = JsonUtil.toJSONArray(mParam1);
        List<CourseBean> list = new ArrayList<>();
        // text1 is the status text for a free course that is not yet in the user's library, and
        // text2 the text for a course that is owned or already added. text3 is appended to the
        // view count. Example: view_number "120" with text3 " views" gives "120 views". A missing
        // view_number gives "null" followed by text3, through Java string concatenation.
        String text1 = JsonUtil.getJsonData(blocksObject, "blocks_course.list.status_text.text1");
        String text2 = JsonUtil.getJsonData(blocksObject, "blocks_course.list.status_text.text2");
        String text3 = JsonUtil.getJsonData(blocksObject, "blocks_course.list.text");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // A course number with no entry under p.course adds no card, so the list can be
                // shorter than the array.
                JSONObject jsonObject = Pdu.dp.getJsonObject("p.course." + jsonArray.getString(i));
                if (jsonObject != null) {
                    CourseBean courseBean = new CourseBean();
                    courseBean.tag = jsonObject.getString("tag");
                    courseBean.img = jsonObject.getString("img");
                    courseBean.name = jsonObject.getString("name");
                    courseBean.summary = jsonObject.getString("summary");
                    courseBean.no = jsonObject.getString("no");
                    courseBean.usability = jsonObject.getString("usability");
                    courseBean.case_list = JsonUtil.toJSONArray(jsonObject.getString("case_list"), CourseBean.CaseListBean.class);
                    courseBean.view_number = jsonObject.getString("view_number") + text3;
                    // Each referral teacher number is looked up in p.teacher, and only teachers
                    // that are found add a portrait. If p.teacher itself is null, the list stays
                    // empty but is still set. If referral_teachers is absent, teachers keeps its
                    // CourseBean default.
                    JSONArray teachers = jsonObject.getJSONArray("referral_teachers");//老师备案编号(绑定动作)
                    if (teachers != null) {
                        List<String> ts = new ArrayList<>();
                        for (int j = 0; j < teachers.size(); j++) {
                            if (teacherObject != null) {
                                String project1 = teachers.get(j).toString();
                                JSONObject teacher = teacherObject.getJSONObject(project1);
                                if (teacher != null) {
                                    ts.add(teacher.getString("portrait"));
                                }
                            }
                        }
                        courseBean.teachers = ts;
                    }
                    // Status codes: 1 for a product not bought, 2 for free and not added, 3 for an
                    // identity course that is not added, 4 for added or bought. Switching on a
                    // null usability throws NullPointerException. Any other value leaves status
                    // and statusText at their defaults.
                    switch (courseBean.usability) {
                        case "free":
                            if (checkVirtualGoods(virtual_goods, "course", courseBean.no)) {
                                courseBean.status = 4;//已加入课程库
                                courseBean.statusText = text2;
                            } else {
                                courseBean.status = 2;//免费
                                courseBean.statusText = text1;
                            }
                            break;
                        case "identity":
                            // courseObj, the p.course data, is the object passed here, so
                            // checkQualification reads the usability and associated_no of this
                            // course number from the course data.
                            if (checkQualification(courseObj, "course", courseBean.no)) {
                                if (checkVirtualGoods(virtual_goods, "course", courseBean.no)) {
                                    courseBean.status = 4;//已加入课程库
                                    courseBean.statusText = text2;
                                } else {
                                    courseBean.status = 3;//未加入课程库，有身份
                                    courseBean.statusText = courseBean.identity_name;
                                }
                            } else {
                                courseBean.status = 3;//无身份
                                courseBean.statusText = courseBean.identity_name;
                            }
                            break;
                        case "product":
                            if (checkQualification(courseObj, "course", courseBean.no)) {
                                courseBean.status = 4;//已购买
                                courseBean.statusText = text2;
                            } else {
                                courseBean.status = 1;//未购买
                                // statusText becomes "￥" plus the amount of the first case marked
                                // defaultX. Example: cases with amount 99 (not default) and 199
                                // (default) give "￥199". If no case is marked, statusText keeps
                                // its default.
                                for (int j = 0; j < courseBean.case_list.size(); j++) {
                                    CourseBean.CaseListBean caseListBean = courseBean.case_list.get(j);
                                    if (caseListBean.defaultX) {
                                        courseBean.statusText = "￥" + caseListBean.amount;
                                        break;
                                    }
                                }
                            }
                            break;
                    }
                    list.add(courseBean);
                }
            }
        }
        // The adapter is created and attached only once. setNewData replaces its whole list each
        // time.
        if (adapter == null) {
            adapter = new CourseAdapter(R.layout.item_course_zjt, getContext());
            rv.setAdapter(adapter);
        }
        adapter.setNewData(list);
        // Two click paths, the whole item and CourseAdapter's own OnItemClick callback, do the
        // same thing. Each click reads the command type and parameter template from the blocks
        // config, sets options.constructParam.no to the tapped course's number with updateNode,
        // and runs the command.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CourseBean> list = adapter.getData();
                String cmdType = JsonUtil.getJsonData(blocksObject, "blocks_course.list.cmd_click.cmdType");
                String param = JsonUtil.getJsonData(blocksObject, "blocks_course.list.cmd_click.param");
                CourseBean course = list.get(position);
                String newParam = Pdu.dp.updateNode(param, "options.constructParam.no", course.no);
                Pdu.cmd.run(getContext(), cmdType, newParam);
            }
        });
        adapter.setOnItemClick(new CourseAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                List<CourseBean> list = adapter.getData();
                String cmdType = JsonUtil.getJsonData(blocksObject, "blocks_course.list.cmd_click.cmdType");
                String param = JsonUtil.getJsonData(blocksObject, "blocks_course.list.cmd_click.param");
                CourseBean course = list.get(position);
                String newParam = Pdu.dp.updateNode(param, "options.constructParam.no", course.no);
                Pdu.cmd.run(getContext(), cmdType, newParam);
            }
        });
        // Registers the view with vp only after the list has been filled.
        setVp();
    }
    /**
     * Rebuilds the list like initView, but takes the image from home_img. A course number missing
     * from p.course is skipped. It needs initView to have run
     * first, so that adapter exists.
     */
    public void getData() {
        // Uses the same course numbers and the same status rules as initView. Between calls, only
        // what Pdu.dp returns for each p.course entry and the status data can change.
        JSONArray jsonArray = JsonUtil.toJSONArray(mParam1);
        List<CourseBean> list = new ArrayList<>();
        String text1 = JsonUtil.getJsonData(blocksObject, "blocks_course.list.status_text.text1");
        String text2 = JsonUtil.getJsonData(blocksObject, "blocks_course.list.status_text.text2");
        String text3 = JsonUtil.getJsonData(blocksObject, "blocks_course.list.text");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = Pdu.dp.getJsonObject("p.course." + jsonArray.getString(i));
                if (jsonObject == null) continue;
                CourseBean courseBean = new CourseBean();
                courseBean.tag = jsonObject.getString("tag");
                courseBean.img = jsonObject.getString("home_img");
                courseBean.name = jsonObject.getString("name");
                courseBean.summary = jsonObject.getString("summary");
                courseBean.no = jsonObject.getString("no");
                courseBean.usability = jsonObject.getString("usability");
                courseBean.case_list = JsonUtil.toJSONArray(jsonObject.getString("case_list"), CourseBean.CaseListBean.class);
                courseBean.view_number = jsonObject.getString("view_number") + text3;
                JSONArray teachers = jsonObject.getJSONArray("referral_teachers");//老师备案编号(绑定动作)
                if (teachers != null) {
                    List<String> ts = new ArrayList<>();
                    for (int j = 0; j < teachers.size(); j++) {
                        if (teacherObject != null) {
                            String project1 = teachers.get(j).toString();
                            JSONObject teacher = teacherObject.getJSONObject(project1);
                            if (teacher != null) {
                                ts.add(teacher.getString("portrait"));
                            }
                        }
                    }
                    courseBean.teachers = ts;
                }
                switch (courseBean.usability) {
                    case "free":
                        if (checkVirtualGoods(virtual_goods, "course", courseBean.no)) {
                            courseBean.status = 4;//已加入课程库
                            courseBean.statusText = text2;
                        } else {
                            courseBean.status = 2;//免费
                            courseBean.statusText = text1;
                        }
                        break;
                    case "identity":
                        if (checkQualification(courseObj, "course", courseBean.no)) {
                            if (checkVirtualGoods(virtual_goods, "course", courseBean.no)) {
                                courseBean.status = 4;//已加入课程库
                                courseBean.statusText = text2;
                            } else {
                                courseBean.status = 3;//未加入课程库，有身份
                                courseBean.statusText = courseBean.identity_name;
                            }
                        } else {
                            courseBean.status = 3;//无身份
                            courseBean.statusText = courseBean.identity_name;
                        }
                        break;
                    case "product":
                        if (checkQualification(courseObj, "course", courseBean.no)) {
                            courseBean.status = 4;//已购买
                            courseBean.statusText = text2;
                        } else {
                            courseBean.status = 1;//未购买
                            for (int j = 0; j < courseBean.case_list.size(); j++) {
                                CourseBean.CaseListBean caseListBean = courseBean.case_list.get(j);
                                if (caseListBean.defaultX) {
                                    courseBean.statusText = "￥" + caseListBean.amount;
                                    break;
                                }
                            }
                        }
                        break;
                }
                list.add(courseBean);
            }
        }
        // Throws NullPointerException if initView has not created the adapter yet. The click
        // listeners set in initView stay attached.
        adapter.setNewData(list);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the fragment is attached to any activity other
        // than SchoolDetailActivity.
        activity = (SchoolDetailActivity) context;
    }

    private void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the unbinder from the latest binding. A cached view is bound again in onCreateView.
        unbinder.unbind();
    }

    /**
     * Returns whether the array stored under type contains NO; with no such array it returns
     * false. virtual_goods must be non-null. contains compares with equals, so a number 5 in the
     * array does not match the string "5". Example: {"course":["C1"]} with type "course" and NO
     * "C1" gives true.
     */
    public static boolean checkVirtualGoods(JSONObject virtual_goods, String type, String NO) {
        JSONArray jsonArray = virtual_goods.getJSONArray(type);
        if (jsonArray != null) {
            return jsonArray.contains(NO);
        } else {
            return false;
        }
    }

    /**
     * Follows a chain through the given object. It reads NO.usability and NO.associated_no. For
     * identity or course it recurses, using that usability as the prefix and associated_no as the
     * number. A product ends the chain with a membership test, free gives true and anything else
     * false. Example: C1 has usability identity and associated_no I7, so the call recurses with
     * prefix "identity" and NO "I7". If I7 is a product, the result is whether the identity array
     * holds "I7".
     */
    public boolean checkQualification(JSONObject qualification, String prefix, String NO) {
        String usability = JsonUtil.getJsonData(qualification, NO + ".usability");
        String associated_no = JsonUtil.getJsonData(qualification, NO + ".associated_no");
        switch (usability) {
            case "identity":
            case "course":
                return checkQualification(qualification, usability, associated_no);
            case "product":
                if (this.qualification != null) {
                    // The parameter named qualification hides the field. this.qualification reads
                    // the field, the p.user.qualification data, not the object being walked.
                    return this.qualification.getJSONArray(prefix).contains(NO);
                }
                return false;
            case "free":
                return true;
            default:
                return false;
        }
    }
}

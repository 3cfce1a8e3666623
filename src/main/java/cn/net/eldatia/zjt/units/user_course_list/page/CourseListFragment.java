/*
 * Shows one subject's courses in a two-column grid under four sort tabs: new, hot, learned and
 * price. A tab tap calls getData, which posts a screen_course request with the subject and one
 * sort flag. Its response goes through objectToBeanList into CourseBean items and then the
 * adapter; only then are the tab and direction stored in curSelectPos and mAsc, and showTitleItem
 * repaints the header. Each course's button state comes from the user's qualification and virtual
 * goods data and the course catalogue, all read from the Pdu data store. Tapping a course runs the
 * unit's configured click command for that course's no.
 */
package cn.net.eldatia.zjt.units.user_course_list.page;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.CourseBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseFragment;
import cn.net.eldatia.zjt.units.user_course_list.page.adapter.CourseAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.GridSpacingItemDecoration;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseFragment {

    /**
     * ARG_PARAM1 carries the blocks config JSON text, which supplies the "noitem" empty-list text.
     * ARG_PARAM2 carries the subject key sent with every request.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Reused across requests: it is cleared when each response arrives, refilled, and then handed
     * to the adapter.
     */
    List<CourseBean> courseBeanList = new ArrayList<>();  //model
    /**
     * Set in onAttach. The click handlers read the unit's command config from its unitObject.
     */
    private UserCourseListActivity activity;
    private CourseAdapter adapter;
    private String blocks_config;
    private RecyclerView recyclerView;
    private View view;

    private TextView tvNew, tvHot, tvLearn, tvPrice;

    /**
     * Teacher records keyed by teacher no, used to find referral teachers' portraits. Like the
     * store reads below, this field initializer runs once per fragment instance, when the fragment
     * is created.
     */
    JSONObject teacherObject = Pdu.dp.getJsonObject("p.teacher");

    /**
     * Tab of the last successful load: 0 new, 1 hot, 2 learned, 3 price. It starts at 0 to match
     * the first load.
     */
    private int curSelectPos = 0;
    /**
     * Last confirmed direction of the two toggling tabs, indexed by tab minus 2: index 0 is
     * learned, index 1 is price. true means ascending.
     */
    private boolean mAsc[] = new boolean[]{true,true};
    String numBuy = "人已购买";
    String free = "免费";
    String startStudy = "开始学习";
    private String subjectKey;
    private View emptyView;
    String noitem;
    /**
     * Used by checkQualification when the course chain ends at a product entry.
     */
    JSONObject qualification = Pdu.dp.getJsonObject("p.user.qualification");

    /**
     * Arrays of owned item numbers grouped by type; this screen looks in the "course" array.
     */
    JSONObject virtual_goods = Pdu.dp.getJsonObject("p.user.virtual_goods");
    /**
     * Course catalogue keyed by course no. Each entry carries the usability and associated_no that
     * checkQualification follows.
     */
    JSONObject courseObj = Pdu.dp.getJsonObject("p.course");

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            blocks_config = getArguments().getString(ARG_PARAM1);
            subjectKey = getArguments().getString(ARG_PARAM2);
            noitem = JsonUtil.getJsonData(JsonUtil.toJSONObject(blocks_config), "noitem");
        }
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recyclerview_zjt, null);
        view.findViewById(R.id.llTitle).setVisibility(View.VISIBLE);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvNew = view.findViewById(R.id.tvNew);
        tvHot = view.findViewById(R.id.tvHot);
        tvLearn = view.findViewById(R.id.tvLearn);
        tvPrice = view.findViewById(R.id.tvPrice);
        recyclerView.setPadding(DensityUtil.dp2px(getContext(), 11), 0, DensityUtil.dp2px(getContext(), 11), 0);
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setBackgroundColor(Style.gray5);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(getContext(), 10), false));
        // The adapter is kept if the view is rebuilt, so only the new RecyclerView has to be bound
        // to it again.
        if (adapter == null) {
            adapter = new CourseAdapter(R.layout.item_course_zjt, activity);
        }
        recyclerView.setAdapter(adapter);

        // The first load uses the new tab. isAsc has no effect for tabs 0 and 1.
        getData(0,true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CourseBean> data =  adapter.getData();

                // Reads the command type and parameter template from the unit config at
                // data.area_list.cmd_click. It writes the tapped course's no into
                // options.constructParam.no and runs the command in the activity.
                String cmdType = JsonUtil.getJsonData(activity.unitObject, "data." + "area_list" + ".cmd_click.cmdType");
                String cmdParam = JsonUtil.getJsonData(activity.unitObject, "data." + "area_list" + ".cmd_click.param");
                CourseBean bean = data.get(position);
                String newParam = Pdu.dp.updateNode(cmdParam, "options.constructParam.no", bean.no);
                Pdu.cmd.run(activity, cmdType, newParam);
            }
        });

        // Handles clicks that CourseAdapter raises itself, and runs the same command as a
        // whole-item tap.
        adapter.setOnItemClick(new CourseAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                List<CourseBean> data = adapter.getData();

                String cmdType = JsonUtil.getJsonData(activity.unitObject, "data." + "area_list" + ".cmd_click.cmdType");
                String cmdParam = JsonUtil.getJsonData(activity.unitObject, "data." + "area_list" + ".cmd_click.param");
                CourseBean bean = data.get(position);
                String newParam = Pdu.dp.updateNode(cmdParam, "options.constructParam.no", bean.no);
                Pdu.cmd.run(activity, cmdType, newParam);
            }
        });


        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the active new or hot tab does nothing, since neither tab has a
                // direction to flip.
                if (curSelectPos!=0){
                    getData(0,true);
                }
            }
        });

        tvHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (curSelectPos!=1){
                    getData(1,true);
                }
            }
        });

        tvLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the active tab flips its direction; coming from another tab restores the
                // last one used. Example: from new, learned loads ascending; a second tap loads
                // descending and stores mAsc[0]=false; after price and back, learned loads
                // descending again.
                if (curSelectPos == 2){
                    getData(2,!mAsc[0]);
                }else {
                    getData(2,mAsc[0]);
                }
            }
        });

        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the learned tab, using mAsc[1].
                if (curSelectPos == 3){
                    getData(3,!mAsc[1]);
                }else {
                    getData(3,mAsc[1]);
                }

            }
        });
    }

    /**
     * Colors the selected tab with the theme color and the others black1. Only the learned or
     * price tab, when selected, shows a direction arrow; the other tab's arrow is removed.
     */
    private void showTitleItem(){
        switch (curSelectPos){
            case 0:
                tvNew.setTextColor(Style.themeA1);
                tvHot.setTextColor(ContextCompat.getColor(getContext(),R.color.black1));
                tvLearn.setTextColor(ContextCompat.getColor(getContext(),R.color.black1));
                tvPrice.setTextColor(ContextCompat.getColor(getContext(),R.color.black1));
                tvLearn.setCompoundDrawables(null,null,null,null);
                tvPrice.setCompoundDrawables(null,null,null,null);
                break;
            case 1:
                tvNew.setTextColor(ContextCompat.getColor(getContext(),R.color.black1));
                tvHot.setTextColor(Style.themeA1);
                tvLearn.setTextColor(ContextCompat.getColor(getContext(),R.color.black1));
                tvPrice.setTextColor(ContextCompat.getColor(getContext(),R.color.black1));
                tvLearn.setCompoundDrawables(null,null,null,null);
                tvPrice.setCompoundDrawables(null,null,null,null);
                break;
            case 2:
                tvNew.setTextColor(ContextCompat.getColor(getContext(),R.color.black1));
                tvHot.setTextColor(ContextCompat.getColor(getContext(),R.color.black1));
                tvLearn.setTextColor(Style.themeA1);
                tvPrice.setTextColor(ContextCompat.getColor(getContext(),R.color.black1));
                tvLearn.setCompoundDrawables(null,null,getDrawable(),null);
                tvPrice.setCompoundDrawables(null,null,null,null);
                break;
            case 3:
                tvNew.setTextColor(ContextCompat.getColor(getContext(),R.color.black1));
                tvHot.setTextColor(ContextCompat.getColor(getContext(),R.color.black1));
                tvLearn.setTextColor(ContextCompat.getColor(getContext(),R.color.black1));
                tvPrice.setTextColor(Style.themeA1);
                tvLearn.setCompoundDrawables(null,null,null,null);
                tvPrice.setCompoundDrawables(null,null,getDrawable(),null);
                break;
        }

    }

    private Drawable getDrawable(){
        // Valid only while curSelectPos is 2 or 3 (mAsc index 0 or 1). It uses ic_top for
        // ascending and ic_bottom for descending. setCompoundDrawables draws nothing unless the
        // drawable has bounds, hence setBounds.
        Drawable drawable = ContextCompat.getDrawable(getContext(), mAsc[curSelectPos-2]?R.drawable.ic_top:R.drawable.ic_bottom);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }


    /**
     * Requests the course list for a tab and direction. curSelectPos and mAsc change only once a
     * response has been handled, so the header never runs ahead of the data shown.
     */
    private void getData(final int position, final boolean isAsc){
        JSONObject params = new JSONObject();
        params.put("subject",subjectKey);
        // Each request carries one flag: is_new=1, is_hot=1, or learn/price set to asc or desc.
        switch (position){
            case 0:
                params.put("is_new","1");
                break;
            case 1:
                params.put("is_hot","1");
                break;
            case 2:
                params.put("learn",isAsc?"asc":"desc");
                break;
            case 3:
                params.put("price",isAsc?"asc":"desc");
                break;
        }

        // The activity is captured at request time, so the loading indicator that was started is
        // also the one stopped, even if getActivity() returns null when the reply arrives.
        final UserCourseListActivity tempActivity = (UserCourseListActivity) getActivity();
        tempActivity.loading.start();
        new Api("user_course", "screen_course", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean fromCache) {
                courseBeanList.clear();
                tempActivity.loading.finish();
                // Once detached, stops before touching the adapter or the tab state.
                if (getActivity() == null) {
                    return;
                }

                JSONObject jsonObject = JsonUtil.toJSONObject(data);
                if (jsonObject!=null){
                    try {
                        // Expects rt.data to be an object of course entries. If rt or data is
                        // missing, or any exception is thrown while building beans, the catch
                        // shows the empty view together with whatever beans were added before the
                        // failure.
                        JSONObject object = jsonObject.getJSONObject("rt").getJSONObject("data");
                        objectToBeanList(object);
                    }catch (Exception e){
                        if (emptyView == null) {
                            emptyView = CommonUtil.getEmptyView(noitem);
                        }
                        adapter.setEmptyView(emptyView);
                        adapter.setNewData(courseBeanList);
                    }
                }else {
                    if (emptyView == null) {
                        emptyView = CommonUtil.getEmptyView(noitem);
                    }
                    adapter.setEmptyView(emptyView);
                    adapter.setNewData(courseBeanList);
                }

                // Committed on every handled response, including the empty-view paths. onError
                // leaves the tab and direction unchanged, so the header keeps matching the old
                // list.
                curSelectPos = position;
                // Only tabs 2 and 3 have a direction to remember.
                if (curSelectPos - 2 >=0){
                    mAsc[curSelectPos -2] = isAsc;
                }
                showTitleItem();
            }

            @Override
            public void onError(String errMsg) {
                tempActivity.loading.finish();
                // Shows the error message; the grid keeps its previous items.
                Alert.open(errMsg);
            }
        },getActivity()).request();

    }

    // Converts the course map into CourseBean items and shows them
    private void objectToBeanList(JSONObject object){
        // Items appear in the key order of the parsed object.
        for (String key : object.keySet()){
            JSONObject jsonObject = object.getJSONObject(key);
            CourseBean courseBean = new CourseBean();
            courseBean.tag = jsonObject.getString("tag");
            courseBean.img = jsonObject.getString("img");
            courseBean.name = jsonObject.getString("name");
            courseBean.summary = jsonObject.getString("summary");
            courseBean.no = jsonObject.getString("no");
            courseBean.usability = jsonObject.getString("usability");
            // case_list comes back as a string and is parsed separately into CaseListBean items.
            courseBean.case_list = JsonUtil.toJSONArray(jsonObject.getString("case_list"),CourseBean.CaseListBean.class);

            // The purchase suffix is appended to the count as text, so "12" becomes "12人已购买".
            courseBean.view_number = jsonObject.getString("view_number")+numBuy;

            // Referral teachers are teacher numbers, each mapped to a portrait through
            // teacherObject. Numbers without a record are skipped, so the portrait list can be
            // shorter than the array. If the array is absent, teachers is left as it was.
            JSONArray jsonArray = jsonObject.getJSONArray("referral_teachers");
            if (jsonArray!=null){
                List<String> teacherPortrait = new ArrayList<>();
                for (int i=0;i<jsonArray.size();i++){
                    if (teacherObject!=null){
                        String no = jsonArray.get(i).toString();
                        JSONObject obj = teacherObject.getJSONObject(no);
                        if (obj!=null){
                            teacherPortrait.add(obj.getString("portrait"));
                        }
                    }
                }
                courseBean.teachers = teacherPortrait;
            }


            // Status values set here: 4 with the start-learning text, 1 with a price, 2 with the
            // free text, 3 with identity_name. Any other usability value leaves status and
            // statusText unset.
            switch (courseBean.usability){
                case "product":
                    // A product the user is qualified for becomes 4. Otherwise it is 1, priced
                    // from the first case marked defaultX: a default case with amount 99 gives
                    // "￥99", and no default case leaves statusText unset.
                    if (checkQualification(courseObj,"course",courseBean.no)){//检查是否有资格查看
                        courseBean.status = 4;
                        courseBean.statusText = startStudy;
                    }else {
                        courseBean.status = 1;
                        for (int i=0;i<courseBean.case_list.size();i++){
                            CourseBean.CaseListBean listBean = courseBean.case_list.get(i);
                            if (listBean.defaultX){
                                courseBean.statusText = "￥"+listBean.amount;
                                break;
                            }
                        }
                    }
                    break;

                case "free":
                    // A free course becomes 4 only if its no is in virtual_goods.course; otherwise
                    // it is 2.
                    if (checkVirtualGoods(virtual_goods,"course",courseBean.no)){
                        courseBean.status = 4;
                        courseBean.statusText = startStudy;
                    }else {
                        courseBean.status = 2;
                        courseBean.statusText = free;
                    }
                    break;
                case "identity":
                    // An identity course needs both qualification and ownership to become 4;
                    // either one missing gives 3.
                    if (checkQualification(courseObj,"course",courseBean.no)){
                        if (checkVirtualGoods(virtual_goods,"course",courseBean.no)){
                            courseBean.status = 4;
                            courseBean.statusText = startStudy;
                        }else {
                            courseBean.status = 3;
                            courseBean.statusText = courseBean.identity_name;
                        }

                    }else {
                        courseBean.status = 3;
                        courseBean.statusText = courseBean.identity_name;
                    }
                    break;
            }

            courseBeanList.add(courseBean);
        }

        // The empty view is attached only when nothing was built. setNewData runs either way, so
        // the previous tab's items are always replaced.
        if (courseBeanList.size()<=0){
            if (emptyView == null) {
                emptyView = CommonUtil.getEmptyView(noitem);
            }
            adapter.setEmptyView(emptyView);
        }
        adapter.setNewData(courseBeanList);
    }


    // virtual_goods
    public static boolean checkVirtualGoods(JSONObject object, String key, String no){
        // Returns true only when the array under key holds no as an element. A missing array gives
        // false.
        JSONArray jsonArray = object.getJSONArray(key);
        if (jsonArray != null) {
            return jsonArray.contains(no);
        } else {
            return false;
        }
    }

    // Follows the usability chain until a free or product entry decides
    public boolean checkQualification(JSONObject object, String key, String no){
        // Both values come from the catalogue entry for no. Example: course A with usability
        // identity and associated_no B recurses as (identity, B). If B is product, the result is
        // whether qualification.identity contains B; if B is free, the result is true.
        String usability = JsonUtil.getJsonData(object,no + ".usability");
        String associated_no = JsonUtil.getJsonData(object,no + ".associated_no");
        switch (usability){

            case "free":
                return true;
            case "identity":
            case "course":
                return checkQualification(object, usability, associated_no);
            case "product":
                // The user's qualifications (p.user.qualification); without them a product entry is
                // not qualified.
                if (qualification !=null){
                    // key is "course" on the first call, but after recursion it is the previous
                    // entry's usability, so the array consulted can be "identity".
                    return qualification.getJSONArray(key).contains(no);
                }
                return false;
        }
        // Any other usability value counts as not qualified.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a UserCourseListActivity; any other host fails this cast when the
        // fragment attaches.
        this.activity = (UserCourseListActivity) context;
    }
}

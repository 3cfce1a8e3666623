/*
 * Lets the user pick an area from a two-level picker. A left list shows top-level areas, and a
 * right-pane fragment shows the child groups of the chosen entry. The area tree is read from
 * stored data under "p.area", and the initial selection from "p.user.setting.area". The unit's
 * JSON only configures the top bar. Selection state lives in tempPosition and in the static keys
 * that setCurrentFragment writes. The left and right top-bar buttons and the back key each pack
 * that state into a "city,<key>,<index>" options string, put it on the activity's intent with
 * action "reload", and hand it to AtyManager.
 */
package cn.net.eldatia.zjt.units.user_area.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.AtyManager;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_area.model.AreaListBean;
import cn.net.eldatia.zjt.units.user_area.model.GroupsBean;
import cn.net.eldatia.zjt.units.user_area.viewholder.AreaViewHolder1;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class UserAreaActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivBack;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout linearLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView titleRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout linearRight;
    @BindView(R.id.bar_layout)
    RelativeLayout titleBg;
    @BindView(R.id.rv_area1)
    EasyRecyclerView rvArea1;
    @BindView(R.id.activity_user_area)
    LinearLayout activityUserArea;
    @BindView(R.id.fl_list_right)
    FrameLayout fl_list_right;
    @BindView(R.id.fl_list_left)
    LinearLayout flListLeft;
    @BindView(R.id.tv_recently)
    TextView tvRecently;
    @BindView(R.id.recentyl_underline)
    View recentylUnderline;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;

    private LinearLayoutManager layoutManager;
    private List<AreaListBean> areaListBeen;
    private String btn_left_cmdType;
    private String btn_left_param;
    private RecyclerArrayAdapter<AreaListBean> adapter;
    private String nextaction;
    /**
     * Within this class it is only ever set to 0, by row clicks and by the recent tab. Being
     * static, it keeps its value across instances of the activity.
     */
    public static int selectedNum = -1;    //选择标识：大于0时返回curAreaKey，否则返回cityKey
    private int tempPosition = 0;    //代表城市中左边列表的选择的位置
    /**
     * Static, so the value outlives this activity instance; every setCurrentFragment call rewrites
     * it.
     */
    public static String curAreaKey = "-1";    // 储存选择的地区的key
    /**
     * Taken from the left-list index passed to setCurrentFragment, or "-1" when that index is -1.
     */
    public static String cityKey = "-1";    // 储存选择的地区的城市key
    private AreaListBean areaListBean;    //地区实体模型

    //view method start
    @Override
    public int bindLayout() {
        return R.layout.activity_user_area_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views must be bound before any of the setup below touches them.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.VISIBLE);
        ivTopbarRight.setVisibility(View.GONE);
        // 初始化RecyclerView
        layoutManager = new LinearLayoutManager(this);
        rvArea1.setLayoutManager(layoutManager);
        // Every row uses AreaViewHolder1, whatever the view type.
        adapter = new RecyclerArrayAdapter<AreaListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AreaViewHolder1(parent);
            }
        };
        // The progress variant shows the list's progress view until genAreaListBean adds rows.
        rvArea1.setAdapterWithProgress(adapter);
        // 设置每行点击的点击事件
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // At 0 the exit paths send cityKey, because the options string picks curAreaKey
                // only when selectedNum is above zero.
                selectedNum = 0;
                //取消最近的地区选择
                tvRecently.setTextColor(Style.gray1);
                tvRecently.setBackgroundColor(Style.white1);
                List<AreaListBean> allData = adapter.getAllData();
                // The current curAreaKey is passed through unchanged, so only cityKey moves to the
                // clicked row, and the right pane is rebuilt with that row's child groups.
                AreaListBean areaListBean = adapter.getItem(position);
                // 更新Fragment
                setCurrentFragment(areaListBean.child,curAreaKey,position);
                //取消之前的选中状态
                allData.get(tempPosition).isSelected = false;
                // The old flag has to be cleared while tempPosition still points at it. Both rows
                // are refreshed so only the clicked one draws as selected. Example: moving from
                // row 1 to row 4 clears 1, sets 4, and leaves tempPosition at 4.
                adapter.notifyItemChanged(tempPosition);
                allData.get(position).isSelected = true;
                // 更新当前的选中状态
                tempPosition = position;
                adapter.notifyItemChanged(tempPosition);
                // Re-enables the right button, which the recent tab disables.
                titleRight.setEnabled(true);
            }
        });

        flListLeft.setBackgroundColor(Style.white1);
        titleBg.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        titleRight.setTextSize(SkbApp.style.fontsize(32, false));
        tvRecently.setTextSize(SkbApp.style.fontsize(28, false));
        recentylUnderline.setBackgroundColor(Style.gray4);
        topbarUnderline.setBackgroundColor(Style.gray4);
        //添加分割线
        DividerDecoration divider = new DividerDecoration(Style.gray4, 1, 0, 0);
        // No divider is drawn under the final row; the decoration is 1 px of gray4 with no side
        // insets.
        divider.setDrawLastItem(false);
        rvArea1.addItemDecoration(divider);
        ColorStateList colorStateList = DrawableUtil.createColorStateList(
                Style.themeA1, Style.gray3, Style.gray3);    //完成按钮的文字颜色
        titleRight.setTextColor(colorStateList);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with selectedNum 0, cityKey K and the third row chosen, options is
                // "city,K,2", since tempPosition is zero-based.
                String options = "city," + (selectedNum>0?curAreaKey:cityKey) + "," + tempPosition;
                // The extras are written onto activity.getIntent(), and that same intent goes to
                // AtyManager together with this unit's key.
                Intent intent_back = activity.getIntent();
                intent_back.putExtra("action", "reload");
                intent_back.putExtra("options", options);
                AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent_back);
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 设置右侧的fragment
     */
    private void setCurrentFragment(List<GroupsBean> child,String areaKey,int cityPos) {
        // 创建右侧的区县的Fragment
        AreaListFragment areaListFragment = new AreaListFragment();
        //  传入areaListBean
        areaListFragment.setArealistBean(child);
        // A new fragment replaces the right pane on each call, and the static keys are set to
        // match it. cityPos must be -1 or a valid index into areaListBeen.
        UserAreaActivity.curAreaKey = areaKey;
        UserAreaActivity.cityKey = cityPos==-1?"-1":areaListBeen.get(cityPos).key;
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved; the cost is that the change is not kept in that saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_list_right, areaListFragment)
                .commitAllowingStateLoss();
    }

    //处理返回的data
    @Override
    public void onConstructUnitData(String jsonData, boolean success, String msg) {
        // success and msg are not checked. Only the top bar comes from this JSON; the list itself
        // is built from stored data in genAreaListBean.
        JSONObject jsonObject = JsonUtil.toJSONObject(jsonData);
        nextaction = JsonUtil.getJsonData(jsonObject, "data.nextaction");
        btn_left_cmdType = JsonUtil.getJsonData(jsonObject,"data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonObject,"data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(jsonObject, "data.topbar.title");
        String text = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_right.text");
        //解析data中的数据
        if(TextUtils.isEmpty(JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left"))){
            // INVISIBLE rather than GONE keeps the left slot's space in the top bar.
            linearLeft.setVisibility(View.INVISIBLE);
        }else{
            linearLeft.setVisibility(View.VISIBLE);
            String icon = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon");
            // The icon name is resolved through the app style and tinted gray2.
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivBack);
        }
        tvTopbarTitle.setText(title);
        titleRight.setText(text);
        genAreaListBean(jsonData);
        // The recent tab and its underline are hidden after every data load.
        tvRecently.setVisibility(View.GONE);
        recentylUnderline.setVisibility(View.GONE);
    }


    @Override
    public void reload(String eventData) {
        LogUtil.e("当前是"+getClass().getName());
    }

    /**
     * 根据保存的地区数据初始化数组
     */
    private void genAreaListBean(String eventData) {
        JSONObject jsonObject = JsonUtil.toJSONObject(eventData);
        // Any exception in the steps below is caught and logged, and the adapter then keeps its
        // old rows. This includes get on an empty area array, which fails before adapter.clear
        // runs.
        String areaJson = Pdu.dp.get("p.area");
        String areaKey  = Pdu.dp.get("p.user.setting.area");

        try {
            JSONObject areaAllData = JsonUtil.toJSONObject(areaJson);
            JSONArray jsonArray = areaAllData.getJSONArray("area");
            Log.e("loper7", areaAllData.toJSONString());
            areaListBeen = jsonArray.toJavaList(AreaListBean.class);
            // Flags are cleared first so that, after this pass, only the saved city's row is
            // marked.
            for (AreaListBean bean : areaListBeen) {
                bean.isSelected = false;
            }
            //  初始化当前areaKey是那一个地区
            int currentCityIndex = getCurrentCityIndex(areaKey);
            // tempPosition must match the marked row, because row clicks and the recent tab clear
            // the flag at tempPosition.
            tempPosition = currentCityIndex;
            areaListBeen.get(currentCityIndex).isSelected = true;
            adapter.clear();
            adapter.addAll(areaListBeen);
            // The saved key becomes curAreaKey, and cityKey becomes the key of the matched
            // top-level entry.
            setCurrentFragment(areaListBeen.get(currentCityIndex).child,areaKey,currentCityIndex);
        }catch (Exception e){
            LogUtil.e("地区 error");
            e.printStackTrace();
        }
    }

    // 未找到时返回0
    private int getCurrentCityIndex(String areaKey) {
        // Compares areaKey with each top-level key and returns at once on a match. Otherwise it
        // checks the third-level keys under that entry's child groups, and isFind ends every loop
        // after such a match. Example: a key found among entry 2's grandchildren gives 2, and a
        // key found nowhere gives 0.
        boolean isFind = false;
        int result = 0;
        for (int i = 0; i < areaListBeen.size() && !isFind; i++) {
            AreaListBean areaListBean = areaListBeen.get(i);
            if (areaKey.equals(areaListBean.key)) {
                return i;
            } else {
                for (int j = 0; areaListBean.child != null && j < areaListBean.child.size() && !isFind; j++) {
                    GroupsBean group = areaListBean.child.get(j);
                    for (int k = 0; group.child != null && k < group.child.size(); k++) {
                        if (areaKey.equals(group.child.get(k).key)) {
                            isFind = true;
                            result = i;
                            // break only leaves the k loop; the isFind conditions stop the j and i
                            // loops.
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }


    @OnClick({R.id.ll_topbar_Left, R.id.tv_recently})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                // Same exit as the right button and onBackPressed.
                String options = "city," + (selectedNum>0?curAreaKey:cityKey) + "," + tempPosition;
                //获取父组件的intent
                Intent intent_back = activity.getIntent();
                intent_back.putExtra("action", "reload");
                intent_back.putExtra("options", options);
                AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent_back);
                break;
            case R.id.tv_recently:
                // The recent tab takes over the selection. The current row is unmarked only if the
                // list has rows, and the right button is disabled. tempPosition is kept, so it
                // still goes into the options string.
                selectedNum = 0;
                List<AreaListBean> allData = adapter.getAllData();
                if(allData.size()>0){
                    allData.get(tempPosition).isSelected = false;
                    adapter.notifyItemChanged(tempPosition);
                }
                tvRecently.setTextColor(Style.themeA1);
                tvRecently.setBackgroundColor(Style.gray5);
                titleRight.setEnabled(false);
                break;
        }
    }

    //根据定位地址匹配一级地区和二级地区，二级地区以最后一个匹配为准
    private void location2City(String locationStr){
        // Matches locationStr by substring against third-level keys across all entries. The k loop
        // breaks, but scanning goes on, so the last matching entry wins. Example: if grandchild
        // keys under entries 1 and 3 both occur, cityIndex ends as 3. Top-level keys are tried
        // only when nothing matched, and the first hit is taken.
        int cityIndex = -1;
        int isFind = -1;
        String areaKey = "";
        for (int i = 0; i < areaListBeen.size(); i++) {
            AreaListBean areaListBean = areaListBeen.get(i);
            for (int j = 0; areaListBean.child != null && j < areaListBean.child.size(); j++) {
                GroupsBean group = areaListBean.child.get(j);
                for (int k = 0; k < group.child.size(); k++) {
                    GroupsBean.AreasBean areasBean = group.child.get(k);
                    if(locationStr.contains(areasBean.key)){
                        areaKey = areasBean.key;
                        LogUtil.i("二级地区定位结果："+"cityIndex="+i+",areaKey="+areaKey);
                        isFind = i;
                        cityIndex = i;
                        break;
                    }
                }
            }
        }
        if(isFind == -1 || TextUtils.isEmpty(areaKey)){
            for (int i = 0; i < areaListBeen.size(); i++) {
                AreaListBean areaListBean = areaListBeen.get(i);
                if(locationStr.contains(areaListBean.key)){
                    cityIndex = i;
                    areaKey = areaListBean.key;
                    LogUtil.i("一级地区定位结果："+"cityIndex="+i+",areaKey="+areaKey);
                    break;
                }
            }
        }
        // Copied into effectively final locals so the Runnables can capture them; the adapter and
        // fragment are only changed on the UI thread.
        int finalCityIndex = cityIndex;
        String finalAreaKey = areaKey;
        if(cityIndex !=-1 && !TextUtils.isEmpty(areaKey)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On a match the found row is flagged and its children shown with the matched
                    // key; tempPosition is left unchanged.
                    if(areaListBeen !=null && areaListBeen.size()>0){
                        areaListBeen.get(finalCityIndex).isSelected = true;
                        adapter.clear();
                        adapter.addAll(areaListBeen);
                        setCurrentFragment(areaListBeen.get(finalCityIndex).child, finalAreaKey, finalCityIndex);
                    }
                }
            });
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.clear();
                    adapter.addAll(areaListBeen);
                    List<AreaListBean> allData = adapter.getAllData();
                    // With no match, the row at tempPosition is unmarked if it is still in range.
                    // The first entry then becomes the shown city, with its own key as curAreaKey.
                    if(tempPosition<allData.size()){
                        allData.get(tempPosition).isSelected = false;
                        adapter.notifyItemChanged(tempPosition);
                    }
                    if(areaListBeen.size() > 0){
                        //默认选择第一个地区
                        areaListBeen.get(0).isSelected = true;
                        adapter.clear();
                        adapter.addAll(areaListBeen);
                        AreaListBean areaListBean = areaListBeen.get(0);
                        setCurrentFragment(areaListBean.child,areaListBean.key,0);
                    }
                }
            });
        }
    }


    @Override
    public void onBackPressed(){
        // Back skips the default handling and takes the same reload path as the top-bar buttons.
        String options = "city," + (selectedNum>0?curAreaKey:cityKey) + "," + tempPosition;
        //获取父组件的intent
        Intent intent_back = activity.getIntent();
        intent_back.putExtra("action", "reload");
        intent_back.putExtra("options", options);
        AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent_back);
    }

}

/*
 * Lets the user pick an exam type (subject group), an area and a set of subjects, then submits
 * them. onConstructUnitData fills labels and icons from the unit JSON and chooses a starting group
 * from the stored setting or the options extra. setExamData resolves the group's name, then hands
 * off to setUserAreaData or setAllAreaData, which pick an area and call setSubjectData to rebuild
 * the switch list. reload receives the results of the exam and city pickers launched from
 * onViewClicked and reruns that chain. The fields below carry the current selection between these
 * calls, and submit sends the keys of the switches that are on.
 */
package cn.net.eldatia.zjt.units.user_subject.page;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_subject.adapter.SelectSubjectAdapter;
import cn.net.eldatia.zjt.units.user_subject.model.UserSubjectMenuBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSubjectActivity extends BaseActivity {



    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_exam_label)
    TextView tvExamLabel;
    @BindView(R.id.iv_exam)
    ImageView ivExam;
    @BindView(R.id.ll_exam)
    LinearLayout llExam;
    @BindView(R.id.tv_city_label)
    TextView tvCityLabel;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_exam_value)
    TextView tvExamValue;
    @BindView(R.id.tv_city_value)
    TextView tvCityValue;
    @BindView(R.id.iv_subject)
    ImageView ivSubject;
    @BindView(R.id.tv_subject_label)
    TextView tvSubjectLabel;

    SelectSubjectAdapter adapter;


    String cityParam;
    String cityCmdType;
    String examCmdType;
    String examParam;
    /**
     * Each is filled only while still empty, so it keeps the first value shown on this screen;
     * submit compares defaultAreaValue with areaValue to detect an area change.
     */
    String defaultAreaValue="",defaultGroupValue="";//第一次默认选中的值
    /**
     * areaValue and subejctgroupValue hold the current selection sent by submit; subjectValue is
     * rebuilt in submit from the switches.
     */
    String areaValue,subjectValue,subejctgroupValue;//用于保存或者获取
    /**
     * examLocalIndex indexes the outer array p.subjectgroup.subjectgroup; areaLocalIndex indexes
     * p.area.area.
     */
    int examLocalIndex=0,areaLocalIndex=0;//在数组中的索引 便于下次选择定位
    String subjectGroup;
    String options;
    /**
     * Cleared when a city reload carries more than three comma parts; it is read only in the area
     * condition of setUserAreaData.
     */
    boolean isFirst=true;
    /**
     * While true, setUserAreaData ignores the stored per-group history. A city reload sets it and
     * an exam reload clears it.
     */
    boolean isChangeCity=false;//判断是否切换了城市选择

    @Override
    public void initData(Bundle savedInstanceState) {
        //考试类型值
        subjectGroup= Pdu.dp.get("p.user.setting.subjectgroup");
        //系统默认设置值
        options=getIntent().getStringExtra("options");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_subject_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        tvCityLabel.setTextColor(Style.themeA1);
        tvSubjectLabel.setTextColor(Style.themeA1);
        tvExamLabel.setTextColor(Style.themeA1);
        rvSubject.setLayoutManager(new LinearLayoutManager(context));
        rvSubject.setNestedScrollingEnabled(false);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isLocale, String action) {
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        String title =JsonUtil.getJsonData(jsonObject,"data.topbar.title");
        tvTitle.setText(title);
        String desc =JsonUtil.getJsonData(jsonObject,"data.text");
        tvDesc.setText(desc);
        String leftIcon =JsonUtil.getJsonData(jsonObject,"data.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(leftIcon), Style.black1,ivTopbarLeft);
        String examLabel = JsonUtil.getJsonData(jsonObject,"data.subjectgroup.label");
        tvExamLabel.setText(examLabel);
        String examIcon = JsonUtil.getJsonData(jsonObject,"data.subjectgroup.icon");
        CommonUtil.bindImg(SkbApp.style.iconStr(examIcon),ivExam);
         // Kept for the exam row click, which runs this command unchanged.
         examCmdType = JsonUtil.getJsonData(jsonObject,"data.subjectgroup.cmd_click.cmdType");
         examParam = JsonUtil.getJsonData(jsonObject,"data.subjectgroup.cmd_click.param");
        String cityLabel = JsonUtil.getJsonData(jsonObject,"data.area.label");
        tvCityLabel.setText(cityLabel);
        String cityIcon = JsonUtil.getJsonData(jsonObject,"data.area.icon");
        CommonUtil.bindImg(SkbApp.style.iconStr(cityIcon),ivCity);
          // Kept for the city row click; cityParam gets the current group and area patched in
          // before it runs.
          cityCmdType = JsonUtil.getJsonData(jsonObject,"data.area.cmd_click.cmdType");
          cityParam = JsonUtil.getJsonData(jsonObject,"data.area.cmd_click.param");
        String subjectLabel = JsonUtil.getJsonData(jsonObject,"data.subject.label");
        tvSubjectLabel.setText(subjectLabel);
        String subjectIcon=JsonUtil.getJsonData(jsonObject,"data.subject.icon");
        CommonUtil.bindImg(SkbApp.style.iconStr(subjectIcon),ivSubject);
        // The adapter is created once, so later calls reuse it and only replace its data.
        if (adapter==null){
            adapter=new SelectSubjectAdapter(R.layout.item_select_subject_zjt);
            rvSubject.setAdapter(adapter);
        }
        String subejctgroup = Pdu.dp.get("p.user.setting.subjectgroup");
        // With no stored group, setUnSelectSubjectData picks one from options or uses the first
        // child of the first group.
        if (subejctgroup.equals("")){
            setUnSelectSubjectData(options);
        }else{
            // With a stored group and no options, setSelectSubjectData searches for that group's
            // outer index and for the stored area.
            if (options==null){
                setSelectSubjectData(subejctgroup);
            }else{
                // For example, options "x,g2,3" gives group key "g2" and index 3; part 0 is
                // ignored. Fewer than three parts throws ArrayIndexOutOfBoundsException, and a
                // non-numeric part 2 throws NumberFormatException.
                String[] split = options.split(",");
                subejctgroup=split[1];
                examLocalIndex=Integer.parseInt(split[2]);
                subejctgroupValue=subejctgroup;
                if (defaultGroupValue.equals("")){
                    defaultGroupValue= subejctgroupValue;
                }
                // Area index 0 is passed, but on the "user" path setUserAreaData chooses the area
                // from history or from area key a4.
                setExamData(subejctgroup,examLocalIndex,0, "user");
            }

        }

    }



    /**
     * Finds the outer group whose child list holds key data, then the index of the stored area in
     * p.area.area, and rebuilds on the "all" path. For example, with groups
     * [{child:[A,B]},{child:[C]}] and data "C", i becomes 1. If no child matches, index 0 is used;
     * setExamData then finds no key and leaves the screen unchanged.
     */
    private void setSelectSubjectData(String data) {
        subejctgroupValue=data;
        if (defaultGroupValue.equals("")){
            defaultGroupValue= subejctgroupValue;
        }
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.subjectgroup.subjectgroup");
        int areaIndex=0;
        int tempindex=0;
        boolean isFind=false;
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONArray child = jsonArray.getJSONObject(i).getJSONArray("child");
            for (int j = 0; j < child.size(); j++) {
                String key = child.getJSONObject(j).getString("key");

                if (key.equals(data)) {
                    isFind=true;
                    tempindex=i;
                    examLocalIndex=i;
                    break;
                }

            }
            // Leaves the outer loop as soon as the inner loop has found the key.
            if (isFind){
                break;
            }

        }
        JSONArray jsonArray1 = Pdu.dp.getJsonArray("p.area.area");
        String areaData = Pdu.dp.get("p.user.setting.area");
        // If the stored area matches no key, areaIndex stays 0 and the first area is shown.
        for (int i = 0; i < jsonArray1.size(); i++) {
            if (areaData.equals(jsonArray1.getJSONObject(i).getString("key"))){
                areaIndex=i;
                break;
            }
        }
        setExamData(data,tempindex,areaIndex, "all");

    }

    /**
     * With options null, it takes the first child of the first group, shows its name and continues
     * on the "user" path with area index 0; otherwise it parses options as onConstructUnitData
     * does.
     */
    private void setUnSelectSubjectData(String options){
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.subjectgroup.subjectgroup");
        if (options==null){
            JSONObject jsonObject = jsonArray.getJSONObject(0).getJSONArray("child").getJSONObject(0);

            if (jsonObject!=null){
                String name = jsonObject.getString("name");
                String key = jsonObject.getString("key");
                tvExamValue.setText(name);
                subejctgroupValue=key;
                if (defaultGroupValue.equals("")){
                    defaultGroupValue= subejctgroupValue;
                }
                setUserAreaData(jsonObject,key,0);
            }
        }else{
            String[] split = options.split(",");
            String subejctgroup=split[1];
           examLocalIndex=Integer.parseInt(split[2]);
            subejctgroupValue=subejctgroup;
            if (defaultGroupValue.equals("")){
                defaultGroupValue= subejctgroupValue;
            }
            setExamData(subejctgroup,examLocalIndex,0,
                    "user");
        }

    }

    /**
     * Looks for key data only in the child list of the group at index. On a match it shows the
     * name and dispatches on from: "user" goes to setUserAreaData, which may override cityindex
     * from history, and "all" goes to setAllAreaData, which uses cityindex directly. With no
     * match, or any other from value, nothing on screen changes.
     */
    private void setExamData(String data, int index,int cityindex,String from) {
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.subjectgroup.subjectgroup");
        JSONArray jsonArray1 = jsonArray.getJSONObject(index).getJSONArray("child");
        for (int j = 0; j < jsonArray1.size(); j++) {
            JSONObject jsonObject  = jsonArray1.getJSONObject(j);
            String key = jsonObject.getString("key");
            if (key.equals(data)) {
                String name = jsonObject.getString("name");
                tvExamValue.setText(name);
                if (from.equals("user")){
                    setUserAreaData(jsonObject,key,cityindex);
                }else if (from.equals("all")){
                    setAllAreaData(key,cityindex);
                }
                break;
            }
        }
    }
    /**
     * Takes the area at index in p.area.area, shows its label, stores its key, then rebuilds the
     * subjects for that area and group key.
     */
    private void setAllAreaData(String key,int index) {
        JSONArray areaJsonArray = Pdu.dp.getJsonArray("p.area.area");
        JSONObject jsonObject = areaJsonArray.getJSONObject(index);
        String areaKey = jsonObject.getString("key");
        String label = jsonObject.getString("label");
        tvCityValue.setText(label);
        areaValue= areaKey;
        if (defaultAreaValue.equals("")){
            defaultAreaValue=areaValue;
        }
        setSubjectData(areaKey, key);
    }

    /**
     * jsonObject is the chosen group child; its "area" array lists the area keys allowed for that
     * group. If history exists for the current group and the city was not just changed, the
     * history area is used, or the first allowed area if the history area is not allowed. Without
     * history, the global area with key "a4" is used. The index argument is used only if the
     * chosen key is not found in p.area.area.
     */
    private void setUserAreaData(JSONObject jsonObject,String key,int index) {
        JSONArray jsonArray = jsonObject.getJSONArray("area");
        JSONArray areaJsonArray = Pdu.dp.getJsonArray("p.area.area");
        String areaData = Pdu.dp.get("p.user.setting.area");
        String subejctgroupData = Pdu.dp.get("p.user.setting.subjectgroup");
        //用户是否选择过考试类型
        JSONObject jsonObject1=null;
        if (!isChangeCity){
                 jsonObject1= Pdu.dp.getJsonObject("p.user.setting.subject_history." + subejctgroupValue);
        }
          if (jsonObject1 == null) {
            if (!areaData.equals("")) {
                if (jsonArray.contains(areaData)&&subejctgroupData.equals("")&&isFirst) {
                    jsonArray.indexOf(areaData);
                }
            }
            //没有历史记录时固定使用 a4
            for (int j = 0; j < areaJsonArray.size(); j++) {
                JSONObject jsonObject2 = areaJsonArray.getJSONObject(j);
                String key1 = jsonObject2.getString("key");
                if (key1.equals("a4")) {
                    String label = jsonObject2.getString("label");
                    tvCityValue.setText(label);
                    areaValue=key1;
                    if (defaultAreaValue.equals("")){
                        defaultAreaValue=areaValue;
                    }
                    break;
                }
            }

            } else {
            String defaultarea = jsonObject1.getString("area");
            // A history area that is no longer allowed for this group falls back to the group's
            // first allowed area.
            if (!jsonArray.contains(defaultarea)){
                defaultarea=  jsonArray.getString(0);
            }

            for (int j = 0; j <areaJsonArray.size(); j++) {
                String key1 = areaJsonArray.getJSONObject(j).getString("key");
                if (key1.equals(defaultarea)) {
                    index=j;
                    break;
                }
            }
            setDetailArea(areaJsonArray,index);

        }
        // Uses whichever areaValue the branch above left in place.
        setSubjectData(areaValue, key);
    }

    private void setDetailArea(JSONArray data,int index) {
            JSONObject jsonObject = data.getJSONObject(index);
            String label = jsonObject.getString("label");
            String key = jsonObject.getString("key");
            tvCityValue.setText(label);
            areaValue= key;
            if (defaultAreaValue.equals("")){
                defaultAreaValue=areaValue;
            }

    }

    /**
     * Builds the switch rows from p.subject.<group>, listing only subjects whose "area" array is
     * non-empty. History is looked up with the field subejctgroupValue, not the parameter. With
     * history, only keys in its "subject" list are on. Without history, a subject is on if its
     * "default" is 1 or its key is in the stored p.user.setting.subject. For example, with default
     * 0 for s1 and a stored value of "s1,s3", s1 is on.
     */
    private void setSubjectData(String areakey,String subejctgroup) {
        //用户 是否选择过科目
        JSONObject subjectGroupJsonObject = Pdu.dp.getJsonObject("p.user.setting.subject_history." + subejctgroupValue);
        //用户选择的科目
        String userSubjet = Pdu.dp.get("p.user.setting.subject");
        String[] split = null;
        if (subjectGroupJsonObject==null){
            if (!userSubjet.equals("")) {
                split = userSubjet.split(",");
            }
        }else{
            split= subjectGroupJsonObject.getString("subject").split(",");

        }

        JSONArray jsonArray = Pdu.dp.getJsonArray("p.subject." + subejctgroup);
        List<UserSubjectMenuBean> subjectMenuBean = new ArrayList<>();
        // A missing subject array yields an empty list, which clears the switches.
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONArray subejctGroupJsonArray = jsonObject.getJSONArray("area");
            if (subejctGroupJsonArray.size() > 0) {
                subejctGroupJsonArray.getString(0);
                UserSubjectMenuBean userSubjectMenuBean = new UserSubjectMenuBean();
                userSubjectMenuBean.name = jsonObject.getString("name");
                userSubjectMenuBean.key = jsonObject.getString("key");
                // With history, isOpen starts false, so subject defaults are ignored.
                if(subjectGroupJsonObject==null){
                    userSubjectMenuBean.isOpen = jsonObject.getIntValue("default")==1?true:false;
                }

                if (split!=null){
                    for (int k = 0;k<split.length;k++) {
                        if ( userSubjectMenuBean.key.equals(split[k])){
                            userSubjectMenuBean.isOpen = true;
                            break;
                        }
                    }
                }
                subjectMenuBean.add(userSubjectMenuBean);
            }

        }

        // Replaces the whole list, so toggles made before a reload are discarded.
        adapter.setNewData(subjectMenuBean);

    }

    /**
     * param is "type,key,index[,...]". An "exam" result stores the group and its index, clears
     * isChangeCity and rebuilds on the "user" path with area index 0. A "city" result stores the
     * area index and rebuilds on the "all" path. For example, "city,a2,5" makes setAllAreaData
     * read p.area.area[5].
     */
    @Override
    public void reload(String param) {
        Log.e("lope7",param);
        String[] split = param.split(",");
        String type = split[0];
        String name = split[1];
        if (type.equals("exam")) {
            examLocalIndex=Integer.parseInt(split[2]);
           subejctgroupValue=name;
           isChangeCity=false;
            setExamData(name,examLocalIndex,0,  "user");
        }else if (type.equals("city")){
            if (split.length>3){
                isFirst=false;
            }
            areaLocalIndex=Integer.parseInt(split[2]);
          // setAllAreaData overwrites this with the key at areaLocalIndex.
          areaValue=name;
          isChangeCity=true;
          setExamData(subejctgroupValue,examLocalIndex,areaLocalIndex,  "all");


        }
    }




    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_exam, R.id.ll_city,
            R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.ll_exam:
             Pdu.cmd.run(context,examCmdType,examParam);
                break;
            case R.id.ll_city:
                   // Patches the current group and area into cityParam before each launch; the
                   // result is stored back, so later clicks overwrite the same nodes.
                   cityParam=  Pdu.dp.updateNode(cityParam,"options.constructParam.subject",subejctgroupValue);
                    cityParam=  Pdu.dp.updateNode(cityParam,"options.constructParam.city",areaValue);
                 Pdu.cmd.run(context,cityCmdType,cityParam);
                break;

            case R.id.btn_save:
                submit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
   }

    /**
     * Joins the keys of switches that are on with commas, e.g. s1 and s3 on gives "s1,s3". If that
     * equals the non-empty stored subject setting and the area is unchanged from the first one
     * shown, the screen closes without a request; the group is not part of this check.
     */
    private void submit(){
        List<UserSubjectMenuBean> data = adapter.getData();
        subjectValue="";
        for (int i = 0;i<data.size();i++){
            if (data.get(i).isOpen){
                subjectValue=subjectValue+data.get(i).key+",";
            }
        }
        if (!subjectValue.equals("")){
            // Drops the trailing comma left by the loop.
            subjectValue=subjectValue.substring(0,subjectValue.length()-1);
        }

        String subject_data = Pdu.dp.get("p.user.setting.subject");
        if (subjectValue.equals(subject_data)&&!subject_data.equals("")&&defaultAreaValue.equals(areaValue)){
            finish();
            return;
        }
        // The loading indicator is finished in both onResponse and onError.
        loading.start();
        Map<String,Object> map=new HashMap<>();
        map.put("subjectgroup",subejctgroupValue);
        map.put("area",areaValue);
        map.put("subject",subjectValue);
        String jsonString = new JSONObject(map).toJSONString();
        // Sends action "submit" under this unit's key with the body {subjectgroup, area, subject}.
        new Api(unit.unitKey, "submit", jsonString, new ApiCallBack() {
            @Override
            public void onResponse(String rs, boolean isLocal) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(rs);
                String s = JsonUtil.getJsonData(jsonObject, "rt.s");
                // When rt.s is "false", the server message in rt.d.msg is shown and the screen
                // stays open; any other value sets the manager's subjectIsUpdata flag and closes.
                if (s.equals("false")){
                    String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                    Alert.open(msg);
                }else{
                    ZJTManager.getInstance().subjectIsUpdata=true;
                    finish();
                }


            }

            @Override
            public void onError(String rs) {
                Alert.open(rs);
                loading.finish();
            }
        }).request();
    }






}

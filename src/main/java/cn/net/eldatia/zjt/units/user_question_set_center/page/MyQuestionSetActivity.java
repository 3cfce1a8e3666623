/*
 * Screen that lists the user's question sets. initView styles the top bar and sets up the list,
 * and doBusiness starts constructUnitData. onConstructUnitData then receives a UI JSON string that
 * supplies the title, the left button's icon and command, the list texts and the command run on an
 * item click. getData builds the list from Pdu.dp: it takes the question-set numbers the user owns
 * and keeps only those that share a subject with the user's subject setting. Tapping an item puts
 * that item's no into the list-click command parameter before running the command. Both the top
 * bar's left button and the system back key run the left-button command.
 */
package cn.net.eldatia.zjt.units.user_question_set_center.page;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.QuestionSetBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_question_set_list.adapter.QuestionSetAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的题库
 */
public class MyQuestionSetActivity extends BaseActivity {
  /**
   * The view fields below are filled by MyQuestionSetActivity_ViewBinding from these ids and are
   * set to null again when it unbinds.
   */
  @BindView(R.id.iv_topbar_left)
  ImageView ivTopbarLeft;

  @BindView(R.id.ll_topbar_Left)
  LinearLayout llTopbarLeft;

  @BindView(R.id.tv_topbar_title)
  TextView tvTopbarTitle;

  @BindView(R.id.iv_topbar_middle)
  ImageView ivTopbarMiddle;

  @BindView(R.id.ll_middle_type1)
  LinearLayout llMiddleType1;

  @BindView(R.id.ll_middle_type2)
  LinearLayout llMiddleType2;

  @BindView(R.id.fl_topbar_middle)
  FrameLayout flTopbarMiddle;

  @BindView(R.id.iv_topbar_right)
  ImageView ivTopbarRight;

  @BindView(R.id.tv_topbar_right)
  TextView tvTopbarRight;

  @BindView(R.id.ll_topbar_right)
  LinearLayout llTopbarRight;

  @BindView(R.id.topbar_underline)
  View topbarUnderline;

  @BindView(R.id.bar_layout)
  RelativeLayout barLayout;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.activity_my_course)
  LinearLayout activityMyCourse;

  /**
   * A new adapter is made on every onConstructUnitData call, so the list is rebuilt from getData
   * each time.
   */
  private QuestionSetAdapter adapter;
  /**
   * Command type and parameter for the top bar's left button. Both stay null until
   * onConstructUnitData reads them, and both onClick and onBackPressed use them.
   */
  private String btn_left_cmdType;
  private String btn_left_param;
  /**
   * Status text copied into every bean that getData keeps.
   */
  private String beginStudy;
  /**
   * List-click command; its param field is rewritten with the tapped item's no on each click.
   */
  private String cmdListClickCmdType;
  private String cmdListClickParam;


  @Override
  public void initData(Bundle savedInstanceState) {

  }

  @Override
  public void reload(String unitDataUpdatedKeys) {

  }


  @Override
  public int bindLayout() {
    return R.layout.activity_my_course_zjt;
  }


  @Override
  public void initView(Bundle savedInstanceState, View contentView) {
    barLayout.setBackgroundColor(Style.white1);
    topbarUnderline.setBackgroundColor(Style.gray4);
    tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
    llTopbarLeft.setVisibility(View.VISIBLE);
    // INVISIBLE hides the right button but keeps its layout space, unlike GONE.
    llTopbarRight.setVisibility(View.INVISIBLE);
    activityMyCourse.setBackgroundColor(Style.white1);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Adds 11 dp of padding on the left and right of the list, converted to pixels; top and bottom
    // get none.
    recyclerView.setPadding(DensityUtil.dp2px(context,11.0F),0,DensityUtil.dp2px(context,11.0F),0);
  }

  @Override
  public void doBusiness() {
    constructUnitData();
  }

  /**
   * Reads values by dotted paths from the parsed JSON; for example "data.topbar.title" gives the
   * title text.
   */
  @Override
  public void onConstructUnitData(String uiJsonString, boolean isFromUpdate, String params) {
    JSONObject data = JsonUtil.toJSONObject(uiJsonString);
    //标题
    tvTopbarTitle.setText(JsonUtil.getJsonData(data, "data.topbar.title"));
    //顶部左侧按钮
    String btn_left_icon = JsonUtil.getJsonData(data, "data.topbar.btn_left.icon");
    // Tints the left icon with Style.gray2 after resolving the icon name from the JSON through
    // Style.
    CommonUtil.bindImgWithColor(Style.getInstance().iconStr(btn_left_icon), Style.gray2,ivTopbarLeft);
    btn_left_cmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
    btn_left_param = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
    //学习资料列表
    beginStudy = JsonUtil.getJsonData(data, "data.area_list.status_text.text1");
    String emptyThing = JsonUtil.getJsonData(data, "data.area_list.noitem");
    cmdListClickCmdType = JsonUtil.getJsonData(data, "data.area_list.cmd_listclick.cmdType");
    cmdListClickParam = JsonUtil.getJsonData(data, "data.area_list.cmd_listclick.param");
    // Built from the noitem text, and shown by the adapter when the list has no items.
    View emptyView = CommonUtil.getEmptyView(emptyThing);

      adapter = new QuestionSetAdapter(R.layout.item_qs_zjt, activity);
      recyclerView.setAdapter(adapter);
      adapter.setEmptyView(emptyView);
      // Must come after beginStudy is assigned above, because getData copies it into each bean it
      // keeps.
      List<QuestionSetBean> data1 = getData();
      adapter.setNewData(data1);


    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        QuestionSetBean bean = (QuestionSetBean) adapter1.getData().get(position);
        // The updated parameter is stored back in the field, so each later click starts from the
        // string the previous click produced and sets the no node again.
        MyQuestionSetActivity.this.cmdListClickParam = Pdu.dp.updateNode(MyQuestionSetActivity.this.cmdListClickParam, "options.constructParam.no", bean.no);
        Pdu.cmd.run(MyQuestionSetActivity.this.context, MyQuestionSetActivity.this.cmdListClickCmdType, MyQuestionSetActivity.this.cmdListClickParam);

      }
    });


  }
  /**
   * Walks p.user.virtual_goods.question_set in order. For each no it loads p.question_set.<no>,
   * skips the entry if that string is empty, parses it, and keeps it only if one of its
   * subject_key entries equals an entry of the comma-separated subject setting. Example: with the
   * setting "math,physics", a set with subject_key ["chem","physics"] is kept, while one with
   * ["chem"] is dropped.
   */
  private List<QuestionSetBean> getData() {
    String[] strings = Pdu.dp.get("p.user.setting.subject").split(",");
    // Copied into an ArrayList so the loop below can index the subjects by position.
    List<String> arrayList = new ArrayList(Arrays.asList(strings));
    JSONArray jsonArray = Pdu.dp.getJsonArray("p.user.virtual_goods.question_set");
    List<QuestionSetBean> list = new ArrayList<>();
    for (int i = 0;i<jsonArray.size();i++){
      //拿到no
      String no = jsonArray.getString(i);
       //拿到json  "p.question_set."+no
      String questionSetBean_str = Pdu.dp.get("p.question_set."+no);
      // Numbers that have no stored question-set data are skipped instead of parsed.
      if (questionSetBean_str.equals(""))
        continue;
      //解析为实体类
      QuestionSetBean questionSetBean = JsonUtil.toJSONObject(questionSetBean_str, QuestionSetBean.class);
      //拿到科目
      boolean flag = false;
      // The flag breaks both loops at the first shared subject, so each set is added at most once.
      for (int j = 0;j<arrayList.size();j++){
        for (int k=0;k<questionSetBean.subject_key.size();k++){
          if (arrayList.get(j).equals(questionSetBean.subject_key.get(k))){
            flag = true;
            break;
          }
        }
        if (flag){
          break;
        }
      }
      if (flag){
        //如果在  那么就有使用纪录
        questionSetBean.status = 4;
        questionSetBean.statusText = beginStudy;
        list.add(questionSetBean);
      }
     }
    return list;
  }

  /**
   * Bound to ll_topbar_Left; it runs the left-button command read from the UI JSON.
   */
  @OnClick(R.id.ll_topbar_Left)
  public void onClick() {
    Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
  }

  /**
   * super.onBackPressed is not called, so the back key does only what the left-button command
   * does.
   */
  @Override
  public void onBackPressed() {
    Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
  }


}

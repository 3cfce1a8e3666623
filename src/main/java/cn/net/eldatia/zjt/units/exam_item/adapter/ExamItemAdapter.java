/*
 * Fills each row of an exam timeline list from a list of ExamBean, using texts and commands read
 * from a JSON configuration and teacher, course and question-cover lookups passed in through
 * setJsonObject. The constructor parses the configuration and fixes one current server time in
 * seconds. onBindViewHolder compares that time with each bean's start and submit times to pick the
 * not-started, in-progress or ended layout. It then fills the recommendation row and wires both
 * buttons to Pdu commands whose parameters carry the bean's numbers. setJsonObject must be called
 * before any row with a t_id other than "0" is bound, because the course lookup dereferences
 * coursObj directly.
 */
package cn.net.eldatia.zjt.units.exam_item.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.exam_item.model.ExamBean;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.SharedPreferencesHelper;
import cn.net.eldatia.zjt.utils.TimeUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * @describe 试题列表界面
 */

public class ExamItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Pattern passed to TimeUtils for every time label: month-day followed by 24-hour time.
     */
    private final String MDTimeFormat = "MM-dd HH:mm";
    private Context context;
    private List<ExamBean> list;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the last holder bound and is overwritten on each bind; the helper methods get the
     * holder as a parameter instead.
     */
    private ListViewHolder holder;
    private Long time = 0L;
    private SharedPreferencesHelper sp;

    /**
     * One rounded outline for the active button state and one for the inactive state; every row's
     * button reuses these two instances.
     */
    GradientDrawable gdTheme, gdGray;

    private JSONObject teacherObj;
    private JSONObject coursObj;
    private JSONObject coverQuestionObj;
    //以下变量都是文本配置
    private String recommendText1, recommendText2, finishText1, finishText2, finishText3, finishBtn,
            doexamText1, doexamText2, doexamBtn, continueText1, continueBtn, nostartText1, nostartText2, nostartBtn,
            rmCmdType, rmCmdParam, btnCmdType, btnCmdParam, icon1, icon2, notBtn;

    /**
     * json is the unit configuration parsed by bindJsonData. data is kept by reference, so changes
     * made to that list show up on the next bind.
     */
    public ExamItemAdapter(Context context, List<ExamBean> data, String json) {
        this.list = data;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        bindJsonData(json);
        sp = new SharedPreferencesHelper(context, "common");
        // The stored server time offset (server time minus uptime) is in milliseconds and falls
        // back to the device clock minus uptime when absent.
        time = (long) sp.getSharedPreference("serverTime", System.currentTimeMillis() - SystemClock.elapsedRealtime());
        // Converts to seconds and adds seconds since boot, giving the current server time; e.g.
        // stored 1,699,996,400,000 ms and 3,600,000 ms uptime give 1,700,000,000. All
        // status checks compare this against the bean's start and submit times.
        time = time / 1000 + (SystemClock.elapsedRealtime() / 1000);
        //为按钮设置背景
        gdTheme = new GradientDrawable();
        gdTheme.setColor(Style.white1);
        // Radius 60 and stroke 2 are in pixels and give a pill shape; themeA1 colors the active
        // outline and gray2 the inactive one below.
        gdTheme.setCornerRadius(60);
        gdTheme.setStroke(2, Style.themeA1);
        gdGray = new GradientDrawable();
        gdGray.setColor(Style.white1);
        gdGray.setCornerRadius(60);
        gdGray.setStroke(2, Style.gray2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_exam_item_zjt, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, final int position) {
        holder = (ListViewHolder) hd;
        final ExamBean bean = list.get(position);
        holder.tvExamName.setText(bean.getName());
        //根据考试状态设置状态图片和相关内容
        if (time < bean.getStart_time()) {
            Glide.with(SkbApp.getmContext()).load(icon1).into(holder.vDot);
            //未开始
            setNoStart(holder, bean);
        } else if (time >= bean.getStart_time() && time < bean.getSubmit_time()) {
            Glide.with(SkbApp.getmContext()).load(icon2).into(holder.vDot);
            //答卷中
            setExaming(holder, bean);
        } else if (time >= bean.getSubmit_time()) {
            //根据有没有提交时间判断学生有没有交卷
            if (bean.getSubmit_time() != 0) {
                Glide.with(SkbApp.getmContext()).load(icon1).into(holder.vDot);
                //已结束
                setEnd(holder, bean);
            } else {
                Glide.with(SkbApp.getmContext()).load(icon2).into(holder.vDot);
                //答卷中
                setExaming(holder, bean);
            }

        }
        //设置推荐区域
        if (bean.getT_id().equals("0")) {
            holder.llRecommend.setVisibility(View.GONE);
        } else {
            // When the course is missing from coursObj the recommendation row is hidden; a
            // missing teacher only leaves the portrait empty.
            JSONObject jsonObject = coursObj.getJSONObject(bean.getC_no());//课程信息
            if(jsonObject != null){
                String name = jsonObject.getString("name");
                holder.tvRecommend.setText(recommendText1 + name);
                JSONObject jsonObject1 = teacherObj.getJSONObject(bean.getT_id());
                String portrait = jsonObject1 == null ? null : jsonObject1.getString("portrait");//头像
                Glide.with(SkbApp.getmContext()).load(portrait)
                        .into(holder.ivHead);
                holder.tvRecommendBtn.setText(recommendText2);
                holder.llRecommend.setVisibility(View.VISIBLE);
            }else{
                holder.llRecommend.setVisibility(View.GONE);
            }
        }

        //设置时间轴样式-----只在第一个的时候不显示上面那段
        if (position == 0) {
            holder.v1.setVisibility(View.INVISIBLE);
        } else {
            holder.v1.setVisibility(View.VISIBLE);
        }

        //查看课程
        holder.tvRecommendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the command runs, the course number is written into rmCmdParam at
                // options.constructParam.no.
                Pdu.cmd.run(context, rmCmdType, genParamCno(rmCmdParam, bean.getC_no()));
            }
        });
        //开始考试按钮
        holder.tvStartExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //执行答卷
                Pdu.cmd.run(context, btnCmdType, genParamQvNo(btnCmdParam, bean.getQv_no(), bean.getSeid()));
            }
        });
    }

    /**
     * Not-started layout: the full start-to-submit range, a theme-colored button with the
     * not-started label, and the same question-count and duration text that a fresh exam shows.
     */
    private void setNoStart(ListViewHolder holder, ExamBean bean) {
        String st = TimeUtils.getStrTimeFormat(String.valueOf(bean.getStart_time()), MDTimeFormat);
        String et = TimeUtils.getStrTimeFormat(String.valueOf(bean.getSubmit_time()), MDTimeFormat);
        holder.tvExamTime.setText(st + " ~ " + et);

        holder.tvStartExam.setTextColor(Style.themeA1);
        holder.tvStartExam.setBackground(gdTheme);
        //设置开始考试按钮的文本
        holder.tvStartExam.setText(nostartBtn);
        holder.tvExamStatus.setTextColor(Style.gray2);
        // doexamText1 marks the place for the question total with "-"; for example, "- questions"
        // with questiontotal 20 becomes "20 questions". The exercise time divided by 60 follows,
        // then doexamText2.
        String qnum = JsonUtil.getJSONObject(coverQuestionObj, bean.getQv_no()).getString("questiontotal");//题目总数
        String text1 = doexamText1.replace("-", qnum);
        holder.tvExamStatus.setText(text1 + " | " + bean.getExercise_time() / 60 + doexamText2);//设置试题总数与答题时间
    }

    /**
     * Picks the in-progress layout from status. null shows the start button and the question
     * summary, "0" shows the continue button and text, and "1" hands over to setEnd. Any other
     * value changes neither the button label nor the status text.
     */
    private void setExaming(ListViewHolder holder, ExamBean bean) {
        //设置时间
        setTime(holder, bean);

        holder.tvStartExam.setTextColor(Style.themeA1);
        holder.tvStartExam.setBackground(gdTheme);
        //设置考试状态
        if (bean.getStatus() == null) {
            //开始答题
            //设置开始考试按钮的文本
            holder.tvStartExam.setText(doexamBtn);
            holder.tvExamStatus.setTextColor(Style.gray2);
            String qnum = JsonUtil.getJSONObject(coverQuestionObj, bean.getQv_no()).getString("questiontotal");//题目总数
            String text1 = doexamText1.replace("-", qnum);
            holder.tvExamStatus.setText(text1 + " | " + bean.getExercise_time() / 60 + doexamText2);//设置试题总数与答题时间
        } else if (bean.getStatus().equals("0")) {
            //继续答题
            //设置继续考试按钮的文本
            holder.tvStartExam.setText(continueBtn);
            holder.tvExamStatus.setTextColor(Style.themeA1);
            holder.tvExamStatus.setText(continueText1);
        } else if (bean.getStatus().equals("1")) {
            //提交之
            setEnd(holder, bean);
        }
    }

    /**
     * Ended layout: with neither score nor ranking, the gray button and notBtn status text are
     * shown; otherwise the theme button with finishBtn, plus the score and ranking.
     */
    private void setEnd(ListViewHolder holder, ExamBean bean) {
        //交卷了再设置提交时间
        if (time >= bean.getSubmit_time()) {
            holder.tvExamTime.setText(finishText1);
        } else {
            //设置时间
            setTime(holder, bean);
        }
        //没有考试结果显示未参加考试
        if (bean.getScore() == null && bean.getRanking() == null) {
            holder.tvStartExam.setTextColor(Style.gray2);
            holder.tvStartExam.setBackground(gdGray);
            holder.tvStartExam.setText(finishText1);
            holder.tvExamStatus.setTextColor(Style.gray2);
            holder.tvExamStatus.setText(notBtn);
        } else {
            //有结果显示考试结果
            holder.tvStartExam.setTextColor(Style.themeA1);
            holder.tvStartExam.setBackground(gdTheme);
            holder.tvStartExam.setText(finishBtn);
            holder.tvExamStatus.setTextColor(Style.themeA1);
            // A ranking of null or "0" prints "暂无排名" (no ranking yet) after the score instead of a
            // number.
            if (bean.getRanking() == null || bean.getRanking().equals("0")) {
                holder.tvExamStatus.setText(finishText2 + "：" + bean.getScore() + "\t\t" + finishText3 + "：暂无排名");
            } else {
                holder.tvExamStatus.setText(finishText2 + "：" + bean.getScore() + "\t\t" + finishText3 + "：" + bean.getRanking());
            }
        }
    }

    /**
     * Chooses the label by which times are zero. Start alone is shown when submit is 0, nothing
     * when start is 0, and both joined with " ~ " otherwise. For example, a set start with submit
     * 0 shows only the start time.
     */
    private void setTime(ListViewHolder holder, ExamBean bean) {
        String st = TimeUtils.getStrTimeFormat(String.valueOf(bean.getStart_time()), MDTimeFormat);
        String et = TimeUtils.getStrTimeFormat(String.valueOf(bean.getSubmit_time()), MDTimeFormat);
        if (bean.getStart_time() == 0 && bean.getSubmit_time() != 0) {
            holder.tvExamTime.setText("");
        } else if (bean.getStart_time() != 0 && bean.getSubmit_time() == 0) {
            holder.tvExamTime.setText(st);
        } else if (bean.getStart_time() == 0 && bean.getSubmit_time() == 0) {
            holder.tvExamTime.setText("");
        } else {
            holder.tvExamTime.setText(st + " ~ " + et);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v1)
        View v1;
        @BindView(R.id.v_dot)
        ImageView vDot;
        @BindView(R.id.v2)
        View v2;
        @BindView(R.id.tv_exam_time)
        TextView tvExamTime;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_recommend)
        TextView tvRecommend;
        @BindView(R.id.tv_recommend_btn)
        TextView tvRecommendBtn;
        @BindView(R.id.ll_recommend)
        LinearLayout llRecommend;
        @BindView(R.id.tv_exam_name)
        TextView tvExamName;
        @BindView(R.id.tv_exam_status)
        TextView tvExamStatus;
        @BindView(R.id.tv_start_exam)
        TextView tvStartExam;

        public ListViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view; every listed id must exist in the inflated
            // row.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 绑定配置项
     */
    private void bindJsonData(String json) {
        // Each key is a dotted path into the configuration; for example, "finished.btn.label"
        // reads label inside btn inside finished.
        JSONObject jsonObject = JsonUtil.toJSONObject(json);
        //推荐区域
        recommendText1 = JsonUtil.getJsonData(jsonObject, "recommend.text1");
        recommendText2 = JsonUtil.getJsonData(jsonObject, "recommend.text2");
        //已交卷的状态
        finishText1 = JsonUtil.getJsonData(jsonObject, "finished.text1");
        finishText2 = JsonUtil.getJsonData(jsonObject, "finished.text2");
        finishText3 = JsonUtil.getJsonData(jsonObject, "finished.text3");
        finishBtn = JsonUtil.getJsonData(jsonObject, "finished.btn.label");
        //开始考试的状态
        doexamText1 = JsonUtil.getJsonData(jsonObject, "doexam.text1");
        doexamText2 = JsonUtil.getJsonData(jsonObject, "doexam.text2");
        doexamBtn = JsonUtil.getJsonData(jsonObject, "doexam.btn.label");
        //答卷中的状态
        continueText1 = JsonUtil.getJsonData(jsonObject, "continue.text1");
        continueBtn = JsonUtil.getJsonData(jsonObject, "continue.btn.label");
        //未开始的状态
        nostartText1 = JsonUtil.getJsonData(jsonObject, "not_started.text1");
        nostartText2 = JsonUtil.getJsonData(jsonObject, "not_started.text2");
        nostartBtn = JsonUtil.getJsonData(jsonObject, "not_started.btn.label");

        notBtn = JsonUtil.getJsonData(jsonObject, "not_participation.btn.label");

        rmCmdType = JsonUtil.getJsonData(jsonObject, "recommend.cmd_click.cmdType");
        rmCmdParam = JsonUtil.getJsonData(jsonObject, "recommend.cmd_click.param");
        btnCmdType = JsonUtil.getJsonData(jsonObject, "btn_click.cmd_click.cmdType");
        btnCmdParam = JsonUtil.getJsonData(jsonObject, "btn_click.cmd_click.param");
        icon1 = JsonUtil.getJsonData(jsonObject, "not_started.icon");
        // Icon names are mapped through SkbApp.style.iconStr to the value that Glide loads for the
        // status dot in onBindViewHolder.
        icon1 = SkbApp.style.iconStr(icon1);
        icon2 = JsonUtil.getJsonData(jsonObject, "continue.icon");
        icon2 = SkbApp.style.iconStr(icon2);
    }

    /**
     * 填充参数
     */
    private String genParamCno(String param, String no) {
        // Writes no into param at options.constructParam.no and returns the updated JSON string
        // used as the command parameter.
        return Pdu.dp.updateNode(param, "options.constructParam.no", no);
    }

    /**
     * 填充参数
     */
    private String genParamQvNo(String param, String qv_id, String se_id) {
        // Applies two updates in turn, qv_no first and then se_id on that result, so both end up
        // in the same constructParam.
        return Pdu.dp.updateNode(Pdu.dp.updateNode(param, "options.constructParam.qv_no", qv_id), "options.constructParam.se_id", se_id);
    }

    /**
     * 设置JSON数据
     *
     * @param teacher      教师信息
     * @param cours        课程信息
     * @param coverQuestio 封面信息
     */
    public void setJsonObject(JSONObject teacher, JSONObject cours, JSONObject coverQuestio) {
        // The objects are stored by reference and read on each bind; rows already on screen are
        // not refreshed by this call.
        this.teacherObj = teacher;
        this.coursObj = cours;
        this.coverQuestionObj = coverQuestio;
    }
}

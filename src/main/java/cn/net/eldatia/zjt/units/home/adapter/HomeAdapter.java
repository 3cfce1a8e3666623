/*
 * Renders the home page as a list of config-driven blocks, where each HomeBlockBean's type picks
 * one of the layouts registered in the constructor. Each block type hands drawing to a helper
 * object that is created once and reused on every bind, passing the activity, the subject key and,
 * for some blocks, the parsed config. Every helper returns whether it showed anything. convert
 * records that result by layout position so that a divider row can hide itself when the block
 * directly above it is empty. setSubject and setConfig should be called before binding, since
 * convert reads those fields at bind time.
 */
package cn.net.eldatia.zjt.units.home.adapter;

import android.app.Activity;
import android.util.Log;
import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.home.blocks.Adavertis;
import cn.net.eldatia.zjt.units.home.blocks.Course;
import cn.net.eldatia.zjt.units.home.blocks.ExerChpter;
import cn.net.eldatia.zjt.units.home.blocks.Menu;
import cn.net.eldatia.zjt.units.home.blocks.Procezz;
import cn.net.eldatia.zjt.units.home.blocks.QestionSet;
import cn.net.eldatia.zjt.units.home.blocks.School;
import cn.net.eldatia.zjt.units.home.model.HomeBlockBean;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeBlockBean, BaseViewHolder> {
    //自行配置考试科目，设置多布局
    Activity activity;
    String subjectKey;
    String examKey;
    /**
     * Shared across binds: each block sets it, and the value is recorded by position so that a
     * divider row shows only if the block just above it reported itself visible.
     */
    boolean visiable = true;
    /**
     * The key is the layout position of a non-divider block and the value is its most recent
     * visibility result; lookups for missing keys fall back to true.
     */
    SparseBooleanArray visibleByPosition = new SparseBooleanArray();
    JSONObject blocksObject;

    Adavertis adavertis;
    Menu menu;
    Procezz procezz;
    Course course;
    QestionSet qestionSet;
    ExerChpter exerChpter;
    School school;

    /**
     * The RecyclerView is only handed to the chapter block.
     */
    public HomeAdapter(List<HomeBlockBean> data, Activity activity, RecyclerView recyclerView) {
        super(data);

        this.activity = activity;
        //多布局
        addItemType(HomeHolder.ADVERTIS, R.layout.blocks_advertis_zjt);//广告
        addItemType(HomeHolder.MENU, R.layout.blocks_menu_zjt);//菜单
        addItemType(HomeHolder.PROCESS, R.layout.blocks_process_zjt);//进度条
        addItemType(HomeHolder.COURSE, R.layout.blocks_course_zjt);//直播与综合课程
        addItemType(HomeHolder.QUESTION_SET, R.layout.blocks_question_set_zjt);//题库
        addItemType(HomeHolder.EXER_CHPTER, R.layout.blocks_exer_chapter_zjt);//章节测试
        addItemType(HomeHolder.SCHOOL, R.layout.blocks_school_zjt);//通知公告
        addItemType(HomeHolder.LINE, R.layout.blocks_line_zjt);//分割线

        adavertis = new Adavertis();
        menu = new Menu();
        procezz = new Procezz();
        course = new Course();
        qestionSet = new QestionSet();
        // Block helpers live as long as the adapter, so any state they keep carries over from one
        // bind to the next.
        exerChpter = new ExerChpter(recyclerView);
        school = new School();
    }

    /**
     * 设置当前的科目
     */
    public void setSubject(String subjectKey) {
        this.subjectKey = subjectKey;
    }

    //设置当前考试
    public void setExam(String examKey) {
        this.examKey = examKey;
    }

    /**
     * 设置module配置文件
     */
    public void setConfig(String config) {
        // Blocks bound after this call read the new object; rows already on screen keep what they
        // drew until they are rebound.
        blocksObject = JsonUtil.toJSONObject(config);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeBlockBean item) {
        // Only the advert branch catches exceptions; if it throws, visiable keeps the previous
        // block's result, and that value is then recorded for this position.
        if (helper.getItemViewType() == HomeHolder.ADVERTIS) {
            //广告
            try {
                visiable = adavertis.setUI(helper, activity);
            } catch (Exception e) {
                Log.e(TAG, "convert: " + e.toString());
            }
        } else if (helper.getItemViewType() == HomeHolder.MENU) {
            //菜单
            visiable = menu.setUI(helper, activity, subjectKey);
        } else if (helper.getItemViewType() == HomeHolder.PROCESS) {
            //进度条
            visiable = procezz.setUI(helper, activity, subjectKey);
        } else if (helper.getItemViewType() == HomeHolder.COURSE) {
            //直播与综合课程
            visiable = course.setUI(helper, activity, subjectKey, blocksObject);
        } else if (helper.getItemViewType() == HomeHolder.QUESTION_SET) {
            //题库
            visiable = qestionSet.setUI(helper, activity, subjectKey, blocksObject);
        } else if (helper.getItemViewType() == HomeHolder.SCHOOL) {
            //通知公告
            visiable = school.setUI(helper, activity, subjectKey, blocksObject);
        } else if (helper.getItemViewType() == HomeHolder.EXER_CHPTER) {
            //章节测试
            visiable = exerChpter.setUI(helper, activity, subjectKey, blocksObject);
        } else if (helper.getItemViewType() == HomeHolder.LINE) {
            //分割线
            helper.setVisible(R.id.ll_view, visibleByPosition.get(helper.getLayoutPosition() - 1, true));
        }
        // Divider results are not stored, so a divider only ever reads a real block. For example,
        // block 3 reports false, and divider 4 reads get(3, true), which is false, so it hides. A
        // divider at position 0 reads key -1 and gets the default true. The answer depends on the
        // block above having been bound already.
        if (helper.getItemViewType() != HomeHolder.LINE) {
            visibleByPosition.put(helper.getLayoutPosition(), visiable);
        }
    }
}

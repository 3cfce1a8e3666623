/*
 * Renders the all-subjects home list: adverts, course blocks, a question-set block, notices,
 * hot-exam adverts and dividers. It uses the same per-position visibility record as the
 * single-subject adapter, so a divider follows the block above it. Course blocks pick their data
 * from two JSON sources by the item's position, falling back to static fields on HomeAllFragment
 * when the adapter's own copies are null. setJSonObject swaps the sources, and only later binds
 * see the change.
 */
package cn.net.eldatia.zjt.units.home.adapter;

import android.app.Activity;
import android.util.Log;
import android.util.SparseBooleanArray;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.home.blocks_all.Adavertis;
import cn.net.eldatia.zjt.units.home.blocks_all.Course;
import cn.net.eldatia.zjt.units.home.blocks_all.HotAdv;
import cn.net.eldatia.zjt.units.home.blocks_all.QestionSet;
import cn.net.eldatia.zjt.units.home.blocks_all.School;
import cn.net.eldatia.zjt.units.home.model.HomeBlockBean;
import cn.net.eldatia.zjt.units.home.page.HomeAllFragment;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeAllAdapter extends BaseMultiItemQuickAdapter<HomeBlockBean, BaseViewHolder> {
    boolean visiable = true;//是否显示分割线，取决于前一个区块是否有显示
    /**
     * Holds layout position → last visibility result for non-divider rows; a missing key reads as
     * true.
     */
    SparseBooleanArray visibleByPosition = new SparseBooleanArray();
    JSONObject blocksObject;
    /**
     * The three JSON sources may be null. Course blocks then fall back to HomeAllFragment, but the
     * hot-advert block is given hot as it is.
     */
    JSONObject active;
    JSONObject recommand;
    JSONObject hot;
    Activity activity;

    Adavertis adavertis;
    HotAdv hotAdv;
    Course course;
    QestionSet qestionSet;
    School school;

    public HomeAllAdapter(List<HomeBlockBean> data, Activity activity, JSONObject blocksObject, JSONObject recommand, JSONObject active, JSONObject hot) {
        super(data);

        this.blocksObject = blocksObject;
        this.activity = activity;
        this.recommand = recommand;
        this.active = active;
        this.hot = hot;
        //多布局
        addItemType(HomeHolder.ADVERTIS, R.layout.blocks_advertis_zjt);//广告
        addItemType(HomeHolder.COURSE, R.layout.blocks_course_zjt);//综合课程
        addItemType(HomeHolder.QUESTION_SET, R.layout.blocks_question_set_zjt);//题库
        addItemType(HomeHolder.SCHOOL, R.layout.blocks_school_zjt);//通知公告
        addItemType(HomeHolder.LINE, R.layout.blocks_line_zjt);//分割线
        addItemType(HomeHolder.HOTADV, R.layout.blocks_hot_adv);

        adavertis = new Adavertis();
        hotAdv = new HotAdv();
        course = new Course();
        qestionSet = new QestionSet();
        school = new School();
    }

    /**
     * The arguments come in the same order as the constructor's last three. Nothing is redrawn
     * here; new values show up on the next bind.
     */
    public void setJSonObject(JSONObject recommand, JSONObject active, JSONObject hot) {
        this.recommand = recommand;
        this.hot = hot;
        this.active = active;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBlockBean item) {
        if (helper.getItemViewType() == HomeHolder.ADVERTIS) {
            //广告
            try {
                // If the advert block throws, the error is logged and the previous visiable value
                // is recorded for this row.
                visiable = adavertis.setUI(helper, activity);
            } catch (Exception e) {
                Log.e(TAG, "convert: " + e.toString());
            }
        } else if (helper.getItemViewType() == HomeHolder.COURSE) {
            //综合课程
            JSONObject data = null;
            // Position 0 means the recommended course data and any other value means the active
            // one. For example, position 1 with active null uses HomeAllFragment.active.
            if (item.position == 0) {
                data = recommand == null ? HomeAllFragment.recommand : recommand;
            } else {
                data = active == null ? HomeAllFragment.active : active;
            }
            visiable = course.setUI(helper, activity, blocksObject, item.position, data);
        } else if (helper.getItemViewType() == HomeHolder.QUESTION_SET) {
            //题库
            visiable = qestionSet.setUI(helper, activity, blocksObject);
        } else if (helper.getItemViewType() == HomeHolder.SCHOOL) {
            //通知公告
            visiable = school.setUI(helper, activity, blocksObject);
        } else if (helper.getItemViewType() == HomeHolder.LINE) {
            //分割线
            helper.setVisible(R.id.ll_view, visibleByPosition.get(helper.getLayoutPosition() - 1, true));
        } else if (helper.getItemViewType() == HomeHolder.HOTADV) {
            //热门考试试题
            visiable = hotAdv.setUI(helper, activity, hot);
        }
        // Dividers are skipped, so a divider's lookup of position - 1 always finds the block above
        // it, provided that block was bound first.
        if (helper.getItemViewType() != HomeHolder.LINE) {
            visibleByPosition.put(helper.getLayoutPosition(), visiable);
        }
    }
}

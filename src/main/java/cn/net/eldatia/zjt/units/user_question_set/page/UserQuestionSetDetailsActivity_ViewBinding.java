/*
 * Binds the views of a detail layout with a top bar, tabs, a paged content area and a buy area
 * into fields of its activity, and sends clicks on four views to the activity's onClick. Two of
 * those views, the top bar's left and right containers, get listeners but no activity field, so
 * this binding's own fields are the only references to them. unbind nulls the activity's fields,
 * detaches all four listeners and drops the target, and it may run only once.
 */
package cn.net.eldatia.zjt.units.user_question_set.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.StateButton;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The type parameter lets a subclass of the activity reuse this binding through its own type.
 */
public class UserQuestionSetDetailsActivity_ViewBinding<T extends UserQuestionSetDetailsActivity> implements Unbinder{
    /**
     * Set in the constructor and nulled at the end of unbind; that null is what makes a second
     * unbind throw.
     */
    protected T target;

    /**
     * Views whose click listeners must be removed in unbind, held here because the activity's
     * fields are cleared first or, for the top bar containers, never exist.
     */
    private View llAreaBuyLeftView;
    private View btnBuyView;
    private View llTopbarLeftView;
    private View llTopbarRightView;

    /**
     * Must run on the main thread. A missing id or wrong view class makes a required lookup throw
     * with its description string, so layout mismatches fail at bind time.
     */
    @UiThread
    public UserQuestionSetDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvViewNum = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tvViewNum'", TextView.class);
        target.tvSchoolTotal = Utils.findRequiredViewAsType(source, R.id.tv_school_total, "field 'tvSchoolTotal'", TextView.class);
        target.llAreaInfo = Utils.findRequiredViewAsType(source, R.id.ll_area_info, "field 'llAreaInfo'", LinearLayout.class);
        target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SlidingTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerForScrollView.class);
        target.tvBuyInfo = Utils.findRequiredViewAsType(source, R.id.tv_buy_info, "field 'tvBuyInfo'", TextView.class);
        target.ivArrowT = Utils.findRequiredViewAsType(source, R.id.iv_arrow_t, "field 'ivArrowT'", ImageView.class);
        View areaBuyLeft = Utils.findRequiredView(source, R.id.ll_area_buy_left, "field 'llAreaBuyLeft' and method 'onClick'");
        target.llAreaBuyLeft = Utils.castView(areaBuyLeft, R.id.ll_area_buy_left, "field 'llAreaBuyLeft'", LinearLayout.class);
        llAreaBuyLeftView = areaBuyLeft;
        // Every click listener here forwards to the same target.onClick with the clicked view,
        // which must use that view to tell the four sources apart; clicks arriving before the
        // debounce reset runs are dropped.
        areaBuyLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvBuyInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_buy_info2, "field 'tvBuyInfo2'", TextView.class);
        target.tvSupName = Utils.findRequiredViewAsType(source, R.id.tv_sup_name, "field 'tvSupName'", TextView.class);
        target.tvSupSummary = Utils.findRequiredViewAsType(source, R.id.tv_sup_summary, "field 'tvSupSummary'", TextView.class);
        target.llAreaBuyLeft2 = Utils.findRequiredViewAsType(source, R.id.ll_area_buy_left2, "field 'llAreaBuyLeft2'", LinearLayout.class);
        View buy = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
        // The buy button must be a StateButton, or the cast throws with the field description.
        target.btnBuy = Utils.castView(buy, R.id.btn_buy, "field 'btnBuy'", StateButton.class);
        btnBuyView = buy;
        buy.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llAreaBuy = Utils.findRequiredViewAsType(source, R.id.ll_area_buy, "field 'llAreaBuy'", LinearLayout.class);
        target.areaBuyUnderline = Utils.findRequiredView(source, R.id.area_buy_underline, "field 'areaBuyUnderline'");
        target.activityUserCourseShoppingGuide = Utils.findRequiredViewAsType(source, R.id.activity_user_course_shopping_guide, "field 'activityUserCourseShoppingGuide'", LinearLayout.class);
        target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
        // ivRight1 binds iv_topbar_right and ivRight2 binds iv_topbar_right_1, so the numbering
        // differs between fields and ids.
        target.ivRight1 = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivRight1'", ImageView.class);
        target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right_1, "field 'ivRight2'", ImageView.class);
        target.rl_school = Utils.findRequiredViewAsType(source, R.id.rl_school, "field 'rl_school'", RelativeLayout.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
        // Only the click is bound for this container, with no activity field, so the description
        // mentions just the method.
        View topbarLeft = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onClick'");
        llTopbarLeftView = topbarLeft;
        topbarLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View topbarRight = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onClick'");
        llTopbarRightView = topbarRight;
        topbarRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Overrides must call this, as CallSuper marks; calling it twice throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field keeps the activity from holding views after its layout is
        // gone.
        target.ivTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.topbarUnderline = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.tvPrice = null;
        target.tvViewNum = null;
        target.tvSchoolTotal = null;
        target.llAreaInfo = null;
        target.stlLabel = null;
        target.vpContent = null;
        target.tvBuyInfo = null;
        target.ivArrowT = null;
        target.llAreaBuyLeft = null;
        target.tvBuyInfo2 = null;
        target.tvSupName = null;
        target.tvSupSummary = null;
        target.llAreaBuyLeft2 = null;
        target.btnBuy = null;
        target.llAreaBuy = null;
        target.areaBuyUnderline = null;
        target.activityUserCourseShoppingGuide = null;
        target.tv_school = null;
        target.ivRight1 = null;
        target.ivRight2 = null;
        target.rl_school = null;
        target.tvScore = null;
        target.tvView = null;

        // Removing each listener also releases that listener's captured reference to target, and
        // the local fields are then dropped.
        llAreaBuyLeftView.setOnClickListener(null);
        llAreaBuyLeftView = null;
        btnBuyView.setOnClickListener(null);
        btnBuyView = null;
        llTopbarLeftView.setOnClickListener(null);
        llTopbarLeftView = null;
        llTopbarRightView.setOnClickListener(null);
        llTopbarRightView = null;

        // Cleared last, so any later call fails the null check at the top.
        this.target = null;
    }
}

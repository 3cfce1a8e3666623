/*
 * Binds the views of a detail layout into fields of its activity, sends clicks on four containers
 * to the activity's single onClick handler, and later undoes all of it. The constructor looks each
 * view up by id under source, stores it in a target field, and keeps the four clickable views in
 * this object's own fields. unbind nulls the target fields, detaches those listeners and drops the
 * target. The constructor must run once before unbind, and unbind may run only once.
 */
package cn.net.eldatia.zjt.units.user_question_set.page;

import android.view.View;
import android.widget.FrameLayout;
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
import cn.net.eldatia.zjt.widgets.ObservableScrollView;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The type parameter lets a subclass of the activity reuse this binding and still reach the fields
 * through its own type.
 */
public class UserQuestionSetDetailActivity_ViewBinding<T extends UserQuestionSetDetailActivity> implements Unbinder{
    /**
     * Non-null from construction until unbind; unbind treats null here as proof that the bindings
     * were already cleared.
     */
    protected T target;

    /**
     * Own references to the four clickable containers, separate from the target's fields, so
     * unbind can still reach them to remove listeners after it has nulled those fields.
     */
    private View llHeadLeftView;
    private View llHeadRightView;
    private View llLabelRightView;
    private View llNoticeView;

    /**
     * Must run on the main thread. Each required lookup throws with its description string if the
     * id is absent under source or the view has the wrong class, so a layout missing any of these
     * views fails here rather than later with a null field.
     */
    @UiThread
    public UserQuestionSetDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
        target.tvLabelLeft1 = Utils.findRequiredViewAsType(source, R.id.tv_label_left1, "field 'tvLabelLeft1'", TextView.class);
        target.tvLabelLeft2 = Utils.findRequiredViewAsType(source, R.id.tv_label_left2, "field 'tvLabelLeft2'", TextView.class);
        target.tvLabelMiddle1 = Utils.findRequiredViewAsType(source, R.id.tv_label_middle1, "field 'tvLabelMiddle1'", TextView.class);
        target.tvLabelMiddle2 = Utils.findRequiredViewAsType(source, R.id.tv_label_middle2, "field 'tvLabelMiddle2'", TextView.class);
        target.tvLabelRight1 = Utils.findRequiredViewAsType(source, R.id.tv_label_right1, "field 'tvLabelRight1'", TextView.class);
        target.tvLabelRight2 = Utils.findRequiredViewAsType(source, R.id.tv_label_right2, "field 'tvLabelRight2'", TextView.class);
        target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
        target.activityQuestionSetDetail = Utils.findRequiredViewAsType(source, R.id.activity_question_set_detail, "field 'activityQuestionSetDetail'", RelativeLayout.class);
        target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
        // Clickable views are first fetched as plain View and then cast, so one lookup serves both
        // the field and the listener; the description names both uses for the error message.
        View headLeft = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onClick'");
        target.llHeadLeft = Utils.castView(headLeft, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
        llHeadLeftView = headLeft;
        // The debouncing listener drops a click that arrives before its reset runs on the main
        // thread; in ButterKnife that flag is shared by all such listeners, so quick taps on two
        // of these containers produce only one onClick.
        headLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // All four containers call the same handler, and the clicked view passed in is the
                // only thing that tells them apart; the anonymous listener also holds target until
                // unbind removes it.
                target.onClick(p0);
            }
        });
        target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
        target.tvHeadRight = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
        View headRight = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onClick'");
        target.llHeadRight = Utils.castView(headRight, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
        llHeadRightView = headRight;
        headRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View labelRight = Utils.findRequiredView(source, R.id.ll_label_right, "field 'llLabelRight' and method 'onClick'");
        target.llLabelRight = Utils.castView(labelRight, R.id.ll_label_right, "field 'llLabelRight'", LinearLayout.class);
        llLabelRightView = labelRight;
        labelRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'ivNoticeIcon'", ImageView.class);
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.ivNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'ivNoticeArrow'", ImageView.class);
        View notice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
        target.llNotice = Utils.castView(notice, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
        llNoticeView = notice;
        notice.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
        // Bound without a type check, so any View class at this id satisfies it; the same holds
        // for title_bar_underline below.
        target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
        target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
        target.tvLabelLeft1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_left1_sub, "field 'tvLabelLeft1Sub'", TextView.class);
        target.tvLabelMiddle1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_middle1_sub, "field 'tvLabelMiddle1Sub'", TextView.class);
        target.tvLabelRight1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_right1_sub, "field 'tvLabelRight1Sub'", TextView.class);
        target.rlHeadTop = Utils.findRequiredViewAsType(source, R.id.rl_head_top, "field 'rlHeadTop'", RelativeLayout.class);
        target.title_bar_underline = Utils.findRequiredView(source, R.id.title_bar_underline, "field 'title_bar_underline'");
        target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
        target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerForScrollView.class);
        // ivRight1 maps to iv_topbar_right and ivRight2 to iv_topbar_right_1, so the field numbers
        // and id suffixes do not line up.
        target.ivRight1 = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivRight1'", ImageView.class);
        target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right_1, "field 'ivRight2'", ImageView.class);
    }

    /**
     * Subclasses that override this must call it, as CallSuper marks. A second call throws
     * IllegalStateException because the first call left target null.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every bound field stops the activity from holding views once its layout is
        // gone.
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.tvValidity = null;
        target.tvLabelLeft1 = null;
        target.tvLabelLeft2 = null;
        target.tvLabelMiddle1 = null;
        target.tvLabelMiddle2 = null;
        target.tvLabelRight1 = null;
        target.tvLabelRight2 = null;
        target.llHeaderContainer = null;
        target.activityQuestionSetDetail = null;
        target.ivHeadLeft = null;
        target.llHeadLeft = null;
        target.ivHeadRight = null;
        target.tvHeadRight = null;
        target.llHeadRight = null;
        target.llLabelRight = null;
        target.ivNoticeIcon = null;
        target.tvNoticeTitle = null;
        target.ivNoticeArrow = null;
        target.llNotice = null;
        target.tvNoticeContent = null;
        target.underline = null;
        target.flHeaderContainer = null;
        target.scrollview = null;
        target.tvLabelLeft1Sub = null;
        target.tvLabelMiddle1Sub = null;
        target.tvLabelRight1Sub = null;
        target.rlHeadTop = null;
        target.title_bar_underline = null;
        target.tv_head_title = null;
        target.stlLabel = null;
        target.vpContent = null;
        target.ivRight1 = null;
        target.ivRight2 = null;

        // Listeners are removed after the target fields are cleared, which is why this object kept
        // its own view references; removing each listener also drops that listener's hold on
        // target.
        llHeadLeftView.setOnClickListener(null);
        llHeadLeftView = null;
        llHeadRightView.setOnClickListener(null);
        llHeadRightView = null;
        llLabelRightView.setOnClickListener(null);
        llLabelRightView = null;
        llNoticeView.setOnClickListener(null);
        llNoticeView = null;

        // Cleared last, so any later unbind call hits the null check and throws.
        this.target = null;
    }
}

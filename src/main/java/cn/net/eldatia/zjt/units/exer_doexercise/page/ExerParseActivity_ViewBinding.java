/*
 * Binds the views of the parse screen inside a given root view to ExerParseActivity fields: the
 * top bar with its middle layouts and tab strip, the pull-to-refresh pager, the next button, a
 * loading overlay and the root layout. Clicks on the left and right top-bar containers and on the
 * next button all go to the activity's onClick. The next button is kept both in the btnNext field
 * and in view2131689786. unbind nulls every field, removes the three listeners and clears the
 * target, and throws if called again.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.page;

import android.view.View;
import android.widget.Button;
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
import cn.net.eldatia.zjt.widgets.PullToRefreshViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ExerParseActivity_ViewBinding<T extends ExerParseActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the left container's listener.
     */
    private View view2131689758;

    /**
     * Kept so unbind can detach the right container's listener.
     */
    private View view2131689867;

    /**
     * Kept so unbind can detach the next button's listener.
     */
    private View view2131689786;

    @UiThread
    public ExerParseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with its description if the id is absent or the view has
        // another class.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        // One lookup is used both for the field and for the listener.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
        target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        view2131689758 = view;
        // Debouncing stops a quick double tap from calling onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
        target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
        target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
        target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
        target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
        target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        view2131689867 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        // The layout view must be a PullToRefreshViewPager, or this lookup fails.
        target.mPullToRefreshViewPager = Utils.findRequiredViewAsType(source, R.id.pull_refresh_viewpager, "field 'mPullToRefreshViewPager'", PullToRefreshViewPager.class);
        // The description names the field and the method, since this single view is stored and
        // also given a listener.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view2131689786 = view;
        // Same debounced routing as the top-bar containers; onClick tells the three views apart by
        // the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
        target.activityExerParse = Utils.findRequiredViewAsType(source, R.id.activity_exer_parse, "field 'activityExerParse'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTopbarLeft = null;
        target.llTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.ivTopbarMiddle = null;
        target.llMiddleType1 = null;
        target.stlMiddle = null;
        target.llMiddleType2 = null;
        target.flTopbarMiddle = null;
        target.ivTopbarRight = null;
        target.tvTopbarRight = null;
        target.llTopbarRight = null;
        target.topbarUnderline = null;
        target.barLayout = null;
        target.mPullToRefreshViewPager = null;
        target.btnNext = null;
        target.flLoading = null;
        target.activityExerParse = null;

        // Each stored view loses its listener before its reference is dropped.
        view2131689758.setOnClickListener(null);
        view2131689758 = null;
        view2131689867.setOnClickListener(null);
        view2131689867 = null;
        view2131689786.setOnClickListener(null);
        view2131689786 = null;

        // Clearing target makes any later unbind throw.
        this.target = null;
    }
}

/*
 * Looks up the views of an exercise screen inside a given root view, stores them in the target
 * activity's fields, and sends clicks on the left and right top-bar containers and on the next
 * button to the activity's single onClick. The constructor does all lookups and listener wiring in
 * one pass. unbind undoes this by nulling the fields, detaching the three listeners and dropping
 * the target, so it can run only once per binding.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.page;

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

/**
 * T lets the same binding fill any subclass of ExerDoexerciseActivity, since only fields and
 * onClick declared there are touched.
 */
public class ExerDoexerciseActivity_ViewBinding<T extends ExerDoexerciseActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener from the left top-bar container.
     */
    private View view2131689758;

    private View view2131689867;

    private View view2131689786;

    @UiThread
    public ExerDoexerciseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception quoting the description string if the id
        // is missing from the layout or the view is not of the requested class.
        target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        // One lookup serves both the field and the click listener, so the description names both
        // uses and a failure points at either.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
        target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        view2131689758 = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable has been
        // posted, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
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
        target.activityExerDoexercise = Utils.findRequiredViewAsType(source, R.id.activity_exer_doexercise, "field 'activityExerDoexercise'", FrameLayout.class);
        // The next button has no field in the activity; this view is kept only in view2131689786
        // so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        view2131689786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after clearing, throws here instead of failing on the already
        // nulled views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flLoading = null;
        target.ivTopbarLeft = null;
        target.llTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.ivTopbarMiddle = null;
        target.flTopbarMiddle = null;
        target.ivTopbarRight = null;
        target.tvTopbarRight = null;
        target.llTopbarRight = null;
        target.topbarUnderline = null;
        target.barLayout = null;
        target.activityExerDoexercise = null;

        // Removing the listeners drops the anonymous listeners' references to target along with
        // the views.
        view2131689758.setOnClickListener(null);
        view2131689758 = null;
        view2131689867.setOnClickListener(null);
        view2131689867 = null;
        view2131689786.setOnClickListener(null);
        view2131689786 = null;

        // Clearing target is what makes any later unbind hit the exception above.
        this.target = null;
    }
}

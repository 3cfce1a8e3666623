/*
 * Binds the coupon detail screen's views to fields of the target activity, and sends clicks on the
 * use button and on the top-bar left area to its onViewClicked method. The constructor looks up
 * every view by id in source and sets the fields. unbind reverses this exactly once: it nulls the
 * fields, detaches both listeners and clears target, so a second call throws.
 */
package cn.net.eldatia.zjt.units.coupon_details.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class CouponDetailActivity_ViewBinding<T extends CouponDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Keeps the tv_use view so that unbind can remove the click listener set on it.
   */
  private View view2131689753;

  /**
   * Keeps the ll_topbar_Left view for the same reason; that view has no field on the target, so
   * this is its only reference.
   */
  private View view2131689758;

  @UiThread
  public CouponDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the layout has no view with that id or the view has
    // another type, so a layout change surfaces here rather than as a later null.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivDashed = Utils.findRequiredViewAsType(source, R.id.iv_dashed, "field 'ivDashed'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvValueunit = Utils.findRequiredViewAsType(source, R.id.tv_valueunit, "field 'tvValueunit'", TextView.class);
    target.tvPreq = Utils.findRequiredViewAsType(source, R.id.tv_preq, "field 'tvPreq'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // tv_use is found once as a plain View, then cast for the field, so the same view object is
    // both the bound field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_use, "field 'tvUse' and method 'onViewClicked'");
    target.tvUse = Utils.castView(view, R.id.tv_use, "field 'tvUse'", TextView.class);
    view2131689753 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so onViewClicked does not fire
    // twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llViewTheme = Utils.findRequiredViewAsType(source, R.id.ll_view_theme, "field 'llViewTheme'", LinearLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvLabelDesc = Utils.findRequiredViewAsType(source, R.id.tv_label_desc, "field 'tvLabelDesc'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel2Desc = Utils.findRequiredViewAsType(source, R.id.tv_label2_desc, "field 'tvLabel2Desc'", TextView.class);
    target.llViewWhite = Utils.findRequiredViewAsType(source, R.id.ll_view_white, "field 'llViewWhite'", LinearLayout.class);
    // Both click handlers call the same onViewClicked, so the activity has to tell the two sources
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view2131689758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice, or after the bindings are cleared, ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvType = null;
    target.ivDashed = null;
    target.tvValue = null;
    target.tvValueunit = null;
    target.tvPreq = null;
    target.tvTime = null;
    target.tvUse = null;
    target.llViewTheme = null;
    target.tvLabel = null;
    target.tvLabelDesc = null;
    target.tvLabel2 = null;
    target.tvLabel2Desc = null;
    target.llViewWhite = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into a target that has been cleared.
    view2131689753.setOnClickListener(null);
    view2131689753 = null;
    view2131689758.setOnClickListener(null);
    view2131689758 = null;

    this.target = null;
  }
}

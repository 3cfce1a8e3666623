/*
 * Binds the twelve views of one coupon list row to the fields of MyCouponAdapter.ListViewHolder,
 * looking each one up by id in the row's root view. There are no click bindings; the adapter sets
 * listeners itself. unbind nulls every field and clears target, and it may be called only once.
 */
package cn.net.eldatia.zjt.units.coupon_my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class MyCouponAdapter$ListViewHolder_ViewBinding<T extends MyCouponAdapter.ListViewHolder> implements Unbinder {
  /**
   * Holds the bound view holder; unbind sets it to null, and that null is the check against a
   * second unbind.
   */
  protected T target;

  @UiThread
  public MyCouponAdapter$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails straight away if the row layout has no view with this id or the view
    // has another type.
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.llShowClick = Utils.findRequiredViewAsType(source, R.id.ll_show_click, "field 'llShowClick'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivDashed = Utils.findRequiredViewAsType(source, R.id.iv_dashed, "field 'ivDashed'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPreq = Utils.findRequiredViewAsType(source, R.id.tv_preq, "field 'tvPreq'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    // The field is named tvValueUnit, while the id is tv_valueunit; the string argument only names
    // the field in the failure message.
    target.tvValueUnit = Utils.findRequiredViewAsType(source, R.id.tv_valueunit, "field 'tvValueUnit'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llView = null;
    target.llShowClick = null;
    target.view = null;
    target.ivDashed = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvPreq = null;
    target.tvValue = null;
    target.tvValueUnit = null;
    target.tvBtn = null;

    // Drops the link to the holder so that the binding object no longer keeps it alive.
    this.target = null;
  }
}

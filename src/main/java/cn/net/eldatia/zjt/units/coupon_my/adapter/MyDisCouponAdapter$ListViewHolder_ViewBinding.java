/*
 * Connects the coupon row holder's view fields to the views in its row and later releases them.
 * The constructor must run on the UI thread with the row's root view and fills all twelve fields.
 * unbind clears those fields and drops the holder reference.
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

public class MyDisCouponAdapter$ListViewHolder_ViewBinding<T extends MyDisCouponAdapter.ListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyDisCouponAdapter$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and throws an exception naming the field if the id is
    // absent or the view has another type, so a layout missing any of these ids cannot be bound.
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.llShowClick = Utils.findRequiredViewAsType(source, R.id.ll_show_click, "field 'llShowClick'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivDashed = Utils.findRequiredViewAsType(source, R.id.iv_dashed, "field 'ivDashed'", ImageView.class);
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPreq = Utils.findRequiredViewAsType(source, R.id.tv_preq, "field 'tvPreq'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvValueUnit = Utils.findRequiredViewAsType(source, R.id.tv_valueunit, "field 'tvValueUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an unbind that has already run, so a second call throws instead of
    // clearing again; subclasses that override this must call super because of CallSuper.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llView = null;
    target.llShowClick = null;
    target.view = null;
    target.ivDashed = null;
    target.ivLabel = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvPreq = null;
    target.tvValue = null;
    target.tvValueUnit = null;

    this.target = null;
  }
}

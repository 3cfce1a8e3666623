/*
 * Copies the twelve views of one coupon row into a SelectCouponAdapter.ListViewHolder and clears
 * them again. The constructor looks up each view by resource id inside the row's root view. The
 * required-view helpers throw when an id is missing or the found view is not of the expected
 * class, so the row layout must contain all twelve with matching types. No click listeners are
 * attached here. unbind only nulls the fields and then the target, and a second call throws.
 */
package cn.net.eldatia.zjt.units.user_transaction.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class SelectCouponAdapter$ListViewHolder_ViewBinding<T extends SelectCouponAdapter.ListViewHolder> implements Unbinder {
  protected T target;

  /**
   * Created when the holder calls ButterKnife.bind, once per inflated row, so each holder has its
   * own binding and its own target.
   */
  @UiThread
  public SelectCouponAdapter$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivDashed = Utils.findRequiredViewAsType(source, R.id.iv_dashed, "field 'ivDashed'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvValueunit = Utils.findRequiredViewAsType(source, R.id.tv_valueunit, "field 'tvValueunit'", TextView.class);
    target.tvPreq = Utils.findRequiredViewAsType(source, R.id.tv_preq, "field 'tvPreq'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.llLinearlayout = Utils.findRequiredViewAsType(source, R.id.ll_linearlayout, "field 'llLinearlayout'", LinearLayout.class);
    target.flMask = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'flMask'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so null here means the bindings were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivSelect = null;
    target.tvName = null;
    target.tvType = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.ivDashed = null;
    target.tvValue = null;
    target.tvValueunit = null;
    target.tvPreq = null;
    target.llView = null;
    target.llLinearlayout = null;
    target.flMask = null;

    this.target = null;
  }
}

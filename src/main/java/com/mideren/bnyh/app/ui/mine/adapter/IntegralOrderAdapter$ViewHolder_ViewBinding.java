/*
 * Connects each view field of IntegralOrderAdapter.ViewHolder to the matching child of a row view,
 * and later clears those fields again. The constructor looks up every field's id under source and
 * casts it to the field's type. The unbind method releases the holder and nulls each field. It
 * works only once per binding.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.R;

public class IntegralOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it stays set until unbind, and null marks bindings that are already
   * cleared.
   */
  private IntegralOrderAdapter.ViewHolder target;

  @UiThread
  public IntegralOrderAdapter$ViewHolder_ViewBinding(IntegralOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // Uses the id from the com.loper7.base library's R, matching the @BindView on tvName.
    target.tvName = Utils.findRequiredViewAsType(source, com.loper7.base.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralOrderAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its holder reference before clearing the holder's fields.
    this.target = null;

    target.tvNo = null;
    target.tvStatus = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvIntegral = null;
    target.tvQuantity = null;
    target.tvTotal = null;
  }
}

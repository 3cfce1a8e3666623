/*
 * Binds the five views of a points-mall product row to IntegralMallAdapter.ViewHolder, and clears
 * them on unbind. The lookups run in the constructor and fail if any id is missing or has an
 * unexpected type. unbind() may be called only once.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mideren.bnyh.app.R;

public class IntegralMallAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which makes a repeated unbind() throw.
   */
  private IntegralMallAdapter.ViewHolder target;

  @UiThread
  public IntegralMallAdapter$ViewHolder_ViewBinding(IntegralMallAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    // The exchange button must be a SuperButton for the type check to pass.
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMallAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so the binding cannot be reused or unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound view field is nulled, matching the lookups in the constructor.
    target.ivLogo = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvIntegral = null;
    target.btnExchange = null;
  }
}

/*
 * Binds two fields of an IntegralMallHeader to its views and clears them on unbind. The
 * constructor looks up tv_integral and ll_bg in source and casts them to their types, failing if
 * either is missing. unbind drops both references and the target, and a second call throws, so it
 * must run exactly once.
 */
package com.mideren.bnyh.app.ui.mine.ui.integral_mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.R;

/**
 * Binds the points mall header's views by resource id and clears them again when it is unbound.
 */
public class IntegralMallHeader_ViewBinding implements Unbinder {
  private IntegralMallHeader target;

  @UiThread
  public IntegralMallHeader_ViewBinding(IntegralMallHeader target, View source) {
    this.target = target;

    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMallHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntegral = null;
    target.llBg = null;
  }
}

/*
 * Binds a DetailParamAdapter.ViewHolder to its two text views by id and nulls them again in
 * unbind, which can succeed only once.
 */
package com.mideren.bnyh.app.ui.nearby.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.loper7.base.R;

/**
 * 类描述：apt产生，注名处理解绑
 */
public class DetailParamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailParamAdapter.ViewHolder target;

  @UiThread
  public DetailParamAdapter$ViewHolder_ViewBinding(DetailParamAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // tv_title comes from com.loper7.base.R while tv_value comes from the app's R, as in the
    // holder's annotations.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailParamAdapter.ViewHolder target = this.target;
    // A second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvValue = null;
  }
}

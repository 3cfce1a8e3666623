/*
 * Binds a ChooseAreaListAdapter.ViewHolder's text and container fields to the views found under a
 * source view, and clears them again on unbind. The constructor must run first, and unbind works
 * once: a second call finds the target already null and throws.
 */
package com.mideren.bnyh.app.widget.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.R;

public class ChooseAreaListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseAreaListAdapter.ViewHolder target;

  @UiThread
  public ChooseAreaListAdapter$ViewHolder_ViewBinding(ChooseAreaListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the error
    // names the field.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAreaListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.llContent = null;
  }
}

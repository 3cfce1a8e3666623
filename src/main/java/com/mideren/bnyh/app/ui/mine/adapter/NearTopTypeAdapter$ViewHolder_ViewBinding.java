/*
 * Binds the four view fields of a NearTopTypeAdapter.ViewHolder to views found in an item view,
 * then clears them on unbind. The constructor fills the fields, and unbind may run only once,
 * because a second call finds the stored target already null and throws.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.loper7.base.R;
import com.loper7.pricetextviewlibrary.PriceTextView;

public class NearTopTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NearTopTypeAdapter.ViewHolder target;

  @UiThread
  public NearTopTypeAdapter$ViewHolder_ViewBinding(NearTopTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The title id comes from the base library's R class while the other three ids come from the
    // app's R class. The item layout must hold all four ids, or findRequiredViewAsType throws when
    // the row is created.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.ptvPrice = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.ptvPrice, "field 'ptvPrice'", PriceTextView.class);
    target.linearBg = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearTopTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvStartTime = null;
    target.ptvPrice = null;
    target.linearBg = null;
  }
}

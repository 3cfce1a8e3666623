/*
 * Binds a WalletRecordAdapter.ViewHolder's title, time and amount text views to views in its item
 * layout, and nulls the three fields on unbind. The stored target is cleared first, so a second
 * unbind throws instead of running twice.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.loper7.base.R;

public class WalletRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WalletRecordAdapter.ViewHolder target;

  @UiThread
  public WalletRecordAdapter$ViewHolder_ViewBinding(WalletRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The title id comes from the base library's R class, and the time and amount ids come from
    // the app's R class. All three must be in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.tvAmount, "field 'tvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvAmount = null;
  }
}

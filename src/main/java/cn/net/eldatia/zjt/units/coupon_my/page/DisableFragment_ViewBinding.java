/*
 * Binds DisableFragment's list and its empty placeholder to views by id; unbind nulls both and
 * fails with IllegalStateException if it is called a second time.
 */
package cn.net.eldatia.zjt.units.coupon_my.page;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class DisableFragment_ViewBinding<T extends DisableFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DisableFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
    target.flNoItem = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'flNoItem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.flNoItem = null;

    this.target = null;
  }
}

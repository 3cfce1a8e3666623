/*
 * Butter Knife binding for MyDownFragment. The constructor fills the fragment's recyclerView and
 * fl_no_item fields from the source view, failing if either id is missing or has the wrong type,
 * and unbind sets both back to null. A second unbind throws, because the target reference is
 * dropped after the first call.
 */
package cn.net.eldatia.zjt.units.download_my.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class MyDownFragment_ViewBinding<T extends MyDownFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyDownFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fl_no_item = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'fl_no_item'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.fl_no_item = null;

    this.target = null;
  }
}

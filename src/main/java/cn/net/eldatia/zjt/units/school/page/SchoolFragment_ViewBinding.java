/*
 * Attaches the fragment's recycler view and empty-state frame to its rv and flNoItem fields by id,
 * and clears both on unbind. A lookup throws if an id is missing or its view has another type.
 * unbind may be called only once per binding, since target is nulled at its end.
 */
package cn.net.eldatia.zjt.units.school.page;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class SchoolFragment_ViewBinding<T extends SchoolFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SchoolFragment_ViewBinding(T target, View source) {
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

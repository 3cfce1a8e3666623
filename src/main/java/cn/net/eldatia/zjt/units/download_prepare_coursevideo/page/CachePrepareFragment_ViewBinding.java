/*
 * Butter Knife binding for CachePrepareFragment. The constructor sets recyclerView from the source
 * view, failing if the id is missing or is not a RecyclerView, and unbind sets it back to null. A
 * second unbind throws, because the target reference is cleared after the first call.
 */
package cn.net.eldatia.zjt.units.download_prepare_coursevideo.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class CachePrepareFragment_ViewBinding<T extends CachePrepareFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CachePrepareFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}

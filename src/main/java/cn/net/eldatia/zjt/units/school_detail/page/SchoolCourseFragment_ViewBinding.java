/*
 * ButterKnife binding for SchoolCourseFragment. The constructor looks up the recyclerView view in
 * source and assigns it to target.rv. unbind clears that field and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package cn.net.eldatia.zjt.units.school_detail.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class SchoolCourseFragment_ViewBinding<T extends SchoolCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SchoolCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;

    this.target = null;
  }
}

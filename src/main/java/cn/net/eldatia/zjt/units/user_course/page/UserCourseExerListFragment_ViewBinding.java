/*
 * Binds the fragment's elvExer field to the view with id elv_exer in the inflated layout, and
 * clears that field on unbind. The lookup fails if the view is missing or has another type.
 */
package cn.net.eldatia.zjt.units.user_course.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;

public class UserCourseExerListFragment_ViewBinding<T extends UserCourseExerListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserCourseExerListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", NestedExpandaleListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, because the first call already cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elvExer = null;

    this.target = null;
  }
}

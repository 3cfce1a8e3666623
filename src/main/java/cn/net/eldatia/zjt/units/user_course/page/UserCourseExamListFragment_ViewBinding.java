/*
 * Assigns the fragment's elvExer from a root view, throwing if the id is missing or not a
 * NestedExpandaleListView, and nulls it again on unbind.
 */
package cn.net.eldatia.zjt.units.user_course.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;

public class UserCourseExamListFragment_ViewBinding<T extends UserCourseExamListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserCourseExamListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", NestedExpandaleListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elvExer = null;

    this.target = null;
  }
}

/*
 * Binds the list with id elv_exer to the fragment's elvExer field when constructed and clears it
 * on unbind. Calling unbind a second time throws IllegalStateException.
 */
package cn.net.eldatia.zjt.units.user_question_set.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;

public class UserQuestionExerListFragment_ViewBinding<T extends UserQuestionExerListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserQuestionExerListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a NestedExpandaleListView.
    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", NestedExpandaleListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elvExer = null;

    this.target = null;
  }
}

/*
 * Connects UserFavoFragment's three @BindView fields to views in the inflated layout, and clears
 * them again on unbind.
 */
package cn.net.eldatia.zjt.units.user_favorite.page;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;

public class UserFavoFragment_ViewBinding<T extends UserFavoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserFavoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another type.
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", NestedExpandaleListView.class);
    target.flUserNoteContainer = Utils.findRequiredViewAsType(source, R.id.fl_user_note_container, "field 'flUserNoteContainer'", FrameLayout.class);
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once for each binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandListView = null;
    target.flUserNoteContainer = null;
    target.elvContainer = null;

    this.target = null;
  }
}

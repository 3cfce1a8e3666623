/*
 * Binds and clears UserNoteFragment's three view fields. The constructor finds each id in the
 * inflated layout and assigns the view, cast to the field's type, failing if the view is missing;
 * unbind nulls those fields and the target.
 */
package cn.net.eldatia.zjt.units.user_note.page;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;

public class UserNoteFragment_ViewBinding<T extends UserNoteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserNoteFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", NestedExpandaleListView.class);
    target.flUserNoteContainer = Utils.findRequiredViewAsType(source, R.id.fl_user_note_container, "field 'flUserNoteContainer'", FrameLayout.class);
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind sets target to null at its end, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandListView = null;
    target.flUserNoteContainer = null;
    target.elvContainer = null;

    this.target = null;
  }
}

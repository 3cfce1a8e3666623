/*
 * Binds the three views of UserWrongFragment by id when ButterKnife.bind runs, and clears them
 * again on unbind.
 */
package cn.net.eldatia.zjt.units.user_wrongs.page;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;

public class UserWrongFragment_ViewBinding<T extends UserWrongFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserWrongFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view has another type, naming
    // the field in the message.
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", NestedExpandaleListView.class);
    target.flUserNoteContainer = Utils.findRequiredViewAsType(source, R.id.fl_user_note_container, "field 'flUserNoteContainer'", FrameLayout.class);
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandListView = null;
    target.flUserNoteContainer = null;
    target.elvContainer = null;

    this.target = null;
  }
}

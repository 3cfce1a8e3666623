/*
 * Binds the elv_vod list view into the fragment's elvVod field, and unbind clears it again.
 */
package cn.net.eldatia.zjt.units.user_course.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;

public class UserCourseVodListFragment_ViewBinding<T extends UserCourseVodListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserCourseVodListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.elvVod = Utils.findRequiredViewAsType(source, R.id.elv_vod, "field 'elvVod'", NestedExpandaleListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so calling unbind again throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elvVod = null;

    this.target = null;
  }
}

/*
 * ButterKnife binding for UserCourseLiveListFragment. The constructor finds erv_live in source as
 * an EasyRecyclerView and stores it in target.ervLive. unbind nulls that field and drops the
 * target, so calling unbind twice throws IllegalStateException.
 */
package cn.net.eldatia.zjt.units.user_course.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.jude.easyrecyclerview.EasyRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class UserCourseLiveListFragment_ViewBinding<T extends UserCourseLiveListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserCourseLiveListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ervLive = Utils.findRequiredViewAsType(source, R.id.erv_live, "field 'ervLive'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ervLive = null;

    this.target = null;
  }
}

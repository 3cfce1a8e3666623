/*
 * Connects CourseSchoolActivity's three annotated fields to views found under a given root view
 * and routes taps on the left topbar area to onViewClicked; unbind undoes all of it.
 */
package cn.net.eldatia.zjt.units.user_course.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class CourseSchoolActivity_ViewBinding<T extends CourseSchoolActivity> implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Keeps the clickable view so unbind can remove its listener.
   */
  private View view2131689758;

  @UiThread
  public CourseSchoolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is absent or the
    // view has another type.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTopbarTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view2131689758 = view;
    // Debounced listener: taps arriving before the previous one has been released are dropped, so
    // a fast double tap finishes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.rv = null;

    // Removing the listener also releases the listener's reference to target.
    view2131689758.setOnClickListener(null);
    view2131689758 = null;

    this.target = null;
  }
}

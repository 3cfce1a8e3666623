/*
 * Binds the activity's top-bar icon, title, tab strip, pager and progress frame to their fields by
 * id. It also connects clicks on the left top-bar container to onViewClicked. The clickable view
 * is kept in llTopbarLeft so unbind can remove its listener as well as null the fields. unbind
 * works only once and throws if the binding was already cleared.
 */
package cn.net.eldatia.zjt.units.school.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

import com.flyco.tablayout.SlidingTabLayout;

public class SchoolListActivity_ViewBinding<T extends SchoolListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, since this view is not a field on the
   * activity.
   */
  private View llTopbarLeft;

  @UiThread
  public SchoolListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTopbarTitle'", TextView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeft = view;
    // DebouncingOnClickListener forwards a click to doClick but drops repeated clicks in quick
    // succession, so a fast double tap runs the back command once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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
    target.stlLabel = null;
    target.vpContent = null;
    target.flProgress = null;

    // Removing the listener stops clicks from reaching an activity whose bindings have been
    // cleared.
    llTopbarLeft.setOnClickListener(null);
    llTopbarLeft = null;

    this.target = null;
  }
}

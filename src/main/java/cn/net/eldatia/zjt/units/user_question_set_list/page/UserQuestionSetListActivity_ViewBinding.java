/*
 * Connects UserQuestionSetListActivity's annotated fields to the views in its layout, and sends
 * clicks on tv_my, tabMenu and ll_topbar_Left to onViewClicked. The constructor looks up each view
 * by id and fails if a required view is missing or has the wrong type. It keeps the three
 * clickable views so that unbind can detach their listeners. unbind clears every field and
 * listener and works once; a second call throws.
 */
package cn.net.eldatia.zjt.units.user_question_set_list.page;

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
import com.google.android.material.appbar.AppBarLayout;

public class UserQuestionSetListActivity_ViewBinding<T extends UserQuestionSetListActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are held only so unbind can remove their click listeners.
   */
  private View view2131690183;

  private View view2131689817;

  private View view2131689758;

  @UiThread
  public UserQuestionSetListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
    target.homeTabmarkline = Utils.findRequiredViewAsType(source, R.id.home_tabmarkline, "field 'homeTabmarkline'", TextView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tabTitle, "field 'tabTitle'", TextView.class);
    target.ivSelectSubject = Utils.findRequiredViewAsType(source, R.id.iv_select_subject, "field 'ivSelectSubject'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    // tv_my is both a field and a click target, so it is found once, cast to TextView, and kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_my, "field 'tvMy' and method 'onViewClicked'");
    target.tvMy = Utils.castView(view, R.id.tv_my, "field 'tvMy'", TextView.class);
    view2131690183 = view;
    // The debouncing listener drops rapid repeat taps and passes only the first of them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivBack'", ImageView.class);
    target.homeTabline = Utils.findRequiredView(source, R.id.home_tabline, "field 'homeTabline'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
    // tabMenu and ll_topbar_Left have no field in the activity; they are looked up only so
    // listeners can be attached.
    view = Utils.findRequiredView(source, R.id.tabMenu, "method 'onViewClicked'");
    view2131689817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view2131689758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so this guard makes a second call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the activity's references to its views once binding ends.
    target.tvTitle = null;
    target.locationText = null;
    target.homeTabmarkline = null;
    target.tabTitle = null;
    target.ivSelectSubject = null;
    target.tabLayout = null;
    target.tvMy = null;
    target.ivAll = null;
    target.ivBack = null;
    target.homeTabline = null;
    target.appbar = null;
    target.viewPager = null;
    target.flProgress = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the target.
    view2131690183.setOnClickListener(null);
    view2131690183 = null;
    view2131689817.setOnClickListener(null);
    view2131689817 = null;
    view2131689758.setOnClickListener(null);
    view2131689758 = null;

    this.target = null;
  }
}

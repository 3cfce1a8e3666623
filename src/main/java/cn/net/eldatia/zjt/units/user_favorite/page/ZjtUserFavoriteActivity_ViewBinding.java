/*
 * Binds ZjtUserFavoriteActivity's annotated fields and click handlers to views in its layout
 * through ButterKnife. The constructor looks up each required view and casts it to the field's
 * type. It routes taps on the tab menu and on the top-bar left area to onViewClicked through
 * debouncing listeners. unbind nulls every field and detaches both listeners, and it can be called
 * only once.
 */
package cn.net.eldatia.zjt.units.user_favorite.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ZjtUserFavoriteActivity_ViewBinding<T extends ZjtUserFavoriteActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind fails fast.
   */
  protected T target;

  /**
   * Views whose listeners this binding set, kept so that unbind can detach them.
   */
  private View tabMenuClickView;

  private View topbarLeftClickView;

  @UiThread
  public ZjtUserFavoriteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
    target.homeTabmarkline = Utils.findRequiredViewAsType(source, R.id.home_tabmarkline, "field 'homeTabmarkline'", TextView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tabTitle, "field 'tabTitle'", TextView.class);
    target.ivSelectSubject = Utils.findRequiredViewAsType(source, R.id.iv_select_subject, "field 'ivSelectSubject'", ImageView.class);
    // tabMenu is both a bound field and a click source, so it is found once, cast and kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tabMenu, "field 'tabMenu' and method 'onViewClicked'");
    target.tabMenu = Utils.castView(view, R.id.tabMenu, "field 'tabMenu'", LinearLayout.class);
    tabMenuClickView = view;
    // The debouncing listener drops taps that follow too quickly, so a double tap does not run the
    // subject command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
    // The left top-bar area is not stored in a field; it is only bound for clicks, which finish
    // the activity.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    topbarLeftClickView = view;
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
    // Guards against a second call after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.locationText = null;
    target.homeTabmarkline = null;
    target.tabTitle = null;
    target.ivSelectSubject = null;
    target.tabMenu = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.flProgress = null;

    // Listeners are removed so the released views keep no reference to the activity.
    tabMenuClickView.setOnClickListener(null);
    tabMenuClickView = null;
    topbarLeftClickView.setOnClickListener(null);
    topbarLeftClickView = null;

    this.target = null;
  }
}

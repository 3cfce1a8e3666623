/*
 * Binds the activity's annotated fields to views found by id under the source view, and routes
 * taps on three views to onViewClicked. The constructor does all lookups at once, and unbind
 * reverses them. After unbind, the target's view fields are null, and a second unbind throws.
 */
package cn.net.eldatia.zjt.units.exer_chapter.page;

import android.view.View;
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

public class ZjtExerChapterActivity_ViewBinding<T extends ZjtExerChapterActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewTopbarLeft;

  private View viewTabMenu;

  private View viewHomeImage1;

  @UiThread
  public ZjtExerChapterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
    target.homeTabmarkline = Utils.findRequiredViewAsType(source, R.id.home_tabmarkline, "field 'homeTabmarkline'", TextView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tabTitle, "field 'tabTitle'", TextView.class);
    target.ivSelectSubject = Utils.findRequiredViewAsType(source, R.id.iv_select_subject, "field 'ivSelectSubject'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    // home_image1 is both a field and a click source, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.home_image1, "field 'homeImage1' and method 'onViewClicked'");
    target.homeImage1 = Utils.castView(view, R.id.home_image1, "field 'homeImage1'", ImageView.class);
    viewHomeImage1 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // ll_topbar_Left and tabMenu only get click listeners; they have no matching field.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    viewTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabMenu, "method 'onViewClicked'");
    viewTabMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.locationText = null;
    target.homeTabmarkline = null;
    target.tabTitle = null;
    target.ivSelectSubject = null;
    target.tabLayout = null;
    target.homeImage1 = null;
    target.appbar = null;
    target.viewPager = null;

    // Detaching the listeners stops the views from keeping a reference to the activity.
    viewHomeImage1.setOnClickListener(null);
    viewHomeImage1 = null;
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
    viewTabMenu.setOnClickListener(null);
    viewTabMenu = null;

    this.target = null;
  }
}

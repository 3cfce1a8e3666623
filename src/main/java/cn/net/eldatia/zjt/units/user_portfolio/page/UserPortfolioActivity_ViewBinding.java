/*
 * Connects the views of a UserPortfolioActivity layout to its fields with ButterKnife helpers, and
 * routes clicks on the back icon and the subject-group menu to the activity's onViewClicked. The
 * constructor fills fourteen fields, and two of those views also get debounced click listeners,
 * with the views kept here. unbind nulls the same fourteen fields, detaches both listeners and
 * clears the target, so calling it twice throws.
 */
package cn.net.eldatia.zjt.units.user_portfolio.page;

import android.view.View;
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

public class UserPortfolioActivity_ViewBinding<T extends UserPortfolioActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately so unbind can detach the listeners after the target's fields are nulled.
   */
  private View viewIvTopbarLeft;

  private View viewHomeTabmenu;

  @UiThread
  public UserPortfolioActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; castView then checks that the view is an
    // ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.iv_topbar_left, "field 'ivTopbarLeft' and method 'onViewClicked'");
    target.ivTopbarLeft = Utils.castView(view, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    viewIvTopbarLeft = view;
    // Repeat clicks that arrive before the first one has been handled are dropped by the
    // debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.homeLocationtext = Utils.findRequiredViewAsType(source, R.id.home_locationtext, "field 'homeLocationtext'", TextView.class);
    target.homeTabmarkline = Utils.findRequiredViewAsType(source, R.id.home_tabmarkline, "field 'homeTabmarkline'", TextView.class);
    target.homeTabtitle = Utils.findRequiredViewAsType(source, R.id.home_tabtitle, "field 'homeTabtitle'", TextView.class);
    target.ivSelectSubject = Utils.findRequiredViewAsType(source, R.id.iv_select_subject, "field 'ivSelectSubject'", ImageView.class);
    // Taps on the subject-group row go through onViewClicked, which runs the command the activity
    // read from its unit data.
    view = Utils.findRequiredView(source, R.id.home_tabmenu, "field 'homeTabmenu' and method 'onViewClicked'");
    target.homeTabmenu = Utils.castView(view, R.id.home_tabmenu, "field 'homeTabmenu'", LinearLayout.class);
    viewHomeTabmenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Typed lookups like this one throw if the layout holds a different view class under the id.
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", SlidingTabLayout.class);
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
    target.activityUserPortfolio = Utils.findRequiredViewAsType(source, R.id.activity_user_portfolio, "field 'activityUserPortfolio'", LinearLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.homeLocationtext = null;
    target.homeTabmarkline = null;
    target.homeTabtitle = null;
    target.ivSelectSubject = null;
    target.homeTabmenu = null;
    target.tvDay = null;
    target.tvNum = null;
    target.tvTime = null;
    target.homeTab = null;
    target.homeViewpager = null;
    target.activityUserPortfolio = null;
    target.llBg = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    viewIvTopbarLeft.setOnClickListener(null);
    viewIvTopbarLeft = null;
    viewHomeTabmenu.setOnClickListener(null);
    viewHomeTabmenu = null;

    this.target = null;
  }
}

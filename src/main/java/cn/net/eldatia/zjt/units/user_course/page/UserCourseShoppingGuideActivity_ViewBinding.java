/*
 * Copies views from a source view into the activity's fields, and sends clicks on four of them to
 * the activity's single onViewClicked method through debouncing listeners. The constructor must
 * run on the UI thread, and every lookup must succeed there or binding stops with an error. The
 * four clickable views are kept in this object's own fields so that unbind can detach their
 * listeners later. unbind reverses the binding: it nulls the activity's fields, removes the
 * listeners and drops the target, so a second call throws.
 */
package cn.net.eldatia.zjt.units.user_course.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.StateButton;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.flyco.tablayout.SlidingTabLayout;

public class UserCourseShoppingGuideActivity_ViewBinding<T extends UserCourseShoppingGuideActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; a null value is what marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * This and the next three fields are kept only so unbind can remove the click listeners from the
   * same view instances.
   */
  private View llAreaBuyLeftView;

  private View btnBuyView;

  private View btnAdviceView;

  private View llTopbarLeftView;

  @UiThread
  public UserCourseShoppingGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.tvViewNum = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tvViewNum'", TextView.class);
    target.tvSchoolTotal = Utils.findRequiredViewAsType(source, R.id.tv_school_total, "field 'tvSchoolTotal'", TextView.class);
    target.llAreaInfo = Utils.findRequiredViewAsType(source, R.id.ll_area_info, "field 'llAreaInfo'", LinearLayout.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SlidingTabLayout.class);
    target.tvBuyInfo = Utils.findRequiredViewAsType(source, R.id.tv_buy_info, "field 'tvBuyInfo'", TextView.class);
    target.ivArrowT = Utils.findRequiredViewAsType(source, R.id.iv_arrow_t, "field 'ivArrowT'", ImageView.class);
    // The view is looked up once and used for two things: it is cast into the activity's field,
    // and it receives the click listener. This keeps the field and the listener on the same
    // instance.
    view = Utils.findRequiredView(source, R.id.ll_area_buy_left, "field 'llAreaBuyLeft' and method 'onViewClicked'");
    target.llAreaBuyLeft = Utils.castView(view, R.id.ll_area_buy_left, "field 'llAreaBuyLeft'", LinearLayout.class);
    llAreaBuyLeftView = view;
    // Debouncing ignores a repeat click that arrives right after another. All four listeners call
    // the same onViewClicked, which gets the clicked view so it can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBuyInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_buy_info2, "field 'tvBuyInfo2'", TextView.class);
    target.tvSupName = Utils.findRequiredViewAsType(source, R.id.tv_sup_name, "field 'tvSupName'", TextView.class);
    target.tvSupSummary = Utils.findRequiredViewAsType(source, R.id.tv_sup_summary, "field 'tvSupSummary'", TextView.class);
    // Unlike llAreaBuyLeft, this second area is bound as a field only and gets no click listener.
    target.llAreaBuyLeft2 = Utils.findRequiredViewAsType(source, R.id.ll_area_buy_left2, "field 'llAreaBuyLeft2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", StateButton.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_advice, "field 'btnAdvice' and method 'onViewClicked'");
    target.btnAdvice = Utils.castView(view, R.id.btn_advice, "field 'btnAdvice'", StateButton.class);
    btnAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAreaBuy = Utils.findRequiredViewAsType(source, R.id.ll_area_buy, "field 'llAreaBuy'", LinearLayout.class);
    target.areaBuyUnderline = Utils.findRequiredView(source, R.id.area_buy_underline, "field 'areaBuyUnderline'");
    target.activityUserCourseShoppingGuide = Utils.findRequiredViewAsType(source, R.id.activity_user_course_shopping_guide, "field 'activityUserCourseShoppingGuide'", LinearLayout.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    // The numbering is offset: ivRight1 is bound to iv_topbar_right and ivRight2 to
    // iv_topbar_right_1.
    target.ivRight1 = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivRight1'", ImageView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right_1, "field 'ivRight2'", ImageView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerForScrollView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.rl_school = Utils.findRequiredViewAsType(source, R.id.rl_school, "field 'rl_school'", RelativeLayout.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
    // This view is bound for its click only and has no activity field, so llTopbarLeftView is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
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
    // Guards against a second unbind, since the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvPrice = null;
    target.tvScore = null;
    target.tvView = null;
    target.tvViewNum = null;
    target.tvSchoolTotal = null;
    target.llAreaInfo = null;
    target.stlLabel = null;
    target.tvBuyInfo = null;
    target.ivArrowT = null;
    target.llAreaBuyLeft = null;
    target.tvBuyInfo2 = null;
    target.tvSupName = null;
    target.tvSupSummary = null;
    target.llAreaBuyLeft2 = null;
    target.btnBuy = null;
    target.btnAdvice = null;
    target.llAreaBuy = null;
    target.areaBuyUnderline = null;
    target.activityUserCourseShoppingGuide = null;
    target.tv_school = null;
    target.ivRight1 = null;
    target.ivRight2 = null;
    target.vpContent = null;
    target.ivLogo = null;
    target.rl_school = null;
    target.tvEvaluate = null;

    // Setting the listener to null stops the view from keeping the anonymous listener, which holds
    // the activity through target.
    llAreaBuyLeftView.setOnClickListener(null);
    llAreaBuyLeftView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnAdviceView.setOnClickListener(null);
    btnAdviceView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;

    // Done last so that the guard above makes any later unbind call fail.
    this.target = null;
  }
}

/*
 * Fills twenty-five view fields of UserCourseDetailActivity from a root view and clears the same
 * twenty-five on unbind. No listeners are attached, so unbind only has fields to reset.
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
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class UserCourseDetailActivity_ViewBinding<T extends UserCourseDetailActivity> implements Unbinder {
  /**
   * Bound activity; null once unbind has run, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Every lookup is required: a missing id, or a view of another class, stops the constructor with
   * an exception naming the quoted field, and fields assigned before it stay set.
   */
  @UiThread
  public UserCourseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The title mapping differs from CourseSchoolActivity: here tvTopbarTitle takes
    // tv_topbar_title, and tv_title goes to tvTitle.
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // Plain findRequiredView with no cast, so the underline can be any View subclass in the
    // layout.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // tvScore and tvEvaluate use camelCase ids, unlike the snake_case ids around them, so a layout
    // rename must match exactly.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.tvViewNum = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tvViewNum'", TextView.class);
    target.tvSchoolTotal = Utils.findRequiredViewAsType(source, R.id.tv_school_total, "field 'tvSchoolTotal'", TextView.class);
    target.llAreaInfo = Utils.findRequiredViewAsType(source, R.id.ll_area_info, "field 'llAreaInfo'", LinearLayout.class);
    // Header, tab strip and pager are bound as independent fields; any linking of stlLabel to
    // vpContent is left to the activity.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SlidingTabLayout.class);
    // vpContent is a ViewPagerForScrollView, the type the exam list fragment registers its view
    // with through setObjectForPosition.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerForScrollView.class);
    target.tvSupName = Utils.findRequiredViewAsType(source, R.id.tv_sup_name, "field 'tvSupName'", TextView.class);
    target.tvSupSummary = Utils.findRequiredViewAsType(source, R.id.tv_sup_summary, "field 'tvSupSummary'", TextView.class);
    // tv_school and rl_school keep snake_case field names that match their ids.
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    // The numbering is offset: ivRight1 is iv_topbar_right, and ivRight2 is iv_topbar_right_1.
    target.ivRight1 = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivRight1'", ImageView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right_1, "field 'ivRight2'", ImageView.class);
    // ivCache, tvCache and llCache are bound as separate views; any grouped show or hide is up to
    // the activity.
    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.rl_school = Utils.findRequiredViewAsType(source, R.id.rl_school, "field 'rl_school'", RelativeLayout.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
  }

  /**
   * CallSuper requires an overriding subclass to call this, so every field still gets cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's view references; the order does not matter
    // because no view is touched.
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvTime = null;
    target.tvScore = null;
    target.tvView = null;
    target.tvViewNum = null;
    target.tvSchoolTotal = null;
    target.llAreaInfo = null;
    target.appBarLayout = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.tvSupName = null;
    target.tvSupSummary = null;
    target.tv_school = null;
    target.ivRight1 = null;
    target.ivRight2 = null;
    target.ivCache = null;
    target.tvCache = null;
    target.llCache = null;
    target.ivLogo = null;
    target.rl_school = null;
    target.tvEvaluate = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}

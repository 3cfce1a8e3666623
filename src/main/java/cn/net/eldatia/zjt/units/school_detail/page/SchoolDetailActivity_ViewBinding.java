/*
 * Binds and releases the views of SchoolDetailActivity. The constructor finds each view by id in
 * the source view and assigns it to the matching field on the target. unbind sets those fields
 * back to null and drops the target. A second unbind call fails because target is already null.
 */
package cn.net.eldatia.zjt.units.school_detail.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.StateButton;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * T may be any subclass of SchoolDetailActivity, so the same binding fills the inherited fields.
 */
public class SchoolDetailActivity_ViewBinding<T extends SchoolDetailActivity> implements Unbinder {
  /**
   * Held from the constructor until unbind. Null means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public SchoolDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not in source or the view is not the given class.
    // The quoted field text is used in its error message.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // topbarUnderline is a plain View, so it is looked up without a type cast.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.llAreaInfo = Utils.findRequiredViewAsType(source, R.id.ll_area_info, "field 'llAreaInfo'", LinearLayout.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SlidingTabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerForScrollView.class);
    target.activityUserCourseShoppingGuide = Utils.findRequiredViewAsType(source, R.id.activity_user_course_shopping_guide, "field 'activityUserCourseShoppingGuide'", CoordinatorLayout.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", StateButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", StateButton.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a double unbind. A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were bound, so the activity no longer holds these
    // views after unbind.
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.ivTopbarRight = null;
    target.llTopbarRight = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.llAreaInfo = null;
    target.stlLabel = null;
    target.appbar = null;
    target.vpContent = null;
    target.activityUserCourseShoppingGuide = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_distance = null;

    // Dropping the target also releases this binding's reference to the activity.
    this.target = null;
  }
}

/*
 * Links the views of a CourseSchoolAdapter row layout to the ViewHolder's fields, and clears them
 * again on unbind.
 */
package cn.net.eldatia.zjt.units.user_course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class CourseSchoolAdapter$ViewHolder_ViewBinding<T extends CourseSchoolAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CourseSchoolAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class, failing with the
    // quoted field name if the view is missing or of another type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    target.tvSupName = Utils.findRequiredViewAsType(source, R.id.tv_sup_name, "field 'tvSupName'", TextView.class);
    target.tvSupSummary = Utils.findRequiredViewAsType(source, R.id.tv_sup_summary, "field 'tvSupSummary'", TextView.class);
    target.rlSchool = Utils.findRequiredViewAsType(source, R.id.rl_school, "field 'rlSchool'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.rightArrow = null;
    target.tvSupName = null;
    target.tvSupSummary = null;
    target.rlSchool = null;
  }
}

/*
 * Wires the views of a SchoolAppointmentActivity layout into the activity's fields and sends
 * clicks on five of them to its onViewClicked method. The constructor looks each view up by id in
 * the given source view, casts it to the field's type and assigns it to the target. Each clickable
 * view gets a debouncing listener and is also kept in a field here, so that unbind can detach it
 * later. unbind undoes all of this once: it nulls every bound field on the target, removes the
 * listeners and drops the target. A second call throws.
 */
package cn.net.eldatia.zjt.units.school_detail.page;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class SchoolAppointmentActivity_ViewBinding<T extends SchoolAppointmentActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these five fields holds one view that was given a click listener, so unbind can remove
   * that listener again.
   */
  private View view2131689758;

  private View view2131689867;

  private View view2131689875;

  private View view2131689878;

  private View view2131689726;

  @UiThread
  public SchoolAppointmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast
    // for the field. The same instance is stored, remembered and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onViewClicked'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131689758 = view;
    // The debouncing listener drops a click that comes right after another one, so quick repeated
    // taps reach onViewClicked once. All five listeners call the same method, which has to tell
    // the views apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onViewClicked'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    view2131689867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // topbarUnderline is used as a plain View, so no cast is needed.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvSchoolTitle = Utils.findRequiredViewAsType(source, R.id.tv_school_title, "field 'tvSchoolTitle'", TextView.class);
    target.tvSchoolValue = Utils.findRequiredViewAsType(source, R.id.tv_school_value, "field 'tvSchoolValue'", TextView.class);
    target.llSchool = Utils.findRequiredViewAsType(source, R.id.ll_school, "field 'llSchool'", LinearLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_course_value, "field 'tvCourseValue' and method 'onViewClicked'");
    target.tvCourseValue = Utils.castView(view, R.id.tv_course_value, "field 'tvCourseValue'", TextView.class);
    view2131689875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_value, "field 'tvTimeValue' and method 'onViewClicked'");
    target.tvTimeValue = Utils.castView(view, R.id.tv_time_value, "field 'tvTimeValue'", TextView.class);
    view2131689878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.etNameValue = Utils.findRequiredViewAsType(source, R.id.et_name_value, "field 'etNameValue'", EditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.etPhoneValue = Utils.findRequiredViewAsType(source, R.id.et_phone_value, "field 'etPhoneValue'", EditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvAgeTitle = Utils.findRequiredViewAsType(source, R.id.tv_age_title, "field 'tvAgeTitle'", TextView.class);
    target.etAgeValue = Utils.findRequiredViewAsType(source, R.id.et_age_value, "field 'etAgeValue'", EditText.class);
    target.llAge = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'llAge'", LinearLayout.class);
    target.tvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'tvRemarkTitle'", TextView.class);
    target.etRemarkValue = Utils.findRequiredViewAsType(source, R.id.et_remark_value, "field 'etRemarkValue'", EditText.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    // The save button has no field on the target, only a listener. This is why it shows up in
    // unbind only in the listener cleanup.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view2131689726 = view;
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
    // A null target means unbind has already run. Throwing here stops the code below from calling
    // setOnClickListener on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvSchoolTitle = null;
    target.tvSchoolValue = null;
    target.llSchool = null;
    target.tvCourseTitle = null;
    target.tvCourseValue = null;
    target.llCourse = null;
    target.tvTimeTitle = null;
    target.tvTimeValue = null;
    target.llTime = null;
    target.tvNameTitle = null;
    target.etNameValue = null;
    target.llName = null;
    target.tvPhoneTitle = null;
    target.etPhoneValue = null;
    target.llPhone = null;
    target.tvAgeTitle = null;
    target.etAgeValue = null;
    target.llAge = null;
    target.tvRemarkTitle = null;
    target.etRemarkValue = null;
    target.llRemark = null;

    // The listeners are detached before the references are dropped, because each listener captures
    // target and would otherwise keep it reachable from its view.
    view2131689758.setOnClickListener(null);
    view2131689758 = null;
    view2131689867.setOnClickListener(null);
    view2131689867 = null;
    view2131689875.setOnClickListener(null);
    view2131689875 = null;
    view2131689878.setOnClickListener(null);
    view2131689878 = null;
    view2131689726.setOnClickListener(null);
    view2131689726 = null;

    // Cleared last, so the null check at the top of unbind rejects any later call.
    this.target = null;
  }
}

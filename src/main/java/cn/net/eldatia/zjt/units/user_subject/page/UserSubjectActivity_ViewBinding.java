/*
 * Binds a UserSubjectActivity's views from a source view into the activity's fields, and forwards
 * clicks on four of them to the activity's onViewClicked(View). The constructor looks up every
 * view by id. For each clickable view it also keeps the view in a private field, so unbind can
 * later detach its listener. unbind nulls the target's fields, removes the four listeners and
 * clears target, so it works once per binding; a second call throws.
 */
package cn.net.eldatia.zjt.units.user_subject.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class UserSubjectActivity_ViewBinding<T extends UserSubjectActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that the bindings were already released.
   */
  protected T target;

  /**
   * This and the next three fields keep the clickable views only so that unbind can remove the
   * listeners set on them.
   */
  private View view2131689758;

  private View view2131690106;

  private View view2131690110;

  private View view2131689726;

  @UiThread
  public UserSubjectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is absent from source or
    // the view is of another type.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The view is looked up once and then cast, because the same instance is both stored in the
    // target field and given a click listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onViewClicked'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131689758 = view;
    // Clicks pass through a debouncing listener, which drops rapid repeat clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivExam = Utils.findRequiredViewAsType(source, R.id.iv_exam, "field 'ivExam'", ImageView.class);
    target.tvExamLabel = Utils.findRequiredViewAsType(source, R.id.tv_exam_label, "field 'tvExamLabel'", TextView.class);
    target.tvExamValue = Utils.findRequiredViewAsType(source, R.id.tv_exam_value, "field 'tvExamValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_exam, "field 'llExam' and method 'onViewClicked'");
    target.llExam = Utils.castView(view, R.id.ll_exam, "field 'llExam'", LinearLayout.class);
    view2131690106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    target.tvCityLabel = Utils.findRequiredViewAsType(source, R.id.tv_city_label, "field 'tvCityLabel'", TextView.class);
    target.tvCityValue = Utils.findRequiredViewAsType(source, R.id.tv_city_value, "field 'tvCityValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    view2131690110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSubject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'ivSubject'", ImageView.class);
    target.tvSubjectLabel = Utils.findRequiredViewAsType(source, R.id.tv_subject_label, "field 'tvSubjectLabel'", TextView.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
    // The save button has no field on the activity; it is looked up only to receive the click
    // listener.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivExam = null;
    target.tvExamLabel = null;
    target.tvExamValue = null;
    target.llExam = null;
    target.ivCity = null;
    target.tvCityLabel = null;
    target.tvCityValue = null;
    target.llCity = null;
    target.ivSubject = null;
    target.tvSubjectLabel = null;
    target.rvSubject = null;

    // Removing the listeners drops the references the anonymous listeners hold to target, so these
    // views no longer keep the activity reachable.
    view2131689758.setOnClickListener(null);
    view2131689758 = null;
    view2131690106.setOnClickListener(null);
    view2131690106 = null;
    view2131690110.setOnClickListener(null);
    view2131690110 = null;
    view2131689726.setOnClickListener(null);
    view2131689726 = null;

    this.target = null;
  }
}

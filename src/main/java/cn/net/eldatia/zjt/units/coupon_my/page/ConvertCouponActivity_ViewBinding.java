/*
 * Connects ConvertCouponActivity's annotated view fields to the views under the given root by id.
 * It also routes clicks on the convert button and on the top-bar back area to onViewClicked
 * through debouncing listeners. unbind undoes all of it: it nulls every field, removes both
 * listeners and drops the target, and a second call throws IllegalStateException.
 */
package cn.net.eldatia.zjt.units.coupon_my.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.StateButton;
import cn.net.eldatia.zjt.widgets.edittext.VerificationCodeEditText;

public class ConvertCouponActivity_ViewBinding<T extends ConvertCouponActivity> implements Unbinder {
  protected T target;

  /**
   * Both clicked views are kept so unbind can remove their listeners.
   */
  private View btnConvertView;

  private View llTopbarLeftView;

  @UiThread
  public ConvertCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.ivSan = Utils.findRequiredViewAsType(source, R.id.iv_san, "field 'ivSan'", ImageView.class);
    target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
    target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", VerificationCodeEditText.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    View view;
    // btn_convert backs both a field and the click handler, so it is looked up once, then cast to
    // StateButton and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_convert, "field 'btnConvert' and method 'onViewClicked'");
    target.btnConvert = Utils.castView(view, R.id.btn_convert, "field 'btnConvert'", StateButton.class);
    btnConvertView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a fast
    // double tap does not send the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ll_topbar_Left has no field of its own; only the view that carries the listener is kept.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A missing target means unbind already ran, so calling it again fails instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvLabel = null;
    target.tvTip = null;
    target.ivTip = null;
    target.ivSan = null;
    target.tvExplainTitle = null;
    target.tvExplainContent = null;
    target.etCode = null;
    target.llError = null;
    target.btnConvert = null;

    btnConvertView.setOnClickListener(null);
    btnConvertView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;

    this.target = null;
  }
}

/*
 * Connects an HInputDialog to its views: the constructor finds the title, edit field, cancel and
 * submit buttons and the border view by id, assigns them to the dialog's bound fields and sends
 * clicks on both buttons to onViewClicked. unbind reverses this once.
 */
package com.loper7.base.widget.alertdialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.loper7.base.R;

public class HInputDialog_ViewBinding implements Unbinder {
  private HInputDialog target;

  /**
   * Holds the cancel button so its listener can still be removed after target.btnCancel is nulled.
   */
  private View view7f0c00f6;

  private View view7f0c00f7;

  @UiThread
  public HInputDialog_ViewBinding(HInputDialog target) {
    // Searches from the window's decor view, which is only useful once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HInputDialog_ViewBinding(final HInputDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_tv_title, "field 'tvTitle'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.dialog_edit, "field 'editText'", EditText.class);
    View view;
    // The description string is used in the IllegalStateException that findRequiredView throws
    // when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.dialog_btn_cancel, "field 'btnCancel'", TextView.class);
    view7f0c00f6 = view;
    // The debouncing listener drops a click that comes before it re-enables itself after the last
    // one, so repeated taps cannot dismiss twice or fire the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.dialog_btn_submit, "field 'btnSubmit'", TextView.class);
    view7f0c00f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewButtonBorder = Utils.findRequiredView(source, R.id.dialog_view_button_border, "field 'viewButtonBorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HInputDialog target = this.target;
    // A second call finds target already null and throws instead of touching views that have been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.editText = null;
    target.btnCancel = null;
    target.btnSubmit = null;
    target.viewButtonBorder = null;

    // Removing the listeners stops the buttons from holding the anonymous classes, which capture
    // the dialog.
    view7f0c00f6.setOnClickListener(null);
    view7f0c00f6 = null;
    view7f0c00f7.setOnClickListener(null);
    view7f0c00f7 = null;
  }
}

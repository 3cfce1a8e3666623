/*
 * Connects AdviceActivity's annotated fields and click handler to its layout views. The
 * constructor looks up the advert image, the skip text and the status bar spacer by id, throwing
 * if any of them is missing, and stores each one in the activity. Clicks on the first two go
 * through a debouncing listener to onViewClicked. unbind clears those fields and listeners, so
 * neither the activity nor its views are held afterwards.
 */
package com.mideren.bnyh.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  private View ivAdviceClickView;

  private View tvIgnoreClickView;

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_advice, "field 'ivAdvice' and method 'onViewClicked'");
    target.ivAdvice = Utils.castView(view, R.id.iv_advice, "field 'ivAdvice'", ImageView.class);
    // Keeps the clicked view so unbind can later detach its listener.
    ivAdviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'tvIgnore' and method 'onViewClicked'");
    target.tvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
    tvIgnoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceActivity target = this.target;
    // unbind works only once; clearing target first makes a repeat call throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdvice = null;
    target.tvIgnore = null;
    target.viewStatusBar = null;

    ivAdviceClickView.setOnClickListener(null);
    ivAdviceClickView = null;
    tvIgnoreClickView.setOnClickListener(null);
    tvIgnoreClickView = null;
  }
}

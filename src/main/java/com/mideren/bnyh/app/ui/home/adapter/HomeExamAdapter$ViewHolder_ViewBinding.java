/*
 * Binds the title, price and content views of HomeExamAdapter.ViewHolder through required lookups
 * checked against each field's type, and nulls them in unbind. The tv_title and tv_price ids come
 * from com.loper7.base.R, while tv_content comes from the app's R.
 */
package com.mideren.bnyh.app.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.loper7.base.R;
import com.loper7.pricetextviewlibrary.PriceTextView;

public class HomeExamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeExamAdapter.ViewHolder target;

  @UiThread
  public HomeExamAdapter$ViewHolder_ViewBinding(HomeExamAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", PriceTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeExamAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvContent = null;
  }
}

/*
 * Assigns the school row's background image and title views into HomeSchoolAdapter.ViewHolder and
 * nulls them in unbind(), which throws if called a second time.
 */
package com.mideren.bnyh.app.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.R;

public class HomeSchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeSchoolAdapter.ViewHolder target;

  @UiThread
  public HomeSchoolAdapter$ViewHolder_ViewBinding(HomeSchoolAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if img_bg or tv_title is missing from the row or is a view of another class.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSchoolAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.tvTitle = null;
  }
}

/*
 * Binds ViewHolder1's logo, title, description and source views by id from the notice row, and
 * clears them in unbind(). The constructor and unbind() cover the same four fields, and a second
 * unbind() call throws.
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

public class NoticeListAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private NoticeListAdapter.ViewHolder1 target;

  @UiThread
  public NoticeListAdapter$ViewHolder1_ViewBinding(NoticeListAdapter.ViewHolder1 target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this lookup throw with the field's name in
    // the message.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvSource = null;
  }
}

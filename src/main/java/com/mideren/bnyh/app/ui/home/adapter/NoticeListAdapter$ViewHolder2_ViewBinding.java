/*
 * Binds the text-only notice holder, ViewHolder2, to its title, description and source views, and
 * nulls them in unbind(); calling unbind() twice throws.
 */
package com.mideren.bnyh.app.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.loper7.base.R;

public class NoticeListAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private NoticeListAdapter.ViewHolder2 target;

  @UiThread
  public NoticeListAdapter$ViewHolder2_ViewBinding(NoticeListAdapter.ViewHolder2 target,
      View source) {
    this.target = target;

    // Title and description ids come from the base library's R, while the source id comes from the
    // app's R. Each id must resolve to a view in item_notice_2, or the lookup throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.tv_source, "field 'tvSource'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvSource = null;
  }
}

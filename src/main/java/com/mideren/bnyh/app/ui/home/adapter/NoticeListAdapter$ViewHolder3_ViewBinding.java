/*
 * Binds the multi-image notice holder, ViewHolder3, to its title, description, image grid and
 * source views, and nulls all four in unbind(), which may run only once.
 */
package com.mideren.bnyh.app.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.widget.GridViewForScrollView;
import com.loper7.base.R;

public class NoticeListAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private NoticeListAdapter.ViewHolder3 target;

  @UiThread
  public NoticeListAdapter$ViewHolder3_ViewBinding(NoticeListAdapter.ViewHolder3 target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The gridView id must name a GridViewForScrollView in item_notice_3; if it is missing or
    // another view class, this lookup throws.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridViewForScrollView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.tv_source, "field 'tvSource'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListAdapter.ViewHolder3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.gridView = null;
    target.tvSource = null;
  }
}

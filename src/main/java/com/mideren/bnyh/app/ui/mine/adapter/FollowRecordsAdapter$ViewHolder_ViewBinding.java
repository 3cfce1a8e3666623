/*
 * Binds the timeline row views of FollowRecordsAdapter.ViewHolder, namely the two dashed connector
 * lines, the dot, the text and the image grid, and clears them on unbind. Each view is found under
 * source by id and type-checked. The binding allows a single unbind(), after which it is spent.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.widget.DashedLine;
import com.mideren.bnyh.app.widget.GridViewForScrollView;

public class FollowRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value means the binding was already cleared.
   */
  private FollowRecordsAdapter.ViewHolder target;

  @UiThread
  public FollowRecordsAdapter$ViewHolder_ViewBinding(FollowRecordsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both connector lines must be DashedLine views; any other type under these ids fails the
    // lookup.
    target.lineTop = Utils.findRequiredViewAsType(source, R.id.line_top, "field 'lineTop'", DashedLine.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'lineBottom'", DashedLine.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The grid id here is spelled gridview, unlike the gridView id used by the notice rows.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowRecordsAdapter.ViewHolder target = this.target;
    // Throws on a second unbind(), because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view reference set in the constructor is released here.
    target.lineTop = null;
    target.ivDot = null;
    target.lineBottom = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.gridview = null;
  }
}

/*
 * Binds the seven views of a multi-image notice row to CollectNoticeAdapter.ViewHolder3, including
 * the image grid, and clears them on unbind. Title, description and grid ids come from the base
 * library's resource class, and the rest from the app's resource class. Each lookup checks both
 * presence and type, so a wrong layout fails when the holder is created rather than later, when it
 * is used.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.widget.GridViewForScrollView;
import com.loper7.base.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class CollectNoticeAdapter$ViewHolder3_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null after the one permitted unbind().
   */
  private CollectNoticeAdapter.ViewHolder3 target;

  @UiThread
  public CollectNoticeAdapter$ViewHolder3_ViewBinding(CollectNoticeAdapter.ViewHolder3 target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The grid must be a GridViewForScrollView; a plain GridView under this id would fail the type
    // check.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridViewForScrollView.class);
    target.linearContent = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    target.messageSwipeMenu = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.message_swipeMenu, "field 'messageSwipeMenu'", SwipeMenuLayout.class);
    target.tvSource = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.tv_source, "field 'tvSource'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectNoticeAdapter.ViewHolder3 target = this.target;
    // Guards against double unbinding: the first call clears target, and a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    // The grid reference is dropped along with the other views; the holder's own grid adapter
    // field is not touched here.
    target.gridView = null;
    target.linearContent = null;
    target.btnDelete = null;
    target.messageSwipeMenu = null;
    target.tvSource = null;
  }
}

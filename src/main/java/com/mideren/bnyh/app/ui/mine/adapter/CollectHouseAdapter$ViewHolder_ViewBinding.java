/*
 * Attaches a CollectHouseAdapter.ViewHolder to its item layout. The constructor looks up twelve
 * views in source by id and assigns them to the holder's fields, and unbind sets them back to null
 * so the holder stops referencing those views.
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

import com.mideren.bnyh.app.R;
import com.loper7.pricetextviewlibrary.PriceTextView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class CollectHouseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectHouseAdapter.ViewHolder target;

  /**
   * The annotation marks that this runs on the UI thread, because it reads views out of the
   * hierarchy.
   */
  @UiThread
  public CollectHouseAdapter$ViewHolder_ViewBinding(CollectHouseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the message, if the id is not
    // found under source or the view is of another class.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvMarker = Utils.findRequiredViewAsType(source, R.id.tv_marker, "field 'tvMarker'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    // tvPrice is bound as PriceTextView, and messageSwipeMenu below as SwipeMenuLayout, so the
    // layout's views at those ids must be of these types.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.ptv_price, "field 'tvPrice'", PriceTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvZixunNumber = Utils.findRequiredViewAsType(source, R.id.tv_zixun_number, "field 'tvZixunNumber'", TextView.class);
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    target.messageSwipeMenu = Utils.findRequiredViewAsType(source, R.id.message_swipeMenu, "field 'messageSwipeMenu'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectHouseAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, since the first call cleared target before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvMarker = null;
    target.tvTitle = null;
    target.tvDistance = null;
    target.tvDesc = null;
    target.tvRoom = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvZixunNumber = null;
    target.linearContent = null;
    target.btnDelete = null;
    target.messageSwipeMenu = null;
  }
}

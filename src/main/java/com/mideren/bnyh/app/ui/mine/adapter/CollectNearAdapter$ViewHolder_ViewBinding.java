/*
 * Attaches a CollectNearAdapter.ViewHolder to its item layout. The constructor finds ten views in
 * source by id and assigns them to the holder's fields, and unbind sets them back to null.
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

import com.loper7.base.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class CollectNearAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectNearAdapter.ViewHolder target;

  @UiThread
  public CollectNearAdapter$ViewHolder_ViewBinding(CollectNearAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is absent under source
    // or the view is not of the requested class.
    target.tvTop = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.tv_top, "field 'tvTop'", TextView.class);
    // The unqualified R here is the imported com.loper7.base.R, so this id and the other
    // unqualified ones come from that class. The fully qualified ids come from the app's R.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.img, "field 'img'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.linearContent = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    // messageSwipeMenu is bound as SwipeMenuLayout, so the view at that id must be one.
    target.messageSwipeMenu = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.message_swipeMenu, "field 'messageSwipeMenu'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectNearAdapter.ViewHolder target = this.target;
    // A repeat call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTop = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.img = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDistance = null;
    target.linearContent = null;
    target.btnDelete = null;
    target.messageSwipeMenu = null;
  }
}

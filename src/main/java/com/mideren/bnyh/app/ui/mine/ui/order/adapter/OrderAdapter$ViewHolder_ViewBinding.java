/*
 * Wires an OrderAdapter.ViewHolder to the views of its row and later releases them. The
 * constructor looks up each of nine views by id in the source view and stores it in the matching
 * holder field. unbind clears its holder reference first and then nulls the same nine fields, so
 * it can succeed only once per binding.
 */
package com.mideren.bnyh.app.ui.mine.ui.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.loper7.base.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * 类描述：apt产生，注名处理解绑
 */
public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Some ids come from the app's R and others from com.loper7.base.R, matching the ids the
    // holder's annotations use; the quoted field name goes into the error raised when a required
    // view is missing.
    target.img = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.img, "field 'img'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btnLearn = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.btn_learn, "field 'btnLearn'", SuperButton.class);
    target.btnCanApply = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.btn_can_apply, "field 'btnCanApply'", SuperButton.class);
    target.linearContent = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    target.messageSwipeMenu = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.message_swipeMenu, "field 'messageSwipeMenu'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.btnLearn = null;
    target.btnCanApply = null;
    target.linearContent = null;
    target.btnDelete = null;
    target.messageSwipeMenu = null;
  }
}

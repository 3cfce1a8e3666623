/*
 * Binds the eight view fields of CourseAdapter.ViewHolder to views in its item layout, with each
 * lookup required and checked against the field's type. unbind sets them all back to null. No
 * listeners are attached here, because the holder sets its own click handlers in setData.
 */
package com.mideren.bnyh.app.ui.home.adapter;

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

public class CourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.ViewHolder target;

  @UiThread
  public CourseAdapter$ViewHolder_ViewBinding(CourseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Ids come from two R classes: the app's for img, btnLearn, linearContent, btnDelete and
    // messageSwipeMenu, and com.loper7.base.R for tv_title, tv_desc and tv_time. Every one of them
    // must resolve to a view of the stated type in the item layout, or the lookup throws.
    target.img = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.img, "field 'img'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btnLearn = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.btn_learn, "field 'btnLearn'", SuperButton.class);
    target.linearContent = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    target.messageSwipeMenu = Utils.findRequiredViewAsType(source, com.mideren.bnyh.app.R.id.message_swipeMenu, "field 'messageSwipeMenu'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind on the same instance throws
    // IllegalStateException rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.btnLearn = null;
    target.linearContent = null;
    target.btnDelete = null;
    target.messageSwipeMenu = null;
  }
}

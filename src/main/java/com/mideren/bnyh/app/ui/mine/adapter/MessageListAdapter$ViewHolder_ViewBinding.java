/*
 * Connects each view field of MessageListAdapter.ViewHolder to the matching child of a message
 * row, and clears those fields on unbind. The constructor resolves each id under source and fails
 * with an exception naming the field if it is missing. unbind nulls all six fields and throws if
 * it is called a second time.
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

import com.allen.library.SuperButton;
import com.mideren.bnyh.app.R;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which is the state the unbind check relies on.
   */
  private MessageListAdapter.ViewHolder target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The time text sits in a SuperButton, so the lookup casts to that class.
    target.messageTvTime = Utils.findRequiredViewAsType(source, R.id.message_tv_time, "field 'messageTvTime'", SuperButton.class);
    target.messageTvTitle = Utils.findRequiredViewAsType(source, R.id.message_tv_title, "field 'messageTvTitle'", TextView.class);
    target.messageTvDesc = Utils.findRequiredViewAsType(source, R.id.message_tv_desc, "field 'messageTvDesc'", TextView.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
    // The btn_delete id fills messageTvDelete and must be an ImageView.
    target.messageTvDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'messageTvDelete'", ImageView.class);
    // findRequiredView does no cast, so any View type is accepted for the unread marker.
    target.unread = Utils.findRequiredView(source, R.id.view_unRead, "field 'unread'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTvTime = null;
    target.messageTvTitle = null;
    target.messageTvDesc = null;
    target.linear_content = null;
    target.messageTvDelete = null;
    target.unread = null;
  }
}

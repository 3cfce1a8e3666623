/*
 * Connects ChatRoomFragment_TX's @BindView fields to views found in the inflated layout, and binds
 * its @OnClick handler to the text panel. Each lookup requires a view of the declared type and
 * throws otherwise. unbind nulls the same fields, detaches the click listener and clears the
 * target. A second unbind throws IllegalStateException.
 */
package cn.net.eldatia.zjt.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ChatRoomFragment_TX_ViewBinding<T extends ChatRoomFragment_TX> implements Unbinder {
  protected T target;

  /**
   * The text panel kept after binding so unbind can remove its listener even though the fragment's
   * field is cleared first.
   */
  private View view2131690246;

  @UiThread
  public ChatRoomFragment_TX_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ervChat = Utils.findRequiredViewAsType(source, R.id.erv_chat, "field 'ervChat'", EasyRecyclerView.class);
    target.rlChatRoom = Utils.findRequiredViewAsType(source, R.id.rl_chat_room, "field 'rlChatRoom'", RelativeLayout.class);
    target.llChatInput = Utils.findRequiredViewAsType(source, R.id.ll_chat_input, "field 'llChatInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_panel, "field 'textPanel' and method 'onClick'");
    target.textPanel = Utils.castView(view, R.id.text_panel, "field 'textPanel'", LinearLayout.class);
    view2131690246 = view;
    // The debouncing wrapper ignores a click that comes before the previous one has been handled,
    // then calls the fragment's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check is what rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ervChat = null;
    target.rlChatRoom = null;
    target.llChatInput = null;
    target.textPanel = null;
    target.tvHint = null;
    target.underline = null;

    // The anonymous listener captures the target, so removing it stops the panel from keeping the
    // fragment alive.
    view2131690246.setOnClickListener(null);
    view2131690246 = null;

    this.target = null;
  }
}

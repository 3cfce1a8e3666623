/*
 * Looks up each view of one house-listing row by id in the row's root view, stores it in the
 * matching field of MyHousePublishAdapter.ViewHolder, and wires eight of those views (tvDesc and
 * the seven action buttons) to the holder's single onViewClicked method. Each clickable view is
 * also kept in a private field here, so unbind can detach its listener later. The constructor
 * needs a row that contains every bound id. After it runs, unbind undoes the binding once, and a
 * second unbind call throws.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mideren.bnyh.app.R;

public class MyHousePublishAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private MyHousePublishAdapter.ViewHolder target;

  /**
   * Kept alongside the holder's tvDesc so unbind can still remove this view's click listener after
   * it has nulled the holder's fields.
   */
  private View tvDescView;

  private View btnCellView;

  private View btnRefreshView;

  private View btnEditView;

  private View btnRecordView;

  private View btnCancelView;

  private View btnLookHouseView;

  private View btnRemoveView;

  @UiThread
  public MyHousePublishAdapter$ViewHolder_ViewBinding(final MyHousePublishAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another type. A layout missing view_top therefore fails here rather
    // than later with a null field.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", SuperButton.class);
    // tv_title and tv_desc are resolved through the base library's R class rather than the app's,
    // but the inflated row must still contain them.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.loper7.base.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Clickable views take two steps. findRequiredView fetches the view untyped so the same
    // instance can receive a listener, then castView checks its type before it is stored in the
    // field.
    view = Utils.findRequiredView(source, com.loper7.base.R.id.tv_desc, "field 'tvDesc' and method 'onViewClicked'");
    target.tvDesc = Utils.castView(view, com.loper7.base.R.id.tv_desc, "field 'tvDesc'", TextView.class);
    tvDescView = view;
    // Every tap is routed to the one onViewClicked, which tells the views apart by id. Because the
    // listener is debounced, a second tap that arrives before ButterKnife re-enables clicks on the
    // next main-loop pass is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAgentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_agent_avatar, "field 'ivAgentAvatar'", ImageView.class);
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tvAgentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cell, "field 'btnCell' and method 'onViewClicked'");
    target.btnCell = Utils.castView(view, R.id.btn_cell, "field 'btnCell'", TextView.class);
    btnCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", TextView.class);
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_look_house, "field 'btnLookHouse' and method 'onViewClicked'");
    target.btnLookHouse = Utils.castView(view, R.id.btn_look_house, "field 'btnLookHouse'", TextView.class);
    btnLookHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'onViewClicked'");
    target.btnRemove = Utils.castView(view, R.id.btn_remove, "field 'btnRemove'", TextView.class);
    btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two layouts get no listener, so no private reference is needed for unbind.
    target.linearButton = Utils.findRequiredViewAsType(source, R.id.linear_button, "field 'linearButton'", LinearLayout.class);
    target.linearAgent = Utils.findRequiredViewAsType(source, R.id.linear_agent, "field 'linearAgent'", LinearLayout.class);
  }

  /**
   * Clears the holder's view fields first and then the listeners. After this, neither the holder
   * nor the views keep the other reachable through this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyHousePublishAdapter.ViewHolder target = this.target;
    // The target is copied to a local and the field is nulled before any clearing. A second call
    // therefore throws here at once, instead of reaching the already-nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvContent = null;
    target.tvDesc = null;
    target.ivAgentAvatar = null;
    target.tvAgentName = null;
    target.btnCell = null;
    target.btnRefresh = null;
    target.btnEdit = null;
    target.btnRecord = null;
    target.btnCancel = null;
    target.btnLookHouse = null;
    target.btnRemove = null;
    target.linearButton = null;
    target.linearAgent = null;

    // Each anonymous listener holds the final target, so setting it to null stops the view from
    // pointing back to the holder.
    tvDescView.setOnClickListener(null);
    tvDescView = null;
    btnCellView.setOnClickListener(null);
    btnCellView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnLookHouseView.setOnClickListener(null);
    btnLookHouseView = null;
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
  }
}

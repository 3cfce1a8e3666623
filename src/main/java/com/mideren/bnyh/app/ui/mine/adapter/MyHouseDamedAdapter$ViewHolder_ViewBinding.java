/*
 * Binds each field of MyHouseDamedAdapter.ViewHolder to its view in the item layout and attaches
 * click handling. The constructor looks up every required view under source, stores it in the
 * holder, and gives the eight clickable views a debounced listener that forwards to the holder's
 * onViewClicked. The listened views are also kept here, so unbind can null the holder's fields and
 * detach every listener. The constructor runs once on the UI thread, and unbind may be called at
 * most once after it.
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

public class MyHouseDamedAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private MyHouseDamedAdapter.ViewHolder target;

  /**
   * Each of these keeps a view that got a click listener, so unbind can remove the listener
   * without looking the view up again.
   */
  private View tvDescClickView;

  private View btnCellClickView;

  private View btnRefreshClickView;

  private View btnEditClickView;

  private View btnRecordClickView;

  private View btnCancelClickView;

  private View btnLookHouseClickView;

  private View btnRemoveClickView;

  @UiThread
  public MyHouseDamedAdapter$ViewHolder_ViewBinding(final MyHouseDamedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", SuperButton.class);
    // The title and description ids come from the base library's R class, not the app's.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.loper7.base.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // findRequiredView and castView are split here because the same view is needed twice: once for
    // the field and once for the listener.
    view = Utils.findRequiredView(source, com.loper7.base.R.id.tv_desc, "field 'tvDesc' and method 'onViewClicked'");
    target.tvDesc = Utils.castView(view, com.loper7.base.R.id.tv_desc, "field 'tvDesc'", TextView.class);
    tvDescClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap triggers onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same method; it tells the buttons apart by the clicked
        // view's id.
        target.onViewClicked(v);
      }
    });
    target.ivAgentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_agent_avatar, "field 'ivAgentAvatar'", ImageView.class);
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tvAgentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cell, "field 'btnCell' and method 'onViewClicked'");
    target.btnCell = Utils.castView(view, R.id.btn_cell, "field 'btnCell'", TextView.class);
    btnCellClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
    btnRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    btnEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", TextView.class);
    btnRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_look_house, "field 'btnLookHouse' and method 'onViewClicked'");
    target.btnLookHouse = Utils.castView(view, R.id.btn_look_house, "field 'btnLookHouse'", TextView.class);
    btnLookHouseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'onViewClicked'");
    target.btnRemove = Utils.castView(view, R.id.btn_remove, "field 'btnRemove'", TextView.class);
    btnRemoveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two container layouts are bound as fields only and get no listener.
    target.linearButton = Utils.findRequiredViewAsType(source, R.id.linear_button, "field 'linearButton'", LinearLayout.class);
    target.linearAgent = Utils.findRequiredViewAsType(source, R.id.linear_agent, "field 'linearAgent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local before the field is cleared, so the fields below can still
    // be reset after the binding is marked cleared.
    MyHouseDamedAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's view fields drops its references to the item views.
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

    // Each listener is removed before its view reference is dropped, so the views no longer reach
    // the holder through the anonymous listeners.
    tvDescClickView.setOnClickListener(null);
    tvDescClickView = null;
    btnCellClickView.setOnClickListener(null);
    btnCellClickView = null;
    btnRefreshClickView.setOnClickListener(null);
    btnRefreshClickView = null;
    btnEditClickView.setOnClickListener(null);
    btnEditClickView = null;
    btnRecordClickView.setOnClickListener(null);
    btnRecordClickView = null;
    btnCancelClickView.setOnClickListener(null);
    btnCancelClickView = null;
    btnLookHouseClickView.setOnClickListener(null);
    btnLookHouseClickView = null;
    btnRemoveClickView.setOnClickListener(null);
    btnRemoveClickView = null;
  }
}

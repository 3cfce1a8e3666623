/*
 * Binds NearInfoAdapter.ViewHolder to its row view. Each field is looked up by id and
 * type-checked, and the four action buttons (top, refresh, edit, delete) are wired to the holder's
 * onViewClicked through debounced listeners. Those four views are also held here so unbind can
 * clear their listeners after nulling the holder's fields. unbind works once and throws on a
 * second call.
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

public class NearInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what the repeated-call check tests.
   */
  private NearInfoAdapter.ViewHolder target;

  /**
   * Kept separately because unbind nulls the holder's btnTop before it removes this view's
   * listener.
   */
  private View btnTopView;

  private View btnRefreshView;

  private View btnEditView;

  private View btnDeleteView;

  @UiThread
  public NearInfoAdapter$ViewHolder_ViewBinding(final NearInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", SuperButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.loper7.base.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Unlike the house row, tvDesc here gets no listener. The tap on the whole row is set up in
    // setData instead.
    target.tvDesc = Utils.findRequiredViewAsType(source, com.loper7.base.R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTopTime = Utils.findRequiredViewAsType(source, R.id.tv_top_time, "field 'tvTopTime'", TextView.class);
    // findRequiredView throws IllegalStateException with the quoted description if btn_top is
    // missing, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_top, "field 'btnTop' and method 'onViewClicked'");
    target.btnTop = Utils.castView(view, R.id.btn_top, "field 'btnTop'", TextView.class);
    btnTopView = view;
    // Debounced, so a second tap that arrives before ButterKnife re-enables clicks on the next
    // main-loop pass is dropped.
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
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearButton = Utils.findRequiredViewAsType(source, R.id.linear_button, "field 'linearButton'", LinearLayout.class);
    // ivSJ is a plain image with no listener, so no reference is stored for it.
    target.ivSJ = Utils.findRequiredViewAsType(source, R.id.ivSJ, "field 'ivSJ'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearInfoAdapter.ViewHolder target = this.target;
    // A second call throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvDesc = null;
    target.tvTopTime = null;
    target.btnTop = null;
    target.btnRefresh = null;
    target.btnEdit = null;
    target.btnDelete = null;
    target.linearButton = null;
    target.ivSJ = null;

    // Removing each listener releases the holder that the anonymous listener captured.
    btnTopView.setOnClickListener(null);
    btnTopView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}

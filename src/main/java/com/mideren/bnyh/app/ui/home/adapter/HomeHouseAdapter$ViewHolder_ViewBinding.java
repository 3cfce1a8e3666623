/*
 * Wires the house-list row's eight views into the fields of HomeHouseAdapter.ViewHolder, then
 * clears them again. The constructor looks up each view by id under the given root and assigns it.
 * unbind() drops the holder reference and nulls the same fields, so the two lists must stay in
 * step.
 */
package com.mideren.bnyh.app.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.R;
import com.loper7.pricetextviewlibrary.PriceTextView;

public class HomeHouseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeHouseAdapter.ViewHolder target;

  @UiThread
  public HomeHouseAdapter$ViewHolder_ViewBinding(HomeHouseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class,
    // and it puts the quoted field name in the message. ptv_price must therefore be a
    // PriceTextView.
    target.img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'img'", ImageView.class);
    target.tvMarker = Utils.findRequiredViewAsType(source, R.id.tv_marker, "field 'tvMarker'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.ptv_price, "field 'tvPrice'", PriceTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvZixunNumber = Utils.findRequiredViewAsType(source, R.id.tv_zixun_number, "field 'tvZixunNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHouseAdapter.ViewHolder target = this.target;
    // Clearing the reference first makes a second unbind() call fail here rather than repeat the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvMarker = null;
    target.tvTitle = null;
    target.tvDistance = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvZixunNumber = null;
  }
}

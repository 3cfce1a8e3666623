/*
 * Connects the views of one house list row to the fields of HouseListAdapter.ViewHolder, and later
 * disconnects them. The constructor finds each view by id inside the row's root view and stores it
 * in the matching holder field. unbind drops the holder reference first and then nulls every
 * field, so the holder no longer points at the row's views. Binding has to happen before the
 * holder fills its views, and each binding can be unbound only once.
 */
package com.mideren.bnyh.app.ui.house.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.R;
import com.loper7.pricetextviewlibrary.PriceTextView;

public class HouseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HouseListAdapter.ViewHolder target;

  @UiThread
  public HouseListAdapter$ViewHolder_ViewBinding(HouseListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type, or the call throws with the field name in
    // its message. Some ids come from the base library's R class and the rest from the app's own.
    target.img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'img'", ImageView.class);
    target.tvMarker = Utils.findRequiredViewAsType(source, R.id.tv_marker, "field 'tvMarker'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.loper7.base.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, com.loper7.base.R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.loper7.base.R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.ptv_price, "field 'tvPrice'", PriceTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.loper7.base.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvZixunNumber = Utils.findRequiredViewAsType(source, R.id.tv_zixun_number, "field 'tvZixunNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseListAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of passing silently.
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
  }
}

/*
 * Connects a CertificateGridAdapter.ViewHolder to its item views: the constructor looks up four
 * views in source by id and stores them in the holder's fields, and unbind sets those fields back
 * to null.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.R;

public class CertificateGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CertificateGridAdapter.ViewHolder target;

  @UiThread
  public CertificateGridAdapter$ViewHolder_ViewBinding(CertificateGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is not found under source or
    // the view is not of the given class; the quoted field name goes into that message.
    target.image = Utils.findRequiredViewAsType(source, R.id.itemImage_image, "field 'image'", ImageView.class);
    target.imageRemove = Utils.findRequiredViewAsType(source, R.id.itemImage_remove, "field 'imageRemove'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.itemImage_image_add, "field 'add'", ImageView.class);
    target.relativeParent = Utils.findRequiredViewAsType(source, R.id.itemImage_parent, "field 'relativeParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateGridAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.imageRemove = null;
    target.add = null;
    target.relativeParent = null;
  }
}

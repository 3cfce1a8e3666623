/*
 * Connects an AddDetailAdapter.ViewHolder to its row. The constructor finds five views by id and
 * stores them in the holder's fields, and unbind drops the holder reference and nulls those same
 * fields.
 */
package com.mideren.bnyh.app.ui.nearby.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.R;

/**
 * 类描述：apt产生，注名处理解绑
 */
public class AddDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddDetailAdapter.ViewHolder target;

  @UiThread
  public AddDetailAdapter$ViewHolder_ViewBinding(AddDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the row layout lacks that id.
    target.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.llMove = Utils.findRequiredViewAsType(source, R.id.ll_move, "field 'llMove'", LinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDetailAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFace = null;
    target.imgPlay = null;
    target.edtContent = null;
    target.llMove = null;
    target.llDelete = null;
  }
}

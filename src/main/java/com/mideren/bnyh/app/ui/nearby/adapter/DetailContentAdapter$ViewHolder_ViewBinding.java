/*
 * Connects a DetailContentAdapter.ViewHolder to its row. The constructor finds three views by id,
 * and unbind releases them by clearing the holder reference and then the three fields.
 */
package com.mideren.bnyh.app.ui.nearby.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.R;

/**
 * 类描述：apt产生，注名处理解绑
 */
public class DetailContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailContentAdapter.ViewHolder target;

  @UiThread
  public DetailContentAdapter$ViewHolder_ViewBinding(DetailContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    // edt_content is read as a TextView, matching the holder's field type.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailContentAdapter.ViewHolder target = this.target;
    // Throws on a second call because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFace = null;
    target.imgPlay = null;
    target.edtContent = null;
  }
}

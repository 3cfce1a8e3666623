/*
 * ButterKnife-style binder that finds the six row views of a CachePrepareAdapter list item and
 * stores them in the holder's fields, then clears them again on unbind.
 */
package cn.net.eldatia.zjt.units.download_prepare_coursevideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class CachePrepareAdapter$ListViewHolder_ViewBinding<T extends CachePrepareAdapter.ListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CachePrepareAdapter$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has a
    // different type, and the message names the field given in the quoted text.
    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the holder from keeping references to the row's views.
    target.ivCache = null;
    target.llCache = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvSize = null;
    target.rlView = null;

    this.target = null;
  }
}

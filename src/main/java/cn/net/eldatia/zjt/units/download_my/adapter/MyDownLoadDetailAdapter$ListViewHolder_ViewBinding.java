/*
 * Injects the seven views of one MyDownLoadDetailAdapter row into its ListViewHolder and nulls
 * them on unbind. Each lookup throws on a missing id or a wrong type. A second unbind throws
 * IllegalStateException.
 */
package cn.net.eldatia.zjt.units.download_my.adapter;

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

public class MyDownLoadDetailAdapter$ListViewHolder_ViewBinding<T extends MyDownLoadDetailAdapter.ListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyDownLoadDetailAdapter$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    // tvTime is bound to the view with id tv_num, the same id the other adapter uses for its count
    // text.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvTime'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCache = null;
    target.tvName = null;
    target.llCache = null;
    target.tvTime = null;
    target.tvSize = null;
    target.rlOne = null;
    target.llDelete = null;

    this.target = null;
  }
}

/*
 * Injects the eleven views of one row of MyDownLoadAdapter into its ListViewHolder fields, and
 * nulls them again on unbind. The row holds two layouts, rlOne with its cache icon, name, count
 * and size, and rlTwo with a picture and a second set of texts. Each lookup throws if its id is
 * missing or has the wrong type. A second unbind throws because the target is already cleared.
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

public class MyDownLoadAdapter$ListViewHolder_ViewBinding<T extends MyDownLoadAdapter.ListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyDownLoadAdapter$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every field is required; a layout without any one of these ids fails the whole bind, even
    // for views the adapter never touches.
    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.tvSize2 = Utils.findRequiredViewAsType(source, R.id.tv_size2, "field 'tvSize2'", TextView.class);
    target.rlTwo = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null only at the end of unbind, so reaching this throw means the holder was
    // already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCache = null;
    target.tvName = null;
    target.llCache = null;
    target.tvNum = null;
    target.tvSize = null;
    target.rlOne = null;
    target.ivPic = null;
    target.tvName2 = null;
    target.tvNum2 = null;
    target.tvSize2 = null;
    target.rlTwo = null;

    this.target = null;
  }
}

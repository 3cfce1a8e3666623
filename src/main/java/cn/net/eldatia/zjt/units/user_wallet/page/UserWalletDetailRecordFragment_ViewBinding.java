/*
 * ButterKnife binding for UserWalletDetailRecordFragment. The constructor finds erv_record in
 * source as an EasyRecyclerView and stores it in target.ervRecord. unbind nulls that field and
 * drops the target, so calling unbind a second time throws IllegalStateException.
 */
package cn.net.eldatia.zjt.units.user_wallet.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserWalletDetailRecordFragment_ViewBinding<T extends UserWalletDetailRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserWalletDetailRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ervRecord = Utils.findRequiredViewAsType(source, R.id.erv_record, "field 'ervRecord'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ervRecord = null;

    this.target = null;
  }
}

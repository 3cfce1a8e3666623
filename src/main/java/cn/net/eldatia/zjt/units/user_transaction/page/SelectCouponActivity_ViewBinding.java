/*
 * Connects SelectCouponActivity's fields and clicks to its layout through ButterKnife's Utils
 * lookups. The constructor finds each view by id under source, checks its type and stores it in
 * the target's field. It also gives tv_btn and ll_topbar_Left debounced listeners that both call
 * onViewClicked. unbind undoes this: it clears those fields, detaches the two listeners and drops
 * the target, so it may run only once; a second call throws IllegalStateException.
 */
package cn.net.eldatia.zjt.units.user_transaction.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class SelectCouponActivity_ViewBinding<T extends SelectCouponActivity> implements Unbinder {
    protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners. ll_topbar_Left has no
   * field in the activity, so topbarLeftView is its only reference here.
   */
  private View tvBtnView;

  private View topbarLeftView;

  @UiThread
  public SelectCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", RecyclerView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.rvDiscount = Utils.findRequiredViewAsType(source, R.id.rv_discount, "field 'rvDiscount'", RecyclerView.class);
    target.activitySelectCoupon = Utils.findRequiredViewAsType(source, R.id.activity_select_coupon, "field 'activitySelectCoupon'", LinearLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    // tv_btn is fetched as a plain View first because it is both a field and a click target;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a fast
    // double tap on the button does not start get_money twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    // ll_topbar_Left is looked up only to attach its click listener; nothing in the activity
    // stores it.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvLabel1 = null;
    target.rvMoney = null;
    target.tvLabel2 = null;
    target.rvDiscount = null;
    target.activitySelectCoupon = null;
    target.tvSelect = null;
    target.tvBtn = null;
    target.llMoney = null;
    target.llDiscount = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;

    this.target = null;
  }
}

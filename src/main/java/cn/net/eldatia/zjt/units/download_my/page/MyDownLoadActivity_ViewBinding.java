/*
 * Links MyDownLoadActivity's annotated view fields to the views in the given layout by id, and
 * sends clicks on ll_cache and fl_back to onViewClicked. unbind clears those fields and removes
 * both click listeners, and it may be called only once.
 */
package cn.net.eldatia.zjt.units.download_my.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

import com.google.android.material.tabs.TabLayout;

public class MyDownLoadActivity_ViewBinding<T extends MyDownLoadActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the fl_back view so unbind can remove its listener.
   */
  private View view2131689805;

  /**
   * Holds the ll_cache view for the same reason.
   */
  private View view2131689852;

  @UiThread
  public MyDownLoadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing from the layout or its view has the wrong type, so the layout
    // must contain all of these ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvCacheing = Utils.findRequiredViewAsType(source, R.id.tv_cacheing, "field 'tvCacheing'", TextView.class);
    target.tvCacheNum = Utils.findRequiredViewAsType(source, R.id.tv_cache_num, "field 'tvCacheNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onViewClicked'");
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    view2131689852 = view;
    // The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // fl_back has no field in the activity; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view2131689805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvLabel = null;
    target.tvCacheing = null;
    target.tvCacheNum = null;
    target.llCache = null;
    target.stlLabel = null;
    target.vpContent = null;

    view2131689852.setOnClickListener(null);
    view2131689852 = null;
    view2131689805.setOnClickListener(null);
    view2131689805 = null;

    this.target = null;
  }
}

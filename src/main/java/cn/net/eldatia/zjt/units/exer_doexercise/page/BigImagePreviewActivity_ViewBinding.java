/*
 * Binds BigImagePreviewActivity's two view fields. The constructor looks up iv_pic and the root
 * layout in the source view by id and expected type. unbind sets both fields back to null and
 * drops the target.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.page;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

import com.github.chrisbanes.photoview.PhotoView;

public class BigImagePreviewActivity_ViewBinding<T extends BigImagePreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BigImagePreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", PhotoView.class);
    target.activityBigImagePreview = Utils.findRequiredViewAsType(source, R.id.activity_big_image_preview, "field 'activityBigImagePreview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPic = null;
    target.activityBigImagePreview = null;

    this.target = null;
  }
}

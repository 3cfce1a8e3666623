/*
 * Connects the three refresh-panel views of StartupActivity to its fields and clears them again.
 * The constructor looks up each view by id under the given root. unbind nulls the fields and
 * forgets the target, so a second unbind throws IllegalStateException.
 */
package cn.net.eldatia.zjt.units.startup.page;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class StartupActivity_ViewBinding<T extends StartupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StartupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw with the field name in the
    // message.
    target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
    target.shuaxinButton = Utils.findRequiredViewAsType(source, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
    target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shuaxinText = null;
    target.shuaxinButton = null;
    target.shuaxinLinear = null;

    this.target = null;
  }
}

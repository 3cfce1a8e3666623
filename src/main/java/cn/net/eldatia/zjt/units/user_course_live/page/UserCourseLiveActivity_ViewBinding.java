/*
 * Fills the four @BindView fields of UserCourseLiveActivity from a root view, and clears them
 * again on unbind. findRequiredViewAsType looks up each id and throws, naming the field, when the
 * view is missing or has the wrong type. unbind sets each field and the target to null. Because
 * target becomes null, a second unbind throws IllegalStateException.
 */
package cn.net.eldatia.zjt.units.user_course_live.page;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

import com.dl7.player.media.IjkPlayerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserCourseLiveActivity_ViewBinding<T extends UserCourseLiveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserCourseLiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", IjkPlayerView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.activityUserCourseLive = Utils.findRequiredViewAsType(source, R.id.activity_user_course_live, "field 'activityUserCourseLive'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and this check makes a repeated call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlayerView = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.activityUserCourseLive = null;

    this.target = null;
  }
}

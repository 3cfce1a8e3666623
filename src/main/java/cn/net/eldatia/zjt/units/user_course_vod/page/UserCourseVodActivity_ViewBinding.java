/*
 * Connects UserCourseVodActivity's @BindView fields to the views of a layout. The constructor
 * finds each required view by id in source and assigns it to the matching field.
 * findRequiredViewAsType fails, naming the field, when a view is missing or has the wrong type.
 * unbind clears every field and the stored target, so a second unbind throws.
 */
package cn.net.eldatia.zjt.units.user_course_vod.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

import com.dl7.player.media.IjkPlayerView;
import com.google.android.material.tabs.TabLayout;

public class UserCourseVodActivity_ViewBinding<T extends UserCourseVodActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    protected T target;

    @UiThread
    public UserCourseVodActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.activityUserCourseVod = Utils.findRequiredViewAsType(source, R.id.activity_user_course_vod, "field 'activityUserCourseVod'", LinearLayout.class);
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", IjkPlayerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvCacheLabel = Utils.findRequiredViewAsType(source, R.id.tv_cache_label, "field 'tvCacheLabel'", TextView.class);
        target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
        target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_no_item, "field 'llView'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vpContent = null;
        target.activityUserCourseVod = null;
        target.mPlayerView = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvCacheLabel = null;
        target.ivCache = null;
        target.tvCache = null;
        target.stlLabel = null;
        target.llCache = null;
        target.llView = null;

        // Drops the reference to the activity so the binding does not keep it alive.
        this.target = null;
    }
}

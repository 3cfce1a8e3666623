/*
 * Wires the views of ZjtUserNoteActivity for Butterknife. The constructor finds each view by id in
 * source, casts it to its field type and stores it on the target. It also gives the tab menu and
 * the left top-bar container debounced click listeners, and both listeners call onViewClicked.
 * unbind undoes all of this and clears the target, so it can succeed only once.
 */
package cn.net.eldatia.zjt.units.user_note.page;

import android.view.View;
import android.widget.FrameLayout;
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

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class ZjtUserNoteActivity_ViewBinding<T extends ZjtUserNoteActivity> implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    protected T target;

    /**
     * Both views are kept only so that unbind can remove the listeners attached to them.
     */
    private View topbarLeftView, tabMenuView;

    @UiThread
    public ZjtUserNoteActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or has the wrong type. The quoted
        // description names the field in the error message.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
        target.homeTabmarkline = Utils.findRequiredViewAsType(source, R.id.home_tabmarkline, "field 'homeTabmarkline'", TextView.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tabTitle, "field 'tabTitle'", TextView.class);
        target.ivSelectSubject = Utils.findRequiredViewAsType(source, R.id.iv_select_subject, "field 'ivSelectSubject'", ImageView.class);

        // The tab menu is looked up once as a plain View. It then serves both as the click source
        // and, after the cast, as the value of the tabMenu field.
        tabMenuView = Utils.findRequiredView(source, R.id.tabMenu, "field 'tabMenu' and method 'onViewClicked'");
        target.tabMenu = Utils.castView(tabMenuView, R.id.tabMenu, "field 'tabMenu'", LinearLayout.class);
        // Butterknife's debouncing listener drops a click that follows too quickly on an earlier
        // one, so one rapid double tap cannot run the subject command twice.
        tabMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);

        // The left container is used only for its click and gets no field on the activity.
        topbarLeftView = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
        topbarLeftView.setOnClickListener(new DebouncingOnClickListener() {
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
        // Clearing target at the end makes any repeated unbind fail here rather than reach views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTopbarLeft = null;
        target.tvTitle = null;
        target.locationText = null;
        target.homeTabmarkline = null;
        target.tabTitle = null;
        target.ivSelectSubject = null;
        target.tabMenu = null;
        target.tabLayout = null;
        target.appbar = null;
        target.viewPager = null;
        target.flProgress = null;


        // Removing the listeners stops the views from keeping a reference to the activity through
        // the anonymous listener classes.
        tabMenuView.setOnClickListener(null);
        tabMenuView = null;

        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;

        this.target = null;
    }

}

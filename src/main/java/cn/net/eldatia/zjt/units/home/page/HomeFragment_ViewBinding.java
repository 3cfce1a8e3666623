/*
 * ButterKnife binding for HomeFragment: the constructor finds each annotated view in the inflated
 * layout by ID and assigns it to the matching field, and unbind sets those fields back to null.
 * findRequiredViewAsType throws with the passed description when a view is missing or of another
 * type, so the message names the faulty field. The IDs and fields here must match the @BindView
 * annotations in HomeFragment. Several of those fields are package-private, so this class must
 * share HomeFragment's package.
 */
package cn.net.eldatia.zjt.units.home.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.StateButton;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomeFragment_ViewBinding(T target, View source) {
        // Kept so that unbind can reach the same fragment and detect a second call.
        this.target = target;

        target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
        target.homeTabtitle = Utils.findRequiredViewAsType(source, R.id.home_tabtitle, "field 'homeTabtitle'", TextView.class);
        target.homeTabmenu = Utils.findRequiredViewAsType(source, R.id.home_tabmenu, "field 'homeTabmenu'", LinearLayout.class);
        target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", SlidingTabLayout.class);
        target.homeImage1 = Utils.findRequiredViewAsType(source, R.id.home_image1, "field 'homeImage1'", ImageView.class);
        target.ivSelectSubject = Utils.findRequiredViewAsType(source, R.id.iv_select_subject, "field 'ivSelectSubject'", ImageView.class);
        target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btnSelect'", StateButton.class);
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing, because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.flProgress = null;
        target.homeTabtitle = null;
        target.homeTabmenu = null;
        target.homeTab = null;
        target.homeImage1 = null;
        target.ivSelectSubject = null;
        target.homeViewpager = null;
        target.appbar = null;
        target.btnSelect = null;
        target.llSelect = null;
        target.tv_home_title = null;


        // Drops the reference to the fragment and marks this binding as used up.
        this.target = null;
    }
}

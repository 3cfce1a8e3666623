/*
 * Binds the three views of UserCourseVodListDetailFragment from a layout: the constructor looks up
 * each id in the source view, checks its type and assigns it to the fragment field, and unbind
 * clears those fields and the target.
 */
package cn.net.eldatia.zjt.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class UserCourseVodListDetailFragment_ViewBinding<T extends UserCourseVodListDetailFragment> implements Unbinder {
    protected T target;

    @UiThread
    public UserCourseVodListDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, if the id is missing
        // from the source view.
        target.elvVod = Utils.findRequiredViewAsType(source, R.id.elv_vod, "field 'elvVod'", ExpandableListView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.fl_no_item = Utils.findRequiredViewAsType(source, R.id.no_item, "field 'fl_no_item'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.elvVod = null;
        target.flContainer = null;
        target.fl_no_item = null;

        this.target = null;
    }
}

/*
 * Binds the two text views of a score row to ExamScoreAdapter.ListViewHolder and clears them on
 * unbind. A lookup throws when an id is missing or has the wrong type, and a second unbind throws
 * because target is already null.
 */
package cn.net.eldatia.zjt.units.exam_doexam.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class ExamScoreAdapter$ListViewHolder_ViewBinding<T extends ExamScoreAdapter.ListViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ExamScoreAdapter$ListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // tv receives the group label and tv2 the score line.
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;
        target.tv2 = null;
    }
}

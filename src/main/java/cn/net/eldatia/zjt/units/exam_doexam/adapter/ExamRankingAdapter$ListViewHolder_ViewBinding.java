/*
 * Binds the six views of a ranking row to the fields of ExamRankingAdapter.ListViewHolder, and
 * clears them again on unbind. The constructor looks up each view by id within the row. unbind
 * nulls both the held target and its fields.
 */
package cn.net.eldatia.zjt.units.exam_doexam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class ExamRankingAdapter$ListViewHolder_ViewBinding<T extends ExamRankingAdapter.ListViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ExamRankingAdapter$ListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view has the wrong type, and
        // the message names the field.
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call fail at the check above.
        this.target = null;

        target.tvScore = null;
        target.tvName = null;
        target.tvRanking = null;
        target.ivHead = null;
        target.ivBg = null;
        target.line = null;
    }
}

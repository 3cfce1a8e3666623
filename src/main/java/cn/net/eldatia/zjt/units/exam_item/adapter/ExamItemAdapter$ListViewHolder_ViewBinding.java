/*
 * Connects each view field of an ExamItemAdapter.ListViewHolder to its widget in the row view when
 * the holder is created, and sets those fields back to null on unbind.
 */
package cn.net.eldatia.zjt.units.exam_item.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class ExamItemAdapter$ListViewHolder_ViewBinding<T extends ExamItemAdapter.ListViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ExamItemAdapter$ListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws at once with a message naming the field if the id is missing from
        // source or, for typed lookups, the view is of another class. The row layout must
        // therefore contain all eleven ids.
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        target.vDot = Utils.findRequiredViewAsType(source, R.id.v_dot, "field 'vDot'", ImageView.class);
        target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
        target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.tvRecommendBtn = Utils.findRequiredViewAsType(source, R.id.tv_recommend_btn, "field 'tvRecommendBtn'", TextView.class);
        target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
        target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tvExamName'", TextView.class);
        target.tvExamStatus = Utils.findRequiredViewAsType(source, R.id.tv_exam_status, "field 'tvExamStatus'", TextView.class);
        target.tvStartExam = Utils.findRequiredViewAsType(source, R.id.tv_start_exam, "field 'tvStartExam'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once per binding. A second call throws, because the first call sets
        // target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.v1 = null;
        target.vDot = null;
        target.v2 = null;
        target.tvExamTime = null;
        target.ivHead = null;
        target.tvRecommend = null;
        target.tvRecommendBtn = null;
        target.llRecommend = null;
        target.tvExamName = null;
        target.tvExamStatus = null;
        target.tvStartExam = null;

        // Clearing target releases the holder and makes the null check above fail on any later
        // call.
        this.target = null;
    }
}

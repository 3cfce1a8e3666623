/*
 * Binds ExamAnswerCardActivity's view fields from a root view and routes taps on btn_next and
 * fl_left to the activity's onViewClicked, using ButterKnife's debouncing listener so that rapid
 * repeat taps are dropped. Every lookup is required and fails if an id is missing from the layout.
 * unbind() later nulls the fields and detaches both click listeners, and it may be called only
 * once.
 */
package cn.net.eldatia.zjt.units.exam_doexam.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.net.eldatia.zjt.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Finds each bound view by id and routes the clicks to onViewClicked.
 */
public class ExamAnswerCardActivity_ViewBinding implements Unbinder {
  private ExamAnswerCardActivity target;

  /**
   * Kept only so that unbind() can detach the click listeners; fl_left has no field on the
   * activity, so this reference is its only handle.
   */
  private View view_btn_next;
  private View view_fl_left;

  @UiThread
  public ExamAnswerCardActivity_ViewBinding(ExamAnswerCardActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamAnswerCardActivity_ViewBinding(final ExamAnswerCardActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ervGroup = Utils.findRequiredViewAsType(source, R.id.erv_group, "field 'ervGroup'", EasyRecyclerView.class);
    // btnNext is both a field and a click target, so it is looked up once, then cast for the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view_btn_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivScoreBottom = Utils.findRequiredViewAsType(source, R.id.iv_score_bottom, "field 'ivScoreBottom'", ImageView.class);
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    target.tvMyScoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_my_score_label, "field 'tvMyScoreLabel'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'tvMyScore'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvExamStatus = Utils.findRequiredViewAsType(source, R.id.tv_exam_status, "field 'tvExamStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_left, "method 'onViewClicked'");
    view_fl_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamAnswerCardActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTime = null;
    target.ervGroup = null;
    target.btnNext = null;
    target.ivScoreBottom = null;
    target.rlScore = null;
    target.tvMyScoreLabel = null;
    target.tvRanking = null;
    target.tvMyScore = null;
    target.tvTotalScore = null;
    target.tvExamStatus = null;
    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    view_fl_left.setOnClickListener(null);
    view_fl_left = null;
    view_btn_next.setOnClickListener(null);
    view_btn_next = null;
  }
}

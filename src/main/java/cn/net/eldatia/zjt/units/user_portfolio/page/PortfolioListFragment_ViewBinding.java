/*
 * Connects the views of a PortfolioListFragment layout to the fragment's fields with ButterKnife
 * helpers, and sends clicks on the reset text and the process row to the fragment's onViewClicked.
 * The constructor must run on the UI thread once the fragment's view exists. unbind undoes every
 * assignment, detaches both listeners and clears the target, so it can run only once.
 */
package cn.net.eldatia.zjt.units.user_portfolio.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

public class PortfolioListFragment_ViewBinding<T extends PortfolioListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.tvReset so unbind can still detach the listener after the target's
   * field has been nulled.
   */
  private View viewTvReset;

  private View viewLlCmdProcess;

  @UiThread
  public PortfolioListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView; the quoted text names the field in
    // that error.
    target.tvQuestionSum = Utils.findRequiredViewAsType(source, R.id.tv_question_sum, "field 'tvQuestionSum'", TextView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    viewTvReset = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProcessTitle = Utils.findRequiredViewAsType(source, R.id.tv_process_title, "field 'tvProcessTitle'", TextView.class);
    target.tvProcessText = Utils.findRequiredViewAsType(source, R.id.tv_process_text, "field 'tvProcessText'", TextView.class);
    target.hometvMark = Utils.findRequiredViewAsType(source, R.id.hometv_mark, "field 'hometvMark'", ImageView.class);
    // Both clickable views share onViewClicked, which must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_cmd_process, "field 'llCmdProcess' and method 'onViewClicked'");
    target.llCmdProcess = Utils.castView(view, R.id.ll_cmd_process, "field 'llCmdProcess'", LinearLayout.class);
    viewLlCmdProcess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestionSum = null;
    target.tvCorrect = null;
    target.tvSchedule = null;
    target.tvReset = null;
    target.tvProcessTitle = null;
    target.tvProcessText = null;
    target.hometvMark = null;
    target.llCmdProcess = null;
    target.llProcess = null;
    target.recyclerView = null;

    // Clearing the listeners drops the anonymous classes' hold on the target fragment.
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewLlCmdProcess.setOnClickListener(null);
    viewLlCmdProcess = null;

    this.target = null;
  }
}

/*
 * Binds ExamCoverActivity's header, description, table, block, switch, schedule and bottom views
 * by id. Taps on the top bar's left and right areas, the two bottom text views and tv_next_exam
 * all go to the activity's single onViewClicked, which has to tell them apart by view id. Each tap
 * passes through ButterKnife's debouncing listener, so a quick second tap is dropped. All lookups
 * are required, so the layout must contain every id or construction throws. unbind() reverses the
 * binding once: it nulls the fields and removes the five listeners.
 */
package cn.net.eldatia.zjt.units.exam_doexam.page.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.widgets.TableView;
import cn.net.eldatia.zjt.widgets.switchbutton.SwitchButton;

/**
 * Finds each bound view by id and routes the clicks to onViewClicked.
 */
public class ExamCoverActivity_ViewBinding implements Unbinder {
  private ExamCoverActivity target;

  /**
   * The five clickable views are kept here only so that unbind() can remove their listeners;
   * ll_topbar_Left has no activity field, so this is its only reference.
   */
  private View view_ll_topbar_right;
  private View view_tv_left_bottom;
  private View view_tv_right_bottom;
  private View view_tv_next_exam;
  private View view_ll_topbar_Left;

  @UiThread
  public ExamCoverActivity_ViewBinding(ExamCoverActivity target) {
    // The decor view of the activity's window is the search root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamCoverActivity_ViewBinding(final ExamCoverActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain view, cast for
    // the field, then given the listener; a wrong view type fails in the cast, with the field name
    // in the message.
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onViewClicked'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    view_ll_topbar_right = view;
    // Each listener passes the clicked view through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // topbarUnderline is kept as a plain View, so no cast is done.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table_view, "field 'tableView'", TableView.class);
    target.llBlock = Utils.findRequiredViewAsType(source, R.id.ll_block, "field 'llBlock'", LinearLayout.class);
    target.tvBlockLabel = Utils.findRequiredViewAsType(source, R.id.tv_block_label, "field 'tvBlockLabel'", TextView.class);
    target.tvBlockDesc = Utils.findRequiredViewAsType(source, R.id.tv_block_desc, "field 'tvBlockDesc'", TextView.class);
    target.ivBlock = Utils.findRequiredViewAsType(source, R.id.iv_block, "field 'ivBlock'", ImageView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    target.llSchedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
    target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
    target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    // tvLeftBottom, tvRightBottom and tvNextExam all call the same onViewClicked; the clicked view
    // is passed through so the activity can branch on its id.
    view = Utils.findRequiredView(source, R.id.tv_left_bottom, "field 'tvLeftBottom' and method 'onViewClicked'");
    target.tvLeftBottom = Utils.castView(view, R.id.tv_left_bottom, "field 'tvLeftBottom'", TextView.class);
    view_tv_left_bottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_bottom, "field 'tvRightBottom' and method 'onViewClicked'");
    target.tvRightBottom = Utils.castView(view, R.id.tv_right_bottom, "field 'tvRightBottom'", TextView.class);
    view_tv_right_bottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.tvCanyuNum = Utils.findRequiredViewAsType(source, R.id.tv_canyu_num, "field 'tvCanyuNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_exam, "field 'tvNextExam' and method 'onViewClicked'");
    target.tvNextExam = Utils.castView(view, R.id.tv_next_exam, "field 'tvNextExam'", TextView.class);
    view_tv_next_exam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_topbar_Left is only a click target, so the lookup's description names just the method and
    // no field is set.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view_ll_topbar_Left = view;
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
    ExamCoverActivity target = this.target;
    // Calling unbind() twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so this binding no longer reaches the activity even
    // if a later line throws.
    this.target = null;

    // The order of these lines does not matter; every view field on the activity is nulled so that
    // the old layout is no longer held through them.
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.ivTopbarRight = null;
    target.tvContent = null;
    target.tvExamTime = null;
    target.tableView = null;
    target.llBlock = null;
    target.tvBlockLabel = null;
    target.tvBlockDesc = null;
    target.ivBlock = null;
    target.switchBtn = null;
    target.llSchedule = null;
    target.tvExplainTitle = null;
    target.tvExplainContent = null;
    target.rlProgress = null;
    target.tvLeftBottom = null;
    target.tvSchedule = null;
    target.tvUseTime = null;
    target.tvRightBottom = null;
    target.tvLastTime = null;
    target.tvCanyuNum = null;
    target.tvNextExam = null;
    // Listeners are cleared on the views themselves before the references go, because each
    // anonymous listener holds the activity.
    view_ll_topbar_Left.setOnClickListener(null);
    view_ll_topbar_Left = null;
    view_tv_left_bottom.setOnClickListener(null);
    view_tv_left_bottom = null;
    view_tv_right_bottom.setOnClickListener(null);
    view_tv_right_bottom = null;
    view_ll_topbar_right.setOnClickListener(null);
    view_ll_topbar_right = null;
    view_tv_next_exam.setOnClickListener(null);
    view_tv_next_exam = null;
  }
}

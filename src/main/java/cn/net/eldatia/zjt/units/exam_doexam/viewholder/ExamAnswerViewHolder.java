/*
 * Binds one group of the exam answer card in a RecyclerView: the group title, an optional score
 * line, and a grid of question numbers built by ExamGroupGridViewAdapter. The score comes from
 * answerCode, indexed by the holder's adapter position. setAnswerCode must be called before
 * setData for the score to appear. Taps on the score line or a grid cell are forwarded with the
 * group's adapter position, so the owner can tell which group was hit.
 */
package cn.net.eldatia.zjt.units.exam_doexam.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.zjt.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 答题卡的一组：组名、（交卷后）本组得分，和题号格子；格子点击报出格子位置和组位置
 */
public class ExamAnswerViewHolder extends BaseViewHolder<ExerGroupBean> {
    private final Context context;
    private final MyGridView gridQuestionNumber;
    private final TextView tvGroupTitle;
    private final TextView tvGroupScore;
    /**
     * Per-group scores indexed by adapter position. action selects the card mode and is passed on
     * to the grid adapter.
     */
    private List<String> answerCode;
    private String action;
    private GridItemOnClickListener gridItemOnClickListener;
    private WrongParseOnClickListener wrongParseOnClickListener;

    public ExamAnswerViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_summary_group_zjt);
        this.context = context;
        gridQuestionNumber = $(R.id.grid_question_number);
        tvGroupTitle = $(R.id.tv_group_title);
        tvGroupScore = $(R.id.tv_wrong_parse);
        $(R.id.ll_header_group).setBackgroundColor(Style.gray6);
        tvGroupTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvGroupTitle.setTextColor(Style.gray1);
        tvGroupScore.setTextSize(SkbApp.style.fontsize(28, false));
        tvGroupScore.setTextColor(Style.themeA1);
        // Listeners are read at tap time, so they may be set after construction; a missing
        // listener makes the tap do nothing.
        tvGroupScore.setOnClickListener(v -> {
            if (wrongParseOnClickListener != null) {
                wrongParseOnClickListener.wrongParseOnClick(getAdapterPosition());
            }
        });
        gridQuestionNumber.setOnItemClickListener((p, view, position, id) -> {
            if (gridItemOnClickListener != null) {
                // position is the cell within this group's grid. getAdapterPosition supplies the
                // group index, which is -1 while the holder has no position.
                gridItemOnClickListener.gridItemOnClick(p, view, position, id, getAdapterPosition());
            }
        });
    }

    public void setAnswerCode(List<String> answerCode, String action) {
        this.answerCode = answerCode;
        this.action = action;
    }

    @Override
    public void setData(ExerGroupBean data) {
        tvGroupTitle.setText(data.groupTitle);
        int position = getAdapterPosition();
        // The score is hidden in submit mode and whenever no score exists for this position, for
        // example answerCode of size 2 at position 2. INVISIBLE keeps the header's layout space.
        if ("submit".equals(action) || answerCode == null || position < 0 || position >= answerCode.size()) {
            tvGroupScore.setVisibility(View.INVISIBLE);
        } else {
            tvGroupScore.setVisibility(View.VISIBLE);
            tvGroupScore.setText(answerCode.get(position) + "分");
        }
        // A new grid adapter is built on every bind, so a recycled holder never shows another
        // group's cells.
        gridQuestionNumber.setAdapter(new ExamGroupGridViewAdapter(context, R.layout.item_grid_group_zjt, data.questionListInfo, action));
    }

    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition);
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int groupPosition);
    }
}

/*
 * Binds one exercise-group summary row: a header with the group title and an optional label, and a
 * grid of the group's questions filled by ExerGroupGridViewAdapter. The constructor inflates the
 * layout, styles the header and wires both click sources once. setData runs on every bind and
 * replaces the grid's adapter. Clicks go to two optional callbacks set by the owner, together with
 * the row's adapter position, so one listener can serve every row; grid clicks also carry the
 * cell's own position.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.zjt.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ExerSummaryViewHolder extends BaseViewHolder<ExerGroupBean> {

    private MyGridView grid_question_number;
    private final LinearLayout ll_header_group;
    private TextView tv_group_title, tv_wrong_parse;
    private Context context;
    /**
     * Both listeners may stay null, and clicks are then ignored; they are read at click time, so
     * they can be set after the holder is built.
     */
    private GridItemOnClickListener gridItemOnClickListener;
    private WrongParseOnClickListener wrongParseOnClickListener;


    public ExerSummaryViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_summary_group_zjt);
        this.context = context;
        grid_question_number = $(R.id.grid_question_number);
        ll_header_group = $(R.id.ll_header_group);
        tv_group_title = $(R.id.tv_group_title);
        tv_wrong_parse = $(R.id.tv_wrong_parse);

        ll_header_group.setBackgroundColor(Style.gray6);
        tv_group_title.setTextSize(SkbApp.style.fontsize(28, false));
        tv_group_title.setTextColor(Style.gray1);
        tv_wrong_parse.setTextSize(SkbApp.style.fontsize(28, false));
        tv_wrong_parse.setTextColor(Style.themeA1);

        tv_wrong_parse.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (wrongParseOnClickListener != null) {
                    // getAdapterPosition is taken when the click happens, so it reports the row's
                    // current place in the list rather than the place it had when it was bound.
                    wrongParseOnClickListener.wrongParseOnClick(getAdapterPosition());
                }
            }
        });

        grid_question_number.setBackgroundColor(Style.white1);
        grid_question_number.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                if (gridItemOnClickListener != null) {
                    // position is the cell inside this group's grid and the last argument is the
                    // group row, so the listener can locate the question, e.g. cell 4 of row 2.
                    gridItemOnClickListener.gridItemOnClick(parent, view, position, id, getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(final ExerGroupBean data) {
        tv_group_title.setText(data.groupTitle);
        // The scan stops at the first question whose answerStatusCode is 2; codes [1, 2, 0] set
        // the flag at index 1, and an empty list leaves it false and hides the label.
        boolean wrongParse = false;
        for (int i = 0; i < data.questionListInfo.size(); i++) {
            if (data.questionListInfo.get(i).answerStatusCode == 2) {
                wrongParse = true;
                break;
            }
        }
        if (wrongParse) {
            tv_wrong_parse.setVisibility(android.view.View.VISIBLE);
            tv_wrong_parse.setText("错题解析");
        } else {
            // Visibility is set on both branches because holders are recycled across groups;
            // INVISIBLE rather than GONE keeps the header's space.
            tv_wrong_parse.setVisibility(android.view.View.INVISIBLE);
        }
        // A new adapter is built on each bind, since this holder may have shown another group
        // before.
        ExerGroupGridViewAdapter gridViewAdapter = new ExerGroupGridViewAdapter(context, R.layout.item_grid_group_zjt, data.questionListInfo);
        grid_question_number.setAdapter(gridViewAdapter);
        gridViewAdapter.notifyDataSetChanged();
    }

    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id, int outerPosition);
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int groupPosition);
    }
}

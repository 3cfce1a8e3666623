/*
 * Lists one row per ExamGroupBean, showing the group's label and a score line built from four of
 * its fields.
 */
package cn.net.eldatia.zjt.units.exam_doexam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.exam_doexam.model.ExamGroupBean;

import java.util.List;

public class ExamScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ExamGroupBean> list;
    private ListViewHolder holder;

    public ExamScoreAdapter(Context mContext, List<ExamGroupBean> list) {
        this.mContext = mContext;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_exam_score_zjt, parent, false);
        return new ListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The field remembers only the most recently bound holder.
        this.holder = (ListViewHolder) holder;
        this.holder.tv.setText(list.get(position).label);
        // Joins the four fields around one slash with no spaces. With defen "A", myScore 80,
        // zongfen "B" and score 100, the text reads A80/B100.
        this.holder.tv2.setText(list.get(position).defen + list.get(position).myScore + "/" + list.get(position).zongfen + list.get(position).score);

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.tv2)
        TextView tv2;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

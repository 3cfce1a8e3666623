/*
 * Shows an exam leaderboard in which each row gives a player's score with a suffix, a nickname and
 * a round avatar, plus a background image for ranks 1 to 3. The constructor resolves the three
 * rank images from dataSource paths through the app style. onBindViewHolder decides the look of
 * each row by comparing the row's ranking with the viewer's own ranking.
 */
package cn.net.eldatia.zjt.units.exam_doexam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.zjt.units.exam_doexam.model.ExamRankingBean;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ExamRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Text appended directly after each score, with no separator.
     */
    private String fen;
    private List<ExamRankingBean.ListBean> list;
    private ListViewHolder holder;
    /**
     * The viewer's own rank. Rows carrying this ranking are shown as the viewer's entry.
     */
    private int ranking;
    private String icon1;
    private String icon2;
    private String icon3;

    public ExamRankingAdapter(Context mContext, List<ExamRankingBean.ListBean> list, String fen, int ranking, JSONObject dataSource) {

        this.mContext = mContext;
        this.list = list;
        this.fen = fen;
        this.ranking = ranking;
        mLayoutInflater = LayoutInflater.from(mContext);

        // Each icon path is read from the same dataSource prefix and passed through style.iconStr
        // before Glide loads it.
        icon1 = JsonUtil.getJsonData(dataSource, "data.pages.cover.area_introduction." + "ranking.icon1");
        icon1 = SkbApp.style.iconStr(icon1);
        icon2 = JsonUtil.getJsonData(dataSource, "data.pages.cover.area_introduction." + "ranking.icon2");
        icon2 = SkbApp.style.iconStr(icon2);
        icon3 = JsonUtil.getJsonData(dataSource, "data.pages.cover.area_introduction." + "ranking.icon3");
        icon3 = SkbApp.style.iconStr(icon3);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_exam_ranking_zjt, parent, false);
        return new ListViewHolder(view);
    }


    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        this.holder = (ListViewHolder) holder;
        this.holder.tvName.setTextColor(Style.gray1);
        this.holder.tvScore.setText(list.get(position).getScore() + fen);
        this.holder.tvScore.setTextColor(Style.gray2);
        // A matching row, such as a row ranked 5 when ranking is 5, shows the number 5 in the
        // theme colour, and its name becomes the fixed label 我的排名. Other rows hide the number but
        // keep its space (INVISIBLE) and show the nickname.
        if (ranking == list.get(position).getRanking()) {
            this.holder.tvRanking.setTextColor(Style.themeA1);
            this.holder.tvRanking.setText(String.valueOf(ranking));
            this.holder.tvRanking.setVisibility(View.VISIBLE);
            this.holder.tvName.setText("我的排名");

        } else {
            this.holder.tvRanking.setVisibility(View.INVISIBLE);
            this.holder.tvName.setText(list.get(position).getNickname());
        }
        // Ranks 1 to 3 load icon1 to icon3 into ivBg. Any other rank removes ivBg from the layout
        // with GONE, so a recycled row does not keep an earlier rank image.
        if (list.get(position).getRanking() == 1) {
            Glide.with(mContext).load(icon1)
                    .into(this.holder.ivBg);
            this.holder.ivBg.setVisibility(View.VISIBLE);
        } else if (list.get(position).getRanking() == 2) {
            Glide.with(mContext).load(icon2)
                    .into(this.holder.ivBg);
            this.holder.ivBg.setVisibility(View.VISIBLE);
        } else if (list.get(position).getRanking() == 3) {
            Glide.with(mContext).load(icon3)
                    .into(this.holder.ivBg);
            this.holder.ivBg.setVisibility(View.VISIBLE);

        } else {
            this.holder.ivBg.setVisibility(View.GONE);
        }
        // transform is called for its effect on options, and its return value is ignored. The
        // CheckResult suppression on this method covers that.
        RequestOptions options = new RequestOptions();
        options.transform(new GlideCircleTransform(this.holder.ivHead.getContext()));
        // The avatar load uses the application context rather than mContext, so the request is not
        // tied to the adapter's own context.
        Glide.with(SkbApp.getmContext()).load(list.get(position).getPortrait())
                .apply(options)
                .into(this.holder.ivHead);
        // The divider shows only from the fourth row on. Positions 0 to 2 hide it.
        if (position > 2) {
            this.holder.line.setVisibility(View.VISIBLE);
        } else {
            this.holder.line.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_ranking)
        TextView tvRanking;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.line)
        View line;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Fills the RecyclerView rows of one video group and reflects each video's selection state.
 * Titles, times and sizes come from the CachePrepareBean list. The check icon comes from
 * list_check, which is the activity's list and is shared with the fragment. Row taps go only to
 * the OnItemClickListener, and the fragment handles the selection logic and totals there.
 */
package cn.net.eldatia.zjt.units.download_prepare_coursevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.zjt.units.download_prepare_coursevideo.model.CachePrepareBean;
import cn.net.eldatia.zjt.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;

import java.util.List;

public class CachePrepareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CachePrepareAdapter";

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Replaced on every bind, so this only ever refers to the holder bound most recently.
     */
    private ListViewHolder holder;
    private OnItemClickListener mItemClickListener;
    private List<CachePrepareBean> list;
    public String selectIcon;
    public String unSelectIcon;
    /**
     * Same list object as activity.list_check. Changes the fragment makes to check flags show up
     * here on the next bind.
     */
    private List<DownLoadingBean> list_check;

    public CachePrepareAdapter(VodCacheActivity activity, Context mContext, List<CachePrepareBean> list) {
        this.mContext = mContext;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.selectIcon = activity.selectIcon;
        this.unSelectIcon = activity.unselectIcon;
        this.list_check = activity.list_check;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = mLayoutInflater.inflate(R.layout.item_cache_prepare_zjt, viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        holder = (ListViewHolder) viewHolder;
        holder.tvName.setTextColor(Style.gray1);
        holder.tvTime.setTextColor(Style.gray2);
        holder.tvSize.setTextColor(Style.gray2);
        holder.tvName.setText(list.get(position).getTitle());
        holder.tvTime.setText(list.get(position).getTime());
        // Integer division, for example 5120 shows "5M" and 1023 shows "0M".
        holder.tvSize.setText(list.get(position).getSize() / 1024 + "M");
        // Icon choice for a matching entry: checked gives selectIcon in the theme color; unchecked
        // with cache 0 gives unSelectIcon in gray; unchecked with a nonzero cache gives selectIcon
        // in gray. When no entry matches, no image call is made for the row.
        if (list_check != null)
            for (int i = 0; i < list_check.size(); i++) {
                // Calls equals on the entry's id, so every list_check id must be non-null.
                if (list_check.get(i).id.equals(list.get(position).getId())) {
                    if (list_check.get(i).check) {
                        CommonUtil.bindImgWithColor(selectIcon,Style.themeA1, holder.ivCache);
                    } else if (list_check.get(i).cache == 0) {
                        CommonUtil.bindImgWithColor(unSelectIcon,Style.gray2, holder.ivCache);
                    } else {
                        CommonUtil.bindImgWithColor(selectIcon,Style.gray2, holder.ivCache);
                    }
                }
            }
        holder.rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before a row is tapped. The position
                // passed here is the one captured when the row was bound.
                mItemClickListener.onItemClick(v, position);
            }
        });
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cache)
        ImageView ivCache;
        @BindView(R.id.ll_cache)
        LinearLayout llCache;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.rl_view)
        RelativeLayout rlView;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view instead of an exception.
        if (list != null) return list.size();
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    //自定义的点击事件接口
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}

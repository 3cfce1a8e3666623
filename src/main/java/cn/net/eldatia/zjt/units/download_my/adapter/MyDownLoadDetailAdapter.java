/*
 * Lists the entries of one JSON array, one row each, showing a tinted icon, the entry's title, its
 * time and its size divided by 1024 with an "M" suffix. Tapping a row passes the entry's id and
 * type, a local playlist path and the title to the click listener. The path is the entry's dirPath
 * with "/v.f220.m3u8" appended. Tapping delete removes the entry from the shared array, then tells
 * the delete listener. Both listeners must be set before the first tap.
 */
package cn.net.eldatia.zjt.units.download_my.adapter;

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
import cn.net.eldatia.zjt.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MyDownLoadDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    //点击监听
    private OnItemClickListener mItemClickListener;

    private OnItemDeleteListener mItemDeleteListener;

    private JSONArray array;

    private String listIcon;

    /**
     * Overwritten on every bind; it holds only the last bound row.
     */
    private ListViewHolder holder;

    public MyDownLoadDetailAdapter(Context context, JSONArray array, String listIcon) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

        // The caller's array is stored by reference, so removals made by the delete handler also
        // change the caller's array.
        this.array = array;
        this.listIcon = listIcon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //绑定布局
        View view = mLayoutInflater.inflate(R.layout.item_gm_my_download_zjt, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
        holder = (ListViewHolder) vh;
        holder.rlOne.setVisibility(View.VISIBLE);
        holder.tvName.setTextColor(Style.gray1);
        holder.tvTime.setTextColor(Style.gray2);
        holder.tvSize.setTextColor(Style.gray2);
        final JSONObject jsonObject = array.getJSONObject(position);
        // Every row gets the same icon, listIcon passed with Style.themeA1; only the texts differ
        // per entry.
        CommonUtil.bindImgWithColor(listIcon, Style.themeA1, holder.ivCache);
        final String name = jsonObject.getString("title");
        holder.tvName.setText(name);
        holder.tvTime.setText(jsonObject.getString("time"));
        // Integer division truncates, so a size of 5000 shows as "4M" and anything below 1024
        // shows as "0M".
        holder.tvSize.setText(jsonObject.getIntValue("size") / 1024 + "M");

        holder.rlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and type are read at tap time from the entry captured at bind time.
                String id = jsonObject.getString("id");
                String type = jsonObject.getString("type");
                String localUrl = jsonObject.getString("dirPath") + "/v.f220.m3u8";
                mItemClickListener.onItemClick(v, position, id, type, localUrl, name);
            }
        });
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = jsonObject.getString("id");
                String type = jsonObject.getString("type");
                // The entry is removed before the listener runs, so the listener sees the
                // shortened array. The adapter sends no change notification itself, so refreshing
                // the list is left to the listener.
                array.remove(position);
                mItemDeleteListener.onItemDelete(position, id, type);
            }
        });
    }

    /**
     * Same sum-then-divide rule as MyDownLoadAdapter.getSize: missing sizes count as 0, and 1300
     * total gives 1.
     */
    public int getSize(JSONArray jsonArray) {
        int size = 0;
        for (int i = 0; i < jsonArray.size(); i++) {
            size += jsonArray.getJSONObject(i).getIntValue("size");
        }
        return size / 1024;
    }

    @Override
    public int getItemCount() {
        // A null array yields no rows.
        if (array != null) return array.size();
        return 0;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cache)
        ImageView ivCache;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ll_cache)
        LinearLayout llCache;
        @BindView(R.id.tv_num)
        TextView tvTime;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.rl_one)
        RelativeLayout rlOne;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;

        public ListViewHolder(View itemView) {
            super(itemView);
            //ButterKnife-注入ViewHolder
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.mItemDeleteListener = itemDeleteListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String id, String type, String url, String name);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position, String id, String type);
    }
}

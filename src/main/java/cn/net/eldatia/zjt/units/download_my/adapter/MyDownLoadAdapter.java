/*
 * Shows one row per course key in list, filling each row with course details and a summary of that
 * course's cached items. The name and image come from the "p.course" object fetched from Pdu.dp,
 * and the cached items are the JSON array stored in dataObject under the same key. Each row shows
 * the item count and the summed size divided by 1024 with an "M" suffix. A tap forwards the
 * position, name and key to the registered OnItemClickListener, which must be set before the first
 * tap.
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

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.Style;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyDownLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    //点击监听
    private OnItemClickListener mItemClickListener;

    private JSONObject dataObject;
    private JSONObject courseObject;
    private List<String> list;

    /**
     * Overwritten on every bind, so it refers only to the most recently bound row.
     */
    private ListViewHolder holder;

    public MyDownLoadAdapter(Context context, JSONObject dataObject, List<String> list) {
        this.mContext = context;
        this.dataObject = dataObject;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
        // The course lookup is taken once here; setList does not refresh it, so keys added later
        // must already exist in this object.
        courseObject = Pdu.dp.getJsonObject("p.course");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //绑定布局
        View view = mLayoutInflater.inflate(R.layout.item_my_download_zjt, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
        holder = (ListViewHolder) vh;
        // Only the second layout is shown and styled; rlOne keeps whatever visibility the item
        // layout declares.
        holder.rlTwo.setVisibility(View.VISIBLE);
        holder.tvName2.setTextColor(Style.gray1);
        holder.tvNum2.setTextColor(Style.gray2);
        holder.tvSize2.setTextColor(Style.gray2);
        // The same key indexes both courseObject and dataObject, so a key missing from either
        // makes the following getters fail on a null object.
        final String no = list.get(position);
        JSONObject jsonObject = courseObject.getJSONObject(no);
        String img = jsonObject.getString("img");
        Glide.with(mContext).load(img).into(holder.ivPic);
        final String name = jsonObject.getString("name");
        holder.tvName2.setText(name);
        holder.tvNum2.setText("已缓存" + dataObject.getJSONArray(no).size() + "个");
        // getSize sums the array, for example 700 + 600 = 1300, then 1300 / 1024 gives "共1M".
        holder.tvSize2.setText("共" + getSize(dataObject.getJSONArray(no)) + "M");

        // The position and key are captured when the row is bound, so a tap reports the values
        // from that bind.
        holder.rlTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, position, name, no);
            }
        });
    }

    /**
     * Replaces the context, data and key list, then redraws every row. The course lookup and the
     * inflater stay as they were built in the constructor.
     */
    public void setList(Context context, JSONObject dataObject, List<String> list) {
        this.mContext = context;
        this.dataObject = dataObject;
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * getIntValue returns 0 for an entry with no "size". Summing before dividing keeps small sizes
     * from vanishing: two 600s give 1200 / 1024 = 1, while dividing each first would give 0.
     * Integer division truncates toward zero.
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
        // A null list yields no rows instead of an exception.
        if (list != null) return list.size();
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
        TextView tvNum;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.rl_one)
        RelativeLayout rlOne;

        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name2)
        TextView tvName2;
        @BindView(R.id.tv_num2)
        TextView tvNum2;
        @BindView(R.id.tv_size2)
        TextView tvSize2;
        @BindView(R.id.rl_two)
        RelativeLayout rlTwo;

        public ListViewHolder(View itemView) {
            super(itemView);
            //ButterKnife-注入ViewHolder
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String name, String no);
    }
}

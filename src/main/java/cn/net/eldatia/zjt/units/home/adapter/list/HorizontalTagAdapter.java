/*
 * Supplies a horizontal menu of HomeMenuNewBean entries, each drawn as a 28dp icon above a label
 * inside a container of fixed width. The width is worked out once in the constructor from the
 * screen width, the two-line flag and the initial list size. onBindViewHolder then applies it to
 * every row. Clicks on a container are passed, with the bound position, to an optional
 * OnItemClickLitener.
 */
package cn.net.eldatia.zjt.units.home.adapter.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.home.model.HomeMenuNewBean;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.ScreenUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class HorizontalTagAdapter extends RecyclerView.Adapter<HorizontalTagAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<HomeMenuNewBean> list;
    private static final String TAG = "HorizontalTagAdapter";

    private Activity activity;
    private int itemWidth;

    /**
     * context must be an Activity, because it is cast here and later given to Glide. datas must
     * not be null, because its size is read below.
     */
    public HorizontalTagAdapter(Context context, List<HomeMenuNewBean> datas, boolean isTwoLine) {
        activity = (Activity) context;
        list = datas;
        mInflater = LayoutInflater.from(context);
        // The default width fits five items across the screen, and the two-line width fits five
        // and a half. On a 1080 px screen these come to 216 and 196 px.
        int maxIconCount = ScreenUtils.getScreenWidth() / 5;
        int twoIconCount = (int) (ScreenUtils.getScreenWidth() / 5.5f);

        itemWidth = isTwoLine ? twoIconCount : maxIconCount;
        // Lists of four or fewer always use the five-across width, whatever isTwoLine says. With
        // six items and isTwoLine true, the width is the 5.5 value.
        itemWidth = list.size() > 4 ? itemWidth : maxIconCount;


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView img_item;
        public LinearLayout ll_container;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.text_item);
            img_item = (ImageView) view.findViewById(R.id.img_item);
            ll_container = view.findViewById(R.id.ll_container);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means no parent sizes the item's root view. The width comes
        // from the params set on ll_container during bind.
        View rl = View.inflate(parent.getContext(), R.layout.item_grid_menu_zjt, null);
        return new ViewHolder(rl);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HomeMenuNewBean jsonObject = list.get(position);

        // New params on each bind force the container to the precomputed width, so a recycled
        // holder never keeps a size from an earlier row.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = itemWidth;
        holder.ll_container.setLayoutParams(params);
        String text_item = jsonObject.getName();
        String img_res = jsonObject.getIcon();
        holder.mTextView.setText(text_item);
        holder.mTextView.setTextColor(Style.gray1);
        holder.mTextView.setTextSize(SkbApp.style.fontsize(24,false));
        // Glide.with(activity) ties the icon load to the activity's lifecycle. The icon view is
        // then fixed at 28dp square, converted to pixels for this device.
        Glide.with(activity).load(img_res).into(holder.img_item);
        ViewGroup.LayoutParams layoutParams = holder.img_item.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(activity.getApplicationContext(), 28);
        layoutParams.width = DensityUtil.dp2px(activity.getApplicationContext(), 28);
        holder.img_item.setLayoutParams(layoutParams);

        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未设置回调时忽略点击
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });

    }

    /**
     * Replaces the list and redraws every row. itemWidth keeps the value computed in the
     * constructor from the first list.
     */
    public void setData(List<HomeMenuNewBean> datas) {
        list = datas;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list object, so edits made to it show up on screen only after a
     * notify call.
     */
    public List<HomeMenuNewBean> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 为item 设置点击回调接口
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Receives the clicked container view and the position it was bound at.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


}

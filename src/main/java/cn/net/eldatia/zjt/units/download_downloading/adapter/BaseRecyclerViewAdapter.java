/*
 * Keeps a RecyclerView adapter's items in one private list that subclasses reach through getData
 * and getList. Each mutator changes the list and then calls notifyDataSetChanged, so the whole
 * list redraws rather than single rows. The click listener is only stored here; subclasses decide
 * when to call it.
 */
package cn.net.eldatia.zjt.units.download_downloading.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract  class BaseRecyclerViewAdapter<D,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context context;

    /**
     * setData and appendData copy the given elements into this list, so the caller's list object
     * itself is never kept.
     */
    private List<D> data = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 通过position获取数据对象
     */
    public D getData(int position) {
        return data.get(position);
    }

    /**
     * 获取所有数据
     */
    public List<D> getList() {
        // Returns the live list, so edits made through it skip notifyDataSetChanged.
        return data;
    }

    /**
     * 设置数据，先清空源
     */
    public void setData(List<D> mData) {
        // Clearing first makes this a full replace; a null argument makes addAll throw after the
        // old items are already gone.
        data.clear();
        data.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * 清空某一位置的数据
     */
    public void clearDataByIndex(int onPos) {
        // An index outside 0..size-1 throws before any redraw is requested.
        data.remove(onPos);
        notifyDataSetChanged();
    }

    /**
     * 清空所有数据
     */
    public void clearAllData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void appendData(List<D> mData) {
        data.addAll(mData);
        notifyDataSetChanged();
    }




    /**
     * 控制X点击事件
     */
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(final int position);
    }


}

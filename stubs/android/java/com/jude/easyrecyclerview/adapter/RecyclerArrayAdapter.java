// Stand-in for com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter: a RecyclerView adapter over a list, with headers, a load-more / no-more footer and item clicks.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A header row: its view is made once per holder and bound on each show. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_MORE = -1;
    private static final int TYPE_NO_MORE = -2;
    private static final int TYPE_ERROR = -3;
    /** Load-more states: waiting for the footer to show, a load running, nothing more to load, a load failed. */
    private static final int MORE_READY = 0;
    private static final int MORE_LOADING = 1;
    private static final int MORE_NONE = 2;
    private static final int MORE_PAUSED = 3;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected OnItemClickListener mItemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private int moreLayout;
    private int noMoreLayout;
    private View errorView;
    private int moreState = MORE_READY;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the item at a data position; 0 unless a subclass has several. */
    public int getViewType(int position) {
        return 0;
    }

    public void add(T object) {
        objects.add(object);
        moreState = MORE_READY;
        notifyDataSetChanged();
    }

    /** Appends a page; an empty page means there is nothing more to load. */
    public void addAll(Collection<? extends T> collection) {
        boolean empty = collection == null || collection.isEmpty();
        if (!empty) {
            objects.addAll(collection);
        }
        moreState = empty ? MORE_NONE : MORE_READY;
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        moreState = MORE_READY;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public int getPosition(T item) {
        return objects.indexOf(item);
    }

    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    /** The number of data items, headers and footers left out. */
    public int getCount() {
        return objects.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    /** Shows this layout under the data and asks the listener for the next page when it comes into view. */
    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        moreLayout = res;
        loadMoreListener = listener;
        notifyDataSetChanged();
    }

    /** Shows this layout under the data once a page comes back empty. */
    public void setNoMore(@LayoutRes int res) {
        noMoreLayout = res;
        notifyDataSetChanged();
    }

    /** Shows this view under the data while loading is paused after a failed load. */
    public void setError(View view) {
        errorView = view;
        notifyDataSetChanged();
    }

    /** Stops loading after a failed load: the footer shows the error view, if one is set. */
    public void pauseMore() {
        moreState = MORE_PAUSED;
        notifyDataSetChanged();
    }

    /** Loads again: the load-more footer shows and asks for the next page. */
    public void resumeMore() {
        moreState = MORE_READY;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    private int footerType() {
        if (objects.isEmpty()) {
            return 0;
        }
        if (moreState == MORE_NONE) {
            return noMoreLayout != 0 ? TYPE_NO_MORE : 0;
        }
        if (moreState == MORE_PAUSED) {
            return errorView != null ? TYPE_ERROR : 0;
        }
        return loadMoreListener != null ? TYPE_MORE : 0;
    }

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headerType(headers.get(position));
        }
        int dataPosition = position - headers.size();
        return dataPosition < objects.size() ? getViewType(dataPosition) : footerType();
    }

    private static int headerType(ItemView header) {
        // Negative and distinct per header object, so a replaced header never reuses an old view.
        return System.identityHashCode(header) | Integer.MIN_VALUE;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ERROR) {
            return new BaseViewHolder<>(errorView);
        }
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            int res = viewType == TYPE_MORE ? moreLayout : noMoreLayout;
            return new BaseViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
        }
        for (ItemView header : headers) {
            if (headerType(header) == viewType) {
                return new BaseViewHolder<>(header.onCreateView(parent));
            }
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headers.size();
                if (mItemClickListener != null && position >= 0 && position < objects.size()) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.ownerAdapter = this;
        int type = holder.getItemViewType();
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
        } else if (type == TYPE_MORE) {
            if (moreState == MORE_READY) {
                moreState = MORE_LOADING;
                // Posted: the listener usually adds data, which must not happen during a layout.
                final OnLoadMoreListener listener = loadMoreListener;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMore();
                    }
                });
            }
        } else if (type != TYPE_NO_MORE && type != TYPE_ERROR) {
            holder.setData(getItem(position - headers.size()));
        }
    }
}

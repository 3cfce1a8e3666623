/*
 * Backs a GridView of picked images with a capped list of entries, which are passed as-is to
 * ImageLoad, plus one trailing "add" cell while the list is below maxNum. Callers change the
 * entries through the mutators, and each non-null change calls notifyDataSetChanged. getView then
 * sizes each cell from the grid's measured width and heightScale, and shows either an image with a
 * remove button or the add button. Taps go to the OnHandleListener if one is set; without one,
 * tapping an image opens PhotoBrowse, and add or remove taps do nothing.
 */
package com.mideren.bnyh.app.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.loper7.base.utils.GsonUtils;
import com.loper7.base.utils.Logger;
import com.loper7.base.utils.img.ImageLoad;
import com.loper7.base.widget.PhotoBrowse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Cap on the number of entries. ONLY_SHOW turns off the add cell and hides the remove buttons.
     */
    private int maxNum;
    private int addIcon = R.mipmap.ic_image_add;
    private boolean loadRound = true;
    private GridView gridView;
    /**
     * Cell height as a multiple of cell width; the default 1 gives square cells.
     */
    private double heightScale = 1d;
    //只是显示图片
    public static final int ONLY_SHOW = -1;

    /**
     * Element types are mixed: Files from addAll, Strings from addAllToString, and any non-null
     * object from add.
     */
    private List<Object> list = new ArrayList<>();//数据源


    public ImageGridAdapter(Context context, GridView gridView, int maxNum) {
        this.context = context;
        this.maxNum = maxNum;
        this.gridView = gridView;
        // Measures the grid with unspecified bounds, so getMeasuredWidth, which is read when
        // sizing cells, already has a value before layout.
        gridView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public ImageGridAdapter(Context context, GridView gridView, int maxNum, int addIcon) {
        this.context = context;
        this.maxNum = maxNum;
        this.addIcon = addIcon;
        this.gridView = gridView;
        gridView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public void setHeightScale(double heightScale) {
        this.heightScale = heightScale;
        notifyDataSetChanged();
    }

    public ImageGridAdapter loadRound(boolean loadRound) {
        this.loadRound = loadRound;
        return this;
    }


    @Override
    public int getCount() {
        // For example, maxNum 9 with 4 entries gives 5 cells, the last being the add cell. With 9
        // entries, or in ONLY_SHOW mode, the count equals the number of entries.
        if (maxNum != ONLY_SHOW && list.size() < maxNum)
            return list.size() + 1;
        return list.size();
    }


    public void addAll(List<File> imagePath) {
        if (imagePath == null) return;
        list.addAll(imagePath);
        notifyDataSetChanged();
    }

    public void addAllToString(List<String> imagePath) {
        if (imagePath == null) return;
        list.addAll(imagePath);
        notifyDataSetChanged();
    }

    public void add(Object file) {
        if (file == null) return;
        list.add(file);
        notifyDataSetChanged();
    }

    public List<Object> getAllData() {
        return list;
    }

    public String getDatasJson() {
        return GsonUtils.toJson(getAllData());
    }

    public List<String> getAllDataToString() {
        List<String> strs = new ArrayList<>();
        for (int i = 0; i < getAllData().size(); i++) {
            // Only String entries are collected; Files are skipped and empty strings are dropped.
            if (getAllData().get(i) instanceof String && !TextUtils.isEmpty(getAllData().get(i) + "")) {
                strs.add(getAllData().get(i) + "");
            }
        }
        return strs;
    }

    public void remove(int index) {
        // An index at or past the end is ignored, but a negative index reaches list.remove and
        // throws.
        if (list.size() > index)
            list.remove(index);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Free slots, never below zero. For example, maxNum 9 with 4 entries gives 5, and ONLY_SHOW
     * (-1) always gives 0.
     */
    public int getSurplus() {
        if (maxNum - list.size() > 0)
            return maxNum - list.size();
        return 0;
    }

    public int getDataCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end, including the add cell, give null.
        return position < list.size() ? list != null ? list.get(position) : null : null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are reused: a recycled view carries its ViewHolder in the tag, so setData must
        // reset visibility and listeners in both branches.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_image_choose, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();

        viewHolder.setData(position);
        return view;
    }

    class ViewHolder {

        @BindView(R.id.itemImage_image)
        ImageView image;//图片
        @BindView(R.id.itemImage_remove)
        ImageView imageRemove;//删除按钮
        @BindView(R.id.itemImage_image_add)
        ImageView add;//添加按钮
        @BindView(R.id.itemImage_parent)
        RelativeLayout relativeParent;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        private void setData(int position) {
            // Splits the grid width, minus the gaps between columns, evenly across the columns.
            // For example, a width of 1000, spacing of 20 and 4 columns give (1000 − 60) / 4 =
            // 235, and a heightScale of 1.5 then gives a height of 352.
            int width = (gridView.getMeasuredWidth() - gridView.getHorizontalSpacing() * (gridView.getNumColumns() - 1)) / gridView.getNumColumns();

            Logger.e("gridView.getMeasuredWidth():" + gridView.getMeasuredWidth() + "\n gridView.getHorizontalSpacing()：" + gridView.getHorizontalSpacing() * (gridView.getNumColumns() - 1));
            // The cast requires the parent layout's container in item_image_choose to be a
            // LinearLayout; any other type throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeParent.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (int) (width * heightScale);
            relativeParent.setLayoutParams(layoutParams);

            add.setImageResource(addIcon);
            // Positions below list.size() show an entry; the one position past the end is the add
            // cell.
            if (position < list.size()) {
                if (loadRound)
                    ImageLoad.loadRound(context, image, list.get(position), R.drawable.ic_default_icon);
                else
                    ImageLoad.load(context, image, list.get(position), R.drawable.ic_default_icon);
                add.setVisibility(View.GONE);

                image.setVisibility(View.VISIBLE);
                imageRemove.setVisibility(View.VISIBLE);
                // Overrides the line above: in ONLY_SHOW mode the remove button keeps its space
                // but stays hidden.
                imageRemove.setVisibility(maxNum != ONLY_SHOW ? View.VISIBLE : View.INVISIBLE);
            } else {
                add.setVisibility(View.VISIBLE);

                image.setVisibility(View.GONE);
                imageRemove.setVisibility(View.INVISIBLE);
            }

            // Listeners are set again on every bind, so a recycled view reports the position it
            // currently shows.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHandleListener != null) {
                        onHandleListener.onClick(position);
                    } else
                        PhotoBrowse.getInstance(context, gridView, R.id.itemImage_image, position, list).show();
                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHandleListener != null)
                        onHandleListener.onAdd();
                }
            });
            imageRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHandleListener != null)
                        onHandleListener.onRemove(position);
                }
            });
        }
    }


    /**
     * The positions passed to these callbacks are list indices, and they match adapter positions
     * because the add cell is always last.
     */
    public interface OnHandleListener {
        void onClick(int position);

        void onAdd();

        void onRemove(int position);
    }

    private OnHandleListener onHandleListener;

    public void setOnHandleListener(OnHandleListener onHandleListener) {
        this.onHandleListener = onHandleListener;
    }
}

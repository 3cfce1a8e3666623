/*
 * Feeds a GridView of images that may end with one extra add cell. All items sit in one list of
 * Files, Strings or any object passed to add, and every change calls notifyDataSetChanged. getView
 * reuses a tagged ViewHolder whose setData sizes the cell from the grid's measured width, loads
 * the image or shows the add icon, and routes taps to the OnHandleListener. maxNum decides when
 * the add cell appears; set to ONLY_SHOW it makes the grid display-only, with no add cell and no
 * remove icons.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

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
import com.loper7.base.utils.DisplayUtil;
import com.loper7.base.utils.GsonUtils;
import com.loper7.base.utils.Logger;
import com.loper7.base.utils.img.ImageLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CertificateGridAdapter extends BaseAdapter {

    private Context context;
    private GridView gridView;
    /**
     * maxNum is the item count at which the add cell disappears; addIcon is the drawable shown in
     * that cell, and the four-argument constructor replaces it.
     */
    private int maxNum = -1, addIcon = R.mipmap.ic_image_add;
    public final static int ONLY_SHOW = -1;
    /**
     * Picks ImageLoad.loadRound over ImageLoad.load in setData. It is read at bind time, so a
     * change shows on the next redraw.
     */
    private boolean loadRound = true;

    public CertificateGridAdapter(Context context, GridView gridView, int maxNum) {
        this.context = context;
        this.maxNum = maxNum;
        this.gridView = gridView;
        // Measures the grid with unspecified specs so that getMeasuredWidth has a value when
        // setData sizes the cells.
        gridView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public CertificateGridAdapter(Context context, GridView gridView, int maxNum, int addIcon) {
        this.context = context;
        this.maxNum = maxNum;
        this.addIcon = addIcon;
        this.gridView = gridView;
        gridView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public CertificateGridAdapter loadRound(boolean loadRound) {
        this.loadRound = loadRound;
        return this;
    }

    /**
     * Entries may be Files or Strings mixed together; setData hands each one to ImageLoad
     * unchanged.
     */
    private List<Object> list = new ArrayList<>();

    public void addAll(List<File> list) {
        if (list == null) return;
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addAllToString(List<String> list) {
        if (list == null) return;
        this.list.addAll(list);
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
        return GsonUtils.toJson(list);
    }

    /**
     * Keeps only non-empty String entries, so File entries added through addAll are left out.
     */
    public List<String> getAllDataToString() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < getAllData().size(); i++) {
            if (getAllData().get(i) instanceof String) {
                if (!TextUtils.isEmpty(getAllData().get(i) + "")) {
                    strings.add(getAllData().get(i) + "");
                }
            }

        }
        return strings;
    }

    public void remove(int position) {
        // A position at or past the end is ignored, but the grid is still refreshed.
        if (list.size() > position)
            list.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the slots left before maxNum is reached, never below zero; with ONLY_SHOW, maxNum is
     * -1, so the result is always 0.
     */
    public int getSurplus() {
        if (maxNum - list.size() > 0) {
            return maxNum - list.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getCount() {
        // Adds one trailing add cell until the list reaches maxNum. For example, maxNum 3 with 2
        // items gives 3 cells, the last being the add cell; 3 items also give 3 cells, with no add
        // cell.
        if (maxNum != ONLY_SHOW) {
            return (list.size() >= maxNum) ? list.size() : list.size() + 1;
        } else {
            return list.size();
        }
    }

    public int getDataCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the list, such as the add cell, return null.
        return (position < list.size()) ? ((list != null) ? list.get(position) : null) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // The inflated view keeps its ViewHolder as its tag, so ButterKnife binding runs only
            // once per inflated view.
            view = LayoutInflater.from(context).inflate(R.layout.item_image_choose, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setData(position);
        return view;
    }

    class ViewHolder {
        @BindView(R.id.itemImage_image)
        ImageView image;
        @BindView(R.id.itemImage_remove)
        ImageView imageRemove;
        @BindView(R.id.itemImage_image_add)
        ImageView add;
        @BindView(R.id.itemImage_parent)
        RelativeLayout relativeParent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void setData(final int position) {
            // Cell width is the grid width minus the gaps, divided by the column count. A 1000 px
            // grid with 3 columns and 20 px spacing gives (1000 - 40) / 3 = 320 px.
            int width = (gridView.getMeasuredWidth() - (gridView.getHorizontalSpacing() * (gridView.getNumColumns() - 1))) / gridView.getNumColumns();
            Logger.e("gridView.getMeasuredWidth():" + gridView.getMeasuredWidth()
                    + "\n gridView.getHorizontalSpacing()：" + (gridView.getHorizontalSpacing() * (gridView.getNumColumns() - 1)));

            // The cast needs relativeParent's parent in item_image_choose to be a LinearLayout, or
            // it throws ClassCastException. Cell height is the width plus 30 dp.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeParent.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width + DisplayUtil.dip2px(context, 30);
            relativeParent.setLayoutParams(layoutParams);

            add.setImageResource(addIcon);

            // Positions inside the list show their image; the one just past the end is the add
            // cell.
            if (position < list.size()) {
                if (loadRound) {
                    ImageLoad.loadRound(context, image, list.get(position), R.drawable.ic_default_icon);
                } else {
                    ImageLoad.load(context, image, list.get(position), R.drawable.ic_default_icon);
                }

                add.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                imageRemove.setVisibility(View.VISIBLE);
                // In ONLY_SHOW mode the remove icon is INVISIBLE, so it keeps its space but shows
                // nothing.
                imageRemove.setVisibility(maxNum != ONLY_SHOW ? View.VISIBLE : View.INVISIBLE);
            } else {
                add.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                imageRemove.setVisibility(View.INVISIBLE);
            }

            // Listeners are set again on every bind because recycled holders move between
            // positions. Each one captures this bind's position and reads onHandleListener only
            // when tapped, so a listener set later still gets the clicks.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHandleListener != null) {
                        onHandleListener.onClick(position);
                    }
                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHandleListener != null) {
                        onHandleListener.onAdd();
                    }
                }
            });
            imageRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHandleListener != null) {
                        onHandleListener.onRemove(position);
                    }
                }
            });
        }
    }

    private OnHandleListener onHandleListener;

    public void setOnHandleListener(OnHandleListener onHandleListener) {
        this.onHandleListener = onHandleListener;
    }

    public interface OnHandleListener {
        void onAdd();

        void onClick(int position);

        void onRemove(int position);
    }
}

// Stand-in for com.zhy.view.flowlayout.TagAdapter: the tags of a TagFlowLayout, their views and their first selection.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    private final Set<Integer> preselected = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public TagAdapter(T[] data) {
        this(new ArrayList<>(Arrays.asList(data)));
    }

    /** The view of one tag; the layout shows it checked while the tag is selected. */
    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Selects these tags (and only these) in the layout showing this adapter. */
    public void setSelectedList(int... positions) {
        preselected.clear();
        for (int position : positions) {
            preselected.add(position);
        }
        // Only the checked states change here; the library instead notifies the layout, which
        // clears its selection and builds every tag view again.
        if (layout != null) {
            layout.select(preselected);
        }
    }

    Set<Integer> getPreselected() {
        return preselected;
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }
}

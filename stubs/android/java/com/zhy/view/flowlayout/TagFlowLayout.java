// Stand-in for com.zhy.view.flowlayout.TagFlowLayout: a FlowLayout of the adapter's tags; a tap toggles a tag's selection and is reported.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** Shows one tag per item, each in a checkable frame whose state the tag view takes on. */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        if (this.adapter != null) {
            this.adapter.setLayout(null);
        }
        this.adapter = adapter;
        adapter.setLayout(this);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            TagView tag = new TagView(getContext());
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A tag view without layout params gets no margins here, while the library gives such
            // a tag 5dp on each side.
            LayoutParams tagParams = params instanceof MarginLayoutParams
                    ? new LayoutParams((MarginLayoutParams) params)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            view.setDuplicateParentStateEnabled(true);
            tag.addView(view);
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagView clicked = (TagView) v;
                    // Each tap only toggles here, with no limit; the library first checks its
                    // max_select count, and with 1 a tap moves the selection from the checked tag
                    // to the tapped one.
                    clicked.setChecked(!clicked.isChecked());
                    if (clicked.isChecked()) {
                        selected.add(position);
                    } else {
                        selected.remove(position);
                    }
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(clicked.getChildAt(0), position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag, tagParams);
        }
        select(adapter.getPreselected());
    }

    void select(Set<Integer> positions) {
        selected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            boolean checked = positions.contains(i);
            ((TagView) getChildAt(i)).setChecked(checked);
            if (checked) {
                selected.add(i);
            }
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    private static final class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED);
            }
            return state;
        }
    }
}

// Stand-in for com.donkingliang.labels.LabelsView: wrapping rows of text labels over a data list, one selectable at a time, with taps reported.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class LabelsView extends FlexboxLayout {

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    /**
     * Fixed colors here; the library reads label colors, sizes and backgrounds from its XML
     * attributes, which this view passes on unread.
     */
    private static final ColorStateList TEXT_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}},
            new int[]{Color.rgb(0xFF, 0x66, 0x00), Color.rgb(0x33, 0x33, 0x33)});

    private boolean indicator;
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    /** Replaces the labels: one TextView per item, its text given by the provider. */
    public <T> void setLabels(List<T> data, LabelTextProvider<T> provider) {
        removeAllViews();
        if (data == null) {
            return;
        }
        int gap = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            final T item = data.get(i);
            final int position = i;
            TextView label = new TextView(getContext());
            label.setTextColor(TEXT_COLORS);
            label.setPadding(gap * 3, gap * 2, gap * 3, gap * 2);
            label.setText(provider.getLabelText(label, i, item));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (indicator) {
                        return;
                    }
                    // Every tap selects this label alone, while the library selects on tap only
                    // once a selection type is set, with none by default.
                    setSelects(position);
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onLabelClick((TextView) v, item, position);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, gap * 2, gap * 2);
            addView(label, params);
        }
    }

    /** In indicator mode the labels only show their state; taps neither select nor report. */
    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public boolean isIndicator() {
        return indicator;
    }

    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = false;
            for (int position : positions) {
                selected |= position == i;
            }
            getChildAt(i).setSelected(selected);
        }
    }

    public void clearAllSelect() {
        setSelects();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        onLabelClickListener = listener;
    }
}

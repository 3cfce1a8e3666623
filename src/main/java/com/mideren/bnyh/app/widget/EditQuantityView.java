/*
 * Lays out a minus label, the count and a plus label in a row. Each tap moves the count by one,
 * but only within 1..max; the text then updates and the listener is told. A tap that would leave
 * the range does nothing and calls no listener. The count starts at 1 and has no setter, so only
 * the buttons change it.
 */
package com.mideren.bnyh.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity between 1 and a maximum, with minus and plus buttons.
 */
public class EditQuantityView extends LinearLayout {

    public interface OnQuantityChangedListener {
        /** increased is true when plus was pressed. */
        void onQuantityChanged(boolean increased, int quantity);
    }

    private final TextView number;
    private int quantity = 1;
    /**
     * There is no upper limit until setMax is called.
     */
    private int max = Integer.MAX_VALUE;
    private OnQuantityChangedListener listener;

    public EditQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = button("－");
        number = button(String.valueOf(quantity));
        TextView plus = button("＋");
        addView(minus);
        addView(number);
        addView(plus);
        minus.setOnClickListener(v -> change(false));
        plus.setOnClickListener(v -> change(true));
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 32 dp converted to pixels, so at density 3 each label is at least 96 px wide.
        view.setMinWidth((int) (32 * getResources().getDisplayMetrics().density));
        return view;
    }

    private void change(boolean increase) {
        int next = increase ? quantity + 1 : quantity - 1;
        // For example, at quantity 1 minus gives next 0 and returns early; with max 5 at quantity
        // 5, plus gives 6 and also returns.
        if (next < 1 || next > max) {
            return;
        }
        quantity = next;
        number.setText(String.valueOf(quantity));
        if (listener != null) {
            listener.onQuantityChanged(increase, quantity);
        }
    }

    public void setMax(int max) {
        // Only later taps see the new limit; the count already shown is left as it is.
        this.max = max;
    }

    public void setOnQuantityChangedListener(OnQuantityChangedListener listener) {
        this.listener = listener;
    }
}

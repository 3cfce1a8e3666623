// Stand-in for MarqueeView (com.gongwen.marqueen): makes one line of text per data item for a SimpleMarqueeView.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleMF<E extends CharSequence> {
    private final Context context;
    private List<E> data = new ArrayList<>();

    public SimpleMF(Context context) {
        this.context = context;
    }

    public void setData(List<E> data) {
        this.data = data;
    }

    public List<E> getData() {
        return data;
    }

    /** One single-line, ellipsized text view per item, in order. */
    List<TextView> makeViews() {
        List<TextView> views = new ArrayList<>();
        for (E item : data) {
            TextView view = new TextView(context);
            view.setText(item);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            views.add(view);
        }
        return views;
    }
}

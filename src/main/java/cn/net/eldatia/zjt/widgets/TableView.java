/*
 * Vertical list of rows, each holding a title cell and a content cell of equal width. Rows are
 * collected with the chainable addContent and cleared with clearTableContents; neither touches the
 * views, and only refreshTable rebuilds them from the collected rows.
 */
package cn.net.eldatia.zjt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 两列表格（标题、内容）；addContent收集各行，refreshTable画出
 */
public class TableView extends LinearLayout {
    /**
     * Each entry is {title, content}; its order is the row order.
     */
    private final List<String[]> contents = new ArrayList<>();

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public TableView clearTableContents() {
        contents.clear();
        return this;
    }

    public TableView addContent(String title, String content) {
        contents.add(new String[]{title, content});
        return this;
    }

    public void refreshTable() {
        // Old rows are removed first, so calling it again does not duplicate them.
        removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (String[] row : contents) {
            LinearLayout line = new LinearLayout(getContext());
            for (String cell : row) {
                TextView text = new TextView(getContext());
                text.setText(cell);
                text.setPadding(padding, padding, padding, padding);
                // Width 0 with weight 1 splits every row evenly between its two cells.
                line.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
    }
}

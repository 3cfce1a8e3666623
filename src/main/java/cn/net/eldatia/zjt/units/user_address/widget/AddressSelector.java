/*
 * Builds a picker view entirely in code: a close label, a row of level tabs, a thin indicator bar
 * and a list of areas. chosen holds the areas picked so far, and current holds the JSON array
 * shown in the list. showLevel rebuilds both the tabs and the list from these two fields, and
 * choose either descends one level or reports the full path. Both listeners are optional and are
 * called only when set.
 */
package cn.net.eldatia.zjt.units.user_address.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.dratelix.pdu.Pdu;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐级选地区：地区树取自DP的 p.area.area（每级 {key, name, child}），上方一行是已选的各级，
 * 点到没有下级的一项即选定，最多四级
 */
public class AddressSelector extends LinearLayout {
    /**
     * Called when the close label is tapped. The view never hides itself, so the owner must close
     * whatever hosts it.
     */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    private static final int MAX_LEVEL = 4;
    private final LinearLayout tabs;
    private final View indicator;
    private final ListView list;
    /**
     * Areas picked so far, with index 0 as the top level. Outside choose, its size equals the
     * level currently shown.
     */
    private final List<JSONObject> chosen = new ArrayList<>();
    /**
     * Items of the level being shown, in list order, so a list position maps directly to an area.
     * It is never null after showLevel.
     */
    private JSONArray current;
    private OnAddressSelectedListener listener;
    private OnDialogCloseListener closeListener;
    private int textSize = 14;
    private int selectedColor = Color.BLACK;
    private int unSelectedColor = Color.GRAY;

    public AddressSelector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        TextView close = new TextView(context);
        close.setText("×");
        close.setGravity(Gravity.END);
        close.setTextSize(20);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.dialogclose();
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new View(context);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * getResources().getDisplayMetrics().density)));
        list = new ListView(context);
        // List area is fixed at 300 dp, e.g. 900 pixels at density 3.0.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (300 * getResources().getDisplayMetrics().density)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(current.getJSONObject(position));
            }
        });
        showLevel(0);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // Redrawing at chosen.size() keeps the current selection, because showLevel trims nothing
        // when level equals the size.
        showLevel(chosen.size());
    }

    public void setIndicatorBackgroundColor(int color) {
        indicator.setBackgroundColor(color);
    }

    public void setTextSelectedColor(int color) {
        selectedColor = color;
        showLevel(chosen.size());
    }

    public void setTextUnSelectedColor(int color) {
        unSelectedColor = color;
        showLevel(chosen.size());
    }

    /**
     * Appends the area, then stops when it has no children or four levels are chosen. On stop, the
     * names are padded with empty strings, so a two-level pick reports both names followed by two
     * empty strings.
     */
    private void choose(JSONObject area) {
        chosen.add(area);
        JSONArray child = area.getJSONArray("child");
        if (child == null || child.isEmpty() || chosen.size() == MAX_LEVEL) {
            if (listener != null) {
                String[] names = {"", "", "", ""};
                for (int i = 0; i < chosen.size(); i++) {
                    names[i] = chosen.get(i).getString("name");
                }
                listener.onAddressSelected(names[0], names[1], names[2], names[3]);
            }
            // Drops the leaf so that chosen.size() again equals the level shown, and another item
            // at this level can be tapped.
            chosen.remove(chosen.size() - 1);
        } else {
            showLevel(chosen.size());
        }
    }

    /**
     * 显示第level级：上方列出已选的各级（点击回到该级），下方列出该级可选地区
     */
    private void showLevel(final int level) {
        // Truncates picks deeper than level, so tapping tab 1 after choosing three areas keeps
        // only the first and shows its children.
        while (chosen.size() > level) {
            chosen.remove(chosen.size() - 1);
        }
        // Level 0 reads the root array by key. Deeper levels use the child array of the previous
        // pick, so level must not exceed chosen.size().
        current = level == 0 ? Pdu.dp.getJsonArray("p.area.area") : chosen.get(level - 1).getJSONArray("child");
        // A missing array shows an empty list instead of failing in the loops below.
        if (current == null) {
            current = new JSONArray();
        }
        tabs.removeAllViews();
        // Draws one tab per chosen level plus a final placeholder, so level 2 draws three tabs.
        // Only the placeholder uses unSelectedColor.
        for (int i = 0; i <= level; i++) {
            TextView tab = new TextView(getContext());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setPadding(24, 16, 24, 16);
            tab.setText(i < level ? chosen.get(i).getString("name") : "请选择");
            tab.setTextColor(i < level ? selectedColor : unSelectedColor);
            final int back = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(back);
                }
            });
            tabs.addView(tab);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < current.size(); i++) {
            names.add(current.getJSONObject(i).getString("name"));
        }
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                // List rows always use selectedColor; unSelectedColor affects only the last tab.
                view.setTextColor(selectedColor);
                return view;
            }
        });
    }
}

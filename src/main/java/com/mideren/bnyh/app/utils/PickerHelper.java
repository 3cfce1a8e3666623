/*
 * Builds an AlertDialog with one NumberPicker, or two after builderLink, and passes the chosen
 * positions to an OnOptionListener when the user confirms. Calls must run in this order: builder
 * or builderLink, the data and listener setters, build, then show. build reads link and options at
 * that moment, so setters called later don't reach a dialog that is already built. In linked mode
 * every option must be a HouseSelectOption.Level, and turning the first wheel refills the second
 * with that level's children and moves it back to the top.
 */
package com.mideren.bnyh.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mideren.bnyh.app.bean.HouseSelectOption;
import com.mideren.bnyh.app.bean.VillageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a wheel of options, or two linked wheels (areas and their sub-areas); confirming
 * it reports the chosen indexes.
 */
public class PickerHelper {

    /**
     * v1 is the first wheel's position, v2 the second wheel's in linked mode and 0 otherwise, and
     * v3 is always 0.
     */
    public interface OnOptionListener {
        void onOptions(int v1, int v2, int v3);
    }

    private final Activity activity;
    private boolean link;
    /**
     * Starts empty, so build without setOptionsData gives one wheel with a single blank row.
     */
    private List<?> options = new ArrayList<>();
    private OnOptionListener listener;
    private AlertDialog dialog;

    private PickerHelper(Activity activity) {
        this.activity = activity;
    }

    public static PickerHelper getInstance(Activity activity) {
        return new PickerHelper(activity);
    }

    /** One wheel. */
    public PickerHelper builder() {
        link = false;
        return this;
    }

    /** Two wheels: the options (HouseSelectOption.Level) and the children of the chosen one. */
    public PickerHelper builderLink() {
        link = true;
        return this;
    }

    public PickerHelper setOptionsData(List<?> options) {
        this.options = options;
        return this;
    }

    public PickerHelper setOnOptionListener(OnOptionListener listener) {
        this.listener = listener;
        return this;
    }

    public PickerHelper build() {
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker first = wheel(options);
        // The second wheel is made in both modes but added only in linked mode; it starts with the
        // children of option 0.
        NumberPicker second = wheel(children(0));
        wheels.addView(first);
        if (link) {
            wheels.addView(second);
            // newValue is an index into options, since fill numbers the rows from 0.
            first.setOnValueChangedListener((picker, oldValue, newValue) -> fill(second, children(newValue)));
        }
        dialog = new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        // With a single wheel, 0 is passed in place of the second wheel's
                        // position.
                        listener.onOptions(first.getValue(), link ? second.getValue() : 0, 0);
                    }
                })
                .create();
        return this;
    }

    public void show(Activity activity) {
        // build must run first, because dialog is null before it.
        dialog.show();
    }

    private List<?> children(int index) {
        // Single mode never has children, and an index past the end of the list, such as 0 on an
        // empty list, has none either.
        if (!link || index >= options.size()) {
            return new ArrayList<>();
        }
        List<HouseSelectOption.Level> children = ((HouseSelectOption.Level) options.get(index)).getChildren();
        // A level whose children are null is treated as having none.
        return children == null ? new ArrayList<>() : children;
    }

    private NumberPicker wheel(List<?> items) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fill(picker, items);
        return picker;
    }

    private static void fill(NumberPicker picker, List<?> items) {
        // The array always has at least one slot, so an empty list shows one blank row with a
        // range of 0..0; three items give three rows, min 0 and max 2.
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = text(items.get(i));
        }
        // The old names are cleared before the range changes, so the picker never pairs the new
        // range with an array of a different length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
    }

    private static String text(Object item) {
        // Levels and villages show their name; anything else shows its String.valueOf text, so a
        // null item reads "null".
        if (item instanceof HouseSelectOption.Level) {
            return ((HouseSelectOption.Level) item).getName();
        }
        if (item instanceof VillageBean) {
            return ((VillageBean) item).getName();
        }
        return String.valueOf(item);
    }
}

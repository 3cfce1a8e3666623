/*
 * The helper is used in steps. getInstance makes a new helper and setOnYearListener stores the
 * callback. build creates the wheel and the dialog, and show displays that dialog. show needs
 * build first, since dialog is set only there. builder takes a field but changes nothing. The
 * positive button reads the wheel at the moment of confirming.
 */
package com.mideren.bnyh.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A dialog with a year wheel (1900 to this year, this year first); confirming it reports the year.
 */
public class PickerDateHelper {

    public interface OnYearListener {
        void onYear(String year);
    }

    private static final int FIRST_YEAR = 1900;

    private final Activity activity;
    private OnYearListener listener;
    private AlertDialog dialog;

    private PickerDateHelper(Activity activity) {
        this.activity = activity;
    }

    public static PickerDateHelper getInstance(Activity activity) {
        return new PickerDateHelper(activity);
    }

    /** The wheel to show; the year (Calendar.YEAR) is the one there is. */
    public PickerDateHelper builder(int field) {
        return this;
    }

    public PickerDateHelper setOnYearListener(OnYearListener listener) {
        this.listener = listener;
        return this;
    }

    public PickerDateHelper build() {
        NumberPicker year = new NumberPicker(activity);
        // Blocking descendant focus keeps the wheel's text field from taking focus and opening the
        // keyboard.
        year.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        year.setMinValue(FIRST_YEAR);
        // The upper bound is the current year as read when build runs.
        year.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        // The wheel opens on the newest year.
        year.setValue(year.getMaxValue());
        dialog = new AlertDialog.Builder(activity)
                .setView(year)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        // The year is passed as text, so 1985 arrives as "1985".
                        listener.onYear(String.valueOf(year.getValue()));
                    }
                })
                .create();
        return this;
    }

    public void show(Activity activity) {
        // The dialog shown is the one created in build for the activity given to getInstance.
        dialog.show();
    }
}

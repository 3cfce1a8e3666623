/*
 * Builds each of HAlertDialog, HEditDialog, HInputDialog and HDatePickDialog on a plain activity
 * and clicks their buttons as a user would. Listener calls are recorded in calls, which JUnit's
 * fresh instance per test starts empty. The zh-rCN qualifier loads resource strings such as the
 * default cancel label and the date dialog title in Chinese. The date tests read the DatePicker's
 * spinners to see which one the dialog's mode hides, and the limit modes clamp the picked date to
 * today.
 */
package com.loper7.base.widget.alertdialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.loper7.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The four dialogs built through their Builders and clicked as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class DialogsTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idling after each click lets the debouncing listener accept the next click; without it, a
     * second click in the same test could be dropped.
     */
    private static void click(android.app.Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // ButterKnife's debouncing listener re-enables clicks on the next loop.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void alertDialogDismissesBeforeCallingTheClickedButtonsListener() {
        // No title is set, so the title view is expected to be GONE.
        HAlertDialog dialog = new HAlertDialog.Builder(activity)
                .setMessage("立即登录")
                .setCancelButton("取消", d -> calls.add("cancel showing=" + d.isShowing()))
                .setSubmitButton("立即登录", d -> calls.add("submit showing=" + d.isShowing()))
                .build();
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_tv_title).getVisibility());
        assertEquals("立即登录", ((TextView) dialog.findViewById(R.id.dialog_tv_content)).getText().toString());
        // The listener records isShowing as false, so the dialog has already been dismissed when
        // the listener runs.
        click(dialog, R.id.dialog_btn_submit);
        assertFalse(dialog.isShowing());

        // Shown again because the submit click dismissed it.
        dialog.show();
        click(dialog, R.id.dialog_btn_cancel);
        assertEquals(List.of("submit showing=false", "cancel showing=false"), calls);
    }

    @Test
    public void editDialogRefusesEmptyInputWithItsHintThenHandsOnTheTrimmedText() {
        HEditDialog dialog = new HEditDialog.Builder(activity)
                .setTitle("备注")
                .setHint("请输入备注")
                .setSubmitButton((d, text) -> calls.add(text))
                .build();
        dialog.show();
        EditText edit = dialog.findViewById(R.id.dialog_edit);
        // Whitespace only counts as empty: the dialog stays open, the hint is shown as a toast,
        // and the listener is not called.
        edit.setText("   ");

        click(dialog, R.id.dialog_btn_submit);
        assertTrue(dialog.isShowing());
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());

        // The listener gets the text trimmed, "你好".
        edit.setText(" 你好 ");
        click(dialog, R.id.dialog_btn_submit);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("你好"), calls);
    }

    @Test
    public void inputDialogStartsWithTheGivenContentAndCancelHandsOnAnEmptyString() {
        HInputDialog dialog = new HInputDialog.Builder(activity)
                .setTitle("编辑昵称")
                .setHint("小明")
                .setEditContent("小明")
                .setCancelButton(null, (d, text) -> calls.add("cancel:" + text))
                .setSubmitButton((d, text) -> calls.add("submit:" + text))
                .build();
        dialog.show();
        EditText edit = dialog.findViewById(R.id.dialog_edit);
        assertEquals(1, edit.getMaxLines());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.dialog_btn_cancel)).getText().toString());

        // Submitting without editing passes the initial content "小明".
        click(dialog, R.id.dialog_btn_submit);
        dialog.show();
        edit.setText("小红");
        // Cancel passes an empty string, not the typed "小红".
        click(dialog, R.id.dialog_btn_cancel);
        assertEquals(List.of("submit:小明", "cancel:"), calls);
    }

    @Test
    public void datePickDialogReturnsZeroPaddedDatesAndHidesTheSpinnerOfItsMode() {
        String[][] result = new String[1][];
        HDatePickDialog.OnButtonClickListener listener = (d, y, m, day) -> result[0] = new String[]{y, m, day};

        // The default mode hides the day spinner, yet still returns the day: month 2, counted from
        // 0, comes back as "03" and day 7 as "07".
        HDatePickDialog yearMonth = new HDatePickDialog.Builder(activity).setSubmitButton(listener).build();
        yearMonth.show();
        DatePicker picker = yearMonth.findViewById(R.id.dialog_select_datePicker);
        picker.updateDate(2024, 2, 7);
        assertEquals(7, hiddenSpinner(picker).getValue());
        click(yearMonth, R.id.dialog_select_submit);
        assertArrayEquals(new String[]{"2024", "03", "07"}, result[0]);

        // MONTH_DAY hides the year spinner but still returns the year, and month 10 comes back as
        // "11".
        HDatePickDialog monthDay = new HDatePickDialog.Builder(activity)
                .setShowType(HDatePickDialog.MONTH_DAY).setSubmitButton(listener).build();
        monthDay.show();
        picker = monthDay.findViewById(R.id.dialog_select_datePicker);
        picker.updateDate(2023, 10, 25);
        assertEquals(2023, hiddenSpinner(picker).getValue());
        click(monthDay, R.id.dialog_select_submit);
        assertArrayEquals(new String[]{"2023", "11", "25"}, result[0]);
        assertEquals("选择日期", ((TextView) monthDay.findViewById(R.id.dialog_select_title)).getText().toString());
    }

    /**
     * Takes the DatePicker's first child and its first child as the row of spinners, and asserts
     * that at most one spinner is GONE.
     */
    private static NumberPicker hiddenSpinner(DatePicker picker) {
        android.view.ViewGroup spinners = (android.view.ViewGroup) ((android.view.ViewGroup) picker.getChildAt(0)).getChildAt(0);
        NumberPicker hidden = null;
        for (int i = 0; i < spinners.getChildCount(); i++) {
            if (spinners.getChildAt(i).getVisibility() == View.GONE) {
                assertNull(hidden);
                hidden = (NumberPicker) spinners.getChildAt(i);
            }
        }
        return hidden;
    }

    @Test
    public void datePickDialogLimitsKeepThePickedDateOnTheGivenSideOfToday() {
        String[][] result = new String[1][];
        Calendar now = Calendar.getInstance();
        // Today in the dialog's format: the month is counted from 0, so 1 is added, and month and
        // day are padded to two digits.
        String[] today = {String.valueOf(now.get(Calendar.YEAR)),
                String.format("%02d", now.get(Calendar.MONTH) + 1), String.format("%02d", now.get(Calendar.DAY_OF_MONTH))};

        // With UP, a date before today, here 2001-01-01, is returned as today.
        HDatePickDialog up = new HDatePickDialog.Builder(activity).setShowType(HDatePickDialog.YEAR_MONTH_DAY)
                .setLimit(HDatePickDialog.UP).setSubmitButton((d, y, m, day) -> result[0] = new String[]{y, m, day}).build();
        up.show();
        ((DatePicker) up.findViewById(R.id.dialog_select_datePicker)).updateDate(2001, 0, 1);
        click(up, R.id.dialog_select_submit);
        assertArrayEquals(today, result[0]);

        // With DOWN, a date five years ahead is returned as today.
        HDatePickDialog down = new HDatePickDialog.Builder(activity).setShowType(HDatePickDialog.YEAR_MONTH_DAY)
                .setLimit(HDatePickDialog.DOWN).setSubmitButton((d, y, m, day) -> result[0] = new String[]{y, m, day}).build();
        down.show();
        ((DatePicker) down.findViewById(R.id.dialog_select_datePicker)).updateDate(now.get(Calendar.YEAR) + 5, 0, 1);
        click(down, R.id.dialog_select_submit);
        assertArrayEquals(today, result[0]);
    }
}

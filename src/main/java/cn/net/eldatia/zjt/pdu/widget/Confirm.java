/*
 * Builds a confirm dialog from a JSON list of buttons. When a button is clicked, it runs that
 * button's action by name on the activity through UnitLauncher. The buttons are parsed once,
 * before the dialog exists, and the click listener closes over the same two objects that supply
 * the labels and colors, so each label always matches its action.
 */
package cn.net.eldatia.zjt.pdu.widget;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.UnitLauncher;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.dialog.ConfirmDialog;

/**
 * 确认框：按钮来自JSON数组 [{label, color, action}]，两个按钮时第一个在取消位、第二个在确认位，
 * 一个按钮时在确认位；点击按钮按名字调用页面的方法 action(Activity)（无action则只关闭）
 */
public class Confirm {
    private Confirm() {
    }

    public static void open(final Activity activity, String title, String text, String btns) {
        JSONArray buttons = JsonUtil.toJSONArray(btns);
        // A null list from JsonUtil gives size 0, so both buttons stay null and the dialog shows
        // without configured buttons.
        int size = buttons == null ? 0 : buttons.size();
        final JSONObject negative = size > 1 ? buttons.getJSONObject(0) : null;
        // With three or more entries only the first and the last are used. For example, size 3
        // takes index 0 as the negative button and index 2 as the positive one.
        final JSONObject positive = size > 0 ? buttons.getJSONObject(size - 1) : null;
        ConfirmDialog dialog = new ConfirmDialog(activity, R.style.alert_dialog, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                JSONObject button = confirm ? positive : negative;
                String action = button == null ? null : button.getString("action");
                // An absent or empty action runs nothing.
                if (action != null && !action.isEmpty()) {
                    UnitLauncher.getInstance().invokeOnContext(activity, action);
                }
            }
        });
        dialog.setTitle(title).setDesc(text);
        if (positive != null) {
            dialog.setPositiveButton(positive.getString("label")).setPosColor(Pdu.dp.str(positive.getString("color")));
        }
        if (negative != null) {
            dialog.setNegativeButton(negative.getString("label")).setNegColor(Pdu.dp.str(negative.getString("color")));
        }
        dialog.show();

    }
}

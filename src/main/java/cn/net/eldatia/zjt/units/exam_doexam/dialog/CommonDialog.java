/*
 * Shows a one-button confirmation dialog whose title, description and button text must be set
 * through the chainable setters before it is first shown, because onCreate reads them only once
 * when it builds the views. Confirming dismisses the dialog and reports true to the listener.
 * Cancelling it reports false.
 */
package cn.net.eldatia.zjt.units.exam_doexam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.Style;

/**
 * 交卷确认：标题、说明（已超时时timeColor为1，说明标红）和一个确认按钮；返回键取消
 */
public class CommonDialog extends Dialog {
    /**
     * Only the value 1 turns the description red; any other value keeps the layout's own colour.
     */
    private final int timeColor;
    private final OnCloseListener listener;
    private String title;
    private String desc;
    private String positiveName;

    public CommonDialog(Context context, int timeColor, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.timeColor = timeColor;
        this.listener = listener;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public CommonDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_zjt);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView tvDesc = findViewById(R.id.tv_desc);
        tvDesc.setText(desc);
        if (timeColor == 1) {
            tvDesc.setTextColor(Style.red1);
        }
        // The shared confirm layout also has a cancel button and a divider; hiding both leaves the
        // submit button as the only action.
        findViewById(R.id.cancel).setVisibility(View.GONE);
        findViewById(R.id.line).setVisibility(View.GONE);
        TextView submit = findViewById(R.id.submit);
        submit.setText(positiveName);
        // The dialog is dismissed before the listener runs, and a plain dismiss does not fire the
        // cancel listener, so one confirm reports true exactly once.
        submit.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(this, true);
            }
        });
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onClick(this, false);
            }
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}

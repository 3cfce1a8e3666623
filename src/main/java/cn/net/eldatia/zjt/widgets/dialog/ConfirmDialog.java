/*
 * Modal confirm dialog. Chained setters store the title, description, button labels and button
 * colors, and initView applies them once during onCreate, so they must be set before the dialog is
 * first shown. A button with an empty label is hidden, and the divider appears only when both
 * buttons are shown. Either button reports the choice to the optional OnCloseListener and then
 * dismisses the dialog.
 */
package cn.net.eldatia.zjt.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView submitTxt, cancelTxt;
    private TextView tv_title, tv_desc;
    private View line;
    private String positiveName;
    private String negativeName;
    private String title;
    private String desc;
    private String posColor;
    private String negColor;
    private OnCloseListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets a listener. The one-argument constructor leaves it null, and
     * onClick then just dismisses.
     */
    public ConfirmDialog(Context context, int theme, OnCloseListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_zjt);
        initView();
    }

    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_title = (TextView) findViewById(R.id.tv_title);
        line = findViewById(R.id.line);
        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        if (TextUtils.isEmpty(positiveName)) {
            submitTxt.setVisibility(View.GONE);
        } else {
            submitTxt.setVisibility(View.VISIBLE);
            submitTxt.setText(positiveName);
        }
        if (TextUtils.isEmpty(negativeName)) {
            cancelTxt.setVisibility(View.GONE);
        } else {
            cancelTxt.setVisibility(View.VISIBLE);
            cancelTxt.setText(negativeName);
        }
        // The divider between the buttons only makes sense when both are visible, so one missing
        // label hides it.
        if (TextUtils.isEmpty(positiveName) || TextUtils.isEmpty(negativeName)) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // Colors use Color.parseColor syntax such as "#FF0000", and a string it cannot parse
        // throws IllegalArgumentException. posColor is applied even when the submit button is
        // hidden, whereas negColor is applied only when a cancel label exists.
        if (!TextUtils.isEmpty(posColor)) {
            submitTxt.setTextColor(Color.parseColor(posColor));
        }
        if (!TextUtils.isEmpty(negColor) && !TextUtils.isEmpty(negativeName)) {
            cancelTxt.setTextColor(Color.parseColor(negColor));
        }
        // An empty title or description keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            tv_desc.setText(desc);
        }
        // Back presses cannot close the dialog, so only the two buttons end it.
        setCancelable(false);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence). A String argument selects this version, which sets
     * the tv_title text rather than the window title and returns this for chaining.
     */
    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public ConfirmDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public ConfirmDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    public ConfirmDialog setPosColor(String posColor) {
        this.posColor = posColor;
        return this;
    }

    public ConfirmDialog setNegColor(String negColor) {
        this.negColor = negColor;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener runs before dismiss, so it sees the dialog still showing.
        if (id == R.id.cancel) {
            if (null != listener) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (id == R.id.submit) {
            if (null != listener) {
                listener.onClick(this, true);
            }
            dismiss();
        }
    }

    /**
     * confirm is true for the submit button and false for cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}

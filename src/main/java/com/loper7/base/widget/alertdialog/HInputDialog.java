/*
 * Shows a modal text-input dialog built from the dialog_edit layout, with a title, one edit field,
 * an optional cancel button and a submit button. Builder collects the settings, and build passes
 * them in a fixed order to setElement, setCancelButton and setSubmitButton before setting the
 * cancel flags. Clicks on either button reach onViewClicked. Submit keeps the dialog open while
 * the field is empty. Otherwise it dismisses the dialog and passes the text to the stored
 * listener. Cancel dismisses the dialog and passes an empty string to its listener.
 */
package com.loper7.base.widget.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loper7.base.R;
import com.loper7.base.R2;
import com.loper7.base.utils.HUtil;
import com.loper7.base.utils.StringUtils;
import com.loper7.base.utils.UIHelper;

public class HInputDialog extends Dialog {

    /**
     * ButterKnife.bind in the constructor fills these fields, so they are non-null once
     * construction has finished.
     */
    @BindView(R2.id.dialog_edit)
    EditText editText;
    @BindView(R2.id.dialog_tv_title)
    TextView tvTitle;
    @BindView(R2.id.dialog_btn_cancel)
    TextView btnCancel;
    @BindView(R2.id.dialog_btn_submit)
    TextView btnSubmit;
    @BindView(R2.id.dialog_view_button_border)
    View viewButtonBorder;

    /**
     * Each listener stays null unless one is supplied, and onViewClicked checks for that before
     * calling it.
     */
    private HInputDialog.OnButtonClickListener cancelListener;
    private HInputDialog.OnButtonClickListener submitListener;


    public HInputDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);

        // The layout is inflated with no parent and then bound against that inflated view, so
        // every field below is ready before any setter is called.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * An empty or null title removes the title view with GONE rather than leaving a blank row.
     */
    public void setElement(String title, String hint, String text, int inputType,int minHeight) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        editText.setHint(hint);
        editText.setText(text);
        // -99 means "keep the layout's input type"
        if (inputType != -99)
            editText.setInputType(inputType);

        // A non-zero minHeight makes the field a taller box with its text anchored top-left. Zero,
        // the Builder default, forces a single line.
        if (minHeight != 0) {
            editText.setMinHeight(minHeight);
            editText.setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            editText.setSingleLine();
        }
    }

    /**
     * When the button is hidden, its divider is hidden as well and the listener argument is
     * ignored. The field keeps whatever it held before, which is null on a new dialog.
     */
    public void setCancelButton(boolean isShow, String text, final OnButtonClickListener listener) {
        if (isShow) {
            btnCancel.setVisibility(View.VISIBLE);
            viewButtonBorder.setVisibility(View.VISIBLE);
            // Null or empty text falls back to the base_cancel string resource.
            btnCancel.setText(TextUtils.isEmpty(text) ? StringUtils.getString(getContext(),R.string.base_cancel) : text);

            cancelListener = listener;
        } else {
            btnCancel.setVisibility(View.GONE);
            viewButtonBorder.setVisibility(View.GONE);
        }
    }

    public void setSubmitButton(String text, final OnButtonClickListener listener) {
        // The submit button is never hidden. Empty text falls back to base_confirm.
        btnSubmit.setText(TextUtils.isEmpty(text) ? StringUtils.getString(getContext(), R.string.base_confirm) : text);
        submitListener = listener;
    }

    @OnClick({R2.id.dialog_btn_cancel, R2.id.dialog_btn_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.dialog_btn_cancel) {
            // The dialog is dismissed before the listener runs, so the listener sees an
            // already-closed dialog.
            dismiss();
            if (cancelListener != null)
                cancelListener.onClick(this, "");
        } else if (view.getId() == R.id.dialog_btn_submit) {
            // An empty field blocks submission: with hint "Enter name", the toast shows "Enter
            // name" and the dialog stays open. With no hint, nothing is shown.
            if (TextUtils.isEmpty(HUtil.ValueOf(editText))){
                CharSequence hint = editText.getHint();
                if (hint != null)
                    UIHelper.makeToast(getContext(), hint.toString());
                return;
            }
            dismiss();
            if (submitListener != null)
                submitListener.onClick(this, HUtil.ValueOf(editText));
        }
    }

    /**
     * Cancel always passes an empty string. Submit passes the field's value, which the check above
     * guarantees is non-empty.
     */
    public interface OnButtonClickListener {
        void onClick(HInputDialog dialog, String text);
    }

    public static class Builder {
        private Context context;

        private boolean cancelButtonShow = true;
        private String titleText, hint, text, cancelText, submitText;
        /**
         * -99 is the sentinel that setElement treats as "leave the layout's input type alone".
         */
        private int inputType = -99;
        private int minHeight = 0;
        private OnButtonClickListener cancelListener, submitListener;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTitle(String text) {
            titleText = text;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setEditContent(String text) {
            this.text = text;
            return this;
        }

        public Builder setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        /**
         * Giving cancel text also re-shows the button. The boolean overload changes only
         * visibility and keeps any earlier text and listener.
         */
        public Builder setCancelButton(String text) {
            cancelButtonShow = true;
            this.cancelText = text;
            return this;
        }

        public Builder setCancelButton(boolean isShow) {
            cancelButtonShow = isShow;
            return this;
        }

        public Builder setCancelButton(String text, OnButtonClickListener listener) {
            cancelButtonShow = true;
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        /**
         * This overload leaves submitText null, so the button falls back to the base_confirm
         * label.
         */
        public Builder setSubmitButton(OnButtonClickListener listener) {
            this.submitListener = listener;
            return this;
        }

        public Builder setSubmitButton(String text, OnButtonClickListener listener) {
            this.submitText = text;
            this.submitListener = listener;
            return this;
        }

        public HInputDialog build() {
            HInputDialog dialog = new HInputDialog(context);
            dialog.setElement(titleText, hint, text, inputType, minHeight);
            dialog.setCancelButton(cancelButtonShow, cancelText, cancelListener);
            dialog.setSubmitButton(submitText, submitListener);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // One flag drives both settings, so setCanceledOnTouchOutside(false) also stops the
            // back key from cancelling the dialog.
            dialog.setCancelable(canceledOnTouchOutside);
            return dialog;
        }
    }
}

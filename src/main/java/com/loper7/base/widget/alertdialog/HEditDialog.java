/*
 * Shows a dialog with an optional title, one text field, and cancel and submit buttons, and
 * returns the entered text to a listener. The Builder stores the title, hint, initial text, input
 * type, button texts, listeners and cancel flags. Its build() applies them through the public
 * setters. Cancel dismisses and reports an empty string. Submit dismisses and reports only when
 * the field is not empty.
 */
package com.loper7.base.widget.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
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

public class HEditDialog extends Dialog {

    @BindView(R2.id.dialog_view_button_border) View viewButtonBorder;
    @BindView(R2.id.dialog_tv_title) TextView tvTitle;
    @BindView(R2.id.dialog_edit) EditText editText;
    @BindView(R2.id.dialog_btn_cancel) TextView btnCancel;
    @BindView(R2.id.dialog_btn_submit) TextView btnSubmit;

    private OnButtonClickListener cancelListener;
    private OnButtonClickListener submitListener;

    public HEditDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_edit,null);
        setContentView(view);
        ButterKnife.bind(this,view);
    }

    /**
     * A null or empty title hides the title view. Hint, text and input type are applied every
     * time, so values never set on the Builder arrive here as null, or as the default text type.
     */
    public void setElement(String title, String hint, String text, int inputType){
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        editText.setHint(hint);
        editText.setText(text);
        // setInputType replaces the whole type value, so class and flags must be combined before
        // passing. For example, TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL allows decimals.
        editText.setInputType(inputType);
    }

    /**
     * When the button is hidden, the listener argument is not stored. When it is shown, null or
     * empty text uses the base cancel string.
     */
    public void setCancelButton(boolean cancelButtonShow,String cancelText,HEditDialog.OnButtonClickListener buttonClickListener){
        if (cancelButtonShow){
            btnCancel.setVisibility(View.VISIBLE);
            viewButtonBorder.setVisibility(View.VISIBLE);
            btnCancel.setText(TextUtils.isEmpty(cancelText)? StringUtils.getString(getContext(), R.string.base_cancel) :cancelText);
            this.cancelListener = buttonClickListener;
        }else {
            btnCancel.setVisibility(View.GONE);
            viewButtonBorder.setVisibility(View.GONE);
        }
    }

    public void setSubmitButton(String submitText,HEditDialog.OnButtonClickListener buttonClickListener){
        btnSubmit.setText(TextUtils.isEmpty(submitText)? StringUtils.getString(getContext(), R.string.base_confirm) :submitText);
        this.submitListener = buttonClickListener;
    }

    @OnClick({R2.id.dialog_btn_cancel, R2.id.dialog_btn_submit})
    public void onViewClicked(View view) {
        // Cancel dismisses and passes "" rather than null as the text.
        if (view.getId() == R.id.dialog_btn_cancel){
            dismiss();
            if (cancelListener != null){
                cancelListener.onClick(this, "");
            }
        }else if (view.getId() == R.id.dialog_btn_submit){
            // Empty input keeps the dialog open. The hint doubles as the toast message, so no
            // toast is shown when there is no hint.
            if (TextUtils.isEmpty(HUtil.ValueOf(editText))){
                if (!TextUtils.isEmpty(editText.getHint())){
                    UIHelper.makeToast(getContext(), editText.getHint().toString());
                }
            }else {
                // Only non-empty input reaches here. The dialog closes before the listener
                // receives the field's value.
                dismiss();
                if (submitListener != null){
                    submitListener.onClick(this, HUtil.ValueOf(editText));
                }
            }
        }
    }

    public interface OnButtonClickListener{
        void onClick(HEditDialog dialog, String text);
    }

    public static class Builder{
        private Context context;
        private String titleText;
        private String hint;
        private String text;
        /**
         * Plain text entry unless setInputType is called.
         */
        private int inputType = InputType.TYPE_CLASS_TEXT;
        private String cancelText;
        private String submitText;
        private boolean cancelButtonShow = true;
        private boolean canceledOnTouchOutside = true;
        private HEditDialog.OnButtonClickListener cancelListener;
        private HEditDialog.OnButtonClickListener submitListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTitle(String title){
            titleText = title;
            return this;
        }


        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setInputType(int type) {
            this.inputType = type;
            return this;
        }

        /**
         * Prefills the field when build() calls setElement.
         */
        public Builder setEditContent(String content){
            this.text = content;
            return this;
        }

        /**
         * Forces the cancel button visible, and the last cancel-related call wins. For example,
         * setCancelButton(false) then setCancelButton("Back") shows the button.
         */
        public Builder setCancelButton(String cancelText){
            cancelButtonShow = true;
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelButton(boolean cancelButtonShow) {
            this.cancelButtonShow = cancelButtonShow;
            return this;
        }

        public Builder setCancelButton(String cancelText,HEditDialog.OnButtonClickListener buttonClickListener){
            cancelButtonShow = true;
            this.cancelText = cancelText;
            this.cancelListener = buttonClickListener;
            return this;
        }

        /**
         * Giving only a listener keeps the base confirm label on the button.
         */
        public Builder setSubmitButton(HEditDialog.OnButtonClickListener buttonClickListener){
            submitListener = buttonClickListener;
            return this;
        }

        public Builder setSubmitButton(String submitText,HEditDialog.OnButtonClickListener buttonClickListener){
            this.submitText = submitText;
            this.submitListener = buttonClickListener;
            return this;
        }

        public HEditDialog build(){
            HEditDialog mDialog = new HEditDialog(context);
            mDialog.setElement(titleText,hint,text,inputType);
            mDialog.setCancelButton(cancelButtonShow,cancelText,cancelListener);
            mDialog.setSubmitButton(submitText,submitListener);
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The same flag controls back-key and outside-touch cancelling. With it false, only
            // the buttons close the dialog from user input.
            mDialog.setCancelable(canceledOnTouchOutside);
            return mDialog;
        }
    }
}

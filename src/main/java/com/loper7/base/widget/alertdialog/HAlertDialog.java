/*
 * Shows a message dialog with a title, a content text, an optional cancel button and a submit
 * button. The nested Builder collects texts, listeners and flags. Its build() then creates the
 * dialog and pushes each value in through the public setters. Tapping either button dismisses the
 * dialog first and then calls the matching listener, if one was given. A built dialog can still be
 * changed through the setters, or restyled through the two getters.
 */
package com.loper7.base.widget.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loper7.base.R;
import com.loper7.base.R2;
import com.loper7.base.utils.StringUtils;

public class HAlertDialog extends Dialog {

    @BindView(R2.id.dialog_view_button_border) View viewButtonBorder;
    @BindView(R2.id.dialog_tv_title) TextView tvTitle;
    @BindView(R2.id.dialog_tv_content) TextView tvContent;
    @BindView(R2.id.dialog_btn_cancel) TextView btnCancel;
    @BindView(R2.id.dialog_btn_submit) TextView btnSubmit;

    private HAlertDialog.OnButtonClickListener cancelListener;
    private HAlertDialog.OnButtonClickListener submitListener;

    /**
     * The layout is set as content before binding because binding looks up the annotated views
     * inside that inflated tree. Every setter below needs those fields filled.
     */
    public HAlertDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_alert_choice,null);
        setContentView(view);
        ButterKnife.bind(this,view);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    /**
     * A null or empty title removes the title view with GONE, so no blank gap is left. A non-empty
     * title makes it visible again, so the method can be called repeatedly on one dialog.
     */
    public void setElement(String title, String content){
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvContent.setText(content);
    }

    public void setContentGrvity(int gravity){
        tvContent.setGravity(gravity);
    }

    /**
     * When the button is shown, null or empty text falls back to the base cancel string, and the
     * divider is toggled with the button. When it is hidden, the listener argument is not stored,
     * so any earlier cancel listener stays.
     */
    public void setCancelButton(boolean cancelButtonShow,String cancelText,OnButtonClickListener buttonClickListener){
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

    /**
     * The submit button is always visible; only its text and listener change.
     */
    public void setSubmitButton(String submitText,OnButtonClickListener buttonClickListener){
        btnSubmit.setText(TextUtils.isEmpty(submitText)?StringUtils.getString(getContext(), R.string.base_confirm) :submitText);
        this.submitListener = buttonClickListener;
    }

    /**
     * Both branches dismiss before calling the listener, so the listener receives an already
     * dismissed dialog. A null listener just closes it.
     */
    @OnClick({R2.id.dialog_btn_cancel, R2.id.dialog_btn_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.dialog_btn_cancel){
            dismiss();
            if (cancelListener != null){
                cancelListener.onClick(this);
            }
        }else if (view.getId() == R.id.dialog_btn_submit){
            dismiss();
            if (submitListener != null){
                submitListener.onClick(this);
            }
        }
    }

    public interface OnButtonClickListener{
        void onClick(HAlertDialog dialog);
    }

    /**
     * Setters only store values and views are untouched until build(), so calls may come in any
     * order and a later call overrides an earlier one.
     */
    public static class Builder{
        private Context context;
        private String titleText;
        private String messageText;
        private String cancelText;
        private String submitText;
        private boolean cancelButtonShow = true;
        private boolean canceledOnTouchOutside = true;
        private HAlertDialog.OnButtonClickListener cancelListener;
        private HAlertDialog.OnButtonClickListener submitListener;
        private int gravity = -1;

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

        public Builder setMessage(String message){
            messageText = message;
            return this;
        }

        //对齐方式
        public Builder setGravity(int gravity){
            this.gravity = gravity;
            return this;
        }

        /**
         * Forces the cancel button visible. For example, setCancelButton(false) followed by
         * setCancelButton("No") shows a "No" button.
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

        public Builder setCancelButton(String cancelText,HAlertDialog.OnButtonClickListener buttonClickListener){
            cancelButtonShow = true;
            this.cancelText = cancelText;
            this.cancelListener = buttonClickListener;
            return this;
        }

        /**
         * Leaves the visibility flag as it is. After setCancelButton(false), this listener is
         * stored but ignored, because the dialog does not keep a listener for a hidden button.
         */
        public Builder setCancelButton(HAlertDialog.OnButtonClickListener buttonClickListener){
            this.cancelListener = buttonClickListener;
            return this;
        }

        public Builder setSubmitButton(HAlertDialog.OnButtonClickListener buttonClickListener){
            submitListener = buttonClickListener;
            return this;
        }

        public Builder setSubmitButton(String submitText,HAlertDialog.OnButtonClickListener buttonClickListener){
            this.submitText = submitText;
            this.submitListener = buttonClickListener;
            return this;
        }

        public HAlertDialog build(){
            HAlertDialog mDialog = new HAlertDialog(context);
            mDialog.setElement(titleText,messageText);
            mDialog.setCancelButton(cancelButtonShow,cancelText,cancelListener);
            mDialog.setSubmitButton(submitText,submitListener);
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // One flag drives both outside-touch and back-key cancelling. After
            // setCanceledOnTouchOutside(false), only the two buttons close the dialog from user
            // input.
            mDialog.setCancelable(canceledOnTouchOutside);
            // -1 marks gravity as not set, so the layout's own content gravity stays unless
            // setGravity gave another value.
            if (gravity != -1){
                mDialog.setContentGrvity(gravity);
            }
            return mDialog;
        }
    }
}

/*
 * Shows a date-picker dialog with a title, an optional cancel button and a submit button. The
 * Builder stores the settings. Its build() applies the title, a date limit taken from the current
 * time, the buttons, the cancel flags and which picker fields appear. On submit the picked date
 * goes to the listener as year, two-digit month and two-digit day strings. On cancel the listener
 * gets null for all three.
 */
package com.loper7.base.widget.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loper7.base.R;
import com.loper7.base.R2;
import com.loper7.base.utils.StringUtils;

import java.util.Date;

public class HDatePickDialog extends Dialog {
    //以当前时间为标准，限制可选日期
    public static final int NONE = 0;
    public static final int UP = 1; //不能选择当前之前的日期
    public static final int DOWN = 2; //不能选择当前之后的日期
    //显示 年月日，年月，月日
    public static final int YEAR_MONTH_DAY = 101;
    public static final int YEAR_MONTH = 102;
    public static final int MONTH_DAY = 103;

    @BindView(R2.id.dialog_select_title) TextView tvTitle;
    @BindView(R2.id.dialog_select_datePicker) DatePicker datePicker;
    @BindView(R2.id.dialog_select_cancel) TextView btnCancel;
    @BindView(R2.id.dialog_select_submit) TextView btnSubmit;
    @BindView(R2.id.dialog_select_border) View viewButtonBorder;


    private OnButtonClickListener cancelListener;
    private OnButtonClickListener submitListener;

    /**
     * Protected, so code outside this package gets instances through Builder or a subclass.
     * Content is set before binding so the annotated fields find their views.
     */
    protected HDatePickDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_date,null);
        setContentView(view);
        ButterKnife.bind(this,view);
    }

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

    public void setSubmitButton(String submitText,OnButtonClickListener buttonClickListener){
        btnSubmit.setText(TextUtils.isEmpty(submitText)? StringUtils.getString(getContext(), R.string.base_confirm) :submitText);
        this.submitListener = buttonClickListener;
    }

    public void setTitle(String title){
        // Null or empty text falls back to the base choose-date string, so unlike the message
        // dialog this title is never hidden.
        this.tvTitle.setText(TextUtils.isEmpty(title)? StringUtils.getString(getContext(), R.string.base_choose_date) :title);
    }

    /*
     * 显示类型处理
     * 101 => 年月日
     * 102 => 年月
     * 103 => 月日
     */
    public void showType(int showType){
        // Reaches into the picker's own child views. It expects the first child to hold, as its
        // first child, a group of field spinners. YEAR_MONTH hides the third of these and
        // MONTH_DAY hides the first. Other values change nothing, and submit still reads all three
        // date parts.
        switch (showType){
            case YEAR_MONTH_DAY:
                break;
            case YEAR_MONTH:
                ViewGroup dataSpinners = (ViewGroup)((ViewGroup)datePicker.getChildAt(0)).getChildAt(0);
                dataSpinners.getChildAt(2).setVisibility(View.GONE);
                break;
            case MONTH_DAY:
                ViewGroup dataSpinners2 = (ViewGroup)((ViewGroup)datePicker.getChildAt(0)).getChildAt(0);
                dataSpinners2.getChildAt(0).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 以当前时间为准，限制选择年月日
     * @param limit 上  下 无
     */
    public void setLimit (int limit){
        // The bound is the instant this runs, which is build() time rather than show time. UP
        // makes it the earliest selectable date and DOWN the latest. NONE or any other value sets
        // no bound.
        Date date = new Date();
        switch (limit){
            case UP:
                datePicker.setMinDate(date.getTime()); //设置最小日期
                break;
            case DOWN:
                datePicker.setMaxDate(date.getTime()); //设置最大日期
        }
    }



    @Override
    public void show() {
        super.show();
    }

    /**
     * Cancel passes null for year, month and day, so a listener shared by both buttons must check
     * for null.
     */
    @OnClick({R2.id.dialog_select_cancel, R2.id.dialog_select_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.dialog_select_cancel) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(this, null, null, null);
            }
        } else if (view.getId() == R.id.dialog_select_submit) {
            dismiss();
            // Picker months are zero-based, so one is added, and values under 10 get a leading
            // zero. For example, getMonth() 2 and day 5 give "03" and "05", while getMonth() 10
            // and day 12 give "11" and "12". The year is not padded.
            String year = datePicker.getYear() + "";
            String month = (datePicker.getMonth() + 1) > 9 ? (datePicker.getMonth() + 1) + "" : "0" + (datePicker.getMonth() + 1);
            String day = datePicker.getDayOfMonth() > 9 ? (datePicker.getDayOfMonth()) + "" : "0" + (datePicker.getDayOfMonth());
            if (submitListener != null){
                submitListener.onClick(this, year, month, day);
            }
        }
    }


    public interface OnButtonClickListener{
        void onClick(HDatePickDialog dialog, String year, String month, String day);
    }

    /**
     * With YEAR_MONTH as the default, build() hides a picker field unless
     * setShowType(YEAR_MONTH_DAY) is called.
     */
    public static class Builder{
        private Context context;
        private String titleText;
        private String cancelText;
        private String submitText;
        private boolean cancelButtonShow = true;
        private boolean canceledOnTouchOutside = true;
        private int limit = NONE;
        private OnButtonClickListener cancelListener;
        private OnButtonClickListener submitListener;
        private int showType = YEAR_MONTH;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowType(int showType) {
            this.showType = showType;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTitle(String title){
            titleText = title;
            return this;
        }

        //限制选择
        public Builder setLimit(int limit){
            this.limit = limit;
            return this;
        }

        public Builder setCancelButton(String cancelText){
            cancelButtonShow = true;
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelButton(boolean cancelButtonShow) {
            this.cancelButtonShow = cancelButtonShow;
            return this;
        }

        /**
         * A cancel listener can only be given together with text. Passing null text keeps the
         * default label.
         */
        public Builder setCancelButton(String cancelText, OnButtonClickListener buttonClickListener){
            cancelButtonShow = true;
            this.cancelText = cancelText;
            this.cancelListener = buttonClickListener;
            return this;
        }

        public Builder setSubmitButton(OnButtonClickListener buttonClickListener){
            submitListener = buttonClickListener;
            return this;
        }

        public Builder setSubmitButton(String submitText, OnButtonClickListener buttonClickListener){
            this.submitText = submitText;
            this.submitListener = buttonClickListener;
            return this;
        }

        public HDatePickDialog build(){
            HDatePickDialog mDialog = new HDatePickDialog(context);
            mDialog.setTitle(titleText);
            mDialog.setLimit(limit);
            mDialog.setCancelButton(cancelButtonShow,cancelText,cancelListener);
            mDialog.setSubmitButton(submitText,submitListener);
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The same flag controls back-key and outside-touch cancelling.
            mDialog.setCancelable(canceledOnTouchOutside);
            mDialog.showType(showType);
            return mDialog;
        }
    }
}

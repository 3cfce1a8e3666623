/*
 * Connects an HAlertDialog's annotated fields to views found by id and routes taps on both buttons
 * to its onViewClicked. The constructor fills every field and keeps the two button views. unbind()
 * reverses this once, nulling the fields and removing the click listeners.
 */
package com.loper7.base.widget.alertdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.loper7.base.R;

public class HAlertDialog_ViewBinding implements Unbinder {
    private HAlertDialog target;

    private View cancelButtonView;
    private View submitButtonView;

    @UiThread
    public HAlertDialog_ViewBinding(HAlertDialog target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public HAlertDialog_ViewBinding(final HAlertDialog target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.dialog_tv_content, "field 'tvContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.dialog_btn_cancel, "field 'btnCancel'", TextView.class);
        // The button views are kept here because unbind() must still clear their click listeners
        // after the dialog's fields are nulled.
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.dialog_btn_submit, "field 'btnSubmit'", TextView.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.viewButtonBorder = Utils.findRequiredView(source, R.id.dialog_view_button_border, "field 'viewButtonBorder'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HAlertDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.btnCancel = null;
        target.btnSubmit = null;
        target.viewButtonBorder = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}

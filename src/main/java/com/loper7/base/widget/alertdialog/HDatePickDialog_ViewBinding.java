/*
 * Fills an HDatePickDialog's annotated fields, including the DatePicker, from views found by id.
 * Taps on the cancel and submit views are sent to onViewClicked. unbind() undoes this once: it
 * nulls the five fields and detaches both click listeners.
 */
package com.loper7.base.widget.alertdialog;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.loper7.base.R;

public class HDatePickDialog_ViewBinding implements Unbinder {
    private HDatePickDialog target;

    private View cancelButtonView;
    private View submitButtonView;

    @UiThread
    public HDatePickDialog_ViewBinding(HDatePickDialog target) {
        // Searches the dialog window's decor view, which holds the content view only after
        // setContentView has run.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public HDatePickDialog_ViewBinding(final HDatePickDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_select_title, "field 'tvTitle'", TextView.class);
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.dialog_select_datePicker, "field 'datePicker'", DatePicker.class);
        View view;
        view = Utils.findRequiredView(source, R.id.dialog_select_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.dialog_select_cancel, "field 'btnCancel'", TextView.class);
        // The button views are held here, apart from the dialog's fields, so unbind() can still
        // reach them after nulling those fields.
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_select_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.dialog_select_submit, "field 'btnSubmit'", TextView.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.viewButtonBorder = Utils.findRequiredView(source, R.id.dialog_select_border, "field 'viewButtonBorder'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HDatePickDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before anything else makes a repeated unbind() fail with
        // IllegalStateException rather than reach the already nulled button views.
        this.target = null;

        target.tvTitle = null;
        target.datePicker = null;
        target.btnCancel = null;
        target.btnSubmit = null;
        target.viewButtonBorder = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}

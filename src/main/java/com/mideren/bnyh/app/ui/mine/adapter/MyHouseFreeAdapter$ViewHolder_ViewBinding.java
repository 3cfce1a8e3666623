/*
 * Connects the view fields of a MyHouseFreeAdapter.ViewHolder to the views inside its item layout,
 * and later drops those references again. The constructor looks up each view by id in the given
 * source view and assigns it to the matching holder field. unbind nulls every field and can run
 * only once per binding.
 */
package com.mideren.bnyh.app.ui.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mideren.bnyh.app.R;

public class MyHouseFreeAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind, which uses it to reach the fields it must clear and to detect a
     * second unbind call.
     */
    private MyHouseFreeAdapter.ViewHolder target;

    @UiThread
    public MyHouseFreeAdapter$ViewHolder_ViewBinding(MyHouseFreeAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing from source or the
        // view is not of the given class. A layout change therefore fails when the holder is
        // created, not later as a null field. The tvTitle and tvDesc ids come from the
        // com.loper7.base resource class, not the app's own R.
        target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", SuperButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.loper7.base.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, com.loper7.base.R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        target.btnLookHouse = Utils.findRequiredViewAsType(source, R.id.btn_look_house, "field 'btnLookHouse'", TextView.class);
        target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btnRemove'", TextView.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
        target.linearButton = Utils.findRequiredViewAsType(source, R.id.linear_button, "field 'linearButton'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyHouseFreeAdapter.ViewHolder target = this.target;
        // this.target is cleared before the fields, so a repeated unbind throws here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTop = null;
        target.tvTitle = null;
        target.tvStatus = null;
        target.tvContent = null;
        target.tvDesc = null;
        target.btnEdit = null;
        target.btnCancel = null;
        target.btnLookHouse = null;
        target.btnRemove = null;
        target.btnRefresh = null;
        target.linearButton = null;
    }
}

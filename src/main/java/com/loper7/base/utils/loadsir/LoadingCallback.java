/*
 * A LoadSir state page that shows the loading layout.
 */
package com.loper7.base.utils.loadsir;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.loper7.base.R;

/**
 * 描述：加载中页面，加载中点击不重试
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_callback_loading;
    }

    /**
     * Returning true consumes the tap, so LoadSir does not fire its reload listener while loading
     * is still in progress.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}

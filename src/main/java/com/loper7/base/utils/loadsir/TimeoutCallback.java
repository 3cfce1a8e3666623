/*
 * A LoadSir state page that shows the timeout layout and keeps Callback's default reload handling.
 */
package com.loper7.base.utils.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.loper7.base.R;

/**
 * 描述：网络超时页面，点击重新加载
 */
public class TimeoutCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_callback_timeout;
    }
}

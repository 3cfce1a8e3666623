/*
 * Subclass of EasyRecyclerAdapter that adds no behaviour of its own.
 */
package com.loper7.base.adapter;

import android.content.Context;

/**
 * 描述：图文详情块列表适配器
 */
public abstract class TEasyRecyclerAdapter<T> extends EasyRecyclerAdapter<T> {
    public TEasyRecyclerAdapter(Context context) {
        super(context);
    }
}

/*
 * A subscriber for calls with no screen to update: errors are only logged, using their
 * error_message.
 */
package com.ixvirel.subscribers;

import com.ixvirel.http.exception.ApiException;
import com.loper7.base.utils.Logger;

/**
 * 描述：无View的Subscriber，错误只记录
 */
public abstract class CommonSubscriber<T> extends BaseSubscriber<T> {

    @Override
    protected void onError(ApiException e) {
        Logger.e(e.error_message);
    }
}

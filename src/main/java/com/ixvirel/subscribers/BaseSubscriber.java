/*
 * Funnels every Rx error into one ApiException callback. ApiExceptions pass through unchanged, and
 * anything else is converted by ExceptionEngine.handleException. onCompleted is empty, so
 * subclasses need only onNext and onError(ApiException).
 */
package com.ixvirel.subscribers;

import com.ixvirel.http.ExceptionEngine;
import com.ixvirel.http.exception.ApiException;

import rx.Subscriber;

/**
 * 描述：统一处理异常的Subscriber
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        onError(e instanceof ApiException ? (ApiException) e : ExceptionEngine.handleException(e));
    }

    protected abstract void onError(ApiException e);

    @Override
    public void onCompleted() {
    }
}

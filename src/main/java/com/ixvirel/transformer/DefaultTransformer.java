/*
 * A shared transformer for calls without an HttpResult wrapper. Subscription runs on the io
 * scheduler, results arrive on the Android main thread, and any error is replaced by
 * ExceptionEngine's converted exception.
 */
package com.ixvirel.transformer;

import com.ixvirel.http.ExceptionEngine;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：无外层HttpResult的接口，只切换线程并转换异常
 */
public class DefaultTransformer<T> implements Observable.Transformer<T, T> {

    private static DefaultTransformer instance;

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> Observable.error(ExceptionEngine.handleException(e)));
    }

    @SuppressWarnings("unchecked")
    public static <T> DefaultTransformer<T> getInstance() {
        // One raw instance is reused for every T; this works because call never depends on T.
        if (instance == null) {
            instance = new DefaultTransformer<T>();
        }
        return instance;
    }
}

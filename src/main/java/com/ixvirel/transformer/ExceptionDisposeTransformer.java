/*
 * Rx transformer that unwraps an HttpResult stream into its data: the request runs on the io
 * scheduler, results are handled on the Android main thread, and a result whose error code is not
 * 0 becomes a ServerException. Every error, whether thrown here or from upstream, is passed
 * through ExceptionEngine.handleException before reaching the subscriber. create returns a fresh
 * instance and getInstance returns a shared one.
 */
package com.ixvirel.transformer;

import com.ixvirel.bean.HttpResult;
import com.ixvirel.http.ExceptionEngine;
import com.ixvirel.http.exception.ErrorType;
import com.ixvirel.http.exception.ServerException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述:
 * 1、判断异常
 */
public class ExceptionDisposeTransformer<T> implements Observable.Transformer<HttpResult<T>, T> {

    private ExceptionDisposeTransformer() {
    }

    @Override
    public Observable<T> call(Observable<HttpResult<T>> httpResultObservable) {
        return httpResultObservable
                .subscribeOn(Schedulers.io())
                /*
                 * 指定事件消费线程，切换到主线程
                 */
                .observeOn(AndroidSchedulers.mainThread())
                .map(httpResult -> {
                            // 判断响应码是否成功
                            switch (httpResult.getErrorCode()) {
                                // The case labels are final fields with constant initializers,
                                // which makes them compile-time constants usable in a switch.
                                case ERROR_CODE_0:
                                    return httpResult.getData();
                                case ERROR_CODE_401:
                                    throw new ServerException(httpResult.getMessage(),ErrorType.UNAUTHORIZED);
                                case ERROR_CODE_411:
                                    throw new ServerException(httpResult.getMessage(),ErrorType.BALANCE_NOT_ENOUGH);
                                case ERROR_UN_BIND:
                                    throw new ServerException(httpResult.getMessage(),ErrorType.THIRD_UN_BIND);
                            }
                            // Any nonzero code without its own case, such as 403, reaches here and
                            // becomes OPERATE_ERROR with the server message.
                            throw new ServerException(httpResult.getMessage(), ErrorType.OPERATE_ERROR);
                        }
                )
                /*
                 *onErrorResumeNext()方法可以捕获异常，并且拦截异常清单， 然后对异常进行处理（统一进行预处理），并发射
                 * 另一个Observable
                 *返回值将替代源Observable发送数据和终止消息给后面的订阅者
                 */
                .onErrorResumeNext(e -> {
                    e.printStackTrace();
                    // The converted exception is emitted as an error, so subscribers receive it
                    // through onError instead of the original throwable.
                    return Observable.error(ExceptionEngine.handleException(e));
                });
    }

    private final int ERROR_CODE_0 = 0;
    private final int ERROR_CODE_401 = 401;
    private final int ERROR_CODE_403 = 403;
    private final int ERROR_CODE_411 = 411;
    private final int ERROR_UN_BIND = 520;//第三方未绑定

    /**
     * 单例模式创建
     */
    private static ExceptionDisposeTransformer instance;

    public static <T> ExceptionDisposeTransformer<T> create() {
        return new ExceptionDisposeTransformer<>();
    }

    /**
     * Returns one instance for all type arguments; this works because the transformer's only
     * fields are constants.
     */
    public static <T> ExceptionDisposeTransformer<T> getInstance() {
        if (instance == null) {
            synchronized (ExceptionDisposeTransformer.class) {
                if (instance == null) {
                    instance = new ExceptionDisposeTransformer<T>();
                }
            }
        }
        return instance;
    }
}

/*
 * Callbacks a view offers its presenter: messages, a loading indicator, request failures and
 * onNext.
 */
package com.ixvirel.basemvp;

import com.ixvirel.http.exception.ApiException;

public interface BaseView {


    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void requestException(ApiException e);

    void onNext();
}

/*
 * Process-wide relay that sends every request failure to one replaceable static Builder. If
 * setBuilder was never called, getInstance installs a Builder that silently drops the exception.
 */
package com.ixvirel.basemvp;

import com.ixvirel.http.exception.ApiException;

public class RequestExceptionConfig {

    private static Builder builder;
    private static RequestExceptionConfig config;


    public static RequestExceptionConfig getInstance() {

        if (builder == null) {
            builder = new Builder() {
                @Override
                protected void disposeException(ApiException e) {
                }
            };
        }
        if (config == null) {
            config = new RequestExceptionConfig();
            return config;
        }
        return config;
    }


    public void disposeException(ApiException e) {
        builder.disposeException(e);
    }

    /**
     * The field is static and shared, so the last call wins, whether it is made before or after
     * getInstance.
     */
    public static void setBuilder(Builder builder) {
        RequestExceptionConfig.builder = builder;
    }

    public static abstract class Builder {
        protected abstract void disposeException(ApiException e);

    }
}

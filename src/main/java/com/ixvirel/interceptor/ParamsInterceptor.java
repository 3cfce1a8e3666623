/*
 * OkHttp interceptor that adds authorization, cityId and keep-alive headers to every request
 * before passing it on. The header values come from static fields set through the static setters,
 * so every instance sends the same values and a setter call affects all later requests. Instances
 * can only be obtained through the nested Builder because the constructor is private.
 */
package com.ixvirel.interceptor;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述： 拦截器将公共参数添加到header中
 */
public class ParamsInterceptor implements Interceptor {

    private static String authorization;
    private static String cityId;

    public static void setAuthorization(String authorization) {
        ParamsInterceptor.authorization = authorization;
    }

    public static void setCityId(String cityId) {
        ParamsInterceptor.cityId = cityId;
    }

    private ParamsInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();

            Headers headers = request.headers();
            Headers.Builder builder = headers.newBuilder();

            // add appends, so a header with the same name already on the request stays alongside
            // this one; an empty or null cityId falls back to "1".
            builder.add("authorization", TextUtils.isEmpty(authorization)?"":authorization);
            builder.add("cityId", TextUtils.isEmpty(cityId)?"1":cityId);
            builder.add("Connection", "keep-alive");

            // 不在日志中输出authorization的值
            Log.e("okhttp","authorization = "+(TextUtils.isEmpty(authorization)?"":"******")+"\ncityId = "+(TextUtils.isEmpty(cityId)?"1":cityId));
            requestBuilder.headers(builder.build());

            return chain.proceed(requestBuilder.build());
    }

    public static class Builder {

        ParamsInterceptor interceptor = new ParamsInterceptor();

        /**
         * 返回封装好的Interceptor
         */
        public ParamsInterceptor build() {
            return interceptor;
        }
    }
}
